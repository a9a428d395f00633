/*
 * Shows one film's details and the cinemas screening it. onCreateView builds the views and stores
 * them, the context and the FilmGet and CinemaFilm requests in static fields; the end of a
 * transition animation sends FilmGet. showMovieDetails fills title, director, cast and poster from
 * FilmGet's output and then sends CinemaFilm; showCinemas turns CinemaFilm's output into Cinema
 * objects for CinemasAdapter. Because these methods are static and read only the static fields,
 * they act on the instance whose view was created last, and they return at once after
 * onDestroyView has cleared that view.
 */
package ir.valrovex.newsimpay.Fragments.MainPageFragments.CinemaTicket;

import android.content.Context;
import android.content.Intent;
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
import android.widget.ImageView;
import android.widget.TextView;

import ir.valrovex.newsimpay.Activities.Main;
import ir.valrovex.newsimpay.Activities.VideoPlayer;
import ir.valrovex.newsimpay.Adapters.CinemasAdapter;
import ir.valrovex.newsimpay.Adapters.NavigationDrawerItemsAdapter;
import ir.valrovex.newsimpay.Classes.Helper;
import ir.valrovex.newsimpay.Classes.Model.AnalyticsApplication;
import ir.valrovex.newsimpay.Classes.Model.AppModels.Cinema;
import ir.valrovex.newsimpay.Classes.Model.Base.cinematicket.CinemaFilm;
import ir.valrovex.newsimpay.Classes.Model.Base.cinematicket.FilmGet;
import ir.valrovex.newsimpay.R;

import java.util.ArrayList;

public class MovieDetailsFragment extends Fragment {

    private View rootView;
    /**
     * The static views and context are what showMovieDetails and showCinemas write to;
     * onDestroyView sets them back to null.
     */
    private static RecyclerView mainItems1;
    /**
     * Shared by all instances: newInstance sets it, and onCreateView may replace it from the
     * arguments.
     */
    private static int MovieID;
    private static FilmGet filmGet;
    private static TextView movieTitle;
    private static TextView movieDirector;
    private static TextView movieCastings;
    private static ImageView moviePoster;
    private Button showTeaser;
    private static Context context;
    private static CinemaFilm cinemaFilm;

    /**
     * The movie id is kept in the fragment arguments and copied into the static field when the view
     * is created.
     */
    public static MovieDetailsFragment newInstance(int movieID) {
        MovieDetailsFragment movieDetailsFragment = new MovieDetailsFragment();
        MovieID = movieID;
        Bundle args = new Bundle();
        args.putInt("movieID", movieID);
        movieDetailsFragment.setArguments(args);

        return movieDetailsFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_movie_details, container, false);

        Helper.setUpHamber(rootView);
        Helper.slideDockIn(getActivity());


        // Kept for the Glide load and CinemasAdapter in the static methods.
        context = getActivity();
        if (getArguments() != null) {
            // The current static value is the default, so arguments without a movieID key keep the
            // id set by the latest newInstance call.
            MovieID = getArguments().getInt("movieID", MovieID);
        }


        movieTitle = (TextView) rootView.findViewById(R.id.movieTitle);
        movieDirector = (TextView) rootView.findViewById(R.id.movieDirector);
        movieCastings = (TextView) rootView.findViewById(R.id.movieCasting);
        moviePoster = (ImageView) rootView.findViewById(R.id.moviePoster);

        showTeaser = (Button) rootView.findViewById(R.id.showTeaser);
        showTeaser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The trailer is read only when the button is tapped; until filmGet holds its
                // result the tap does nothing.
                if (filmGet.getOutput() == null) {
                    return;
                }
                Intent intent = new Intent(getActivity(), VideoPlayer.class);
                intent.putExtra("VideoUri", filmGet.getOutput().getData().getFilmTrailer());
                startActivity(intent);
            }
        });


        // Both requests are created here; FilmGet is sent from the animation listener below,
        // CinemaFilm once FilmGet has answered.
        filmGet = new FilmGet(Main.appContext, MovieID);

        // Both requests are built with the same MovieID read above.
        cinemaFilm = new CinemaFilm(Main.appContext, MovieID);

        //RecyclerView
        mainItems1 = (RecyclerView) rootView.findViewById(R.id.mainItems1);
        mainItems1.setLayoutManager(new GridLayoutManager(getActivity(), 1, GridLayoutManager.VERTICAL, false));
        mainItems1.setNestedScrollingEnabled(false);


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
        // Drop the static references only if they still point at this fragment's views.
        if (movieTitle == rootView.findViewById(R.id.movieTitle)) {
            mainItems1 = null;
            movieTitle = null;
            movieDirector = null;
            movieCastings = null;
            moviePoster = null;
            context = null;
        }
    }

    /**
     * Returns at once when the views are gone; otherwise it expects filmGet to hold a result,
     * because getOutput() is read without a check. It sends CinemaFilm only after the header is
     * filled, so the cinema list is requested after the film data.
     */
    public static void showMovieDetails() {

        if (movieTitle == null) {
            return;
        }

        FilmGet.FilmGetOutput output = filmGet.getOutput();

        movieTitle.setText(output.getData().getFilmName());
        movieDirector.setText(output.getData().getDirector());
        movieCastings.setText(output.getData().getCasting());

        // The image URL goes through Helper.getImageThumbnailOfCinemaTicket before Glide loads it
        // into moviePoster.
        Helper.loadImageWithGlide(context, Helper.getImageThumbnailOfCinemaTicket(output.getData().getFilmImageUrl()), moviePoster);
        callCinemaFilm();

    }

    /**
     * Returns at once when the list view is gone; otherwise it builds one Cinema per entry of
     * CinemaFilm's data, in the same order, and sets a new CinemasAdapter.
     */
    public static void showCinemas() {

        if (mainItems1 == null) {
            return;
        }

        CinemaFilm.CinemaFilmOutput output = cinemaFilm.getOutput();

        ArrayList<Cinema> cinemas = new ArrayList<>();

        // An empty list gives an empty adapter.
        for (int i = 0; i < output.getData().size(); i++) {

            Cinema cinema = new Cinema(
                    output.getData().get(i).getCinemaName(),
                    output.getData().get(i).getCinemaCode(),
                    output.getData().get(i).getAddress(),
                    output.getData().get(i).getPhone(),
                    output.getData().get(i).getPhotoUrl(),
                    output.getData().get(i).getLatitude(),
                    output.getData().get(i).getLongitude(),
                    Boolean.valueOf(output.getData().get(i).getBuyTicketOnline())
            );

            cinemas.add(cinema);
        }

        // This also reads filmGet's output, which is there: CinemaFilm is sent only once FilmGet has answered.
        mainItems1.setAdapter(new CinemasAdapter(context, cinemas, filmGet.getOutput().getData()));

    }


    /**
     * The listener is attached whatever the value of enter, so FilmGet is sent at the end of both
     * entering and leaving animations. When nextAnim is 0, loadAnimation throws, the catch prints
     * the stack trace and null is returned, so FilmGet is not sent from here.
     */
    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {

        Animation anim = null;
        try {

            anim = AnimationUtils.loadAnimation(getActivity(), nextAnim);
            // Load the movie data only once the enter animation has finished
            anim.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    callFilmGet();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        return anim;
    }


    /**
     * Both call methods are static and use the requests stored by the instance whose view was
     * created last.
     */
    public static void callFilmGet() {
        filmGet.call();
    }

    public static void callCinemaFilm() {
        cinemaFilm.call();
    }


}
