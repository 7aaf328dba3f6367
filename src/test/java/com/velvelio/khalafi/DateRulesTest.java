/*
 * Checks the two Persian-calendar converters directly, without AppTest, since they touch no app
 * screens. JalaliDate is checked against Gregorian at a year boundary and at a leap day.
 * PersianDate is checked through a Julian day number and back.
 */
package com.velvelio.khalafi;

import static org.junit.Assert.assertEquals;

import com.velvelio.khalafi.date.DateConverter;
import com.velvelio.khalafi.date.PersianDate;
import com.velvelio.khalafi.util.date.JalaliDate;

import org.junit.Test;

/**
 * The Persian calendar that the inquiry dates, insurance expiries and tables rest on.
 */
public class DateRulesTest {

    @Test
    public void jalaliAndGregorianMeetAtNewYearAndLeapDays() {
        // The first day of a Persian year, the day before it (the 29th of the last month), and a
        // leap year's 30th of the last month must all convert. The leap day must also map back
        // through toGregorian.
        assertEquals("1403/01/01", JalaliDate.fromGregorian(2024, 3, 20).toString());
        assertEquals("1402/12/29", JalaliDate.fromGregorian(2024, 3, 19).toString());
        assertEquals("1403/12/30", JalaliDate.fromGregorian(2025, 3, 20).toString());
        int[] g = new JalaliDate(1403, 12, 30).toGregorian();
        assertEquals("2025-3-20", g[0] + "-" + g[1] + "-" + g[2]);
        // This fixes getDayOfWeek's numbering by one date that must return 3.
        assertEquals(3, JalaliDate.fromGregorian(2026, 12, 15).getDayOfWeek());
    }

    @Test
    public void julianDayNumbersRoundTrip() {
        PersianDate date = new PersianDate(1393, 9, 24);
        long jdn = DateConverter.persianToJdn(date);
        // The Julian day number must convert back to the same year, month and day, printed
        // unpadded here.
        assertEquals(2457007, jdn);
        PersianDate back = DateConverter.jdnToPersian(jdn);
        assertEquals("1393/9/24", back.getYear() + "/" + back.getMonth() + "/" + back.getDayOfMonth());
    }
}
