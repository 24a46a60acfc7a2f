/*
 * Builds the left navigation drawer. It shows a header with the user's name, points, balance and
 * app version, and an eight-row menu whose clicks are passed to the host activity. A network
 * change triggers requestUserInfo. A successful reply is saved to CBLApplication.userAccount and
 * broadcast with isNeedConn "false", which UserInfoUpdateReceiver turns into bindUserInfo, so the
 * header refreshes from the stored account.
 */
package top.nortevo.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.TypedArray;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import top.nortevo.CBLApplication;
import top.nortevo.R;
import top.nortevo.adapter.DrawerListAdapter;
import top.nortevo.common.CommonUtils;
import top.nortevo.common.Logger;
import top.nortevo.model.SelectableItem;
import top.nortevo.net.HttpHelper;
import top.nortevo.net.ResponseListener;

/**
 * Fragment menu Of Main The Left Menu
 * 
 * Notes: The class file is main menu.
 */
public class LeftMenuFragment extends Fragment implements
		AdapterView.OnItemClickListener, ResponseListener {

	/**
	 * Implemented by the host activity; it receives the clicked row index and the title at that
	 * index of nav_drawer_items.
	 */
	public static interface OnMenuSelectListener {
		public void onMenuItemSelected(int index, String menuTitle);
	}

	private OnMenuSelectListener listener;
	private TextView usernameText, usertitleText, userpointsText,
			userbalanceText, versionText;
	private ListView menuList;
	private String[] menuItems;
	private TypedArray icons;
	private ArrayList<SelectableItem> menuEntries;
	private DrawerListAdapter menuAdapter;
	/**
	 * Last clicked row, or -1 before any click; initMenu reads it to restore the checked row when
	 * the view is rebuilt.
	 */
	private int selectedIndex = -1;
	private BroadcastReceiver networkReceiver;
	private BroadcastReceiver updateReceiver;

	@Override
	public void onAttach(Activity activity) {
		// The host activity must implement OnMenuSelectListener, or attaching throws
		// ClassCastException.
		try {
			listener = (OnMenuSelectListener) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString()
					+ " must implement OnResolveTelsCompletedListener");
		}
		super.onAttach(activity);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Both receivers hold this fragment and stay registered with the activity until onDestroy.
		networkReceiver = new NetworkChangeReceiver(this);
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
		intentFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
		intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		getActivity().registerReceiver(networkReceiver, intentFilter);
		
		updateReceiver = new UserInfoUpdateReceiver(this);
		IntentFilter updateFilter = new IntentFilter();
		// Same action string that onResult broadcasts, which closes the refresh loop.
		updateFilter.addAction("com.cbl.intent.filter.update");
		getActivity().registerReceiver(updateReceiver, updateFilter);
		
		View view = inflater.inflate(R.layout.fragment_menu, null);
		usernameText = (TextView) view.findViewById(R.id.menu_username);
		usertitleText = (TextView) view.findViewById(R.id.menu_usertitle);
		userpointsText = (TextView) view.findViewById(R.id.menu_userpoints);
		userbalanceText = (TextView) view.findViewById(R.id.menu_userbalance);
		versionText = (TextView) view.findViewById(R.id.versionCode);

		bindUserInfo();
		initMenu(view);

		return view;
	}

	/**
	 * Fills the header from the installed package's versionName, shown as "null" when absent, and
	 * from CBLApplication.userAccount; it reads stored values only and sends no request.
	 */
	void bindUserInfo() {
		PackageManager pm = getActivity().getPackageManager();
		try {
			PackageInfo pi = pm.getPackageInfo(
					getActivity().getPackageName(), PackageManager.GET_ACTIVITIES);
			if (pi != null) {
				String versionName = pi.versionName == null ? "null"
						: pi.versionName;
				versionText.setText("版本号:" + versionName);
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		usernameText.setText(CBLApplication.userAccount.getUserName());
		userpointsText.setText(CBLApplication.userAccount.getUserPoints());
		userbalanceText.setText(CBLApplication.userAccount.getUserBalance());
	}

	/**
	 * Pairs the first eight titles of nav_drawer_items with the icons at the same indexes of
	 * nav_drawer_icons. menuItems needs at least eight entries or ArrayIndexOutOfBoundsException
	 * is thrown, and an icon slot that is not a resource gives -1.
	 */
	private void initMenu(View view) {
		menuList = (ListView) view.findViewById(R.id.left_menu);
		menuItems = getResources()
				.getStringArray(R.array.nav_drawer_items);
		icons = getResources().obtainTypedArray(R.array.nav_drawer_icons);
		menuEntries = new ArrayList<SelectableItem>();
		menuEntries.add(new SelectableItem(menuItems[0], icons.getResourceId(0,
				-1)));
		menuEntries.add(new SelectableItem(menuItems[1], icons.getResourceId(1,
				-1)));
		menuEntries.add(new SelectableItem(menuItems[2], icons.getResourceId(2,
				-1)));
		menuEntries.add(new SelectableItem(menuItems[3], icons.getResourceId(3,
				-1)));
		menuEntries.add(new SelectableItem(menuItems[4], icons.getResourceId(4,
				-1)));
		menuEntries.add(new SelectableItem(menuItems[5], icons.getResourceId(5,
				-1)));
		menuEntries.add(new SelectableItem(menuItems[6], icons.getResourceId(6,
				-1)));
		menuEntries.add(new SelectableItem(menuItems[7], icons.getResourceId(7,
				-1)));
		// The TypedArray is recycled once its ids are copied into the entries and must not be read
		// afterwards.
		icons.recycle();
		menuAdapter = new DrawerListAdapter(getActivity(),
				menuEntries);
		menuList.setAdapter(menuAdapter);
		menuList.setOnItemClickListener(this);
		// With no earlier click, selectedIndex is -1 and row -1 + 1 = 0 is checked; otherwise the
		// last clicked row is restored, so a stored 3 checks row 3.
		if (selectedIndex != -1) {
			menuList.setItemChecked(selectedIndex, true);
			menuList.setSelection(selectedIndex);
		} else {
			menuList.setItemChecked(selectedIndex + 1, true);
			menuList.setSelection(selectedIndex + 1);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Checks the row, notifies the host with the title at the same index, then remembers the
		// row for restoring after the view is recreated.
		menuList.setItemChecked(position, true);
		menuList.setSelection(position);
		if (listener != null) {
			listener.onMenuItemSelected(position, menuItems[position]);
		}
		selectedIndex = position;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Receivers are removed here while the fragment still has its activity, since onDetach
		// only follows onDestroy.
		getActivity().unregisterReceiver(updateReceiver);
		getActivity().unregisterReceiver(networkReceiver);
	}

	/**
	 * Request id 1 is the only id onResult handles, and the call carries CBLApplication's token.
	 */
	final void requestUserInfo() {
		HttpHelper.request(getActivity(), 1, this, null,
				"websvr/SvrToken.ashx?fun=userInfor", null, CBLApplication.getToken());
	}

	@Override
	public void onResult(int requestId, JSONObject res, String msg,
			String errorDetail) {
		// A null response means the request failed; only msg is logged and the header keeps its
		// current values.
		if (res == null)
			Logger.warn(CBLApplication.initialized, "msg_uinfo", msg);
		else if (requestId == 1) {
			try {
				final String result = res.getString("msg");
				// Any msg other than "OK" is shown as a toast and nothing is saved.
				if (!result.equals("OK")) {
					CommonUtils.showToast(getActivity(), result);
				} else {
					// The whole response JSON is stored. Broadcasting "false" makes
					// UserInfoUpdateReceiver rebind rather than request again, which "true" would
					// do.
					CBLApplication.userAccount.saveUserInfo(res.toString());
					
					Intent intent = new Intent("com.cbl.intent.filter.update");
					intent.putExtra("isNeedConn", "false");
					getActivity().sendBroadcast(intent);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
}
