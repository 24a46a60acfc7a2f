/*
 * Holds the adapter that created it. generateView adds a new instance to each row's SwipeLayout
 * when it inflates the row.
 */
package top.nortevo.fragment;

import com.daimajia.swipe.SwipeLayout;

/**
 * Row swipe listener. Its onOpen callback does nothing.
 */
class SwipeCloseListener extends com.daimajia.swipe.SimpleSwipeListener {
        SwipeCloseListener(final FavoriteFragment.FavoriteAdapter adapter) {
            outer = adapter;
        }

        final FavoriteFragment.FavoriteAdapter outer;

        @Override
        public void onOpen(SwipeLayout layout) {
        }
    }
