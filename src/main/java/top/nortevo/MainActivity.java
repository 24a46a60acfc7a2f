/*
 * Hosts the app's main screen, a content area with a drawer that slides in from the right, where
 * LeftMenuFragment reports each pick through onMenuItemSelected, which either swaps the content
 * fragment, starts a version check or asks to exit. onCreate also runs the update agent, starts a
 * service by action name, registers a download-complete receiver and may overlay a first-run
 * guide. onResume logs in when the token is invalid, and onResult handles replies by request type:
 * 3 for login, which on success chains type 1 for user info, and 4 for the version check.
 * downloadApk queues an APK into Download/nortevo and gives its path to the receiver, which hands
 * the file to the installer only if its package name and signatures match this app's.
 */
package top.nortevo;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;

import java.io.File;
import java.util.Arrays;

import org.json.JSONException;
import org.json.JSONObject;

import top.nortevo.fragment.DinerHomeFragment;
import top.nortevo.fragment.FavoriteFragment;
import top.nortevo.fragment.HongbaoFragment;
import top.nortevo.fragment.LeftMenuFragment;
import top.nortevo.fragment.MyOrderFragment;
import top.nortevo.fragment.SettingsFragment;
import top.nortevo.fragment.VoteFragment;
import top.nortevo.net.ApiRequests;
import top.nortevo.net.HttpHelper;
import top.nortevo.net.ResponseListener;
import top.nortevo.common.CommonUtils;
import top.nortevo.common.Logger;
import top.nortevo.common.PrefsStore;
import top.nortevo.common.UserSession;

/**
 * APP主框架,分别点下抽屉的导航,进入相应的页面.
 */
