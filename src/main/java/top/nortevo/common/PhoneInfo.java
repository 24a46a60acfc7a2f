package top.nortevo.common;

import android.content.Context;
import android.telephony.TelephonyManager;

public class PhoneInfo {
    private final TelephonyManager telephony;

    public PhoneInfo(Context context) {
        telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    }

    /**
     * The device's own number, or null when it is unknown or not permitted.
     */
    public String getPhoneNumber() {
        try {
            // Without permission to read the phone state this throws SecurityException, which
            // becomes null.
            return telephony.getLine1Number();
        } catch (SecurityException e) {
            return null;
        }
    }
}
