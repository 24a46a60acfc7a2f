/*
 * Through the guide's pager adapter, records that first run is done and then moves on to login.
 */
package top.nortevo;

import android.view.View;

class GuideNextListener implements View.OnClickListener {
    final GuideActivity.GuidePagerAdapter flow;

    GuideNextListener(GuideActivity.GuidePagerAdapter flow) {
        this.flow = flow;
    }

    @Override
    public void onClick(View v) {
        flow.markFirstRunDone();
        flow.goToLogin();
    }
}
