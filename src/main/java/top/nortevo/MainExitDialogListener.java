/*
 * Dialog button that first logs the user out through UserSession and then finishes the main
 * activity.
 */
package top.nortevo;

import android.content.DialogInterface;

import top.nortevo.common.UserSession;

class MainExitDialogListener implements DialogInterface.OnClickListener {
    final MainActivity activity;

    MainExitDialogListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        UserSession.logout(activity);
        activity.finish();
    }
}
