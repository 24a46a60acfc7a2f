/*
 * Installs itself as the process-wide uncaught-exception handler and, when a thread dies, gathers
 * package version and Build fields into deviceInfo. It then formats those fields with the stack
 * traces, posts a JSON report through HttpHelper and writes the same text to a crash file on
 * external storage. init must run before any crash so that context and the previous handler are
 * set. uncaughtException then either delegates to that previous handler or waits three seconds and
 * kills the process, and the upload reply comes back through onResult with request id 1.
 */
package top.nortevo;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Field;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import top.nortevo.common.Logger;
import top.nortevo.net.HttpHelper;
import top.nortevo.net.ResponseListener;

public class CrashHandler implements Thread.UncaughtExceptionHandler, ResponseListener {
	public static final String TAG = "CrashHandler";
	/**
	 * Created eagerly; the private constructor makes getInstance the only way to reach it.
	 */
	private static CrashHandler instance = new CrashHandler();
	Context context;

	/**
	 * The handler that was installed before init; it is called only when handleException returns
	 * false.
	 */
	private Thread.UncaughtExceptionHandler defaultHandler;

	/**
	 * Filled by collectDeviceInfo and read by saveCrashLog; each call overwrites entries key by
	 * key and never clears the map.
	 */
	private Map<String, String> deviceInfo = new HashMap<String, String>();

	private DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");

	private CrashHandler() {
	}

	public static CrashHandler getInstance() {
		return instance;
	}

	/**
	 * The previous default handler is saved before this one replaces it, so it can still be
	 * reached later.
	 */
	public void init(Context context) {
		this.context = context;
		defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler(this);
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		// handleException returns false only for a null ex, so every real crash takes the else
		// branch; a null one also ends there when no earlier handler existed.
		if (!handleException(ex) && defaultHandler != null) {
			defaultHandler.uncaughtException(thread, ex);
		} else {
			try {
				// Gives the upload started in saveCrashLog three seconds before the process is
				// killed.
				Thread.sleep(3000);
			} catch (InterruptedException e) {
				Logger.errorWithThrowable(CBLApplication.initialized,TAG, "error : ", e);
			}
			android.os.Process.killProcess(android.os.Process.myPid());
			System.exit(1);
		}
	}

	private boolean handleException(Throwable ex) {
		if (ex == null) {
			return false;
		}
		// Started before device info is collected, so it runs alongside the logging below.
		new CrashReportThread(this).start();

		collectDeviceInfo(context);
		saveCrashLog(ex);
		return true;
	}

	public void collectDeviceInfo(Context ctx) {
		try {
			PackageManager pm = ctx.getPackageManager();
			PackageInfo pi = pm.getPackageInfo(ctx.getPackageName(),
					PackageManager.GET_ACTIVITIES);
			if (pi != null) {
				String versionName = pi.versionName == null ? "null"
						: pi.versionName;
				String versionCode = pi.versionCode + "";
				deviceInfo.put("versionName", versionName);
				deviceInfo.put("versionCode", versionCode);
			}
		} catch (PackageManager.NameNotFoundException e) {
			Logger.errorWithThrowable(CBLApplication.initialized,TAG, "an error occured when collect package info", e);
		}
		// Reads every static field of android.os.Build by reflection, keyed by field name such as
		// MODEL or BRAND; a field whose value is null throws on toString and is only logged.
		Field[] fields = Build.class.getDeclaredFields();
		for (Field field : fields) {
			try {
				field.setAccessible(true);
				deviceInfo.put(field.getName(), field.get(null).toString());
				Logger.warn(CBLApplication.initialized,TAG, field.getName() + " : " + field.get(null));
			} catch (Exception e) {
				Logger.errorWithThrowable(CBLApplication.initialized,TAG, "an error occured when collect crash info", e);
			}
		}
	}

	private String saveCrashLog(Throwable ex) {
		String fileName = null;
		StringBuffer sb = new StringBuffer();
		for (Map.Entry<String, String> entry : deviceInfo.entrySet()) {
			String key = entry.getKey();
			String value = entry.getValue();
			sb.append(key + "=" + value + "\n");
		}
		StringWriter writer = new StringWriter();
		PrintWriter printWriter = new PrintWriter(writer);
		ex.printStackTrace(printWriter);
		Throwable cause = ex.getCause();
		// Each cause in the chain is printed as a further trace after the top one.
		while (cause != null) {
			cause.printStackTrace(printWriter);
			cause = cause.getCause();
		}
		printWriter.close();
		String result = writer.toString();
		sb.append(result);

		try {

			JSONObject jso = new JSONObject();
			try {
				jso.put("os_type", "1");

				// The keys are the Build field names, which are upper case.
				if (deviceInfo.containsKey("MODEL")
						&& deviceInfo.containsKey("BRAND")) {
					// BRAND and MODEL are joined with no separator, e.g. "Ab" and "C1" give
					// "AbC1".
					jso.put(
							"mobile_type",
							new StringBuilder().append(deviceInfo.get("BRAND"))
									.append(deviceInfo.get("MODEL")).toString());
				}
				jso.put("app_version", deviceInfo.get("versionCode"));
				jso.put("error_info", result);
			} catch (JSONException e) {

			}
			String postStr = jso.toString();
			// Request id 1 is what onResult switches on. Any exception here is logged, so the file
			// write below still runs.
			HttpHelper
					.request(context,
							1, this,
							null, "websvr/svr.ashx?fun=uploadErr", postStr,
							null);
		} catch (Exception e) {
			Logger.errorWithThrowable(CBLApplication.initialized,TAG, "an error occured while upload to server...", e);
		}

		try {
			long timestamp = System.currentTimeMillis();
			String time = dateFormat.format(new Date());
			// The formatted time and the millisecond timestamp are both used, so two crashes
			// within the same second still get distinct names.
			fileName = "crash-" + time + "-" + timestamp + ".log";
			// When external storage is not mounted, nothing is written, yet the file name is still
			// returned.
			if (Environment.getExternalStorageState().equals(
					Environment.MEDIA_MOUNTED)) {
				String path = "/sdcard/crash/";
				File dir = new File(path);
				if (!dir.exists()) {
					dir.mkdirs();
				}
				FileOutputStream fos = new FileOutputStream(path + fileName);
				fos.write(sb.toString().getBytes());
				fos.close();
			}
		} catch (Exception e) {
			Logger.errorWithThrowable(CBLApplication.initialized,TAG, "an error occured while writing file...", e);
			// A null return means the write failed.
			fileName = null;
		}
		return fileName;
	}

	@Override
	public void onResult(int id, JSONObject data, String errorMessage, String errorDetail) {
		// Only a non-null reply with id 1 is handled: its message field is logged, and a missing
		// field is printed as a stack trace.
		if (data != null) {
			switch (id) {
			case 1:
				String msg;
				try {
					msg = data.getString("message");

					Logger.warn(CBLApplication.initialized,"msg_upload", msg);

				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;

			default:
				break;
			}
		}
	}
}
