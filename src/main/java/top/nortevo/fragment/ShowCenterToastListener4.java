package top.nortevo.fragment;

import android.view.View;
import android.widget.Toast;

/**
 * Same centred-toast behaviour as ShowCenterToastListener, for another view.
 */
class ShowCenterToastListener4 implements View.OnClickListener {
	final DinerHomeFragment.MenuAdapter	owner;
	private final String	message;

	ShowCenterToastListener4(final DinerHomeFragment.MenuAdapter owner, final String message) {
		this.owner = owner;
		this.message = message;
	}

	@Override
	public void onClick(final View v) {
		Toast t = Toast.makeText(this.owner.outer.getActivity(), this.message, 2000);
		// Gravity 17 centres the toast on screen with zero offset.
		t.setGravity(17, 0, 0);
		t.show();
	}
}
