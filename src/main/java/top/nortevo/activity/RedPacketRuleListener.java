/*
 * Shows a centered, content-sized popup with fixed red packet rule text each time its view is
 * clicked, and replaces the activity's popupWindow reference with the new window. Tapping the
 * popup's content closes it through a DismissPopupListener, which reads the window back from this
 * listener's activity.
 */
package top.nortevo.activity;

import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;
import android.widget.TextView;

import top.nortevo.R;

/**
 * Listener to react to red packet rule button click.
 */
class RedPacketRuleListener implements OnClickListener {
	final Activity_OrderInfo activity;

	RedPacketRuleListener(Activity_OrderInfo activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		LayoutInflater mLayoutInflater = LayoutInflater.from(activity);
		View mView = mLayoutInflater.inflate(
				R.layout.pop_hbgz, null);
		TextView gztext = (TextView) mView.findViewById(R.id.gztext);
		gztext.setText("①每吃一次饭可以分享一个红包到自己的微信朋友圈。当此红包被抢时，同时自己随机获得一个红包1-5元\n"
				+ "②点击红包，随机获得1-5元红包。一个红包可被抢一次或者若干次\n"
				+ "注:一次消费只能用一个红包");
		activity.popupWindow = new PopupWindow(mView,
				LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		activity.popupWindow.setFocusable(true);
		activity.popupWindow.setTouchable(true);
		activity.popupWindow.setOutsideTouchable(true);
		activity.popupWindow.setBackgroundDrawable(new BitmapDrawable());
		activity.popupWindow.showAtLocation(v, Gravity.CENTER, 0, 0);
		// The dismiss listener reads popupWindow when tapped, so it closes whatever window the
		// activity holds at that moment.
		mView.setOnClickListener(new DismissPopupListener(this));
	}
}
