/*
 * Collects passenger details for the chosen trains and carries them through the purchase requests.
 * It keeps every request object and view in static fields, so the static callbacks getDetails,
 * setInfoCallBack and lockSeatCallBack can reach them without an instance. Trip state lives in
 * other classes: the sale key and train identifiers in TrainResultFragment, the way and ticket
 * count in TrainTicketFragment. A ticket type position of 3 switches both the list adapter and the
 * passenger data source to CarTicketAdapter, and any other position uses
 * TrainPassengersTicketAdapter. Each request object is built before it is called: the detail
 * request in onCreateView, the ticket info on Register, the seat lock in setInfoCallBack.
 */
package ir.valrovex.newsimpay.Fragments.MainPageFragments.TravelFragments.TrainFragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;

import ir.valrovex.newsimpay.Activities.Main;
import ir.valrovex.newsimpay.Adapters.CarTicketAdapter;
import ir.valrovex.newsimpay.Adapters.TrainPassengersTicketAdapter;
import ir.valrovex.newsimpay.Classes.Helper;
import ir.valrovex.newsimpay.Classes.Model.AnalyticsApplication;
import ir.valrovex.newsimpay.Classes.Model.Base.trainticket.GetServiceDetailInfo;
import ir.valrovex.newsimpay.Classes.Model.Base.trainticket.GetServicesList;
import ir.valrovex.newsimpay.Classes.Model.Base.trainticket.LockSeat;
import ir.valrovex.newsimpay.Classes.Model.Base.trainticket.SetTicketInfo;
import ir.valrovex.newsimpay.Classes.Model.Response.trainticket.GetServiceDetailInfoResponseModel;
import ir.valrovex.newsimpay.R;

import java.util.List;

/**
 * Passenger entry page. Once its animation ends it sends the service detail request, and
 * getDetails then fills the list. Register sends the ticket info, setInfoCallBack locks the seat,
 * and lockSeatCallBack opens payment, all under TrainResultFragment.saleKey. newInstance also puts
 * the sale key, the chosen trains' identifiers and the trip's way, ticket count and ticket type
 * from TrainResultFragment's search into the fragment's arguments, from which onCreateView sets
 * them again, also after the system recreates the fragment.
 */
public class TrainPassengersTicketsFragment extends Fragment {

    /**
     * Static so that the static getDetails can set its adapter; it holds the list from the latest
     * onCreateView.
     */
    private static RecyclerView passengers;
    /**
     * Built in onCreateView and sent when the animation ends; getDetails reads its output.
     */
    private static GetServiceDetailInfo getServiceDetailInfo;
    private static LockSeat lockSeat;
    /**
     * These four hold parts of the last detail response. For a one-way trip getDetails assigns
     * only the go ones, so the return ones keep whatever an earlier response left.
     */
    private static List<GetServiceDetailInfoResponseModel.WayGOOptionalServicesList> goOptionalServicesLists;
    private static List<GetServiceDetailInfoResponseModel.WayReturnOptionalServicesList> returnOptionalServicesLists;
    private static GetServiceDetailInfoResponseModel.WayGOService wayGOService;
    private static GetServiceDetailInfoResponseModel.WayReturnService wayReturnService;
    /**
     * Rebuilt from the adapters' current passenger data on every Register click, then called at
     * once.
     */
    static SetTicketInfo setTicketInfo;
    /**
     * Position of the ticket type, 0-based; 3 selects the CarTicketAdapter path both in getDetails
     * and in the Register handler.
     */
    private static int ticketTypePosition;
    private Button register;
    private View rootView;

    public static TrainPassengersTicketsFragment newInstance() {
        TrainPassengersTicketsFragment trainPassengersTicketsFragment = new TrainPassengersTicketsFragment();
        Bundle args = new Bundle();
        args.putString("saleKey", TrainResultFragment.saleKey);
        args.putString("goUniqueIdentifier", TrainResultFragment.goUniqueIdentifier);
        args.putString("returnUniqueIdentifier", TrainResultFragment.returnUniqueIdentifier);
        GetServicesList.GetServicesListInput input = TrainResultFragment.getServicesList.getInput();
        args.putBoolean("isTwoWay", input.getTwoWay());
        args.putLong("ticketsCount", input.getSeatCount());
        // The search sends the position of TrainTicketFragment's ticket type plus one as its code.
        args.putInt("ticketType", (int) (input.getTicketTypeCode() - 1));
        trainPassengersTicketsFragment.setArguments(args);
        return trainPassengersTicketsFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_train_passengers_tickets, container, false);

        Helper.setUpHamber(rootView);
        Helper.slideDockIn(getActivity());
        // Puts the arguments back into the shared static fields first, because the detail request
        // built below and the Register handler read them from there.
        TrainResultFragment.saleKey = getArguments().getString("saleKey");
        TrainResultFragment.goUniqueIdentifier = getArguments().getString("goUniqueIdentifier");
        TrainResultFragment.returnUniqueIdentifier = getArguments().getString("returnUniqueIdentifier");
        TrainTicketFragment.isTwoWay = getArguments().getBoolean("isTwoWay");
        // Read with getLong to match the putLong in newInstance; a type mismatch would return the
        // default 0.
        TrainTicketFragment.ticketsCount = getArguments().getLong("ticketsCount");
        ticketTypePosition = getArguments().getInt("ticketType");

        passengers = (RecyclerView) rootView.findViewById(R.id.mainItems1);


        passengers.setLayoutManager(new GridLayoutManager(getActivity(), 1, GridLayoutManager.VERTICAL, false));
        passengers.setNestedScrollingEnabled(false);

