/*
 * Click handler that opens Activity_OrderInfo for one order row with the same extras and request
 * code as OpenOrderInfoListener. Its onClick shows no toast.
 */
package top.nortevo.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import top.nortevo.activity.Activity_OrderInfo;

class OpenOrderInfoWithToastListener implements View.OnClickListener {
	final MyOrderFragment.OrderAdapter adapter;
	private final int position;

	OpenOrderInfoWithToastListener(
			final MyOrderFragment.OrderAdapter adapter, final int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@SuppressLint("ShowToast")
	@Override
	public void onClick(View v) {
		Intent intent = new Intent(adapter.outer.getActivity(),
				Activity_OrderInfo.class);
		Bundle bundle = new Bundle();
		bundle.putString("orderid",
				adapter.outer.orders.get(position).getUserId());
		bundle.putInt("id", position);
		intent.putExtras(bundle);
		// Starting through the fragment delivers the result with request code 456 to the
		// fragment's onActivityResult.
		adapter.outer.startActivityForResult(intent, 456);
	}
}
