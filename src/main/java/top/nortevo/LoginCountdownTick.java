/*
 * Runs one countdown step for the login code button. It decrements secondsLeft and shows it with
 * an "s" suffix. At zero it re-enables checkButton, restores its animated background, idle label
 * and white text, and cancels and clears countdownTimer.
 */
package top.nortevo;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.drawable.Drawable;

class LoginCountdownTick implements Runnable {
    final LoginCountdownTask task;

    LoginCountdownTick(LoginCountdownTask task) {
        this.task = task;
    }

    @SuppressLint("NewApi")
    @Override
    public void run() {
        task.activity.secondsLeft--;
        // Starting from 60, the label reads 59s down to 1s, and the sixtieth tick resets the
        // button.
        if (task.activity.secondsLeft == 0) {
            if (task.activity.countdownTimer != null) {
                task.activity.checkButton.setEnabled(true);
                Drawable draw = task.activity.getResources().getDrawable(R.drawable.anim_get_verification_code);
                task.activity.checkButton.setBackground(draw);
                task.activity.checkButton.setText("获取验证码");
                task.activity.checkButton.setTextColor(Color.WHITE);
                task.activity.countdownTimer.cancel();
                task.activity.countdownTimer = null;
            }
        } else {
            task.activity.checkButton.setText(task.activity.secondsLeft + "s");
        }
    }
}
