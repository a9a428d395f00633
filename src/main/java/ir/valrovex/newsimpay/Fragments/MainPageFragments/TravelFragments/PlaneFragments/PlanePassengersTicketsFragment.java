/*
 * Collects passenger details and sends the reservation for the flights chosen from the search
 * results. When an animation of this fragment ends, a countries request is sent, and
 * getCountriesListCallBack attaches PlanePassengersTicketAdapter with the country list and the
 * passenger count. The register button turns the adapter's passenger info into a
 * ReserveTicketAirPlane request, and reserveTicketAirPlaneCallBack opens the payment page. The
 * requests, the recycler view and the count sit in static fields, which is how the static call and
 * callback methods reach them.
 */
package ir.valrovex.newsimpay.Fragments.MainPageFragments.TravelFragments.PlaneFragments;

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
import ir.valrovex.newsimpay.Adapters.PlanePassengersTicketAdapter;
import ir.valrovex.newsimpay.Classes.Helper;
import ir.valrovex.newsimpay.Classes.Model.AnalyticsApplication;
import ir.valrovex.newsimpay.Classes.Model.Base.airplaneticket.GetCountriesList;
import ir.valrovex.newsimpay.Classes.Model.Base.airplaneticket.GetServicesListAirPlane;
import ir.valrovex.newsimpay.Classes.Model.Base.airplaneticket.ReserveTicketAirPlane;
import ir.valrovex.newsimpay.R;

/**
 * Passenger entry step of booking. The form adapter is attached only after the countries list
 * arrives. The reservation uses the keys PlaneResultFragment stored from the flight search;
 * newInstance also puts them and the passenger count of that search into the fragment's
 * arguments, from which onCreateView sets them again, also after the system recreates the
 * fragment.
 */
public class PlanePassengersTicketsFragment extends Fragment{
    private static GetCountriesList getCountriesList;
    private static ReserveTicketAirPlane reserveTicketAirPlane;
    /**
     * Static so the static countries callback can attach the adapter; it refers to the view of the
     * most recently created instance.
     */
    private static RecyclerView passengers;
    private static int passengerCount;
    private Button register;
    private View rootView;

    public static PlanePassengersTicketsFragment newInstance() {
        PlanePassengersTicketsFragment planePassengersTicketsFragment = new PlanePassengersTicketsFragment();
        Bundle args = new Bundle();
        args.putString("saleKey", PlaneResultFragment.saleKey);
        args.putString("goUniqueIdentifier", PlaneResultFragment.goUniqueIdentifier);
        args.putString("returnUniqueIdentifier", PlaneResultFragment.returnUniqueIdentifier);
        // Needs a search request already stored in PlaneResultFragment, otherwise this line throws
        // a NullPointerException.
        GetServicesListAirPlane.GetServicesListAirPlaneInput input = PlaneResultFragment.getServicesListAirPlane.getInput();
        // For example 2 adults, 1 child and 1 infant give a passenger count of 4 for the form
        // adapter.
        args.putInt("passengerCount", (int) (input.getAdultCount() + input.getChildCount() + input.getInfantCount()));
        planePassengersTicketsFragment.setArguments(args);
        return planePassengersTicketsFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_plane_passengers_tickets, container, false);
        Helper.setUpHamber(rootView);
        Helper.slideDockIn(getActivity());
        // Restores PlaneResultFragment's static keys, since the register button and the payment
        // callback read them there.
        PlaneResultFragment.saleKey = getArguments().getString("saleKey");
        PlaneResultFragment.goUniqueIdentifier = getArguments().getString("goUniqueIdentifier");
        PlaneResultFragment.returnUniqueIdentifier = getArguments().getString("returnUniqueIdentifier");
        passengerCount = getArguments().getInt("passengerCount");

        passengers=(RecyclerView)rootView.findViewById(R.id.mainItems1);
        passengers.setLayoutManager(new GridLayoutManager(getActivity(), 1, GridLayoutManager.VERTICAL, false));
        passengers.setNestedScrollingEnabled(false);

        register =(Button) rootView.findViewById(R.id.register);
        register.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try{
                    // A failure in getPassengerInfo or the request constructor, including the
                    // adapter not yet being attached, ends in a snackbar with the exception's
                    // message and no request.
                    reserveTicketAirPlane=new ReserveTicketAirPlane(getActivity(),((PlanePassengersTicketAdapter)passengers.getAdapter()).getPassengerInfo(),PlaneResultFragment.saleKey,PlaneResultFragment.goUniqueIdentifier,PlaneResultFragment.returnUniqueIdentifier);
                }catch (Exception ex){
                    Helper.showDissmissingSnackBar(Main.dock, ex.getMessage());
                    return;
                }

                callReserveTicketAirPlane();
            }
        });


        return rootView;
    }

    /**
     * Sends the request built by the latest register click.
     */
    public static void callReserveTicketAirPlane(){
        reserveTicketAirPlane.call();
    }

    /**
     * Opens the payment page with the sale key from the search results; nothing from the
     * reservation's output is used here.
     */
    public static void reserveTicketAirPlaneCallBack(){
            Helper.goToPaymentPage(PlaneResultFragment.saleKey);
    }


    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {

        Animation animation = null;
        try {
            // An unloadable nextAnim, such as 0, throws here; the catch returns null and the
            // countries request never starts.
            animation = AnimationUtils.loadAnimation(getActivity(), nextAnim);
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // The enter flag is not checked, so an exit animation also creates and sends a
                    // new countries request.
                    getCountriesList=new GetCountriesList(getActivity());
                    callGetCountriesList();
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        return animation;
    }

    @Override
    public void onResume() {
        super.onResume();
        AnalyticsApplication.reportAnalyticsScreenView(getClass().getSimpleName());
    }

    public static void callGetCountriesList(){
        getCountriesList.call();
    }

    public static void getCountriesListCallBack(){
        // Attaches the form only now, with the country parameters and the passenger count;
        // Main.appContext is the adapter's context.
        passengers.setAdapter(new PlanePassengersTicketAdapter(Main.appContext,getCountriesList.getOutput().getParameters(), passengerCount));
    }

}
