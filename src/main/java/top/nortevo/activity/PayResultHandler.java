package top.nortevo.activity;

import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

/**
 * Handler implementation for processing alipay payment results.
 */
class PayResultHandler extends Handler {
    final Activity_Mymenu activity;

    PayResultHandler(Activity_Mymenu activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // PAY_FLAG carries the raw pay result string posted by PayRunnable, and CHECK_FLAG shows
        // `msg.obj` as a check result. Any other value is ignored.
        switch (msg.what) {
            case Activity_Mymenu.PAY_FLAG: {
                PayResult result = new PayResult((String) msg.obj);
                String resultStatus = result.resultStatus;

                // Only status "9000" leads to the delayed purchase confirmation. "8000" only shows
                // a toast, and every other status is reported as a cancel.
                if (TextUtils.equals(resultStatus, "9000")) {
                    // Prepare the purchase progress dialog
                    activity.progressDialog = new ProgressDialog(activity);
                    activity.progressDialog.setTitle("提示");
                    activity.progressDialog.setMessage("正在购买...");

                    // Confirm the purchase after a short delay
                    Handler main = new Handler();
                    // The new Handler binds to the looper of the thread running handleMessage.
                    // PurchaseConfirmTask therefore runs there, 1000 ms later.
                    main.postDelayed(new PurchaseConfirmTask(this), 1000);
                } else if (TextUtils.equals(resultStatus, "8000")) {
                    Toast.makeText(activity, "支付结果确认中", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(activity, "您取消了支付", Toast.LENGTH_SHORT).show();
                }
                break;
            }
            case Activity_Mymenu.CHECK_FLAG: {
                Toast.makeText(activity, "检查结果为：" + msg.obj, Toast.LENGTH_SHORT)
                        .show();
                break;
            }
            default:
                break;
        }
    }
}
