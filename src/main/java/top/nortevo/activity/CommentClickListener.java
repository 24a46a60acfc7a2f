/*
 * Opens a centered comment popup for an order, but only once the meal is judged eaten, based on
 * the order's status and meal day. The popup's rating bar, send button and close and cancel
 * buttons get their own listeners, which reach back through this object to the order-info
 * activity. The stars go into the activity's ratingStars and the window into its popupWindow;
 * SubmitCommentListener and CancelPopupListener read those fields later.
 */
package top.nortevo.activity;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RatingBar;
import android.widget.Toast;

import java.text.ParseException;
import java.util.Date;

import top.nortevo.R;

class CommentClickListener implements View.OnClickListener {
    final Activity_OrderInfo owner;

    CommentClickListener(Activity_OrderInfo outer) {
        owner = outer;
    }

    @Override
    public void onClick(View v) {
        if (owner.timeDay == null) return; // the order's details have not arrived
        try {
            Date d = owner.dayFormat.parse(owner.timeDay);
            // String.compareTo on the two formatted days gives 0 when the meal is today and a
            // positive value when today's text sorts after it; it is a character difference, not a
            // count of days.
            int days = owner.dayFormat.format(new Date()).compareTo(owner.dayFormat.format(d)); // today against the meal day
            // && binds tighter than ||, so both branches need status "1": meal today at 10:00 or
            // later, or a meal day already past. Example: status "1", meal today, hour 9 shows the
            // toast and stops; hour 10 opens the popup.
            if (owner.orderStatus.equals("1") && days == 0 && new Date().getHours() >= 10 || owner.orderStatus.equals("1") && days > 0) {
            } else {
                Toast.makeText(owner, "品尝美食后再来由衷评价吧！", 2000).show();
                return;
            }
        } catch (ParseException e1) {
            e1.printStackTrace();
        }
        View contentView = LayoutInflater.from(owner).inflate(R.layout.popupwindow_comment, null);
        Button bn_comment_close = (Button) contentView.findViewById(R.id.bn_x);
        RatingBar rb_comment = (RatingBar) contentView.findViewById(R.id.rb_comment);
        final EditText et_comment_content = (EditText) contentView.findViewById(R.id.et_comment_content);
        Button bn_comment_cancel = (Button) contentView.findViewById(R.id.bn_comment_cancel);
        Button bn_comment_release = (Button) contentView.findViewById(R.id.bn_comment_release);

        // The rating listener writes the chosen stars into owner.ratingStars, which
        // SubmitCommentListener requires before sending.
        rb_comment.setOnRatingBarChangeListener(new RatingChangeListener(this, rb_comment));

        bn_comment_release.setOnClickListener(new SubmitCommentListener(this, et_comment_content));

        // 弹窗宽度为屏幕宽度的五分之四
        WindowManager wm = (WindowManager) owner.getSystemService(Context.WINDOW_SERVICE);
        // Division happens before multiplication: a 1080-pixel screen gives 1080 / 5 = 216, times
        // 4 = 864.
        int width = wm.getDefaultDisplay().getWidth() / 5 * 4;

        CancelPopupListener cancelPopupListener = new CancelPopupListener(this);
        bn_comment_close.setOnClickListener(cancelPopupListener);
        bn_comment_cancel.setOnClickListener(cancelPopupListener);
        // The new window replaces owner.popupWindow, which is the field CancelPopupListener checks
        // and dismisses.
        owner.popupWindow = new PopupWindow(contentView, width, LinearLayout.LayoutParams.WRAP_CONTENT);
        owner.popupWindow.setFocusable(true);
        owner.popupWindow.setOutsideTouchable(true);
        // The background drawable together with outside-touchable lets a tap outside the window
        // dismiss it.
        owner.popupWindow.setBackgroundDrawable(new BitmapDrawable());
        owner.popupWindow.showAtLocation(v, Gravity.CENTER, 0, 0);
    }

}
