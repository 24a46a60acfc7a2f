/*
 * Sends the login request built by UserSession.buildLoginJson with request id 3 and the activity
 * as listener, then logs the attempt. The reply arrives through the activity's callback.
 */
package top.nortevo;

import top.nortevo.common.Logger;
import top.nortevo.common.UserSession;
import top.nortevo.net.HttpHelper;

class MainReloginRunnable implements Runnable {
    final MainActivity activity;

    MainReloginRunnable(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        HttpHelper.request(activity, 3, activity,
                null, "websvr/svr.ashx?fun=login_first",
                UserSession.buildLoginJson(activity), null);
        Logger.info(CBLApplication.initialized, "登录", "重新登录");
    }
}
