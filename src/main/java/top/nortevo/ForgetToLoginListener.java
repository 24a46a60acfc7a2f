/*
 * Opens LoginActivity and finishes the forget activity, so Back from the login screen does not
 * return here.
 */
package top.nortevo;

import android.content.Intent;
import android.view.View;

class ForgetToLoginListener implements View.OnClickListener {
    final ForgetActivity activity;

    ForgetToLoginListener(ForgetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent itl = new Intent(activity, LoginActivity.class);
        activity.startActivity(itl);
        activity.finish();
    }
}
