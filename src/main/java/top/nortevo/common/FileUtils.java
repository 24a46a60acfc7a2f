package top.nortevo.common;

import android.os.Environment;

import java.io.File;

public class FileUtils {

    public static void createDirectoryIfMounted(String path) {
        // Does nothing unless external storage is mounted read-write.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            new File(path).mkdirs();
        }
    }
}
