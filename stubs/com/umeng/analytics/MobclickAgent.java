// Stand-in for Umeng analytics (not served by any registry): the app's calls run, nothing is
// collected or sent.
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }

    public static void setSessionContinueMillis(long millis) {
    }

    public static void updateOnlineConfig(Context context) {
    }

    public static void onKillProcess(Context context) {
    }
}
