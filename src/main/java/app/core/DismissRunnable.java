/*
 * Runs on the task's handler thread to close the progress dialog and show any pending message.
 */
package app.core;

class DismissRunnable implements Runnable
{
	final MessageTaskRunner runner;
	DismissRunnable(MessageTaskRunner runner) {
		this.runner = runner;
	}

	@Override
	public void run()
	{
		runner.task.dismissProgress();
	}
}
