/*
 * Click handler that asks its MyOrderFragment to run loadTodayOrders; it keeps no other state.
 */
package top.nortevo.fragment;

import android.view.View;

class TodayOrdersClickListener implements View.OnClickListener {
	final MyOrderFragment fragment;

	TodayOrdersClickListener(final MyOrderFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.loadTodayOrders();
	}
}
