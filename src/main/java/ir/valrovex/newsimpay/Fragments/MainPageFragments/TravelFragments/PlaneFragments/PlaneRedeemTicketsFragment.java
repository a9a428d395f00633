/*
 * Displays issued tickets in two single-column lists, outbound on top and return below.
 * newInstance keeps both lists as JSON strings in the arguments; onCreateView decodes them and
 * prepares the two recycler views without adapters. The adapters are attached only when an
 * animation of the fragment ends, and the return section is made visible only when a return list
 * exists.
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
import android.widget.LinearLayout;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import ir.valrovex.newsimpay.Activities.Main;
import ir.valrovex.newsimpay.Adapters.PlaneGoRedeemTicketAdapter;
import ir.valrovex.newsimpay.Adapters.PlaneReturnRedeemTicketAdapter;
import ir.valrovex.newsimpay.Classes.Helper;
import ir.valrovex.newsimpay.Classes.Model.AnalyticsApplication;
import ir.valrovex.newsimpay.Classes.Model.Response.airplaneticket.PrintTicketsAirPlaneResponseModel;
import ir.valrovex.newsimpay.R;

import java.util.List;

/**
 * Shows issued tickets, with the outbound list above and an optional return list below. Both lists
 * sit in static fields set by newInstance and in the fragment's arguments, which onCreateView puts
 * back there, also after the system recreates the fragment.
 */
public class PlaneRedeemTicketsFragment extends Fragment{
    private RecyclerView mainItems1,mainItems2;
    private LinearLayout returnLayout;
    private View rootView;
    private static List<PrintTicketsAirPlaneResponseModel.PrintTicketsAirPlaneWayGOTicketsList> goTicketsLists;
    /**
     * Static like the outbound list, so both hold the values of the most recently created
     * instance.
     */
    private static List<PrintTicketsAirPlaneResponseModel.PrintTicketsAirPlaneWayReturnTicketsList> returnTicketsLists;


    public static PlaneRedeemTicketsFragment newInstance(List<PrintTicketsAirPlaneResponseModel.PrintTicketsAirPlaneWayGOTicketsList> goTicketsLists,List<PrintTicketsAirPlaneResponseModel.PrintTicketsAirPlaneWayReturnTicketsList> returnTicketsLists) {
        PlaneRedeemTicketsFragment planeRedeemTicketsFragment=new PlaneRedeemTicketsFragment();
        PlaneRedeemTicketsFragment.goTicketsLists=goTicketsLists;
        PlaneRedeemTicketsFragment.returnTicketsLists=returnTicketsLists;
        Bundle args = new Bundle();
        args.putString("goTickets", new Gson().toJson(goTicketsLists));
        // A null return list is written as the text null, and fromJson turns it back into null,
        // which marks a one-way trip at the animation end.
        args.putString("returnTickets", new Gson().toJson(returnTicketsLists));
        planeRedeemTicketsFragment.setArguments(args);
        return planeRedeemTicketsFragment;
    }

    public PlaneRedeemTicketsFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_plane_tickets_redeem, container, false);
        Helper.setUpHamber(rootView);
        Helper.slideDockIn(getActivity());
        // TypeTokens give Gson the element types, so it builds ticket models rather than maps.
        goTicketsLists = new Gson().fromJson(getArguments().getString("goTickets"), new TypeToken<List<PrintTicketsAirPlaneResponseModel.PrintTicketsAirPlaneWayGOTicketsList>>(){}.getType());
        returnTicketsLists = new Gson().fromJson(getArguments().getString("returnTickets"), new TypeToken<List<PrintTicketsAirPlaneResponseModel.PrintTicketsAirPlaneWayReturnTicketsList>>(){}.getType());
        returnLayout=(LinearLayout)rootView.findViewById(R.id.returnLayout);
        mainItems1=(RecyclerView)rootView.findViewById(R.id.mainItems1);
        // Each list gets one vertical span and so acts as a plain list; its adapter comes only
        // after the animation.
        mainItems1.setLayoutManager(new GridLayoutManager(getActivity(), 1, GridLayoutManager.VERTICAL, false));
        mainItems1.setNestedScrollingEnabled(false);

        mainItems2=(RecyclerView)rootView.findViewById(R.id.mainItems2);
        mainItems2.setLayoutManager(new GridLayoutManager(getActivity(), 1, GridLayoutManager.VERTICAL, false));
        mainItems2.setNestedScrollingEnabled(false);

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        AnalyticsApplication.reportAnalyticsScreenView(getClass().getSimpleName());
    }

    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {

        Animation anim = null;
        try {
            // If nextAnim cannot be loaded, for example 0, the catch returns null and the lists
            // are never filled.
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
                    // The listener runs at the end of enter and exit animations alike, and each
                    // time sets new adapters.
                    mainItems1.setAdapter(new PlaneGoRedeemTicketAdapter(Main.appContext,goTicketsLists));
                    // Only a null list leaves the return section as the layout set it; an empty
                    // one still makes it visible with no rows.
                    if (returnTicketsLists != null){
                        returnLayout.setVisibility(View.VISIBLE);
                        mainItems2.setAdapter(new PlaneReturnRedeemTicketAdapter(Main.appContext,returnTicketsLists));
                    }
                    // The dock is slid in again once the lists are filled, after the call in
                    // onCreateView.
                    Helper.slideDockIn(getActivity());
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
        return anim;
    }

}
