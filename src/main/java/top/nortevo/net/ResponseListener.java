/*
 * Callback that receives the request code plus either the parsed JSON or the error message and
 * detail.
 */
package top.nortevo.net;

import org.json.JSONObject;

public interface ResponseListener
{
  public void onResult(int code, JSONObject json, String errorMessage,String errorDetail);
}
