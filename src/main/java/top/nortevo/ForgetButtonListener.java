/*
 * Click listener that passes the pressed button to the forget activity's validateAndReset, which
 * does all the checking.
 */
package top.nortevo;

import android.view.View;
import android.widget.Button;

class ForgetButtonListener implements View.OnClickListener {
    final ForgetActivity activity;
    private final Button button;

    ForgetButtonListener(ForgetActivity activity, Button button) {
        this.activity = activity;
        this.button = button;
    }

    @Override
    public void onClick(View v) {
        activity.validateAndReset(button);
    }
}
