package app.data;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reading and writing stay paired through DataStream; fieldCount must equal the number of public
 * fields.
 */
public interface Streamable {
	abstract void readFrom(DataStream stream);

	abstract void writeTo(DataStream stream);

	void saveJson(JSONObject jSon) throws JSONException;

	boolean loadJson(JSONObject json);

	void putJson(JSONObject json);

	Streamable newInstance();

	Streamable[] newArray(int size);

	boolean isValid();

	int fieldCount();
}
