/*
 * A tap on FavoriteFragment's fail view retries the list load; loadFavorites switches the screen
 * back to the loading view.
 */
package top.nortevo.fragment;

import android.view.View;

class RetryClickListener implements View.OnClickListener {
        RetryClickListener(final FavoriteFragment fragment) {
            outer = fragment;
        }

        final FavoriteFragment outer;

        @Override
        public void onClick(View v) {
            outer.loadFavorites();
        }
    }
