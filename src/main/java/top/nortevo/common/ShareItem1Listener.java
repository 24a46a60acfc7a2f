/*
 * Click handler for the second share entry: looks up targets[1] in the host's shareTargets map,
 * then posts a Umeng share through host.socialService with the host's activity and shareListener.
 */
package top.nortevo.common;

import android.view.View;

class ShareItem1Listener implements View.OnClickListener {
    final ShareHelper host;
    private final CharSequence[] targets;

    ShareItem1Listener(ShareHelper host, CharSequence[] targets) {
        this.host = host;
        this.targets = targets;
    }

    @Override
    public void onClick(View view) {
        com.umeng.socialize.bean.SHARE_MEDIA target = host.shareTargets.get(targets[1]);
        host.socialService.postShare(host.activity, target, host.shareListener);
    }
}
