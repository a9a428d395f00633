/*
 * Loads and lists cinemas through a CinemaTodey request. onCreateView sets up a one-column
 * MyRecyclerView, builds the request and posts callCinemaToday to run 300 ms later.
 * showTehranCinemas then hands the request's data to a CinemasWithoutMovieAdapter. The list,
 * request and context are static so the static methods reach them, and onDestroyView clears the
 * list and context only while they still belong to the view being destroyed.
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

public class TehranCinemasFragment extends Fragment {

    private View rootView;

    /**
     * Null after this view is destroyed; showTehranCinemas checks it before touching the list.
     */
    private static MyRecyclerView cinemas;

    private static CinemaTodey cinemaTodey;

    private static Context context;

    public static TehranCinemasFragment newInstance() {
        return new TehranCinemasFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment.
        rootView = inflater.inflate(R.layout.fragment_other_cities_cinemas, container, false);

        cinemas = (MyRecyclerView) rootView.findViewById(R.id.otherCitiesCinemas);

        context = getActivity();

        cinemas.setLayoutManager(new GridLayoutManager(getActivity(), 1, GridLayoutManager.VERTICAL, false));
        cinemas.setNestedScrollingEnabled(false);

        cinemaTodey = new CinemaTodey(Main.appContext, 1);

        cinemaTodey = new CinemaTodey(Main.appContext, 1);

        // Created on the thread running onCreateView, so the posted call runs on that thread after
        // at least 300 ms.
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

        AnalyticsApplication.reportAnalyticsScreenView(getClass().getSimpleName());

        // The shared drawer in Main gets a new adapter with the cinema-ticket items every time
        // this fragment resumes.
        Main.productNavigationDrawer.setAdapter(new NavigationDrawerItemsAdapter(getActivity(), getResources().getStringArray(R.array.cinema_ticket_navigation_drawer_items)));
        Main.productNavigationDrawer.getAdapter().notifyDataSetChanged();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Identity check: if a newer instance has already stored its own list, those references
        // are left in place.
        if (cinemas == rootView.findViewById(R.id.otherCitiesCinemas)) {
            cinemas = null;
            context = null;
        }
    }

    public static void showTehranCinemas() {
        // A result arriving after the view is gone is dropped.
        if (cinemas == null) {
            return;
        }
        List<CinemaTodeyResponseModel.DataCinemaTodey> returnedCinemas = cinemaTodey.getOutput().getData();

        // Replaces any earlier adapter, so only the latest response is shown.
        cinemas.setAdapter(new CinemasWithoutMovieAdapter(context,returnedCinemas));
    }

    public static void callCinemaToday() {
        // Sends with the argument 1, the same value given to the constructor.
        cinemaTodey.call(1);
    }

}
