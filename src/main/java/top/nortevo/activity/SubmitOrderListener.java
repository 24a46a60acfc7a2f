/*
 * Turns the menu activity's cart into a JSON order and sends it as a pay request tagged with
 * payRequestCode. Taps that arrive within two seconds of the last accepted one are ignored. The
 * body holds a list of menu id and quantity pairs, plus the meal address id and day taken from the
 * activity's info map.
 */
package top.nortevo.activity;

import android.view.View;
import android.view.View.OnClickListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import top.nortevo.model.CartItem;
import top.nortevo.net.ApiRequests;

/**
 * Listener to react to placing order confirmation button click event.
 */
class SubmitOrderListener implements OnClickListener {

	private long lastClickTime;
	
	final Activity_Mymenu activity;
	
	SubmitOrderListener(Activity_Mymenu activity) {
		this.activity = activity;
		lastClickTime = 0L;
	}
	
	@Override
	public void onClick(View v) {
		long currentClickTime = System.currentTimeMillis();
		// lastClickTime starts at 0, so the first tap always passes; after a tap accepted at 1000
		// ms, one at 2500 ms is dropped and one at 3001 ms is accepted.
		if (currentClickTime - lastClickTime > 2000) {
			lastClickTime = System.currentTimeMillis();
		} else {
			return;
		}

		JSONObject jsonObject = new JSONObject();
		String mid;
		int snum;
		JSONArray jsonArray = new JSONArray();
		// Each cart item becomes {menu_id, number}.
		for (CartItem item : activity.menuItems) {
			JSONObject jsonObject2 = new JSONObject();
			mid = item.getMenuId();
			snum = item.getQuantity();
			try {
				jsonObject2.put("menu_id", mid);
				jsonObject2.put("number", snum);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			jsonArray.put(jsonObject2);
		}
		try {
			jsonObject.put("list", jsonArray);
			jsonObject.put("Meal_address_id", activity.info.get("address_id"));
			jsonObject.put("day", activity.info.get("day"));
		} catch (JSONException e) {
			e.printStackTrace();
		}

		// The reply comes back to the activity under payRequestCode while the "支付中..." progress
		// text shows.
		ApiRequests.requestAllPay(activity, Activity_Mymenu.payRequestCode, activity,
				"支付中...", jsonObject.toString());
	}

}
