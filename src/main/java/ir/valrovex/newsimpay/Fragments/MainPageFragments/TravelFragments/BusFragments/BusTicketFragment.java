/*
 * Lets the user choose a bus trip's source state, source city, destination state and destination
 * city plus a travel date, then opens BusResultFragment with the date and the two terminal codes.
 * The four spinners form a chain: the source-state request runs after the enter animation, and
 * each show method fills one spinner from its request's output and installs a selection listener
 * that builds and calls the request for the next spinner, using the codes picked so far. Spinners,
 * requests and their result lists are static, so the static show and call methods reach the views
 * of the most recently created instance. Each show method reads getOutput() of its request, so it
 * assumes that request's call has already produced output.
 */
package ir.valrovex.newsimpay.Fragments.MainPageFragments.TravelFragments.BusFragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.TextView;

import com.alirezaafkar.sundatepicker.interfaces.DateSetListener;

import ir.valrovex.newsimpay.Activities.Main;
import ir.valrovex.newsimpay.Classes.CustomViews.MaterialDatePicker;
import ir.valrovex.newsimpay.Classes.CustomViews.MySearchableSpinner.OnItemSelect;
import ir.valrovex.newsimpay.Classes.CustomViews.MySearchableSpinner.SearchableSpinner;
import ir.valrovex.newsimpay.Classes.CustomViews.MySearchableSpinner.SearchableSpinnerItem;
import ir.valrovex.newsimpay.Classes.Helper;
import ir.valrovex.newsimpay.Classes.Model.AnalyticsApplication;
import ir.valrovex.newsimpay.Classes.Model.Base.busticket.GetDestinationStatesList;
import ir.valrovex.newsimpay.Classes.Model.Base.busticket.GetDestinationTerminalsList;
import ir.valrovex.newsimpay.Classes.Model.Base.busticket.GetSourceStatesList;
import ir.valrovex.newsimpay.Classes.Model.Base.busticket.GetSourceTerminalsList;
import ir.valrovex.newsimpay.Classes.Model.Response.busticket.GetDestinationStatesListResponseModel;
import ir.valrovex.newsimpay.Classes.Model.Response.busticket.GetDestinationTerminalsListResponseModel;
import ir.valrovex.newsimpay.Classes.Model.Response.busticket.GetSourceStatesListResponseModel;
import ir.valrovex.newsimpay.Classes.Model.Response.busticket.GetSourceTerminalsListResponseModel;
import ir.valrovex.newsimpay.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class BusTicketFragment extends Fragment {
    /**
     * Static so the static show methods can reach it; onCreateView reassigns all four spinners
     * each time a view is created.
     */
    private static SearchableSpinner sourceState;
    private TextView datePicker;
    private MaterialDatePicker persianDatePickerDialog;
    private static SearchableSpinner sourceCity;
    private static SearchableSpinner destinationState;
    private static SearchableSpinner destinationCity;
    private Button searchTicket;
    private boolean firstTimeFromOstan = true;
    private boolean firstTimeFromShahr = true;
    private boolean firstTimeToOstan = true;
    /**
     * Each result list holds the last response's parameters, and spinner positions index into it,
     * so a list and its spinner's items must come from the same response.
     */
    private static List<GetDestinationStatesListResponseModel.GetDestinationStatesListParameter> destinationStatesListParameters;
    private static GetSourceStatesList getSourceStatesList;
    private static List<GetSourceStatesListResponseModel.GetSourceStatesListParameter> sourceStatesListParameters;
    private static List<GetSourceTerminalsListResponseModel.GetSourceTerminalsListParameter> sourceTerminalsLists;
    private static GetSourceTerminalsList getSourceTerminalsList;
    private static GetDestinationStatesList getDestinationStatesList;
    private static List<GetDestinationTerminalsListResponseModel.GetDestinationTerminalsListParameter> getDestinationTerminalsListParameters;
    private static GetDestinationTerminalsList getDestinationTerminalsList;
    private View rootView;

    public BusTicketFragment() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_bus_ticket, container, false);
        Helper.setUpHamber(rootView);
        Helper.slideDockIn(getActivity());


        sourceState = (SearchableSpinner) rootView.findViewById(R.id.source_state_spinner);
        sourceCity = (SearchableSpinner) rootView.findViewById(R.id.source_city_spinner);
        destinationState = (SearchableSpinner) rootView.findViewById(R.id.destination_state_spinner);
        destinationCity = (SearchableSpinner) rootView.findViewById(R.id.destination_city_spinner);

        sourceState.setTitle(getResources().getString(R.string.select_source_state));
        sourceCity.setTitle(getResources().getString(R.string.select_source_city));
        destinationState.setTitle(getResources().getString(R.string.select_destination_state));
        destinationCity.setTitle(getResources().getString(R.string.select_destination_city));

        datePicker = (TextView) rootView.findViewById(R.id.datePickerText);

        // The picker's getSelectedDate() is the one date source for both the label and the search
        // arguments.
        persianDatePickerDialog = new MaterialDatePicker(Helper.getMainFragmentManager());

        datePicker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                persianDatePickerDialog.showPickerDialog(new DateSetListener() {
                    @Override
                    public void onDateSet(int id, @Nullable Calendar calendar, int day, int month, int year) {
                        // Validity is checked on the picker's own selected date, not on the
                        // calendar argument; on failure a snackbar is shown and the same listener
                        // (this) reopens the picker, so the dialog keeps coming back until a valid
                        // date is chosen.
                        if (!Helper.isDateValid(persianDatePickerDialog.getSelectedDate())) {
                            Helper.showDissmissingSnackBar(Main.dock, getResources().getString(R.string.date_not_valid));
                            persianDatePickerDialog.showPickerDialog(this);
                        } else
                            datePicker.setText(Helper.getShamsiDate(persianDatePickerDialog.getSelectedDate()));
                    }
                });
            }

        });

        // Shows the picker's initial selected date before any pick, so the label starts filled.
        datePicker.setText(Helper.getShamsiDate(persianDatePickerDialog.getSelectedDate()));

        searchTicket = (Button) rootView.findViewById(R.id.ticket_search);
        searchTicket.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // A position of -1 means nothing is selected; checks run source state, source
                // city, destination state, destination city, and only the first unset spinner gets
                // a snackbar.
                if (sourceState.getSelectedPosition() == -1) {
                    Helper.showSnackBar(Main.dock, "استان مبدا انتخابی نامعتبر است.", getActivity());
                } else if (sourceCity.getSelectedPosition() == -1) {
                    Helper.showSnackBar(Main.dock, "شهر مبدا انتخابی نامعتبر است.", getActivity());
                } else if (destinationState.getSelectedPosition() == -1) {
                    Helper.showSnackBar(Main.dock, "استان مقصد انتخابی نامعتبر است.", getActivity());
                } else if (destinationCity.getSelectedPosition() == -1) {
                    Helper.showSnackBar(Main.dock, "شهر مقصد انتخابی نامعتبر است.", getActivity());
                } else {
                        // Arguments go in the order date, destination terminal code, source
                        // terminal code; both codes are looked up by selected position in the
                        // lists filled by showDestinationTerminals and showSourceTerminals.
                        Helper.fragmentInflater(BusResultFragment.newInstance(
                                persianDatePickerDialog.getSelectedDate(),
                                getDestinationTerminalsListParameters.get(destinationCity.getSelectedPosition()).getTerminalCode(),
                                sourceTerminalsLists.get(sourceCity.getSelectedPosition()).getTerminalCode()), getActivity());
                }
            }
        });
        // Only builds the source-state request; it is called from onAnimationEnd in
        // onCreateAnimation, once the enter transition finishes.
        getSourceStatesList = new GetSourceStatesList(getActivity());
        return rootView;
    }

    public static void callGetDestinationTerminalsList() {
        getDestinationTerminalsList.call();
    }

    /**
     * Fills the destination-city spinner from the destination-terminal response and sets no
     * selection listener, as it ends the chain; each item carries its index i so a selected
     * position maps back to the same entry that the search button reads.
     */
    public static void showDestinationTerminals() {
        destinationCity.setVisibility(View.VISIBLE);
        getDestinationTerminalsListParameters = getDestinationTerminalsList.getOutput().getParameters();
        ArrayList<SearchableSpinnerItem> destinationCities = new ArrayList<>();
        for (int i = 0; i < getDestinationTerminalsListParameters.size(); i++) {
            destinationCities.add(new SearchableSpinnerItem(
                    getDestinationTerminalsListParameters.get(i).getTerminalShowName(), i));
        }
        destinationCity.setDefaultList(destinationCities);
    }

    public static void callGetDestinationStatesList() {
        getDestinationStatesList.call();
    }

    public static void showDestinationStates() {
        destinationState.setVisibility(View.VISIBLE);
        destinationStatesListParameters = getDestinationStatesList.getOutput().getParameters();
        ArrayList<SearchableSpinnerItem> destinationStates = new ArrayList<>();

        for (int i = 0; i < destinationStatesListParameters.size(); i++) {
            destinationStates.add(new SearchableSpinnerItem(
                    destinationStatesListParameters.get(i).getStateShowName(), i));
        }
        // Selecting a destination state clears the destination-city spinner, then requests
        // terminals using the selected source terminal code and this state's code; Main.appContext
        // is used because this static code has no fragment context.
        destinationState.setOnItemSelect(new OnItemSelect() {
            @Override
            public void onSelect() {
                destinationCity.clear();
                getDestinationTerminalsList = new GetDestinationTerminalsList(Main.appContext, sourceTerminalsLists.get(sourceCity.getSelectedPosition()).getTerminalCode(), destinationStatesListParameters.get(destinationState.getSelectedPosition()).getStateCode());
                callGetDestinationTerminalsList();
            }
        });
        // After the new list is set, the destination-city spinner is cleared and hidden, since its
        // terminals belonged to the previous destination state.
        destinationState.setDefaultList(destinationStates);
        destinationCity.clear();
        destinationCity.setVisibility(View.INVISIBLE);
    }

    public static void callGetSourceTerminalsList() {
        getSourceTerminalsList.call();
    }

    /**
     * Fills the source-city spinner from the source-terminal response; destination choices
     * depended on the previous source city, so both destination spinners are cleared and hidden
     * until a new source city is picked.
     */
    public static void showSourceTerminals() {
        sourceCity.setVisibility(View.VISIBLE);
        sourceTerminalsLists = getSourceTerminalsList.getOutput().getParameters();
        ArrayList<SearchableSpinnerItem> sourceCities = new ArrayList<>();
        for (int i = 0; i < sourceTerminalsLists.size(); i++) {
            sourceCities.add(new SearchableSpinnerItem(
                    sourceTerminalsLists.get(i).getTerminalShowName(), i));
        }
        // Picking a source city clears the destination-state spinner and requests destination
        // states for that city's terminal code.
        sourceCity.setOnItemSelect(new OnItemSelect() {
            @Override
            public void onSelect() {
                destinationState.clear();
                getDestinationStatesList = new GetDestinationStatesList(Main.appContext, sourceTerminalsLists.get(sourceCity.getSelectedPosition()).getTerminalCode());
                callGetDestinationStatesList();
            }
        });
        sourceCity.setDefaultList(sourceCities);
        destinationState.clear();
        destinationState.setVisibility(View.INVISIBLE);
        destinationCity.clear();
        destinationCity.setVisibility(View.INVISIBLE);
    }

    @Override
    public Animation onCreateAnimation(int transit, final boolean enter,
                                       final int nextAnim) {
        // If nextAnim cannot be loaded, for example 0 when no animation is set, loadAnimation
        // throws, the exception is printed, null is returned and no listener is attached, so
        // callGetSourceStatesList is not started from here.
        Animation anim = null;
        try {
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

                    // Starts the first request of the chain only after the transition ends.
                    callGetSourceStatesList();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        return anim;
    }

    public static void callGetSourceStatesList() {
        getSourceStatesList.call();
    }

    /**
     * First link of the chain: fills the source-state spinner, and a selection clears the
     * source-city spinner and requests its terminals by the chosen state code.
     */
    public static void showSourceStatesList() {
        sourceState.setVisibility(View.VISIBLE);
        sourceStatesListParameters = getSourceStatesList.getOutput().getParameters();
        ArrayList<SearchableSpinnerItem> sourceStates = new ArrayList<>();

        for (int i = 0; i < sourceStatesListParameters.size(); i++) {
            sourceStates.add(new SearchableSpinnerItem(
                    sourceStatesListParameters.get(i).getStateShowName(), i));
        }
        sourceState.setOnItemSelect(new OnItemSelect() {
            @Override
            public void onSelect() {
                sourceCity.clear();
                getSourceTerminalsList = new GetSourceTerminalsList(Main.appContext, sourceStatesListParameters.get(sourceState.getSelectedPosition()).getStateCode());
                callGetSourceTerminalsList();
            }
        });
        sourceState.setDefaultList(sourceStates);
        sourceStatesListParameters = getSourceStatesList.getOutput().getParameters();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reports the screen under the class's simple name on every resume.
        AnalyticsApplication.reportAnalyticsScreenView(getClass().getSimpleName());
    }
}
