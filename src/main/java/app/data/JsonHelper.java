package app.data;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds JSON from Streamable objects.
 */
public class JsonHelper {

	/**
	 * Json数组封装
	 */
	static public JSONObject wrapArray(String arrayName, Streamable[] list) {
		JSONObject result = new JSONObject();
		JSONArray array = new JSONArray();
		for (int i = 0; i < list.length; i++) {
			JSONObject row = new JSONObject();
			// Each row is filled through putJson; a null list or element throws.
			list[i].putJson(row);

			array.put(row);		
			
		}
		try {
			result.put(arrayName, array);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result;
	}


}
