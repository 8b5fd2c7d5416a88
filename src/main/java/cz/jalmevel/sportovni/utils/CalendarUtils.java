/*
 * Formats, parses, shifts and compares java.util.Date values for display, with pattern constants
 * for the day, month and time layouts used in texts. Formatting and parsing go through formatter,
 * which uses the locale set by setLocale or setLocaleCZ and otherwise the device default.
 * Calendar-based arithmetic and comparisons always use the device default locale and time zone.
 * The interval formatters replace a missing end with the other one, then choose a layout by
 * whether the instants are equal, share a calendar day or span days, and drop clock times at
 * midnight.
 */
package cz.jalmevel.sportovni.utils;

import cz.jalmevel.util.EmptinessChecker;
import cz.jalmevel.util.StringUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class CalendarUtils {

    public static final String FMT_DD_MM_YYYY_HH_MM_SS = "dd.MM.yyyy HH:mm:ss";
    public static final String FMT_HH_MM_SS = "HH:mm:ss";
    public static final String FMT_HH_MM = "HH:mm";
    public static final String FMT_H_MM = "H:mm";
    public static final String FMT_DFN_DD_MM_YYYY = "EEEE dd.MM.yyyy";
    public static final String FMT_DFN_DD_MMMM_YYYY = "EEEE dd.MMMM yyyy";

    public static final String FMT_DD_MM_YYYY = "dd.MM.yyyy";
    public static final String FMT_DD_MMM_YYYY_HH_MM = "dd. MMM. yyyy HH:mm";
    public static final String FMT_DD_MMMM_YYYY = "dd.MMMM yyyy";
    public static final String FMT_DD_MMM_YYYY = "dd. MMM. yyyy";
    public static final String FMT_DD_MMMM = "dd.MMMM";
    public static final String FMT_D_MMMM = "d.MMMM";
    public static final String FMT_D_MMM = "d. MMM.";
    public static final String FMT_MONTH_FULL_NAME = "MMMM";
    public static final String FMT_DAY_SHORT_NAME = "EEE";
    public static final String FMT_DAY_FULL_NAME = "EEEE";

    public static final String FMT_EEEE_DD_MMMM = "EEEE dd. MMMM";
    public static final String FMT_EEEE_DD_MMMM_YYYY = "EEEE dd. MMMM yyyy";
    public static final String FMT_EEEE_D_MMMM = "EEEE d. MMMM";
    public static final String FMT_EEEE_D_MMMM_YYYY = "EEEE d. MMMM yyyy";
    public static final String FMT_EEEE_D_MMM = "EEEE d. MMM";
    public static final String FMT_EEEE_D_MMM_YYYY = "EEEE d. MMM yyyy";

    public static final String FMT_D_MMM_YYYY = "d. MMM. yyyy";

    public static final String FMT_EEEE_DD_MMMM_YYYY_HH_MM = "EEEE dd. MMMM yyyy HH:mm";
    public static final String FMT_EEEE_DD_MMMM_YYYY_H_MM = "EEEE dd. MMMM yyyy H:mm";

    /**
     * '|' is not a pattern letter, so SimpleDateFormat copies " | " literally between the date and
     * the time.
     */
    public static final String FMT_EEEE_D_MMM_YYYY_PIPE_H_MM = "EEEE d. MMM yyyy | H:mm";
    public static final String FMT_EEEE_D_MMM_PIPE_H_MM = "EEEE d. MMM | H:mm";
    public static final String FMT_EEEE_D_MMMM_YYYY_PIPE_H_MM = "EEEE d. MMMM yyyy | H:mm";

    public static final String FMT_EEEE_D_MMMM_PIPE_H_MM = "EEEE d. MMMM | H:mm";
    public static final String FMT_EEEE_DD_MMMM_PIPE_H_MM = "EEEE dd. MMMM | H:mm";

    public static final String FMT_EEEE_DD_MMMM_YYYY_PIPE_H_MM = "EEEE dd. MMMM yyyy | H:mm";

    public static final String FMT_D_MMM_PIPE_H_MM = "d. MMM. | H:mm";
    public static final String FMT_D_MMM_YYYY_PIPE_H_MM = "d. MMM. yyyy | H:mm";
    /** short name of day, dd.MM.yyyy, e.g. 'Út 01.01.2022'*/
    public static final String FMT_DSN_DD_MM_YYYY = "EE dd.MM.yyyy";

    /**
     * App-wide locale used only by formatter; it is null until a setLocale method runs, and
     * calendar() never reads it.
     */
    private static Locale mLocaleAcrossApp;

    public static void setLocaleCZ() {
        setLocale("cs", "CZ");
    }

    public static void setLocale(String language, String country) {
        mLocaleAcrossApp = new Locale(language, country);
    }

    public static void setLocale(Locale locale) {
        mLocaleAcrossApp = locale;
    }


    /**
     * The default locale sets week rules and the default time zone sets the day boundaries used by
     * every Calendar-based method below.
     */
    public static Calendar calendar() {
        return Calendar.getInstance(Locale.getDefault());
    }

    public static Calendar calendar(Date date) {
        Calendar calendar = calendar();
        calendar.setTime(date);
        return calendar;
    }

    /** Get Formatter for the app-wide locale (or the default one if not set) and specified format pattern */
    public static SimpleDateFormat formatter(String pattern) {
        // A new SimpleDateFormat is built on each call; that class is not thread-safe, so no
        // instance is shared between callers.
        if (mLocaleAcrossApp != null)
            return new SimpleDateFormat(pattern, mLocaleAcrossApp);
        else
            return new SimpleDateFormat(pattern, Locale.getDefault());
    }

    public static String format(Date date, String pattern) {
        // Example: 23.01.2015 10:05 with FMT_H_MM gives "10:05"; a null date gives an empty
        // string, which the interval formatters rely on.
        return date == null ? "" : formatter(pattern).format(date);
    }

    public static String formatTimestamp(Date date) {
        return date == null ? "" : String.valueOf(date.getTime());
    }

    public static String formatEpochSeconds(Date date) {
        // Integer division truncates, so 1500 ms gives "1".
        return date == null ? "" : String.valueOf(date.getTime() / 1000L);
    }

    public static String formatSmartInterval(Date since, Date to) {
        if (EmptinessChecker.isAllNull(since, to))
            return "";

        String fmtTo = format(to, FMT_HH_MM);
        String fmtSince = format(since, FMT_HH_MM);

        // Midnight is judged from the formatted text, so seconds are ignored: 23:59:30 counts as
        // midnight for the end, and 00:01 counts for the start.
        boolean toIsMidnight = fmtTo.equals("23:59") || fmtTo.equals("00:00") || fmtTo.equals("24:00");
        boolean sinceIsMidnight = fmtSince.equals("00:01") || fmtSince.equals("00:00") || fmtSince.equals("24:00");

        // time part is left out for midnight values
        String fmtHHmm =           toIsMidnight ? "" : " | " + FMT_H_MM;
        // fmtHHmm suffixes the end date and fmtHHmmForSameDate the start date; both are decided
        // before a null side is replaced, so with to null fmtTo is empty and does not count as
        // midnight.
        String fmtHHmmForSameDate = sinceIsMidnight ? "" : " | " + FMT_H_MM;

        StringBuilder result = new StringBuilder();

        // From here on both dates are non-null; the missing one takes the other's value and then
        // lands in the same-date branch.
        if (since == null) since = to;
        else if (to == null) to = since;

        // if same date (eg 23.01.2015 10:00 - 23.01.2015 10:00) e.g (Thu 23. Jan | 10:00)
        if (isSameDate(since, to))
            return format(since, FMT_EEEE_D_MMM + fmtHHmmForSameDate);

        // if same day (eg 23.01.2015 10:00 - 23.01.2015 12:00) e.g (Thu 23. Jan | 10:00 - 12:00)
        if (isSameDay(since, to)) {
            result.append(format(since, FMT_EEEE_D_MMM));

            // Example: 23.01 00:00 to 23.01 23:59 are both midnight, so only the day is shown;
            // 10:00 to 23:59 gives the day plus " | 10:00" with no end time.
            if (!(sinceIsMidnight && toIsMidnight)) {
                result.append(" | ")
                        .append(format(since, FMT_H_MM));

                if (!toIsMidnight)
                    result.append(" - ")
                            .append(format(to, FMT_H_MM));
            }

        } else {
            // Spanning days, 23.01 10:00 to 24.01 00:00 follows "d. MMM. | H:mm - d. MMM.": the
            // start time stays and the end time is dropped as midnight.
            result.append(format(since, FMT_D_MMM + fmtHHmmForSameDate))
                    .append(" - ")
                    .append(format(to, FMT_D_MMM + fmtHHmm));
        }

        return result.toString();
    }

    /** Formats an interval with full day and month names; dates on different days that are not day
     * starts are put on two lines ('Od: ...' and 'Do: ...'). The year is included if withYear is true. */
    public static String formatSmartIntervalWithDaysTwoLines(Date since, Date to, boolean withYear) {

        if (EmptinessChecker.isAllNull(since, to))
            return "";

        StringBuilder result = new StringBuilder();
        // The local variable named format holds the pattern; Java keeps variables and methods
        // apart, so the format(...) calls below still reach the method.
        String format = withYear ? FMT_EEEE_D_MMMM_YYYY : FMT_EEEE_D_MMMM;

        if (since == null) since = to;
        else if (to == null) to = since;


        // if same date (eg 23.01.2015 10:00 - 23.01.2015 10:00) e.g. (Thu 23. January 2015 | 10:00)
        if (isSameDate(since, to))
            if (!isDayStart(since))
                return result
                        .append(format(since, format))
                        .append(" | ")
                        .append(format(since, FMT_H_MM))
                        .toString();

            else // no time displayed if just day start
                return format(since, format);

        // if same day (eg 23.01.2015 10:00 - 23.01.2015 12:00) e.g (Thu 23. January 2015 | 10:00 - 12:00)
        if (isSameDay(since, to)) {
            result.append(format(since, format));

            // no time displayed if since/to is day start
            if (!(isDayStart(since) && isDayStart(to)))
                result.append(" | ")
                        .append(format(since, FMT_H_MM))
                        .append(" - ")
                        .append(format(to, FMT_H_MM));

            return result.toString();
        }


        // two-lines display (two days dates, e.g. 23.01.2015 10:00 - 24.01.2015 12:00)
        // if both days are day beginnings, e.g 1.5.2022 00:00 - 3.5.2022 00:00
        if (isDayStart(since) && isDayStart(to)) {
            result.append(format(since, format));
            result.append(" - ");
            result.append(format(to, format));

        } else {
            result.append("Od: ").append(format(since, format)).append(" | ").append(format(since, FMT_H_MM));
            result.append("\n");
            result.append("Do: ").append(format(to, format)).append(" | ").append(format(to, FMT_H_MM));
        }
        return result.toString();
    }

    public static String formatDayInterval(Date since, Date to, String format) {
        // With one date null, isSameDay is false and that side formats as an empty string next to
        // the separator.
        if (isSameDay(since, to))
            return format(since, format);

        String dayFrom = format(since, format);
        String dayTo = format(to, format);

        return StringUtils.isAllEmpty(dayFrom, dayTo) ?
                "" : dayFrom + " - " + dayTo;
    }

    /**
     * Returns null for empty input and trims whitespace before parsing; text the pattern cannot
     * read throws ParseException. SimpleDateFormat is lenient by default, so 32.01.2015 rolls into
     * February.
     */
    public static Date parseExcDate(String dateString, String format) throws ParseException {
        if (StringUtils.isEmpty(dateString))
            return null;

        return formatter(format).parse(dateString.trim());
    }

    /**
     * Returns null both for empty input and for text that fails to parse, so callers cannot tell
     * the two apart.
     */
    public static Date parseDate(String dateString, String format) {
        try {
            return parseExcDate(dateString, format);
        } catch (ParseException ex) {
        }

        return null;
    }

    public static Date now() {
        return new Date();
    }

    /**
     * Each shift method copies the date into a Calendar and uses add, which carries overflow into
     * larger fields: shiftDays(31.01.2015, 1) gives 01.02.2015, and negative amounts move back.
     */
    public static Date shiftYears(Date date, int years) {
        Calendar calendar = calendar(date);
        calendar.add(Calendar.YEAR, years);
        return calendar.getTime();
    }

    public static Date shiftDays(Date date, int days) {
        Calendar calendar = calendar(date);
        calendar.add(Calendar.DAY_OF_MONTH, days);
        return calendar.getTime();
    }

    public static Date shiftHours(Date date, int hours) {
        Calendar calendar = calendar(date);
        calendar.add(Calendar.HOUR_OF_DAY, hours);
        return calendar.getTime();
    }

    public static Date shiftMinutes(Date date, int minutes) {
        Calendar calendar = calendar(date);
        calendar.add(Calendar.MINUTE, minutes);
        return calendar.getTime();
    }

    public static Date shiftSeconds(Date date, int seconds) {
        Calendar calendar = calendar(date);
        calendar.add(Calendar.SECOND, seconds);
        return calendar.getTime();
    }

    public static Date dayStart() {
        return dayStart(now());
    }

    public static Date dayEnd() {
        return dayEnd(now());
    }

    /**
     * Clears all four time fields in the default time zone to give local midnight; dayEnd keeps
     * the same day at 23:59:59.999, its last millisecond.
     */
    public static Date dayStart(Date date) {
        Calendar calendar = calendar(date);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTime();
    }

    public static Date dayEnd(Date date) {
        Calendar calendar = calendar(date);
        calendar.set(Calendar.HOUR_OF_DAY, 23);
        calendar.set(Calendar.MINUTE, 59);
        calendar.set(Calendar.SECOND, 59);
        calendar.set(Calendar.MILLISECOND, 999);
        return calendar.getTime();
    }

    public static Date create(int day, int month, int year) {
        // Starting from today's day start leaves hours, minutes, seconds and milliseconds at zero;
        // month is Calendar's zero-based value, so create(23, 0, 2015) is 23 January 2015.
        Calendar calendar = calendar(dayStart(now()));
        calendar.set(Calendar.DAY_OF_MONTH, day);
        calendar.set(Calendar.MONTH, month);
        calendar.set(Calendar.YEAR, year);
        return calendar.getTime();
    }

    public static Date create(int day, int month, int year, int hours, int minutes) {
        // Hours are 0 to 23; seconds and milliseconds stay zero from dayStart.
        Calendar calendar = calendar(dayStart(now()));
        calendar.set(Calendar.DAY_OF_MONTH, day);
        calendar.set(Calendar.MONTH, month);
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.HOUR_OF_DAY, hours);
        calendar.set(Calendar.MINUTE, minutes);
        return calendar.getTime();
    }

    /**
     * Compares day, month and year in the device time zone and ignores the clock time; null on
     * either side gives false.
     */
    public static boolean isSameDay(Date date1, Date date2) {
        if (date1 == null || date2 == null)
            return false;

        Calendar cal1 = calendar(date1);
        Calendar cal2 = calendar(date2);

        return cal1.get(Calendar.DAY_OF_MONTH) == cal2.get(Calendar.DAY_OF_MONTH) &&
                cal1.get(Calendar.MONTH) == cal2.get(Calendar.MONTH) &&
                cal1.get(Calendar.YEAR) == cal2.get(Calendar.YEAR);
    }

    public static boolean isToday(Date date) {
        // Any time of day today matches, since isSameDay ignores the clock part of dayStart().
        return isSameDay(date, dayStart());
    }

    /**
     * Equal only when both instants match to the millisecond; two nulls give false.
     */
    public static boolean isSameDate(Date date1, Date date2) {
        if (date1 == null || date2 == null)
            return false;
        else
            return date1.getTime() == date2.getTime();
    }

    /**
     * True only for exactly 00:00:00.000 in the device time zone, the value dayStart produces.
     */
    public static boolean isDayStart(Date date) {
        Calendar cal = calendar(date);
        return cal.get(Calendar.HOUR_OF_DAY) == 0 && cal.get(Calendar.MINUTE) == 0 && cal.get(Calendar.SECOND) == 0 && cal.get(Calendar.MILLISECOND) == 0;
    }

    /** True if parameters are not null and result of date1.compareTo(date2) > 0 is true */
    public static boolean is1After2(Date date1, Date date2) {
        // A null on either side throws IllegalArgumentException, unlike isSameDay and isSameDate,
        // which return false.
        if (EmptinessChecker.isOneNull(date1, date2))
            throw new IllegalArgumentException("Both dates must be set [" + date1 + "]:[" + date2 + "]");

        return date1.compareTo(date2) > 0;
    }

    /** True if parameters are not null and result of date1.compareTo(date2) >= 0 is true */
    public static boolean is1AfterOrSame2(Date date1, Date date2) {
        if (EmptinessChecker.isOneNull(date1, date2))
            throw new IllegalArgumentException("Both dates must be set [" + date1 + "]:[" + date2 + "]");

        return date1.compareTo(date2) >= 0;
    }

    /** True if parameters are not null and result of date1.compareTo(date2) < 0 is true */
    public static boolean is1Before2(Date date1, Date date2) {
        if (EmptinessChecker.isOneNull(date1, date2))
            throw new IllegalArgumentException("Both dates must be set [" + date1 + "]:[" + date2 + "]");

        return date1.compareTo(date2) < 0;
    }

    /** True if parameters are not null and result of date1.compareTo(date2) <= 0 is true */
    public static boolean is1BeforeSame2(Date date1, Date date2) {
        if (EmptinessChecker.isOneNull(date1, date2))
            throw new IllegalArgumentException("Both dates must be set [" + date1 + "]:[" + date2 + "]");

        return date1.compareTo(date2) <= 0;
    }

    public static long getDifferenceInDays(Date date1, Date date2) {
        // The millisecond gap from date1 to date2 is truncated toward zero: 36 hours gives 1, and
        // a date2 earlier than date1 gives a negative count.
        long diff = date2.getTime() - date1.getTime();

        return TimeUnit.DAYS.convert(diff, TimeUnit.MILLISECONDS);
    }

}
