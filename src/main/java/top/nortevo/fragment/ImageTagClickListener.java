/*
 * Click handler for an image on DinerHomeFragment that opens WebViewActivity on the page named by
 * that image view's tag.
 */
package top.nortevo.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import top.nortevo.CBLApplication;
import top.nortevo.activity.WebViewActivity;
import top.nortevo.common.Logger;

class ImageTagClickListener implements View.OnClickListener {
        ImageTagClickListener(final DinerHomeFragment fragment, final ImageView tagView) {
            outer = fragment;
            this.tagView = tagView;
        }

        final DinerHomeFragment outer;

        private final ImageView tagView;

        @Override
        public void onClick(View v) {
            // 如果有链接值，可以跳转到图片所关联的页面
            String tag = (String) tagView.getTag();
            // The tag is cast to String, so any other tag type throws ClassCastException. A null
            // or empty tag makes the click do nothing. Otherwise a tag such as "p.aspx" is
            // appended to the site root and passed as "adurl".
            if (tag != null && !tag.equals("")) {
                Logger.warn(CBLApplication.initialized, "msg_iv_tag", tag);
                Intent intent = new Intent(outer.getActivity(), WebViewActivity.class);
                Bundle params = new Bundle();
                params.putString("adurl", "http://www.lunch-app.example/" + tag);
                intent.putExtras(params);
                outer.startActivity(intent);
            }
        }
    }
