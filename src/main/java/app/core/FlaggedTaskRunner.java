package app.core;

import android.util.Log;

/**
 * Worker for FlaggedBackgroundTask: runs doInBackground, then on the handler's thread closes the
 * dialog and reports whether the work finished without an exception.
 */
class FlaggedTaskRunner implements Runnable
{
	final FlaggedBackgroundTask task;

	FlaggedTaskRunner(FlaggedBackgroundTask task)
	{
		this.task = task;
	}

	@Override
	public void run()
	{
		// Only an Exception gives false. An Error skips the post and leaves the dialog open.
		boolean ok = true;
		try
		{
			task.doInBackground();
		}
		catch (Exception e)
		{
			ok = false;
			Log.v("Err", "处理失败！" + e.toString());
		}
		final boolean result = ok;
		task.handler.post(new Runnable() {
			@Override
			public void run() {
				// Dismissal comes first, so onResult runs with the dialog already closed.
				task.dismissProgress();
				task.onResult(result);
			}
		});
	}
}
