/*
 * Builds the request body for each server function and hands it, with a path relative to the
 * service host, to HttpHelper.request, which posts it on a background thread and later calls the
 * ResponseListener on the main thread with the same requestCode. Paths under SvrToken.ashx pass
 * CBLApplication.getToken(), so the request carries a token header; paths under Svr.ashx or
 * svr.ashx pass null and send none. Some methods wrap their arguments in a JSONObject, while
 * others send a caller-supplied string unchanged as the raw body. A non-null msg shows a progress
 * dialog that stays up until the result is delivered.
 */
package top.nortevo.net;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import app.core.Crypto;
import top.nortevo.CBLApplication;

public class ApiRequests  {

	/********************************************************************
	 * 客户端请求URL： WebSvr/Svr.ashx?fun=login_first
	 * */
	public static void requestLogin(Context context,
			int requestCode,
			ResponseListener caller,
		    String msg, 
			String userAccount, String password, String phoneID) 
	{
		  // Account and password are replaced by their Crypto.encrypt output before going into the
		  // JSON, so the server receives ciphertext for both, while phoneID is sent as given.
		  userAccount = Crypto.encrypt(userAccount, "YOUR_ENCRYPTION_KEY");
		  password	  = Crypto.encrypt(password, "YOUR_ENCRYPTION_KEY");
		  JSONObject json = new JSONObject();
		  try {
			json.put("userAccount",userAccount);
			// isAgent, UserActivCard and ActivCardPass are fixed values that the caller cannot
			// choose.
			json.put("isAgent",1);
			json.put("UserPass",password);
			json.put("phoneID",phoneID);
			json.put("UserActivCard","0");
			json.put("ActivCardPass", "");
		  } catch (JSONException e) {
		  }
		  
		  // A null token means no token header is sent for login.
		  HttpHelper.request(context,requestCode, caller,msg, "WebSvr/Svr.ashx?fun=login_first", json.toString(),null);
	}
	
	/******************************************************************
	 * 客户端请求URL：WebSvr/SvrToken.ashx?fun=Myorder
	 * */
	public static void getMyOrders(Context context,int requestCode,ResponseListener caller,
									String msg, String order_status)
	{
		
		// order_status becomes the whole POST body as-is, not a JSON field, so the caller must
		// pass it in the form the server expects.
		HttpHelper.request(context,requestCode,caller, msg, "WebSvr/SvrToken.ashx?fun=Myorder",order_status, CBLApplication.getToken());
	}
	
	/******************************************************************
	 * 客户端请求URL:WebSvr/SvrToken.ashx?fun=order_details
	 * */
	public static void getOrderDetails(Context context, int requestCode,ResponseListener caller,
										 String msg, String orderID)
	{
		 // The bare orderID string is the body, the same convention as getMyOrders and
		 // cancelOrder.
		 HttpHelper.request(context, requestCode, caller, msg, "WebSvr/SvrToken.ashx?fun=order_details", orderID, CBLApplication.getToken());
	     

	}
	
	/******************************************************************
	 * 客户端请求URL:WebSvr/SvrToken.ashx?fun=Comments
	 * */
	public static void getComments(Context context, int requestCode, ResponseListener caller, 
									String msg, String dishes_id)
	{		
		 // dishes_id is sent as the raw body rather than inside JSON, unlike getDishes, which
		 // wraps the same id in a JSONObject.
		 HttpHelper.request(context,requestCode, caller, msg, "WebSvr/SvrToken.ashx?fun=Comments", dishes_id, CBLApplication.getToken());
	}
	
	/******************************************************************
	 * 客户端请求URL:WebSvr/SvrToken.ashx?fun=CancelOrder
	 * */
	public static void cancelOrder(Context context, int requestCode, ResponseListener caller,
										 String msg,String orderID)
	{		
	     HttpHelper.request(context, requestCode,caller,msg, "WebSvr/SvrToken.ashx?fun=CancelOrder", orderID,CBLApplication.getToken());
	}
	
