/*
 * Opens LoginActivity and finishes the register activity, so Back from the login screen does not
 * return here.
 */
package top.nortevo;

import android.content.Intent;
import android.view.View;

class RegisterToLoginListener implements View.OnClickListener {
    final RegisterActivity activity;

    RegisterToLoginListener(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent itl = new Intent(activity, LoginActivity.class);
        activity.startActivity(itl);
        activity.finish();
    }
}
