/*
 * Supplies the rows of a location-choice list from the host fragment's locations list, reading
 * that list on every call so the count and rows follow whatever the host currently holds. Each row
 * shows one address and gets a click listener bound to its position, and that listener performs
 * the selection.
 */
package top.nortevo.fragment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import top.nortevo.R;

class ChooseItemAdapter extends BaseAdapter {
	final DinerHomeFragment	host;

	ChooseItemAdapter(final DinerHomeFragment context) {
		super();
		this.host = context;
	}

	@Override
	public long getItemId(int position) {
		// The id is the address id parsed as a long, so a non-numeric address id throws
		// NumberFormatException here.
		return Long.parseLong(this.host.locations.get(position).getAddressId());
	}

	@Override
	public Object getItem(final int position) {
		return this.host.locations.get(position);
	}

	@Override
	public int getCount() {
		return host.locations.size();
	}

	@Override
	public View getView(final int position, final View convertView, final ViewGroup parent) {
		LayoutInflater inflater = (LayoutInflater) host.getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// A new row is inflated on every call and convertView is ignored, so no row view is
		// reused.
		View pop_item = inflater.inflate(R.layout.pop_choosemc_item, null);
		TextView s = (TextView) pop_item.findViewById(R.id.pop_chooselist_item);
		s.setText(host.locations.get(position).getAddress());
		s.setOnClickListener(new ChooseItemClickListener(this, position));
		return pop_item;
	}
}
