/*
 * Runs one HttpHelper's performRequest off the main thread, turns anything it throws into a
 * generic failure Result, then posts a ResultDispatcher to the client's main-thread handler.
 */
package top.nortevo.net;

class RequestThread extends Thread {

	final HttpHelper client;
	HttpHelper.Result result = null;
	
	RequestThread(HttpHelper newClient) {
		super();
		client = newClient;
	}
	
	@Override
	public void run() {
		
		try {
			result = client.performRequest();
		} catch (Throwable th) {
			
			result = client.new Result();
			result.errorMessage = "请求失败！";
			result.errorDetail = "未知错误！";
		}	
		client.handler.post(new ResultDispatcher(this));
	}
}
