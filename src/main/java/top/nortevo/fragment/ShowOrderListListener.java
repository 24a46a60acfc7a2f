/*
 * Click handler for the load-more button: it shows the loading animation, hides the button, and
 * asks the fragment to load page pageIndex.
 */
package top.nortevo.fragment;

import android.view.View;

class ShowOrderListListener implements View.OnClickListener {
	final MyOrderFragment fragment;

	ShowOrderListListener(final MyOrderFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.llGetMoreAnim.setVisibility(View.VISIBLE);
		fragment.btnGetMore.setVisibility(View.GONE);
		fragment.loadPage(fragment.pageIndex);
	}
}
