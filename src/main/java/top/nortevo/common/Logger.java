package top.nortevo.common;

import android.util.Log;

/**
 * Writes to the Android log only when the caller's switch (CBLApplication.initialized) is on.
 */
public class Logger {

    public static void info(Boolean enabled, String tag, String msg) {
        // A null switch counts as off.
        if (Boolean.TRUE.equals(enabled)) {
            // String.valueOf turns a null message into "null" instead of passing null to Log.
            Log.i(tag, String.valueOf(msg));
        }
    }

    public static void warn(Boolean enabled, String tag, String msg) {
        if (Boolean.TRUE.equals(enabled)) {
            Log.w(tag, String.valueOf(msg));
        }
    }

    public static void error(Boolean enabled, String tag, String msg) {
        if (Boolean.TRUE.equals(enabled)) {
            Log.e(tag, String.valueOf(msg));
        }
    }

    public static void errorWithThrowable(Boolean enabled, String tag, String msg, Throwable tr) {
        if (Boolean.TRUE.equals(enabled)) {
            Log.e(tag, String.valueOf(msg), tr);
        }
    }
}