	/******************************************************************
	 * 客户端请求URL:WebSvr/SvrToken.ashx?fun=Vatedishes
	 * */
	public static void getVatedDishes(Context context,int requestCode, ResponseListener caller,
										 String msg, String order_id)
	{		
		
	     // order_id is sent raw under SvrToken.ashx, so the token header is included.
	     HttpHelper.request(context,requestCode, caller, msg, "WebSvr/SvrToken.ashx?fun=Vatedishes", order_id, CBLApplication.getToken());
	}
	
	
	/******************************************************************
	 * 客户端请求URL:WebSvr/SvrToken.ashx?fun=Vate
	 * */
	public static void submitEvaluation(Context context, int requestCode,ResponseListener caller, 
										 String msg,String json)
	{		
	     // The caller builds the evaluation JSON text; it passes through untouched and is encoded
	     // as UTF-8 by HttpHelper.
	     HttpHelper.request(context, requestCode, caller, msg, "WebSvr/SvrToken.ashx?fun=Vate", json,CBLApplication.getToken());
	}
	
	
	/******************************************************************
	 * 客户端请求URL:WebSvr/Svr.ashx?fun=VateResults
	 * */
    public static void getEvaluateResults(Context context,int requestCode,ResponseListener caller,
	 										String msg, String order_id)
	{		
	     // Unlike the other evaluation calls, VateResults goes to Svr.ashx with a null token, so
	     // no token header is sent.
	     HttpHelper.request(context,requestCode, caller, msg, "WebSvr/Svr.ashx?fun=VateResults", order_id, null);
	}
    
    
    /******************************************************************
	 * 客户端请求URL:websvr/svr.ashx?fun=register
	 * */
  	public static void register(Context context,int requestCode, ResponseListener caller, String msg, 
										String userName, String pass, String account,String verCode, String Recommend)
  	{		
  		  
  		  // Only the password is encrypted here; userName, account, verCode and Recommend go out
  		  // in plain text.
  		  pass	  = Crypto.encrypt(pass, "YOUR_ENCRYPTION_KEY");
  		  JSONObject json = new JSONObject();
  		  try {
  			json.put("userName",userName);
  			// Key casing differs between methods ("Pass" here, "pass" in modifyPassword), so each
  			// name must match its own server function exactly.
  			json.put("Pass",pass);
  			json.put("account",account);
  			json.put("verCode",verCode);
  			json.put("Recommend",Recommend);
  		  } catch (JSONException e) {}
  		  
  	     HttpHelper.request(context, requestCode,caller,msg,"websvr/svr.ashx?fun=register",json.toString(),null);
  	}
    
    
    /******************************************************************
	 * 客户端请求URL:websvr/svr.ashx?fun=ModifyPass
	 * */
	public static void modifyPassword(Context context,int requestCode,ResponseListener caller, String msg, 
										String pass, String tel,String verCode)
	{		
		  
		// Both the new password and the phone number are encrypted, while the verification code
		// stays in plain text.
		pass	  = Crypto.encrypt(pass, "YOUR_ENCRYPTION_KEY");
		tel	  = Crypto.encrypt(tel, "YOUR_ENCRYPTION_KEY");
		  
		JSONObject json = new JSONObject();
		  try {
			json.put("pass",pass);
			json.put("tel",tel);
			// Note the capital V in "VerCode", where register uses "verCode".
			json.put("VerCode",verCode);
		  } catch (JSONException e) {}
		  
	     HttpHelper.request(context,requestCode, caller, msg,"websvr/svr.ashx?fun=ModifyPass",json.toString(),null);
	}
	
	/******************************************************************
	 * 客户端请求URL:websvr/SvrToken.ashx?fun=Menu
	 * */
	public static void getMenu(Context context,int requestCode,ResponseListener caller, String msg, 
											String address_id, String day,String time_type)
	{		
	     JSONObject json = new JSONObject();
	     try
	     {
	    	 // The argument address_id is sent under the key "Meal_address_id".
	    	 json.put("Meal_address_id", address_id);
	    	 json.put("day",day);
	    	 json.put("time_type",time_type);
	     }catch(JSONException e){
	    	 e.printStackTrace();
	     }
	     // The token header is included because Menu lives under SvrToken.ashx, even though the
	     // path starts with lowercase websvr.
	     HttpHelper.request(context,requestCode,caller,msg, "websvr/SvrToken.ashx?fun=Menu",json.toString(),CBLApplication.getToken());		    	 
	}
	
