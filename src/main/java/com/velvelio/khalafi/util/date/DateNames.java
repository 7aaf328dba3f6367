/*
 * Holds the Persian month name of a Jalali date, looked up once when the object is built through
 * DateUtils.toNames.
 */
package com.velvelio.khalafi.util.date;

/**
 * Persian names of a Jalali date's parts.
 */
public class DateNames {
    private static final String[] MONTHS = {"فروردین", "اردیبهشت", "خرداد", "تیر", "مرداد", "شهریور",
            "مهر", "آبان", "آذر", "دی", "بهمن", "اسفند"};

    private final String monthName;

    DateNames(JalaliDate date) {
        // The month must be 1 to 12; any other value throws ArrayIndexOutOfBoundsException.
        monthName = MONTHS[date.getMonth() - 1];
    }

    public String getMonthName() {
        return monthName;
    }
}