        register = (Button) rootView.findViewById(R.id.register);

        register.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                try {
                    // Takes passenger data from the adapter that getDetails installed. For
                    // example, a search ticket type code of 4 gives position 3, so
                    // CarTicketAdapter's data is used. On a one-way trip the go passengers fill
                    // both slots of SetTicketInfo.
                    if (TrainTicketFragment.isTwoWay) {
                        if (ticketTypePosition == 3) {
                          setTicketInfo = new SetTicketInfo(getActivity(), TrainResultFragment.saleKey, CarTicketAdapter.goPassengersInfo(), CarTicketAdapter.returnPassengersInfo());

                        } else {
                            setTicketInfo = new SetTicketInfo(getActivity(), TrainResultFragment.saleKey, TrainPassengersTicketAdapter.goPassengersInfo(), TrainPassengersTicketAdapter.returnPassengersInfo());

                        }
                    } else {
                        if (ticketTypePosition == 3) {
                            setTicketInfo = new SetTicketInfo(getActivity(), TrainResultFragment.saleKey, CarTicketAdapter.goPassengersInfo(), CarTicketAdapter.goPassengersInfo());

                        } else {
                            setTicketInfo = new SetTicketInfo(getActivity(), TrainResultFragment.saleKey, TrainPassengersTicketAdapter.goPassengersInfo(), TrainPassengersTicketAdapter.goPassengersInfo());

                        }

                    }
                    callSetTicketInfo();
                } catch (Exception e) {
                    // Any exception from gathering passenger data or starting the call shows only
                    // its message, in a snackbar on Main.dock.
                    Helper.showDissmissingSnackBar(Main.dock, e.getMessage());

                }
            }
        });


        // The request is only built here and is sent from the animation listener. A one-way trip
        // passes the go identifier in both identifier slots.
        if (TrainTicketFragment.isTwoWay) {

            getServiceDetailInfo = new GetServiceDetailInfo(getActivity(), TrainResultFragment.saleKey, TrainResultFragment.goUniqueIdentifier, TrainResultFragment.returnUniqueIdentifier);
        } else {
            getServiceDetailInfo = new GetServiceDetailInfo(getActivity(), TrainResultFragment.saleKey, TrainResultFragment.goUniqueIdentifier, TrainResultFragment.goUniqueIdentifier);

        }

        return rootView;
    }

    /**
     * Needs setTicketInfo to be built first, which the Register handler does just before calling
     * this.
     */
    public static void callSetTicketInfo() {
        setTicketInfo.call();
    }
    @Override
    public void onPause() {
        super.onPause();


    }

    @Override
    public void onDestroy() {
        try {
            super.onDestroy();
        } catch (Exception e) {

        }
    }

    /**
     * Sends the detail request when the fragment's transition animation ends. If nextAnim names no
     * animation, loading throws, the catch only logs it, and null is returned with no listener
     * set.
     */
    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        Animation animation = null;
        try {
            animation = AnimationUtils.loadAnimation(getActivity(), nextAnim);
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    callGetServiceDetailInfo();
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
        return animation;
    }

    public static void callGetServiceDetailInfo() {
        getServiceDetailInfo.call();
    }

    /**
     * Needs passengers from onCreateView and a detail output to be present. It copies the response
     * parts into the static fields and installs the adapter matching ticketTypePosition. For a
     * one-way trip the return price is 0 and the return optional services list is null.
     */
    public static void getDetails() {
        if (TrainTicketFragment.isTwoWay) {
            goOptionalServicesLists = getServiceDetailInfo.getOutput().getWayGOOptionalServicesList();
            returnOptionalServicesLists = getServiceDetailInfo.getOutput().getWayReturnOptionalServicesList();
            wayGOService = getServiceDetailInfo.getOutput().getWayGOService();
            wayReturnService = getServiceDetailInfo.getOutput().getWayReturnService();

            if (ticketTypePosition == 3) {
                passengers.setAdapter(new CarTicketAdapter(Main.appContext, wayGOService.getDiscountedAmount(), wayReturnService.getDiscountedAmount()));

            } else {
                passengers.setAdapter(new TrainPassengersTicketAdapter(Main.appContext, goOptionalServicesLists, returnOptionalServicesLists, wayGOService.getDiscountedAmount(), wayReturnService.getDiscountedAmount()));

            }
        } else {
            goOptionalServicesLists = getServiceDetailInfo.getOutput().getWayGOOptionalServicesList();
            wayGOService = getServiceDetailInfo.getOutput().getWayGOService();

            if (ticketTypePosition == 3) {
                passengers.setAdapter(new CarTicketAdapter(Main.appContext, wayGOService.getDiscountedAmount(), 0L));

            } else {
                passengers.setAdapter(new TrainPassengersTicketAdapter(Main.appContext, goOptionalServicesLists, null, wayGOService.getDiscountedAmount(), 0l));

            }

        }
    }

    /**
     * Creates a new seat-lock request under the current sale key and sends it immediately. The
     * handling of the ticket info request leads here.
     */
    public static void setInfoCallBack() {
        lockSeat = new LockSeat(Main.appContext, TrainResultFragment.saleKey);
        callLockSeat();
    }

    public static void callLockSeat() {
        lockSeat.call();
    }

    /**
     * Final step: opens the payment page for the current sale key.
     */
    public static void lockSeatCallBack() {
        Helper.goToPaymentPage(TrainResultFragment.saleKey);
    }


    @Override
    public void onResume() {
        super.onResume();
        AnalyticsApplication.reportAnalyticsScreenView(this.getClass().getSimpleName());
    }
}
