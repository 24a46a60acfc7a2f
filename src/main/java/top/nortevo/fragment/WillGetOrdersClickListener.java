/*
 * Click handler that asks its MyOrderFragment to run loadWillGetOrders; it keeps no other state.
 */
package top.nortevo.fragment;

import android.view.View;

class WillGetOrdersClickListener implements View.OnClickListener {
	final MyOrderFragment fragment;

	WillGetOrdersClickListener(final MyOrderFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.loadWillGetOrders();
	}

}