	/******************************************************************
	 * 客户端请求URL:WebSvr/svr.ashx?fun=Dishes
	 * */
	public static void getDishes(Context context,int requestCode,ResponseListener caller, String msg, 
									String dishes_id, String pageSize, String pageIndex)
	{		
	     JSONObject json = new JSONObject();
	     try
	     {
	    	 json.put("dishes_id", dishes_id);
	    	 // Paging values are put as strings, so the JSON carries "10" rather than 10 for a
	    	 // page size of 10.
	    	 json.put("pageSize",pageSize);
	    	 json.put("pageIndex",pageIndex);
	    	 
	     }catch(JSONException e){
	    	 e.printStackTrace();
	     }
	     HttpHelper.request(context,requestCode,caller,msg, "WebSvr/svr.ashx?fun=Dishes",json.toString(),null);		    	 
	}
	
	/******************************************************************
	 * 客户端请求URL:WebSvr/SvrToken.ashx?fun=everyOrderDiscount
	 * */
	public static void getEveryOrderDiscount(Context context,int requestCode, ResponseListener caller, String msg, String json  )
	{		
	     // The discount request body is whatever JSON text the caller built.
	     HttpHelper.request(context,requestCode,caller,msg, "WebSvr/SvrToken.ashx?fun=everyOrderDiscount",json,CBLApplication.getToken());		    	 
	}

	/******************************************************************
	 * 客户端请求URL:WebSvr/SvrToken.ashx?fun=allPay
	 * */
	public static void requestAllPay(Context context,int requestCode,ResponseListener caller, String msg, String json  )
	{		
	     // Payment uses the same pass-through body as getEveryOrderDiscount; the caller formats
	     // the whole request.
	     HttpHelper.request(context,requestCode,caller,msg, "WebSvr/SvrToken.ashx?fun=allPay",json,CBLApplication.getToken());		    	 
	}
	
	/******************************************************************
	 * 客户端请求URL:WebSvr/SvrToken.ashx?fun=isBuySuccess
	 * */
	public static void checkBuySuccess(Context context,int requestCode,ResponseListener caller, String msg,String payOrderID)
	{	
		JSONObject json= new JSONObject();
	     try
	     {
	    	 // The pay order id returned by the payment step is sent so the server can report
	    	 // whether that purchase completed.
	    	 json.put("payOrderID",payOrderID);
	     }catch(JSONException e){
	    	 e.printStackTrace();
	     }
	     HttpHelper.request(context,requestCode,caller,msg, "WebSvr/SvrToken.ashx?fun=isBuySuccess",json.toString(),CBLApplication.getToken());		    	 
	}

	/******************************************************************
	 * 客户端请求URL:WebSvr/SvrToken.ashx?fun=collection
	 * */
	public static void toggleCollection(Context context,int requestCode,ResponseListener caller, String msg, 
									String operation, String dishes_id)
	{		
	     JSONObject json = new JSONObject();
	     try
	     {
	    	 // operation is forwarded unchanged; this method does not check or toggle it, so the
	    	 // caller picks the value.
	    	 json.put("operation",operation);
	    	 json.put("dishes_id",dishes_id);
	    	 
	     }catch(JSONException e){
	    	 e.printStackTrace();
	     }
	     HttpHelper.request(context,requestCode,caller,msg, "WebSvr/SvrToken.ashx?fun=collection",json.toString(),CBLApplication.getToken());		    	 
	}
	
	/*******************************************************************
	 * 客户端请求URL: WebSvr/svr.ashx?fun=getVersion
	 * */
	public static void getVersion(Context context,int requestCode,ResponseListener caller,String msg)
	{
		JSONObject json=new JSONObject();
		try
		{
			// versionType is always the string "1" and is the only field in the body.
			json.put("versionType", "1");
			
		}catch(JSONException e)
		{
			e.printStackTrace();
		}
		HttpHelper.request(context, requestCode, caller, msg, "WebSvr/svr.ashx?fun=getVersion",json.toString(),null);	
	}
}
