/*
 * Click handler that opens the AllMenu activity from DinerHomeFragment. It passes no extras, so
 * the screen starts with no input from this fragment.
 */
package top.nortevo.fragment;

import android.content.Intent;
import android.view.View;

import top.nortevo.activity.AllMenu;

class AllMenuClickListener implements View.OnClickListener {
        AllMenuClickListener(final DinerHomeFragment fragment) {
            outer = fragment;
        }

        final DinerHomeFragment outer;

        @Override
        public void onClick(View v) {
            Intent intent = new Intent(outer.getActivity(), AllMenu.class);
            outer.startActivity(intent);

        }
    }
