package app.core;

class DismissRunnable implements Runnable
{
	final TaskRunner2 runner;
	DismissRunnable(TaskRunner2 runner) {
		this.runner = runner;
	}

	@Override
	public void run()
	{
		// Runs on the handler's thread, so the dialog and toast are touched from there.
		runner.task.dismissProgress();
	}
}
