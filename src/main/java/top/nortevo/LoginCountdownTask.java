/*
 * Timer task that posts a LoginCountdownTick to the login activity's timerHandler, so the button
 * update runs on that handler's thread.
 */
package top.nortevo;

import java.util.TimerTask;

class LoginCountdownTask extends TimerTask {
    final LoginActivity activity;

    LoginCountdownTask(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.timerHandler.post(new LoginCountdownTick(this));
    }
}
