// Stand-in for the Alipay SDK (a billing service, not served by any registry): every payment
// answers as cancelled by the user. Only a test's own call to answerPaidForTest changes that.
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {
    private static boolean paid = false;

    public PayTask(Activity activity) {
    }

    public static void answerPaidForTest(boolean answerPaid) {
        paid = answerPaid;
    }

    public String pay(String orderInfo) {
        if (paid) {
            return "resultStatus={9000};memo={};result={" + orderInfo + "}";
        }
        return "resultStatus={6001};memo={用户取消};result={}";
    }
}
