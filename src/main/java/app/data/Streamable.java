package app.data;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Contract for objects that serialize through DataStream and JSON, and that create fresh instances
 * and arrays for reading.
 */
public interface Streamable {
	abstract void writeTo(DataStream stream);

	abstract void readFrom(DataStream stream);

	void saveJson(JSONObject jSon) throws JSONException;

	boolean putJson(JSONObject json);

	void loadJson(JSONObject json);

	Streamable newInstance();

	Streamable[] newArray(int size);

	boolean isValid();

	int fieldCount();
}
