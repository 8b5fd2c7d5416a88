/*
 * Builds intents for the calendar, dialer, mail and browser apps, and startSafe launches any
 * intent without crashing when no app can handle it. The builders only create intents; nothing
 * starts until one is passed to startSafe or startActivity.
 */
package cz.jalmevel.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.CalendarContract;
import android.util.Log;

import java.util.Date;

public class Intents {

    /** Starts the intent; when no app can handle it, nothing happens but a log line. */
    public static void startSafe(Context context, Intent intent) {
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Log.w("Intents", "No activity for " + intent, e);
        }
    }

    /** Opens the calendar's new-event screen filled in; a null end leaves the end to the calendar. */
    public static Intent addToCalendar(String title, Date begin, Date end, String description, String location) {
        // Times are epoch milliseconds from Date.getTime(). begin must not be null, because
        // getTime() is called on it unconditionally, while description and location may be null.
        Intent intent = new Intent(Intent.ACTION_INSERT, CalendarContract.Events.CONTENT_URI)
                .putExtra(CalendarContract.Events.TITLE, title)
                .putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, begin.getTime())
                .putExtra(CalendarContract.Events.DESCRIPTION, description)
                .putExtra(CalendarContract.Events.EVENT_LOCATION, location);
        if (end != null)
            intent.putExtra(CalendarContract.EXTRA_EVENT_END_TIME, end.getTime());
        return intent;
    }

    public static Intent callPhoneNumber(String number) {
        // ACTION_DIAL opens the dialer with the number filled in but does not place the call.
        // Uri.fromParts encodes the number, so characters such as '#' survive.
        return new Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", number, null));
    }

    public static Intent sendEmail(String email) {
        // SENDTO with a mailto URI limits the choice to email apps.
        return new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", email, null));
    }

    public static Intent browseURL(String url) {
        // The URL is parsed as given, with no scheme added.
        return new Intent(Intent.ACTION_VIEW, Uri.parse(url));
    }
}
