/*
 * Retries a failed load by switching to the unused tab, which restyles the buttons and fetches
 * again.
 */
package top.nortevo.fragment;

import android.view.View;

class ReloadClickListener implements View.OnClickListener {
	final HongbaoFragment	outer;

	ReloadClickListener(final HongbaoFragment outer) {
		this.outer = outer;
	}

	@Override
	public void onClick(View v) {
		this.outer.showUnusedTab();
	}
}
