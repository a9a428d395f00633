/*
 * Shows the cinemas returned by a CinemaTodey request as a single-column list through
 * CinemasWithoutMovieAdapter. onCreateView stores the list view and context in static fields,
 * creates the request with -1 and sends it after 300 ms. showOtherCitiesCinemas reads that
 * request's output into the adapter. Being static, it serves the instance whose view was created
 * last and returns at once once onDestroyView has cleared that view.
 */
package ir.valrovex.newsimpay.Fragments.MainPageFragments.CinemaTicket;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import ir.valrovex.newsimpay.Activities.Main;
import ir.valrovex.newsimpay.Adapters.CinemasWithoutMovieAdapter;
import ir.valrovex.newsimpay.Adapters.NavigationDrawerItemsAdapter;
import ir.valrovex.newsimpay.Classes.CustomViews.MyRecyclerView;
import ir.valrovex.newsimpay.Classes.Model.AnalyticsApplication;
import ir.valrovex.newsimpay.Classes.Model.Base.cinematicket.CinemaTodey;
import ir.valrovex.newsimpay.Classes.Model.Response.cinematicket.CinemaTodeyResponseModel;
import ir.valrovex.newsimpay.R;

import java.util.List;

public class OtherCitiesCinemasFragment extends Fragment {


    private View rootView;
    private static MyRecyclerView cinemas;
    /**
     * Replaced by each onCreateView; callCinemaToday and showOtherCitiesCinemas both use the
     * latest one.
     */
    private static CinemaTodey cinemaTodey;
    private static Context context;

    public OtherCitiesCinemasFragment() {
    }

    public static OtherCitiesCinemasFragment newInstance() {
        return new OtherCitiesCinemasFragment();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_other_cities_cinemas, container, false);

        //RecyclerView
        cinemas = (MyRecyclerView) rootView.findViewById(R.id.otherCitiesCinemas);
        context = getActivity();

        cinemas.setLayoutManager(new GridLayoutManager(getActivity(), 1, GridLayoutManager.VERTICAL, false));
        cinemas.setNestedScrollingEnabled(false);

        cinemaTodey = new CinemaTodey(Main.appContext, -1);

        // Start loading the cinemas after a short delay
        Handler handler = new Handler();
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                callCinemaToday();
            }
        };
        handler.postDelayed(runnable, 300);


        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        AnalyticsApplication.reportAnalyticsScreenView(this.getClass().getSimpleName());
        Main.productNavigationDrawer.setAdapter(new NavigationDrawerItemsAdapter(getActivity(), getResources().getStringArray(R.array.cinema_ticket_navigation_drawer_items)));
        Main.productNavigationDrawer.getAdapter().notifyDataSetChanged();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the statics only when they still hold this instance's list view, so destroying an
        // older instance leaves a newer one's view in place.
        if (cinemas == rootView.findViewById(R.id.otherCitiesCinemas)) {
            cinemas = null;
            context = null;
        }
    }


    /**
     * Returns when no view is alive; otherwise it expects cinemaTodey to hold a result, because
     * getOutput() is read without a check.
     */
    public static void showOtherCitiesCinemas() {
        if (cinemas == null) {
            return;
        }


        List<CinemaTodeyResponseModel.DataCinemaTodey> returnedCinemas = cinemaTodey.getOutput().getData();

        cinemas.setAdapter(new CinemasWithoutMovieAdapter(context, returnedCinemas));


    }


    public static void callCinemaToday() {
        // The same -1 given to the constructor is passed again here.
        cinemaTodey.call(-1);
    }


}
