/*
 * Callback that receives a JSON object together with an integer index.
 */
package app.callback;

import org.json.JSONObject;

public interface JsonCallback {
	public void onJson(JSONObject json,int index);
}
