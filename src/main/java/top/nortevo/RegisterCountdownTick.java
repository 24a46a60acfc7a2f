/*
 * Runs one second of the register screen's code countdown. It decrements countdownSeconds and
 * shows the remaining seconds on sendCodeButton. At zero it re-enables the button, restores its
 * animated background, idle label and white text, and then cancels and clears countdownTimer.
 */
package top.nortevo;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.drawable.Drawable;

class RegisterCountdownTick implements Runnable {
    final RegisterCountdownTask task;

    RegisterCountdownTick(RegisterCountdownTask task) {
        this.task = task;
    }

    @SuppressLint("NewApi")
    @Override
    public void run() {
        task.activity.countdownSeconds--;
        // From 60, the label counts down through 59 to 1 and the sixtieth tick resets the button;
        // the reset runs only while countdownTimer is still set.
        if (task.activity.countdownSeconds == 0) {
            if (task.activity.countdownTimer != null) {
                task.activity.sendCodeButton.setEnabled(true);
                Drawable draw = task.activity.getResources().getDrawable(R.drawable.anim_get_verification_code);
                task.activity.sendCodeButton.setBackground(draw);
                task.activity.sendCodeButton.setText("获取验证码");
                task.activity.sendCodeButton.setTextColor(Color.WHITE);
                task.activity.countdownTimer.cancel();
                task.activity.countdownTimer = null;
            }
        } else {
            task.activity.sendCodeButton.setText(task.activity.countdownSeconds + "秒后开启");
        }
    }
}
