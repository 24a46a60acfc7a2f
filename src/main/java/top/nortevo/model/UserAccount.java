package top.nortevo.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The logged-in user's name, points and balance from the last userInfor reply, as text.
 */
public class UserAccount {
    private String userName = "";
    private String userPoints = "";
    private String userBalance = "";

    /**
     * A reply that does not parse or lacks a key is ignored: keys read before the failure keep
     * their new values, the rest keep the old ones, "" at first.
     */
    public void saveUserInfo(String json) {
        try {
            JSONObject info = new JSONObject(json);
            userName = info.getString("uName");
            userPoints = info.getString("points");
            userBalance = info.getString("balance");
        } catch (JSONException e) {
        }
    }

    public String getUserName() {
        return userName;
    }

    public String getUserPoints() {
        return userPoints;
    }

    public String getUserBalance() {
        return userBalance;
    }
}
