package top.nortevo.common;

import android.content.Context;
import android.provider.Settings;

/**
 * The device id sent with a login: the "mask_" id that the caller has just put in TokenHolder, or
 * the system's id when there is none.
 */
public class DeviceInfo {

    public static String getDeviceId(Context context) {
        // A non-null token always wins, so it must be cleared to get the system id.
        if (TokenHolder.token != null) {
            return TokenHolder.token;
        }
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
