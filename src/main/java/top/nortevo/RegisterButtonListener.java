/*
 * Click listener that passes the pressed button to the register activity's register, which does
 * all the checking.
 */
package top.nortevo;

import android.view.View;
import android.widget.Button;

class RegisterButtonListener implements View.OnClickListener {
    final RegisterActivity activity;
    private final Button button;

    RegisterButtonListener(RegisterActivity activity, Button button) {
        this.activity = activity;
        this.button = button;
    }

    @Override
    public void onClick(View v) {
        activity.register(button);
    }
}
