package cz.jalmevel.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class Images {

    /**
     * Decodes the file subsampled by the largest power of two that keeps it at least reqWidth x
     * reqHeight. Returns null when the file cannot be decoded.
     */
    public static Bitmap decodeBitmap(int reqWidth, int reqHeight, String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sampleSize = 1;
        while (options.outWidth / (sampleSize * 2) >= Math.max(reqWidth, 1)
                && options.outHeight / (sampleSize * 2) >= Math.max(reqHeight, 1)) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        return BitmapFactory.decodeFile(path, options);
    }
}
