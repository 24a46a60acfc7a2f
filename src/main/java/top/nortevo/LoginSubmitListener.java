/*
 * Handles the login form's submit button. With loginType 0 it checks that phone and password are
 * non-empty, sets the shared TokenHolder token from a per-phone entry in the _usermaskdb
 * preferences and starts the login request. Any other loginType goes to the activity's register.
 */
package top.nortevo;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import top.nortevo.common.DeviceInfo;
import top.nortevo.common.TokenHolder;
import top.nortevo.net.ApiRequests;

class LoginSubmitListener implements View.OnClickListener {
    final LoginActivity activity;

    LoginSubmitListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.loginType == 0) {
            activity.registerPhone = activity.usernameInput.getText().toString();
            activity.registerPassword = activity.passwordInput.getText().toString();
            // An empty phone is reported first, so an empty password is only mentioned once a
            // phone is entered.
            if (activity.registerPhone.length() == 0) {
                activity.showCenteredToast("请输入手机号码!");
            } else if (activity.registerPassword.length() == 0) {
                activity.showCenteredToast("请输入密码!");
            } else {
                // The token is kept under sp_device_id followed by the phone. On the first login
                // for a phone it is created as mask_ followed by the phone, e.g. 12345678901 gives
                // mask_12345678901, and it is reused afterwards.
                SharedPreferences sp = activity.getSharedPreferences("_usermaskdb", Context.MODE_PRIVATE);
                if (sp.contains("sp_device_id" + activity.registerPhone)) {
                    TokenHolder.token = sp.getString("sp_device_id" + activity.registerPhone, null);
                } else {
                    sp.edit().putString("sp_device_id" + activity.registerPhone,
                            "mask_" + activity.registerPhone).commit();
                    TokenHolder.token = "mask_" + activity.registerPhone;
                }
                // The token is set before this call. Request id 1 and the activity as listener
                // route the reply back to the activity.
                ApiRequests.requestLogin(activity, 1, activity,
                        "登录中请稍后！", activity.registerPhone, activity.registerPassword, DeviceInfo.getDeviceId(activity));
            }
        } else {
            activity.register();
        }
    }
}
