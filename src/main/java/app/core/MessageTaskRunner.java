/*
 * Executes the task's work on the background thread, logs a thrown Exception, and then posts the
 * dismiss step to the task's handler.
 */
package app.core;

import android.util.Log;

class MessageTaskRunner implements Runnable
{
	final MessageBackgroundTask task;

	MessageTaskRunner(MessageBackgroundTask task)
	{
		this.task = task;
	}

	@Override
	public void run()
	{
		try
		{
			task.doInBackground();
		}
		catch (Exception e)
		{
			Log.v("Err", "处理失败！"+e.toString());
		}
		task.handler.post(new DismissRunnable(this));
	}
}
