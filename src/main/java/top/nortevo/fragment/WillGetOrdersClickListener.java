package top.nortevo.fragment;

import android.view.View;

/**
 * Loads the will-get order list on click.
 */
class MyOrderActionBListener implements View.OnClickListener {
	final MyOrderFragment fragment;

	MyOrderActionBListener(final MyOrderFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.loadWillGetOrders();
	}

}
