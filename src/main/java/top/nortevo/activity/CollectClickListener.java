package top.nortevo.activity;

import android.view.View;

import top.nortevo.net.ApiRequests;

class CollectClickListener implements View.OnClickListener {
    final activity_appraise activity;

    CollectClickListener(activity_appraise activity1) {
        activity = activity1;
    }

    @Override
    public void onClick(View v) {
        ApiRequests.toggleCollection(activity, 79845,
                activity, "正在收藏。。。", "0", activity.foodId);
    }
}
