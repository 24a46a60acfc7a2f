/*
 * Runs on the main thread through the client's handler: it dismisses and clears the progress
 * dialog, then passes the request code and the thread's result to the listener. If that throws,
 * the listener is called once more with null JSON and a generic failure, and a throw from that
 * second call is swallowed.
 */
package top.nortevo.net;

class ResultDispatcher implements Runnable {

	final RequestThread thread;

	ResultDispatcher(RequestThread newThread) {
		thread = newThread;
	}

	@Override
	public void run() {
		
		// 下面处理结果的时候尽量使用try,catch，防止意外的错误
		// 这样即使请求方报出了一些错误，客户端程序不会挂掉
		try {
			if (thread.client.progressDialog != null) {
				thread.client.progressDialog.dismiss();
				thread.client.progressDialog = null;
			}
			if(thread.result.json!=null)
				System.out.println("result---->" +thread.result.json.toString());

			thread.client.listener.onResult(thread.client.requestCode,thread.result.json,thread.result.errorMessage,thread.result.errorDetail);
		}
		catch(Throwable th) {
			
			try {
				thread.client.listener.onResult(thread.client.requestCode,null,"请求失败！","调用接口的人，在onReceiveData中写错误东西了");
			} catch (Throwable th2) {			
			}
			th.printStackTrace();
		}
	}
}
