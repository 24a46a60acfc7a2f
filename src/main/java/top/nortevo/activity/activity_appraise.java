/*
 * Shows one dish's detail screen: an auto-scrolling image pager, the dish's description fields and
 * a paged list of user comments. onCreate reads food_id and food_name from the intent, builds the
 * views and issues the first getDishes request. On each successful reply, onResult rebuilds the
 * image URL list and pager, stores the description in dishDetail, appends comments and decides
 * whether the load-more footer stays enabled. The description views are filled only on the first
 * reply, tracked by refreshCount. The info layer with its progress bar stays visible until a
 * non-null reply arrives.
 */
package top.nortevo.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import top.nortevo.CBLApplication;
import top.nortevo.R;
import top.nortevo.component.AutoScrollViewPager;
import top.nortevo.config.AppConstants;
import top.nortevo.model.MemberInfo;
import top.nortevo.model.OrderInfo;
import top.nortevo.net.ApiRequests;
import top.nortevo.common.BitmapDiskCache;
import top.nortevo.common.FileUtils;
import top.nortevo.common.Logger;
import top.nortevo.common.ScreenUtil;

/**
 * Also acts as the response listener for its own requests, telling replies apart by request code
 * in onResult.
 */
public class activity_appraise extends Activity implements top.nortevo.net.ResponseListener {

	/**
	 * Request code for loading appraise information.
	 */
	private final int appraiseRequestCode = 456;

	/**
	 * Request code for adding the dish to favorites.
	 */
	static final int favoriteRequestCode = 79845;

	Map<String, String> dataMap;

	/**
	 * Name of the food dish passed in the intent extras.
	 */
	String foodName;

	/**
	 * Id of the food, passed in the intent extras and used to load
	 * appraise contents.
	 */
	String foodId;
	
	/**
	 * Model object holding the detail information of the food.
	 * Used to fill in description text views.
	 */
	MemberInfo dishDetail;

	/**
	 * References to text views in description layer. Used to fill in data.
	 */
	private TextView nameView, introView, materialView, nutritionView, efficacyView, priceView;

	/**
	 * Button to finish appraise activity.
	 */
	private Button backButton;

	/**
	 * Add button.
	 */
	private Button addButton;

	/**
	 * List view to show content of appraise.
	 */
	private ListView appraiseList;
	
	/**
	 * Linear layout to hold the floating progress bar
	 */
	LinearLayout loadingLayout;

	/**
	 * References to layouts to switch between info layer (floating progress bar)
	 * and description layer.
	 */
	private LinearLayout infoLayout;
	private ScrollView infoScroll;
	

	/**
	 * Pages and image views of the dish image pager.
	 */
	private ArrayList<View> pageViews;
	/**
	 * Index i holds the image view for imageUrls index i; loadImages relies on this pairing.
	 */
	private ArrayList<ImageView> pageImages;

	/**
	 * Shared loader instance, set up with the default configuration in onCreate.
	 */
	private com.nostra13.universalimageloader.core.ImageLoader imageLoader;
	
	/**
	 * Footer appended below the comment list, holding the load-more button and the loading
	 * indicator.
	 */
	private View footerView;

	/**
	 * Button to show more appraise comments.
	 */
	Button loadMoreButton;

	/**
	 * Adapter to show appraise comments in list.
	 */
	private CommentAdapter adapter;

	/**
	 * List of loaded appraise comments.
	 */
	List<OrderInfo> comments = new ArrayList<OrderInfo>();
	
	/**
	 * Number of comments currently loaded.
	 */
	private int loadedCount = 0;
	
	/**
	 * Param current comment page.
	 */
	int page = 0;
	
	/**
	 * Param number of comments to load per page.
	 */
	private int pageSize = 10;
	
	/**
	 * Summed measured height of all comment rows, recomputed by setListHeight.
	 */
	private int listHeight = 0;
	
	/**
	 * Relative image paths from the latest dish reply: dishes_img first, then any non-empty
	 * dishes_img1 to dishes_img4.
	 */
	ArrayList<String> imageUrls = new ArrayList<String>();

	/**
	 * Bitmap cache.
	 */
	BitmapDiskCache diskCache = new BitmapDiskCache();

	/**
	 * Number of times the dish info has been received; the info fields are
	 * filled only the first time.
	 */
	private int refreshCount = 0;
	
