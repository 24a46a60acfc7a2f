/*
 * Switches the envelope screen to the used tab, which restyles both buttons and reloads the list.
 */
package top.nortevo.fragment;

import android.view.View;

class UsedTabClickListener implements View.OnClickListener {
	final HongbaoFragment	outer;

	UsedTabClickListener(final HongbaoFragment hongbaoFragment) {

		this.outer = hongbaoFragment;
	}

	@Override
	public void onClick(final View v) {
		this.outer.showUsedTab();
	}
}
