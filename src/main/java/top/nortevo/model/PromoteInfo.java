package top.nortevo.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A banner of the server's activity list: its image path and the page it links to.
 */
public class PromoteInfo {
    private String promoteImg;
    private String promoteWebsite;

    /**
     * getString throws JSONException on a missing key; promoteImg may already hold the new value
     * when promote_website fails.
     */
    public void parseJson(String json) throws JSONException {
        JSONObject item = new JSONObject(json);
        promoteImg = item.getString("promote_img");
        promoteWebsite = item.getString("promote_website");
    }

    public String getPromoteImg() {
        return promoteImg;
    }

    public String getPromoteWebsite() {
        return promoteWebsite;
    }
}
