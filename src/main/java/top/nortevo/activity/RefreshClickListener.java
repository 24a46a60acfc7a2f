/*
 * Retries loading ranking results after a failure: it hides the failure layout, shows the loading
 * state, then requests evaluation results that come back to the activity under its requestCode.
 */
package top.nortevo.activity;

import android.view.View;

import top.nortevo.net.ApiRequests;

class RefreshClickListener implements View.OnClickListener {
    final RankingActivity activity;

    RefreshClickListener(RankingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.failLayout.setVisibility(View.GONE);
        activity.setLoading(true);
        ApiRequests.getEvaluateResults(activity, activity.requestCode, activity, null, null);
    }
}
