/*
 * Acts as the launch activity. On the first launch in a process, CBLApplication.isReleased is
 * false, so it shows the splash, reads the first-run flag, opens the writable database into a
 * static field and after 1500 ms sends either MSG_ENTER_MAIN or MSG_ENTER_GUIDE to SplashHandler.
 * When the flag is already set, it calls enterApp at once, which opens MainActivity or
 * LoginActivity depending on login state.
 */
package top.nortevo;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;

import top.nortevo.common.DatabaseHelper;
import top.nortevo.common.UserSession;

/**
 * 第一个Activity 根据是否第一次运行，登录等加载初始化内容.
 */
public class SplashActivity extends Activity {

	/**
	 * The "isFirstIn" key defaults to true, so a missing key counts as a first run.
	 */
	private static final String PREF_NAME = "first_pref";
	static final int MSG_ENTER_MAIN = 1000;
	static final int MSG_ENTER_GUIDE = 1001;

	private static final long SPLASH_DELAY_MS = 1500;

	private Handler handler = new SplashHandler(this);

	boolean isFirstRun = false;

	// 数据上下文环境
	public static SQLiteDatabase database;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The flag set below is static, so later creations within the same process skip the
		// splash.
		if (CBLApplication.isReleased) {
			enterApp();
		} else {
			CBLApplication.isReleased = true;
			setContentView(R.layout.activity_main);

			SharedPreferences preferences = getSharedPreferences(PREF_NAME, MODE_PRIVATE);
			isFirstRun = preferences.getBoolean("isFirstIn", true);

			// 延迟1.5s,显示闪屏
			if (!isFirstRun) {
				handler.sendEmptyMessageDelayed(MSG_ENTER_MAIN, SPLASH_DELAY_MS);
			} else {
				handler.sendEmptyMessageDelayed(MSG_ENTER_GUIDE, SPLASH_DELAY_MS);
			}

			// The database is opened only in this branch and shared through the static field.
			database = new DatabaseHelper(this).getWritableDatabase();

			// 600000 ms is a ten-minute session continuation window.
			com.umeng.analytics.MobclickAgent.setSessionContinueMillis(600000L);
			com.umeng.analytics.MobclickAgent.updateOnlineConfig(this);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		overridePendingTransition(R.anim.bottom_view_stay,
				R.anim.bottom_view_stay);
		com.umeng.analytics.MobclickAgent.onPause(this);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Every key is consumed, so back does nothing during the splash.
		return true;// 无返回键功能
	}

	final void openGuide() {
		try {
			startActivity(new Intent(this, GuideActivity.class));
			finish();
			getLayoutInflater().inflate(R.layout.activity_main, null).getBackground()
					.setCallback(null);
		} catch (Exception e) {
			String msg = e.toString();
			msg = msg + "df";
		}
	}

	final void enterApp() {
		// 检查是否已登录
		if (!UserSession.isLoggedIn(this)) {
			Intent loginActivity = new Intent(this, LoginActivity.class);
			startActivity(loginActivity);
		} else {
			UserSession.restoreFromBackup(this);
			Intent mainActivity = new Intent(this, MainActivity.class);
			startActivity(mainActivity);
		}
		finish();
	}

	@Override
	protected void onDestroy() {
		// Pending delayed messages are dropped so they cannot fire after the activity is
		// destroyed.
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
		com.umeng.analytics.MobclickAgent.onResume(this);
	}

}
