/*
 * Click handler that asks DinerHomeFragment to show its location popup.
 */
package top.nortevo.fragment;

import android.view.View;

class ToggleClickListener implements View.OnClickListener {
        ToggleClickListener(final DinerHomeFragment fragment) {
            outer = fragment;
        }

        final DinerHomeFragment outer;

        @Override
        public void onClick(View v) {
            outer.showLocationPopup();
        }
    }
