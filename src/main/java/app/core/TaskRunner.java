/*
 * Runs on the background thread: calls doInBackground, records any failure, then posts a
 * TaskFinisher to the handler.
 */
package app.core;

import android.util.Log;

// 创建一个子线程，通过另外一个线程处理
class TaskRunner implements Runnable {
	final BackgroundTask owner;

	TaskRunner(BackgroundTask owner) {
		this.owner = owner;
	}

	public void run() {
		owner.failed = false;
		try {
			owner.doInBackground();
		} catch (Exception e) {
			// 将异常状态设为TRUE
			owner.failed = true;
			// Only Exception is caught, and any other Throwable ends the thread before the
			// finishing post.
			Log.v("Err", "处理失败！" + e.toString());
		}
		owner.handler.post(new TaskFinisher(this));
	}
}
