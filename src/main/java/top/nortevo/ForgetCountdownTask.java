/*
 * Timer task that posts a ForgetCountdownTick to the activity's handler, so each tick changes
 * views on that handler's thread.
 */
package top.nortevo;

import java.util.TimerTask;

class ForgetCountdownTask extends TimerTask {
    final ForgetActivity activity;

    ForgetCountdownTask(ForgetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.handler.post(new ForgetCountdownTick(this));
    }
}
