package top.nortevo.fragment;

import android.view.View;

import top.nortevo.net.ApiRequests;

/**
 * Shows loading and re-requests the voted dishes with requestTypeList. It leaves the fail view as
 * it is.
 */
class VoteRefreshListener implements View.OnClickListener {
        VoteRefreshListener(final VoteFragment fragment) {
            outer = fragment;
        }

        final VoteFragment outer;

        @Override
        public void onClick(View v) {
            outer.showProgress(true);
            ApiRequests.getVatedDishes(outer.getActivity(), outer.requestTypeList, outer, null, null);

        }
    }
