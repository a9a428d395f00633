/*
 * Displays one purchased ticket: reserve code, full name, cinema, hall, film, date, time, ticket
 * count and one inflated row per seat. newInstance turns the output into JSON in the arguments
 * bundle, and onCreateView parses it back before filling the views; onResume only reports the
 * screen view.
 */
package ir.valrovex.newsimpay.Fragments.MainPageFragments.CinemaTicket;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;

import ir.valrovex.newsimpay.Classes.Helper;
import ir.valrovex.newsimpay.Classes.Model.AnalyticsApplication;
import ir.valrovex.newsimpay.Classes.Model.Base.cinematickets.PrintTicket;
import ir.valrovex.newsimpay.Classes.Model.Response.cinematickets.PrintTicketResponseModel;
import ir.valrovex.newsimpay.R;

/**
 * Shows a purchased ticket. The data is kept in a static field and in the fragment's arguments,
 * from which onCreateView sets it again, so a view shows its own instance's output, also after
 * the system recreates the fragment.
 */
public class CinemaTicketPrintTicketFragment extends Fragment {
    /**
     * Shared by all instances; it holds whatever the last newInstance call or the last
     * onCreateView parse set, whichever ran later.
     */
    private static PrintTicket.PrintTicketOutput Output;
    private View rootView;
    private TextView reserveCode;
    private TextView firstAndLastName;
    private TextView movie;
    private TextView cinema;
    private TextView salon;
    private TextView date;
    private TextView sans;
    private TextView quantity;
    private LinearLayout seatNumbers;

    public static CinemaTicketPrintTicketFragment newInstance(PrintTicket.PrintTicketOutput output) {
        CinemaTicketPrintTicketFragment ticketFragment = new CinemaTicketPrintTicketFragment();
        // Stored statically and, as JSON, in the arguments, which onCreateView reads.
        Output = output;
        Bundle args = new Bundle();
        // Gson writes a null output as the JSON literal null, which parses back to null in
        // onCreateView.
        args.putString("output", new Gson().toJson(output));
        ticketFragment.setArguments(args);
        return ticketFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_cinema_ticket_print_ticket, container, false);
        // Precondition: the fragment is built through newInstance, since the arguments are read
        // without a check. Parsing gives a new object, not the instance passed to newInstance.
        Output = new Gson().fromJson(getArguments().getString("output"), PrintTicket.PrintTicketOutput.class);
        Helper.setUpHamber(rootView);
        Helper.slideDockIn(getActivity());
        reserveCode = (TextView) rootView.findViewById(R.id.reserveCode);
        firstAndLastName = (TextView) rootView.findViewById(R.id.firstAndLastName);
        cinema = (TextView) rootView.findViewById(R.id.cinema);
        salon = (TextView) rootView.findViewById(R.id.salon);
        movie = (TextView) rootView.findViewById(R.id.movie);
        date = (TextView) rootView.findViewById(R.id.date);
        sans = (TextView) rootView.findViewById(R.id.sans);
        quantity = (TextView) rootView.findViewById(R.id.quantity);
        // With a null output the layout keeps its default texts and gets no seat rows.
        if (Output == null) {
            return rootView;
        }
        reserveCode.setText(Output.getReserveCode());
        firstAndLastName.setText(Output.getFullName());
        cinema.setText(Output.getCinemaName());
        salon.setText(Output.getSalonName());
        movie.setText(Output.getFilmName());
        // The raw date goes through Helper.getShamsiDate before it is shown.
        date.setText(Helper.getShamsiDate(Output.getDate()));
        sans.setText(Output.getTime());
        // String.valueOf is needed here because setText with an int would treat the number as a
        // string resource id.
        quantity.setText(String.valueOf(Output.getTicketCount()));
        seatNumbers = (LinearLayout) rootView.findViewById(R.id.seat_numbers);
        // One row is added per seat, in list order; an empty list adds none.
        for (PrintTicketResponseModel.PrintTicketSeat seat : Output.getSeats()) {
            // Inflating with a null parent means the layout_ attributes on the seat layout's root
            // are not applied, because there is no parent to build them from.
            View view = inflater.inflate(R.layout.cinema_ticket_seat_number, null);
            TextView rowNumber = (TextView) view.findViewById(R.id.row);
            TextView seatNumber = (TextView) view.findViewById(R.id.seat);
            rowNumber.setText(seat.getRowNumber());
            seatNumber.setText(String.valueOf(seat.getNumber()));
            seatNumbers.addView(view);
        }
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        AnalyticsApplication.reportAnalyticsScreenView(getClass().getSimpleName());
    }
}
