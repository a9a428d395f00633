/*
 * Shows a titled, three-column grid of movies through MoviesFullAdapter. newInstance puts the
 * title and the movie list, the latter as JSON, into static fields and into the fragment's
 * arguments. onCreateView restores both from the arguments, calls Helper.setUpHamber and
 * Helper.slideDockIn, then fills the title view and the grid. Each resume reports a screen view
 * and sets the cinema ticket items on Main.productNavigationDrawer.
 */
package ir.valrovex.newsimpay.Fragments.MainPageFragments.CinemaTicket;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import ir.valrovex.newsimpay.Activities.Main;
import ir.valrovex.newsimpay.Adapters.MoviesFullAdapter;
import ir.valrovex.newsimpay.Adapters.NavigationDrawerItemsAdapter;
import ir.valrovex.newsimpay.Classes.CustomViews.RtlGridLayoutManager;
import ir.valrovex.newsimpay.Classes.Helper;
import ir.valrovex.newsimpay.Classes.Model.AnalyticsApplication;
import ir.valrovex.newsimpay.Classes.Model.Response.cinematicket.OnscreenSelectResponseModel;
import ir.valrovex.newsimpay.R;

import java.util.List;

public class MoreMoviesFragment extends Fragment {


    private View rootView;
    private RecyclerView mainItems1;
    /**
     * Static: whichever instance ran onCreateView last decides the value.
     */
    private static String Title;
    private static List<OnscreenSelectResponseModel.Datum> Movies;

    /**
     * Title and movies are stored in static fields and in the fragment's arguments, from which
     * onCreateView sets them again, so each instance displays its own, also after the system
     * recreates the fragment.
     */
    public static MoreMoviesFragment newInstance(String title, List<OnscreenSelectResponseModel.Datum> movies) {

        MoreMoviesFragment moreMoviesFragment = new MoreMoviesFragment();
        Movies = movies;
        Title = title;
        Bundle args = new Bundle();
        args.putString("title", title);
        // A null list is stored as the JSON text null and parsed back as null.
        args.putString("movies", new Gson().toJson(movies));
        moreMoviesFragment.setArguments(args);
        return moreMoviesFragment;
    }


    @Override
    public void onResume() {
        super.onResume();
        AnalyticsApplication.reportAnalyticsScreenView(this.getClass().getSimpleName());
        Main.productNavigationDrawer.setAdapter(new NavigationDrawerItemsAdapter(getActivity(), getResources().getStringArray(R.array.cinema_ticket_navigation_drawer_items)));
        Main.productNavigationDrawer.getAdapter().notifyDataSetChanged();
    }

    /**
     * Requires the arguments from newInstance; with none, getArguments() returns null and the
     * first getString call throws.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_more_movies, container, false);
        Title = getArguments().getString("title");
        // The TypeToken tells Gson to build Datum objects instead of generic maps.
        Movies = new Gson().fromJson(getArguments().getString("movies"), new TypeToken<List<OnscreenSelectResponseModel.Datum>>(){}.getType());

        Helper.setUpHamber(rootView);
        Helper.slideDockIn(getActivity());


        TextView titleText = (TextView) rootView.findViewById(R.id.title);
        // Shows this instance's title.
        titleText.setText(Title);


        //RecyclerView
        mainItems1 = (RecyclerView) rootView.findViewById(R.id.mainItems1);
        // Three columns per row, filled vertically.
        RtlGridLayoutManager gridLayoutManager = new RtlGridLayoutManager(getActivity(), 3, GridLayoutManager.VERTICAL, false);
        mainItems1.setLayoutManager(gridLayoutManager);
        mainItems1.setNestedScrollingEnabled(false);

        // The adapter gets the list parsed from the arguments, a new list, so later changes to the
        // list given to newInstance do not reach the grid.
        mainItems1.setAdapter(new MoviesFullAdapter(getActivity(), Movies));


        return rootView;
    }


}
