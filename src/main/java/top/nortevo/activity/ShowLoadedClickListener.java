/*
 * Loads the next page of comments on the appraisal screen: it shows the loading layout, hides the
 * load-more button and calls loadComments with the activity's current page.
 */
package top.nortevo.activity;

import android.view.View;

class ShowLoadedClickListener implements View.OnClickListener {
    final activity_appraise activity;

    ShowLoadedClickListener(activity_appraise activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.loadingLayout.setVisibility(View.VISIBLE);
        activity.loadMoreButton.setVisibility(View.GONE);
        activity.loadComments(activity.page);
    }
}
