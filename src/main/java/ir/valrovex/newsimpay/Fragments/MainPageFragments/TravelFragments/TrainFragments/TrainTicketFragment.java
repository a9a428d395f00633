/*
 * Builds a train-ticket search form, loads station lists into two searchable spinners, checks the
 * entered trip and opens the result screen with a services request. Most widgets, pickers and
 * station lists are static, so the static methods can fill the spinners without a fragment
 * reference. onCreateView must run first because it creates the pickers, spinners and source-list
 * request. When the fragment's animation ends, refresh clears both dates and calls the source
 * list. showSourceStations reads that list's output, and picking a source clears the destination
 * spinner and calls a destination list that showDestinationStations reads.
 */
package ir.valrovex.newsimpay.Fragments.MainPageFragments.TravelFragments.TrainFragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.AppCompatSpinner;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alirezaafkar.sundatepicker.interfaces.DateSetListener;

import ir.valrovex.newsimpay.Activities.Main;
import ir.valrovex.newsimpay.Classes.CustomViews.MaterialDatePicker;
import ir.valrovex.newsimpay.Classes.CustomViews.MySearchableSpinner.OnItemSelect;
import ir.valrovex.newsimpay.Classes.CustomViews.MySearchableSpinner.SearchableSpinner;
import ir.valrovex.newsimpay.Classes.CustomViews.MySearchableSpinner.SearchableSpinnerItem;
import ir.valrovex.newsimpay.Classes.Helper;
import ir.valrovex.newsimpay.Classes.Model.AnalyticsApplication;
import ir.valrovex.newsimpay.Classes.Model.Base.trainticket.GetDestinationStationsList;
import ir.valrovex.newsimpay.Classes.Model.Base.trainticket.GetServicesList;
import ir.valrovex.newsimpay.Classes.Model.Base.trainticket.GetSourceStationsList;
import ir.valrovex.newsimpay.Classes.Model.Response.trainticket.GetDestinationStationsListResponseModel;
import ir.valrovex.newsimpay.Classes.Model.Response.trainticket.GetSourceStationsListResponseModel;
import ir.valrovex.newsimpay.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class TrainTicketFragment extends Fragment {
    private TextView returnDate, goDate, ticketCount;
    private RadioGroup wayRadioButton;
    private Button plusButton, minusButton;
    /**
     * Scratch copy of the count shown in ticketCount; each button click re-reads it from the text
     * first.
     */
    private int desireTicketCount;
    private AppCompatCheckBox isCompartment;
    /**
     * Static so the static show and call methods below can reach them; onCreateView reassigns them
     * on every new view.
     */
    private static SearchableSpinner sourceSpinner, destinationSpinner;
    private static GetSourceStationsList sourceStationsList;
    private static GetDestinationStationsList destinationStationsList;
    private static GetServicesList getServicesList;
    private static List<GetSourceStationsListResponseModel.GetSourceStationsListParameter> sourceStationsParameters;
    private static List<GetDestinationStationsListResponseModel.GetDestinationTerminalsListParameter> destinationStationsParameters;
    private static MaterialDatePicker goDatePicker, returnDatePicker;
    private Button searchTicket;
    private View rootView;
    private LinearLayout returnDateLayout;
    /**
     * Static, so onCreateView resets it to false, or a two-way choice from an earlier view would
     * carry over.
     */
    public static boolean isTwoWay = false;
    /**
     * Count sent with the services request; set from the ticketCount text when the view is built
     * and again on each search.
     */
    public static long ticketsCount;
    private static ArrayList<String> ticketTypes;
    public static AppCompatSpinner ticketType;


    /**
     * Needs onCreateView to have run, since it dereferences the static pickers and
     * sourceStationsList that only onCreateView assigns.
     */
    public static void refresh() {
        goDatePicker.clearDatePicker();
        returnDatePicker.clearDatePicker();

        callSourceStationList();
        
    }

    public static void callSourceStationList() {
        sourceStationsList.call();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_train_ticket, container, false);
        Helper.setUpHamber(rootView);
        Helper.slideDockIn(getActivity());

        returnDateLayout = (LinearLayout) rootView.findViewById(R.id.returnDateLayout);

        goDatePicker = new MaterialDatePicker(Helper.getMainFragmentManager());
        returnDatePicker = new MaterialDatePicker(Helper.getMainFragmentManager());

        // Both pickers accept years 1395 through 1400 only; dates are shown through
        // Helper.getShamsiDate.
        goDatePicker.setDatePickerMinumumYear(1395);
        goDatePicker.setDatePickerMaximumYear(1400);

        returnDatePicker.setDatePickerMinumumYear(1395);
        returnDatePicker.setDatePickerMaximumYear(1400);

        isCompartment = (AppCompatCheckBox) rootView.findViewById(R.id.isCompartment);

        goDate = (TextView) rootView.findViewById(R.id.goDate);
        returnDate = (TextView) rootView.findViewById(R.id.returnDate);

        goDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goDatePicker.showPickerDialog(goDateSetListener());
            }
        });
        returnDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                returnDatePicker.showPickerDialog(returnDateSetListener());
            }
        });

        // The go date text starts with whatever date the new picker holds as selected before any
        // user choice.
        goDate.setText(Helper.getShamsiDate(goDatePicker.getSelectedDate()));

        ticketType = (AppCompatSpinner) rootView.findViewById(R.id.ticketType);

        wayRadioButton = (RadioGroup) rootView.findViewById(R.id.wayRadioButton);
        isTwoWay = false;
        wayRadioButton.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.oneWayRadioButton:
                        returnDateLayout.setVisibility(View.GONE);
                        isTwoWay = false;
                        break;
                    case R.id.twoWayRadioButton:

                        returnDateLayout.setVisibility(View.VISIBLE);
                        // Switching to two-way shows the return picker's own date.
                        returnDate.setText(Helper.getShamsiDate(returnDatePicker.getSelectedDate()));
                        isTwoWay = true;

                        break;
                }
            }
        });

        ticketCount = (TextView) rootView.findViewById(R.id.ticketCount);
        ticketTypes = new ArrayList<>();
        // Order matters: the selected position plus one is sent as the ticket type code, so
        // ordinary is 1 and vehicle is 4.
        ticketTypes.add(getResources().getString(R.string.ordinary_passengers));
        ticketTypes.add(getResources().getString(R.string.for_men));
        ticketTypes.add(getResources().getString(R.string.for_women));
        ticketTypes.add(getResources().getString(R.string.for_vehicle));
        ticketType.setAdapter(Helper.setSpinnerAdapter(getActivity(), ticketTypes));

        plusButton = (Button) rootView.findViewById(R.id.plusButton);
        plusButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The count text is the source of truth; the cap keeps it at most 6, so at 6 a
                // click writes 6 back.
                desireTicketCount = Integer.valueOf(ticketCount.getText().toString());
                if (desireTicketCount < 6) {
                    desireTicketCount++;
                }
                ticketCount.setText(String.valueOf(desireTicketCount));
            }

        });
        minusButton = (Button) rootView.findViewById(R.id.minusButton);
        minusButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                desireTicketCount = Integer.valueOf(ticketCount.getText().toString());
                // Same read-modify-write as the plus button, with a floor of 1, so the count stays
                // in 1..6.
                if (desireTicketCount > 1) {
                    desireTicketCount--;
                }
                ticketCount.setText(String.valueOf(desireTicketCount));
            }

        });
        searchTicket = (Button) rootView.findViewById(R.id.ticket_search);
        searchTicket.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in order and stop at the first failure: source, destination, go date,
                // then the return date only for two-way. A position of -1 means nothing is
                // selected.
                if (sourceSpinner.getSelectedPosition() == -1) {
                    Helper.showSnackBar(Main.dock, "شهر مبدا انتخابی نامعتبر است.", getActivity());

                } else if (destinationSpinner.getSelectedPosition() == -1) {
                    Helper.showSnackBar(Main.dock, "شهر مقصد انتخابی نامعتبر است.", getActivity());

                } else if (!Helper.isDateValid(goDatePicker.getSelectedDate())) {
                    Helper.showDissmissingSnackBar(rootView, getResources().getString(R.string.go_date_not_valid));
                    // Reopens the go picker with the validating listener so the user can correct
                    // the date at once.
                    goDatePicker.showPickerDialog(goDateSetListener());

                } else if (isTwoWay && !Helper.isDateValid(goDatePicker.getSelectedDate(), returnDatePicker.getSelectedDate())) {
                    Helper.showDissmissingSnackBar(rootView, getResources().getString(R.string.return_date_not_valid));
                    returnDatePicker.showPickerDialog(returnDateSetListener());

                } else {
                    ticketsCount = Long.valueOf(ticketCount.getText().toString());
                    // Spinner positions index straight into the parameter lists, because each
                    // spinner item stores its list index. The return picker's date is passed even
                    // for one-way trips, and isTwoWay tells them apart.
                    getServicesList = new GetServicesList(getActivity(), destinationStationsParameters.get(destinationSpinner.getSelectedPosition()).getStationCode(), isCompartment.isChecked(), ticketsCount, sourceStationsParameters.get(sourceSpinner.getSelectedPosition()).getStationCode(), Long.valueOf(ticketType.getSelectedItemPosition() + 1), isTwoWay, goDatePicker.getSelectedDate(), returnDatePicker.getSelectedDate());

                    // Passes display names and Shamsi dates for the result screen; the return text
                    // is null when the trip is one-way.
                    Helper.fragmentInflater(TrainResultFragment.newInstance(getServicesList, sourceStationsParameters.get(sourceSpinner.getSelectedPosition()).getStationShowName(), destinationStationsParameters.get(destinationSpinner.getSelectedPosition()).getStationShowName(), Helper.getShamsiDate(goDatePicker.getSelectedDate()), isTwoWay ? Helper.getShamsiDate(returnDatePicker.getSelectedDate()) : null), getActivity());
                }

            }
        });

        // Seeds ticketsCount from the layout's initial count text; the int widens to long.
        ticketsCount = Integer.valueOf(ticketCount.getText().toString());

        // Only built here; the call happens in refresh, which runs when the fragment's animation
        // ends.
        sourceStationsList = new GetSourceStationsList(getActivity());

        sourceSpinner = (SearchableSpinner) rootView.findViewById(R.id.source_spinner);
        sourceSpinner.setTitle(getResources().getString(R.string.select_source_city));

        destinationSpinner = (SearchableSpinner) rootView.findViewById(R.id.destination_spinner);
        destinationSpinner.setTitle(getResources().getString(R.string.select_destination_city));

        return rootView;
    }

    @Override
    public void onResume() {
        // super.onResume sits inside the try as well, so any exception from it or from the
        // analytics report is dropped.
        try {
            super.onResume();
            AnalyticsApplication.reportAnalyticsScreenView(this.getClass().getSimpleName());
        } catch (Exception ignored) {

        }
    }

    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {

        Animation anim = null;
        try {
            // loadAnimation throws for a missing resource such as nextAnim 0; the catch then
            // returns null, no listener is set and refresh does not run from here.
            anim = AnimationUtils.loadAnimation(getActivity(), nextAnim);
            anim.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // Runs after any animation this fragment loads, entering or leaving, clearing
                    // both dates and asking again for source stations.
                    refresh();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        return anim;
    }


    /**
     * Reads the source list's current output, so that output must already be filled; each item
     * keeps its index so selection maps back to sourceStationsParameters.
     */
    public static void showSourceStations() {

        sourceSpinner.setVisibility(View.VISIBLE);
        sourceStationsParameters = sourceStationsList.getOutput().getParameters();
        ArrayList<SearchableSpinnerItem> sourceCities = new ArrayList<>();

        for (int i = 0; i < sourceStationsParameters.size(); i++) {
            sourceCities.add(new SearchableSpinnerItem(sourceStationsParameters.get(i).getStationShowName(), i));
        }
        sourceSpinner.setOnItemSelect(new OnItemSelect() {
            @Override
            public void onSelect() {
                // Clears the old destinations before asking for the ones that match the new source
                // station.
                destinationSpinner.clear();
                // Uses Main.appContext because this static callback has no fragment activity to
                // hand.
                destinationStationsList = new GetDestinationStationsList(Main.appContext, sourceStationsParameters.get(sourceSpinner.getSelectedPosition()).getStationCode());
                callDestinationStationsList();
            }
        });
        sourceSpinner.setDefaultList(sourceCities);

    }

    /**
     * Same pattern as the source list; it replaces destinationStationsParameters, which the search
     * button indexes by the spinner position.
     */
    public static void showDestinationStations() {
        destinationSpinner.setVisibility(View.VISIBLE);
        destinationStationsParameters = destinationStationsList.getOutput().getParameters();
        ArrayList<SearchableSpinnerItem> destinationCities = new ArrayList<>();

        for (int i = 0; i < destinationStationsParameters.size(); i++) {
            destinationCities.add(new SearchableSpinnerItem(destinationStationsParameters.get(i).getStationShowName(), i));
        }

        destinationSpinner.setDefaultList(destinationCities);

    }

    public static void callDestinationStationsList() {
        destinationStationsList.call();
    }

    /**
     * Checks the picker's stored date rather than the callback arguments. On failure it reopens
     * with this same listener, so the dialog keeps returning until a valid date is set or the user
     * dismisses it.
     */
    private DateSetListener goDateSetListener() {
        return new DateSetListener() {
            @Override
            public void onDateSet(int viewTag, @Nullable Calendar calendar, int day, int month, int year) {
                if (!Helper.isDateValid(goDatePicker.getSelectedDate())) {
                    Helper.showDissmissingSnackBar(rootView, getResources().getString(R.string.go_date_not_valid));
                    goDatePicker.showPickerDialog(this);
                } else {
                    // After a valid go date, the return text is rewritten as well, from the return
                    // picker's current date.
                    goDate.setText(Helper.getShamsiDate(goDatePicker.getSelectedDate()));
                    // The return date text keeps showing the return picker's own date.
                    returnDate.setText(Helper.getShamsiDate(returnDatePicker.getSelectedDate()));

                }
            }
        };
    }

    /**
     * The return date is checked against the go date only when two-way; otherwise any choice is
     * accepted and shown.
     */
    private DateSetListener returnDateSetListener() {
        return new DateSetListener() {
            @Override
            public void onDateSet(int viewTag, @Nullable Calendar calendar, int day, int month, int year) {

                if (isTwoWay && !Helper.isDateValid(goDatePicker.getSelectedDate(), returnDatePicker.getSelectedDate())) {
                    Helper.showDissmissingSnackBar(rootView, getResources().getString(R.string.return_date_not_valid));
                    returnDatePicker.showPickerDialog(this);
                } else {
                    returnDate.setText(Helper.getShamsiDate(returnDatePicker.getSelectedDate()));
                }
            }
        };
    }
}
