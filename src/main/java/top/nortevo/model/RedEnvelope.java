package top.nortevo.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A red packet: amount, where it came from, when it was received, and "0" unused or "1" used.
 */
public class RedEnvelope {
    /**
     * Starts as "" rather than null, so it equals neither "0" nor "1" until parseJson succeeds.
     */
    private String useStatus = "";
    private String amount;
    private String envelopeSource;
    private String receiveDate;

    /**
     * A missing key throws after the earlier keys were already stored, leaving the object
     * half-filled.
     */
    public void parseJson(String json) throws JSONException {
        JSONObject item = new JSONObject(json);
        useStatus = item.getString("use_status");
        amount = item.getString("amount");
        envelopeSource = item.getString("source");
        receiveDate = item.getString("receive_date");
    }

    public String getUseStatus() {
        return useStatus;
    }

    public String getAmount() {
        return amount;
    }

    public String getEnvelopeSource() {
        return envelopeSource;
    }

    public String getReceiveDate() {
        return receiveDate;
    }
}
