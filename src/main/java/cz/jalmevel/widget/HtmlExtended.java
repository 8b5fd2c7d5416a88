/*
 * Parses HTML with the API 24 flag where available; LEGACY mode matches the older one-argument
 * parsing.
 */
package cz.jalmevel.widget;

import android.os.Build;
import android.text.Html;
import android.text.Spanned;

public class HtmlExtended {

    @SuppressWarnings("deprecation")
    public static Spanned fromHtml(String html) {
        if (Build.VERSION.SDK_INT >= 24)
            return Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY);
        return Html.fromHtml(html);
    }
}
