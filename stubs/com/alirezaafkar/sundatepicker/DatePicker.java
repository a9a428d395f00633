// Stand-in for the sundatepicker library (com.alirezaafkar.sundatepicker), which no registry
// serves: only the members this app calls.
package com.alirezaafkar.sundatepicker;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.alirezaafkar.sundatepicker.components.JDF;
import com.alirezaafkar.sundatepicker.interfaces.DateSetListener;

import java.util.Calendar;

/**
 * A dialog of three wheels, Jalali year, month and day, and an OK button. OK keeps the chosen
 * date (getYear/getMonth/getDay, month 1-based) and tells the listener. Until then the picker
 * holds today.
 */
public class DatePicker extends DialogFragment {

    private static final String[] MONTH_NAMES = {"فروردین", "اردیبهشت", "خرداد", "تیر", "مرداد",
            "شهریور", "مهر", "آبان", "آذر", "دی", "بهمن", "اسفند"};

    private int theme;
    private int minYear;
    private int maxYear;
    private DateSetListener dateSetListener;
    private int year;
    private int month;
    private int day;

    public DatePicker()
    {
        JDF today = new JDF();
        year = today.getIranianYear();
        month = today.getIranianMonth();
        day = today.getIranianDay();
    }

    public int getYear()
    {
        return year;
    }

    public int getMonth()
    {
        return month;
    }

    public int getDay()
    {
        return day;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState)
    {
        // A bound of 0 was never given: the wheel then reaches 100 years from the shown year.
        int lowestYear = minYear > 0 ? minYear : year - 100;
        int highestYear = Math.max(lowestYear, maxYear > 0 ? maxYear : year + 100);

        final NumberPicker yearPicker = new NumberPicker(getActivity());
        yearPicker.setMinValue(lowestYear);
        yearPicker.setMaxValue(highestYear);
        yearPicker.setValue(Math.min(Math.max(year, lowestYear), highestYear));
        yearPicker.setWrapSelectorWheel(false);

        final NumberPicker monthPicker = new NumberPicker(getActivity());
        monthPicker.setMinValue(1);
        monthPicker.setMaxValue(12);
        monthPicker.setDisplayedValues(MONTH_NAMES);
        monthPicker.setValue(month);

        final NumberPicker dayPicker = new NumberPicker(getActivity());
        dayPicker.setMinValue(1);
        dayPicker.setMaxValue(daysInMonth(yearPicker.getValue(), month));
        dayPicker.setValue(day);

        NumberPicker.OnValueChangeListener monthLength = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal)
            {
                dayPicker.setMaxValue(daysInMonth(yearPicker.getValue(), monthPicker.getValue()));
            }
        };
        yearPicker.setOnValueChangedListener(monthLength);
        monthPicker.setOnValueChangedListener(monthLength);

        LinearLayout wheels = new LinearLayout(getActivity());
        wheels.setOrientation(LinearLayout.HORIZONTAL);
        for (NumberPicker picker : new NumberPicker[]{yearPicker, monthPicker, dayPicker})
            wheels.addView(picker, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));

        return new AlertDialog.Builder(getActivity(), theme)
                .setView(wheels)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which)
                    {
                        year = yearPicker.getValue();
                        month = monthPicker.getValue();
                        day = dayPicker.getValue();
                        if (dateSetListener == null)
                            return;
                        JDF jdf = new JDF();
                        jdf.setIranianDate(year, month, day);
                        Calendar calendar = Calendar.getInstance();
                        calendar.set(jdf.getGregorianYear(), jdf.getGregorianMonth() - 1, jdf.getGregorianDay());
                        dateSetListener.onDateSet(getId(), calendar, day, month, year);
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .create();
    }

    private static int daysInMonth(int year, int month)
    {
        if (month <= 6)
            return 31;
        if (month <= 11)
            return 30;
        // 30 Esfand exists only in a leap year; otherwise it rolls over into Farvardin.
        JDF jdf = new JDF();
        jdf.setIranianDate(year, 12, 30);
        return jdf.getIranianMonth() == 12 ? 30 : 29;
    }

    public static class Builder {

        private int theme;
        private int minYear;
        private int maxYear;

        public Builder theme(int theme)
        {
            this.theme = theme;
            return this;
        }

        public Builder minYear(int minYear)
        {
            this.minYear = minYear;
            return this;
        }

        public Builder maxYear(int maxYear)
        {
            this.maxYear = maxYear;
            return this;
        }

        public DatePicker build(DateSetListener dateSetListener)
        {
            DatePicker datePicker = new DatePicker();
            datePicker.theme = theme;
            datePicker.minYear = minYear;
            datePicker.maxYear = maxYear;
            datePicker.dateSetListener = dateSetListener;
            return datePicker;
        }
    }
}
