/*
 * Builds one editable passenger form per row and later gathers all the forms into booking strings.
 * Binding wires up each row's birth-date picker, foreign-passenger toggle, type spinner,
 * passport-country spinner and passport-expiry dialog, and records the bound holder in items by
 * position. getPassengerInfo then walks positions from zero up to the passenger count and
 * validates each recorded holder's fields in a fixed order. At the first failing check it throws
 * an Exception whose Persian message names the passenger number. Rows whose holder was never
 * recorded are skipped, so the result can hold fewer strings than the passenger count.
 */
package ir.valrovex.newsimpay.Adapters;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.Nullable;
import android.support.design.widget.TextInputEditText;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.AppCompatRadioButton;
import android.support.v7.widget.AppCompatSpinner;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alirezaafkar.sundatepicker.interfaces.DateSetListener;

import ir.valrovex.newsimpay.Classes.CustomViews.MaterialDatePicker;
import ir.valrovex.newsimpay.Classes.CustomViews.MySearchableSpinner.SearchableSpinner;
import ir.valrovex.newsimpay.Classes.Helper;
import ir.valrovex.newsimpay.Classes.Model.Response.airplaneticket.GetCountriesListResponseModel;
import ir.valrovex.newsimpay.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * One input row per passenger. getPassengerInfo turns the rows into semicolon-separated strings.
 * The row count is the passenger count given to the constructor (the adults, children and infants
 * of the flight search), not the size of parameters.
 */
public class PlanePassengersTicketAdapter extends RecyclerView.Adapter<PlanePassengersTicketAdapter.MyViewHolder> {

    private Context mContext;
    private List<GetCountriesListResponseModel.GetCountriesListParameter> parameters;
    /**
     * Holders indexed by row position. An entry stays null until that row is bound, and
     * getPassengerInfo reads the current contents of the views through it.
     */
    private ArrayList<MyViewHolder> items;
    /**
     * Display names of the countries, in the same order as parameters. It is filled once in the
     * constructor and handed to every row's passport-country spinner.
     */
    private ArrayList<String> countries;
    /**
     * The three passenger type labels. getPassengerInfo maps the chosen spinner index as 0 to ADL,
     * 1 to CHD and any other value to INF.
     */
    private ArrayList<String> passengerTypes;
    private int passengerCount;

    public PlanePassengersTicketAdapter(Context mContext, List<GetCountriesListResponseModel.GetCountriesListParameter> parameters, int passengerCount) {
        this.mContext = mContext;
        this.parameters = parameters;
        this.passengerCount = passengerCount;
        countries = new ArrayList<>();
        // Must come after countries is created, because extractCountries appends to it.
        extractCountries();
        items = new ArrayList<>();
        passengerTypes = new ArrayList<>();
        passengerTypes.add("بزرگسال");
        passengerTypes.add("کودک");
        passengerTypes.add("نوزاد");
    }

    /**
     * Copies each parameter's show name into countries. An empty parameters list leaves the
     * country spinners with no choices, and a null list throws here.
     */
    private void extractCountries() {
        for (GetCountriesListResponseModel.GetCountriesListParameter parameter : parameters) {
            countries.add(parameter.getCountryShowName());
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.plane_passenger_row, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {

        // Listeners are set on every bind and replace those from the holder's previous row, so
        // each closure acts only on this holder's views.
        holder.birthday.setOnClickListener(new View.OnClickListener() {
                                               @Override
                                               public void onClick(View view) {
                                                   holder.dialog.showPickerDialog(new DateSetListener() {
                                                       @Override
                                                       public void onDateSet(int id, @Nullable Calendar calendar, int day, int month, int year) {
                                                           // The text is rebuilt from the picker's selected
                                                           // date through Helper.getShamsiDate, not from the
                                                           // day, month and year arguments of the callback.
                                                           holder.birthday.setText(Helper.getShamsiDate(holder.dialog.getSelectedDate()));
                                                       }
                                                   });
                                               }
                                           }
        );

        // Shows a 1-based passenger number. getPassengerInfo's error messages use the same i + 1
        // numbering.
        holder.passengerNumber.setText(String.valueOf(holder.getAdapterPosition() + 1));

        // Shows the picker's current selection as soon as the row binds, before the user opens the
        // picker.
        holder.birthday.setText(Helper.getShamsiDate(holder.dialog.getSelectedDate()));

        holder.isForeign.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // Foreign passengers use the passport fields instead of the national code. The
                // national code view is only hidden, and getPassengerInfo still sends its text.
                if (holder.isForeign.isChecked()) {
                    holder.foreignLayout.setVisibility(View.VISIBLE);
                    holder.nationalCode.setVisibility(View.GONE);
                    // Prefills the expiry with the dialog's current value, which is today until
                    // the user picks another date. The text is the year, then the day of month,
                    // then the month plus one, because DatePicker months start at zero; day 5 of
                    // month index 0 gives the year followed by "-5-1".
                    holder.passportExpirationDate.setText(String.valueOf(holder.datePickerDialog.getDatePicker().getYear()) + "-" + String.valueOf(holder.datePickerDialog.getDatePicker().getDayOfMonth()) + "-" + String.valueOf(holder.datePickerDialog.getDatePicker().getMonth() + 1));
                } else {
                    holder.foreignLayout.setVisibility(View.GONE);
                    holder.nationalCode.setVisibility(View.VISIBLE);
                    // Cleared so that a domestic passenger sends an empty expiry field.
                    holder.passportExpirationDate.setText("");
                }
            }
        });

