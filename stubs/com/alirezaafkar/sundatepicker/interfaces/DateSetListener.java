// Stand-in for the sundatepicker library (com.alirezaafkar.sundatepicker), which no registry
// serves: only the members this app calls.
package com.alirezaafkar.sundatepicker.interfaces;

import android.support.annotation.Nullable;

import java.util.Calendar;

/**
 * Told the date the user chose in a DatePicker: the Jalali day, month (1-based) and year, and the
 * same day as a Gregorian calendar.
 */
public interface DateSetListener {
    void onDateSet(int id, @Nullable Calendar calendar, int day, int month, int year);
}
