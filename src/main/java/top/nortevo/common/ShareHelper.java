package top.nortevo.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.widget.Button;
import android.widget.LinearLayout;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners.SnsPostListener;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * The share board: a text with a link, or an image file, offered to four platforms.
 */
public class ShareHelper {
    /**
     * TARGETS and MEDIA are parallel: same length and order. show wires exactly four buttons, so
     * adding a target needs another listener and button line.
     */
    private static final CharSequence[] TARGETS = {"微信好友", "微信朋友圈", "QQ", "新浪微博"};
    private static final SHARE_MEDIA[] MEDIA = {SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ, SHARE_MEDIA.SINA};
    final Activity activity;
    final Map<CharSequence, SHARE_MEDIA> shareTargets = new HashMap<CharSequence, SHARE_MEDIA>();
    final UMSocialService socialService = UMServiceFactory.getUMSocialService("com.umeng.share");
    final SnsPostListener shareListener;
    private final boolean withLink;
    private AlertDialog dialog;

    /**
     * withLink: the shared text carries the page address given with the content.
     */
    public ShareHelper(Activity activity, boolean withLink) {
        this.activity = activity;
        this.withLink = withLink;
        for (int i = 0; i < TARGETS.length; i++) {
            shareTargets.put(TARGETS[i], MEDIA[i]);
        }
        // The board closes when a share starts. Before the first show there is no dialog to close.
        shareListener = new SnsPostListener() {
            @Override
            public void onStart() {
                if (dialog != null) {
                    dialog.dismiss();
                }
            }

            @Override
            public void onComplete(SHARE_MEDIA media, int code) {
            }
        };
    }

    public void setContent(String text, String imagePath, String targetUrl) {
        // The link is appended after a space only when withLink is set and a link is given. A null
        // imagePath clears the image.
        socialService.setShareContent(withLink && targetUrl != null ? text + " " + targetUrl : text);
        socialService.setShareImage(imagePath == null ? null : new File(imagePath));
    }

    public void shareContent(String text, String imagePath, String targetUrl) {
        setContent(text, imagePath, targetUrl);
    }

    public void show(boolean cancelable) {
        CharSequence[] targets = TARGETS;
        LinearLayout board = new LinearLayout(activity);
        board.setOrientation(LinearLayout.VERTICAL);
        Button[] buttons = new Button[targets.length];
        for (int i = 0; i < targets.length; i++) {
            buttons[i] = new Button(activity);
            buttons[i].setText(targets[i]);
            board.addView(buttons[i]);
        }
        // Buttons 0 to 3 are wired by index, so fewer than four targets throws here.
        buttons[0].setOnClickListener(new ShareItem0Listener(this, targets));
        buttons[1].setOnClickListener(new ShareItem1Listener(this, targets));
        buttons[2].setOnClickListener(new ShareItem2Listener(this, targets));
        buttons[3].setOnClickListener(new ShareItem3Listener(this, targets));
        // Each call builds a new dialog. The field keeps only the latest one, which onStart
        // dismisses.
        dialog = new AlertDialog.Builder(activity).setTitle("分享到").setView(board).setCancelable(cancelable).show();
    }

    public void showShareDialog(boolean cancelable) {
        show(cancelable);
    }
}
