package app.core;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Handler;
import android.widget.Toast;

/**
 * Same flow as MessageBackgroundTask; onResult then tells whether doInBackground finished without an
 * exception.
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

	public void show(Activity activity, String title, String content) {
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
		// FlaggedTaskRunner runs doInBackground and then posts dismissProgress and onResult through
		// handler.
		Runnable runnable = new FlaggedTaskRunner(this);
		// actually starts the thread
		new Thread(runnable).start();
	}

	/**
	 * This is where you should really do the work.
	 */
	public abstract void doInBackground();

	public abstract void onResult(boolean ret);
}
