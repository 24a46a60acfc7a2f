package app.core;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Handler;
import android.widget.Toast;

/**
 * Same flow as BackgroundTask2. onResult is declared but never called here, so subclasses have to
 * invoke it themselves.
 */
public abstract class FlaggedBackgroundTask {
	Activity activity;
	ProgressDialog progress = null;
	/**
	 * Binds to the constructing thread's Looper; build this on the UI thread.
	 */
	Handler handler = new Handler();
	public String message = "";

	public FlaggedBackgroundTask() {
	}

	public void show3(Activity activity, String title, String content) {
		this.activity = activity;
		this.progress = ProgressDialog.show(activity, title, content);
		startWork();
	}

	void dismissProgress() {
		if (this.progress != null) {
			this.progress.dismiss();
			this.progress = null;
		}
		if (message.length() > 0) {
			Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
		}
	}

	void startWork() {
		// ExaminationRet is expected to run doInBackground and then post dismissProgress through
		// handler.
		Runnable runnable = new ExaminationRet(this);
		// actually starts the thread
		new Thread(runnable).start();
	}

	/**
	 * This is where you should really do the work.
	 */
	public abstract void doInBackground();

	public abstract void onResult(boolean ret);
}
