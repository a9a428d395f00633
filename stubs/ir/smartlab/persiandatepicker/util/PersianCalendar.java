// Stand-in for the persiandatepicker library (ir.smartlab.persiandatepicker), which no registry
// serves: only the members this app calls, and those its PersianDatePicker stand-in uses.
package ir.smartlab.persiandatepicker.util;

import java.util.GregorianCalendar;
import java.util.TimeZone;

/**
 * A calendar that also reads and sets its day in the Jalali (Persian) calendar, month 1-based.
 * The Jalali years follow the 33-year arithmetic rule (leap when the year mod 33 is 1, 5, 9, 13,
 * 17, 22, 26 or 30), anchored at 1 Farvardin 1400 = 21 March 2021.
 */
public class PersianCalendar extends GregorianCalendar {

    private static final String[] MONTH_NAMES = {"فروردین", "اردیبهشت", "خرداد", "تیر", "مرداد",
            "شهریور", "مهر", "آبان", "آذر", "دی", "بهمن", "اسفند"};
    // Indexed by Calendar.DAY_OF_WEEK - 1, Sunday first.
    private static final String[] WEEKDAY_NAMES = {"یکشنبه", "دوشنبه", "سه‌شنبه", "چهارشنبه",
            "پنجشنبه", "جمعه", "شنبه"};
    private static final int[] LEAP_REMAINDERS = {1, 5, 9, 13, 17, 22, 26, 30};
    private static final long MILLIS_PER_DAY = 24L * 60 * 60 * 1000;
    // Days from 1970-01-01 to 1 Farvardin 1400 (2021-03-21).
    private static final int FARVARDIN_1400 = 18707;

    public PersianCalendar()
    {
        super();
    }

    public int getPersianYear()
    {
        return toPersian()[0];
    }

    public int getPersianMonth()
    {
        return toPersian()[1];
    }

    public int getPersianDay()
    {
        return toPersian()[2];
    }

    /** Moves to the given Jalali day, keeping the time of day. */
    public void setPersianDate(int year, int month, int day)
    {
        int dayOfYear = month <= 7 ? (month - 1) * 31 : 186 + (month - 7) * 30;
        long epochDay = farvardinFirst(year) + dayOfYear + day - 1;
        GregorianCalendar utc = new GregorianCalendar(TimeZone.getTimeZone("UTC"));
        utc.setTimeInMillis(epochDay * MILLIS_PER_DAY);
        set(utc.get(YEAR), utc.get(MONTH), utc.get(DAY_OF_MONTH));
    }

    /** For example "شنبه 1 فروردین 1400". */
    public String getPersianLongDate()
    {
        int[] persian = toPersian();
        return WEEKDAY_NAMES[get(DAY_OF_WEEK) - 1] + " " + persian[2] + " " + MONTH_NAMES[persian[1] - 1] + " " + persian[0];
    }

    /** Jalali year, month and day of this calendar's day. */
    private int[] toPersian()
    {
        GregorianCalendar utc = new GregorianCalendar(TimeZone.getTimeZone("UTC"));
        utc.clear();
        utc.set(get(YEAR), get(MONTH), get(DAY_OF_MONTH));
        // A UTC midnight, so the division is exact also before 1970.
        long epochDay = utc.getTimeInMillis() / MILLIS_PER_DAY;
        int year = 1400 + (int) Math.floor((epochDay - FARVARDIN_1400) / 365.2422);
        while (farvardinFirst(year + 1) <= epochDay)
            year++;
        while (farvardinFirst(year) > epochDay)
            year--;
        int dayOfYear = (int) (epochDay - farvardinFirst(year));
        if (dayOfYear < 186)
            return new int[]{year, dayOfYear / 31 + 1, dayOfYear % 31 + 1};
        return new int[]{year, (dayOfYear - 186) / 30 + 7, (dayOfYear - 186) % 30 + 1};
    }

    /** Days from 1970-01-01 to 1 Farvardin of the given year. */
    private static long farvardinFirst(int year)
    {
        return FARVARDIN_1400 + 365L * (year - 1400) + leapYearsBefore(year) - leapYearsBefore(1400);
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
}
