/*
 * Dialog button that adds the site base address in front of the given relative path and passes the
 * full address to the activity's downloadApk.
 */
package top.nortevo;

import android.content.DialogInterface;

class MainOpenUrlListener implements DialogInterface.OnClickListener {
    final MainActivity activity;
    private final String url;

    MainOpenUrlListener(MainActivity activity, String url) {
        this.activity = activity;
        this.url = url;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.downloadApk("https://www.appsite.example/" + url);
    }
}
