package top.nortevo.common;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class BitmapDiskCache {

    /**
     * Writes the image as a PNG file at path, making its folder first. A null image or a path that
     * cannot be written leaves no file.
     */
    public void savePoster(String path, Bitmap bitmap) {
        if (bitmap == null) {
            return;
        }
        File file = new File(path);
        if (file.getParentFile() != null) {
            file.getParentFile().mkdirs();
        }
        try {
            FileOutputStream out = new FileOutputStream(file);
            try {
                // Quality 100 is ignored for PNG. The stream is closed even if compress throws.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            } finally {
                out.close();
            }
        } catch (IOException e) {
            // A failed write or close removes the partial file. A folder that could not be made
            // also ends here.
            file.delete();
        }
    }
}
