/*
 * Opens ForgetActivity and finishes the login activity, so Back from the forget screen does not
 * return here.
 */
package top.nortevo;

import android.content.Intent;
import android.view.View;

class LoginToForgetListener implements View.OnClickListener {
    final LoginActivity activity;

    LoginToForgetListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent jti = new Intent(activity, ForgetActivity.class);
        activity.startActivity(jti);
        activity.finish();
    }
}
