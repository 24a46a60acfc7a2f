package top.nortevo.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import top.nortevo.R;
import top.nortevo.common.BitmapDiskCache;
import top.nortevo.common.CommonUtils;
import top.nortevo.config.AppConstants;
import top.nortevo.model.MemberInfo;
import top.nortevo.net.ApiRequests;
import top.nortevo.net.ResponseListener;
import top.nortevo.common.FadeInImageListener;

/**
 * Shows the dish vote ranking from a single request. Progress, empty and failure views take turns
 * with the list.
 */
public class RankingActivity extends Activity implements ResponseListener {
	/**
	 * final with a constant initializer makes this a compile-time constant, which the case label
	 * in onResult requires.
	 */
	final int requestCode = 1;
	/**
	 * 返回按钮
	 */
	Button backButton;
	/**
	 * 忙
	 */
	LinearLayout progressLayout;
	/**
	 * 没有排名项
	 */
	LinearLayout noItemLayout;
	/**
	 * 获取排名项失败
	 */
	LinearLayout failLayout;
	com.nostra13.universalimageloader.core.DisplayImageOptions imageOptions;
	private ListView listView;
	private TextView timeText;
	BitmapDiskCache diskCache = new BitmapDiskCache();
	String serverUrl = AppConstants.SD_ROOT_DIR;
	JSONObject responseJson;
	Map<String, String> extraParams;
	RankingAdapter adapter;
	/**
	 * MemberInfo is used as a plain holder: location is the vote count, nickname the dish id,
	 * gender the name, birthday the image path, createTime the taste and content the rank. getView
	 * reads the same slots back, so both sides must change together.
	 */
	List<MemberInfo> dishes = new ArrayList<MemberInfo>();
	private com.nostra13.universalimageloader.core.ImageLoader imageLoader;
	
	@SuppressLint("NewApi")
	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		//设置图片显示选项  
		imageOptions =new com.nostra13.universalimageloader.core.DisplayImageOptions.Builder()  
		  .showImageOnLoading(R.drawable.mini)  
		  .showImageForEmptyUri(R.drawable.mini)  
		  .showImageOnFail(R.drawable.mini)//这里画一张占位图  
		  .cacheInMemory(true)
		  .cacheOnDisc(true)//设置下载的图片是否缓存在SD卡中   
		  .displayer(new com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer(5))//设置成圆角图片,圆角弧度为5像素  
		  .build();//创建配置过得DisplayImageOption对象  
		
