package top.nortevo;

import android.os.Handler;
import android.os.Message;

/**
 * Routes splash messages: 1000 enters the app, 1001 opens the guide; other codes are ignored.
 */
class SplashHandler extends Handler {
    final SplashActivity activity;

    SplashHandler(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1000:
                activity.enterApp();
                break;
            case 1001:
                activity.openGuide();
                break;
            default:
                break;
        }
        super.handleMessage(msg);
    }
}
