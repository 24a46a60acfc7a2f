/*
 * Reloads ranking results by showing the loading state and requesting evaluation results returned
 * to the activity under its requestCode; unlike RefreshClickListener it leaves failLayout
 * untouched.
 */
package top.nortevo.activity;

import android.view.View;

import top.nortevo.net.ApiRequests;

class ReloadClickListener implements View.OnClickListener {
    final RankingActivity activity;

    ReloadClickListener(RankingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.setLoading(true);
        ApiRequests.getEvaluateResults(activity, activity.requestCode, activity, null, null);
    }
}
