/*
 * Sends one HTTP POST per request and turns the response into a Result holding either parsed JSON
 * or error text. request resolves the path against the service address, fills a fresh HttpHelper
 * with URL, body, token, code and listener, optionally shows a progress dialog, then starts a
 * RequestThread. That thread calls performRequest and posts a ResultDispatcher to this object's
 * main-looper handler, which dismisses the dialog and calls the listener. Each call builds its own
 * instance, so concurrent requests keep separate fields, except for the static appContext, which
 * each call overwrites.
 */
package top.nortevo.net;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.UnsupportedEncodingException;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

import top.nortevo.CBLApplication;
import top.nortevo.common.Logger;
import top.nortevo.common.PrefsStore;
import top.nortevo.common.UserSession;

public class HttpHelper {
	
	/**
	 * Holds the context of the most recent request call; performRequest uses it to reset the token
	 * time on status 700, whichever request it belongs to.
	 */
	static Context appContext;
	ResponseListener listener;
	
	int requestCode;
	String url;
	byte[] body;

	/**
	 * Bound to the main looper, so a posted ResultDispatcher runs on the UI thread no matter which
	 * thread called request.
	 */
	Handler handler = new Handler(Looper.getMainLooper());
	ProgressDialog progressDialog = null;

	
	/**
	 * In milliseconds: a 5 s limit to connect and 10 s of socket inactivity while reading, after
	 * which execute fails.
	 */
	private static int connectTimeout = 5000;
	private static int readTimeout = 10000;
	String token;

	
	public HttpHelper() {
		
	}
	void execute() {
		RequestThread thread = new RequestThread(this);
		thread.start();		
	}
	public static void requestWithParams(Context context,int requestCode,ResponseListener caller,String msg,String url,List<BasicNameValuePair> urlParams,String postBody,String token)
	{
		String params = URLEncodedUtils.format(urlParams, "UTF-8");
		
		// For example, "a.ashx?fun=x" with pair k=v becomes "a.ashx?fun=x&k=v", while "a.ashx"
		// becomes "a.ashx?k=v".
		String separator = "?";
		if(url.indexOf("?") != -1)
			separator = "&";
		url = url + separator + params;
		
		request(context,requestCode,caller,msg,url,postBody,token);
	}

	/**
	 * The meal service's address; the preference SERVICE_URL, when set, points it elsewhere.
	 */
	static String serviceUrl(Context context) {
		String url = new PrefsStore(context).getString("SERVICE_URL");
		// An empty stored value falls back to the default address, which ends in a slash so that
		// relative paths can be appended directly.
		return url.length() > 0 ? url : "http://www.meal-service.example/";
	}

	public static void request(Context context,int requestCode,ResponseListener caller,String msg,String url, String postBody,String token)
					{

		String http = "http://";
		appContext = context;
		// relative paths are resolved against the service host
		if (url.length() <= http.length()
				|| !url.substring(0, http.length()).toLowerCase().equals(http))
		{
			url = serviceUrl(context) + url;
		}
		System.out.println("url->>"+url);
		HttpHelper client = new HttpHelper();
		
		if (msg != null)
			client.progressDialog = ProgressDialog.show(context, null,
					msg);

		client.url = url;
		client.token = token;
		client.requestCode = requestCode;
		client.listener = caller;
		
		// A null postBody leaves body null, so the POST is sent with no entity.
		if(postBody != null)
		{
			try {
				client.body = postBody.getBytes("UTF-8");
			} catch (UnsupportedEncodingException e) {
			}
		}
		client.execute();
	}

	Result performRequest() {
        Result result = new Result();

		BasicHttpParams http_params = new BasicHttpParams();
		HttpConnectionParams.setConnectionTimeout(http_params,
				connectTimeout);
		HttpConnectionParams.setSoTimeout(http_params, readTimeout);

		HttpPost http_post = new HttpPost(url);
		
		if (body != null) {
			ByteArrayEntity entity = new ByteArrayEntity(body);
			http_post.setEntity(entity);
		}
		
		HttpClient http_client = new DefaultHttpClient(http_params);
		HttpResponse httpResponse = null;

		if (token != null) {
			// The token is sent as a header named token; status 700 is handled below as its
			// expiry.
			http_post.addHeader("token", token);
		}

        // 发送请求
        try {
        	// Any execute failure, such as a timeout or an unreachable host, returns a Result with
        	// error text and no JSON.
        	httpResponse = http_client.execute(http_post);
        } catch (Exception e) {
        	result.errorMessage = "链接网络失败！";
        	result.errorDetail = "execute执行失败！";
        	return result;
        }

        // 处理返回值
        int stateCode = httpResponse.getStatusLine().getStatusCode();

        if (stateCode == HttpStatus.SC_OK) {
        	String retSrc;
			try {
				retSrc = EntityUtils.toString(httpResponse.getEntity(), "utf-8");
			} catch (Exception e) {
				result.errorMessage = "链接网络失败！";
	        	result.errorDetail = "服务端返回的不是utf-8！";
	        	return result;
			}
			try {
				// On success json is set and both error fields stay null; a body that is not JSON
				// leaves json null and fills the error fields.
				result.json = new JSONObject(retSrc);
			} catch (JSONException e) {
	        	result.errorMessage = "服务器错误！";
	        	result.errorDetail = "服务器返回的不是JSON";
			}
		} else {

            Logger.warn(CBLApplication.initialized, "httpUtil", "stateCode:" + stateCode + "_" +
                    url);
            switch (stateCode) {
            // 700 is a status specific to this server: the stored token time is reset through
            // UserSession and a token-invalid detail is returned.
            case 700:
            	UserSession.resetTokenTime(appContext);
            	result.errorMessage = "服务器错误！";
            	result.errorDetail = "Token失效";
            	break;
            default:
            	String errorMessage = "服务器错误！";
            	try {
	            	String _err_ = httpResponse.getHeaders("_err_")[0].getValue();
	            	// The server's UTF-8 error text arrives decoded as ISO-8859-1; turning it back
	            	// into those bytes and decoding them as UTF-8 recovers it. With no _err_
	            	// header, the [0] index throws and the generic message is kept.
	            	errorMessage = new String(_err_.getBytes("ISO-8859-1"), "utf8");
            	} catch (Exception e) {
            	}
            	result.errorMessage = errorMessage;
            	result.errorDetail = "服务器返回的stateCode是：" + stateCode;
            	break;
            }
        }
        http_client.getConnectionManager().shutdown();
        return result;
	}

	/**
	 * An inner class, so creating one needs an HttpHelper instance, as RequestThread does with
	 * client.new Result().
	 */
	public class Result {
		public JSONObject json = null;
		public String errorMessage = null;
		public String errorDetail = null;
	}
}
