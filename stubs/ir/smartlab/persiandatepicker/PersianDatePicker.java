// Stand-in for the persiandatepicker library (ir.smartlab.persiandatepicker), which no registry
// serves: only the members this app calls.
package ir.smartlab.persiandatepicker;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import ir.smartlab.persiandatepicker.util.PersianCalendar;

import java.util.Date;

/**
 * Three wheels, Jalali year, month and day, that show one date; the user turns them to pick
 * another. The listener hears each change the user makes.
 */
public class PersianDatePicker extends LinearLayout {

    private static final String[] MONTH_NAMES = {"فروردین", "اردیبهشت", "خرداد", "تیر", "مرداد",
            "شهریور", "مهر", "آبان", "آذر", "دی", "بهمن", "اسفند"};
    // The year wheel spans this many years on either side of the year first shown.
    private static final int YEAR_SPAN = 100;

    private final NumberPicker yearPicker;
    private final NumberPicker monthPicker;
    private final NumberPicker dayPicker;
    private PersianCalendar displayed = new PersianCalendar();
    private OnDateChangedListener onDateChangedListener;

    public PersianDatePicker(Context context)
    {
        this(context, null);
    }

    public PersianDatePicker(Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    public PersianDatePicker(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);

        yearPicker = new NumberPicker(context);
        yearPicker.setWrapSelectorWheel(false);
        monthPicker = new NumberPicker(context);
        monthPicker.setMinValue(1);
        monthPicker.setMaxValue(12);
        monthPicker.setDisplayedValues(MONTH_NAMES);
        dayPicker = new NumberPicker(context);
        dayPicker.setMinValue(1);

        NumberPicker.OnValueChangeListener changed = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal)
            {
                dayPicker.setMaxValue(daysInMonth(yearPicker.getValue(), monthPicker.getValue()));
                displayed.setPersianDate(yearPicker.getValue(), monthPicker.getValue(), dayPicker.getValue());
                if (onDateChangedListener != null)
                    onDateChangedListener.onDateChanged(yearPicker.getValue(), monthPicker.getValue(), dayPicker.getValue());
            }
        };
        yearPicker.setOnValueChangedListener(changed);
        monthPicker.setOnValueChangedListener(changed);
        dayPicker.setOnValueChangedListener(changed);

        for (NumberPicker picker : new NumberPicker[]{yearPicker, monthPicker, dayPicker})
            addView(picker, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));

        showDisplayed();
    }

    public void setOnDateChangedListener(OnDateChangedListener onDateChangedListener)
    {
        this.onDateChangedListener = onDateChangedListener;
    }

    public Date getDisplayDate()
    {
        return displayed.getTime();
    }

    public void setDisplayDate(Date date)
    {
        displayed = new PersianCalendar();
        displayed.setTime(date);
        showDisplayed();
    }

    public PersianCalendar getDisplayPersianDate()
    {
        return (PersianCalendar) displayed.clone();
    }

    public void setDisplayPersianDate(PersianCalendar persianCalendar)
    {
        displayed = (PersianCalendar) persianCalendar.clone();
        showDisplayed();
    }

    /** Turns the wheels to the displayed date, widening the year wheel if it lies outside. */
    private void showDisplayed()
    {
        int year = displayed.getPersianYear();
        int month = displayed.getPersianMonth();
        if (yearPicker.getMaxValue() == 0 || year < yearPicker.getMinValue() || year > yearPicker.getMaxValue()) {
            yearPicker.setMinValue(Math.max(1, year - YEAR_SPAN));
            yearPicker.setMaxValue(year + YEAR_SPAN);
        }
        yearPicker.setValue(year);
        monthPicker.setValue(month);
        dayPicker.setMaxValue(daysInMonth(year, month));
        dayPicker.setValue(displayed.getPersianDay());
    }

    private static int daysInMonth(int year, int month)
    {
        if (month <= 6)
            return 31;
        if (month <= 11)
            return 30;
        // 30 Esfand exists only in a leap year; otherwise it rolls over into Farvardin.
        PersianCalendar calendar = new PersianCalendar();
        calendar.setPersianDate(year, 12, 30);
        return calendar.getPersianMonth() == 12 ? 30 : 29;
    }

    public interface OnDateChangedListener {
        void onDateChanged(int newYear, int newMonth, int newDay);
    }
}
