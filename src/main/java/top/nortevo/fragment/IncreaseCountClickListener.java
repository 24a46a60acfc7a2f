/*
 * Raises the count at one position of the shared dishCounts array, limited by two values of that
 * dish, and updates that position's TextView. DecreaseCountClickListener changes the same array in
 * the other direction.
 */
package top.nortevo.fragment;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

class IncreaseCountClickListener implements View.OnClickListener {
	final DinerHomeFragment.MenuAdapter		owner;
	private final int			position;
	private final ArrayList<TextView>	countViews;

	IncreaseCountClickListener(final DinerHomeFragment.MenuAdapter owner, final int position,
			final ArrayList<TextView> countViews) {
		this.owner = owner;
		this.position = position;
		this.countViews = countViews;
	}

	@Override
	@SuppressLint("ShowToast")
	public void onClick(final View v) {
		// Only allow up to the portions still left (total minus already sold)
		if (this.owner.outer.dishCounts[this.position] < Integer.parseInt(this.owner.outer.dishes.get(this.position).getRating())
				- Integer.parseInt(this.owner.outer.dishes.get(this.position).getComment())) {
			// The limit is getRating minus getComment, both parsed on every tap, so non-numeric
			// values throw NumberFormatException. Example: with 10 and 7 the limit is 3, so counts
			// 0, 1 and 2 may rise, while a count of 3 shows the toast.
			++this.owner.outer.dishCounts[this.position];
			this.countViews.get(this.position).setText(String.valueOf(this.owner.outer.dishCounts[this.position]));
		} else {
			Toast.makeText(this.owner.outer.getActivity(), "剩余份数不足!", 2000).show();
		}
	}
}
