/*
 * Shows today's list of dishes that can be voted on. onCreateView builds the views, shows the
 * progress layout and requests the list with requestTypeList. onResult fills voteItems from
 * disheslist and attaches VoteAdapter, or else shows the empty or failure layout. A
 * requestTypeVote reply reads the voteButton, voteCountText and voteCount fields, so these must be
 * set before it arrives, and it then reloads the list. Dish data travels in MemberInfo objects.
 */
package top.nortevo.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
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

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import top.nortevo.R;
import top.nortevo.common.BitmapDiskCache;
import top.nortevo.common.CommonUtils;
import top.nortevo.common.FadeInImageListener;
import top.nortevo.config.AppConstants;
import top.nortevo.model.MemberInfo;
import top.nortevo.net.ApiRequests;
import top.nortevo.net.ResponseListener;

/**
 * 投票Fragment
 * 
 */
public class VoteFragment extends Fragment implements ResponseListener{

	private ListView voteList;// 投票列表
	private Button seeRankingButton;// 查看排名
	VoteAdapter adapter;
	/**
	 * Both request ids must stay final with constant values because onResult uses them as switch
	 * case labels.
	 */
	final int requestTypeList = 1;
	final int requestTypeVote = 2;
	BitmapDiskCache diskCache = new BitmapDiskCache();
	String serverUrl = AppConstants.SD_ROOT_DIR;
	/**
	 * Rows shown by the adapter, rebuilt on every list reply; failure paths clear it so no stale
	 * rows remain.
	 */
	List<MemberInfo> voteItems = new ArrayList<MemberInfo>();
	private TextView timeText;
	private TextView goodFoodText;
	int voteCount;// 投票数量
	Button voteButton;// 投票按钮
	TextView voteCountText;// 投票数量
	DisplayImageOptions imageOptions;
	private ImageLoader imageLoader;
	/**
	 * Prefix joined to each dish's image path in getView.
	 */
	String imageBaseUrl = "http://www.dish-shop.example/";
	Map<String, String> params;
	LinearLayout progressLayout;
	LinearLayout noItemLayout;
	LinearLayout failLayout;

	@Override
	public View onCreateView(final LayoutInflater inflater,
			final ViewGroup container, final Bundle savedInstanceState) {
		// 列表图片的显示选项
		imageOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.mini)
				.showImageForEmptyUri(R.drawable.mini)
				.showImageOnFail(R.drawable.mini)
				.cacheInMemory(true)
				.cacheOnDisc(true)
				.displayer(new com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer(5)).build();

		// The shared ImageLoader singleton is initialised with default settings before any row can
		// call displayImage.
		imageLoader = ImageLoader.getInstance();
		imageLoader.init(com.nostra13.universalimageloader.core.ImageLoaderConfiguration.createDefault(getActivity()));
		View vote = inflater.inflate(R.layout.fragment_vote, container, false);
		seeRankingButton = (Button) vote.findViewById(R.id.bn_vote_seeranking);
		progressLayout = (LinearLayout) vote
				.findViewById(R.id.ll_vote_prgressbar);
		noItemLayout = (LinearLayout) vote.findViewById(R.id.ll_vote_noitem);
		failLayout = (LinearLayout) vote.findViewById(R.id.ll_vote_fail);
		seeRankingButton.setOnClickListener(new RankingClickListener(this));
		voteList = (ListView) vote.findViewById(R.id.vote_list);
		timeText = (TextView) vote.findViewById(R.id.vote_time);
		// Shows today's date in a year-month-day pattern followed by padding spaces.
		SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日        ");
		String formateTime = format.format(new Date());
		timeText.setText(formateTime);
		goodFoodText = (TextView) vote.findViewById(R.id.good_food);
		// The list stays hidden behind the progress layout until onResult calls
		// showProgress(false).
		showProgress(true);
		
