/*
 * Shares an order as an image. It renders the order code as a QR bitmap and draws it into a poster
 * with the code and meal address. The poster is saved under a path built from the order code, the
 * QR popup is closed, and the share dialog opens on that same file path.
 */
package top.nortevo.activity;

import android.graphics.Bitmap;
import android.view.View;

import top.nortevo.common.PosterDrawer;
import top.nortevo.common.QrCodes;
import top.nortevo.common.ShareHelper;
import top.nortevo.config.AppConstants;

class ShareClickListener implements View.OnClickListener {
    final QrCodePopupListener outerHolder;
    ShareClickListener(QrCodePopupListener holder) {
        outerHolder = holder;
    }

    @Override
    public void onClick(View v) {
        Bitmap bitmap = null;
        // If encoding fails, bitmap stays null and is still handed to PosterDrawer.
        try {
            bitmap = QrCodes.createQrBitmap(outerHolder.activity.orderCode);
        } catch (com.google.zxing.WriterException e) {
            e.printStackTrace();
        }
        // This one path is used for both saving and sharing, so the two always refer to the same
        // file.
        String path = AppConstants.SD_ROOT_DIR + outerHolder.activity.orderCode + "";
        outerHolder.activity.diskCache.savePoster(path,PosterDrawer.createPoster(bitmap,
                "" + outerHolder.activity.orderCode + ""+
                        outerHolder.activity.mealAddress + ""));
        // The popup is closed before the share dialog is shown.
        outerHolder.activity.popupWindow.dismiss();
        ShareHelper helper = new ShareHelper(outerHolder.activity, false);
        helper.shareContent("",path,"");
        helper.showShareDialog(false);
    }
}
