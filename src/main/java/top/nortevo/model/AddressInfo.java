package top.nortevo.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A pick-up address as the server's Map list gives it. Both values stay null until a reply is
 * parsed.
 */
public class AddressInfo {
    private String addressId;
    private String address;

    /**
     * Text that is not such an address leaves the values as they were.
     */
    public void parseJson(String json) {
        try {
            JSONObject item = new JSONObject(json);
            // Numeric values are accepted and kept as their text.
            addressId = item.getString("ID0");
            // If ID0 is read but address is missing, addressId already holds the new value.
            address = item.getString("address");
        } catch (JSONException e) {
        } catch (NullPointerException e) {
        }
    }

    public String getAddressId() {
        return addressId;
    }

    public String getAddress() {
        return address;
    }
}
