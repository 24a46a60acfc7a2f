/*
 * Shows a day-by-day dish menu for a chosen location, with a rotating banner, and opens
 * Activity_Mymenu with the order once a reply reports OK. onCreateView builds the views, restores
 * the location and sends two requests: code 3, whose reply fills the banner, and code 1, whose
 * reply fills the location list and then asks for today's menu under menuRequestCode. Day buttons
 * and horizontal swipes both go through selectDate, which asks for another day's menu. Every reply
 * comes back to onResult, which branches on the request code. The fields dishes, dishCounts,
 * activities, selectedDate and locationId are shared by onResult, the adapters and the listeners.
 */
package top.nortevo.fragment;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.PaintDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.Serializable;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import top.nortevo.CBLApplication;
import top.nortevo.R;
import top.nortevo.activity.Activity_Mymenu;
import top.nortevo.model.AddressInfo;
import top.nortevo.model.MemberInfo;
import top.nortevo.model.PromoteInfo;
import top.nortevo.component.AutoScrollViewPager;
import top.nortevo.component.viewpagerindicator.CirclePageIndicator;
import top.nortevo.config.AppConstants;
import top.nortevo.net.ApiRequests;
import top.nortevo.net.HttpHelper;
import top.nortevo.net.ResponseListener;
import top.nortevo.common.BitmapDiskCache;
import top.nortevo.common.FadeInImageListener;
import top.nortevo.common.FileUtils;
import top.nortevo.common.Logger;
import top.nortevo.common.PrefsStore;
import top.nortevo.common.ScreenUtil;

/**
 * The fragment passes itself as the listener to each request it sends, and onResult tells the
 * replies apart only by their request code.
 */
@SuppressLint({ "SimpleDateFormat", "InflateParams" })
public class DinerHomeFragment extends Fragment implements ResponseListener{
	ListView dinerList;
	PrefsStore localStore;
	// Chosen portion count per dish, indexed like dishes. onResult allocates it as zeros sized to
	// the new list, and selectDate sets it to null while another day loads.
	int[] dishCounts;
	JSONArray listJson;
	private com.nostra13.universalimageloader.core.ImageLoader imageLoader;
	// Display options for banner images, with the topimg placeholder and 5-pixel rounded corners.
	// optionsImpThree is the same for dish thumbnails but uses the mini placeholder.
	com.nostra13.universalimageloader.core.DisplayImageOptions optionsImpTwo;
	com.nostra13.universalimageloader.core.DisplayImageOptions optionsImpThree;
	// The three banner pages and their image views are index-aligned, so showBanners puts banner
	// entry i into imageViews.get(i).
	private ArrayList<View> pageViews;
	private ArrayList<ImageView> imageViews;
	
	private Button beforeDayButton;
	private Button afterDayButton;
	private TextView todayText;
	private TextView noMenuText;
	private Button commitButton;
	private LinearLayout menuListLayout;
	private LinearLayout loadingLayout;
	private LinearLayout netFailLayout;
	private LinearLayout webLayout;
	private LinearLayout allMenuLayout;
	private LinearLayout noMenuLayout;

	Button chooseLocationButton;
	Button myLocationButton;
	// Sent as the Serializable myorder extra when an order reply reports OK.
	List<MemberInfo> selectedDishes;
	Map<String,String> orderInfo;
	// Minimum horizontal travel in raw pixels, from touch down to touch up, for a swipe to change
	// the day. The vertical travel must also stay under 100.
	private final int swipeThreshold = 150;
	List<MemberInfo> dishes = new ArrayList<MemberInfo>();
	BitmapDiskCache diskCache = new BitmapDiskCache();
	// Holds the creation time with its time of day, not midnight, so the midnight dates from
	// previousDay and nextDay compare against it as DayClickListener shows.
	Date today = new Date();
	Date selectedDate = new Date();
	// canGoPrevDay is 0 when the selected day is today; canGoNextDay is 1 when the selected day is
	// past the booking window.
	private int canGoPrevDay = 0;
	private int canGoNextDay = 0;
	RelativeLayout dimLayout = null;
	PopupWindow locationPopup = null;
	// Each code 1 reply appends to this list; its first entry becomes currentLocation when no
	// address is known yet.
	ArrayList<AddressInfo> locations = new ArrayList<AddressInfo>();
	// Each code 3 reply appends here, and showBanners draws the list again from index zero.
	ArrayList<PromoteInfo> bannerMessages = new ArrayList<PromoteInfo>();
	
	// location Info
	String locationId = "";
	// Starts empty and is replaced by the application-wide address, a stored address, a picked
	// address or the first listed location, in that order of precedence across the lifecycle.
	AddressInfo currentLocation = new AddressInfo();
	
	// touch location
	private int touchDownX = 0;
	// Raw screen coordinates of the last ACTION_DOWN. As fragment fields they are shared by both
	// SwipeTouchListener instances.
	private int touchDownY = 0;
	
