package top.nortevo;

import android.os.Looper;
import android.widget.Toast;

/**
 * Tells the user, on a thread of its own, that the app has crashed and will close.
 */
class CrashReportThread extends Thread {
    final CrashHandler handler;

    CrashReportThread(CrashHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        // Toast needs a Looper on the calling thread. loop() keeps this thread alive so the toast
        // can show.
        Looper.prepare();
        Toast.makeText(handler.context, "很抱歉,程序出现异常,即将退出.", Toast.LENGTH_LONG).show();
        Looper.loop();
    }
}
