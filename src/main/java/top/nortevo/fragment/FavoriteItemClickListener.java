/*
 * List item handler on FavoriteFragment that opens activity_appraise for the tapped favorite. It
 * passes the dish id as food_id and the dish name as food_name.
 */
package top.nortevo.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import top.nortevo.activity.activity_appraise;

class FavoriteItemClickListener implements AdapterView.OnItemClickListener {
        FavoriteItemClickListener(final FavoriteFragment fragment) {
            outer = fragment;
        }

        final FavoriteFragment outer;

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id_field) {
            Bundle params = new Bundle();
            // The position indexes favorites directly, matching FavoriteAdapter.getItem.
            params.putString("food_id", outer.favorites.get(position).getDishId());
            params.putString("food_name", outer.favorites.get(position).getDishName());
            Intent intent = new Intent(outer.getActivity(), activity_appraise.class);
            intent.putExtras(params);
            outer.startActivity(intent);
        }
    }
