/*
 * Reads this app's version name and code from the package manager, and derives a database version
 * name from a content feed URL.
 */
package cz.jalmevel.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;

public class Platform {

    public static String getAppVersionName(Context context) {
        return packageInfo(context).versionName;
    }

    public static int getAppVersionCode(Context context) {
        return packageInfo(context).versionCode;
    }

    /** The content feed's URL names the database version by its last path segment. */
    public static String getDatabaseVersionName(String updateContentUrl) {
        // For example, a URL whose path ends in /content/v12 gives "v12".
        return Uri.parse(updateContentUrl).getLastPathSegment();
    }

    private static PackageInfo packageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            // The lookup is for the app's own package, so the checked exception is only rethrown
            // unchecked.
            throw new IllegalStateException(e);
        }
    }
}
