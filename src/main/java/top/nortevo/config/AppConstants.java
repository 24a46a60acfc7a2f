/*
 * Holds app-wide constants: preference keys, a broadcast action name, an activity request code and
 * external storage root paths.
 */
package top.nortevo.config;

import android.os.Environment;

public class AppConstants {
    public static final String EMPTY_TEXT = "";
    public static final String BLANK_TEXT = "";
    public static final String USER_MASK_DB_SUFFIX = "_usermaskdb";
    public static final String USER_PROFILE_KEY = "sp_userprofile_string";

    public static final String UPDATE_ACTION = "com.cbl.intent.filter.update";
    /**
     * Request code matched against activity results for address picking, so it must differ from
     * other request codes in use.
     */
    public static final int REQUEST_CODE_PICK_ADDRESS = 1122;

    public static final String DEVICE_ID_KEY = "sp_device_id";
    /**
     * Computed once at class load from the external storage directory; ShareClickListener prefixes
     * it to the order code to build the poster file path.
     */
    public static final String SD_ROOT_DIR = Environment.getExternalStorageDirectory().getPath()+"";
    public static final String SD_ROOT_PATH = Environment.getExternalStorageDirectory().getPath()+"";
}