		//加载图片的实例化对象  
		imageLoader=com.nostra13.universalimageloader.core.ImageLoader.getInstance();  
		imageLoader.init(com.nostra13.universalimageloader.core.ImageLoaderConfiguration.createDefault(this));//初始化配置
		setContentView(R.layout.activity_ranking);
		backButton = (Button) findViewById(R.id.bn_ranking_back);
		progressLayout = (LinearLayout) findViewById(R.id.ll_ranking_prgressbar);
		noItemLayout = (LinearLayout) findViewById(R.id.ll_ranking_noitem);
		failLayout = (LinearLayout) findViewById(R.id.ll_ranking_fail);
		backButton.setOnClickListener(new CloseRankingListener(this));
		listView = (ListView) findViewById(R.id.lv_ranking);
		timeText = (TextView) findViewById(R.id.tv_ranking_time);
		Date date = new Date();
		SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日        ");
		timeText.setText(format.format(date));
		getActionBar().setLogo(R.drawable.actionbar_icon);
		Drawable bg = this.getResources().getDrawable(  
				R.drawable.actionbar_title);
		getActionBar().setBackgroundDrawable(bg);
		getActionBar().setTitle("排行榜");
		adapter = new RankingAdapter(this);
		// Hides the list until onResult ends the loading state.
		setLoading(true);
		ApiRequests
				.getEvaluateResults(this, requestCode, this, null, null);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK)
			this.finish();
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onResult(int requestId, JSONObject responseJson, String msg,
			String errorDetail) {
		switch (requestId) {
		case requestCode:
			// Loading ends on any reply, before success is checked.
			setLoading(false);
			if (responseJson == null) {
				// On failure the rows are dropped, and the failure view gets a listener to fetch
				// again.
				dishes.clear();
				failLayout.setVisibility(View.VISIBLE);
				noItemLayout.setVisibility(View.GONE);
				failLayout.setOnClickListener(new RefreshClickListener(this));
				CommonUtils.showToast(this, msg);
			} else {
				try {
					// getString coerces, so both a numeric and a string 1 count as success.
					if (responseJson.getString("result_code").equals("1")) {
						JSONArray j = responseJson.getJSONArray("vatelist");
						for (int i = 0; i < j.length(); i++) {
							MemberInfo dish = new MemberInfo();
							JSONObject dishesJson = j.getJSONObject(i);
							dish.setLocation(dishesJson.getString("Vate_number"));
							dish.setNickname(dishesJson.getString("dishes_id"));
							dish.setGender(dishesJson.getString("dishes_name"));
							dish.setBirthday(dishesJson.getString("dishes_img"));
							dish.setRemark(dishesJson
									.getString("dishes_introduce"));
							dish.setScore(dishesJson.getString("material"));
							dish.setExtra(dishesJson.getString("Nutritional"));
							dish.setCreateTime(dishesJson.getString("taste"));
							dish.setEmail(dishesJson.getString("smail_img"));
							dish.setTag(dishesJson
									.getString("efficacy"));							
							dish.setContent(dishesJson
									.getString("ranking"));							
							dishes.add(dish);
						}
						// The adapter is attached only when there are rows. With none, the empty
						// view shows instead.
						if (dishes.size() > 0) {
							failLayout.setVisibility(View.GONE);
							noItemLayout.setVisibility(View.GONE);
							listView.setAdapter(adapter);
						} else {
							failLayout.setVisibility(View.GONE);
							noItemLayout.setVisibility(View.VISIBLE);
						}
					} else {
						dishes.clear();
						failLayout.setVisibility(View.VISIBLE);
						CommonUtils.showToast(this,
								responseJson.getString("msg"));
						noItemLayout.setVisibility(View.GONE);
						failLayout.setOnClickListener(new ReloadClickListener(this));
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			break;
		}
	}

	public class RankingAdapter extends BaseAdapter {
		final RankingActivity activity = RankingActivity.this;

		public RankingAdapter(Context context) {
			inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		private LayoutInflater inflater = null;
		RankingItemHolder currentHolder = null;
		private com.nostra13.universalimageloader.core.listener.ImageLoadingListener imageListener = new FadeInImageListener();

		/**
		 * Gets a View that displays the data at the specified position in the
		 * data set.
		 * 
		 * @param position
		 *            The position of the item within the adapter's data set of
		 *            the item whose view we want.
		 * @param convertView
		 *            The old view to reuse, if possible. Note: You should check
		 *            that this view is non-null and of an appropriate type
		 *            before using. If it is not possible to convert this view
		 *            to display the correct data, this method can create a new
		 *            view.
		 * @param parent
		 *            The parent that this view will eventually be attached to
		 * @return A View corresponding to the data at the specified position.
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			// Holder pattern: a recycled row keeps its holder in its tag, so the view lookups run
			// once per inflated row.
			if (convertView == null) {
				currentHolder = new RankingItemHolder();
				convertView = inflater.inflate(R.layout.item_ranking, null);
				currentHolder.itemLayout = (LinearLayout) convertView
						.findViewById(R.id.ll_ranking_item_onclick);
				currentHolder.nameView = (TextView) convertView
						.findViewById(R.id.tv_ranking_dishesname);
				currentHolder.tasteView = (TextView) convertView
						.findViewById(R.id.tv_ranking_dishestaste);
				currentHolder.countView = (TextView) convertView
						.findViewById(R.id.tv_ranking_currentnumber);
				currentHolder.rankView = (TextView) convertView
						.findViewById(R.id.tv_ranking_currentranking);
				currentHolder.imageView = (ImageView) convertView
						.findViewById(R.id.iv_ranking_dishesimg);
				convertView.setTag(currentHolder);
			} else {
				currentHolder = (RankingItemHolder) convertView.getTag();
			}

			currentHolder.rankView.setText("当前排名:"
					+ dishes.get(position).getContent());
			currentHolder.countView.setText("当前票数:"
					+ dishes.get(position).getLocation());
			currentHolder.nameView.setText(dishes.get(position).getGender());
			currentHolder.tasteView.setText(dishes.get(position)
					.getCreateTime());
			// The relative image path is appended to the site root.
			String imageUrl = "http://www.mealorder.example/" + dishes.get(position).getBirthday();
			imageLoader.displayImage(imageUrl, currentHolder.imageView ,imageOptions, imageListener); //加载网络图片并显示  
			// Must come after the holder lookup above, because the listener is bound to
			// currentHolder's row.
			setItemClickListener(position);

			return convertView;
		}

		/**
		 * The list holds position+1 references to the current row's layout, because getItemId
		 * returns the position. get(position) is therefore that same layout; e.g. position 2 gives
		 * three entries. The listener receives the position.
		 */
		public void setItemClickListener(int position) {
			List<LinearLayout> itemlayouts = new ArrayList<LinearLayout>();
			for (int i = 0; i <= (int) getItemId(position); i++) {
				itemlayouts.add(currentHolder.itemLayout);
			}
			itemlayouts.get(position).setOnClickListener(
					new AppraiseClickListener(this, position));
		}

		private class RankingItemHolder {
			public TextView nameView;
			public TextView tasteView;
			public TextView countView;
			public TextView rankView;
			public ImageView imageView;
			LinearLayout itemLayout;
		}

		/**
		 * How many items are in the data set represented by this Adapter.
		 * 
		 * @return Count of items.
		 */
		@Override
		public int getCount() {
			return dishes.size();
		}

		/**
		 * Get the data item associated with the specified position in the data
		 * set.
		 * 
		 * @param position
		 *            Position of the item whose data we want within the
		 *            adapter's data set.
		 */
		@Override
		public Object getItem(int position) {
			// Rows are read from dishes directly, and no item object is exposed here.
			return null;
		}

		/**
		 * Get the row id associated with the specified position in the list.
		 * 
		 * @param position
		 *            The position of the item within the adapter's data set
		 *            whose row id we want.
		 * @return The id of the item at the specified position.
		 */
		@Override
		public long getItemId(int position) {
			return position;
		}

	}

	/**
	 * true shows progress and hides the list, false does the reverse. The empty and failure views
	 * are left alone.
	 */
	public void setLoading(boolean yes) {
		if (yes) {
			progressLayout.setVisibility(View.VISIBLE);
			listView.setVisibility(View.GONE);
		} else {
			progressLayout.setVisibility(View.GONE);
			listView.setVisibility(View.VISIBLE);
		}
	}

}
