/*
 * Builds and shows a full-screen popup with an order's QR code and its spaced numeric code
 * whenever the clicked view is tapped. It reads the order fields held by Activity_OrderInfo and
 * stores the new window in the activity's popupWindow field. It passes itself to the share and
 * dismiss listeners so they can reach that activity. The share button is hidden once the meal day
 * has passed, or when the receive status is not "0" or the order status is not "1".
 */
package top.nortevo.activity;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.text.ParseException;
import java.util.Date;

import top.nortevo.R;
import top.nortevo.common.QrCodes;

class QrCodePopupListener implements OnClickListener {
	final Activity_OrderInfo activity;

	QrCodePopupListener(Activity_OrderInfo activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.timeDay == null) return; // the order's details have not arrived
		// 获取布局文件
		LayoutInflater mLayoutInflater = LayoutInflater.from(activity);
		View mView = mLayoutInflater.inflate(R.layout.popupwindow_2dcode,
				null);

		Button shareButton = (Button) mView
				.findViewById(R.id.bn_popupwindow_share);

		// 获取inflate布局中的控件
		TextView textView = (TextView) mView.findViewById(R.id.text_2d_code);
		ImageView imageView = (ImageView) mView.findViewById(R.id.img_2d_code);
		String str = activity.orderCode;
		// Codes longer than four characters get a space after the fourth, e.g. "12345678" shows as
		// "1234 5678"; shorter codes show unchanged.
		if (str.length() > 4) {
			String head = str.substring(0, 4);
			String tail = str.substring(4, str.length());
			str = head + " " + tail;
		}
		textView.setText("数字编码：" + str);
		try {
			// The bitmap is built from the unspaced code; if encoding fails, the image view keeps
			// its layout content and the popup still opens.
			Bitmap bitmap = QrCodes.createQrBitmap(activity.orderCode);
			// 显示图片
			imageView.setImageBitmap(bitmap);
		} catch (com.google.zxing.WriterException e) {
			e.printStackTrace();
		}
		Date time;
		try {
			time = activity.dayFormat.parse(activity.timeDay);
			// Sharing shows up to the meal day. If parsing fails, the visibility is left as the
			// layout sets it.
			if (activity.dayFormat.format(new Date()).compareTo(activity.dayFormat.format(time)) <= 0) {
				shareButton.setVisibility(View.VISIBLE);
			} else {
				shareButton.setVisibility(View.GONE);
			}
		} catch (ParseException e) {
			e.printStackTrace();
		}

		// 订单状态不符合时隐藏分享按钮
		if (!activity.receiveStatus.equals("0")) {
			shareButton.setVisibility(View.GONE);
		}

		// Both status checks run after the date check, so either one hides a button the date check
		// made visible.
		if (!activity.orderStatus.equals("1")) {
			shareButton.setVisibility(View.GONE);
		}

		shareButton.setOnClickListener(new ShareClickListener(this));

		mView.setOnClickListener(new QrCodeDismissListener(this));

		// 创建PopupWindow实例
		activity.popupWindow = new PopupWindow(mView, LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		activity.popupWindow.setFocusable(true);
		activity.popupWindow.setTouchable(true);
		activity.popupWindow.setOutsideTouchable(true);
		// A non-null background together with focus and outside touch lets taps outside the popup
		// and the back key close it.
		activity.popupWindow.setBackgroundDrawable(new BitmapDrawable());
		// 显示PopupWindow
		activity.popupWindow.showAtLocation(v, Gravity.CENTER, 0, 0);
	}

}
