/*
 * Displays one bus ticket's details (company, source and destination terminals, departure date and
 * time, passenger, seats, seat count, ticket number and total amount) from a
 * RedeemTicketBusTicketOutput. newInstance serializes that output to JSON under "ticket" in the
 * arguments, and onCreateView decodes it back before filling the text views, so the screen is
 * built from the arguments rather than from whatever the static field last held.
 */
package ir.valrovex.newsimpay.Fragments.MainPageFragments.TravelFragments.BusFragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;

import ir.valrovex.newsimpay.Classes.Helper;
import ir.valrovex.newsimpay.Classes.Model.AnalyticsApplication;
import ir.valrovex.newsimpay.Classes.Model.Base.busticket.RedeemTicketBusTicket;
import ir.valrovex.newsimpay.Classes.Model.Deserial;
import ir.valrovex.newsimpay.R;

public class BusTicketResultFragment extends Fragment {
    /**
     * Shared across instances; newInstance sets it and each onCreateView overwrites it with the
     * copy decoded from its own arguments.
     */
    private static RedeemTicketBusTicket.RedeemTicketBusTicketOutput redeemTicketBusTicketInstance;
    private View rootView;

    public BusTicketResultFragment() {

    }

    /**
     * The output is kept in a static field and in the fragment's arguments, which onCreateView
     * puts back there, also after the system recreates the fragment.
     */
    public static BusTicketResultFragment newInstance(RedeemTicketBusTicket.RedeemTicketBusTicketOutput redeemTicketBusTicket) {
        BusTicketResultFragment busTicketResultFragment = new BusTicketResultFragment();
        redeemTicketBusTicketInstance = redeemTicketBusTicket;
        Bundle args = new Bundle();
        // onCreateView reads the same "ticket" key, so the key and the Gson round trip of the
        // output type must stay in step.
        args.putString("ticket", new Gson().toJson(redeemTicketBusTicket));
        busTicketResultFragment.setArguments(args);
        return busTicketResultFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_bus_ticket_result, container,
                false);
        // Requires creation through newInstance; without arguments getArguments() returns null and
        // this line throws.
        redeemTicketBusTicketInstance = new Gson().fromJson(getArguments().getString("ticket"), RedeemTicketBusTicket.RedeemTicketBusTicketOutput.class);

        Helper.setUpHamber(rootView);
        Helper.slideDockIn(getActivity());

        TextView corporationName = (TextView) rootView.findViewById(R.id.corporationName);
        TextView source = (TextView) rootView.findViewById(R.id.source);
        TextView destination = (TextView) rootView.findViewById(R.id.destination);
        TextView departureDate = (TextView) rootView.findViewById(R.id.departureDate);
        TextView departureTime = (TextView) rootView.findViewById(R.id.departureTime);
        TextView passengerName = (TextView) rootView.findViewById(R.id.passengerName);
        TextView seatsNumbers = (TextView) rootView.findViewById(R.id.seatNumbers);
        TextView seatCount = (TextView) rootView.findViewById(R.id.quantity);
        TextView ticketNumber = (TextView) rootView.findViewById(R.id.ticketNumber);
        TextView totalAmount = (TextView) rootView.findViewById(R.id.totalAmount);

        // Joins seats with ", " and no trailing separator: seats 3, 4 and 7 give "3, 4, 7", a
        // single seat 3 gives "3", and an empty list leaves "".
        String seatString = "";
        for (int i = 0; i < redeemTicketBusTicketInstance.getSeats().size(); i++) {
            if (i != redeemTicketBusTicketInstance.getSeats().size() - 1)
                seatString += redeemTicketBusTicketInstance.getSeats().get(i) + ", ";
            else
                seatString += redeemTicketBusTicketInstance.getSeats().get(i);
        }
        corporationName.setText(redeemTicketBusTicketInstance.getCorporationName());
        source.setText(redeemTicketBusTicketInstance.getSourceTerminalShowName());
        destination.setText(redeemTicketBusTicketInstance.getDestinationTerminalShowName());
        // The same departure value feeds both the Shamsi date line and, through Deserial, the
        // hour-minute time line.
        departureDate.setText(Helper.getShamsiDate(redeemTicketBusTicketInstance.getDepartureDateTime()));
        departureTime.setText(Deserial.convertDateTimetoStringHourMin(redeemTicketBusTicketInstance.getDepartureDateTime()));
        passengerName.setText(redeemTicketBusTicketInstance.getPassengerName());
        seatsNumbers.setText(seatString);
        // The count comes from its own field, not from getSeats().size().
        seatCount.setText(String.valueOf(redeemTicketBusTicketInstance.getSeatsCount()));
        ticketNumber.setText(redeemTicketBusTicketInstance.getTicketNumber());
        // The total goes through Helper.amountFormatter before it is shown.
        totalAmount.setText(Helper.amountFormatter(redeemTicketBusTicketInstance.getTotalAmount()));

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reports the screen view on every resume, as BusTicketFragment does.
        AnalyticsApplication.reportAnalyticsScreenView(getClass().getSimpleName());
    }
}
