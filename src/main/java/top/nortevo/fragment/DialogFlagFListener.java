/*
 * Dialog button handler that stores "f" under the "SHOW" key of the fragment's localStore.
 * DialogFlagTListener stores "t" under that same key.
 */
package top.nortevo.fragment;

import android.content.DialogInterface;

class DialogFlagFListener implements DialogInterface.OnClickListener {
        DialogFlagFListener(final DinerHomeFragment fragment) {
            outer = fragment;
        }

        final DinerHomeFragment outer;

        @Override
        public void onClick(DialogInterface dialog, int which) {
            outer.localStore.putString("SHOW", "f");

        }
    }
