/*
 * Dialog button handler that stores "t" under the "SHOW" key of the fragment's localStore.
 * DialogFlagFListener stores "f" under that same key.
 */
package top.nortevo.fragment;

import android.content.DialogInterface;

class DialogFlagTListener implements DialogInterface.OnClickListener {
        DialogFlagTListener(final DinerHomeFragment fragment) {
            outer = fragment;
        }

        final DinerHomeFragment outer;

        @Override
        public void onClick(DialogInterface dialog, int which) {
            outer.localStore.putString("SHOW", "t");

        }
    }
