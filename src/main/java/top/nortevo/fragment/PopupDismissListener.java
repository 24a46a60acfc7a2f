/*
 * When the fragment's popup window is dismissed, this hides the fragment's dimLayout.
 */
package top.nortevo.fragment;

import android.view.View;

class PopupDismissListener implements android.widget.PopupWindow.OnDismissListener {

        PopupDismissListener(final DinerHomeFragment fragment) {
            outer = fragment;
        }

        final DinerHomeFragment outer;

        @Override
        public void onDismiss() {
            outer.dimLayout.setVisibility(View.GONE);

        }
    }
