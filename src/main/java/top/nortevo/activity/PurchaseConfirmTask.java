package top.nortevo.activity;

/**
 * Runnable implementation for confirming the successful purchase of an order.
 * Posted with a delay by {@link PayResultHandler}.
 *
 */
class PurchaseConfirmTask implements Runnable {
	final PayResultHandler handler;

	PurchaseConfirmTask(PayResultHandler handler) {
		this.handler = handler;
	}

	@Override
	public void run() {
		// payOrderId is read when the task runs, 1000 ms after posting.
		top.nortevo.net.ApiRequests.checkBuySuccess(handler.activity, Activity_Mymenu.orderRequestCode,
				handler.activity, "正在确认购买。。。", handler.activity.payOrderId);
	}
}
