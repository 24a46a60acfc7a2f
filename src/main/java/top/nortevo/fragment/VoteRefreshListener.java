package top.nortevo.fragment;

import android.view.View;

import top.nortevo.net.ApiRequests;

/**
 * Shows loading and re-requests the voted dishes with request id 1. It leaves the refresh view as
 * it is.
 */
class VoteRefreshListener implements View.OnClickListener {
        VoteRefreshListener(final VoteFragment fragment) {
            outer = fragment;
        }

        final VoteFragment outer;

        @Override
        public void onClick(View v) {
            outer.setLoading(true);
            ApiRequests.getVatedDishes(outer.q(), 1, outer, null, null);

        }
    }
