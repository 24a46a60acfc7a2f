package top.nortevo.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A favourite: the favourite's record id and the dish it keeps.
 */
public class DishInfo {
    private String recordId;
    private String dishId;
    private String dishName;
    private String taste;
    private String dishImg;

    /**
     * Every key is required. A missing one throws after the earlier fields are already replaced:
     * with no taste, recordId, dishId and dishName hold new values.
     */
    public void parseJson(String json) throws JSONException {
        JSONObject item = new JSONObject(json);
        recordId = item.getString("collection_id");
        dishId = item.getString("dishes_id");
        dishName = item.getString("dishes_name");
        taste = item.getString("taste");
        dishImg = item.getString("dishes_img");
    }

    public String getRecordId() {
        return recordId;
    }

    public String getDishId() {
        return dishId;
    }

    public String getDishName() {
        return dishName;
    }

    public String getTaste() {
        return taste;
    }

    public String getDishImg() {
        return dishImg;
    }
}
