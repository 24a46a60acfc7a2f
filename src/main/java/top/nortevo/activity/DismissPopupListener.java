/*
 * Closes the activity's popup window when the popup's content view is tapped. It reaches the
 * window through the RedPacketRuleListener that showed it, and leaves an already closed window
 * alone.
 */
package top.nortevo.activity;

import android.view.View;
import android.view.View.OnClickListener;

class DismissPopupListener implements OnClickListener {

	final RedPacketRuleListener ruleListener;
	
	DismissPopupListener(RedPacketRuleListener ruleListener) {
		this.ruleListener = ruleListener;
	}
	
	@Override
	public void onClick(View v) {
		if (ruleListener.activity.popupWindow.isShowing()) {
			ruleListener.activity.popupWindow.dismiss();
		}
	}

}
