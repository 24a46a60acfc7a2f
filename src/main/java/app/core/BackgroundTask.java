/*
 * Runs doInBackground on a new thread, optionally behind a progress dialog. onFinished then runs
 * on the thread that constructed the task, because the Handler binds to that thread.
 */
package app.core;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Handler;

public abstract class BackgroundTask {

	Activity activity;
	/**
	 * Null unless start was asked to show a dialog.
	 */
	ProgressDialog progressDialog = null;
	/**
	 * Created without a Looper argument, so the task must be built on a thread that has a Looper.
	 */
	Handler handler = new Handler();
	/**
	 * TaskRunner sets this to false before each run and to true if doInBackground threw.
	 */
	public boolean failed;

	public BackgroundTask() {
	}

	// 后台处理完成后执行
	public abstract void onFinished();

	// 在后台线程执行
	public abstract void doInBackground();

	// 可选地显示进度对话框，然后在后台线程运行doInBackground
	public void start(Activity act, boolean showDialog, String prompt, String message) {
		activity = act;
		if (showDialog)
			progressDialog = ProgressDialog.show(act, prompt, message);
		runInBackground();
	}

	void dismissDialog() {
		if (progressDialog != null) {
			progressDialog.dismiss();
			progressDialog = null;
		}
	}

	void runInBackground() {
		Thread thread = new Thread(new TaskRunner(this));
		thread.start();
	}
}
