package cz.jalmevel.sportovni.utils;

import android.content.Context;
import android.graphics.Typeface;
import android.widget.TextView;

public class CustomFontHelper {

    /**
     * fontPath is a path inside the assets, e.g. "fonts/MyriadPro-Regular.ttf". The style already
     * set on the view (e.g. bold) is kept.
     */
    public static void setCustomFont(TextView textView, String fontPath, Context context) {
        Typeface current = textView.getTypeface();
        textView.setTypeface(Typeface.createFromAsset(context.getAssets(), fontPath),
                current != null ? current.getStyle() : Typeface.NORMAL);
    }
}
