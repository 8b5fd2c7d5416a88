/*
 * Builds TextWidgetV2 text blocks for detail screens, sharing gray text, the BIG font size and
 * 10dp left and right padding. The bold variant sits 8dp from the item above and 4dp from the one
 * below, while the regular variant uses 4dp on both sides.
 */
package cz.jalmevel.sportovni.utils;

import android.content.Context;
import android.graphics.Typeface;

import cz.jalmevel.sportovni.R;
import cz.jalmevel.sportovni.widgets.dynamic.TextWidgetV2;

public class V {
    public static TextWidgetV2 boldDetailText(Context context, String text) {
        return new TextWidgetV2.Builder(context)
                .setTextColorRes(R.color.gray)
                .setText(text)
                .setTextSize(FontSize.BIG)
                .setFontType(Typeface.BOLD)
                .setPaddingLeftRightDp(10)
                .setPaddingTopDp(8)
                .setPaddingBottomDp(4)
                .create();
    }

    /**
     * Setting last to true turns only the weight to bold; the padding stays the same as for other
     * lines.
     */
    public static TextWidgetV2 regularDetailText(Context context, String text, boolean last) {
        return new TextWidgetV2.Builder(context)
                .setTextColorRes(R.color.gray)
                .setText(text)
                .setTextSize(FontSize.BIG)
                .setFontType(last ? Typeface.BOLD : Typeface.NORMAL)
                .setPaddingLeftRightDp(10)
                .setPaddingTopBotDp(4)
                .create();
    }
}
