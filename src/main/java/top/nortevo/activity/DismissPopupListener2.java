package top.nortevo.activity;

import android.view.View;

class DismissPopupListener2 implements View.OnClickListener {
    final QrCodePopupListener activity;

    DismissPopupListener2(QrCodePopupListener activity1) {
        activity = activity1;
    }

    @Override
    public void onClick(View v) {
        if (activity.activity.popupWindow.isShowing()) {
            activity.activity.popupWindow.dismiss();
        }
    }
}
