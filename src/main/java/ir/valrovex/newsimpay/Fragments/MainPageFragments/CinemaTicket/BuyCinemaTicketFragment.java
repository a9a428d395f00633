/*
 * Shows the chosen film, cinema and show time, lets the user pick 1 to 10 tickets and enter a
 * name, asks for the price of that count and, on pay, places an order and opens the payment page
 * with the returned sale key. newInstance stores the show both in static fields and as JSON
 * arguments, and onCreateView restores it, builds the views and creates a CalculateAmount request
 * on each spinner selection. The requests, the amount view and the spinner sit in static fields,
 * so the static call and callback methods act on whichever instance created its view last. Each
 * call method needs its request built first, and each callback needs that request's output.
 */
package ir.valrovex.newsimpay.Fragments.MainPageFragments.CinemaTicket;

import android.os.Bundle;
import android.support.design.widget.TextInputEditText;
import android.support.v4.app.Fragment;
import android.support.v7.widget.AppCompatSpinner;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;

import ir.valrovex.newsimpay.Activities.Main;
import ir.valrovex.newsimpay.Adapters.NavigationDrawerItemsAdapter;
import ir.valrovex.newsimpay.Classes.Helper;
import ir.valrovex.newsimpay.Classes.Model.AnalyticsApplication;
import ir.valrovex.newsimpay.Classes.Model.AppModels.Cinema;
import ir.valrovex.newsimpay.Classes.Model.AppModels.Sans;
import ir.valrovex.newsimpay.Classes.Model.Base.cinematickets.CalculateAmount;
import ir.valrovex.newsimpay.Classes.Model.Base.cinematickets.OrderTicket;
import ir.valrovex.newsimpay.Classes.Model.Response.cinematicket.FilmGetResponseModel;
import ir.valrovex.newsimpay.Fragments.CinemaPlanFragment;
import ir.valrovex.newsimpay.R;

import java.util.ArrayList;

public class BuyCinemaTicketFragment extends Fragment {

    /**
     * Static, so these hold the views of the most recently created view of this fragment.
     */
    public static TextInputEditText firstName, lastName;
    private static FilmGetResponseModel.DataFilmGet dataFilmGetInstance;
    private static Cinema cinemaInstance;
    private static Sans sansInstance;
    private static AppCompatSpinner numberOfTicket;
    private static TextView amount;
    /**
     * Rebuilt on each spinner selection; callCalculateAmount and calculateAmountCallBack use the
     * latest one.
     */
    private static CalculateAmount calculateAmount;
    /**
     * Set only when pay passes its checks, just before callOrderTicket.
     */
    private static OrderTicket orderTicket;
    private TextView filmName, cinemaName, date, sans;
    private ImageView moviePoster;
    private Button pay, showPlan;
    private View rootView;

    /**
     * Arguments go into static fields and into the fragment's arguments bundle, which puts them
     * back there when its view is created again, also after the system recreates the fragment.
     */
    public static BuyCinemaTicketFragment newInstance(Cinema cinema, FilmGetResponseModel.DataFilmGet dataFilmGet, Sans sans1) {
        BuyCinemaTicketFragment buyCinemaTicketFragment = new BuyCinemaTicketFragment();
        cinemaInstance = cinema;
        dataFilmGetInstance = dataFilmGet;
        sansInstance = sans1;
        Bundle args = new Bundle();
        // Each model is stored as a JSON string and parsed back with the same class in
        // onCreateView.
        args.putString("cinema", new Gson().toJson(cinema));
        args.putString("film", new Gson().toJson(dataFilmGet));
        args.putString("sans", new Gson().toJson(sans1));
        buyCinemaTicketFragment.setArguments(args);
        return buyCinemaTicketFragment;
    }

    @Override
    public void onResume() {
        super.onResume();
        AnalyticsApplication.reportAnalyticsScreenView(getClass().getSimpleName());
        // Replaces the shared drawer's items with the cinema ticket list each time this page comes
        // to the front, then tells the drawer to redraw them.
        Main.productNavigationDrawer.setAdapter(new NavigationDrawerItemsAdapter(getActivity(), getResources().getStringArray(R.array.cinema_ticket_navigation_drawer_items)));
        Main.productNavigationDrawer.getAdapter().notifyDataSetChanged();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_buy_cinema_ticket, container, false);
        // This instance's own show, not the one of the latest newInstance call.
        cinemaInstance = new Gson().fromJson(getArguments().getString("cinema"), Cinema.class);
        dataFilmGetInstance = new Gson().fromJson(getArguments().getString("film"), FilmGetResponseModel.DataFilmGet.class);
        sansInstance = new Gson().fromJson(getArguments().getString("sans"), Sans.class);

        filmName = (TextView) rootView.findViewById(R.id.filmName);
        cinemaName = (TextView) rootView.findViewById(R.id.cinemaName);
        date = (TextView) rootView.findViewById(R.id.goDate);
        sans = (TextView) rootView.findViewById(R.id.sans);
        pay = (Button) rootView.findViewById(R.id.pay);
        firstName = (TextInputEditText) rootView.findViewById(R.id.first_name);
        lastName = (TextInputEditText) rootView.findViewById(R.id.last_name);

