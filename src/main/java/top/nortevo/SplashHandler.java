package top.nortevo;

import android.os.Handler;
import android.os.Message;

/**
 * Routes splash messages: MSG_ENTER_MAIN enters the app, MSG_ENTER_GUIDE opens the guide; other
 * codes are ignored.
 */
class SplashHandler extends Handler {
    final SplashActivity activity;

    SplashHandler(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case SplashActivity.MSG_ENTER_MAIN:
                activity.enterApp();
                break;
            case SplashActivity.MSG_ENTER_GUIDE:
                activity.openGuide();
                break;
            default:
                break;
        }
        super.handleMessage(msg);
    }
}
