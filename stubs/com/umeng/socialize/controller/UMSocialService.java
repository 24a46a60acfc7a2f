// Stand-in for Umeng social share (not served by any registry): a share hands its text, link or
// image on to Android's own share chooser, whatever the platform.
package com.umeng.socialize.controller;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.listener.SocializeListeners.SnsPostListener;

import java.io.File;

public class UMSocialService {
    private String content;
    private File image;

    public void setShareContent(String content) {
        this.content = content;
    }

    public void setShareImage(File image) {
        this.image = image;
    }

    public void postShare(Context context, SHARE_MEDIA media, SnsPostListener listener) {
        if (listener != null) {
            listener.onStart();
        }
        Intent send = new Intent(Intent.ACTION_SEND);
        if (image != null) {
            send.setType("image/*");
            send.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(image));
        } else {
            send.setType("text/plain");
        }
        send.putExtra(Intent.EXTRA_TEXT, content);
        Intent chooser = Intent.createChooser(send, null);
        chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(chooser);
        // Always 200, even on cancel; Umeng reports the platform's actual result.
        if (listener != null) {
            listener.onComplete(media, 200);
        }
    }
}
