/*
 * Runs one second of the send-code countdown. It decrements the activity's secondsLeft and shows
 * the remaining seconds on the button. At zero it instead re-enables the button, restores its
 * animated background, idle label and white text, and then cancels and clears the timer.
 */
package top.nortevo;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.drawable.Drawable;

class ForgetCountdownTick implements Runnable {
    final ForgetCountdownTask task;

    ForgetCountdownTick(ForgetCountdownTask task) {
        this.task = task;
    }

    @SuppressLint("NewApi")
    @Override
    public void run() {
        task.activity.secondsLeft--;
        // From 60, the label counts down through 59 to 1 and the sixtieth tick resets the button;
        // the reset runs only while countdownTimer is still set.
        if (task.activity.secondsLeft == 0) {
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
            task.activity.sendCodeButton.setText(task.activity.secondsLeft + "秒后开启");
        }
    }
}
