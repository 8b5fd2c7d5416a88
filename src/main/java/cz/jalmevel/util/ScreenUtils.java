package cz.jalmevel.util;

import android.content.res.Resources;

public class ScreenUtils {

    /** Uses the system display metrics, so it needs no context (it runs in static initialisers). */
    public static float convertDpToPixel(float dp) {
        return dp * Resources.getSystem().getDisplayMetrics().density;
    }
}
