/*
 * Refresh click on DinerHomeFragment: reloads the nearby menus, then applies the current
 * selectedDate again.
 */
package top.nortevo.fragment;

import android.view.View;

class DateRefreshClickListener implements View.OnClickListener {
        DateRefreshClickListener(final DinerHomeFragment fragment) {
            outer = fragment;
        }

        final DinerHomeFragment outer;

        @Override
        public void onClick(View v) {
            outer.loadNearbyMenus();
            // Runs after loadNearbyMenus, and passing selectedDate back keeps the same day chosen.
            outer.selectDate(outer.selectedDate);
        }
    }
