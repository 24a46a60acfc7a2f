/*
 * Posts a daily ordering notification: CheckTimeSvr runs this task every 20 seconds, and during
 * the 8 o'clock hour it compares the stored day of month with today's, using the service's shared
 * storage and notification.
 */
package top.nortevo.service;

import android.app.PendingIntent;
import android.content.Intent;

import java.util.Date;
import java.util.TimerTask;

import top.nortevo.MainActivity;
import top.nortevo.R;

class CheckTimeTask extends TimerTask {

	@Override
	public void run()
	{
		Date now = new Date();
		if (now.getHours() == 8)
		{
			// Runs fire about 180 times within that hour, so the stored day lets only the first
			// one that day notify.
			if (service.storage.getString("day").equals("") || !service.storage.getString("day").equals(now.getDate()+""))
			{
				service.storage.putString("day", now.getDate()+"");
				//使用Intent激活另一个Activity
				Intent intent = new Intent(service, MainActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
				//包装Intent
				PendingIntent pendingIntent = PendingIntent.getActivity(service, R.string.app_name, intent, PendingIntent.FLAG_UPDATE_CURRENT);
				service.notification.setLatestEventInfo(service, "吃饱了", "订餐开始了,点击订餐！", pendingIntent);
				//发送通知
				service.notificationManager.notify(R.string.app_name, service.notification);
			}
		}
	}
	final CheckTimeSvr service;
	
	CheckTimeTask(CheckTimeSvr service)
	{
		super();
		this.service = service;
	}
}
