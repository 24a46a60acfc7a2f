/*
 * Ends the ranking activity when the attached view is clicked, returning the user to the previous
 * screen.
 */
package top.nortevo.activity;

import android.view.View;

class CloseRankingListener implements View.OnClickListener {
    final RankingActivity activity;

    CloseRankingListener(RankingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
