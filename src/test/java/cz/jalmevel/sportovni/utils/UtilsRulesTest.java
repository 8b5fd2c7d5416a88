/*
 * Checks the calendar helpers and the phone-number parser only through what they return. The day
 * test takes today's end and the next day's start, then asserts how the before-or-same and
 * same-day checks handle the millisecond boundary, day shifts and null. The interval test sets the
 * US locale and resets it in finally, so a failed assertion cannot leave that locale for other
 * tests.
 */
package cz.jalmevel.sportovni.utils;

import org.junit.Test;

import java.util.Date;
import java.util.Locale;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/** The date and phone rules that the calendar and the detail rest on. */
public class UtilsRulesTest {

    @Test
    public void dayBucketsEndAtLastMillisecond() {
        Date today = CalendarUtils.dayEnd();
        Date tomorrowStart = CalendarUtils.dayStart(CalendarUtils.shiftDays(today, 1));
        // One millisecond before tomorrow's start still counts as today, but tomorrow's start
        // itself does not.
        assertTrue(CalendarUtils.is1BeforeSame2(new Date(tomorrowStart.getTime() - 1), today));
        assertFalse(CalendarUtils.is1BeforeSame2(tomorrowStart, today));
        assertTrue(CalendarUtils.is1BeforeSame2(tomorrowStart, CalendarUtils.shiftDays(today, 1)));
        // Today's end plus six days and tomorrow's start plus five days fall on the same calendar
        // day.
        assertTrue(CalendarUtils.isSameDay(CalendarUtils.shiftDays(today, 6), CalendarUtils.shiftDays(tomorrowStart, 5)));
        // A null date gives false here, while is1BeforeSame2 rejects it with
        // IllegalArgumentException.
        assertFalse(CalendarUtils.isSameDay(null, today));
        try {
            CalendarUtils.is1BeforeSame2(null, today);
            fail();
        } catch (IllegalArgumentException expected) {
        }
    }

    @Test
    public void formatSmartIntervalInUsLocale() {
        CalendarUtils.setLocale(Locale.US);
        try {
            assertSmartIntervals();
        } finally {
            CalendarUtils.setLocale((Locale) null);
        }
    }

    private static void assertSmartIntervals() {
        Date ten = CalendarUtils.create(23, 0, 2015, 10, 0);
        assertEquals("Friday 23. Jan | 10:00 - 12:00",
                CalendarUtils.formatSmartInterval(ten, CalendarUtils.create(23, 0, 2015, 12, 0)));
        assertEquals("Friday 23. Jan | 10:00", CalendarUtils.formatSmartInterval(ten, null));
        // An end at 23:59 on the same day prints the same as having no end.
        assertEquals("Friday 23. Jan | 10:00",
                CalendarUtils.formatSmartInterval(ten, CalendarUtils.create(23, 0, 2015, 23, 59)));
        // When the end falls on another day, both sides use the short date form without a weekday.
        assertEquals("23. Jan. | 10:00 - 24. Jan. | 12:00",
                CalendarUtils.formatSmartInterval(ten, CalendarUtils.create(24, 0, 2015, 12, 0)));
        assertEquals("", CalendarUtils.formatSmartInterval(null, null));
    }

    @Test
    public void parsePhoneNumbers() {
        Map<String, String> numbers = AppUtils.parsePhoneNumbers("608 111 222 (office), 777000111");
        assertEquals(2, numbers.size());
        assertEquals("608 111 222", numbers.get("608 111 222 (office)"));
        assertEquals("777000111", numbers.get("777000111"));
        // Commas with no space after them don't split the text, so it gives one number with spaces
        // in place of the commas.
        numbers = AppUtils.parsePhoneNumbers("608,111,222");
        assertEquals(1, numbers.size());
        assertEquals("608 111 222", numbers.get("608 111 222"));
    }
}
