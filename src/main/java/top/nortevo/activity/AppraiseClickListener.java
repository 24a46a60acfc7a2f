/*
 * Opens the appraisal screen for one ranked dish when its row is clicked, passing that dish's
 * identifier and name as extras read from the ranking activity's dish list.
 */
package top.nortevo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

class AppraiseClickListener implements View.OnClickListener {
    /**
     * Index into adapter.activity.dishes, fixed when the listener is built, so it must still point
     * at the same dish when the click arrives.
     */
    private final int position;
    final RankingActivity.RankingAdapter adapter;

    AppraiseClickListener(RankingActivity.RankingAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(adapter.activity, activity_appraise.class);
        Bundle bundle = new Bundle();
        // food_id comes from getNickname and food_name from getGender of the same list element.
        bundle.putString("food_id", adapter.activity.dishes.get(position).getNickname());
        bundle.putString("food_name", adapter.activity.dishes.get(position).getGender());
        intent.putExtras(bundle);
        adapter.activity.startActivity(intent);
    }
}
