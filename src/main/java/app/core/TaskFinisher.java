/*
 * Runs on the Handler's thread and dismisses the dialog before calling onFinished.
 */
package app.core;

// 处理完以后在Handler所在的线程内处理
class TaskFinisher implements Runnable {
	final TaskRunner runner;

	TaskFinisher(TaskRunner runner) {
		this.runner = runner;
	}

	public void run() {
		runner.owner.dismissDialog();
		runner.owner.onFinished();
	}
}
