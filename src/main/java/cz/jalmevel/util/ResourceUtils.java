package cz.jalmevel.util;

import android.content.Context;
import android.net.Uri;

import java.io.File;

/**
 * Content files are stored under the app's files dir by the relative path their entity holds.
 */
public class ResourceUtils {

    /** "file://" URI of the stored file, or null when there is no local copy. */
    public static String resourceURI(Context context, String path) {
        String file = pathFile(context, path);
        return file == null ? null : Uri.fromFile(new File(file)).toString();
    }

    /** Absolute path of the stored file, or null when there is no local copy. */
    public static String pathFile(Context context, String path) {
        if (StringUtils.isEmpty(path))
            return null;
        File file = new File(context.getFilesDir(), path);
        return file.isFile() ? file.getAbsolutePath() : null;
    }
}
