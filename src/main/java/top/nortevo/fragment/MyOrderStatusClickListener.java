/*
 * Click handler that reloads the list for the fragment's orderType: 0 calls loadWillGetOrders, 1
 * loadTodayOrders and 2 loadHistoryOrders, while any other value does nothing.
 */
package top.nortevo.fragment;

import android.view.View;

class MyOrderStatusClickListener implements View.OnClickListener {
	final MyOrderFragment fragment;

	MyOrderStatusClickListener(final MyOrderFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		switch (fragment.orderType) {
		case 0:
			fragment.loadWillGetOrders();
			break;
		case 1:
			fragment.loadTodayOrders();
			break;
		case 2:
			fragment.loadHistoryOrders();
			break;
		default:
			break;
		}
	}
}
