/*
 * Ends the menu activity from a dialog button. The dialog and the pressed button's index are
 * ignored, so every button this is attached to closes the screen.
 */
package top.nortevo.activity;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

/**
 * Dialog button listener that finishes the menu activity.
 */
class ExitDialogListener implements OnClickListener {

	final Activity_Mymenu activity;
	
	ExitDialogListener(Activity_Mymenu activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.finish();
	}

}
