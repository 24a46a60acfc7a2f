/*
 * Timer task that posts a RegisterCountdownTick to the register activity's handler, so each tick
 * changes views on that handler's thread.
 */
package top.nortevo;

import java.util.TimerTask;

class RegisterCountdownTask extends TimerTask {
    final RegisterActivity activity;

    RegisterCountdownTask(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.handler.post(new RegisterCountdownTick(this));
    }
}