public class MainActivity extends com.jeremyfeinstein.slidingmenu.lib.app.SlidingFragmentActivity implements ResponseListener,
		LeftMenuFragment.OnMenuSelectListener {

	/**
	 * Obtained in onCreate and used by the options menu and by onMenuItemSelected to open or close
	 * the drawer.
	 */
	private SlidingMenu slidingMenu;

	/**
	 * Time of the last back press on the home page; starting at 0 makes the first press always
	 * show the toast, because the current time is far more than 2000 ms past it.
	 */
	private long lastBackPressTime = 0;

	/**
	 * Index of the last drawer pick; it is set for every index passed in, and any value other than
	 * 0 makes the back key return to the home page instead of exiting.
	 */
	private int currentPage = 0;

	@SuppressLint("NewApi")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle("我要订餐");
		setContentView(R.layout.frame_content);

		// 设置左侧抽屉菜单布局
		setBehindContentView(R.layout.frame_left_menu);

		// 配置滑动菜单
		slidingMenu = getSlidingMenu();
		// RIGHT mode places the behind view on the right edge, so the drawer slides in from the
		// right.
		slidingMenu.setMode(SlidingMenu.RIGHT);
		slidingMenu.setShadowDrawable(R.drawable.drawer_shadow);
		slidingMenu.setShadowWidthRes(R.dimen.shadow_width);
		slidingMenu.setBehindOffsetRes(R.dimen.slidingmenu_offset);
		slidingMenu.setFadeDegree(0.35f);

		// With the margin touch mode, only a swipe that starts at the screen edge drags the drawer
		// open.
		slidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_MARGIN);

		// 初始化主页面
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		// The home fragment placed here matches the initial currentPage of 0.
		transaction.replace(R.id.left_menu, new LeftMenuFragment());
		transaction.replace(R.id.content,
				new DinerHomeFragment());
		transaction.commit();
		getActionBar().setLogo(R.drawable.actionbar_icon);

		// 设置标题栏背景图
		Drawable backgroundDrawable = getResources().getDrawable(
				R.drawable.actionbar_title);
		getActionBar().setBackgroundDrawable(backgroundDrawable);

		// 检查新版本
		com.umeng.update.UmengUpdateAgent.setUpdateOnlyWifi(false);
		// Because of the setting on the line above, the update check also runs on mobile data.
		com.umeng.update.UmengUpdateAgent.update(this);

		Intent checkSvr = new Intent();
		// Setting the package to this app's own name keeps the intent explicit to this app's
		// service.
		checkSvr.setAction("top.nortevo.service.CheckTimeSvr").setPackage(getPackageName());
		startService(checkSvr);

		// The receiver must exist before downloadApk runs, since that method writes filePath into
		// it; onDestroy unregisters it.
		receiver = new ApkInstallReceiver();
		registerReceiver(receiver, new IntentFilter(
				DownloadManager.ACTION_DOWNLOAD_COMPLETE));

		// load the user guide
		showUserGuide();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result = true;
		// The home button and the person action both toggle the drawer; any other item goes to the
		// superclass.
		switch (item.getItemId()) {
		case android.R.id.home:
			toggle();
			break;
		case R.id.action_person:
			if (slidingMenu.isMenuShowing()) {
				slidingMenu.showContent();
			} else {
				slidingMenu.showMenu();
			}
			break;
		default:
			result = super.onOptionsItemSelected(item);
			break;
		}
		return result;
	}

	@SuppressLint("NewApi")
	@Override
	public void onMenuItemSelected(int index, String title) {
		currentPage = index;
		Fragment f = null;
		switch (index) {
		case 0:
			f = new DinerHomeFragment();
			break;
		case 1:
			f = new MyOrderFragment();
			break;
		case 2:
			f = new FavoriteFragment();
			break;
		case 3:
			f = new VoteFragment();
			break;
		case 4:
			f = new HongbaoFragment();
			break;
		case 5:
			f = new SettingsFragment();
			break;
		case 6:
			// The reply comes back in onResult as type 4; f stays null here, so the content is
			// left as it is and the else branch below logs.
			ApiRequests.getVersion(this, 4, this, "正在检查新版本...");
			break;
		case 7:
			// Not cancelable, so the dialog can only be closed through one of its two buttons.
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setMessage("您确定要退出吗?").setCancelable(false)
					.setPositiveButton("退出", new MainExitDialogListener(this))
					.setNegativeButton("取消", new MainCancelDialogListener(this));
			builder.create().show();
			break;
		default:
			break;
		}
		// 更新展示内容的Fragment
		if (f != null) {
			// Only a newly created fragment reaches this point: the content is replaced, the title
			// comes from the menu entry and the drawer is closed.
			getSupportFragmentManager().beginTransaction().replace(R.id.content, f).commit();
			setTitle(title);
			slidingMenu.showContent();// 关闭SlidingMenu
		} else {
			Logger.error(CBLApplication.initialized, "MainActivity",
					"Error in creating fragment");
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean isConsume = false;
		// Only a back key down is handled and consumed. For example, presses at t=0 and t=1500 ms
		// exit the app, because 1500 ≤ 2000, while a press at t=0 followed by one at t=3000 ms
		// only shows the toast again.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getAction() == KeyEvent.ACTION_DOWN) {
			if (currentPage != 0) {
				onMenuItemSelected(0, "我要订餐");
			} else {
				if (System.currentTimeMillis() - lastBackPressTime > 2000) {
					CommonUtils.showToast(this, "再按一次退出程序");
					lastBackPressTime = System.currentTimeMillis();
				} else {
					// The analytics agent is told the process is ending before System.exit stops
					// it.
					finish();
					com.umeng.analytics.MobclickAgent.onKillProcess(this);
					System.exit(0);
				}
			}
			isConsume = true;
		} else {
			isConsume = super.onKeyDown(keyCode, event);
		}
		return isConsume;
	}

	@Override
	protected void onResume() {
		// 登录
		if (!UserSession.isTokenValid(this)) {
			// Login is sent as request type 3 with the JSON from UserSession; it runs on every
			// resume while the token stays invalid.
			HttpHelper.request(this, 3, this, null, "websvr/svr.ashx?fun=login_first",
					UserSession.buildLoginJson(this), null);
		}

		com.umeng.analytics.MobclickAgent.onResume(this);
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		com.umeng.analytics.MobclickAgent.onPause(this);
	}

	@Override
	protected void onDestroy() {
		// This pairs with registerReceiver in onCreate.
		unregisterReceiver(receiver);
		super.onDestroy();
	}

	@SuppressWarnings("deprecation")
	@Override
	public void onResult(int reqType, JSONObject json, String msg, String errorDetail) {

		// A null json means the request failed and msg holds the reason; after a failed login,
		// MainReloginRunnable is posted to run after 10 000 ms.
		if (json == null) {
			Logger.warn(CBLApplication.initialized, "msg_mianactivity", msg);
			if (reqType == 3) {// 登录
				new Handler().postDelayed(new MainReloginRunnable(this), 1000 * 10);
			}
		} else {
			try {
				if (reqType == 1) {// 用户信息

					// A result_code of "1" counts as success; the raw JSON is stored, and the
					// broadcast carries isNeedConn "false".
					if (json.getString("result_code").equals("1")) {
						Logger.info(CBLApplication.initialized, "信息", "成功");
						CBLApplication.userAccount.saveUserInfo(json
								.toString());

						// 发广播
						Intent dataUpdateNotify = new Intent(
								"com.cbl.intent.filter.update");
						dataUpdateNotify.putExtra("isNeedConn", "false");
						sendBroadcast(dataUpdateNotify);

					} else {
						Logger.warn(CBLApplication.initialized, "msg_uinfo", json.getString("msg"));
					}

				} else if (reqType == 3) {// 登录

					Logger.info(CBLApplication.initialized, "json", json.toString());
					// Only a msg of exactly "OK" counts as success; the token saved by
					// handleLoginResult is then used for the user-info request, which is type 1.
					if (json.getString("msg").equals("OK")) {
						// 登陆成功
						Logger.info(CBLApplication.initialized, "登录", "成功");
						UserSession.handleLoginResult(this, json, msg, errorDetail);
						HttpHelper.request(this, 1, this, null, "websvr/SvrToken.ashx?fun=userInfor",
								null, CBLApplication.getToken());// 获取用户信息
						Logger.warn(CBLApplication.initialized, "msg", "update-done");
					} else {
						Logger.info(CBLApplication.initialized, "登录", "失败");
						startActivity(new Intent(this, LoginActivity.class));
					}
				} else if (reqType == 4) {
					// The installed versionName (a null name becomes the text "null") is compared
					// with "ver" only by string equality, so any difference, older or newer, shows
					// the dialog. For example, "1.2" installed against "1.1" from the server still
					// prompts.
					if (json.getString("result_code").equals("1")) {
						String version = json.getString("ver");
						String url = json.getString("downUrl");

						// 获取当前版本号
						PackageManager pm = getPackageManager();
						PackageInfo pi;
						try {
							pi = pm.getPackageInfo(getPackageName(), PackageManager.GET_ACTIVITIES);
							String nowver = pi.versionName == null ? "null" : pi.versionName;
							if (!nowver.equals(version)) {
								// The upgrade choice sits on the negative button and carries the
								// download URL; the neutral button has no listener and only closes
								// the dialog.
								new AlertDialog.Builder(this).setTitle("更新")
										.setMessage("检查到有新版本，推荐更新，新体验！")
										.setNegativeButton("升级",
												new MainOpenUrlListener(this, url))
										.setNeutralButton("取消", null).show();
							} else {
								Toast.makeText(this, "已经是最新版本!", 2000).show();
							}
						} catch (PackageManager.NameNotFoundException e) {
							e.printStackTrace();
						}
					}

					Logger.info(CBLApplication.initialized, "版本", json.toString());
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

	}

	@SuppressLint("NewApi")
	final void downloadApk(String apkUrl) {
		DownloadManager downloadManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);

		// getDownloadDir creates the public Download/nortevo folder if needed and returns its
		// absolute path.
		String fileName = getDownloadDir(Environment.DIRECTORY_DOWNLOADS + "/nortevo");

		System.out.println("Tomas ===> " + fileName);
		// The receiver's path must be set before enqueueing so the completion broadcast knows
		// which file to install; it has to match the "nortevo" folder of the public Download
		// directory and the file name used in the request below.
		receiver.filePath = fileName + "/" + "nortevo.apk";

		File downloadFile = new File(fileName + "/" + "nortevo.apk");
		// An old file is removed first, so the new download keeps the exact name "nortevo.apk"
		// that the receiver expects.
		if (downloadFile.exists()) {
			// 版本文件已经存在，覆盖
			downloadFile.delete();
		}

		DownloadManager.Request request = new DownloadManager.Request(
				Uri.parse(apkUrl));

		// This relative path resolves to the same file that filePath names above.
		request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, "nortevo/nortevo.apk");

		request.allowScanningByMediaScanner(); // 可以被MediaScanner扫描到
		request.setTitle("程序更新");
		request.setDescription("程序更新正在下载中:" + fileName);
		// The notification stays visible while downloading and after the download completes.
		request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
		downloadManager.enqueue(request);

	}

	/**
	 * An inner class, so it uses the enclosing activity's package manager and startActivity.
	 */
	class ApkInstallReceiver extends BroadcastReceiver {

		/**
		 * Empty until downloadApk sets it; every download-complete broadcast this receiver gets
		 * tries to install whatever is at this path.
		 */
		public String filePath = "";

		@Override
		public void onReceive(Context context, Intent intent) {
			System.out.println("download OK: " + filePath);
			installApk(filePath);
		}

		private void installApk(String filePath) {
			System.out.println("filePath : " + filePath);
			File apkfile = new File(filePath);
			Intent intent = new Intent();
			System.out.println("安装apk ：" + apkfile.getName() + " : " + apkfile.length()
					+ "--" + apkfile.getPath() + "--" + apkfile.canRead() + "--" + apkfile.exists());
			// The installer is launched only when the archive's package name and signatures match
			// this app's own.
			if (!isSignedAsThisApp(filePath)) {
				System.out.println("apk signature mismatch: " + filePath);
				return;
			}
			intent.setAction(Intent.ACTION_VIEW);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.addCategory(Intent.CATEGORY_DEFAULT);
			// A file URI with the package-archive MIME type opens the system installer.
			intent.setDataAndType(Uri.fromFile(apkfile),
					"application/vnd.android.package-archive");
			startActivity(intent);
		}

		private boolean isSignedAsThisApp(String path) {
			PackageManager pm = getPackageManager();
			// The archive is read from disk without installing it; the result is null when the
			// file cannot be parsed.
			PackageInfo archive = pm.getPackageArchiveInfo(path, PackageManager.GET_SIGNATURES);
			if (archive == null || archive.signatures == null
					|| !getPackageName().equals(archive.packageName)) {
				return false;
			}
			try {
				Signature[] own = pm.getPackageInfo(getPackageName(),
						PackageManager.GET_SIGNATURES).signatures;
				// Arrays.equals compares the two signature arrays element by element, so they must
				// match in length, order and content.
				return own != null && Arrays.equals(own, archive.signatures);
			} catch (PackageManager.NameNotFoundException e) {
				return false;
			}
		}

	}

	/**
	 * Returns the path even when mkdirs fails, because its result is not checked.
	 */
	private String getDownloadDir(String dirName) {
		File f = Environment.getExternalStoragePublicDirectory(dirName);
		if (!f.exists() || !f.isDirectory()) {
			f.mkdirs();
		}
		return f.getAbsolutePath();
	}

	ApkInstallReceiver receiver;

	/**
	 * 显示用户引导页面
	 */
	public void showUserGuide() {
		View contentView = getWindow().getDecorView().findViewById(R.id.content);
		if (contentView != null) {
			final PrefsStore prefs = new PrefsStore(this);
			// The guide is shown only while this preference key is absent; the key and prefs are
			// passed to MainDismissListener together with the layout and the guide view.
			if (!prefs.contains("ITSTHETAGOFFLOGFORNOTFIRSTRUN")) {
				ViewParent parent = contentView.getParent();
				if (parent instanceof FrameLayout) {
					final FrameLayout layout = (FrameLayout) parent;
					LayoutInflater inflater = LayoutInflater.from(this);
					// Inflated without a root, then added without params, so FrameLayout's default
					// layout params, which are MATCH_PARENT in both directions, apply; added last,
					// the guide is drawn above the content.
					final View guide = inflater.inflate(R.layout.userguide_fra, null);
					guide.setOnClickListener(new MainDismissListener(this, layout, guide, prefs));
					layout.addView(guide);
				}
			}
		}
	}

}
