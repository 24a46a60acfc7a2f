/*
 * Opens activity_appraise for the dish at its position. The extras carry food_id from getNickname,
 * food_name from getGender, and status "look".
 */
package top.nortevo.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import top.nortevo.activity.activity_appraise;

class OpenAppraiseClickListener implements View.OnClickListener {
	private final int						position;
	final top.nortevo.fragment.DinerHomeFragment.MenuAdapter	owner;

	OpenAppraiseClickListener(final top.nortevo.fragment.DinerHomeFragment.MenuAdapter owner, final int position) {
		this.owner = owner;
		this.position = position;
	}

	@Override
	public void onClick(final View v) {
		Intent intent = new Intent(this.owner.outer.getActivity(), activity_appraise.class);
		Bundle bundle = new Bundle();
		// The position is fixed when the listener is built, so this reads whatever dishes holds at
		// that index at click time.
		bundle.putString("food_id", this.owner.outer.dishes.get(this.position).getNickname());
		bundle.putString("food_name", this.owner.outer.dishes.get(this.position).getGender());
		bundle.putString("status", "look");
		intent.putExtras(bundle);
		this.owner.outer.startActivity(intent);
	}
}
