/*
 * Checks that the phone field has exactly 11 characters, then disables and greys checkButton, sets
 * secondsLeft to 60 for the countdown and asks the activity for an SMS code.
 */
package top.nortevo;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.view.View;

import app.files.FileHelper;

class LoginGetCodeListener implements View.OnClickListener {
    final LoginActivity activity;

    LoginGetCodeListener(LoginActivity activity) {
        this.activity = activity;
    }

    @SuppressLint("NewApi")
    @Override
    public void onClick(View v) {
        String p = activity.phoneInput.getText().toString();
        // Only the length is tested; any other length just shows a toast and leaves the button
        // untouched.
        if (p.length() != 11) {
            FileHelper.showToast("请输入手机号", activity);
        } else {
            activity.secondsLeft = 60;
            activity.checkButton.setEnabled(false);
            activity.checkButton.setTextColor(Color.GRAY);
            activity.checkButton.setBackgroundResource(R.drawable.verification);
            activity.requestSmsCode(p);
        }
    }
}
