/*
 * Stores a Jalali year, month and day and converts it to and from Gregorian dates with integer
 * day-count arithmetic that uses truncating division and remainders. The two conversions
 * round-trip, e.g. 2024-03-20 and 1403/01/01. getDayOfWeek goes through toGregorian and a
 * GregorianCalendar.
 */
package com.velvelio.khalafi.util.date;

import java.util.Locale;

/**
 * A date of the Persian (Jalali) calendar; month 1 is Farvardin. toString gives "yyyy/mm/dd".
 */
public class JalaliDate {
    private int year;
    private int month;
    private int day;

    public JalaliDate(int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.day = day;
    }

    /**
     * Expects gm from 1 to 12. Traced for 2024-03-20: days is 1094997, the 33-year step leaves
     * 10227 and jy 1375, and the four-year step adds 28 and leaves 0, giving 1403, month 1, day 1.
     */
    public static JalaliDate fromGregorian(int gy, int gm, int gd) {
        int[] daysBeforeMonth = {0, 31, 59, 90, 120, 151, 181, 212, 243, 273, 304, 334};
        int gy2 = gm > 2 ? gy + 1 : gy;
        int days = 355666 + 365 * gy + (gy2 + 3) / 4 - (gy2 + 99) / 100 + (gy2 + 399) / 400 + gd + daysBeforeMonth[gm - 1];
        int jy = -1595 + 33 * (days / 12053);
        days %= 12053;
        jy += 4 * (days / 1461);
        days %= 1461;
        if (days > 365) {
            jy += (days - 1) / 365;
            days = (days - 1) % 365;
        }
        // The first six months have 31 days each, 186 in all, and the remaining months 30.
        if (days < 186)
            return new JalaliDate(jy, 1 + days / 31, 1 + days % 31);
        return new JalaliDate(jy, 7 + (days - 186) / 30, 1 + (days - 186) % 30);
    }

    /**
     * @return {year, month (1..12), day} of the Gregorian calendar
     */
    public int[] toGregorian() {
        // Traced for 1403/01/01: days is 739330, which gives gy 2024 and gd 80, and the month loop
        // turns that into March 20.
        int days = -355668 + 365 * (year + 1595) + ((year + 1595) / 33) * 8 + ((year + 1595) % 33 + 3) / 4 + day
                + (month < 7 ? (month - 1) * 31 : (month - 7) * 30 + 186);
        int gy = 400 * (days / 146097);
        days %= 146097;
        if (days > 36524) {
            gy += 100 * (--days / 36524);
            days %= 36524;
            if (days >= 365)
                days++;
        }
        gy += 4 * (days / 1461);
        days %= 1461;
        if (days > 365) {
            gy += (days - 1) / 365;
            days = (days - 1) % 365;
        }
        int gd = days + 1;
        boolean leap = (gy % 4 == 0 && gy % 100 != 0) || gy % 400 == 0;
        int[] monthDays = {31, leap ? 29 : 28, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31};
        int gm = 0;
        // Whole months are subtracted until the day fits; February's length follows the Gregorian
        // leap rule.
        while (gd > monthDays[gm]) {
            gd -= monthDays[gm];
            gm++;
        }
        return new int[]{gy, gm + 1, gd};
    }

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public int getMonth() {
        return month;
    }

    public int getDay() {
        return day;
    }

    /**
     * Days since Saturday, the first day of the Persian week: Saturday 0 ... Friday 6.
     */
    public int getDayOfWeek() {
        // DAY_OF_WEEK runs from Sunday 1 to Saturday 7, so % 7 maps Saturday to 0 and Friday to 6.
        int[] g = toGregorian();
        return new java.util.GregorianCalendar(g[0], g[1] - 1, g[2]).get(java.util.Calendar.DAY_OF_WEEK) % 7;
    }

    /**
     * The date without separators, e.g. "14030501", for file names.
     */
    public String toText() {
        return String.format(Locale.US, "%04d%02d%02d", year, month, day);
    }

    @Override
    public String toString() {
        return String.format(Locale.US, "%04d/%02d/%02d", year, month, day);
    }
}
