/*
 * Checks that the phone field holds exactly 11 characters, then locks the send-code button in a
 * grey state for a 60-second countdown and asks the activity to request an SMS code.
 */
package top.nortevo;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.view.View;

import app.files.FileHelper;

class ForgetGetCodeListener implements View.OnClickListener {
    final ForgetActivity activity;

    ForgetGetCodeListener(ForgetActivity activity) {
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
            activity.secondsLeft = 60;
            activity.sendCodeButton.setEnabled(false);
            activity.sendCodeButton.setTextColor(Color.GRAY);
            activity.sendCodeButton.setBackgroundResource(R.drawable.verification);
            activity.requestSmsCode(p);
        }
    }
}
