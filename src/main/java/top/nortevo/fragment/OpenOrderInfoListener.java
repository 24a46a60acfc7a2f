/*
 * Click handler that opens Activity_OrderInfo for one order row. It passes the row's getUserId
 * value as "orderid" and its position as "id", and starts the activity for a result.
 */
package top.nortevo.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import top.nortevo.activity.Activity_OrderInfo;

class OpenOrderInfoListener implements View.OnClickListener {
	final MyOrderFragment.OrderAdapter adapter;
	private final int position;

	OpenOrderInfoListener(final MyOrderFragment.OrderAdapter adapter,
			final int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@SuppressLint({ "SimpleDateFormat", "InflateParams" })
	@Override
	public void onClick(View v) {
		Intent intent = new Intent(adapter.outer.getActivity(),
				Activity_OrderInfo.class);
		Bundle bundle = new Bundle();
		bundle.putString("orderid",
				adapter.outer.orders.get(position).getUserId());
		bundle.putInt("id", position);
		intent.putExtras(bundle);
		// Starting through the fragment rather than its activity delivers the result, tagged with
		// request code 456, to the fragment's onActivityResult.
		adapter.outer.startActivityForResult(intent, 456);
	}
}
