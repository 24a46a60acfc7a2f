/*
 * Receiver that asks its LeftMenuFragment to request user info on every broadcast it gets; the
 * fragment registers it for Wi-Fi and connectivity changes.
 */
package top.nortevo.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class NetworkChangeReceiver extends BroadcastReceiver {
	final LeftMenuFragment fragment;

	NetworkChangeReceiver(final LeftMenuFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		fragment.requestUserInfo();
	}
}
