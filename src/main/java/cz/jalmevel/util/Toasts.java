/*
 * Shows a long toast through the application context, so no activity is needed.
 */
package cz.jalmevel.util;

import android.widget.Toast;

import cz.jalmevel.BaseApp;

public class Toasts {

    public static void showLongToast(String text) {
        Toast.makeText(BaseApp.getContext(), text, Toast.LENGTH_LONG).show();
    }
}
