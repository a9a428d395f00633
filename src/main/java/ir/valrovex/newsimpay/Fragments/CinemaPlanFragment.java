/*
 * Shows a cinema show's seat plan as a grid and carries the ticket purchase through a chain of
 * requests. onCreateView starts the seat-list request, getCinemaSansSeatsListCallBack builds the
 * grid from its output, callBuyTicket sends the chosen seats, buyTicketCallBack starts the print
 * request, and printTicketCallBack replaces this screen with the printed-ticket screen. All state
 * is in static fields, so each step works on whichever instance created its view last. Each step
 * also needs the request or grid that the step before it stored.
 */
package ir.valrovex.newsimpay.Fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;

import ir.valrovex.newsimpay.Activities.Main;
import ir.valrovex.newsimpay.Adapters.CinemaPlanAdapter;
import ir.valrovex.newsimpay.Classes.Helper;
import ir.valrovex.newsimpay.Classes.Model.AnalyticsApplication;
import ir.valrovex.newsimpay.Classes.Model.Base.cinematickets.BuyTicket;
import ir.valrovex.newsimpay.Classes.Model.Base.cinematickets.GetCinemaSansSeatsList;
import ir.valrovex.newsimpay.Classes.Model.Base.cinematickets.PrintTicket;
import ir.valrovex.newsimpay.Fragments.MainPageFragments.CinemaTicket.CinemaTicketPrintTicketFragment;
import ir.valrovex.newsimpay.R;

public class CinemaPlanFragment extends Fragment {


    private static String saleKey;
    private static Long cinemaCode;
    private static Long sansCode;
    private static boolean isSelectable;
    private static int ticketCount;
    private static GetCinemaSansSeatsList getCinemaSansSeatsList;
    private static RecyclerView cinemaPlan;
    private static BuyTicket buyTicket;
    private static PrintTicket printTicket;

    public static LinearLayout rows;
    private View rootView;

    public CinemaPlanFragment() {
        // Required empty public constructor
    }

    /**
     * Arguments go into static fields, and into the fragment's arguments bundle, which puts them
     * back there when its view is created again, also after the system recreates the fragment.
     */
    public static CinemaPlanFragment newInstance(String saleKey, Long cinemaID, Long sansID, boolean IsSelectable, int ticket) {
        CinemaPlanFragment cinemaPlanFragment = new CinemaPlanFragment();
        cinemaCode = cinemaID;
        sansCode = sansID;
        isSelectable = IsSelectable;
        ticketCount = ticket;
        CinemaPlanFragment.saleKey = saleKey;
        Bundle args = new Bundle();
        args.putString("saleKey", saleKey);
        args.putSerializable("cinemaID", cinemaID);
        args.putSerializable("sansID", sansID);
        args.putBoolean("isSelectable", IsSelectable);
        args.putInt("ticket", ticket);
        cinemaPlanFragment.setArguments(args);
        return cinemaPlanFragment;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_cinema_plan, container, false);
        // This instance's own show and sale, not the ones of the latest newInstance call.
        saleKey = getArguments().getString("saleKey");
        cinemaCode = (Long) getArguments().getSerializable("cinemaID");
        sansCode = (Long) getArguments().getSerializable("sansID");
        isSelectable = getArguments().getBoolean("isSelectable");
        ticketCount = getArguments().getInt("ticket");

        Helper.setUpHamber(rootView);
        Helper.slideDockIn(getActivity());

        // Built after the arguments are read, so the request carries this instance's cinema and
        // show codes. The grid is filled only when getCinemaSansSeatsListCallBack runs.
        getCinemaSansSeatsList = new GetCinemaSansSeatsList(getActivity(), cinemaCode, sansCode);

        CinemaPlanFragment.callGetCinemaSansSeatsList();

        cinemaPlan = (RecyclerView) rootView.findViewById(R.id.plan);
        cinemaPlan.setNestedScrollingEnabled(false);

        rows = (LinearLayout) rootView.findViewById(R.id.rows);

        LinearLayout yourChoose = (LinearLayout) rootView.findViewById(R.id.your_choose);

        // When seats can't be chosen, the area for the user's choice is hidden.
        if (!isSelectable) {
            yourChoose.setVisibility(View.GONE);
        }

        return rootView;
    }

    /**
     * Sends the stored request again with the same cinema and show codes. onCreateView must have
     * built it first.
     */
    public static void callGetCinemaSansSeatsList() {
        getCinemaSansSeatsList.call();
    }


    /**
     * The span count is the widest seat row the server reports. With the default span size of 1, a
     * value of 12 puts items 0 to 11 in the first grid row and 12 to 23 in the second.
     * Main.appContext is used because this static method has no fragment at hand.
     */
    public static void getCinemaSansSeatsListCallBack() {

        cinemaPlan.setLayoutManager(new GridLayoutManager(Main.appContext, getCinemaSansSeatsList.getOutput().getParameter().getMaxSeatsColumnsCount(), GridLayoutManager.VERTICAL, false));
        CinemaPlanAdapter cinemaPlanAdapter = new CinemaPlanAdapter(Main.appContext, getCinemaSansSeatsList.getOutput().getParameter().getDetail(), isSelectable, ticketCount);
        cinemaPlan.setAdapter(cinemaPlanAdapter);

    }

    @Override
    public void onResume() {
        super.onResume();

        AnalyticsApplication.reportAnalyticsScreenView(this.getClass().getSimpleName());

    }

    /**
     * The buyer's name is the one the buy screen stored when pay was tapped, so it is there also
     * when the system killed the app while the bank's page showed. The seats come from the current
     * adapter, which must exist when this runs.
     */
    public static void callBuyTicket() {
        buyTicket = new BuyTicket(Main.appContext, Helper.readStringFromSharedPreferences(Main.appContext, "LastCinemaTicketFirstName"), Helper.readStringFromSharedPreferences(Main.appContext, "LastCinemaTicketLastName"), saleKey, ((CinemaPlanAdapter) cinemaPlan.getAdapter()).getSeatNumbers());
        buyTicket.call();
    }

    /**
     * Builds the print request for the same sale key the purchase used and sends it at once.
     */
    public static void buyTicketCallBack() {

        printTicket = new PrintTicket(Main.appContext, saleKey);

        callPrintTicket();


    }

    /**
     * Can also be called alone to resend the print request, but only after buyTicketCallBack has
     * set printTicket.
     */
    public static void callPrintTicket() {
        printTicket.call();
    }

    /**
     * Calls popFragment and then fragmentInflater, in that order, handing the print output to the
     * next screen. Both go through Main.appContext because this method is static.
     */
    public static void printTicketCallBack() {

        Helper.popFragment(Main.appContext);
        Helper.fragmentInflater(CinemaTicketPrintTicketFragment.newInstance(printTicket.getOutput()), Main.appContext);
    }


    /**
     * Loads the transition named by nextAnim and slides the dock in when it ends. If loading
     * throws, for example when nextAnim is 0 because no transition was set, the stack trace is
     * printed and null is returned, so the fragment manager uses its default.
     */
    @Override
    public Animation onCreateAnimation(int transit, boolean enter,
                                       int nextAnim) {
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

                    // Repeats the slide-in done in onCreateView, once the transition has finished.
                    Helper.slideDockIn(getActivity());
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }

        return anim;
    }
}
