/*
 * Sends a collection toggle request for the appraisal screen's current food, passing the activity
 * as context and also as the receiver of the result tagged with favoriteRequestCode.
 */
package top.nortevo.activity;

import android.view.View;

import top.nortevo.net.ApiRequests;

class CollectClickListener implements View.OnClickListener {
    final activity_appraise activity;

    CollectClickListener(activity_appraise activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // foodId is read at click time, so it reflects whatever the activity holds then.
        ApiRequests.toggleCollection(activity, activity_appraise.favoriteRequestCode,
                activity, "正在收藏。。。", "0", activity.foodId);
    }
}
