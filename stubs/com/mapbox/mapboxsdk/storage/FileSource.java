// Stand-in for the Mapbox Android SDK's FileSource: the SDK's native renderer can't run here.
package com.mapbox.mapboxsdk.storage;

import android.content.Context;

public class FileSource {

    public static String getCachePath(Context context) {
        return context.getFilesDir().getAbsolutePath();
    }
}
