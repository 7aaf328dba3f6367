/*
 * Converts between Persian dates, Julian day numbers and epoch milliseconds. Persian to JDN goes
 * through JalaliDate's Gregorian date and integer arithmetic. JDN to Persian goes through a UTC
 * calendar set to midnight of that day. The millisecond methods shift by the default time zone's
 * offset so that a JDN matches the local calendar day.
 */
package com.velvelio.khalafi.date;

import com.velvelio.khalafi.util.date.JalaliDate;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.TimeZone;

/**
 * Persian dates, Julian day numbers and system time (milliseconds, in the device's time zone).
 */
public class DateConverter {
    /**
     * The Julian day number of the day that holds millisecond 0 of the epoch; it anchors the
     * millisecond conversions below.
     */
    private static final long JDN_OF_EPOCH = 2440588;
    /**
     * Milliseconds in one day.
     */
    private static final long DAY = 86400000L;

    public static long persianToJdn(PersianDate date) {
        int[] g = new JalaliDate(date.getYear(), date.getMonth(), date.getDayOfMonth()).toGregorian();
        // a is 1 for January and February and 0 otherwise, so the year is counted from March and
        // the leap day falls at its end; m runs from 0 (March) to 11 (February). For g = {1970, 1,
        // 1}: a=1, y=6769, m=10, and the result is 1+306+2470685+1692-67+16-32045 = 2440588, equal
        // to JDN_OF_EPOCH.
        int a = (14 - g[1]) / 12, y = g[0] + 4800 - a, m = g[1] + 12 * a - 3;
        return g[2] + (153 * m + 2) / 5 + 365L * y + y / 4 - y / 100 + y / 400 - 32045;
    }

    public static PersianDate jdnToPersian(long jdn) {
        Calendar cal = new GregorianCalendar(TimeZone.getTimeZone("UTC"));
        // Using UTC means no zone offset or daylight shift moves the day; the time is midnight of
        // that day.
        cal.setTimeInMillis((jdn - JDN_OF_EPOCH) * DAY);
        // Calendar.MONTH is 0-based, hence the +1 before passing the month to JalaliDate.
        JalaliDate date = JalaliDate.fromGregorian(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH) + 1, cal.get(Calendar.DAY_OF_MONTH));
        return new PersianDate(date.getYear(), date.getMonth(), date.getDay());
    }

    public static long realSystemTimeToJdn(long millis) {
        // Adding the local offset counts the day by local wall-clock time. floorDiv keeps times
        // before the epoch on the right day: -1 ms with a zero offset gives day -1, not 0.
        return Math.floorDiv(millis + TimeZone.getDefault().getOffset(millis), DAY) + JDN_OF_EPOCH;
    }

    public static long jdnToRealSystemTime(long jdn) {
        long utc = (jdn - JDN_OF_EPOCH) * DAY;
        // Subtracting the offset gives local midnight: in a +3:30 zone that is 3.5 hours before
        // UTC midnight of the same day.
        return utc - TimeZone.getDefault().getOffset(utc);
    }
}
