/*
 * onCreateView restores the seat list from its JSON argument, the seat label and
 * BusDetailsFragment's trip, fills the labels, and prefills the name saved from the last booking.
 * The pay button checks the name and then the seats, saves the name, builds a ReserveSeats request
 * with the sale key and service from BusDetailsFragment, and calls it. reserveSeatsCallBack opens
 * the payment page for that sale key. The request and seat list are static so the static methods
 * can reach them.
 */
package ir.valrovex.newsimpay.Fragments.MainPageFragments.TravelFragments.BusFragments;

import android.os.Bundle;
import android.support.design.widget.TextInputEditText;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import ir.valrovex.newsimpay.Activities.Main;
import ir.valrovex.newsimpay.Classes.Helper;
import ir.valrovex.newsimpay.Classes.Model.AnalyticsApplication;
import ir.valrovex.newsimpay.Classes.Model.Base.busticket.ReserveSeats;
import ir.valrovex.newsimpay.R;

import java.util.List;

/**
 * The last step before payment: takes the passenger name and reserves the chosen seats. The trip
 * details and sale key come from BusDetailsFragment's static fields, which onCreateView sets back
 * to the ones this screen was opened with.
 */
public class BusFinalInfoFragment extends Fragment {

    private View rootView;
    private static ReserveSeats reserveSeats;
    private static List<String> allSeatString;
    private TextInputEditText passengerName;
    private static String selectedSeatsString;
    private Button pay;

    /**
     * The seats, their label and BusDetailsFragment's trip go into static fields and into the
     * fragment's arguments, which onCreateView puts back, also after the system recreates the
     * fragment. The screen reserves the seats as they were at this call, a copy of the caller's
     * list.
     */
    public static BusFinalInfoFragment newInstance(List<String> seats, String selectedSeats) {
        BusFinalInfoFragment busFinalInfoFragment = new BusFinalInfoFragment();
        allSeatString = seats;
        selectedSeatsString = selectedSeats;
        Bundle args = BusDetailsFragment.tripArguments();
        // Stored as a JSON array so the list fits in a bundle string, e.g. ["12/2","14/1"].
        args.putString("seats", new Gson().toJson(seats));
        args.putString("selectedSeats", selectedSeats);
        busFinalInfoFragment.setArguments(args);
        return busFinalInfoFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(
                R.layout.fragment_bus_final_info, container, false);
        Helper.setUpHamber(rootView);
        Helper.slideDockIn(getActivity());
        // The TypeToken gives Gson the List<String> element type; if "seats" is absent Gson
        // returns null, which the pay check below handles.
        allSeatString = new Gson().fromJson(getArguments().getString("seats"), new TypeToken<List<String>>(){}.getType());
        selectedSeatsString = getArguments().getString("selectedSeats");
        // Makes BusDetailsFragment's static trip match this screen's, since the labels and the
        // reservation read those fields.
        BusDetailsFragment.setTrip(getArguments());


        passengerName = rootView.findViewById(R.id.passengerName);
        // Prefills the name saved on the last pay tap that passed both checks.
        if (!Helper.readStringFromSharedPreferences(getActivity(), "LastBusPassengerName").isEmpty()){
            passengerName.setText(Helper.readStringFromSharedPreferences(getActivity(), "LastBusPassengerName"));
        }
        pay = rootView.findViewById(R.id.pay);


        pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The name is checked before the seats, so with both missing only the name message
                // shows.
                if (passengerName.getText().toString().isEmpty()) {
                    Helper.showSnackBar(Main.dock, "نام مسافر را وارد کنید.", getActivity());
                } else if (allSeatString == null || allSeatString.isEmpty()) {
                    Helper.showSnackBar(Main.dock, "لطفا صندلی(های) خود را انتخاب کنید.", getActivity());
                } else {
                    Helper.saveToSharedPreferences(getActivity(), "LastBusPassengerName", passengerName.getText().toString());
                    // Kept static so callReserveSeats can reach it; the sale key and service come
                    // from the statics set in onCreateView.
                    reserveSeats = new ReserveSeats(getActivity(), passengerName.getText().toString()
                            , BusDetailsFragment.SaleKey, allSeatString, BusDetailsFragment.ServiceUniqueIdentifier);
                    callReserveSeats();
                }
            }
        });


        TextView selectedSeatNumber = rootView.findViewById(R.id.selectedSeatNumber);
        selectedSeatNumber.setText(selectedSeatsString);

        TextView busType = rootView.findViewById(R.id.bus_type);
        TextView corporationName = rootView.findViewById(R.id.corporationName);
        TextView to = rootView.findViewById(R.id.to);
        TextView from = rootView.findViewById(R.id.from);
        TextView price = rootView.findViewById(R.id.price);
        TextView goTime = rootView.findViewById(R.id.goTime);
        TextView goDate = rootView.findViewById(R.id.departure_date);

        busType.setText(BusDetailsFragment.BusType);
        corporationName.setText(BusDetailsFragment.CorporationName);
        to.setText(BusDetailsFragment.To);
        from.setText(BusDetailsFragment.From);
        price.setText(BusDetailsFragment.Price);
        goTime.setText(BusDetailsFragment.GoTime);
        goDate.setText(BusDetailsFragment.DepartureDate);

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        AnalyticsApplication.reportAnalyticsScreenView(this.getClass().getSimpleName());
    }

    /**
     * Calls the request built by the most recent pay tap that passed both checks; reserveSeats
     * holds nothing before such a tap.
     */
    public static void callReserveSeats(){
        reserveSeats.call();
    }

    /**
     * Opens the payment page with the current BusDetailsFragment.SaleKey.
     */
    public static void reserveSeatsCallBack(){
        Helper.goToPaymentPage(BusDetailsFragment.SaleKey);
    }
}
