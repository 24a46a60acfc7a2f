/*
 * Handles a refund tap on an order. Only an unreceived order with status "1" gets past the checks,
 * and on the meal day itself not from 10:00 on; every other case shows a toast and stops. A
 * confirmation dialog is then shown, and its confirm button hands a JSON body holding the order id
 * to RefundConfirmListener, which sends the cancel request.
 */
package top.nortevo.activity;

import android.app.AlertDialog;
import android.view.View;
import android.widget.Toast;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

class RefundClickListener implements View.OnClickListener {
    final Activity_OrderInfo owner;

    RefundClickListener(Activity_OrderInfo outer) {
        owner = outer;
    }

    @Override
    public void onClick(View v) {
        // 退款
        if (owner.timeDay == null) return; // the order's details have not arrived
        String day = owner.timeDay;
        SimpleDateFormat formatter = new SimpleDateFormat("");
        try {
            // receiveStatus "0" continues to the status and time checks, "1" and every other value
            // stop with a toast.
            if (owner.receiveStatus.equals("0")) {
                if (!owner.orderStatus.equals("1")) {
                    Toast.makeText(owner, "您的订单已经退订了！",
                            2000).show();
                    return;
                }
                Date d = formatter.parse(day);
                // Cancelling is refused only on the meal day from 10:00 on; earlier hours or any
                // other day fall through to the dialog.
                if (owner.dayFormat.format(new Date()).equals(owner.dayFormat.format(d)) && new Date().getHours() >= 10) {
                    Toast.makeText(owner, "正在配送您的餐饮,不支持退订",
                            2000).show();
                    return;
                }
            } else if (owner.receiveStatus.equals("1")) {
                Toast.makeText(owner, "您的订单已经领取了！",
                        2000).show();
                return;
            }else {
                Toast.makeText(owner, "您的订单已经过期了！",
                        2000).show();
                return;
            }
        } catch (ParseException e1) {
            e1.printStackTrace();
        }

        // The body carries only order_id.
        final JSONObject orderJson = new JSONObject();
        try {
            orderJson.put("order_id", owner.orderId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The negative button confirms, through RefundConfirmListener; the positive button has no
        // listener and just closes the dialog.
        new AlertDialog.Builder(owner).setTitle("")
                .setMessage("")
                .setNegativeButton("",
                        new RefundConfirmListener(this, orderJson))
                .setPositiveButton("", null).show();

    }

}
