/*
 * Collects static Android helpers shared across screens. They turn HTML into clickable text while
 * keeping its own links, do a one-time setup of the bundled offline map database and notification
 * defaults, and show an info snackbar that leads to settings. They also style toolbars, draw GPX
 * tracks as map polylines, split phone-number strings into dial targets and tint vector drawables
 * into bitmaps. The methods do not call one another; any shared state lives in SettingsUtils, in
 * the "OfflineDB" preferences and in the context from Application.App.
 */
package cz.jalmevel.sportovni.utils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.design.widget.Snackbar;
import android.support.graphics.drawable.VectorDrawableCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.text.util.Linkify;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.mapbox.mapboxsdk.annotations.PolylineOptions;
import com.mapbox.mapboxsdk.geometry.LatLng;
import com.mapbox.mapboxsdk.maps.MapboxMap;
import com.mapbox.mapboxsdk.storage.FileSource;

import cz.jalmevel.sportovni.Application;
import cz.jalmevel.sportovni.R;
import cz.jalmevel.sportovni.gpx.Gpx;
import cz.jalmevel.sportovni.ui.activity.SettingsActivity;
import cz.jalmevel.util.IOUtils;
import cz.jalmevel.util.ScreenUtils;
import cz.jalmevel.widget.HtmlExtended;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

public class AppUtils {

    /**
     * Links both web and e-mail addresses; setting LinkMovementMethod is what makes taps on the
     * link spans open them, since spans alone are not clickable in a TextView.
     */
    public static void linkifyTextViewEmails(TextView text, String htmlString) {
        text.setText(linkifyHtml(htmlString, Linkify.WEB_URLS | Linkify.EMAIL_ADDRESSES));
        text.setLinksClickable(true);
        text.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Convert HTML string to text spanned and turn all urls into links!
     *
     * @param html  HTML string to "linkify".
     * @param flags Flags to pass to the Linkify.addLinks() method.
     * @return Spannable of HTML text with links.
     */
    public static Spannable linkifyHtml(String html, int flags) {
        Spannable text = new SpannableStringBuilder(HtmlExtended.fromHtml(html));
        // Spans from the HTML's own anchor tags are read here, before Linkify runs, because
        // Linkify.addLinks removes URLSpans already present in the text it processes.
        URLSpan[] currentSpans = text.getSpans(0, text.length(), URLSpan.class);

        SpannableString buffer = new SpannableString(text);
        Linkify.addLinks(buffer, flags);

        // Puts the HTML links back on their original character ranges after Linkify, so an anchor
        // whose visible text is not itself a URL stays clickable next to the detected links.
        for (URLSpan span : currentSpans) {
            int end = text.getSpanEnd(span);
            int start = text.getSpanStart(span);
            buffer.setSpan(span, start, end, 0);
        }

        return buffer;
    }

    /**
     * Runs its body once per install: after the "copied" flag is set in the private "OfflineDB"
     * preferences, later calls return at once. The first run also switches the info snack and
     * notifications on, so those defaults apply only to a fresh install. The target is the file
     * mbgl-offline.db in the Mapbox cache directory.
     */
    public static void copyInitialDBAndSetInitFilters(Context context) {
        String path = FileSource.getCachePath(context) + "/mbgl-offline.db";
        final SharedPreferences prefs = context.getSharedPreferences("OfflineDB", Context.MODE_PRIVATE);
        if (prefs.getBoolean("copied", false))
            return;

        SettingsUtils.setInfosnackOn();
        SettingsUtils.setNotificationsOn();

        // The flag is committed synchronously before the copy starts, so any later call skips the
        // whole method, including the settings defaults above.
        prefs.edit().putBoolean("copied", true).commit();
        Log.i("AppUtil", "Copying DB ...");

        InputStream inputStream = context.getResources().openRawResource(context.getResources().getIdentifier("mbgl_offline", "raw", context.getPackageName()));

        try {
            // IOUtils.copy streams the raw resource into the cache file; only
            // FileNotFoundException from opening the output is caught, and in that case the input
            // stream is closed.
            IOUtils.copy(inputStream, new FileOutputStream(new File(path)));
            prefs.edit().putBoolean("copied", true).commit();

        } catch (FileNotFoundException e) {
            e.printStackTrace();
            IOUtils.closeSilently(inputStream);
        }
    }

    /**
     * Shows nothing when the info snack is switched off or every filter is selected. The action
     * marks the map filter as changed before opening settings in that color.
     */
    public static void showSnackIfNeeded(final Activity activity, final int color) {
        if (SettingsUtils.isInfosnackOff() || SettingsUtils.isSelectedAll())
            return;

        View.OnClickListener undoOnClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SettingsUtils.setMapFilterChanged(true);
                activity.startActivity(SettingsActivity.getIntent(activity, color));
            }
        };

