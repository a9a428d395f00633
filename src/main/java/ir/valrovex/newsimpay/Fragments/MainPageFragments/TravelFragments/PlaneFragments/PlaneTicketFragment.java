/*
 * Collects a flight search (source and destination airports, passenger counts, and one or two
 * travel dates), then opens PlaneResultFragment with a GetServicesListAirPlane request built from
 * those values. The airport lists load in a chain. When the entry animation ends, the source
 * request is called. Its callback fills the source spinner, and each source selection builds and
 * calls a destination request whose callback fills the destination spinner. Views, lists and
 * requests are kept in static fields so the static callbacks can reach them, which means
 * onCreateView must run before any callback. The date pickers and the trip-type radio group
 * cross-check the go and return dates against each other.
 */
package ir.valrovex.newsimpay.Fragments.MainPageFragments.TravelFragments.PlaneFragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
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
import ir.valrovex.newsimpay.Classes.Model.Base.airplaneticket.GetDestinationAirPortsList;
import ir.valrovex.newsimpay.Classes.Model.Base.airplaneticket.GetServicesListAirPlane;
import ir.valrovex.newsimpay.Classes.Model.Base.airplaneticket.GetSourceAirPortsList;
import ir.valrovex.newsimpay.Classes.Model.Response.airplaneticket.GetDestinationAirPortsListResponseModel;
import ir.valrovex.newsimpay.Classes.Model.Response.airplaneticket.GetSourceAirPortsListResponseModel;
import ir.valrovex.newsimpay.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class PlaneTicketFragment extends Fragment {
    /**
     * Read by the date listeners and passed to the search request. Because it is static it
     * outlives any single fragment instance, which is why onCreateView resets it.
     */
    public static boolean isTwoWay = false;
    private static boolean isFirstTimeFrom = true;
    public static TextView adultCount;
    public static TextView childCount;
    public static TextView babyCount;
    public static TextView goDate;
    public static TextView returnDate;
    /**
     * Filled by the destination callback. The search indexes it with the destination spinner's
     * selected position, so it must come from the same response the spinner items were built from.
     */
    public static List<GetDestinationAirPortsListResponseModel.GetDestinationAirPortsListParameter> getDestinationAirPortsListParameters;
    /**
     * Filled by the source callback and indexed by the source spinner's selected position, both in
     * the search and in the source selection listener.
     */
    public static List<GetSourceAirPortsListResponseModel.GetSourceAirPortsListParameter> getSourceAirPortsListParameters;
    public static SearchableSpinner sourceSpinner;
    public static SearchableSpinner destinationSpinner;
    private static GetSourceAirPortsList getSourceAirPortsList;
    private static GetDestinationAirPortsList getDestinationAirPortsList;
    private static GetServicesListAirPlane getServicesListAirPlane;
    private MaterialDatePicker goDatePicker;
    private MaterialDatePicker returnDatePicker;
    private View rootView;
    private RadioGroup wayRadioButton;
    private FrameLayout returnDateLayout;
    private Button adultPlus, adultMinus, childPlus, childMinus, babyPlus, babyMinus;
    private Button ticketSearch;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_plane_ticket, container, false);
        Helper.setUpHamber(rootView);
        Helper.slideDockIn(getActivity());
        adultPlus = rootView.findViewById(R.id.adultPlusButton);
        adultMinus = rootView.findViewById(R.id.adultMinusButton);
        childPlus = rootView.findViewById(R.id.childPlusButton);
        childMinus = rootView.findViewById(R.id.childMinusButton);
        babyPlus = rootView.findViewById(R.id.babyPlusButton);
        babyMinus = rootView.findViewById(R.id.babyMinusButton);
        adultCount = rootView.findViewById(R.id.adultTicketCount);
        childCount = rootView.findViewById(R.id.childTicketCount);
        babyCount = rootView.findViewById(R.id.babyTicketCount);

        goDate = rootView.findViewById(R.id.goDate);
        returnDate = rootView.findViewById(R.id.returnDate);
        // Each picker starts on its own selected date, which is shown straight away in Shamsi
        // form, so the date fields are never blank.
        goDatePicker = new MaterialDatePicker(Helper.getMainFragmentManager());
        goDate.setText(Helper.getShamsiDate(goDatePicker.getSelectedDate()));
        goDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goDatePicker.showPickerDialog(new DateSetListener() {
                    @Override
                    public void onDateSet(int id, @Nullable Calendar calendar, int day, int month, int year) {
                        // A rejected go date shows a snackbar, and the same listener reopens the
                        // picker, so the dialog repeats until a valid date is chosen.
                        if (!Helper.isDateValid(goDatePicker.getSelectedDate())) {
                            Helper.showDissmissingSnackBar(rootView, getResources().getString(R.string.go_date_not_valid));
                            goDatePicker.showPickerDialog(this);
                        } else {
                            goDate.setText(Helper.getShamsiDate(goDatePicker.getSelectedDate()));
                            // Both fields are refreshed because a new go date can change whether
                            // the return date still passes. In a two-way trip, a failing pair
                            // opens the return picker through a simulated click.
                            returnDate.setText(Helper.getShamsiDate(returnDatePicker.getSelectedDate()));
                            if (isTwoWay && !Helper.isDateValid(goDatePicker.getSelectedDate(), returnDatePicker.getSelectedDate())) {
                                Helper.showDissmissingSnackBar(rootView, getResources().getString(R.string.return_date_not_valid));
                                returnDate.performClick();
                            }
                        }
                    }
                });
            }
        });
        returnDatePicker = new MaterialDatePicker(Helper.getMainFragmentManager());
        returnDate.setText(Helper.getShamsiDate(returnDatePicker.getSelectedDate()));
        returnDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                returnDatePicker.showPickerDialog(new DateSetListener() {
                    @Override
                    public void onDateSet(int id, @Nullable Calendar calendar, int day, int month, int year) {
                        // In a one-way trip any return date is accepted, because only the pair
                        // check depends on isTwoWay. A rejected pair reopens this picker with the
                        // same listener.
                        if (isTwoWay && !Helper.isDateValid(goDatePicker.getSelectedDate(), returnDatePicker.getSelectedDate())) {
                            Helper.showDissmissingSnackBar(rootView, getResources().getString(R.string.return_date_not_valid));
                            returnDatePicker.showPickerDialog(this);
                        } else {
                            returnDate.setText(Helper.getShamsiDate(returnDatePicker.getSelectedDate()));
                        }
                    }
                });
            }
        });
        returnDateLayout = rootView.findViewById(R.id.returnDateLayout);
        // The hidden layout and the static flag are reset together, since the static flag may
        // still hold a value from an earlier instance of this fragment.
        returnDateLayout.setVisibility(View.GONE);
        isTwoWay = false;
        wayRadioButton = rootView.findViewById(R.id.wayRadioButton);
        wayRadioButton.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.oneWayRadioButton: {
                        returnDateLayout.setVisibility(View.GONE);
                        isTwoWay = false;
                        break;
                    }
                    case R.id.twoWayRadioButton: {
                        returnDateLayout.setVisibility(View.VISIBLE);
                        // On switching to two-way, the return field shows the return picker's date.
                        returnDate.setText(Helper.getShamsiDate(returnDatePicker.getSelectedDate()));
                        isTwoWay = true;
                        // Switching to two-way checks the pair at once and opens the return picker
                        // if the current return date does not pass against the go date.
                        if (!Helper.isDateValid(goDatePicker.getSelectedDate(), returnDatePicker.getSelectedDate())) {
                            Helper.showDissmissingSnackBar(rootView, getResources().getString(R.string.return_date_not_valid));
                            returnDate.performClick();
                        }
                        break;
                    }
                }
            }
        });

        adultPlus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The count lives only in the TextView text. Each click parses it, adds one and
                // writes it back, with no upper limit.
                adultCount.setText(String.valueOf(Integer.valueOf(adultCount.getText().toString()) + 1));
            }
        });

        adultMinus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Adults stop at one: text "2" becomes "1", and a click at "1" leaves it
                // unchanged.
                if (Integer.valueOf(adultCount.getText().toString()) > 1) {
                    adultCount.setText(String.valueOf(Integer.valueOf(adultCount.getText().toString()) - 1));
                }
            }
        });

        childPlus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                childCount.setText(String.valueOf(Integer.valueOf(childCount.getText().toString()) + 1));
            }
        });

        childMinus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Children stop at zero rather than one, so a click at "0" does nothing.
                if (Integer.valueOf(childCount.getText().toString()) > 0) {
                    childCount.setText(String.valueOf(Integer.valueOf(childCount.getText().toString()) - 1));
                }
            }
        });

        babyPlus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                babyCount.setText(String.valueOf(Integer.valueOf(babyCount.getText().toString()) + 1));
            }
        });

        babyMinus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Infants also stop at zero, the same as children.
                if (Integer.valueOf(babyCount.getText().toString()) > 0) {
                    babyCount.setText(String.valueOf(Integer.valueOf(babyCount.getText().toString()) - 1));
                }
            }
        });

        // The source request is created here but only called after the entry animation ends, so it
        // already exists when callGetSourceAirPortsList runs.
        getSourceAirPortsList = new GetSourceAirPortsList(getActivity());
        sourceSpinner = rootView.findViewById(R.id.source_spinner);
        sourceSpinner.setTitle(getResources().getString(R.string.select_source_city));
        destinationSpinner = rootView.findViewById(R.id.destination_spinner);
        destinationSpinner.setTitle(getResources().getString(R.string.select_destination_city));

        ticketSearch = rootView.findViewById(R.id.ticket_search);
        ticketSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A position of -1 is treated as no selection. Source is checked before
                // destination, so only the first problem gets a snackbar.
                if (sourceSpinner.getSelectedPosition() == -1) {
                    Helper.showSnackBar(Main.dock, "شهر مبدا انتخابی نامعتبر است.", getActivity());
                } else if (destinationSpinner.getSelectedPosition() == -1) {
                    Helper.showSnackBar(Main.dock, "شهر مقصد انتخابی نامعتبر است.", getActivity());
                } else {
                    // Airport codes are looked up by each spinner's selected position in the
                    // matching static list. The return date is passed even for one-way trips, with
                    // isTwoWay telling the request which case applies.
                    Helper.fragmentInflater(PlaneResultFragment.newInstance(new GetServicesListAirPlane(getActivity(),
                                    Long.valueOf(adultCount.getText().toString()),
                                    Long.valueOf(childCount.getText().toString()),
                                    PlaneTicketFragment.getDestinationAirPortsListParameters.get(PlaneTicketFragment.destinationSpinner.getSelectedPosition()).getAirPortCode(),
                                    Long.valueOf(babyCount.getText().toString()),
                                    PlaneTicketFragment.getSourceAirPortsListParameters.get(PlaneTicketFragment.sourceSpinner.getSelectedPosition()).getAirPortCode(),
                                    isTwoWay,
                                    goDatePicker.getSelectedDate(),
                                    returnDatePicker.getSelectedDate()))
                            , getActivity());
                }
            }
        });

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reports the screen under the class's simple name each time the fragment resumes.
        AnalyticsApplication.reportAnalyticsScreenView(getClass().getSimpleName());
    }

    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        // If loading throws, for example when nextAnim is 0 and names no resource, the exception
        // is printed, null is returned and no listener is attached.
        Animation anim = null;
        try {
            anim = AnimationUtils.loadAnimation(getActivity(), nextAnim);
            anim.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // Within this class the source request is started only here, so the airport
                    // lists begin loading once the entry animation finishes.
                    callGetSourceAirPortsList();
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        return anim;
    }

    /**
     * Needs getSourceAirPortsList to have been created by onCreateView, since until then the
     * static field is null.
     */
    static public void callGetSourceAirPortsList() {
        getSourceAirPortsList.call();
    }

    /**
     * Reads the finished source request's output. Each spinner item carries its index i into
     * getSourceAirPortsListParameters, so a selected position maps back to its airport entry. The
     * selection listener is attached before the list is set.
     */
    static public void getSourceAirPortsListCallBack() {
        sourceSpinner.setVisibility(View.VISIBLE);
        getSourceAirPortsListParameters = getSourceAirPortsList.getOutput().getParameters();
        ArrayList<SearchableSpinnerItem> sourceCities = new ArrayList<>();
        for (int i = 0; i < getSourceAirPortsListParameters.size(); i++) {
            sourceCities.add(new SearchableSpinnerItem(getSourceAirPortsListParameters.get(i).getAirPortShowName(), i));
        }
        sourceSpinner.setOnItemSelect(new OnItemSelect() {
            @Override
            public void onSelect() {
                // Each new source clears the old destinations and replaces the static destination
                // request with one built from the selected source's airport code.
                destinationSpinner.clear();
                getDestinationAirPortsList = new GetDestinationAirPortsList(Main.appContext, getSourceAirPortsListParameters.get(sourceSpinner.getSelectedPosition()).getAirPortCode());
                callGetDestinationAirPortsList();
            }
        });
        sourceSpinner.setDefaultList(sourceCities);
    }

    /**
     * Works only after a source has been selected, because getDestinationAirPortsList is first
     * assigned in the source selection listener.
     */
    static public void callGetDestinationAirPortsList() {
        getDestinationAirPortsList.call();
    }

    /**
     * Overwrites getDestinationAirPortsListParameters with the latest response, then builds the
     * spinner items from that same list so their indices stay aligned.
     */
    static public void getDestinationAirPortsListCallBack() {
        destinationSpinner.setVisibility(View.VISIBLE);
        getDestinationAirPortsListParameters = getDestinationAirPortsList.getOutput().getParameters();
        ArrayList<SearchableSpinnerItem> destinationCities = new ArrayList<>();
        for (int i = 0; i < getDestinationAirPortsListParameters.size(); i++) {
            destinationCities.add(new SearchableSpinnerItem(getDestinationAirPortsListParameters.get(i).getAirPortShowName(), i));
        }
        destinationSpinner.setDefaultList(destinationCities);
    }
}
