/*
 * Builds a cinema home screen of seven film rows, each a three-column grid with its own
 * OnscreenSelect query object and a "more" button. onCreateView finds the views, stores them and
 * the queries in static fields, and wires pull-to-refresh and the buttons. The end of the
 * fragment's transition animation, or a pull, then runs makeRequests, which sends one call per
 * row. The static show methods read a query's output and, when it holds films, fade in that row
 * and its button and attach a MoviesCardsAdapter, while the showMore methods open
 * MoreMoviesFragment with the full list. All state is static, so the most recently built view owns
 * it, and makeRequests and the show methods need onCreateView to have run first.
 */
package ir.valrovex.newsimpay.Fragments.MainPageFragments.CinemaTicket;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;

import ir.valrovex.newsimpay.Activities.Main;
import ir.valrovex.newsimpay.Adapters.MoviesCardsAdapter;
import ir.valrovex.newsimpay.Adapters.NavigationDrawerItemsAdapter;
import ir.valrovex.newsimpay.Classes.CustomViews.RtlGridLayoutManager;
import ir.valrovex.newsimpay.Classes.Helper;
import ir.valrovex.newsimpay.Classes.Model.AnalyticsApplication;
import ir.valrovex.newsimpay.Classes.Model.Base.cinematicket.OnscreenSelect;
import ir.valrovex.newsimpay.Classes.Model.Response.cinematicket.OnscreenSelectResponseModel;
import ir.valrovex.newsimpay.R;

import java.util.List;

