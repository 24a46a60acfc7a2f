/*
 * Shows red envelopes in one list with used and unused tabs. Each tab switch restyles both
 * buttons, records the choice in usedSelected and fetches the whole list again with request code 1
 * and the application token. onResult parses every item into allItems, then filters by use status
 * into visibleItems, which the adapter renders. setLoadingState, together with the empty and retry
 * layouts, decides which view is visible. The unused tab opens first, and the retry layout also
 * returns to it.
 */
package top.nortevo.fragment;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import top.nortevo.CBLApplication;
import top.nortevo.R;
import top.nortevo.common.CommonUtils;
import top.nortevo.model.RedEnvelope;
import top.nortevo.net.HttpHelper;
import top.nortevo.net.ResponseListener;

public class HongbaoFragment extends Fragment implements ResponseListener {
	/**
	 * amountView, timeView and infoView point at the views of the row the adapter built last, and
	 * each getView call overwrites them.
	 */
	private TextView					amountView;
	private TextView					timeView;
	private String						currencySymbol		= "￥";
	/**
	 * True while the used tab is chosen; onResult reads it when filtering, so it must be set
	 * before the request starts.
	 */
	private boolean						usedSelected;
	/**
	 * Every envelope parsed from the last successful response.
	 */
	private ArrayList<RedEnvelope>		allItems			= new ArrayList<RedEnvelope>();
	/**
	 * The subset the adapter shows, rebuilt from allItems on each successful response.
	 */
	private ArrayList<RedEnvelope>		visibleItems		= new ArrayList<RedEnvelope>();
	private LinearLayout				loadingLayout;
	private LinearLayout				emptyLayout;
	private LinearLayout				loadFailedLayout;
	private ListView					hongbaoList;
	private Button						usedTabButton;
	private Button						unusedTabButton;
	private TextView					infoView;
	private HongbaoAdapter				adapter;

	public HongbaoFragment() {
		super();
	}

