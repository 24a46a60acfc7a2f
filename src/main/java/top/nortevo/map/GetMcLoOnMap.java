/*
 * Shows a map of shops near the device and lets the user pick one. onResume starts a
 * LocationTracker, and the map hands this activity its location callback through activate. Each
 * accepted fix makes the tracker store its coordinates and call requestShopList. The response
 * arrives in onResult with mark 1 and fills shopList, and addMarkers puts one marker per shop on
 * the map. A marker click matches the marker's title to a shop address and opens a popup with the
 * shop image, address and distance. Its confirm button, a ConfirmClickListener, returns the chosen
 * shop and closes the screen.
 */
package top.nortevo.map;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.PaintDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdate;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.LocationSource;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.text.DecimalFormat;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import top.nortevo.R;
import top.nortevo.common.BitmapDiskCache;
import top.nortevo.common.CommonUtils;
import top.nortevo.common.FadeInImageListener;
import top.nortevo.net.HttpHelper;
import top.nortevo.net.ResponseListener;

public class GetMcLoOnMap extends Activity implements
		AMap.InfoWindowAdapter, AMap.OnInfoWindowClickListener, AMap.OnMapLoadedListener,
		AMap.OnMarkerClickListener, LocationSource, ResponseListener {
	private LocationTracker locationTracker;
	private MapView mapView;
	private AMap aMap;
	private OnLocationChangedListener locationListener;
	/**
	 * Equatorial radius in kilometres, so calculateDistance returns kilometres.
	 */
	private static final double EARTH_RADIUS = 6378.137;
	/**
	 * Stays null until the first successful shop-list response, and is replaced on each later one;
	 * addMarkers and onMarkerClick read it.
	 */
	JSONArray shopList = null;
	BitmapDiskCache diskCache = new BitmapDiskCache();
	private ImageLoader imageLoader;
	DisplayImageOptions displayOptions;
	private ImageLoadingListener imageLoadingListener = new FadeInImageListener();
	/**
	 * Package-visible so ConfirmClickListener can dismiss it; onMarkerClick clears it so each
	 * click builds a fresh popup.
	 */
	PopupWindow popupWindow;

	/**
	 * Read by LocationTracker, which drops fixes while this is null and forwards accepted fixes to
	 * it.
	 */
	public OnLocationChangedListener getLocationListener() {
		return locationListener;
	}

	public void setLocationListener(OnLocationChangedListener locationListener) {
		this.locationListener = locationListener;
	}

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.amap_machine);
		// 图片加载选项
		displayOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.defaultimg).showImageForEmptyUri(R.drawable.defaultimg)
				.showImageOnFail(R.drawable.defaultimg).cacheInMemory(true).cacheOnDisc(true)
				.displayer(new RoundedBitmapDisplayer(20)).build();
		imageLoader = ImageLoader.getInstance();
		// The shared loader must be initialised before displayImage is called in showShopPopup.
		imageLoader.init(ImageLoaderConfiguration.createDefault(GetMcLoOnMap.this));
		mapView = (MapView) findViewById(R.id.map);
		// The MapView must get onCreate before initMap calls getMap.
		mapView.onCreate(savedInstanceState);
		initMap();
		// 设置ActionBar图标
		getActionBar().setLogo(R.drawable.actionbar_icon);
		Drawable titleBgDrawable = getResources().getDrawable(
				R.drawable.actionbar_title);
		getActionBar().setBackgroundDrawable(titleBgDrawable);
	}

	private void initMap() {
		if (aMap == null) {
			aMap = mapView.getMap();
		}
		aMap.setOnMapLoadedListener(this);
		aMap.setOnMarkerClickListener(GetMcLoOnMap.this);
		aMap.setOnInfoWindowClickListener(GetMcLoOnMap.this);
		aMap.setInfoWindowAdapter(GetMcLoOnMap.this);
		// Registering this activity as location source, then enabling my-location, makes the map
		// call activate with the listener the tracker needs.
		aMap.setLocationSource(GetMcLoOnMap.this);
		// Starting camera position, used until the map zooms in onMapLoaded.
		aMap.moveCamera(CameraUpdateFactory.newLatLng(new LatLng(30.576739, 114.317301)));
		aMap.getUiSettings().setMyLocationButtonEnabled(true);
		aMap.setMyLocationEnabled(true);
	}

	//门店列表请求
	public void requestShopList() {
		// When no tracker exists, jsonStr stays null but the request is still sent.
		String jsonStr = null;
		if (locationTracker != null) {
			JSONObject jsonObject = new JSONObject();
			try {
				jsonObject.put("longitudeMin", "0");
				jsonObject.put("longitudeMax", "");
				jsonObject.put("latitudeMin", "0");
				jsonObject.put("latitudeMax", "");
			} catch (JSONException e) {

			}
			jsonStr = jsonObject.toString();

		} else {
			Toast.makeText(this, "", Toast.LENGTH_LONG).show();
		}
		// Mark 1 tags this request; onResult only handles responses carrying that mark.
		HttpHelper.request(GetMcLoOnMap.this, 1, this, null, "", jsonStr, null);
	}

	@Override
	protected void onResume() {
		super.onResume();
		mapView.onResume();
		// A new tracker is made on every resume because onPause stops the previous one through
		// deactivate.
		locationTracker = new LocationTracker(GetMcLoOnMap.this);
		locationTracker.startLocation();
	}

	@Override
	protected void onPause() {
		super.onPause();
		mapView.onPause();
		// Stops location updates while paused, so no shop requests are sent from the background.
		deactivate();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		mapView.onSaveInstanceState(outState);
		// 保存地图当前的状态
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mapView.onDestroy();
	}

	@Override
	public void onInfoWindowClick(Marker marker) {
	}

	/**
	 * 激活定位时保存回调
	 */
	@Override
	public void activate(OnLocationChangedListener listener) {
		locationListener = listener;
	}

	/**
	 * 停止定位
	 */
	@Override
	public void deactivate() {
		if (locationTracker != null) {
			locationTracker.stopLocation();
		}
	}

	/**
	 * 添加门店的标记到地图上
	 */
	public void addMarkers() {
		// Adds a marker for each shop on every call without removing earlier markers; a shop whose
		// coordinates or address fail to parse is skipped and the loop continues.
		for (int i = 0; i < shopList.length(); i++) {
			try {
				aMap.addMarker(new MarkerOptions()
						.position(new LatLng(
								Double.valueOf(shopList.getJSONObject(i)
										.getString("latitude")),
								Double.valueOf(shopList.getJSONObject(i)
										.getString("longitude"))))
						.title(shopList.getJSONObject(i).getString("address"))
						.icon(BitmapDescriptorFactory
								.fromResource(R.drawable.food_marker)));
			} catch (NumberFormatException e) {
				e.printStackTrace();
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public View getInfoContents(Marker marker) {
		// Returning null from both adapter methods leaves the info window to the map's default
		// rendering of the marker title.
		return null;
	}

	@Override
	public View getInfoWindow(Marker marker) {
		return null;
	}

	/**
	 * 当地图加载完成后的回调方法
	 */
	@Override
	public void onMapLoaded() {
		// Zooms once the map has loaded, keeping the centre set in initMap.
		CameraUpdate cameraUpdate = CameraUpdateFactory.zoomTo(11f);
		aMap.animateCamera(cameraUpdate);
	}

	/**
	 * 点击地图上的标记后的回调方法
	 */
	@Override
	public boolean onMarkerClick(Marker marker) {
		if (marker != null && aMap != null) {
			marker.showInfoWindow();
			try {
				// The first shop whose address equals the marker title is chosen, so shops sharing
				// an address all open the first one's popup.
				for (int i = 0; i < shopList.length(); i++) {
					if (marker.getTitle().equals(
							shopList.getJSONObject(i).getString("address"))) {
						if (popupWindow != null) {
							// Clearing the old popup makes showShopPopup build a new one with this
							// shop's image, address, distance and JSON.
							popupWindow = null;
						}
						showShopPopup(shopList.getJSONObject(i).getString(
								"address_img"),
								shopList.getJSONObject(i).getString("address"),
								marker.getPosition(), shopList.getJSONObject(i)
										.toString());
						break;
					}
				}
			} catch (NumberFormatException e) {
				e.printStackTrace();
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		// Returning true marks the click as handled by this listener.
		return true;
	}

	/**
	 * 点击地图后显示门店概要信息
	 */
	@SuppressLint("NewApi")
	public Boolean showShopPopup(String urlStr, String loc, LatLng latlng,
			String shopInfo) {
		WindowManager windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
		Rect outRect = new Rect();
		getWindow()
				.getDecorView()
				.getWindowVisibleDisplayFrame(outRect);
		// The content and the confirm listener are set only when building a new popup; an existing
		// popup is shown again unchanged.
		if (popupWindow == null) {
			View popupView = ((LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE))
					.inflate(R.layout.pop_selectmcdes, null);
			ImageView mcDesPic = (ImageView) popupView
					.findViewById(R.id.mc_des_pic);
			TextView mcDesLoc = (TextView) popupView
					.findViewById(R.id.mc_des_loc);
			TextView mcDesDistant = (TextView) popupView
					.findViewById(R.id.mc_des_distant);
			Button mcDesSelect = (Button) popupView
					.findViewById(R.id.confirm_select);
			mcDesSelect.setOnClickListener(new ConfirmClickListener(GetMcLoOnMap.this, shopInfo));
			if (urlStr != null) {
				String imageUrl = "" + urlStr;
				imageLoader.displayImage(imageUrl, mcDesPic, displayOptions,
						imageLoadingListener);
			}
			mcDesLoc.setText(loc);
			// Distance in kilometres from the shop to the tracker's last stored fix.
			mcDesDistant.setText("" + calculateDistance(latlng,new LatLng(locationTracker.getLatitude(),locationTracker.getLongitude())) + "");
			// Half the screen wide; as tall as the screen minus the action bar and the top inset
			// of the visible frame, which is usually the status bar.
			popupWindow = new PopupWindow(popupView,
					windowManager.getDefaultDisplay().getWidth() / 2,
					windowManager.getDefaultDisplay().getHeight()
							- getActionBar().getHeight() - outRect.top);
		}
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		popupWindow.setBackgroundDrawable(new PaintDrawable());
		popupWindow.setAnimationStyle(R.style.Animleft);
		int[] location = new int[2];
		mapView.getLocationOnScreen(location);
		// 在parent的x,y位置显示弹窗
		popupWindow.showAtLocation(mapView, Gravity.NO_GRAVITY,
				location[0] + mapView.getWidth(), location[1]);
		return true;
	}

	/**
	 * Returns sin²(θ/2), the haversine of an angle given in radians.
	 */
	private static double HaverSin(double theta) {
		double v = Math.sin(theta / 2);
		return v * v;
	}

	private static double ConvertDegreesToRadians(double degrees) {
		return degrees * Math.PI / 180;
	}

	/**
	 * 测量两个经纬度之间的距离
	 * 
	 * @param start
	 *            一个经纬度
	 * @param end
	 *            另一个经纬度
	 * @return 距离
	 */
	public static String calculateDistance(LatLng start, LatLng end) {
		// Haversine formula: for two points one degree of latitude apart on the same meridian, h =
		// sin²(0.5°), so distance = 2·6378.137·0.5° in radians ≈ 111.32 km, shown as "111.3".
		double lat1 = start.latitude;
		double lon1 = start.longitude;
		double lat2 = end.latitude;
		double lon2 = end.longitude;

		double radLatitude1 = ConvertDegreesToRadians(lat1);
		double radLatitude2 = ConvertDegreesToRadians(lat2);
		double radLongitude1 = ConvertDegreesToRadians(lon1);
		double radLongitude2 = ConvertDegreesToRadians(lon2);

		double vLatitude = radLatitude1 - radLatitude2;
		double vLongitude = radLongitude1 - radLongitude2;
		double h = HaverSin(vLatitude)
				+ Math.cos(radLatitude1) * Math.cos(radLatitude2)
				* HaverSin(vLongitude);
		double distance = 2 * EARTH_RADIUS * Math.asin(Math.sqrt(h));

		// Rounds to four decimals and then formats to one; the "#.0" pattern drops the leading
		// zero, so 0.4567 km becomes ".5".
		double round = Math.round(distance * 10000) / 10000.0;
		DecimalFormat df = new DecimalFormat("#.0");
		return df.format(round);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Finishes on back, then still passes the key on to the default handling.
			this.finish();
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onResult(int mark, JSONObject jsonObject, final String errorMessage,
			String errorDetail) {
		if (mark == 1) {
			try {
				String msg = jsonObject.getString("msg");
				// A non-empty msg is shown as a toast and no markers are added; otherwise the list
				// field becomes shopList.
				if (!msg.equals("")) {
					CommonUtils.showToast(GetMcLoOnMap.this, msg);
				} else {
					shopList = jsonObject.getJSONArray("list");
					if (shopList != null) {
						addMarkers();
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
}
