/*
 * Converts dp to pixels by display density: 12 dp at density 2.0 gives 24 px.
 */
package cz.jalmevel.et_kutils;

import android.content.Context;

public class DisplayUtils {

    public static float dpToPx(Context context, float dp) {
        return dp * context.getResources().getDisplayMetrics().density;
    }
}
