package top.nortevo.common;

import android.content.Context;

public class ScreenUtil {

    /**
     * The screen's width in pixels.
     */
    public static int getScreenWidth(Context context) {
        // Width in the current orientation, so it changes when the screen rotates.
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
