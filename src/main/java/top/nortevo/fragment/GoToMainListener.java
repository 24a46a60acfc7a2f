/*
 * Handles a click on an order row by calling the adapter's reorder for that position, then
 * starting MainActivity from the outer fragment and finishing the fragment's current activity.
 */
package top.nortevo.fragment;

import android.content.Intent;
import android.view.View;

import top.nortevo.MainActivity;

class GoToMainListener implements View.OnClickListener {
	final MyOrderFragment.OrderAdapter adapter;
	private final int position;

	GoToMainListener(final MyOrderFragment.OrderAdapter adapter,
			final int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		adapter.reorder(position);
		adapter.outer.startActivity(new Intent(adapter.outer
				.getActivity(), MainActivity.class));
		adapter.outer.getActivity().finish();
	}
}
