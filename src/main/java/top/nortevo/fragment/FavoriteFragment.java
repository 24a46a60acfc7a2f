/*
 * Shows the user's favorite dishes in a swipeable list and lets a row be deleted on the server.
 * onCreateView sets up the image loader and the views, then loadFavorites posts operation "2" as
 * request 1. deleteFavorite posts operation "1" with a record id as request 2. onResult fills
 * favorites from a list reply; after a successful delete it clears the list and asks for it again
 * as request 1. FavoriteAdapter and the item, trash and retry listeners all read or act on
 * favorites, so that list is the state they share.
 */
package top.nortevo.fragment;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.daimajia.swipe.SwipeLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import top.nortevo.CBLApplication;
import top.nortevo.R;
import top.nortevo.common.BitmapDiskCache;
import top.nortevo.common.CommonUtils;
import top.nortevo.common.Logger;
import top.nortevo.model.DishInfo;
import top.nortevo.net.HttpHelper;
import top.nortevo.net.ResponseListener;

public class FavoriteFragment extends Fragment implements ResponseListener {
	private ListView favoriteList;
	/**
	 * generateView and fillValues overwrite these row-view fields for each row they touch, so the
	 * fields only hold the last row handled.
	 */
	private ImageView dishImage;
	private LinearLayout emptyLayout;
	private LinearLayout itemLayout;
	private  LinearLayout loadingLayout;
	private LinearLayout failLayout;
	private  FavoriteAdapter adapter;
	private TextView dishName;
	private TextView dishTaste;
	/**
	 * Shared with FavoriteAdapter and the row listeners. Every position the adapter hands out
	 * indexes this list.
	 */
	ArrayList<DishInfo> favorites = new ArrayList<>();
	private com.nostra13.universalimageloader.core.ImageLoader imageLoader;
	/**
	 * One instance serves all rows, so they share its record of faded-in URIs.
	 */
	private com.nostra13.universalimageloader.core.listener.ImageLoadingListener imageListener = new FadeInListener();
	com.nostra13.universalimageloader.core.DisplayImageOptions displayOptions;
	BitmapDiskCache diskCache = new BitmapDiskCache();
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Row images show the mini drawable while loading, for an empty URI and on failure. They
		// are cached in memory and on disk and drawn with a corner radius of 20 pixels.
		displayOptions = new com.nostra13.universalimageloader.core.DisplayImageOptions.Builder()
		.showImageOnLoading(R.drawable.mini) // 设置图片下载期间显示的图片
		.showImageForEmptyUri(R.drawable.mini) // 设置图片Uri为空或是错误的时候显示的图片
		.showImageOnFail(R.drawable.mini) // 设置图片加载或解码过程中发生错误显示的图片
		.cacheInMemory(true) // 设置下载的图片是否缓存在内存中
		.cacheOnDisc(true) // 设置下载的图片是否缓存在SD卡中
		.displayer(new com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer(20)).build();
		imageLoader = com.nostra13.universalimageloader.core.ImageLoader.getInstance();
		// Initialises the shared loader with the library's default configuration, built from the
		// host activity.
		imageLoader.init(
				com.nostra13.universalimageloader.core.ImageLoaderConfiguration.createDefault(getActivity())); // 初始化配置参数
		// The favorites screen uses the fragment_community layout, so every id looked up below
		// must exist in it.
		View view = inflater.inflate(R.layout.fragment_community, container,false);
		emptyLayout = (LinearLayout)view.findViewById(R.id.nofavImg);
		loadingLayout = (LinearLayout)view.findViewById(R.id.isloading_fav);
		favoriteList = (ListView) view.findViewById(R.id.my_fav);
		adapter = new FavoriteAdapter(getActivity());
		favoriteList.setAdapter(adapter);
		favoriteList.setOnItemClickListener(new FavoriteItemClickListener(this));
		failLayout = (LinearLayout)view.findViewById(R.id.fav_loadfial);
		failLayout.setOnClickListener(new RetryClickListener(this));
		// The first load starts as soon as the views exist, so onResult can rely on them being
		// set.
		loadFavorites();
		return view;
	
	}
	/**
	 * Sends {"operation":"2"} with request id 1 and shows only the loading view meanwhile. The
	 * catch is there because put declares JSONException; it is not thrown for these literal keys
	 * and values.
	 */
	void loadFavorites(){
		JSONObject json = new JSONObject();
		try {
			json.put("operation", "2");
		} catch (JSONException e) {
				}
		String params =json.toString();
		showLoading(true);
	    HttpHelper.request(getActivity(), 1, this, null, "websvr/SvrToken.ashx?fun=collection",params, CBLApplication.getToken());
	}
	/**
	 * Sends operation "1" with the record id as request 2. On success onResult reloads the list,
	 * so the loading view stays up until that second reply arrives.
	 */
	void deleteFavorite(String id){
		JSONObject json = new JSONObject();
		try {
			json.put("operation", "1");
			json.put("collection_id", id);
		} catch (JSONException e) {
		}
		String params =json.toString();
		
		showLoading(true);
	    HttpHelper.request(getActivity(), 2, this, null, "websvr/SvrToken.ashx?fun=collection",params, CBLApplication.getToken());

	}
	/**
	 * Shows exactly one state, either the loading view alone or the list alone. Callers then turn
	 * on the empty or fail view themselves when needed.
	 */
	public void showLoading(boolean isLoading){
		if(isLoading){
			loadingLayout.setVisibility(View.VISIBLE);
			emptyLayout.setVisibility(View.GONE);
			favoriteList.setVisibility(View.GONE);
			failLayout.setVisibility(View.GONE);
		}else{
			loadingLayout.setVisibility(View.GONE);
			favoriteList.setVisibility(View.VISIBLE);
			emptyLayout.setVisibility(View.GONE);
			failLayout.setVisibility(View.GONE);
		}
	}
	@Override
	public void onResult(int requestId, JSONObject result, String message,
			String errorDetail) {
		// A null result means the request failed. The list is shown, the fail view is made visible
		// and the message is toasted.
		if(result == null){
			showLoading(false);
			failLayout.setVisibility(View.VISIBLE);
			CommonUtils.showToast(getActivity(), message);
			return;
		}
		try {
			if(requestId==1){
				// getString throws JSONException if "msg" is missing. That exception is only
				// printed below, so the loading view stays on screen.
				String msg = result.getString("msg");
				if(msg.equals("OK")){
					showLoading(false);
					JSONArray favorites_list = result.getJSONArray("disheslist");
					// Dishes are appended to whatever favorites already holds; only the delete
					// path clears the list first.
					for(int n=0;n<favorites_list.length();n++){
						DishInfo dish = new DishInfo();
						dish.parseJson(favorites_list.getJSONObject(n).toString());
						favorites.add(dish);
					}
					// With an empty reply, the empty view is shown alongside the empty list.
					if(favorites.size()==0){
						emptyLayout.setVisibility(View.VISIBLE);
					}
					adapter.notifyDataSetChanged();
					Logger.warn(CBLApplication.initialized, "msg订单",favorites.size()+"");
				}else{
					showLoading(false);
					failLayout.setVisibility(View.VISIBLE);
					CommonUtils.showToast(getActivity(), msg);
				}
			}else if(requestId==2){
				String msg = result.getString("msg");
				if(msg.equals("OK")){
					// The list is cleared before the reload because the list reply appends to it.
					favorites.clear();
					adapter.notifyDataSetChanged();
					JSONObject  json = new JSONObject();
					try {
						json.put("operation", "2");
					} catch (JSONException e) {
						}
				    String params =json.toString();
				    // Reissues the list request directly. showLoading is not called again because
				    // the loading view is still up from deleteFavorite.
				    HttpHelper.request(getActivity(), 1, this, null, "websvr/SvrToken.ashx?fun=collection",params, CBLApplication.getToken());

					
				}else{
					showLoading(false);
					// A refused delete keeps the current favorites and switches back to the list.
					CommonUtils.showToast(getActivity(), "删除失败，请重试");
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
	}
	/**
	 * generateView inflates a row; fillValues fills the row it is given, which may be a reused
	 * one, and binds its bin to that row's position.
	 */
	class FavoriteAdapter extends com.daimajia.swipe.adapters.BaseSwipeAdapter{
		// owning fragment, reached from the row listeners
		final FavoriteFragment fragment = FavoriteFragment.this;
		/**
		 * Used only to inflate the row layout.
		 */
		private Context context;
		public  FavoriteAdapter(Context context) {
			this.context = context;
		}
		@Override
		public int getSwipeLayoutResourceId(int position) {
			// Returns the same id for every position, since each row layout holds a single
			// SwipeLayout.
			return R.id.swipe;
		}

		@Override
		public View generateView(final int position, final ViewGroup parent) {
			// Inflated with no parent, so layout params on the row's XML root are not applied.
			View v = LayoutInflater.from(context).inflate(R.layout.list_item, null);
			// getSwipeLayoutResourceId supplies the id of the SwipeLayout inside the row layout,
			// so both must name the same view.
			SwipeLayout layout = (SwipeLayout) v.findViewById(this.getSwipeLayoutResourceId(position));
			// These write the fragment's fields; fillValues looks them up again in the row it is
			// filling before using them.
			dishImage = (ImageView) v.findViewById(R.id.fav_pic);
			dishTaste = (TextView) v.findViewById(R.id.fav_tast);
			dishName = (TextView) v.findViewById(R.id.fav_name);
			itemLayout = (LinearLayout)v.findViewById(R.id.myfav_item_click);
			// add a drag listener
			layout.addSwipeListener(new SwipeCloseListener(this));

			((ImageView) v.findViewById(R.id.trash)).setOnClickListener(new TrashClickListener(this,position));
			return v;
		}

		@Override
		public void fillValues(int position, View convertView) {
			// The views are found again in the row being filled, because the fields may still
			// point at a row from an earlier call.
			dishImage = (ImageView) convertView.findViewById(R.id.fav_pic);
			dishTaste = (TextView) convertView.findViewById(R.id.fav_tast);
			dishName = (TextView) convertView.findViewById(R.id.fav_name);
			((ImageView) convertView.findViewById(R.id.trash)).setOnClickListener(new TrashClickListener(this, position));
			dishName.setText(favorites.get(position).getDishName());
			dishTaste.setText(favorites.get(position).getTaste());
			// Prefixes getDishImg with the site root, so an image path "img/a.jpg" is loaded from
			// that root followed by "img/a.jpg".
			String imageUri ="http://www.lunch-app.example/"+ favorites.get(position).getDishImg();
			// With a null or empty image path, displayImage is not called and the ImageView keeps
			// whatever it showed before.
			if(favorites.get(position).getDishImg()!=null&&!favorites.get(position).getDishImg().equals("")){
			imageLoader.displayImage(imageUri, dishImage, displayOptions,imageListener);
			}
		}
		@Override
		public int getCount() {
			return favorites.size();
		}

		@Override
		public Object getItem(int position) {
			return favorites.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Long.parseLong throws NumberFormatException unless the record id is a decimal
			// integer such as "42".
			return Long.parseLong(favorites.get(position).getRecordId());
		}
		
	
	}
	/**
	 * Fades a bitmap in over 500 ms the first time its URI finishes loading. Later loads of the
	 * same URI, such as when rows are refilled while scrolling, appear without the animation.
	 */
	private static class FadeInListener extends com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener{

		/**
		 * Static, so URIs stay recorded across fragment instances for as long as the class is
		 * loaded. Entries are only ever added.
		 */
		static final List<String> loadedUris = Collections.synchronizedList(new LinkedList<String>());
		@Override
		public void onLoadingComplete(String uri, View v, Bitmap loadedBitmap) {
			if (loadedBitmap != null) {
				ImageView view = (ImageView) v;
				// The contains check scans the linked list from the start on each completed load.
				boolean isDisplayed = loadedUris.contains(uri);
				if (!isDisplayed) {
					com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer.animate(view, 500);
					loadedUris.add(uri);
				}
			}
		}
	}


}
