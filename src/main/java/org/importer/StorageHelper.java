package org.importer;

import cz.jalmevel.BaseApp;

import java.io.File;

/**
 * Files of the app: a relative path P lives at the app's files dir + "/" + P.
 */
public class StorageHelper {

    private static final StorageHelper instance = new StorageHelper();

    public static StorageHelper getInstance() {
        return instance;
    }

    /**
     * Returns the file for relPath (its parent dirs created, the file itself not), or null when
     * the dirs can't be made or less than size bytes are free.
     */
    public File saveFile(String relPath, int size) {
        File file = new File(BaseApp.getContext().getFilesDir(), relPath);
        File dir = file.getParentFile();
        if (!dir.isDirectory() && !dir.mkdirs()) {
            return null;
        }
        return dir.getUsableSpace() < size ? null : file;
    }
}
