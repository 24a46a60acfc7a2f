package top.nortevo.fragment;

import android.view.View;

/**
 * The record id is read after outer.closeItem(position) runs, so the position the row was last
 * filled for must still index favorites at that point.
 */
class TrashClickListener implements View.OnClickListener {
        TrashClickListener(final FavoriteFragment.FavoriteAdapter adapter, final int position) {
            outer = adapter;
            this.position = position;
        }

        final FavoriteFragment.FavoriteAdapter outer;

        private final int position;

        @Override
        public void onClick(View v) {
            outer.closeItem(position);
            outer.fragment.deleteFavorite(outer.fragment.favorites.get(position).getRecordId());
        }
    }
