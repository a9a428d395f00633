package ir.valrovex.newsimpay.Fragments.MainPageFragments.CinemaTicket;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import ir.valrovex.newsimpay.Activities.Main;
import ir.valrovex.newsimpay.Adapters.DailyPlanAdapter;
import ir.valrovex.newsimpay.Adapters.NavigationDrawerItemsAdapter;
import ir.valrovex.newsimpay.Classes.Model.AnalyticsApplication;
import ir.valrovex.newsimpay.Classes.Model.Response.cinematicket.CinemaTodeyResponseModel;
import ir.valrovex.newsimpay.Classes.Model.Response.cinematicket.SansSelectNResponseModel;
import ir.valrovex.newsimpay.R;

import java.util.List;

/**
 * Film list for one day of a cinema's plan. The cinema and films arrive through static fields set
 * in newInstance and through the fragment's arguments, from which each instance takes its own.
 */
public class DailyPlanFragmentDayAfterTomorrow extends Fragment {
    private static CinemaTodeyResponseModel.DataCinemaTodey CinemaTodey;
    private static List<SansSelectNResponseModel.SansSelectNFilm> filmList;
    private View rootView;
    private RecyclerView filmsRecycler;

    /**
     * Stores both values statically and in the fragment's arguments before returning, so
     * onCreateView builds the adapter from them, also after the system recreates the fragment.
     */
    public static DailyPlanFragmentDayAfterTomorrow newInstance(CinemaTodeyResponseModel.DataCinemaTodey cinemaTodey,List<SansSelectNResponseModel.SansSelectNFilm> films) {
        DailyPlanFragmentDayAfterTomorrow dailyPlanFragment = new DailyPlanFragmentDayAfterTomorrow();
        filmList=films;
        CinemaTodey=cinemaTodey;
        Bundle args = new Bundle();
        args.putString("cinema", new Gson().toJson(cinemaTodey));
        args.putString("films", new Gson().toJson(films));
        dailyPlanFragment.setArguments(args);
        return dailyPlanFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_daily_plan, container, false);
        // This instance's own day, kept in its arguments, not the one of the latest newInstance call.
        CinemaTodey = new Gson().fromJson(getArguments().getString("cinema"), CinemaTodeyResponseModel.DataCinemaTodey.class);
        filmList = new Gson().fromJson(getArguments().getString("films"), new TypeToken<List<SansSelectNResponseModel.SansSelectNFilm>>(){}.getType());

        filmsRecycler = (RecyclerView) rootView.findViewById(R.id.dailyPlanFilms);

        // A single vertical column with nested scrolling off, so the list scrolls with its
        // container.
        filmsRecycler.setLayoutManager(new GridLayoutManager(getActivity(), 1, GridLayoutManager.VERTICAL, false));
        filmsRecycler.setNestedScrollingEnabled(false);
        filmsRecycler.setAdapter(new DailyPlanAdapter(getActivity(), CinemaTodey, filmList));
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        AnalyticsApplication.reportAnalyticsScreenView(getClass().getSimpleName());
        // Reinstalls the cinema ticket items in the shared navigation drawer on every resume.
        Main.productNavigationDrawer.setAdapter(new NavigationDrawerItemsAdapter(getActivity(),getResources().getStringArray(R.array.cinema_ticket_navigation_drawer_items)));
        Main.productNavigationDrawer.getAdapter().notifyDataSetChanged();
    }
}