	// Request code
	private final int menuRequestCode = 156;
	final int extraRequestCode = 4565;
	
	// Only the first failed reply shows an alert; it is only ever incremented, so later failures
	// show just the retry layout.
	private int errorCount = 0;
	private com.nostra13.universalimageloader.core.listener.ImageLoadingListener animateFirstListener = new FadeInImageListener();
	// Badges come from the first menu reply that carries any. Because it is filled only while
	// empty, every later menu shows the same badges.
	private List<ActivityBadge> activities = new ArrayList<ActivityBadge>();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		optionsImpTwo = new com.nostra13.universalimageloader.core.DisplayImageOptions.Builder()
		.showImageOnLoading(R.drawable.topimg).showImageForEmptyUri(R.drawable.topimg).showImageOnFail(R.drawable.topimg)
		.cacheInMemory(true).cacheOnDisc(true).displayer(new com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer(5)).build();

		optionsImpThree = new com.nostra13.universalimageloader.core.DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.mini).showImageForEmptyUri(R.drawable.mini).showImageOnFail(R.drawable.mini).cacheInMemory(true)
				.cacheOnDisc(true).displayer(new com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer(5)).build();
		imageLoader = com.nostra13.universalimageloader.core.ImageLoader.getInstance();
		// The loader is the library-wide singleton, initialised here with its default
		// configuration before any displayImage call.
		imageLoader.init(com.nostra13.universalimageloader.core.ImageLoaderConfiguration.createDefault(getActivity()));
				
		View fragView = inflater.inflate(R.layout.fragment_home, container, false);
		dimLayout = (RelativeLayout)fragView.findViewById(R.id.bac_dim_layout);
		AutoScrollViewPager adv = (AutoScrollViewPager) fragView
				.findViewById(R.id.viewpager);
		//根据屏幕分辨率动态计算mPager的高度
		int height = ScreenUtil.getScreenWidth(getActivity())*170/640;
		RelativeLayout.LayoutParams mPagerParams = (RelativeLayout.LayoutParams) adv.getLayoutParams();
		mPagerParams.height = height;
		adv.setLayoutParams(mPagerParams);
		
		myLocationButton = (Button) fragView.findViewById(R.id.my_location_home);
		
		localStore = new PrefsStore(getActivity());
		// The application-wide address wins. Otherwise a stored JSON address is used, whose key is
		// "USU_LOC_USER" joined to the value stored under "NOWUSER_STRING_SHADOW". If neither
		// exists, locationId stays empty.
		if(CBLApplication.currentAddress.getAddress()!=null){
			currentLocation = CBLApplication.currentAddress;
			myLocationButton.setText(currentLocation.getAddress());
			locationId = currentLocation.getAddressId();
		}else{
			if(localStore.contains("USU_LOC_USER" + localStore.getString("NOWUSER_STRING_SHADOW"))){
				currentLocation.parseJson(localStore.getString("USU_LOC_USER" + localStore.getString("NOWUSER_STRING_SHADOW")));
				myLocationButton.setText(currentLocation.getAddress());
				locationId = currentLocation.getAddressId();
			}
		}
		dinerList = (ListView) fragView.findViewById(R.id.dinerlist);
		commitButton = (Button) fragView.findViewById(R.id.commit_order);

		FileUtils.createDirectoryIfMounted(AppConstants.SD_ROOT_DIR);

		chooseLocationButton = (Button) fragView.findViewById(R.id.choose_location);
		noMenuLayout = (LinearLayout) fragView.findViewById(R.id.noMenuImg);
		menuListLayout = (LinearLayout) fragView.findViewById(R.id.lay_menulist);
		loadingLayout = (LinearLayout) fragView.findViewById(R.id.isloading);
		netFailLayout = (LinearLayout) fragView.findViewById(R.id.netFail);
		webLayout = (LinearLayout)fragView.findViewById(R.id.hd_web);
		allMenuLayout = (LinearLayout) fragView.findViewById(R.id.all_menu);
		beforeDayButton = (Button) fragView.findViewById(R.id.before_day);
		afterDayButton = (Button) fragView.findViewById(R.id.aftere_day);
		todayText = (TextView) fragView.findViewById(R.id.taday);
		noMenuText = (TextView) fragView.findViewById(R.id.no_mneu_txt);
		// Needs localStore, which is created above, to read the SHOW flag.
		showPromptDialog();
		beforeDayButton.setOnClickListener(new DayClickListener());
		afterDayButton.setOnClickListener(new DayClickListener());
		// Date.getMonth is zero-based, hence the +1; getDay gives 0 for Sunday through 6 for
		// Saturday.
		showDateLabel(today.getMonth() + 1, today.getDate(), today.getDay());
		
		
		// Must run before the adapter is built, because it fills pageViews and imageViews.
		initBanners(inflater);
		adv.setAdapter(new BannerPagerAdapter(pageViews));
		CirclePageIndicator indicator = (CirclePageIndicator)fragView.findViewById(R.id.viewpagerindicator);
	    indicator.setViewPager(adv);
		
		adv.startAutoScroll();
		// The banner images arrive later, in onResult under code 3, and are drawn into the views
		// that initBanners made.
		loadActivities();
		webLayout.setOnClickListener(new AdClickListener(this));
		allMenuLayout.setOnClickListener(new AllMenuClickListener(this));
		chooseLocationButton.setOnClickListener(new MapClickListener(this));
		commitButton.setOnClickListener(new OrderSubmitListener(this));
		myLocationButton.setOnClickListener(new ToggleClickListener(this));

		netFailLayout.setOnClickListener(new DateRefreshClickListener(this));
		// Its reply chooses a location and sends the first menu request, so no menu is asked for
		// before that reply.
		loadNearbyMenus();

		// The same swipe handling is attached to the container and to the list, so a swipe over
		// either one changes the day.
		menuListLayout.setOnTouchListener(new SwipeTouchListener());
		dinerList.setOnTouchListener(new SwipeTouchListener());
		
		return fragView;
	}
	
	
	
	// Sends request code 3. onResult parses its reply into PromoteInfo banner entries, not into
	// the badge list named activities.
	private void loadActivities(){
		HttpHelper.request(getActivity(), 3, this, null, "websvr/svr.ashx?fun=activity",
				null, null);
	}
	
	// Showing hides the no-menu, list and retry views. Hiding shows only the list and leaves
	// noMenuLayout as onResult set it.
	public void setLoading(boolean isLoading){
		if(isLoading){
			loadingLayout.setVisibility(LinearLayout.VISIBLE);
			noMenuLayout.setVisibility(LinearLayout.GONE);
			dinerList.setVisibility(ListView.GONE);
			netFailLayout.setVisibility(ListView.GONE);
		}else{
			loadingLayout.setVisibility(LinearLayout.GONE);
			dinerList.setVisibility(ListView.VISIBLE);
		}
	}
	
	// Sends request code 1 with a very wide coordinate box, given as strings, so the query is not
	// narrowed to a real area. put with string values does not throw, so the catch stays empty.
	final void loadNearbyMenus(){
		JSONObject json = new JSONObject();
		try {
			json.put("longitudeMin", "0");
			json.put("longitudeMax", "100000000");
			json.put("latitudeMin", "0");
			json.put("latitudeMax", "100000000");
		} catch (JSONException e) {
		}
		String content = json.toString();
		HttpHelper.request(getActivity(), 1, this, null, "websvr/svr.ashx?fun=Map",
				content, null);
	}
	
	@Override
	public void onStop() {
		super.onStop();
	}
	
	// Repeats the location lookup from onCreateView so an address set elsewhere shows on return.
	// Only the button text and locationId change; no menu is requested here.
	@Override
	public void onResume() {
		// 刷新地址
		
		PrefsStore store = new PrefsStore(getActivity());
		if(CBLApplication.currentAddress.getAddress()!=null){
			currentLocation = CBLApplication.currentAddress;
			myLocationButton.setText(currentLocation.getAddress());
			locationId = currentLocation.getAddressId();
		}else if(store.contains("USU_LOC_USER" + store.getString("NOWUSER_STRING_SHADOW"))){
			currentLocation.parseJson(store.getString("USU_LOC_USER" + store.getString("NOWUSER_STRING_SHADOW")));
			myLocationButton.setText(currentLocation.getAddress());
			locationId = currentLocation.getAddressId();
		}
		super.onResume();
	}
	
	// Shows the dialog when the stored SHOW value is empty or "t". Any other stored value
	// suppresses it.
	public void showPromptDialog(){
		if(localStore.getString("SHOW").equals("")||localStore.getString("SHOW").equals("t")){
			new AlertDialog.Builder(getActivity())
			.setTitle("提醒")
			.setMessage("您可以预定一个星期的美食\n注:定当天美食须在13:30 点之前!")
			.setNegativeButton("不再提醒", new DialogFlagFListener(this))
			.setPositiveButton("关闭", new DialogFlagTListener(this))
			.show();
		}
	}
	
	// Moves back one calendar day, letting Calendar roll across month and year ends. Formatting to
	// yyyy-MM-dd and parsing back drops the time, so the result is local midnight. The string
	// comes from the same pattern, so parsing succeeds; if it ever failed, null would be returned.
	@SuppressLint("NewApi")
	public static Date previousDay(Date date){
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		calendar.set(Calendar.DATE,calendar.get(Calendar.DATE) - 1);
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
		String newDate = dateFormat.format(calendar.getTime());
		Date returnDate = null;
		try {
			returnDate = dateFormat.parse(newDate);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return returnDate;
	}
	
	// Mirrors previousDay one day forward. From the last day of a month it lands on the first of
	// the next month, also at local midnight.
	public static Date nextDay(Date date){
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		calendar.set(Calendar.DATE,calendar.get(Calendar.DATE) + 1);
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
		String newDate = dateFormat.format(calendar.getTime());
		Date returnDate = null;
		try {
			returnDate = dateFormat.parse(newDate);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return returnDate;
	}
	
	// Values of day outside 0 to 6 leave the weekday character empty.
	public void showDateLabel(int month,int date, int day){
		String dayString = "";
		switch(day){
			case 0:
				dayString = "日";
				break;
			case 1:
				dayString = "一";
				break;
			case 2:
				dayString = "二";
				break;
			case 3:dayString = "三";
				break;
			case 4:
				dayString = "四";
				break;
			case 5:
				dayString = "五";
				break;
			case 6:
				dayString = "六";
				break;
		}
		todayText.setText(month + "月" + date + "日" + "  星期" + dayString);
	}
	
	// Gives eight digits, year then zero-padded month and day, as the date argument of the menu
	// request and the day entry of an order.
	public String formatCompactDate(Date date){
		SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
		return format.format(date);
	}
	
	// day == today compares references. The previous button is disabled only when the caller
	// passes the today field itself, as the clamps in DayClickListener and the swipe handler do.
	public void selectDate(Date day){
		dishCounts = null;
		if(day == today){
			canGoPrevDay = 0;
			beforeDayButton.setEnabled(false);
			beforeDayButton.setText("");
		}else{
			canGoPrevDay = 1;
			beforeDayButton.setEnabled(true);
			beforeDayButton.setText("前一天");
		}
		// 518400000 ms is six days. With today at 10:00, midnight six days later is 5 days 14
		// hours ahead, so next stays enabled. Midnight seven days later is 6 days 14 hours ahead,
		// so next is disabled and that day is the last one reachable.
		if(day.getTime() - today.getTime()>518400000L){
			canGoNextDay = 1;
			afterDayButton.setEnabled(false);
			afterDayButton.setText("");
		}else{
			canGoNextDay = 0;
			afterDayButton.setEnabled(true);
			afterDayButton.setText("后一天");
		}
		setLoading(true);
		// The request goes out before selectedDate and the label are updated; the reply lands in
		// onResult under menuRequestCode.
		ApiRequests.getMenu(getActivity(), menuRequestCode, this,null,locationId,formatCompactDate(day),"2");
		selectedDate = day;
		showDateLabel(day.getMonth() + 1, day.getDate(), day.getDay());
	}
	
	// Resets to today without the window arithmetic of selectDate. The request uses the field
	// locationId, which onActivityResult has just set to the same value.
	public void reloadToday(String locationId){
		setLoading(true);
		ApiRequests.getMenu(getActivity(), menuRequestCode, this,null,this.locationId,formatCompactDate(today),"2");
		beforeDayButton.setEnabled(false);
		beforeDayButton.setText("");
		canGoPrevDay = 0;
		canGoNextDay = 0;
		afterDayButton.setEnabled(true);
		afterDayButton.setText("后一天");
		selectedDate = today;
		showDateLabel(today.getMonth() + 1, today.getDate(), today.getDay());
	}
	
	// Shared by both day buttons and told apart by view id. Each branch re-enables the opposite
	// button before selectDate sets the final states.
	public class DayClickListener implements View.OnClickListener{
		@Override
		public void onClick(View v){
			Date day = null;
			switch(v.getId()){
				case R.id.before_day:
					afterDayButton.setEnabled(true);
					day = previousDay(selectedDate);
					// With today at 10:00 and tomorrow selected, previousDay gives today's
					// midnight. That is earlier than 10:00, so day becomes the today object and
					// selectDate disables the previous button.
					if(day.getTime()<today.getTime()){
						day = today;
					}
					break;
				case R.id.aftere_day:
					beforeDayButton.setEnabled(true);
					day = nextDay(selectedDate);
					break;
			}
			selectDate(day);
		}
	}
	
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data){
		super.onActivityResult(requestCode, resultCode, data);
		// REQUEST_CODE_PICK_ADDRESS is the request for address selection. The returned JSON
		// replaces the current address and today's menu is reloaded.
		if (requestCode == AppConstants.REQUEST_CODE_PICK_ADDRESS && data != null) {
			currentLocation.parseJson(data.getExtras().getString("location"));
			myLocationButton.setText(currentLocation.getAddress());
			locationId = currentLocation.getAddressId();
			reloadToday(locationId);
		}
	}
	
	// Creates the popup only on the first call, at full display width. Later calls reuse it and
	// only set its options again and show it under the location button.
	@SuppressLint("NewApi")
	public Boolean showLocationPopup(){
		WindowManager manager = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
		Rect rect = new Rect();
		getActivity().getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
		if(locationPopup==null){
			View contentView = ((LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
					R.layout.pop_choosemc, null);
			
			ChooseItemAdapter adapter = new ChooseItemAdapter(this);
			ListView lv = (ListView) contentView.findViewById(R.id.pop_chooselist);
			lv.setAdapter(adapter);
			
			locationPopup = new PopupWindow(contentView,
				manager.getDefaultDisplay().getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT);
		}
		locationPopup.setOnDismissListener(new PopupDismissListener(this));
		locationPopup.setFocusable(true);
		locationPopup.setOutsideTouchable(true);
		// The popup needs a non-null background drawable for outside touches to dismiss it on
		// older platform versions.
		locationPopup.setBackgroundDrawable(new PaintDrawable());
		locationPopup.showAsDropDown(myLocationButton);
		// dimLayout is shown behind the popup; PopupDismissListener is set for the dismissal.
		dimLayout.setVisibility(View.VISIBLE);
		return true;
	}

	// http response
	
	@Override
	public void onResult(int requestCode, JSONObject json, String msg, String errorDetail) {
		if (json == null) {
			// A null reply, for any request code, goes here. The alert shows only while errorCount
			// is still zero, but the retry layout replaces the list every time.
			if(errorCount==0)
			new AlertDialog.Builder(getActivity()).setTitle("提示")
					.setMessage(msg)
					.setNegativeButton("确定", null).show();
			netFailLayout.setVisibility(ListView.VISIBLE);
			dinerList.setVisibility(ListView.GONE);
			loadingLayout.setVisibility(LinearLayout.GONE);
			noMenuLayout.setVisibility(LinearLayout.GONE);
			errorCount++;
		} else if(requestCode == menuRequestCode){
		
			if (json != null) {
				try {
					String result_code = json.getString("result_code");
						// The list is cleared before the result code is tested, so a "0" reply or
						// any other code leaves the day with no dishes.
						dishes.clear();
						if (result_code.equals("1")) {
							
							JSONArray list = json.getJSONArray("list");
							for (int index = 0; index < list.length(); index++) {
								// MemberInfo is reused as a dish record. The adapter reads
								// getGender as the name, getBirthday as the image path, getRegion
								// as the original price, getTitle as the reduced price, getRating
								// as the total portions and getComment as the portions ordered. A
								// missing key throws and keeps only the dishes parsed before it.
								MemberInfo dish = new MemberInfo();
								JSONObject obj = list.getJSONObject(index);
								dish.setUserId(obj.getString("ID0"));
								dish.setNickname(obj.getString("dishes_id"));
								dish.setBirthday(obj.getString("smail_img"));
								dish.setRemark(obj.getString("dishes_introduce"));
								dish.setGender(obj.getString("dishes_name"));
								dish.setScore(obj.getString("material"));
								dish.setExtra(obj.getString("Nutritional"));
								dish.setTag(obj.getString("efficacy"));
								dish.setCreateTime(obj.getString("taste"));
	
								dish.setRegion(obj.getString("dishes_price"));
								dish.setTitle(obj.getString("breaks_price"));
								dish.setRating(obj.getString("total_number"));
								dish.setComment(obj.getString("orders_number"));
								dishes.add(dish);
								
								// This is checked on each dish, so only the first dish with a
								// non-empty activitylist fills the badges.
								if(activities.size()<=0){
								JSONArray actList = obj.getJSONArray("activitylist");
									for(int aIndex=0; aIndex<actList.length(); aIndex++){
										ActivityBadge badge = new ActivityBadge();
										JSONObject badgeJson = actList.getJSONObject(aIndex);
										badge.actType = badgeJson.getString("acttype");
										badge.content = badgeJson.getString("content");
										activities.add(badge);
									}
								}
							}
						} else if (result_code.equals("0")) {
							// The title is underlined and clickable; the full message goes to
							// MessageDialogListener.
							noMenuLayout.setVisibility(LinearLayout.VISIBLE);
							final String notice = json.getString("Menu_message");
							String title = json.getString("Menu_title");
							noMenuText.setText(title);
							noMenuText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); 
							noMenuText.setOnClickListener(new MessageDialogListener(this,notice));
						}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			
				// A new adapter is attached even when the list is empty, so no rows from the
				// previous day remain.
				if (dishes.size() > 0) {
					noMenuLayout.setVisibility(View.GONE);
					MenuAdapter menuAdapter = new MenuAdapter(getActivity());
					dinerList.setAdapter(menuAdapter);
				}else{
					noMenuLayout.setVisibility(View.VISIBLE);
					// The list drops the rows of the day shown before.
					dinerList.setAdapter(new MenuAdapter(getActivity()));
				}
				// Allocated after the adapter is attached. getView reads it by position, so its
				// length matches dishes.size().
				dishCounts = new int[dishes.size()];
			}
			// Shows the list again; noMenuLayout keeps the visibility set above.
			setLoading(false);
		} else if(requestCode == 3){
			try {
				// msg is read before result_code is tested, so a reply without it throws and adds
				// no banners.
				String result_code = json.getString("result_code");
				String msg_code = json.getString("msg");
				if (result_code.equals("1")) {
					// A local list: the field listJson keeps the address list for the popup.
					JSONArray listJson = json.getJSONArray("list");
					for(int i=0; i<listJson.length(); i++){
						PromoteInfo pinfo = new PromoteInfo();
						pinfo.parseJson(listJson.getJSONObject(i).toString());
					
						Logger.warn(CBLApplication.initialized,"msg_mainimg", pinfo.getPromoteImg());
						bannerMessages.add(pinfo);
					}
					// Draws all banner entries collected so far into the three image views.
					showBanners();
				}else{
					Logger.warn(CBLApplication.initialized,"msg_list", msg_code);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else if(requestCode == 1){
			// Each address in the reply is parsed through its JSON text into an AddressInfo and
			// appended to locations.
			try {
				String result_code = json.getString("result_code");
				if (result_code.equals("1")) {
					listJson = json.getJSONArray("list");
					for(int i=0; i<listJson.length(); i++){
						AddressInfo addr = new AddressInfo();
						addr.parseJson(listJson.getJSONObject(i).toString());
						locations.add(addr);
					}
					// When no address is known, the first returned location, if any, becomes current.
					if(currentLocation.getAddressId() == null && locations.size() > 0){
						currentLocation = locations.get(0);
					}
					// Runs even when currentLocation stays empty. The menu is requested only for a
					// non-empty location id, using today's date.
					myLocationButton.setText(currentLocation.getAddress());
					locationId = currentLocation.getAddressId();
					if(locationId!=null&&!locationId.equals(""))
					ApiRequests.getMenu(getActivity(), menuRequestCode, this,null,currentLocation.getAddressId(),formatCompactDate(today),"2");
				}else{
					Logger.warn(CBLApplication.initialized, "msg_mclist", json.getString("msg"));
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}else{
			// Any request code that is not the menu, banner or address request is taken as an
			// order reply. Only a msg of exactly "OK" builds orderInfo and starts Activity_Mymenu
			// with both extras.
			try {
				Logger.info(CBLApplication.initialized, "qqqqqq", json.toString());
				final String resultMsg = json.getString("msg");
				if(resultMsg.equals("OK")){
					orderInfo = new HashMap<String,String>();
					orderInfo.put("day",formatCompactDate(selectedDate));
					orderInfo.put("time_type", "2");
					orderInfo.put("address",currentLocation.getAddress());
					orderInfo.put("address_id", currentLocation.getAddressId());
					orderInfo.put("payinfo", json.toString());
					Intent intent = new Intent(getActivity(), Activity_Mymenu.class);
					Bundle bnd = new Bundle();
					bnd.putSerializable("myorder", (Serializable)selectedDishes);
					bnd.putSerializable("info", (Serializable)orderInfo);
					intent.putExtras(bnd);
					this.startActivity(intent);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			
		}
	}
	
	// Reads the fragment's dishes, dishCounts and activities directly, so it reflects those fields
	// at the time each row is drawn.
	public class MenuAdapter extends BaseAdapter {
		final DinerHomeFragment outer = DinerHomeFragment.this;
		/**
		 * Set at the top of each getView and read by bindCountButtons, so it always refers to the
		 * row being bound at that moment.
		 */
		ViewHolder currentHolder = null;
		private LayoutInflater inflater = null;

	
		public MenuAdapter(Context context) {
			inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		@Override
		public int getCount() {
			return dishes.size();
		}

		/**
		 * Returns null for every position; rows read dishes by position instead.
		 */
		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@SuppressLint("InflateParams") 
		@Override
		public View getView(int position, View view, ViewGroup parent) {
			if (view == null) {
				currentHolder = new ViewHolder();
				view = inflater.inflate(R.layout.caidan, null);
				currentHolder.itemLayout = (RelativeLayout) view.findViewById(R.id.to_info);
				currentHolder.giftImage = (ImageView) view
						.findViewById(R.id.iv_giftImage2);
				currentHolder.nameText = (TextView) view.findViewById(R.id.name_caidan);
				currentHolder.priceText = (TextView) view
						.findViewById(R.id.price_caidan);
				currentHolder.nowPriceText = (TextView) view.findViewById(R.id.price_now);
				currentHolder.totalCountText = (TextView) view
						.findViewById(R.id.total_count);
				currentHolder.orderCountText = (TextView) view
						.findViewById(R.id.order_count);
				currentHolder.selectCountText = (TextView) view
						.findViewById(R.id.select_count);
				currentHolder.upButton = (Button) view.findViewById(R.id.up_count);
				currentHolder.downButton = (Button) view.findViewById(R.id.down_count);
				currentHolder.hdImage1 = (ImageView)view.findViewById(R.id.item_hd_1);
				currentHolder.hdImage2 = (ImageView)view.findViewById(R.id.item_hd_2);
				currentHolder.hdImage3 = (ImageView)view.findViewById(R.id.item_hd_3);
				currentHolder.hdImage4 = (ImageView)view.findViewById(R.id.item_hd_4);
				view.setTag(currentHolder);
			} else {
				currentHolder = (ViewHolder) view.getTag();
			}
			
			currentHolder.selectCountText.setText(dishCounts[position] +"");
			try {
				// The image URL is a fixed host followed by the dish's path. Any failure here is
				// swallowed and leaves the placeholder.
				imageLoader.displayImage("http://www.dinerapp.example/" + dishes.get(position).getBirthday(), currentHolder.giftImage,
						optionsImpThree, animateFirstListener);
			}catch(Exception e){
				
			}
			// Each badge type "1" to "4" shows one of four icons with its content; other types are
			// ignored. The same badge list applies to every row.
			for(ActivityBadge badge:activities){
				final String infoText = badge.content;
				if(badge.actType.equals("1")){
					currentHolder.hdImage1.setVisibility(View.VISIBLE);
					currentHolder.hdImage1.setOnClickListener(new ShowCenterToastListener(this,infoText));
				}
				if(badge.actType.equals("2")){
					currentHolder.hdImage2.setVisibility(View.VISIBLE);
					currentHolder.hdImage2.setOnClickListener(new ShowCenterToastListener(this,infoText));
				}
				if(badge.actType.equals("3")){
					currentHolder.hdImage3.setVisibility(View.VISIBLE);
					currentHolder.hdImage3.setOnClickListener(new ShowCenterToastListener(this,infoText));
				}
				if(badge.actType.equals("4")){
					currentHolder.hdImage4.setVisibility(View.VISIBLE);
					currentHolder.hdImage4.setOnClickListener(new ShowCenterToastListener(this,infoText));
				}
			}
				
			currentHolder.nameText.setText(dishes.get(position).getGender());
			NumberFormat numberFormat = NumberFormat.getInstance();
			numberFormat.setMaximumFractionDigits(2);
			// Gives the share of portions ordered as a percentage with up to two decimals: 3
			// ordered out of 8 gives 37.5. Both counts must parse as integers, and nothing here
			// catches the parse exception. A total of zero divides floats by zero instead of
			// throwing.
			String result = numberFormat.format((float)Integer.parseInt(dishes.get(position).getComment())/(float)Integer.parseInt(dishes.get(position).getRating())*100);
			currentHolder.priceText.setText("原价:" + dishes.get(position).getRegion() + "￥");
			currentHolder.priceText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
			currentHolder.nowPriceText.setText("低至:" + dishes.get(position).getTitle() + "￥");
			currentHolder.orderCountText.setText(result + "%人已定");
			// Remaining portions are total minus ordered, so 8 and 3 show 5.
			currentHolder.totalCountText.setText("还剩" + (Integer.parseInt(dishes.get(position).getRating())-Integer.parseInt(dishes.get(position).getComment())) + "份");
			// 订单事件监听
			bindCountButtons(position);
			currentHolder.itemLayout.setOnClickListener(new OpenAppraiseClickListener(this, position));
			return view;
		}
	
		private class ViewHolder {
			public RelativeLayout itemLayout;
			public ImageView giftImage;
			public ImageView hdImage1;
			public ImageView hdImage2;
			public ImageView hdImage3;
			public ImageView hdImage4;
			public TextView nameText;
			public TextView priceText;
			public TextView totalCountText;
			public TextView selectCountText;
			public TextView orderCountText;
			public TextView nowPriceText;
			public Button downButton;
			public Button upButton;
		}
		/**
		 * Every entry in the three lists is the current holder's view, and the lists have position
		 * + 1 entries. For position 2 there are three entries, and get(2) is simply this row's
		 * button.
		 */
		public void bindCountButtons(int position){
			ArrayList<Button> upView = new ArrayList<Button>();
			ArrayList<Button> downView = new ArrayList<Button>();
			ArrayList<TextView> countView = new ArrayList<TextView>();
			for(int i=0; i<=getItemId(position); i++){
				upView.add(currentHolder.upButton);
				downView.add(currentHolder.downButton);
				countView.add(currentHolder.selectCountText);
			}
			upView.get(position).setOnClickListener(new IncreaseCountClickListener(this,position,countView));
			downView.get(position).setOnClickListener(new DecreaseCountClickListener(this,position,countView));
		}
	}
	
	// Shows a fixed list of views that is made once, so pages are added and removed but never
	// inflated again.
	public class BannerPagerAdapter extends android.support.v4.view.PagerAdapter{  
	    List<View> pageViews;  
	      
	    public BannerPagerAdapter(List<View> pageViews){  
	        super();  
	        this.pageViews = pageViews;  
	    }  
	  
	    @Override  
	    public int getCount() {
	        return pageViews.size();  
	    }  
	          
	    @Override  
	    public void destroyItem(View container, int position, Object object) {  
	        ((ViewPager)container).removeView(pageViews.get(position));  
	    }  
	  
	    /**
	     * Adds the page at child index zero and returns the view itself as the page key.
	     */
	    @Override  
	    public Object instantiateItem(View container, int position) {  
	        ((ViewPager)container).addView(pageViews.get(position),0);  
	        return pageViews.get(position);  
	    }  
	  
	    /**
	     * The key is the view, so identity tells which page a view belongs to.
	     */
	    @Override
	    public boolean isViewFromObject(View container, Object object) {  
	        return container == object;  
	    }  
	}
	
	// Skips entries with a null or empty image path. The page's website goes into the view tag for
	// ImageTagClickListener.
	private void showBanners(){
		for(int i=0; i<bannerMessages.size(); i++){
			String imgUrl = bannerMessages.get(i).getPromoteImg();
			String imgPath = "http://www.dinerapp.example/" + imgUrl;
			if(imgUrl!=null&&!imgUrl.equals("")){
				try{
					// Entries past the third make imageViews.get throw. The empty catch swallows
					// this, so only the first three entries appear.
					ImageView tempView = imageViews.get(i);
					tempView.setTag(bannerMessages.get(i).getPromoteWebsite());
					imageLoader.displayImage(imgPath, tempView, optionsImpTwo, animateFirstListener);
				}catch(Exception e){
					
				}
			}
		}
	}
	
	  /**
	    * 初始化头部，此处引入三个布局文件，每个布局文件布置一个幻灯片图片
	    *
	    */
	 private void initBanners(LayoutInflater inflater)
	 {
		 // Rebuilt from scratch, so each onCreateView gets fresh banner views.
		 pageViews = new ArrayList<View>();
		 imageViews = new ArrayList<ImageView>();
		 for (int i=0; i<3; i++)
		 {
			 // Relies on the three layout ids and the three image ids being consecutive integers
			 // after pic_viewpaper_one and ad_imageone.
			 View view = inflater.inflate(R.layout.pic_viewpaper_one + i, null);
			 pageViews.add(view);
		 }
		 for (int i=0; i<pageViews.size(); i++)
		 {
			 ImageView bannerImg = (ImageView) pageViews.get(i).findViewById(R.id.ad_imageone + i);
			 bannerImg.setOnClickListener(new ImageTagClickListener(this, bannerImg));
			 imageViews.add(bannerImg);
		 }
	 }
	
	// A swipe counts only on ACTION_UP with vertical travel under 100 and more horizontal than
	// vertical travel. Moving left goes to the next day and moving right to the previous day.
	public class SwipeTouchListener implements View.OnTouchListener{
		@SuppressLint("ClickableViewAccessibility")
		@Override
		public boolean onTouch(View touchedView, MotionEvent event) {
			int yDistance = 0;
			int xDistance = 0;
			switch(event.getAction()) {
				case MotionEvent.ACTION_DOWN:// 按下
					touchDownX = (int)event.getRawX();
					touchDownY = (int)event.getRawY();
					break;
				case MotionEvent.ACTION_UP:// 松开
					yDistance = Math.abs((int)(event.getRawY()-touchDownY)); 
					xDistance = Math.abs((int)(event.getRawX()-touchDownX));
					// Down at (500, 300) and up at (300, 340) gives 40 vertical and 200
					// horizontal, so the offset is -200. That passes the threshold of 150, and the
					// next day is selected.
					if(yDistance<100&&(xDistance-yDistance>0)){
						int offset = (int)(event.getRawX()-touchDownX);
						if (-offset > swipeThreshold)	// --> 需要左翻
						{
							// Returning false when the window's last day is shown lets the view
							// handle the gesture itself.
							if(canGoNextDay==1)
								return false;
							beforeDayButton.setEnabled(true);
							Date day = nextDay(selectedDate);
							selectDate(day);
						}
						else if (offset > swipeThreshold)	// <-- 需要右翻
						{
							if(canGoPrevDay == 0)
								return false;
							afterDayButton.setEnabled(true);
							Date day = previousDay(selectedDate);
							// Same clamp as DayClickListener: a previous-day midnight earlier than
							// the current time becomes the today object.
							if(day.getTime()<today.getTime()){
								day = today;
							}
							selectDate(day);
						}
					}else{
						return false;
					}
					break;
				case MotionEvent.ACTION_MOVE:// 滑动
					yDistance = Math.abs((int)(event.getRawY()-touchDownY)); 
					xDistance = Math.abs((int)(event.getRawX()-touchDownX));
					// Horizontal-dominant moves are consumed so the view does not also act on
					// them; other moves pass through.
					if(yDistance<100&&(xDistance-yDistance>0)){
						return true;
					}else{
						return false;
					}
			}
			// ACTION_DOWN and the other actions end here, and the listener reports them as
			// consumed.
			return true;
		}
		
	}
	// One promotion badge from a menu reply. actType chooses which of the four row icons is shown,
	// and content goes to that icon's click listener.
	public class ActivityBadge{
		public String actType;
		public String content;
	}
}
