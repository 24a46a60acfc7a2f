/*
 * Sends the cancel-order request once the refund dialog is confirmed. The order-info activity,
 * reached through RefundClickListener, serves as context and as receiver of the result under
 * refundRequestCode, with orderJson serialized as the body.
 */
package top.nortevo.activity;

import android.content.DialogInterface;

import org.json.JSONObject;

import top.nortevo.net.ApiRequests;

class RefundConfirmListener implements DialogInterface.OnClickListener {
    final RefundClickListener owner;
    private final JSONObject orderJson;

    RefundConfirmListener(RefundClickListener outer, JSONObject orderJson) {
        owner = outer;
        this.orderJson = orderJson;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        /**** 退款请求 ****/
        ApiRequests.cancelOrder(owner.owner, Activity_OrderInfo.refundRequestCode, owner.owner,
                "", orderJson.toString());
    }
}
