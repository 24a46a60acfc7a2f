package top.nortevo.fragment;

import android.view.View;

import top.nortevo.net.ApiRequests;

/**
 * Hides the refresh view, then shows loading and re-requests the voted dishes with request id 1.
 */
class VoteClickListener implements View.OnClickListener {
        VoteClickListener(final VoteFragment fragment) {
            outer = fragment;
        }

        final VoteFragment outer;

        @Override
        public void onClick(View arg0) {
            outer.refreshView.setVisibility(View.GONE);
            outer.setLoading(true);
            ApiRequests.getVatedDishes(outer.q(), 1, outer, null, null);

        }
    }
