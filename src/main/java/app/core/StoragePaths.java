package app.core;

import java.io.File;

import app.files.FileHelper;

public class StoragePaths {

    /**
     * The app's folder on external storage, created when missing, ending with a separator.
     */
    public static String getStoragePath() {
        String path = FileHelper.getSdCardPath() + "/bxmm/";
        // The path is returned even when the folder cannot be created.
        new File(path).mkdirs();
        return path;
    }
}
