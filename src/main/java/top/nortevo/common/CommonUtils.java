package top.nortevo.common;

import android.content.Context;

import app.files.FileHelper;

public class CommonUtils {

    /**
     * FileHelper.showToast takes the note first, then the context.
     */
    public static void showToast(Context context, String note) {
        FileHelper.showToast(note, context);
    }
}