		ApiRequests.getVatedDishes(getActivity(), requestTypeList, this, null, null);
		adapter = new VoteAdapter(getActivity());
		return vote;
	}

	/**
	 * Binds voteItems to item_vote rows through a ViewHolder kept in each row's tag. The holder
	 * field is shared: getView points it at the row being bound and bindItemListeners reads it, so
	 * the call must stay at the end of getView.
	 */
	public class VoteAdapter extends BaseAdapter {
		final VoteFragment fragment = VoteFragment.this;

		private LayoutInflater inflater = null;// 获取一个inflater对象
		ViewHolder holder = null;

		public VoteAdapter(Context context) {
			inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			if (convertView == null) {
				// 装载布局和绑定控件
				holder = new ViewHolder();
				convertView = inflater.inflate(R.layout.item_vote, null);
				holder.dishNameText = (TextView) convertView
						.findViewById(R.id.tv_vote_dishesname);
				holder.tasteText = (TextView) convertView
						.findViewById(R.id.tv_vote_dishestaste);
				holder.countText = (TextView) convertView
						.findViewById(R.id.tv_vote_currentnumber);
				holder.voteButton = (Button) convertView
						.findViewById(R.id.bn_vote_iwantvote);
				// Captured at inflation, before any colour change, so it holds the layout's
				// default colours that case 0 restores.
				holder.voteColors = holder.voteButton.getTextColors();
				holder.dishImage = (ImageView) convertView
						.findViewById(R.id.iv_vote_dishesimg);
				holder.timeLayout = (LinearLayout) convertView
						.findViewById(R.id.ll_vote_tiem_onclick);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			// MemberInfo fields carry dish data here: location is the vote count, gender the dish
			// name and createTime the taste.
			holder.countText.setText("当前票数:"
					+ voteItems.get(position).getLocation());
			holder.dishNameText.setText(voteItems.get(position).getGender());
			holder.tasteText.setText(voteItems.get(position).getCreateTime());

			// Throws NumberFormatException if vate_stutas is not numeric. Values other than 0 and
			// 1 leave the button as it was; 0 undoes what 1 did to a reused row.
			int showVoteStatus = Integer.parseInt(voteItems.get(position)
					.getPhone());
			switch (showVoteStatus) {
			case 0:
				holder.voteButton.setText("我要投票");
				holder.voteButton.setEnabled(true);
				holder.voteButton.setTextColor(holder.voteColors);
				break;
			case 1:
				holder.voteButton.setText("已投票");
				holder.voteButton.setEnabled(false);
				holder.voteButton.setTextColor(Color.GRAY);
				break;
			}
			// getBirthday holds the dishes_img path; loading, empty and failed images all show the
			// mini drawable with rounded corners.
			String imgUrl = imageBaseUrl + voteItems.get(position).getBirthday();

			imageLoader.displayImage(imgUrl, holder.dishImage, imageOptions,
					imageListener);

			// 为列表项的控件绑定监听器
			bindItemListeners(position);

			return convertView;
		}

		@Override
		public int getCount() {
			return voteItems.size();
		}

		@Override
		public Object getItem(int position) {
			// No item objects are exposed, and getItemId returns the position itself, which
			// bindItemListeners uses as its loop bound.
			return null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		/**
		 * One FadeInImageListener is shared by every row's image load.
		 */
		private com.nostra13.universalimageloader.core.listener.ImageLoadingListener imageListener = new FadeInImageListener();

		private class ViewHolder {
			public TextView dishNameText;
			public TextView tasteText;
			public TextView countText;
			public Button voteButton;
			android.content.res.ColorStateList voteColors;
			public ImageView dishImage;
			LinearLayout timeLayout;

		}

		/**
		 * 为列表项的控件绑定监听器
		 *
		 * @param pos
		 *            位置
		 */
		public void bindItemListeners(int pos) {
			// The lists get pos + 1 entries that all hold the current holder's views, so the entry
			// at pos is this row's own layout, button and count text. For pos 2 the loop runs for
			// i = 0, 1, 2, and get(2) returns the bound row's button.
			ArrayList<Button> voteButtons = new ArrayList<Button>();// 数量按钮列表
			List<LinearLayout> timeLayouts = new ArrayList<LinearLayout>();// 时间布局
			ArrayList<TextView> countStatus = new ArrayList<TextView>();// 数量状态
			for (int i = 0; i <= getItemId(pos); i++) {
				timeLayouts.add(holder.timeLayout);
				voteButtons.add(holder.voteButton);
				countStatus.add(holder.countText);
			}
			timeLayouts.get(pos).setOnClickListener(
					new DishAppraiseClickListener(this, pos));
			voteButtons.get(pos).setOnClickListener(
					new VoteButtonClickListener(this, pos, voteButtons,
							countStatus));
		}
	}

	// 请求的回调
	@Override
	public void onResult(int requestId, JSONObject res, String msg,
			String errorDetail) {
		// Dispatches on request id; a null res means the request failed, and msg carries the text
		// shown in the toast.
		switch (requestId) {
		case requestTypeList:
			// Progress is hidden for every list reply, whether or not it succeeded.
			showProgress(false);
			if (res == null) {
				voteItems.clear();
				noItemLayout.setVisibility(View.GONE);
				failLayout.setVisibility(View.VISIBLE);
				// Tapping failLayout now goes to VoteClickListener, while a server error installs
				// VoteRefreshListener instead.
				failLayout.setOnClickListener(new VoteClickListener(this));
				CommonUtils.showToast(getActivity(), msg);
			} else
				try {
					// 处理接口返回的错误信息
					if (!res.getString("result_code").equals("1")) {
						CommonUtils.showToast(getActivity(),
								res.getString("msg"));
						voteItems.clear();
						failLayout.setVisibility(View.VISIBLE);
						noItemLayout.setVisibility(View.GONE);
						failLayout.setOnClickListener(new VoteRefreshListener(
								this));
					} else {
						voteItems.clear();
						JSONArray list = res.getJSONArray("disheslist");
						// Every key read below must be present; a missing one throws
						// JSONException, which is only printed, leaving voteItems partly filled
						// and no adapter set. vate_number goes into location, vate_stutas into
						// phone, dishes_name into gender, dishes_img into birthday and taste into
						// createTime.
						for (int i = 0; i < list.length(); i++) {
							MemberInfo memberInfo = new MemberInfo();
							final JSONObject dishJson = list.getJSONObject(i);
							memberInfo.setLocation(dishJson.getString("vate_number"));
							memberInfo.setPhone(dishJson.getString("vate_stutas"));
							memberInfo.setNickname(dishJson.getString("dishes_id"));
							memberInfo.setGender(dishJson.getString("dishes_name"));
							memberInfo.setBirthday(dishJson.getString("dishes_img"));
							memberInfo.setRemark(dishJson
									.getString("dishes_introduce"));
							memberInfo.setScore(dishJson.getString("material"));
							memberInfo.setExtra(dishJson.getString("Nutritional"));
							memberInfo.setCreateTime(dishJson.getString("taste"));
							memberInfo.setEmail(dishJson.getString("smail_img"));
							memberInfo.setTag(dishJson.getString("efficacy"));
							voteItems.add(memberInfo);

						}
						// The adapter is attached only when rows exist, so three dishes give three
						// rows and an empty list shows noItemLayout instead.
						if (voteItems.size() > 0) {
							noItemLayout.setVisibility(View.GONE);
							failLayout.setVisibility(View.GONE);
							voteList.setAdapter(adapter);
						} else {
							noItemLayout.setVisibility(View.VISIBLE);
							failLayout.setVisibility(View.GONE);
						}
					}
				} catch (JSONException e1) {
					e1.printStackTrace();
				}
			break;
		// A failed or rejected vote only shows a toast, and the button stays as it was.
		case requestTypeVote:
			if (res == null) {
				CommonUtils.showToast(getActivity(), msg);
			} else
				try {
					// 处理接口返回的错误信息
					if (!res.getString("result_code").equals("1")) {
						CommonUtils.showToast(getActivity(),
								res.getString("msg"));
					} else {
						CommonUtils.showToast(getActivity(),
								res.getString("msg"));
						// Marks the voted button the same way case 1 does in getView, using the
						// fields set for this vote.
						voteButton.setEnabled(false);
						voteButton.setTextColor(Color.GRAY);
						voteButton.setText("已投票");
						voteCountText.setText("当前票数:" + voteCount);
						// The list rebinds its rows from voteItems, so it is reloaded with the vote.
						ApiRequests.getVatedDishes(getActivity(), requestTypeList, this, null, null);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			break;
		}
	}

	/**
	 * 显示加载布局
	 * 
	 * @param isLoad
	 */
	public void showProgress(boolean isLoad) {

		// true shows the progress layout and hides the list, and false does the reverse; both
		// views must already be found, so this runs only after onCreateView has looked them up.
		if (isLoad) {
			progressLayout.setVisibility(View.VISIBLE);
			voteList.setVisibility(View.GONE);
		} else {
			progressLayout.setVisibility(View.GONE);
			voteList.setVisibility(View.VISIBLE);
		}
	}

}
