/*
 * Stream helpers. readAll buffers a whole stream in memory through the shared 8 KB copy loop and
 * always closes the input, and the public readers decode that buffer with a charset. copy uses the
 * same loop, but it logs IO errors instead of throwing them and closes both streams.
 */
package cz.jalmevel.util;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class IOUtils {

    public static String readInputStreamAsString(InputStream is) throws IOException {
        // The charset is fixed to UTF-8 here.
        return readAll(is).toString("utf-8");
    }

    public static String readFileAsString(File file, String charset) throws IOException {
        // readAll closes the FileInputStream. An unknown charset name throws
        // UnsupportedEncodingException only after the whole file has been read.
        return readAll(new FileInputStream(file)).toString(charset);
    }

    private static ByteArrayOutputStream readAll(InputStream is) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            write(is, out);
        } finally {
            closeSilently(is);
        }
        return out;
    }

    private static void write(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        int read;
        while ((read = in.read(buffer)) != -1) {
            out.write(buffer, 0, read);
        }
    }

    /** Copies the whole stream and closes both ends; a failure is logged. */
    public static void copy(InputStream in, OutputStream out) {
        try {
            write(in, out);
            // Flushing before the close lets flush errors reach the catch and the log, whereas
            // closeSilently would swallow them.
            out.flush();
        } catch (IOException e) {
            Log.e("IOUtils", "Copy failed", e);
        } finally {
            closeSilently(in);
            closeSilently(out);
        }
    }

    public static void closeSilently(Closeable closeable) {
        if (closeable == null)
            return;
        try {
            closeable.close();
        } catch (IOException e) {
            // nothing to do
        }
    }
}