        // Prefills the name fields with those saved by the last successful pay tap; an empty saved
        // value leaves the field as laid out.
        if(!Helper.readStringFromSharedPreferences(getActivity(), "LastCinemaTicketFirstName").isEmpty())
            firstName.setText(Helper.readStringFromSharedPreferences(getActivity(), "LastCinemaTicketFirstName"));
        if(!Helper.readStringFromSharedPreferences(getActivity(), "LastCinemaTicketLastName").isEmpty())
            lastName.setText(Helper.readStringFromSharedPreferences(getActivity(), "LastCinemaTicketLastName"));

        pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks first name, then last name; only when both are non-empty does it save
                // them and order, otherwise it shows a snackbar and nothing is sent.
                if(firstName.getText().toString().isEmpty())
                    Helper.showDissmissingSnackBar(Main.dock, "لطفا نام خود را وارد کنید.");
                else if(lastName.getText().toString().isEmpty())
                    Helper.showDissmissingSnackBar(Main.dock, "لطفا نام خانوادگی خود را وارد کنید.");
                else {
                    Helper.saveToSharedPreferences(getActivity(), "LastCinemaTicketFirstName", firstName.getText().toString());
                    Helper.saveToSharedPreferences(getActivity(), "LastCinemaTicketLastName", lastName.getText().toString());
                    // The spinner position is zero based, so position 2 (the third entry) orders 3
                    // tickets; the int goes through a string to become a Long, e.g. 3 -> "3" ->
                    // 3L.
                    orderTicket = new OrderTicket(getActivity(), cinemaInstance.getCode(), Long.valueOf((numberOfTicket.getSelectedItemPosition() + 1) + ""), sansInstance.getSansCode());
                    callOrderTicket();
                }
            }
        });
        showPlan = (Button) rootView.findViewById(R.id.showPlan);
        showPlan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens CinemaPlanFragment for this cinema code and show code through the shared
                // fragment helper.
                Helper.fragmentInflater(CinemaPlanFragment.newInstance(null, cinemaInstance.getCode(), sansInstance.getSansCode(), false, 0), getActivity());
            }
        });
        amount = (TextView) rootView.findViewById(R.id.amount);
        moviePoster = (ImageView) rootView.findViewById(R.id.moviePoster);
        // The poster URL goes through the thumbnail helper before Glide loads it into the view.
        Helper.loadImageWithGlide(getActivity(), Helper.getImageThumbnailOfCinemaTicket(dataFilmGetInstance.getFilmImageUrl()), moviePoster);
        filmName.setText(dataFilmGetInstance.getFilmName());
        cinemaName.setText(cinemaInstance.getName());
        date.setText(sansInstance.getShowDate());
        sans.setText(sansInstance.getSansHour());
        Helper.setUpHamber(rootView);
        Helper.slideDockIn(getActivity());

        numberOfTicket = (AppCompatSpinner) rootView.findViewById(R.id.numberOfTickets);
        ArrayList<String> numbers = new ArrayList<>();
        // Entries read 1 to 10 followed by the unit, so entry i stands for i + 1 tickets.
        String unit = " " + "نفر";
        numbers.add("1" + unit);
        numbers.add("2" + unit);
        numbers.add("3" + unit);
        numbers.add("4" + unit);
        numbers.add("5" + unit);
        numbers.add("6" + unit);
        numbers.add("7" + unit);
        numbers.add("8" + unit);
        numbers.add("9" + unit);
        numbers.add("10" + unit);

        numberOfTicket.setAdapter(Helper.setSpinnerAdapter(getActivity(), numbers));
        numberOfTicket.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Each selection builds a new price request for position + 1 tickets and sends it
                // at once; calculateAmountCallBack writes its output into the amount view.
                calculateAmount = new CalculateAmount(getActivity(), cinemaInstance.getCode(), Long.valueOf(position + 1 + ""), sansInstance.getSansCode());
                callCalculateAmount();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        return rootView;
    }

    /**
     * Requires orderTicket to have been built by pay's click handler.
     */
    public static void callOrderTicket() {
        orderTicket.call();
    }

    /**
     * Passes the sale key from the finished order's output to the payment page; needs orderTicket
     * to have output.
     */
    public static void orderTicketCallBack() {
        Helper.goToPaymentPage(orderTicket.getOutput().getSaleKey());
    }

    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        Animation anim = null;
        try {
            // If nextAnim is 0 or not an animation resource, loading throws, the catch logs it and
            // null is returned, so no animation runs and this listener never fetches the amount.
            anim = AnimationUtils.loadAnimation(getActivity(), nextAnim);

            // recalculate the amount once the transition has finished
            anim.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    callCalculateAmount();
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }

        return anim;
    }

    /**
     * Re-sends the latest price request; a spinner selection must have built calculateAmount
     * first.
     */
    public static void callCalculateAmount() {
        calculateAmount.call();
    }

    /**
     * Formats the amount from the latest price request's output and shows it in the amount view of
     * the last created view.
     */
    public static void calculateAmountCallBack() {
        amount.setText(Helper.amountFormatter(calculateAmount.getOutput().getAmount()));
    }
}
