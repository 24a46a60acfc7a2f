/*
 * Closes the comment popup held by the order-info activity, reached through the
 * CommentClickListener that built it; both its close and cancel buttons share this listener.
 */
package top.nortevo.activity;

import android.view.View;

class CancelPopupListener implements View.OnClickListener {
    final CommentClickListener owner;

    CancelPopupListener(CommentClickListener outer) {
        owner = outer;
    }

    @Override
    public void onClick(View v) {
        // Dismisses only while the popup is showing.
        if (owner.owner.popupWindow.isShowing()) {
            owner.owner.popupWindow.dismiss();
        }
    }
}
