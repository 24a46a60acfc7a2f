/*
 * When clicked, removes the given view from its FrameLayout and stores "true" under the
 * not-first-run key through PrefsStore. The flag is therefore written only when the user dismisses
 * that view.
 */
package top.nortevo;

import android.view.View;
import android.widget.FrameLayout;

import top.nortevo.common.PrefsStore;

class MainDismissListener implements View.OnClickListener {
    final MainActivity activity;
    private final FrameLayout layout;
    private final View view;
    private final PrefsStore prefs;

    MainDismissListener(MainActivity activity, FrameLayout layout, View view, PrefsStore prefs) {
        this.activity = activity;
        this.layout = layout;
        this.view = view;
        this.prefs = prefs;
    }

    @Override
    public void onClick(View v) {
        layout.removeView(view);
        prefs.putString("ITSTHETAGOFFLOGFORNOTFIRSTRUN", "true");
    }
}
