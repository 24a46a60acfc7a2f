/*
 * Starts the checking service by action, limited to this app's package, on any broadcast; the
 * service's onDestroy restarts itself the same way.
 */
package top.nortevo.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import top.nortevo.CBLApplication;
import top.nortevo.common.Logger;

//广播接收器。收到广播时启动定时检查服务。
public class myReceiver extends BroadcastReceiver{

	@Override
	public void onReceive(Context context, Intent intent) {
		Logger.info(CBLApplication.initialized ,"msg", "广播启动");
        Intent it = new Intent();
		it.setAction("top.nortevo.service.CheckTimeSvr").setPackage(context.getPackageName());
		context.startService(it);
	}

}
