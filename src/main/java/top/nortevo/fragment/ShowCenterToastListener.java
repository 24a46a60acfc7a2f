/*
 * Shows a message, fixed at construction, as a toast when its view is tapped.
 */
package top.nortevo.fragment;

import android.annotation.SuppressLint;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

class ShowCenterToastListener implements View.OnClickListener {
	final DinerHomeFragment.MenuAdapter	owner;
	private final String	message;

	ShowCenterToastListener(final DinerHomeFragment.MenuAdapter owner, final String message) {
		this.owner = owner;
		this.message = message;
	}

	@Override
	@SuppressLint("ShowToast")
	public void onClick(final View v) {
		Toast toast = Toast.makeText(this.owner.outer.getActivity(), this.message, 2000);
		// Gravity CENTER with zero offsets puts the toast in the middle of the screen instead of
		// its default place.
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}
}
