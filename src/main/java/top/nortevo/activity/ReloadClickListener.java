package top.nortevo.activity;

import android.view.View;

import top.nortevo.net.ApiRequests;

class ReloadClickListener implements View.OnClickListener {
    final RankingActivity activity;

    ReloadClickListener(RankingActivity activity1) {
        activity = activity1;
    }

    @Override
    public void onClick(View v) {
        activity.setLoading(true);
        ApiRequests.getEvaluateResults(activity, 1, activity, null, null);
    }
}
