// Stand-in for the sundatepicker library (com.alirezaafkar.sundatepicker), which no registry
// serves: only the members this app calls.
package com.alirezaafkar.sundatepicker.components;

import java.util.Calendar;

/**
 * Converts one day between the Gregorian and the Jalali (Iranian) calendar. Months are 1-based in
 * both. A new JDF holds today; each setter moves it to the given day, and out-of-range days roll
 * over (e.g. 30 Esfand of a common year is 1 Farvardin of the next).
 *
 * The Jalali years follow the 33-year arithmetic rule (a year is leap when its remainder mod 33 is
 * 1, 5, 9, 13, 17, 22, 26 or 30), which matches the official calendar for the years in use here.
 */
public class JDF {

    private static final int[] LEAP_REMAINDERS = {1, 5, 9, 13, 17, 22, 26, 30};
    // Julian day number of the day before 1 Farvardin of year 1, fixed by 1 Farvardin 1400 =
    // 21 March 2021.
    private static final int EPOCH = gregorianToJdn(2021, 3, 21) - 365 * 1399 - leapYearsBefore(1400) - 1;

    private int gregorianYear;
    private int gregorianMonth;
    private int gregorianDay;
    private int iranianYear;
    private int iranianMonth;
    private int iranianDay;

    public JDF()
    {
        Calendar today = Calendar.getInstance();
        setGregorianDate(today.get(Calendar.YEAR), today.get(Calendar.MONTH) + 1, today.get(Calendar.DAY_OF_MONTH));
    }

    public void setGregorianDate(int year, int month, int day)
    {
        setJdn(gregorianToJdn(year, month, day));
    }

    public void setIranianDate(int year, int month, int day)
    {
        int dayOfYear = month <= 7 ? (month - 1) * 31 : 186 + (month - 7) * 30;
        setJdn(EPOCH + 365 * (year - 1) + leapYearsBefore(year) + dayOfYear + day);
    }

    public int getGregorianYear()
    {
        return gregorianYear;
    }

    public int getGregorianMonth()
    {
        return gregorianMonth;
    }

    public int getGregorianDay()
    {
        return gregorianDay;
    }

    public int getIranianYear()
    {
        return iranianYear;
    }

    public int getIranianMonth()
    {
        return iranianMonth;
    }

    public int getIranianDay()
    {
        return iranianDay;
    }

    private void setJdn(int jdn)
    {
        // Gregorian fields from the Julian day number (Fliegel and Van Flandern).
        int a = jdn + 32044;
        int b = (4 * a + 3) / 146097;
        int c = a - 146097 * b / 4;
        int d = (4 * c + 3) / 1461;
        int e = c - 1461 * d / 4;
        int m = (5 * e + 2) / 153;
        gregorianDay = e - (153 * m + 2) / 5 + 1;
        gregorianMonth = m + 3 - 12 * (m / 10);
        gregorianYear = 100 * b + d - 4800 + m / 10;

        // Jalali year: estimate from the mean year length, then correct by whole years.
        int year = (int) ((jdn - EPOCH) / 365.2422) + 1;
        while (farvardinFirst(year + 1) <= jdn)
            year++;
        while (farvardinFirst(year) > jdn)
            year--;
        int dayOfYear = jdn - farvardinFirst(year);
        iranianYear = year;
        if (dayOfYear < 186) {
            iranianMonth = dayOfYear / 31 + 1;
            iranianDay = dayOfYear % 31 + 1;
        } else {
            iranianMonth = (dayOfYear - 186) / 30 + 7;
            iranianDay = (dayOfYear - 186) % 30 + 1;
        }
    }

    private static int farvardinFirst(int year)
    {
        return EPOCH + 365 * (year - 1) + leapYearsBefore(year) + 1;
    }

    /** Number of leap years among the Jalali years 1 .. year - 1. */
    private static int leapYearsBefore(int year)
    {
        int years = year - 1;
        int count = 8 * (years / 33);
        for (int remainder : LEAP_REMAINDERS)
            if (remainder <= years % 33)
                count++;
        return count;
    }

    private static int gregorianToJdn(int year, int month, int day)
    {
        int a = (14 - month) / 12;
        int y = year + 4800 - a;
        int m = month + 12 * a - 3;
        return day + (153 * m + 2) / 5 + 365 * y + y / 4 - y / 100 + y / 400 - 32045;
    }
}
