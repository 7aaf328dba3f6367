/*
 * Holds an immutable Persian year, month and day, checked only for range in the constructor. The
 * month must be 1 to 12 and the day 1 to 31; the day is not checked against the month's length,
 * and the year is not checked at all.
 */
package com.velvelio.khalafi.date;

/**
 * A date of the Persian calendar; month 1 is Farvardin.
 */
public class PersianDate extends AbstractDate {
    private final int year;
    private final int month;
    private final int dayOfMonth;

    public PersianDate(int year, int month, int dayOfMonth) {
        // For example, month 13 throws MonthOutOfRangeException with the message "month 13".
        if (month < 1 || month > 12)
            throw new MonthOutOfRangeException("month " + month);
        if (dayOfMonth < 1 || dayOfMonth > 31)
            throw new DayOutOfRangeException("day " + dayOfMonth);
        this.year = year;
        this.month = month;
        this.dayOfMonth = dayOfMonth;
    }

    public int getYear() {
        return year;
    }

    public int getMonth() {
        return month;
    }

    public int getDayOfMonth() {
        return dayOfMonth;
    }
}
