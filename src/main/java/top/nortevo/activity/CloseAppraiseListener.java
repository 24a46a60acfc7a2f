/*
 * Ends the appraisal activity when the attached view is clicked, returning the user to the
 * previous screen.
 */
package top.nortevo.activity;

import android.view.View;

class CloseAppraiseListener implements View.OnClickListener {
    final activity_appraise activity;

    CloseAppraiseListener(activity_appraise activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
