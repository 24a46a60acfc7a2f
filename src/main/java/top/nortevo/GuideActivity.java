/*
 * Shows a three-page, full-screen guide in a ViewPager. initViews inflates the three layouts into
 * a list. The inner adapter counts that list, and adds pages to or removes them from the pager by
 * position. Each page view is its own key object. When the last page is instantiated, its start
 * button gets a GuideNextListener that holds the adapter, and the adapter offers goToLogin and
 * markFirstRunDone to end the guide. The page-change callbacks are registered but have empty
 * bodies.
 */
package top.nortevo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;

import java.util.ArrayList;
import java.util.List;

// 引导页
public class GuideActivity extends Activity implements
		android.support.v4.view.ViewPager.OnPageChangeListener {

	private ViewPager viewPager; // 页卡内容
	private GuidePagerAdapter adapter;
	private List<View> pages; // 引导页面列表

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);// 全屏显示
		setContentView(R.layout.activity_guide);
		initViews();
	}

	private void initViews() {
		LayoutInflater mInflater = LayoutInflater.from(this);
		pages = new ArrayList<View>();
		pages.add(mInflater.inflate(R.layout.guide_01, null));
		pages.add(mInflater.inflate(R.layout.guide_02, null));
		pages.add(mInflater.inflate(R.layout.guide_03, null));
		adapter = new GuidePagerAdapter(pages, this);

		viewPager = (ViewPager) findViewById(R.id.viewpager);
		viewPager.setAdapter(adapter);
		viewPager.setOnPageChangeListener(this);
	}

	// Guide页面的适配器
	public class GuidePagerAdapter extends
			android.support.v4.view.PagerAdapter {
		private List<View> views;
		private Activity activity;
		/**
		 * Preferences file holding the isFirstIn flag that markFirstRunDone clears.
		 */
		private static final String PREF_NAME = "first_pref";

		public GuidePagerAdapter(List<View> views, Activity activity) {
			this.views = views;
			this.activity = activity;
		}

		/**
		 * Removes the view found by position in the same list that instantiateItem added it from.
		 */
		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewPager) container).removeView(views.get(position));

		}

		@Override
		public void finishUpdate(View container) {

		}

		@Override
		public int getCount() {
			// A null list counts as zero pages.
			if (views != null) {
				return views.size();
			}
			return 0;
		}

		@Override
		public Object instantiateItem(View container, int position) {
			// Each page is inserted at child index 0. The pager places pages by their layout
			// position, so the child order does not decide the page order.
			views.get(position).setWillNotCacheDrawing(true); // 设置cache属性
			((ViewPager) container).addView(views.get(position), 0);
			// Only the last page, index 2 of three, carries the start button. It is looked up in
			// the whole pager after the page has been added to it.
			if (position == views.size() - 1) {
				Button mGobtn = (Button) container
						.findViewById(R.id.btn_start);
				mGobtn.setOnClickListener(new GuideNextListener(this));
			}
			return views.get(position);
		}
		/**
	     * 点击转到登录页，销毁当前Activity
	     */
	    final void goToLogin()
	    {
	    	// Passes "Wode" as false to LoginActivity. Finishing this activity afterwards removes
	    	// the guide from the back stack.
	    	Intent intent = new Intent(GuideActivity.this, LoginActivity.class);
	        intent.putExtra("Wode", false);
	        GuideActivity.this.startActivity(intent);
	        GuideActivity.this.finish();//销毁当前Activity
	    }

	    /**
	     * 记录下已完成第一次启动的标示
	     */
	    final void markFirstRunDone()
	    {
	    	SharedPreferences pref = activity.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
	    	SharedPreferences.Editor editor = pref.edit();
	    	// commit writes the value to storage synchronously before it returns.
	    	editor.putBoolean("isFirstIn", false);
	    	editor.commit();
	    }
		
		@Override
		public boolean isViewFromObject(View view, Object object) {
			// instantiateItem returns the page view itself, so identity comparison matches a page
			// to its key.
			return view == object;
		}

		@Override
		public void restoreState(Parcelable state, ClassLoader loader) {

		}

		@Override
		public Parcelable saveState() {
			// No pager state is saved, so the restoreState body has nothing to restore.
			return null;
		}

		@Override
		public void startUpdate(View container) {

		}

	}

	/**
	 * Registered in initViews; none of these three callbacks do anything.
	 */
	@Override
	public void onPageSelected(int position) {

	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	// 友盟统计使用数据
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
}
