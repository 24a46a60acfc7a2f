/*
 * Hosts the user's order list. onCreate styles the action bar and puts a new MyOrderFragment into
 * the factivity_myorder container. The menu's home item closes the screen, and resume and pause
 * are reported to the Umeng analytics agent.
 */
package top.nortevo.activity;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.Menu;
import android.view.MenuItem;

import top.nortevo.R;
import top.nortevo.fragment.MyOrderFragment;

public class MyOrderFActivity extends FragmentActivity {

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.factivity_myorder);
		Drawable bg = this.getResources().getDrawable(R.drawable.actionbar_title);
		ActionBar actionBar = getActionBar();
		actionBar.setBackgroundDrawable(bg);
		actionBar.setLogo(R.drawable.actionbar_icon);
		actionBar.setTitle("我的订单");
		// replace rather than add, so the container holds just this one fragment.
		getSupportFragmentManager().beginTransaction().replace(R.id.factivity_myorder, new MyOrderFragment()).commit();
	} 

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.actionbar_myorder, menu);
		return true;
	}  
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean ret = false;
		// Only action_home is handled here; every other item goes to the superclass.
		switch (item.getItemId()) {
		case R.id.action_home: 
			finish();
			ret = true;
			break;
		default:
			ret = super.onOptionsItemSelected(item);
			break;
		}
		return ret;
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Paired with the onPause call, so the analytics agent can time how long this screen stays
		// in front.
		com.umeng.analytics.MobclickAgent.onResume(this);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		com.umeng.analytics.MobclickAgent.onPause(this);
	}
}
