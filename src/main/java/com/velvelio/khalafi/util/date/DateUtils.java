/*
 * Converts between epoch milliseconds, Gregorian calendars and JalaliDate in the device's default
 * time zone. Millis go through fromMillis and toDisplayDate to a JalaliDate, and toMillis goes
 * back through JalaliDate.toGregorian. Only getDay needs the singleton; the other helpers are
 * static.
 */
package com.velvelio.khalafi.util.date;

import java.util.Calendar;
import java.util.GregorianCalendar;

/**
 * Time in milliseconds and its Jalali dates, in the device's time zone.
 */
public class DateUtils {
    private static final DateUtils instance = new DateUtils();

    public static DateUtils getInstance() {
        return instance;
    }

    /**
     * Today's day of the Jalali month.
     */
    public int getDay() {
        return todayJalali().getDay();
    }

    public static CharSequence format(long millis) {
        return toJalali(millis).toString();
    }

    public static long now() {
        return System.currentTimeMillis();
    }

    public static long getCurrentTime() {
        return now();
    }

    /**
     * Gives local midnight of the same day, e.g. 15:30 becomes 00:00 of that date.
     */
    public static long startOfDay(long millis) {
        Calendar cal = fromMillis(millis);
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        return cal.getTimeInMillis();
    }

    public static Calendar fromMillis(long millis) {
        Calendar cal = new GregorianCalendar();
        cal.setTimeInMillis(millis);
        return cal;
    }

    public static JalaliDate toDisplayDate(Calendar cal) {
        // Calendar months start at 0, while JalaliDate.fromGregorian takes 1 to 12, hence the + 1.
        return JalaliDate.fromGregorian(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH) + 1, cal.get(Calendar.DAY_OF_MONTH));
    }

    public static JalaliDate toJalali(long millis) {
        return toDisplayDate(fromMillis(millis));
    }

    public static JalaliDate todayJalali() {
        return toJalali(now());
    }

    /**
     * The start of the given day.
     */
    public static long toMillis(JalaliDate date) {
        int[] g = date.toGregorian();
        // The - 1 turns toGregorian's 1-based month into Calendar's 0-based one; the time fields
        // stay at local midnight.
        return new GregorianCalendar(g[0], g[1] - 1, g[2]).getTimeInMillis();
    }

    public static DateNames toNames(JalaliDate date) {
        return new DateNames(date);
    }
}