        // Needs a view with id coordinator in the activity layout; the explicit 7500 ms duration
        // replaces LENGTH_LONG, and the action text is drawn white.
        Snackbar.make(activity.findViewById(R.id.coordinator), "Je zobrazeno pouze co Vás zajímá", Snackbar.LENGTH_LONG)
                .setAction("Zajímá mě", undoOnClickListener)
                .setActionTextColor(ContextCompat.getColor(activity, R.color.white))
                .setDuration(7500)
                .show();
    }

    public static void prepareToolbar(AppCompatActivity activity, Toolbar toolbar, int colorRes, String title) {
        int purpleColor = ContextCompat.getColor(activity, R.color.purple);

        // The back-arrow vector is wrapped and tinted purple with SRC_IN, which keeps the icon's
        // shape and replaces its colour; the same purple colours the title text.
        Drawable dwBack = DrawableCompat.wrap(VectorDrawableCompat.create(activity.getResources(), R.drawable.ic_cleft, activity.getTheme()));
        DrawableCompat.setTintMode(dwBack, PorterDuff.Mode.SRC_IN);
        DrawableCompat.setTint(dwBack, purpleColor);

        toolbar.setNavigationIcon(dwBack);

        // Absolute insets are 0 on the left and 60 dp, converted to pixels, on the right.
        toolbar.setContentInsetsAbsolute(0, Math.round(ScreenUtils.convertDpToPixel(60.0F)));

        // The title goes into a TextView with id title inside the toolbar layout, if there is one;
        // the system title is hidden below, so only this view shows text.
        TextView titleTextView = ((TextView) toolbar.findViewById(R.id.title));
        if (titleTextView != null) {
            titleTextView.setText(title);
            titleTextView.setTextColor(purpleColor);
        }

        // getSupportActionBar returns this toolbar's action bar only after setSupportActionBar, so
        // this order must stay.
        activity.setSupportActionBar(toolbar);
        ActionBar actionBar = activity.getSupportActionBar();
        actionBar.setDisplayShowTitleEnabled(false); // hiding app name
        actionBar.setDisplayHomeAsUpEnabled(true);
        Drawable colorDrawable = new ColorDrawable(Color.parseColor("#F1F5F6"));
        actionBar.setBackgroundDrawable(colorDrawable);
    }

    /**
     * Each track segment becomes its own polyline, so separate segments are never joined; a null
     * gpx draws nothing. colorId is a colour resource id, and the width is the trackLineWidth
     * dimension in pixels.
     */
    public static void drawGpx(Gpx gpx, int colorId, MapboxMap map) {
        Context context = Application.App.getContext();
        Resources resources = context.getResources();

        if (gpx != null) {
            for (Gpx.GpxTrek trek : gpx.getTreks())
                for (Gpx.GpxTrekSegment segment : trek.getTrekSegments()) {
                    List<LatLng> latLngs = new ArrayList<LatLng>();

                    for (Gpx.GpxTrekPoint point : segment.getTrekPoints())
                        latLngs.add(new LatLng(point.getLatitude().doubleValue(), point.getLongitude().doubleValue()));

                    map.addPolyline(new PolylineOptions()
                            .addAll(latLngs)
                            .width(resources.getDimensionPixelSize(R.dimen.trackLineWidth))
                            .color(ContextCompat.getColor(Application.App.getContext(), colorId)));
                }

        }
    }

    /**
     * @param originalNumber
     * @return map with key - original number, and value - number(s) for tel:*.
     * Normally every comma-separated part is a key and its value is the part without the text in
     * parentheses. If the string is three comma-separated groups of three digits, it is taken as one
     * standard number and the commas are replaced by spaces in both key and value.
     */
    public static Map<String, String> parsePhoneNumbers(String originalNumber) {
        Map<String, String> toReturn = new HashMap<String, String>();
        // Spaces are removed only for the pattern test, so "123, 456, 789" becomes "123,456,789",
        // matches, and gives the single entry "123 456 789".
        String remainedNumber = originalNumber.replace(" ", "");

        // three groups of three digits separated by commas form one number
        if (Pattern.compile("\\d{3},\\d{3},\\d{3}").matcher(remainedNumber).matches()) {
            remainedNumber = remainedNumber.replace(",", " ");
            toReturn.put(remainedNumber, remainedNumber);

        } else {
            // Splits the original text, so keys keep their spaces. Example: "602 111 222 (office),
            // 603 333 444" gives key "602 111 222 (office)" with value "602 111 222", and key "603
            // 333 444" with the same value.
            String[] split = originalNumber.split(",");

            for (String n : split) {
                n.trim();
                String originalNumberSplit = n.trim();
                int indexOfOpeningParenthesis;

                // string contains parentheses
                if (((indexOfOpeningParenthesis = n.indexOf('(')) > 0)) {
                    n = n.substring(0, indexOfOpeningParenthesis);
                }

                // A repeated part overwrites the earlier entry, and HashMap iteration does not
                // follow the input order.
                toReturn.put(originalNumberSplit, n.trim());
            }
        }

        return toReturn;
    }

    /**
     * Draws the vector, tinted with the colour resource, into a new ARGB_8888 bitmap of the
     * drawable's intrinsic size; Bitmap.createBitmap rejects a zero width or height, so the
     * drawable must declare a positive size.
     */
    public static Bitmap getBitmapFromVectorDrawable(Context context, int drawableId, int colorRes) {
        Drawable drawable = DrawableCompat.wrap(VectorDrawableCompat.create(context.getResources(), /*using VectorDrawableCompat*/ drawableId, context.getTheme()));
        DrawableCompat.setTintMode(drawable, PorterDuff.Mode.SRC_IN);
        DrawableCompat.setTint(drawable, ContextCompat.getColor(context, colorRes));

        // Below API 21 the tinted drawable is wrapped again and mutated, so the tint stays on this
        // instance and does not reach state shared with other drawables from the same resource.
        if (Build.VERSION.SDK_INT < 21)
            drawable = (DrawableCompat.wrap(drawable)).mutate();

        Bitmap bitmap = Bitmap.createBitmap(
                drawable.getIntrinsicWidth(),
                drawable.getIntrinsicHeight(),
                Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }

}
