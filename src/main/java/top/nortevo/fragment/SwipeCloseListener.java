package top.nortevo.fragment;

import com.daimajia.swipe.SwipeLayout;

/**
 * Row swipe listener. Its b callback does nothing.
 */
class SwipeCloseListener extends com.daimajia.swipe.b_2 {
        SwipeCloseListener(final FavoriteFragment.FavoriteAdapter adapter) {
            outer = adapter;
        }

        final FavoriteFragment.FavoriteAdapter outer;

        @Override
        public void b(SwipeLayout layout) {
        }
    }
