/*
 * Checks that the phone field holds exactly 11 characters, then disables and greys sendCodeButton,
 * sets countdownSeconds to 60 and asks the activity to send a verification code.
 */
package top.nortevo;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.view.View;

import app.files.FileHelper;

class RegisterGetCodeListener implements View.OnClickListener {
    final RegisterActivity activity;

    RegisterGetCodeListener(RegisterActivity activity) {
        this.activity = activity;
    }

    @SuppressLint("NewApi")
    @Override
    public void onClick(View v) {
        String p = activity.phoneInput.getText().toString();
        // Only the length is checked, so any 11 characters pass; otherwise only a toast is shown.
        if (p.length() != 11) {
            FileHelper.showToast("请输入手机号", activity);
        } else {
            activity.countdownSeconds = 60;
            activity.sendCodeButton.setEnabled(false);
            activity.sendCodeButton.setTextColor(Color.GRAY);
            activity.sendCodeButton.setBackgroundResource(R.drawable.verification);
            activity.sendVerifyCode(p);
        }
    }
}
