/*
 * Opens activity_appraise for one VoteFragment item, reaching the fragment through its
 * VoteAdapter. The item at the captured position supplies food_id from getNickname and food_name
 * from getGender.
 */
package top.nortevo.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import top.nortevo.activity.activity_appraise;

class DishAppraiseClickListener implements View.OnClickListener {
        DishAppraiseClickListener(final VoteFragment.VoteAdapter adapter, final int position) {
            outer = adapter;
            // The position is fixed when the listener is made, so voteItems must still have that
            // index when the tap arrives.
            this.position = position;
        }

        final VoteFragment.VoteAdapter outer;

        private final int position;

        @Override
        public void onClick(View v) {
            Intent intent = new Intent(outer.fragment.getActivity(), activity_appraise.class);
            Bundle params = new Bundle();
            params.putString("food_id", outer.fragment.voteItems.get(position).getNickname());
            params.putString("food_name", outer.fragment.voteItems.get(position).getGender());
            intent.putExtras(params);
            outer.fragment.startActivity(intent);
        }
    }
