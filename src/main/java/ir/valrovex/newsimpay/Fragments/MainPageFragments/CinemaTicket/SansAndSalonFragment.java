/*
 * Shows one film's show times at one cinema, grouped under date headers. newInstance stores the
 * cinema and film. onCreateView fills the title views, resets the static lists and builds a
 * SansSelectNM request, which is sent only when the fragment's transition animation ends. showSans
 * reads that request's output, splits consecutive shows into one list per date, and adds a header
 * and a one-column RecyclerView for each date to sansContainer. The container, context, request
 * and grouping lists are static, so the static methods act on whichever instance last created its
 * view.
 */
package ir.valrovex.newsimpay.Fragments.MainPageFragments.CinemaTicket;

import android.content.Context;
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
import android.widget.TextView;

import com.google.gson.Gson;

import ir.valrovex.newsimpay.Activities.Main;
import ir.valrovex.newsimpay.Adapters.NavigationDrawerItemsAdapter;
import ir.valrovex.newsimpay.Adapters.SansAndSalonAdapter;
import ir.valrovex.newsimpay.Classes.Helper;
import ir.valrovex.newsimpay.Classes.Model.AnalyticsApplication;
import ir.valrovex.newsimpay.Classes.Model.AppModels.Cinema;
import ir.valrovex.newsimpay.Classes.Model.AppModels.Sans;
import ir.valrovex.newsimpay.Classes.Model.Base.cinematicket.SansSelectNM;
import ir.valrovex.newsimpay.Classes.Model.Response.cinematicket.FilmGetResponseModel;
import ir.valrovex.newsimpay.Classes.Model.Response.cinematicket.SansSelectNMResponseModel;
import ir.valrovex.newsimpay.R;

import java.util.ArrayList;
import java.util.List;

public class SansAndSalonFragment extends Fragment {

    private View rootView;

    /**
     * Set to the host activity in onCreateView; the static helpers use it to build lists, layout
     * managers, headers and adapters.
     */
    private static Context context;

    /**
     * Receives a header and then a RecyclerView for each date, and is emptied at the start of
     * every showSans.
     */
    private static LinearLayout sansContainer;

    /**
     * Built in onCreateView from the cinema and film codes; callSansSelectNM sends it and showSans
     * reads its output.
     */
    private static SansSelectNM sansSelectNM;

    private static Cinema CinemaInstance;
    private static FilmGetResponseModel.DataFilmGet FilmGetInstance;

    private TextView movieName;
    private TextView cinemaName;
    private TextView cinemaAddress;

    /**
     * These three lists stay index-aligned: entry i of recyclerViews, allSanses and dates belongs
     * to the same date group, and the last loop of showSans depends on that.
     */
    private static ArrayList<RecyclerView> recyclerViews;
    private static ArrayList<ArrayList<Sans>> allSanses;
    private static ArrayList<String> dates;

    /**
     * Cinema and film go into static fields that onCreateView reads, and into the fragment's
     * arguments, which put them back there when its view is created again, also after the system
     * recreates the fragment.
     */
    public static SansAndSalonFragment newInstance( Cinema cinema, FilmGetResponseModel.DataFilmGet filmGet ) {
        SansAndSalonFragment sansAndSalonFragment = new SansAndSalonFragment();

        CinemaInstance = cinema;
        FilmGetInstance = filmGet;
        Bundle args = new Bundle();
        args.putString("cinema", new Gson().toJson(cinema));
        args.putString("film", new Gson().toJson(filmGet));
        sansAndSalonFragment.setArguments(args);

        return sansAndSalonFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment.
        rootView = inflater.inflate(R.layout.fragment_sans_and_salon, container, false);
        // This instance's own show, not the one of the latest newInstance call.
        CinemaInstance = new Gson().fromJson(getArguments().getString("cinema"), Cinema.class);
        FilmGetInstance = new Gson().fromJson(getArguments().getString("film"), FilmGetResponseModel.DataFilmGet.class);

        Helper.setUpHamber(rootView);
        Helper.slideDockIn(getActivity());

        movieName = (TextView) rootView.findViewById(R.id.movieName);
        cinemaName = (TextView) rootView.findViewById(R.id.cinemaName);
        cinemaAddress = (TextView) rootView.findViewById(R.id.cinemaAddress);

        movieName.setText( FilmGetInstance.getFilmName() );
        cinemaName.setText( CinemaInstance.getName() );
        cinemaAddress.setText( CinemaInstance.getAddress() );

        recyclerViews = new ArrayList<RecyclerView>();
        allSanses = new ArrayList<ArrayList<Sans>>();
        dates = new ArrayList<String>();
        context = getActivity();

        sansContainer = (LinearLayout) rootView.findViewById(R.id.sansContainer);

        // Only builds the request; nothing is sent until callSansSelectNM runs from
        // onCreateAnimation. intValue unboxes both codes, so a null code throws here.
        sansSelectNM = new SansSelectNM(Main.appContext, CinemaInstance.getCode().intValue(), FilmGetInstance.getFilmCode().intValue());

        return rootView;
    }

    public static void callSansSelectNM() {
        sansSelectNM.call();
    }

