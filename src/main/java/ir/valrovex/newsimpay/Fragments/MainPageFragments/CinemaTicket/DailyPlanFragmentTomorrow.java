/*
 * Shows the screening plan of one cinema as a one-column film list through DailyPlanAdapter, the
 * same as the today screen. newInstance keeps the cinema and its films in static fields and as
 * JSON strings in the arguments. When the view is created, the arguments are parsed again, replace
 * the statics and feed the adapter. On resume the screen is reported to analytics and the drawer
 * of Main gets the cinema ticket items.
 */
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

public class DailyPlanFragmentTomorrow extends Fragment {


    private View rootView;
    private RecyclerView filmsRecycler;
    /**
     * Static, so the last onCreateView of any instance decides its value.
     */
    private static CinemaTodeyResponseModel.DataCinemaTodey CinemaTodey;
    private static List<SansSelectNResponseModel.SansSelectNFilm> filmList;


    public DailyPlanFragmentTomorrow() {
    }

    /**
     * The arguments go into static fields shared by all instances and into the fragment's
     * arguments, from which each instance's view takes its own day, also after the system
     * recreates the fragment.
     */
    public static DailyPlanFragmentTomorrow newInstance(CinemaTodeyResponseModel.DataCinemaTodey cinemaTodey, List<SansSelectNResponseModel.SansSelectNFilm> films) {
        DailyPlanFragmentTomorrow dailyPlanFragment = new DailyPlanFragmentTomorrow();
        filmList = films;
        CinemaTodey = cinemaTodey;
        Bundle args = new Bundle();
        // Gson stores a null argument as the JSON text null, which comes back as null when the
        // view is created.
        args.putString("cinema", new Gson().toJson(cinemaTodey));
        args.putString("films", new Gson().toJson(films));
        dailyPlanFragment.setArguments(args);


        return dailyPlanFragment;
    }


    /**
     * Depends on newInstance for its arguments; without them getArguments() returns null and the
     * first getString call fails.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_daily_plan, container, false);
        // This instance's own day, kept in its arguments, not the one of the latest newInstance call.
        CinemaTodey = new Gson().fromJson(getArguments().getString("cinema"), CinemaTodeyResponseModel.DataCinemaTodey.class);
        // Without the TypeToken, Gson could not know the element type and would not produce
        // SansSelectNFilm objects.
        filmList = new Gson().fromJson(getArguments().getString("films"), new TypeToken<List<SansSelectNResponseModel.SansSelectNFilm>>(){}.getType());

        //RecyclerView
        filmsRecycler = (RecyclerView) rootView.findViewById(R.id.dailyPlanFilms);
        // One span, vertical: each film takes a full row.
        filmsRecycler.setLayoutManager(new GridLayoutManager(getActivity(), 1, GridLayoutManager.VERTICAL, false));
        // Turned off so scrolling is not handed on to a nested-scrolling parent.
        filmsRecycler.setNestedScrollingEnabled(false);
        filmsRecycler.setAdapter(new DailyPlanAdapter(getActivity(), CinemaTodey, filmList));


        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The screen name sent is DailyPlanFragmentTomorrow, the class's simple name.
        AnalyticsApplication.reportAnalyticsScreenView(this.getClass().getSimpleName());
        // Replacing the adapter on each resume keeps the drawer on the cinema ticket items
        // whenever this screen returns.
        Main.productNavigationDrawer.setAdapter(new NavigationDrawerItemsAdapter(getActivity(), getResources().getStringArray(R.array.cinema_ticket_navigation_drawer_items)));
        Main.productNavigationDrawer.getAdapter().notifyDataSetChanged();
    }
}
