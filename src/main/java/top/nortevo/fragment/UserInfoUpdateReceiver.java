/*
 * Receiver for the user-info update broadcast. An isNeedConn extra of "true" requests user info
 * from the server, "false" rebinds the stored info, and any other value is ignored.
 */
package top.nortevo.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

class UserInfoUpdateReceiver extends BroadcastReceiver {
	final LeftMenuFragment fragment;

	UserInfoUpdateReceiver(final LeftMenuFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		Bundle bundle = intent.getExtras();
		// A broadcast with no extras or no isNeedConn value throws NullPointerException here.
		String isNeedConn = bundle.getString("isNeedConn");
		if(isNeedConn.equals("true"))
			fragment.requestUserInfo();
		else if(isNeedConn.equals("false"))
			fragment.bindUserInfo();
	}
}