    /**
     * Reads sansSelectNM's output, so it is meant to run after that request has returned.
     * Everything is rebuilt on each call, so a new response replaces what was shown.
     */
    public static void showSans() {
        SansSelectNM.SansSelectNMOutput sansSelectNMOutput;
        sansSelectNMOutput = sansSelectNM.getOutput();

        List<SansSelectNMResponseModel.DatSanseSelectNM> arrayList = sansSelectNMOutput.getData();
        ArrayList<Sans> sanses = new ArrayList<>();

        for(int i = 0; i < arrayList.size(); i++){
            // Copies each response item into a Sans. Price and buy-ticket flag are unboxed with
            // longValue and booleanValue, so a null in either throws NullPointerException.
            Sans sans = new Sans(sansSelectNMOutput.getData().get(i).getSansCode(), sansSelectNMOutput.getData().get(i).getShowDate(), sansSelectNMOutput.getData().get(i).getShowDay(), sansSelectNMOutput.getData().get(i).getSansHour(), sansSelectNMOutput.getData().get(i).getSalon(), sansSelectNMOutput.getData().get(i).getSansPrice().longValue(), sansSelectNMOutput.getData().get(i).getBuyTicket().booleanValue(), sansSelectNMOutput.getData().get(i).getDiscount(),sansSelectNMOutput.getData().get(i).getSansPriceDiscount(),sansSelectNMOutput.getData().get(i).getDiscountRemain());
            sanses.add(sans);
        }

        // Drop the groups and views from any earlier response before building new ones.
        recyclerViews.clear();
        allSanses.clear();
        dates.clear();
        sansContainer.removeAllViews();

        // Nothing to group when no shows are returned.
        if (sanses.isEmpty()) {
            return;
        }

        // Group consecutive shows by date, one list per date.
        String lastDate = sanses.get(0).getShowDate();
        // The first group is opened before the loop so lastSans() has a list to fill. Header text
        // is the show day, a space, then the show date.
        addDate(sanses.get(0).getShowDay() + " " + lastDate);
        addRecyclerView();
        addSans();

        // The loop starts at 0, so the first show lands in the group just opened. Only neighbours
        // merge: dates D1, D1, D2, D1 give three groups, [D1, D1], [D2] and [D1], each with its
        // own header.
        for (int i = 0 ; i < sanses.size(); i++) {
            if (lastDate.contentEquals(sanses.get(i).getShowDate())) {
                lastSans().add(sanses.get(i));
            }
            else {
                // A new date opens a header text, a RecyclerView and a list together, which keeps
                // the three lists aligned, and becomes the date that later shows are compared
                // with.
                addDate(sanses.get(i).getShowDay() + " " + sanses.get(i).getShowDate());
                addRecyclerView();
                addSans();
                lastSans().add(sanses.get(i));
                lastDate = sanses.get(i).getShowDate();
            }
        }

        // Adding each header before its list puts every date label above its own shows; each
        // adapter gets only its group.
        for (int i = 0 ; i < recyclerViews.size() ; i++) {
            addHeader(dates.get(i));
            recyclerViews.get(i).setAdapter(new SansAndSalonAdapter(context, CinemaInstance, FilmGetInstance, allSanses.get(i)));
            sansContainer.addView(recyclerViews.get(i));
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // On each resume the simple class name is reported as the screen view, and the shared
        // drawer in Main gets a new adapter with the cinema-ticket items.
        AnalyticsApplication.reportAnalyticsScreenView(getClass().getSimpleName());

        Main.productNavigationDrawer.setAdapter(new NavigationDrawerItemsAdapter(getActivity(), getResources().getStringArray(R.array.cinema_ticket_navigation_drawer_items)));
        Main.productNavigationDrawer.getAdapter().notifyDataSetChanged();
    }

    /**
     * One column, vertical, nested scrolling off; one of these is made per date group.
     */
    private static void addRecyclerView() {
        recyclerViews.add(new RecyclerView(context));
        lastRecyclerView().setLayoutManager(new GridLayoutManager(context, 1, GridLayoutManager.VERTICAL, false));
        lastRecyclerView().setNestedScrollingEnabled(false);
    }

    private static void addSans() {
        allSanses.add(new ArrayList<Sans>());
    }

    /**
     * Both helpers assume at least one element, and showSans calls them only after opening a
     * group.
     */
    private static RecyclerView lastRecyclerView() {
        return recyclerViews.get(recyclerViews.size()-1);
    }

    private static ArrayList<Sans> lastSans() {
        return allSanses.get(allSanses.size()-1);
    }

    private static void addDate(String date) {
        dates.add(date);
    }

    /**
     * The inflated sans_dates_header root is cast straight to TextView, so that layout's root must
     * be a TextView or the cast throws.
     */
    private static void addHeader(String dateText) {
        View header = View.inflate(context, R.layout.sans_dates_header, null);

        TextView dateTV = (TextView) header ;
        dateTV.setText(dateText);

        sansContainer.addView(header);
    }

    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        Animation anim = null;
        try {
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
                    // Runs at the end of whichever animation was loaded here.
                    callSansSelectNM();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        return anim;
    }

}