	/**
	 * Listener fading in images on their first display.
	 */
	private FadeInImageListener imageListener = new FadeInImageListener();
	
	/**
	 * Fades in an image the first time its URL finishes loading. loadedUrls is static, so URLs
	 * already shown by an earlier instance of this screen appear without the animation.
	 */
	private static class FadeInImageListener extends com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener {

		/**
		 * Gains one entry per distinct URL and is not cleared anywhere in this class.
		 */
		static final List<String> loadedUrls = Collections.synchronizedList(new LinkedList<String>());

		@Override
		public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
			// Null bitmaps are skipped, so a failed load is not recorded and the image can still
			// fade in on a later load.
			if (loadedImage != null) {
				ImageView imageView = (ImageView) view;
				boolean firstDisplay = !loadedUrls.contains(imageUri);
				if (firstDisplay) {
					com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer.animate(imageView, 500);
					loadedUrls.add(imageUri);
				}
			}
		}
	}

	/**
	 * initViews must run before setInfoVisible and the first request, because both use views it
	 * looks up; dishDetail is created before any reply can fill it.
	 */
	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.menu_appraise);

		// Every load state shows the imgdetils placeholder; images are cached in memory and on
		// disk and drawn with corners rounded by 5 pixels.
		displayOptions= new com.nostra13.universalimageloader.core.DisplayImageOptions.Builder()
		.showImageOnLoading(R.drawable.imgdetils)
		.showImageForEmptyUri(R.drawable.imgdetils)
		.showImageOnFail(R.drawable.imgdetils)
		.cacheInMemory(true)
		.cacheOnDisc(true)
		.displayer(new com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer(5)).build();
		
		imageLoader = com.nostra13.universalimageloader.core.ImageLoader.getInstance();
		imageLoader.init(com.nostra13.universalimageloader.core.ImageLoaderConfiguration.createDefault(this));
		
		Bundle bundle = getIntent().getExtras();

		FileUtils.createDirectoryIfMounted(AppConstants.SD_ROOT_PATH);
		
		foodId = bundle.getString("food_id");
		foodName = bundle.getString("food_name");

		// Set customized title bar with food name
		getActionBar().setIcon(R.drawable.log_title);
		getActionBar().setTitle(foodName);
		getActionBar().setBackgroundDrawable(getBaseContext().getResources().getDrawable(R.drawable.bg_actionbar));

		initViews();
		dishDetail = new MemberInfo();
		setInfoVisible(true);
		// The first request asks for page 0 with pageSize 10, both sent as strings.
		ApiRequests.getDishes(this, appraiseRequestCode, this, null, foodId,
				pageSize + "", page + "");
	}
	
	/**
	 * Builds one page per entry in imageUrls, inflating the layout at resource id pager_dis plus
	 * the index and finding the image view at pager_decm_id1 plus the index. Those ids must
	 * therefore run on consecutively for up to five images. It runs on every successful reply and
	 * replaces the page lists and the pager's adapter.
	 */
	private void setupPager() {
		pageViews = new ArrayList<View>();
		pageImages = new ArrayList<ImageView>();

		LayoutInflater inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		for (int i = 0; i < imageUrls.size(); i++) {
			View view = inflater.inflate(R.layout.pager_dis + i, null);
			pageViews.add(view);
		}
		
		for (int i = 0; i < pageViews.size(); i++) {
			ImageView img = (ImageView) pageViews.get(i).findViewById(R.id.pager_decm_id1 + i);
			pageImages.add(img);
		}

		// The cast requires the pager's parent in menu_appraise to be a RelativeLayout.
		AutoScrollViewPager pager = (AutoScrollViewPager) findViewById(R.id.viewpager_dis);
		int screenWidth = ScreenUtil.getScreenWidth(this);
		// Keeps a 640:300 aspect ratio with integer division, e.g. a 1080-pixel-wide screen gives
		// 300 * 1080 / 640 = 506 pixels.
		int layoutHeight = 300 * screenWidth / 640;

		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) pager.getLayoutParams();
		layoutParams.height = layoutHeight;
		pager.setLayoutParams(layoutParams);

		pager.setAdapter(new ImagePagerAdapter(pageViews));
		pager.startAutoScroll();
	}

	/**
	 * Adapter over a fixed list of prebuilt views; each page's key object is the view itself,
	 * which is why isViewFromObject compares by identity.
	 */
	public class ImagePagerAdapter extends PagerAdapter {

		List<View> pages = null;

		public ImagePagerAdapter(List<View> pages) {
			this.pages = pages;
		}

		/**
		 * Removes the same view instantiateItem added, so the page can be added again when the
		 * pager returns to it.
		 */
		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewPager) container).removeView(pages.get(position));

		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public int getCount() {
			return pages.size();
		}

		@Override
		public Object instantiateItem(View container, int position) {
			((ViewPager) container).addView(pages.get(position), 0);
			return pages.get(position);
		}

	}
	
	/**
	 * onResult calls this before it increments refreshCount, so only the first reply's description
	 * reaches the views. materialView shows the score field, nutritionView extra, efficacyView tag
	 * and priceView region, matching where onResult stores material, Nutritional, efficacy and
	 * dishes_price.
	 */
	public void fillDishInfo() {
		// Avoid initializing the info fields multiple times
		if (refreshCount == 0) {
			nameView.setText(foodName);
			introView.setText(dishDetail.getRemark());
			materialView.setText(dishDetail.getScore());
			nutritionView.setText(dishDetail.getExtra());
			efficacyView.setText(dishDetail.getTag());
			// The price gets a full-width yen sign in front, e.g. "12" shows as ￥12.
			priceView.setText("￥" + dishDetail.getRegion());
		}
	}

	/**
	 * The footer is added before setAdapter because older Android versions reject footers added
	 * after an adapter is set. The back, add and load-more listeners each receive this activity.
	 */
	public void initViews() {
		nameView = (TextView) findViewById(R.id.name_menu);
		backButton = (Button) findViewById(R.id.back_maim);
		addButton = (Button) findViewById(R.id.add_menu);
		appraiseList = (ListView) findViewById(R.id.appraise_list);
		infoLayout = (LinearLayout) findViewById(R.id.menu_infoling);
		infoScroll = (ScrollView) findViewById(R.id.a_menu_info);
		introView = (TextView) findViewById(R.id.dishes_introduce);
		materialView = (TextView) findViewById(R.id.material);
		nutritionView = (TextView) findViewById(R.id.Nutritional);
		efficacyView = (TextView) findViewById(R.id.efficacy);
		priceView = (TextView) findViewById(R.id.price_menu);
		
		footerView = getLayoutInflater().inflate(R.layout.appraise_getmore, null);
		loadMoreButton = (Button) footerView.findViewById(R.id.bt_load);
		loadingLayout = (LinearLayout) footerView.findViewById(R.id.show_load);
		
		appraiseList.addFooterView(footerView);
		
		adapter = new CommentAdapter(this);
		appraiseList.setAdapter(adapter);

		backButton.setOnClickListener(new CloseAppraiseListener(this));

		addButton.setOnClickListener(new CollectClickListener(this));

		loadMoreButton.setOnClickListener(new ShowLoadedClickListener(this));
	}
	
	/**
	 * Switch between floating progress bar and description.
	 */
	public void setInfoVisible(boolean infoVisible) {
		if (infoVisible) {
			infoLayout.setVisibility(View.VISIBLE);
			infoScroll.setVisibility(View.GONE);
		} else {
			infoLayout.setVisibility(View.GONE);
			infoScroll.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * This implementation is to fix ListView inside a ScrollView problem 
	 * in Android development.
	 * 
	 * @param listView
	 */
	public void setListHeight(ListView listView) {
		// Adds up each row's height measured with unconstrained specs, plus one divider per row
		// and a fixed 160, e.g. three 120-pixel rows with 2-pixel dividers give 360 + 6 + 160 =
		// 526. The list then takes its full height inside the scroll view instead of scrolling on
		// its own.
		if (adapter != null) {
			listHeight = 0;
			for (int i = 0; i < adapter.getCount(); i++) {
				View listItem = adapter.getView(i, null, listView);
				listItem.measure(0, 0);
				listHeight += listItem.getMeasuredHeight();
			}
			ViewGroup.LayoutParams params = listView.getLayoutParams();
			params.height = listHeight + listView.getDividerHeight()
					* adapter.getCount() + 160;
			listView.setLayoutParams(params);
		}
	}

	/**
	 * Uses the same request code as the first load, so the reply goes through the same onResult
	 * branch, which rebuilds the pager and appends comments.
	 */
	public void loadComments(int page) {
		ApiRequests.getDishes(this, appraiseRequestCode, this, null, foodId,
				pageSize + "", page + "");
	}

	@Override
	protected void onResume() {
		super.onResume();
		com.umeng.analytics.MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		com.umeng.analytics.MobclickAgent.onPause(this);
	}

	/**
	 * Back finishes the activity and still hands the event to the default handling.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			this.finish();
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onResult(int request, JSONObject result, String msg, String errorDetail) {
		// A null result means the request failed: msg is shown in a dialog and the info layer
		// stays visible.
		if (result == null) {
			new AlertDialog.Builder(this)
					.setTitle("提示")
					.setMessage(msg)
					.setNegativeButton("确定", null).show();
		} else {
			try {
				String resultCode = result.getString("result_code");
				if (request == appraiseRequestCode) {
					if (resultCode.equals("1")) {
						// loadedCount counts only this reply's comments, so the full-page test
						// below looks at one page while comments keeps growing across pages.
						loadedCount = 0;		
						imageUrls.clear();
						imageUrls.add(result.getString("dishes_img"));
						
						// The optional images dishes_img1 to dishes_img4 are added when non-empty;
						// the first missing key throws and ends the loop, so later keys are not
						// read.
						for (int i = 0; i < 4; i++) {
							try {
								Logger.warn(CBLApplication.initialized, "msg_imgpath", "dishes_img" + String.valueOf(i + 1));
								if (!result.getString("dishes_img" + String.valueOf(i + 1)).equals(""))
									imageUrls.add(result.getString("dishes_img" + String.valueOf(i + 1)));
							} catch (Exception e) {
								break;
							}
						}
						
						setupPager();
						
						// Initialize food description
						dishDetail.setRemark(result.getString("dishes_introduce"));
						dishDetail.setTag(result.getString("efficacy"));
						dishDetail.setScore(result.getString("material"));
						dishDetail.setExtra(result.getString("Nutritional"));
						dishDetail.setRegion(result.getString("dishes_price"));
						// A missing Disheslist throws, which skips the rest of this branch,
						// fillDishInfo, refreshCount and loadImages, though the info layer is
						// still hidden afterwards.
						JSONArray dishOrderList = result.getJSONArray("Disheslist");
						for (int i = 0; i < dishOrderList.length(); i++) {
							OrderInfo comment = new OrderInfo();
							JSONObject dishOrder = dishOrderList.getJSONObject(i);
							comment.setAuthor(dishOrder.getString("name"));
							comment.setContent(dishOrder.getString("content"));
							comment.setTime(dishOrder.getString("comments_time"));
							// The rating comes from food_safety; the taste and spending notes are
							// stored, but the adapter does not show them.
							comment.setStars(dishOrder.getString("food_safety"));
							comment.setTasteNote(dishOrder.getString("features_taste"));
							comment.setSpendingNote(dishOrder.getString("consumption"));
							comments.add(comment);
							loadedCount++;
						}

						// A full page means more comments may follow
						if (loadedCount == pageSize) {
							// With pageSize 10, a reply with 10 comments moves page from 0 to 1. A
							// reply with 7 disables the button with the "loaded" text. No comments
							// at all shows the "none yet" text.
							page++;
							loadMoreButton.setVisibility(View.VISIBLE);
							loadMoreButton.setEnabled(true);
						} else {
							loadMoreButton.setVisibility(View.VISIBLE);
							if (comments.size() <= 0) {
								loadMoreButton.setText("暂无评论");
								loadMoreButton.setEnabled(false);
							} else {
								loadMoreButton.setText("评论加载完毕");
								loadMoreButton.setEnabled(false);
							}
						}

						// The loading indicator is hidden after each successful page.
						loadingLayout.setVisibility(View.GONE);
						adapter.notifyDataSetChanged();
						
						// The height is recomputed after notifyDataSetChanged so the new rows are
						// included in the measurement.
						setListHeight(appraiseList);
					}
					// Fill text view content.
					fillDishInfo();
					
					refreshCount++;
					
					// Runs after setupPager has rebuilt pageImages from the same URL list, which
					// keeps image indices aligned.
					loadImages();
				} else if (request == favoriteRequestCode) {
					// A successful favorite is recognized by the result_code text itself, which is
					// shown in a dialog; any other code shows the reply's msg field as a toast.
					if (resultCode.equals("收藏成功")) {
						new AlertDialog.Builder(this).setTitle("提示").setMessage(resultCode)
								.setNegativeButton("确定", null).show();
					} else {
						Toast.makeText(this, result.getString("msg"), 2000)
								.show();
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			// Any non-null reply, including a favorite reply or one whose parsing failed, switches
			// to the description layer.
			setInfoVisible(false);
		}
	}

	/**
	 * Loads each non-empty URL, prefixed with the server base address, into the pager image at the
	 * same index, using displayOptions and the fade-in listener.
	 */
	private void loadImages() {
		for (int i = 0; i < imageUrls.size(); i++) {
			String url = imageUrls.get(i);
			if (url != null && !url.equals("")) {
				String imageUrl = "http://www.foodserver.example/" + url;
				try {
					imageLoader.displayImage(imageUrl, pageImages.get(i), displayOptions, imageListener);
				} catch (Exception e) {

				}
			}
		}
	}
	
	/**
	 * Built once in onCreate and used for every pager image load.
	 */
	com.nostra13.universalimageloader.core.DisplayImageOptions displayOptions;
	
	// View holder for a single appraise comment
	private class CommentViewHolder {
		public TextView nameText;
		public TextView timeText;
		public TextView contentText;
		public RatingBar ratingBar;
	}
	
	/**
	 * Binds the comments list to rows, reusing the CommentViewHolder stored as each row's tag.
	 */
	public class CommentAdapter extends BaseAdapter {
		
		/**
		 * Points at the holder of the row bound most recently; getView reassigns it on every call.
		 */
		CommentViewHolder holder = null;
		private LayoutInflater inflater = null;

		public CommentAdapter(Context context) {
			inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		@Override
		public int getCount() {
			return comments.size();
		}

		@Override
		public Object getItem(int position) {
			return comments.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@SuppressLint({ "NewApi", "SimpleDateFormat" })
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				holder = new CommentViewHolder();
				convertView = inflater.inflate(R.layout.appraise_item, null);
				holder.nameText = (TextView) convertView.findViewById(R.id.appraise_item_name);
				holder.timeText = (TextView) convertView.findViewById(R.id.appraise_item_time);
				holder.ratingBar = (RatingBar) convertView.findViewById(R.id.appraise_item_level);
				holder.contentText = (TextView) convertView.findViewById(R.id.appraise_item_context);
				convertView.setTag(holder);
			} else {
				holder = (CommentViewHolder) convertView.getTag();
			}
			holder.nameText.setText(comments.get(position).getAuthor());
			String time = comments.get(position).getTime();
			// A new formatter is built per row. Times in yyyy/MM/dd HH:mm:ss are rewritten as
			// year-month-day hour:minute with zero padding, e.g. day 7 and hour 9 print as 07 and
			// 09, and seconds are dropped. Unparseable text shows as received.
			SimpleDateFormat dateFormat = new SimpleDateFormat(
					"yyyy/MM/dd HH:mm:ss");
			try {
				Date date = dateFormat.parse(time);
				// Date.getYear counts from 1900 and getMonth from 0, hence the added 1900 and 1.
				String year = date.getYear() + 1900 + "";
				String month = date.getMonth() + 1 < 10 ? "0"
						+ (date.getMonth() + 1) : (date.getMonth() + 1) + "";
				String day = date.getDate() < 10 ? "0" + date.getDate() : date
						.getDate() + "";
				String hour = date.getHours() < 10 ? "0" + date.getHours()
						: date.getHours() + "";
				String min = date.getMinutes() < 10 ? "0" + date.getMinutes()
						: date.getMinutes() + "";
				time = year + "-" + month + "-" + day + " " + hour + ":" + min;
			} catch (ParseException e) {
				e.printStackTrace();
			}
			holder.timeText.setText(time);
			// The rating comes from the food_safety field stored via setStars. A non-numeric
			// value throws NumberFormatException.
			holder.ratingBar.setRating(Float.parseFloat(comments.get(position)
					.getStars()));
			holder.contentText.setText(comments.get(position).getContent());
			return convertView;
		}

	}
	
}
