/*
 * Switches the envelope screen to the unused tab, which restyles both buttons and reloads the
 * list.
 */
package top.nortevo.fragment;

import android.view.View;

class UnusedTabClickListener implements View.OnClickListener {
	final HongbaoFragment	outer;

	UnusedTabClickListener(final HongbaoFragment hongbaoFragment) {

		this.outer = hongbaoFragment;
	}

	@Override
	public void onClick(final View v) {
		this.outer.showUnusedTab();
	}
}
