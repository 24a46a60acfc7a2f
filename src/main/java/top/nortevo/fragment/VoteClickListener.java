package top.nortevo.fragment;

import android.view.View;

import top.nortevo.net.ApiRequests;

/**
 * Hides the fail view, then shows loading and re-requests the voted dishes with requestTypeList.
 */
class VoteClickListener implements View.OnClickListener {
        VoteClickListener(final VoteFragment fragment) {
            outer = fragment;
        }

        final VoteFragment outer;

        @Override
        public void onClick(View v) {
            outer.failLayout.setVisibility(View.GONE);
            outer.showProgress(true);
            ApiRequests.getVatedDishes(outer.getActivity(), outer.requestTypeList, outer, null, null);

        }
    }
