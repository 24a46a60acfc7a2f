/*
 * Submits a vote for one dish and leaves on VoteFragment what to update afterwards. The request
 * body holds the item's getNickname value as dishes_id and is sent with requestTypeVote, with the
 * fragment as the listener. It then stores the row's button, its count text view and the item's
 * location plus one as voteCount.
 */
package top.nortevo.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import top.nortevo.net.ApiRequests;

class VoteButtonClickListener implements View.OnClickListener {
        VoteButtonClickListener(final VoteFragment.VoteAdapter adapter, final int position, final ArrayList newButtons, final ArrayList newTextViews) {
            outer = adapter;
            this.position = position;
            this.buttons = newButtons;
            this.textViews = newTextViews;
        }

        final VoteFragment.VoteAdapter outer;

        private final int position;

        /**
         * buttons and textViews are parallel to voteItems and are indexed by the same position.
         */
        private final ArrayList buttons;
        private final ArrayList textViews;

        @Override
        public void onClick(View v) {
            JSONObject json = new JSONObject();
            try {
                json.put("dishes_id", outer.fragment.voteItems.get(position).getNickname());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            ApiRequests.submitEvaluation(outer.fragment.getActivity(), outer.fragment.requestTypeVote, outer.fragment, "正在通信", json.toString());
            // The raw lists are cast on read, so they must hold a Button and a TextView at this
            // position.
            outer.fragment.voteButton = (Button) buttons.get(position);
            // For example, a location of "7" gives voteCount 8. Integer.parseInt throws
            // NumberFormatException for a non-numeric value.
            outer.fragment.voteCount = Integer.parseInt(outer.fragment.voteItems.get(position).getLocation()) + 1;
            outer.fragment.voteCountText = (TextView) textViews.get(position);

        }
    }
