package top.nortevo.activity;

import android.os.Message;

import com.alipay.sdk.app.PayTask;

/**
 * Runnable implementation for triggering alipay pop-up.
 */
class PayRunnable implements Runnable {
	
	final Activity_Mymenu activity;
	private final String payInfo;

	PayRunnable(Activity_Mymenu activity, String payInfo) {
		this.activity = activity;
		this.payInfo = payInfo;
	}

	/**
	 * PayTask.pay blocks until the payment finishes, so run this off the main thread. The result
	 * string reaches PayResultHandler as `what` PAY_FLAG.
	 */
	@Override
	public void run() {
		// Construct PayTask object
		PayTask alipay = new PayTask(activity);
		// Call pay method
		String result = alipay.pay(payInfo);
		// Build Message, set result as msg.obj
		Message msg = new Message();
		msg.what = Activity_Mymenu.PAY_FLAG;
		msg.obj = result;
		activity.handler.sendMessage(msg);
	}
}
