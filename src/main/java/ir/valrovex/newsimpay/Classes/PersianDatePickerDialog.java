/*
 * Transparent, title-less dialog around a PersianDatePicker whose choose button just dismisses it;
 * callers then read the chosen date either as a Persian long-date string or as a Date. The
 * constructor inflates the layout, looks up the picker and the button, wires the button, and sets
 * an initial date, so the getters work even before the dialog is shown.
 */
package ir.valrovex.newsimpay.Classes;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import ir.valrovex.newsimpay.R;
import ir.smartlab.persiandatepicker.PersianDatePicker;

import java.util.Date;

public class PersianDatePickerDialog extends Dialog {

    private PersianDatePicker persianDatePicker;
    private Button choose;


    public PersianDatePickerDialog(Context context)
    {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.custom_date_picker);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // Clearing these flags lets the dialog window take focus and use the soft keyboard.
        getWindow()
                .clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);

        persianDatePicker = findViewById(R.id.datePicker);
        choose = (Button) findViewById(R.id.choose);
        choose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only closes the dialog; the chosen date stays in the picker for the getters.
                dismiss();
            }
        });

        persianDatePicker.setOnDateChangedListener(new PersianDatePicker.OnDateChangedListener() {
            @Override
            public void onDateChanged(int newYear, int newMonth, int newDay) {

            }
        });
        setInitialDate();
    }

    @Override
    public void show() {
        super.show();
    }
    public String getSelectedDate() {
        return persianDatePicker.getDisplayPersianDate().getPersianLongDate();
    }
    public Date getDate(){
        return persianDatePicker.getDisplayDate();
    }
    public void setInitialDate(){
        // Keeps the picker's current Persian date if it has one; otherwise it shows today.
        if (persianDatePicker.getDisplayPersianDate() != null)
            persianDatePicker.setDisplayPersianDate(persianDatePicker.getDisplayPersianDate());
        else
            persianDatePicker.setDisplayDate(new Date());
    }
    public void setInitialDate(Date date)
    {
        if (date != null)
            persianDatePicker.setDisplayDate(date);
        else
            setInitialDate();
    }

}
