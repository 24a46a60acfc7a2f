/*
 * Handles a tap on one location row. It stores that row's JSON under a per-user preference key,
 * makes the tapped location current in both the host fragment and the application, and shows its
 * address on the button. It then reloads today's data for the location's id and closes the popup.
 */
package top.nortevo.fragment;

import android.view.View;

import org.json.JSONException;

import top.nortevo.CBLApplication;
import top.nortevo.common.PrefsStore;
import top.nortevo.model.AddressInfo;

class ChooseItemClickListener implements View.OnClickListener {
	final ChooseItemAdapter	adapter;
	private final int		position;

	ChooseItemClickListener(final ChooseItemAdapter adapter, final int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(final View v) {
		PrefsStore ps = new PrefsStore(this.adapter.host.getActivity());
		try {
			// The key is the fixed prefix joined to the stored NOWUSER_STRING_SHADOW value;
			// listJson is read at the same position as locations, so the two must stay in the same
			// order.
			ps.putString("USU_LOC_USER" + ps.getString("NOWUSER_STRING_SHADOW"), this.adapter.host.listJson
					.getJSONObject(this.position).toString());
		} catch (JSONException e) {
			// A JSON failure is only logged, and the selection below still goes ahead.
			e.printStackTrace();
		}

		this.adapter.host.currentLocation = (AddressInfo) this.adapter.getItem(this.position);
		CBLApplication.currentAddress = this.adapter.host.currentLocation;
		this.adapter.host.myLocationButton.setText(this.adapter.host.currentLocation.getAddress());
		this.adapter.host.locationId = this.adapter.host.currentLocation.getAddressId();
		this.adapter.host.reloadToday(this.adapter.host.locationId);
		this.adapter.host.locationPopup.dismiss();
	}
}