	@Override
	public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_hongbao, container, false);
		this.emptyLayout = (LinearLayout) view.findViewById(R.id.nohbImg);
		this.usedTabButton = (Button) view.findViewById(R.id.look_used);
		this.unusedTabButton = (Button) view.findViewById(R.id.look_didnotused);
		this.loadingLayout = (LinearLayout) view.findViewById(R.id.isloading_hb);
		this.hongbaoList = (ListView) view.findViewById(R.id.my_hb);
		this.adapter = new HongbaoAdapter();
		this.hongbaoList.setAdapter(this.adapter);
		this.loadFailedLayout = (LinearLayout) view.findViewById(R.id.hb_loadfial);
		this.loadFailedLayout.setOnClickListener(new ReloadClickListener(this));
		this.usedTabButton.setOnClickListener(new UsedTabClickListener(this));
		this.unusedTabButton.setOnClickListener(new UnusedTabClickListener(this));
		// Called last because it touches both buttons and starts a load that later uses every
		// layout assigned above.
		this.showUnusedTab();
		return view;
	}

	private void loadHongbaoList() {
		// Hides the list, empty and retry layouts while the request runs.
		this.setLoadingState(true);
		// onResult matches request code 1.
		HttpHelper.request(this.getActivity(), 1, this, null, "websvr/SvrToken.ashx?fun=Query_red_envelope", null,
				CBLApplication.getToken());
	}

	@Override
	public void onResult(final int requestCode, final JSONObject resultContent, String errorDescription,
			final String errorDetail) {
		// A null result ends loading, shows the retry layout and toasts the error description.
		if (resultContent == null) {
			this.setLoadingState(false);
			this.loadFailedLayout.setVisibility(View.VISIBLE);
			CommonUtils.showToast(this.getActivity(), errorDescription);
		} else if (requestCode == 1) {
			try {
				errorDescription = resultContent.getString("msg");
				// Only "OK" fills the list; any other msg shows the retry layout and a toast, and the
				// previous items stay.
				if (errorDescription.equals("OK")) {
					this.setLoadingState(false);
					JSONArray jsonArray = resultContent.getJSONArray("list");
					// Clearing first makes a repeated load replace the list instead of appending
					// to it.
					this.allItems.clear();

					for (int i = 0; i < jsonArray.length(); ++i) {
						RedEnvelope re = new RedEnvelope();
						re.parseJson(jsonArray.get(i).toString());
						this.allItems.add(re);
					}

					this.visibleItems.clear();

					// "1" marks a used envelope, "0" an unused one
					for (RedEnvelope re : this.allItems) {
						if (this.usedSelected) {
							if (re.getUseStatus().equals("1")) {
								this.visibleItems.add(re);
							}
						} else if (re.getUseStatus().equals("0")) {
							this.visibleItems.add(re);
						}
					}

					this.adapter.notifyDataSetChanged();
					// The empty layout shows only after a successful load where nothing matches
					// the tab. For example, a list holding only status "1" items shows it on the
					// unused tab.
					if (this.visibleItems.size() == 0) {
						this.emptyLayout.setVisibility(View.VISIBLE);
					} else {
						this.emptyLayout.setVisibility(View.GONE);
					}
				} else {
					this.setLoadingState(false);
					this.loadFailedLayout.setVisibility(View.VISIBLE);
					CommonUtils.showToast(this.getActivity(), errorDescription);
				}
			} catch (JSONException e) {
				// On a JSON error only the stack trace is printed, and no layout is changed here.
				e.printStackTrace();
			}
		}

	}

	void showUsedTab() {
		this.usedTabButton.setBackgroundColor(this.getResources().getColor(R.color.orgrang));
		this.usedTabButton.setTextColor(Color.WHITE);
		this.unusedTabButton.setTextColor(this.getResources().getColor(R.color.orgrang));
		this.unusedTabButton.setBackgroundResource(R.drawable.time_title);
		// Set before loadHongbaoList so that the response is filtered for this tab.
		this.usedSelected = true;
		this.loadHongbaoList();
	}

	final void showUnusedTab() {
		this.unusedTabButton.setBackgroundColor(this.getResources().getColor(R.color.orgrang));
		this.unusedTabButton.setTextColor(Color.WHITE);
		this.usedTabButton.setTextColor(this.getResources().getColor(R.color.orgrang));
		this.usedTabButton.setBackgroundResource(R.drawable.time_title);
		// Set before loadHongbaoList so that unused items, those with status "0", are kept.
		this.usedSelected = false;
		this.loadHongbaoList();
	}

	/**
	 * Renders visibleItems. Each row shows the currency symbol with the amount, the envelope
	 * source and the receive date.
	 */
	@SuppressLint("ViewHolder")
	private class HongbaoAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return visibleItems.size();
		}

		@Override
		public Object getItem(final int position) {
			return visibleItems.get(position);
		}

		@Override
		public long getItemId(final int position) {
			// Every row reports id 0.
			return 0L;
		}

		@Override
		public View getView(final int position, final View convertView, final ViewGroup parent) {
			View v = LayoutInflater.from(getActivity()).inflate(R.layout.hb_list_item, null);
			amountView = (TextView) v.findViewById(R.id.hb_shue);
			infoView = (TextView) v.findViewById(R.id.hb_info);
			timeView = (TextView) v.findViewById(R.id.hb_time);
			amountView.setText(currencySymbol + visibleItems.get(position).getAmount());
			infoView.setText(visibleItems.get(position).getEnvelopeSource());
			timeView.setText(visibleItems.get(position).getReceiveDate());
			return v;
		}
	}

	/**
	 * Both branches hide the empty and retry layouts, so a caller must show them after this call,
	 * as onResult does.
	 */
	public void setLoadingState(final boolean isLoading) {
		if (isLoading) {
			this.loadingLayout.setVisibility(View.VISIBLE);
			this.emptyLayout.setVisibility(View.GONE);
			this.hongbaoList.setVisibility(View.GONE);
			this.loadFailedLayout.setVisibility(View.GONE);
		} else {
			this.loadingLayout.setVisibility(View.GONE);
			this.hongbaoList.setVisibility(View.VISIBLE);
			this.emptyLayout.setVisibility(View.GONE);
			this.loadFailedLayout.setVisibility(View.GONE);
		}
	}
}