        holder.passengerType.setAdapter(Helper.setSpinnerAdapter(mContext, passengerTypes));

        holder.placeOfIssue.setTitle(mContext.getResources().getString(R.string.passport_country));
        // Every row receives the same countries list.
        holder.placeOfIssue.setDefaultList(countries, 2);


        holder.passportExpirationDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                holder.datePickerDialog.show();
            }
        });

        // The dialog was built with no date-set listener, so the text is written here instead.
        // This runs on every dismissal, cancelling included, and writes whatever date the picker
        // shows at that moment in the same year-day-month form.
        holder.datePickerDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                holder.passportExpirationDate.setText(String.valueOf(holder.datePickerDialog.getDatePicker().getYear()) + "-" + String.valueOf(holder.datePickerDialog.getDatePicker().getDayOfMonth()) + "-" + String.valueOf(holder.datePickerDialog.getDatePicker().getMonth() + 1));
            }
        });

        // Each holder is kept at the index of the row it is bound to. A rebound holder is cleared
        // from its previous index.
        Helper.putAtPosition(items, position, holder);
    }

    @Override
    public int getItemCount() {
        // The row count ignores parameters, so a count of 3 gives three rows even when the country
        // list is empty.
        return passengerCount;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        /**
         * Starts at the device's current date, set in the constructor, and keeps the last picked
         * value across binds of this holder.
         */
        DatePickerDialog datePickerDialog;
        public View allRow;
        public AppCompatRadioButton man;
        public TextInputEditText engFName, engLName, nationalCode;
        public TextView birthday, passengerNumber;
        public AppCompatCheckBox isForeign;
        public AppCompatSpinner passengerType;
        public LinearLayout foreignLayout;
        /**
         * The birth-date picker. Its selected date feeds both the Shamsi text shown in the row and
         * the MM/dd/yyyy birthday in getPassengerInfo.
         */
        public MaterialDatePicker dialog;
        public TextInputEditText passportNumber;
        public TextView passportExpirationDate;
        public SearchableSpinner placeOfIssue;

        public MyViewHolder(View view) {
            super(view);
            allRow = view;
            man = view.findViewById(R.id.man);
            engFName = view.findViewById(R.id.eng_first_name_text);
            engLName = view.findViewById(R.id.eng_last_name_text);
            nationalCode = view.findViewById(R.id.national_code_text);
            birthday = view.findViewById(R.id.birthday);
            passengerNumber = view.findViewById(R.id.passenger_number);
            isForeign = view.findViewById(R.id.isForeign);
            dialog = new MaterialDatePicker(Helper.getMainFragmentManager());
            foreignLayout = view.findViewById(R.id.foreign_layout);
            passengerType = view.findViewById(R.id.passenger_type);
            passportNumber = view.findViewById(R.id.passport_code);
            passportExpirationDate = view.findViewById(R.id.passportExpirationDate);
            placeOfIssue = view.findViewById(R.id.searchable_passport_place_of_issue);

            Calendar c = Calendar.getInstance();
            int mYear = c.get(Calendar.YEAR);
            int mMonth = c.get(Calendar.MONTH);
            int mDay = c.get(Calendar.DAY_OF_MONTH);

            // With a null listener, choosing a date does nothing by itself; the dismiss listener
            // set during binding reads the picker instead.
            datePickerDialog =
                    new DatePickerDialog(mContext,
                            null, mYear, mMonth, mDay);

        }
    }

    /**
     * Returns one string per recorded row, or throws at the first invalid field with a message
     * naming that passenger.
     */
    public List<String> getPassengerInfo() throws Exception {
        List<String> passengers = new ArrayList<>();
        for (int i = 0; i < getItemCount(); i++) {
            // Rows that were never bound have no holder and are left out without any error.
            if (items.get(i) == null) continue;
            // The name checks come first, with the Persian-letter check before the emptiness
            // check. Only when both names pass is the national code required for a domestic
            // passenger, or the passport number for a foreign one.
            if (Helper.isStringInPersian(items.get(i).engFName.getText().toString())) {
                throw new Exception("نام مسافر شماره " + String.valueOf(i + 1) + " انگلیسی نیست.");
            } else if (Helper.isStringInPersian(items.get(i).engLName.getText().toString())) {
                throw new Exception("نام خانوادگی مسافر شماره " + String.valueOf(i + 1) + " انگلیسی نیست.");
            } else if (items.get(i).engFName.getText().toString().isEmpty()) {
                throw new Exception("نام مسافر شماره " + String.valueOf(i + 1) + " خالی است.");
            } else if (items.get(i).engLName.getText().toString().isEmpty()) {
                throw new Exception("نام خانوادگی مسافر شماره " + String.valueOf(i + 1) + " خالی است.");
            } else if (!items.get(i).isForeign.isChecked()) {
                if (items.get(i).nationalCode.getText().toString().isEmpty()) {
                    throw new Exception("کد ملی مسافر شماره " + String.valueOf(i + 1) + " خالی است.");
                }
            } else {
                if (items.get(i).passportNumber.getText().toString().isEmpty()) {
                    throw new Exception("شماره پاسپورت مسافر شماره " + String.valueOf(i + 1) + " خالی است.");
                }
            }
            if (Helper.isDateValid(items.get(i).dialog.getSelectedDate())) {
                throw new Exception("تاریخ تولد انتخابی برای مسافر شماره" + String.valueOf(i + 1) + " نامعتبر است.");
            }
            String ageType;
            // A spinner with nothing selected reports a position below zero, which falls through
            // to INF.
            if (items.get(i).passengerType.getSelectedItemPosition() == 0)
                ageType = "ADL";
            else if (items.get(i).passengerType.getSelectedItemPosition() == 1)
                ageType = "CHD";
            else ageType = "INF";
            String sex;
            // Any state other than the man radio being checked, including nothing checked, gives
            // MS.
            if (items.get(i).man.isChecked())
                sex = "MR";
            else sex = "MS";
            // Formats the picker's selected date, not the Shamsi text shown in the row.
            String birthday = new SimpleDateFormat("MM/dd/yyyy").format(items.get(i).dialog.getSelectedDate());
            String placeOfIssue = "";
            // A failure while reading the selected country is swallowed and leaves the field
            // empty. That only matters for foreign passengers, in the next check.
            try {
                placeOfIssue = items.get(i).placeOfIssue.getSelectedString();
            } catch (Exception ignored) {
            }
            if (items.get(i).isForeign.isChecked() && placeOfIssue.isEmpty()) {
                throw new Exception("کشور محل صدور پاسپورت مسافر شماره " + String.valueOf(i + 1) + " خالی است.");
            }

            // Nine fields in a fixed order: age code, title, first name, last name, birthday,
            // national code, passport number, passport expiry and passport country. A domestic
            // adult man gives a string starting "ADL;MR;", and its expiry field is empty.
            passengers.add(ageType + ";" +
                    sex + ";" +
                    items.get(i).engFName.getText().toString() + ";" +
                    items.get(i).engLName.getText().toString() + ";" +
                    birthday + ";" +
                    items.get(i).nationalCode.getText().toString() + ";" +
                    items.get(i).passportNumber.getText().toString() + ";" +
                    items.get(i).passportExpirationDate.getText().toString() + ";" +
                    placeOfIssue);
        }
        return passengers;
    }
}
