/*
 * Click handler that asks its MyOrderFragment to run loadHistoryOrders; it keeps no other state.
 */
package top.nortevo.fragment;

import android.view.View;

class HistoryOrdersClickListener implements View.OnClickListener {
	final MyOrderFragment fragment;

	HistoryOrdersClickListener(final MyOrderFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.loadHistoryOrders();
	}
}
