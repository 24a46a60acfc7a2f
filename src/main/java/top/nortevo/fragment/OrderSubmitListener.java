/*
 * Turns the per-dish counts on DinerHomeFragment into an order request. Each dishCounts entry is
 * written as a string token onto the dish at the same index in dishes. Dishes whose token is
 * non-null and not "0" become selectedDishes. The request JSON carries one menu_id/number pair per
 * selected dish, plus locationId and the selected day in compact form.
 */
package top.nortevo.fragment;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.view.View;
import android.widget.Toast;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import top.nortevo.CBLApplication;
import top.nortevo.common.Logger;
import top.nortevo.model.MemberInfo;
import top.nortevo.net.ApiRequests;

/**
 * Builds the order from the per-dish counts and asks the server for its discount under the
 * fragment's extraRequestCode. Ordering for today is refused after 13:30.
 */
class OrderSubmitListener implements View.OnClickListener {
        OrderSubmitListener(final DinerHomeFragment fragment) {
            outer = fragment;
        }

        final DinerHomeFragment outer;

        @SuppressLint("ShowToast")
        @Override
        public void onClick(View v) {
            JSONObject json = new JSONObject();
            JSONArray jsonArray = new JSONArray();
            // dishes needs at least dishCounts.length entries. For example, counts {0, 2, 1} set
            // the tokens "0", "2" and "1".
            for (int i = 0; i < outer.dishCounts.length; i++) {
                Logger.info(CBLApplication.initialized, "数组", outer.dishCounts[i] + "");
                String count = outer.dishCounts[i] + "";
                outer.dishes.get(i).setToken(count);
            }
            // The cutoff applies when the chosen day is today's date.
            boolean forToday = outer.formatCompactDate(outer.today).equals(outer.formatCompactDate(outer.selectedDate));
            // For an order for today, 14:05 is refused by this branch and 13:31 by the next one.
            // At 13:30 or 13:00 neither branch matches and the order goes ahead; an order for
            // another day is never refused here.
            if (outer.today.getHours() > 13 && forToday) {
                new AlertDialog.Builder(outer.getActivity()).setTitle("提示").setMessage("今天13:30点已过,截至订餐！你可以预定今天以后的!").setNegativeButton("确定", null).show();
            } else if (outer.today.getHours() == 13 && outer.today.getMinutes() > 30 && forToday) {
                new AlertDialog.Builder(outer.getActivity()).setTitle("提示").setMessage("今天13:30 已过,截至订餐！你可以预定今天以后的!").setNegativeButton("确定", null).show();
            } else {
                // Rebuilt on every tap, so dishes set back to 0 since the last tap drop out. With
                // the counts above it holds the second and third dishes.
                outer.selectedDishes = new ArrayList<>();
                for (MemberInfo memberInfo : outer.dishes) {
                    // "0".equals tolerates a null token, so null tokens are skipped as well as
                    // zero counts.
                    if (!"0".equals(memberInfo.getToken()) && memberInfo.getToken() != null) {
                        outer.selectedDishes.add(memberInfo);
                    }
                    Logger.info(CBLApplication.initialized, "msg订单", memberInfo.getToken());
                }
                if (outer.selectedDishes.size() > 0) {
                    for (MemberInfo selectedDish : outer.selectedDishes) {
                        JSONObject dishJson = new JSONObject();
                        try {
                            // menu_id comes from getUserId, and number is the token string written
                            // above.
                            dishJson.put("menu_id", selectedDish.getUserId());
                            dishJson.put("number", selectedDish.getToken());
                        } catch (JSONException e1) {
                            e1.printStackTrace();
                        }
                        jsonArray.put(dishJson);
                    }
                    try {
                        json.put("list", jsonArray);
                        json.put("Meal_address_id", outer.locationId);
                        json.put("day", outer.formatCompactDate(outer.selectedDate));
                    } catch (JSONException e2) {
                        e2.printStackTrace();
                    }
                    Logger.info(CBLApplication.initialized, "第三代sad", json.toString());
                    // Passes the fragment as the listener and extraRequestCode as the request id,
                    // with the order JSON as the body.
                    ApiRequests.getEveryOrderDiscount(outer.getActivity(), outer.extraRequestCode, outer, "获取订单信息...", json.toString());
                } else {
                    // When nothing is selected, a toast is shown and no request is sent.
                    Toast.makeText(outer.getActivity(), "您还没选购！！！", 2000).show();
                }
            }

        }
    }
