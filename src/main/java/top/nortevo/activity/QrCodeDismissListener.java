package top.nortevo.activity;

import android.view.View;

class QrCodeDismissListener implements View.OnClickListener {
    final QrCodePopupListener popupListener;

    QrCodeDismissListener(QrCodePopupListener popupListener) {
        this.popupListener = popupListener;
    }

    /**
     * Closes the activity's popup on click. A popup that is already hidden is left as it is.
     */
    @Override
    public void onClick(View v) {
        if (popupListener.activity.popupWindow.isShowing()) {
            popupListener.activity.popupWindow.dismiss();
        }
    }
}
