/*
 * Dialog button listener that closes the dialog by cancelling it and leaves the activity as it is.
 */
package top.nortevo;

import android.content.DialogInterface;

class MainCancelDialogListener implements DialogInterface.OnClickListener {
    final MainActivity activity;

    MainCancelDialogListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
