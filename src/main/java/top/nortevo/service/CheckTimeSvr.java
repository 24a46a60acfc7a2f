package top.nortevo.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Handler;
import android.os.IBinder;
import android.os.Vibrator;

import java.util.Timer;

import top.nortevo.CBLApplication;
import top.nortevo.R;
import top.nortevo.common.Logger;
import top.nortevo.common.PrefsStore;

public class CheckTimeSvr extends Service {
	PrefsStore storage;
    private Timer timer;
    AudioManager audioManager;
    NotificationManager notificationManager;
	Notification notification;
	Vibrator vibrator;

	Handler handler = new Handler();
	Runnable task;
	int tickCount;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		Logger.warn(CBLApplication.initialized, "msg", "ser_create");
		// 载入偏好设置
        storage = new PrefsStore(getApplication());
        // 初始化系统服务
		notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		// One notification object is reused for every reminder; the task only updates its content
		// before each notify.
		notification = new Notification();
		notification.icon = R.drawable.ic_launcher;
        notification.flags = Notification.FLAG_AUTO_CANCEL;
        notification.tickerText = "吃饱了";
        notification.when = System.currentTimeMillis();
        notification.defaults = Notification.DEFAULT_SOUND;
        
        timer = new Timer();
		// Runs the check immediately, then every 20 seconds, on the timer's own thread rather than
		// the main thread.
		timer.schedule(new CheckTimeTask(this), 0 , 20 * 1000);
	}
	
	@Override
	public int onStartCommand(Intent intent, int flags, int startId)
	{
		// The system may recreate the service after killing it, without calling onStartCommand
		// again; onDestroy and the receiver also restart it.
		return START_STICKY_COMPATIBILITY;
	}
	
	@Override
	@Deprecated
    public void onStart(Intent intent,int startId) { 
    }
	
	@Override
	public void onDestroy()
	{
		// Ends this instance's timer and asks the system to start this service again by action as
		// it is being destroyed, so the periodic check keeps running.
		timer.cancel();
		Intent it = new Intent();
		it.setAction("top.nortevo.service.CheckTimeSvr").setPackage(getPackageName());
		startService(it);
		super.onDestroy();
	}	
}