public class CinemaTicketMainPageFragment extends Fragment {
    private View rootView;
    /**
     * Set from getActivity() in each onCreateView and used by the static methods for adapters and
     * Helper.fragmentInflater, so it always holds the activity of the latest view.
     */
    private static Context context;
    private static Animation fadeIn;
    /**
     * One query per row, paired by name with the recycler and button below; onCreateView rebuilds
     * all seven each time it runs, which drops any query a "more" click had swapped in.
     */
    private static OnscreenSelect onscreenSelectongoingMovies;
    private static OnscreenSelect onscreenSelectartMovies;
    private static OnscreenSelect onscreenSelecttakMovies;
    private static OnscreenSelect onscreenSelectspecialMovies;
    private static OnscreenSelect onscreenSelectanimationMovies;
    private static OnscreenSelect onscreenSelectconcertMovies;
    private static OnscreenSelect onscreenSelectotherMovies;
    private static RecyclerView ongoingMovies;
    private static RecyclerView artMovies;
    private static RecyclerView takMovies;
    private static RecyclerView specialMovies;
    private static RecyclerView animationMovies;
    private static RecyclerView concertMovies;
    private static RecyclerView otherMovies;
    private static Button ongoingMore;
    private static Button artMore;
    private static Button takMore;
    private static Button specialMore;
    private static Button animationMore;
    private static Button concertMore;
    private static Button otherMore;
    private static SwipeRefreshLayout swipeRefreshLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_cinematicket_main_page, container, false);
        Helper.setUpHamber(rootView);
        Helper.slideDockIn(getActivity());
        swipeRefreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swipeRefreshLayout);

        // A pull sends all seven row queries again by the same path that the end of the transition
        // animation uses.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                CinemaTicketMainPageFragment.makeRequests();
            }
        });
        context = getActivity();
        // Loaded once per view and shared by every showRecycler and showButton call.
        fadeIn = AnimationUtils.loadAnimation(getActivity(), android.R.anim.fade_in);
        ongoingMovies = (RecyclerView) rootView.findViewById(R.id.ongoingMovies);
        artMovies = (RecyclerView) rootView.findViewById(R.id.artMovies);
        takMovies = (RecyclerView) rootView.findViewById(R.id.takMovies);
        specialMovies = (RecyclerView) rootView.findViewById(R.id.specialMovies);
        animationMovies = (RecyclerView) rootView.findViewById(R.id.animationMovies);
        concertMovies = (RecyclerView) rootView.findViewById(R.id.concertMovies);
        otherMovies = (RecyclerView) rootView.findViewById(R.id.otherMovies);
        // Turning nested scrolling off stops each grid from scrolling on its own, so scroll
        // gestures go up to the enclosing view instead.
        ongoingMovies.setNestedScrollingEnabled(false);
        artMovies.setNestedScrollingEnabled(false);
        takMovies.setNestedScrollingEnabled(false);
        specialMovies.setNestedScrollingEnabled(false);
        animationMovies.setNestedScrollingEnabled(false);
        concertMovies.setNestedScrollingEnabled(false);
        otherMovies.setNestedScrollingEnabled(false);
        ongoingMore = (Button) rootView.findViewById(R.id.moreOnGoing);
        artMore = (Button) rootView.findViewById(R.id.moreArt);
        takMore = (Button) rootView.findViewById(R.id.moreTak);
        specialMore = (Button) rootView.findViewById(R.id.moreSpecial);
        animationMore = (Button) rootView.findViewById(R.id.moreAnimation);
        concertMore = (Button) rootView.findViewById(R.id.moreConcert);
        otherMore = (Button) rootView.findViewById(R.id.moreOther);

        // Each row gets its own layout manager instance, because a RecyclerView layout manager can
        // be attached to only one recycler at a time.
        setupRecyclers(ongoingMovies);
        setupRecyclers(artMovies);
        setupRecyclers(takMovies);
        setupRecyclers(specialMovies);
        setupRecyclers(animationMovies);
        setupRecyclers(concertMovies);
        setupRecyclers(otherMovies);


        // Each row's first argument is fixed for that row and the second is 6 here; the matching
        // "more" listener below builds a new query for the same row with 100 instead. These
        // objects must exist before makeRequests runs.
        onscreenSelectongoingMovies=new OnscreenSelect(Main.appContext,36,6);
        onscreenSelectartMovies=new OnscreenSelect(Main.appContext,27,6);
        onscreenSelecttakMovies=new OnscreenSelect(Main.appContext,35,6);
        onscreenSelectspecialMovies=new OnscreenSelect(Main.appContext,30,6);
        onscreenSelectanimationMovies=new OnscreenSelect(Main.appContext,52,6);
        onscreenSelectconcertMovies=new OnscreenSelect(Main.appContext,21,6);
        onscreenSelectotherMovies=new OnscreenSelect(Main.appContext,99,6);

        ongoingMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Replaces the row's query, so from then on that row's calls use the 100 variant,
                // including a later pull-to-refresh, until onCreateView runs again. The code sent
                // here is 8, while makeRequests sends 1 for this row; the other rows follow in
                // order, art 9 and 2, up to others 14 and 7.
                onscreenSelectongoingMovies=new OnscreenSelect(Main.appContext,36,100);
                CinemaTicketMainPageFragment.callMoreOngoing();
            }
        });

        artMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onscreenSelectartMovies=new OnscreenSelect(Main.appContext,27,100);
                CinemaTicketMainPageFragment.callMoreArt();
            }
        });

        takMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onscreenSelecttakMovies=new OnscreenSelect(Main.appContext,35,100);
                CinemaTicketMainPageFragment.callMoreTak();
            }
        });

        specialMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onscreenSelectspecialMovies=new OnscreenSelect(Main.appContext,30,100);
                CinemaTicketMainPageFragment.callMoreSpecial();
            }
        });

        animationMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onscreenSelectanimationMovies=new OnscreenSelect(Main.appContext,52,100);
                CinemaTicketMainPageFragment.callMoreAnimation();
            }
        });

        concertMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onscreenSelectconcertMovies=new OnscreenSelect(Main.appContext,21,100);
                CinemaTicketMainPageFragment.callMoreConcert();
            }
        });

        otherMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onscreenSelectotherMovies=new OnscreenSelect(Main.appContext,99,100);
                CinemaTicketMainPageFragment.callMoreOthers();
            }
        });

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        AnalyticsApplication.reportAnalyticsScreenView(getClass().getSimpleName());
        // Every resume puts a fresh drawer adapter, built from the cinema menu strings, onto the
        // activity's shared drawer and replaces whatever another screen set there.
        Main.productNavigationDrawer.setAdapter(new NavigationDrawerItemsAdapter(getActivity(),getResources().getStringArray(R.array.cinema_ticket_navigation_drawer_items)));
        Main.productNavigationDrawer.getAdapter().notifyDataSetChanged();
    }

    /**
     * Each callMore method sends its row's current query with one code from 8 to 14, in row order.
     * They read only static fields, so they can be called without an instance.
     */
    public static void callMoreOngoing()
    {
        onscreenSelectongoingMovies.call(8);
    }

    public static void callMoreArt()
    {
        onscreenSelectartMovies.call(9);
    }

    public static void callMoreTak()
    {
        onscreenSelecttakMovies.call(10);
    }

    public static void callMoreSpecial()
    {
        onscreenSelectspecialMovies.call(11);
    }

    public static void callMoreAnimation()
    {
        onscreenSelectanimationMovies.call(12);
    }

    public static void callMoreConcert()
    {
        onscreenSelectconcertMovies.call(13);
    }

    public static void callMoreOthers()
    {
        onscreenSelectotherMovies.call(14);
    }

    /**
     * Sends all seven row queries with codes 1 through 7 in row order, then clears the refresh
     * spinner at once. The spinner therefore stops once the calls have been made, not when a row
     * is shown. This needs the query fields and swipeRefreshLayout from onCreateView.
     */
    public static void makeRequests() {
        onscreenSelectongoingMovies.call(1);
        onscreenSelectartMovies.call(2);
        onscreenSelecttakMovies.call(3);
        onscreenSelectspecialMovies.call(4);
        onscreenSelectanimationMovies.call(5);
        onscreenSelectconcertMovies.call(6);
        onscreenSelectotherMovies.call(7);
        swipeRefreshLayout.setRefreshing(false);
    }

    /**
     * Opens the full list for this row only when the last output has at least one film. These
     * showMore methods, like the show methods below, do nothing when the data is null.
     */
    public static void showMoreOngoing() {
        // getOutput() is read without a check, so the query must already have an output when this
        // runs; only the data list inside it may be null.
        List<OnscreenSelectResponseModel.Datum> movies = onscreenSelectongoingMovies.getOutput().getData();
        if (movies != null && !movies.isEmpty())
            Helper.fragmentInflater(MoreMoviesFragment.newInstance("فیلم های در حال اکران", movies), context);
    }

    /**
     * Same steps as showMoreOngoing, but for the art row; each showMore method passes its own
     * fixed title text along with the list.
     */
    public static void showMoreArt() {
        List<OnscreenSelectResponseModel.Datum> movies = onscreenSelectartMovies.getOutput().getData();
        if (movies != null && !movies.isEmpty())
            Helper.fragmentInflater(MoreMoviesFragment.newInstance("فیلم های هنر و تجربه", movies), context);
    }

    public static void showMoreTak() {
        List<OnscreenSelectResponseModel.Datum> movies = onscreenSelecttakMovies.getOutput().getData();
        if (movies != null && !movies.isEmpty())
            Helper.fragmentInflater(MoreMoviesFragment.newInstance("فیلم های سینما تک", movies), context);
    }

    public static void showMoreSpecial() {
        List<OnscreenSelectResponseModel.Datum> movies = onscreenSelectspecialMovies.getOutput().getData();
        if (movies != null && !movies.isEmpty())
            Helper.fragmentInflater(MoreMoviesFragment.newInstance("نمایش های ویژه - تئاتر کمدی", movies), context);
    }

    public static void showMoreAnimation() {
        List<OnscreenSelectResponseModel.Datum> movies = onscreenSelectanimationMovies.getOutput().getData();
        if (movies != null && !movies.isEmpty())
            Helper.fragmentInflater(MoreMoviesFragment.newInstance("انیمیشن", movies), context);
    }

    public static void showMoreConcert() {
        List<OnscreenSelectResponseModel.Datum> movies = onscreenSelectconcertMovies.getOutput().getData();
        if (movies != null && !movies.isEmpty())
            Helper.fragmentInflater(MoreMoviesFragment.newInstance("تئاتر و کنسرت", movies), context);
    }

    public static void showMoreOthers() {
        List<OnscreenSelectResponseModel.Datum> movies = onscreenSelectotherMovies.getOutput().getData();
        if (movies != null && !movies.isEmpty())
            Helper.fragmentInflater(MoreMoviesFragment.newInstance("سایر فیلم ها", movies), context);
    }



    /**
     * Three columns, vertical and not reversed, using the RTL grid manager. The method is not
     * static and needs getActivity(), so it works only while the fragment is attached, as it is
     * during onCreateView.
     */
    public void setupRecyclers(RecyclerView ref) {
        ref.setLayoutManager(new RtlGridLayoutManager(getActivity(), 3, GridLayoutManager.VERTICAL, false));
    }

    /**
     * Makes the view visible and plays the shared fade-in, which onCreateView must have loaded
     * first.
     */
    public static void showRecycler(RecyclerView recycler) {
        recycler.setVisibility(View.VISIBLE);
        recycler.startAnimation(fadeIn);
    }

    public static void showButton(Button button) {
        button.setVisibility(View.VISIBLE);
        button.startAnimation(fadeIn);
    }

    /**
     * Acts only when the data list is non-null and holds at least one film; otherwise the row, its
     * button and any adapter already set stay as they were. Visibility and fade come first, then a
     * new adapter over the same list replaces the old one, so calling this again after a "more"
     * request fills the grid with the larger list.
     */
    public static void showOnGoingMovies() {
        if (onscreenSelectongoingMovies.getOutput().getData() != null) {
            List<OnscreenSelectResponseModel.Datum> movies = onscreenSelectongoingMovies.getOutput().getData();
            if (!movies.isEmpty()) {
                showRecycler(ongoingMovies);
                showButton(ongoingMore);
                ongoingMovies.setAdapter(new MoviesCardsAdapter(context, movies));
            }
        }
    }

    /**
     * Same steps as showOnGoingMovies, but for the art row; each show method pairs one query with
     * its own recycler and button.
     */
    public static void showArtMovies() {
        if (onscreenSelectartMovies.getOutput().getData() != null) {
            List<OnscreenSelectResponseModel.Datum> movies = onscreenSelectartMovies.getOutput().getData();
            if (!movies.isEmpty()) {
                showRecycler(artMovies);
                showButton(artMore);
                artMovies.setAdapter(new MoviesCardsAdapter(context, movies));
            }
        }
    }

    public static void showTakMovies() {
        if (onscreenSelecttakMovies.getOutput().getData() != null) {
            List<OnscreenSelectResponseModel.Datum> movies = onscreenSelecttakMovies.getOutput().getData();
            if (!movies.isEmpty()) {
                showRecycler(takMovies);
                showButton(takMore);
                takMovies.setAdapter(new MoviesCardsAdapter(context, movies));
            }
        }
    }

    public static void showSpecialMovies() {
        if (onscreenSelectspecialMovies.getOutput().getData() != null) {
            List<OnscreenSelectResponseModel.Datum> movies = onscreenSelectspecialMovies.getOutput().getData();
            if (!movies.isEmpty()) {
                showRecycler(specialMovies);
                showButton(specialMore);
                specialMovies.setAdapter(new MoviesCardsAdapter(context, movies));
            }
        }
    }

    public static void showAnimationMovies() {
        if (onscreenSelectanimationMovies.getOutput().getData() != null) {
            List<OnscreenSelectResponseModel.Datum> movies = onscreenSelectanimationMovies.getOutput().getData();
            if (!movies.isEmpty()) {
                showRecycler(animationMovies);
                showButton(animationMore);
                animationMovies.setAdapter(new MoviesCardsAdapter(context, movies));
            }
        }
    }

    public static void showConcertMovies() {
        if (onscreenSelectconcertMovies.getOutput().getData() != null) {
            List<OnscreenSelectResponseModel.Datum> movies = onscreenSelectconcertMovies.getOutput().getData();
            if (!movies.isEmpty()) {
                showRecycler(concertMovies);
                showButton(concertMore);
                concertMovies.setAdapter(new MoviesCardsAdapter(context, movies));
            }
        }
    }

    public static void showOtherMovies() {
        if (onscreenSelectotherMovies.getOutput().getData() != null) {
            List<OnscreenSelectResponseModel.Datum> movies = onscreenSelectotherMovies.getOutput().getData();
            if (!movies.isEmpty()) {
                showRecycler(otherMovies);
                showButton(otherMore);
                otherMovies.setAdapter(new MoviesCardsAdapter(context, movies));
            }
        }
    }

    /**
     * Each transition loads the given animation and hooks it: its start shows the progress dialog,
     * and its end sends all row queries and then hides the dialog. The enter flag is not checked,
     * so an exit animation also runs makeRequests when it ends.
     */
    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        Animation anim = null;
        // If loading throws, for example when no animation id is given, the stack trace is printed
        // and null is returned. The system then plays no animation, and neither the dialog nor
        // makeRequests is triggered from here.
        try {
            anim = AnimationUtils.loadAnimation(getActivity(), nextAnim);
            anim.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    Helper.showProgressDialog();
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    CinemaTicketMainPageFragment.makeRequests();
                    Helper.hideProgressDialog();
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        return anim;
    }
}
