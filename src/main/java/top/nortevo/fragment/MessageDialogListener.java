/*
 * Click handler that shows an alert with the message fixed at construction. Its only button has a
 * null listener, so tapping it just closes the dialog.
 */
package top.nortevo.fragment;

import android.app.AlertDialog;
import android.view.View;

class MessageDialogListener implements View.OnClickListener {
        MessageDialogListener(final DinerHomeFragment fragment, final String msg) {
            outer = fragment;
            this.msg = msg;
        }

        final DinerHomeFragment outer;

        private final String msg;

        @Override
        public void onClick(View v) {
            new AlertDialog.Builder(outer.getActivity()).setTitle("提示").setMessage(msg)
                    .setNegativeButton("确定", null).show();
        }
    }
