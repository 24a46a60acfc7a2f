/*
 * Click handler that opens RankingActivity from VoteFragment. It passes no extras.
 */
package top.nortevo.fragment;

import android.content.Intent;
import android.view.View;

import top.nortevo.activity.RankingActivity;

class RankingClickListener implements View.OnClickListener {
        RankingClickListener(final VoteFragment fragment) {
            outer = fragment;
        }

        final VoteFragment outer;

        @Override
        public void onClick(View v) {
            Intent intent = new Intent(outer.getActivity(), RankingActivity.class);
            outer.startActivity(intent);

        }
    }
