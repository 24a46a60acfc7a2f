/*
 * Click handler on DinerHomeFragment that opens WebViewActivity on one fixed activity-planning
 * page. The page address goes in the "adurl" extra, the same key ImageTagClickListener uses.
 */
package top.nortevo.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import top.nortevo.activity.WebViewActivity;

class AdClickListener implements View.OnClickListener {
        AdClickListener(final DinerHomeFragment fragment) {
            outer = fragment;
        }

        final DinerHomeFragment outer;

        @Override
        public void onClick(View v) {
            // Uses the fragment's activity as the context. getActivity returns null while the
            // fragment is detached.
            Intent intent = new Intent(outer.getActivity(), WebViewActivity.class);
            Bundle params = new Bundle();
            params.putString("adurl", "http://www.lunch-app.example//Web/WebPH/ActivityPlannings.aspx?id=10011");
            intent.putExtras(params);
            outer.startActivity(intent);
        }
    }
