// Stand-in for the persiandatepicker library (ir.smartlab.persiandatepicker), which no registry
// serves: only the members this app calls, and those its PersianDatePicker stand-in uses.
package ir.smartlab.persiandatepicker.util;

import com.alirezaafkar.sundatepicker.components.JDF;

import java.util.GregorianCalendar;

/**
 * A calendar that also reads and sets its day in the Jalali (Persian) calendar, month 1-based.
 * The conversion is the date-picker library stand-in's JDF.
 */
public class PersianCalendar extends GregorianCalendar {

    private static final String[] MONTH_NAMES = {"فروردین", "اردیبهشت", "خرداد", "تیر", "مرداد",
            "شهریور", "مهر", "آبان", "آذر", "دی", "بهمن", "اسفند"};
    // Indexed by Calendar.DAY_OF_WEEK - 1, Sunday first.
    private static final String[] WEEKDAY_NAMES = {"یکشنبه", "دوشنبه", "سه‌شنبه", "چهارشنبه",
            "پنجشنبه", "جمعه", "شنبه"};

    public PersianCalendar()
    {
        super();
    }

    public int getPersianYear()
    {
        return toPersian().getIranianYear();
    }

    public int getPersianMonth()
    {
        return toPersian().getIranianMonth();
    }

    public int getPersianDay()
    {
        return toPersian().getIranianDay();
    }

    /** Moves to the given Jalali day, keeping the time of day. */
    public void setPersianDate(int year, int month, int day)
    {
        JDF date = new JDF();
        date.setIranianDate(year, month, day);
        set(date.getGregorianYear(), date.getGregorianMonth() - 1, date.getGregorianDay());
    }

    /** For example "شنبه 1 فروردین 1400". */
    public String getPersianLongDate()
    {
        JDF persian = toPersian();
        return WEEKDAY_NAMES[get(DAY_OF_WEEK) - 1] + " " + persian.getIranianDay() + " "
                + MONTH_NAMES[persian.getIranianMonth() - 1] + " " + persian.getIranianYear();
    }

    /** This calendar's day, converted. */
    private JDF toPersian()
    {
        JDF date = new JDF();
        date.setGregorianDate(get(YEAR), get(MONTH) + 1, get(DAY_OF_MONTH));
        return date;
    }
}
