/*
 * Runs doInBackground on a new thread while a progress dialog is shown, then closes the dialog on
 * the handler's thread and shows message as a long toast if it is non-empty. Call show to start
 * the work; subclasses may set message during it.
 */
package app.core;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Handler;
import android.widget.Toast;

public abstract class MessageBackgroundTask
{
	Activity activity;
	ProgressDialog progress = null;
	/**
	 * Created with the constructing thread's Looper, so the task must be built on a thread that
	 * has one, normally the UI thread, where dismissProgress later runs.
	 */
	Handler handler = new Handler();
	public String message="";
	
	public MessageBackgroundTask()
	{
	}

	public void show(Activity activity, String title, String content)
	{
		this.activity = activity;
		this.progress = ProgressDialog.show(activity, title, content);
		startWork();
	}

	void dismissProgress()
	{
		if (this.progress != null)
		{
			this.progress.dismiss();
			this.progress = null;
		}
		if(message.length()>0){
			Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
		}
	}

	void startWork()
	{
		 Runnable runnable = new MessageTaskRunner(this);
		 new Thread(runnable).start();
	}

	/**
	 * This is where you should really do the work.
	 */
	public abstract void doInBackground();
}
