/*
 * Lowers the count at one position of the menu's shared dishCounts array by one and shows the new
 * value in that position's TextView.
 */
package top.nortevo.fragment;

import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;

class DecreaseCountClickListener implements View.OnClickListener {
	final DinerHomeFragment.MenuAdapter		owner;
	private final int			position;
	private final ArrayList<TextView>	countViews;

	DecreaseCountClickListener(final DinerHomeFragment.MenuAdapter owner, final int position,
			final ArrayList<TextView> countViews) {
		this.owner = owner;
		this.position = position;
		this.countViews = countViews;
	}

	@Override
	public void onClick(final View v) {
		// Counts never drop below zero, so a tap at zero does nothing.
		if (this.owner.outer.dishCounts[this.position] > 0) {
			--this.owner.outer.dishCounts[this.position];
			this.countViews.get(this.position).setText(String.valueOf(this.owner.outer.dishCounts[this.position]));
		}
	}
}
