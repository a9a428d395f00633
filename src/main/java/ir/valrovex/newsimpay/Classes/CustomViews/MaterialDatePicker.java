/*
 * Wraps the sundatepicker DatePicker builder with a fixed theme. showPickerDialog builds a new
 * picker bound to the caller's listener and shows it; getSelectedCalender then converts that
 * picker's Iranian year, month and day to a Gregorian Calendar through JDF. The year bounds are
 * kept both on the builder and in fields, so clearDatePicker can rebuild the builder with them.
 */
package ir.valrovex.newsimpay.Classes.CustomViews;

import android.support.v4.app.FragmentManager;

import com.alirezaafkar.sundatepicker.DatePicker;
import com.alirezaafkar.sundatepicker.components.JDF;
import com.alirezaafkar.sundatepicker.interfaces.DateSetListener;

import ir.valrovex.newsimpay.R;

import java.util.Calendar;
import java.util.Date;

public class MaterialDatePicker {

    private DatePicker datePicker;
    private DatePicker.Builder builder;
    private FragmentManager fragmentManager;
    private int minimumYear;
    private int maximumYear;

    public MaterialDatePicker(FragmentManager fragmentManager)
    {
        this.fragmentManager = fragmentManager;
        builder = new DatePicker.Builder().theme(R.style.MyMaterialDatePicker);
        // A picker without a listener is built up front so the getters have an instance before the
        // first show.
        datePicker = builder.build(null);
    }

    public void showPickerDialog(DateSetListener dateSetListener)
    {
        // These fixed bounds are applied on every show and override any values from the year
        // setters.
        builder.minYear(1300);
        builder.maxYear(1400);
        datePicker = builder.build(dateSetListener);
        datePicker.show(fragmentManager, "");
    }

    public Calendar getSelectedCalender()
    {
        JDF jdf =new JDF();
        jdf.setIranianDate(datePicker.getYear(), datePicker.getMonth(), datePicker.getDay());
        Calendar calendar = Calendar.getInstance();
        // Calendar months are zero-based, so JDF's month is reduced by one, e.g. 3 becomes 2; the
        // time of day stays at the current time.
        calendar.set(jdf.getGregorianYear(), jdf.getGregorianMonth() - 1, jdf.getGregorianDay());
        return  calendar;
    }

    public Date getSelectedDate()
    {
        return getSelectedCalender().getTime();
    }

    public void setDatePickerMinumumYear(int minimumYear) {
        this.minimumYear = minimumYear;
        builder.minYear(minimumYear);
    }

    public void setDatePickerMaximumYear(int maximumYear) {
        this.maximumYear = maximumYear;
        builder.maxYear(maximumYear);
    }

    public void clearDatePicker()
    {
        // Rebuilds the builder with the stored bounds, which are 0 if the setters were never
        // called; the current picker stays until the next show.
        builder = new DatePicker.Builder().theme(R.style.MyMaterialDatePicker);
        builder.minYear(minimumYear);
        builder.maxYear(maximumYear);
    }
}
