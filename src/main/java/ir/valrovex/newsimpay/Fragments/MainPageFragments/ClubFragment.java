/*
 * Shows the user's club summary, an event-history list and a filter by event type, loading them in
 * a fixed chain. When the enter animation ends, the summary is requested. getEventsSummaryCallBack
 * fills the header and requests the types, getEventsTypeCallBack fills the spinner and requests
 * history, and getEventsHistoryCallBack creates or extends the ClubAdapter. Scrolling to the
 * bottom fetches further pages of 20, and choosing a filter clears the list and reloads it.
 * Requests, widgets and paging flags are static fields set in onCreateView, so each callback needs
 * a created view and its request's output.
 */
package ir.valrovex.newsimpay.Fragments.MainPageFragments;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.AppCompatSpinner;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import ir.valrovex.newsimpay.Activities.Main;
import ir.valrovex.newsimpay.Adapters.ClubAdapter;
import ir.valrovex.newsimpay.Classes.CustomViews.MyRecyclerView;
import ir.valrovex.newsimpay.Classes.Helper;
import ir.valrovex.newsimpay.Classes.Model.AnalyticsApplication;
import ir.valrovex.newsimpay.Classes.Model.Base.club.GetEventsHistory;
import ir.valrovex.newsimpay.Classes.Model.Base.club.GetEventsSummary;
import ir.valrovex.newsimpay.Classes.Model.Base.club.GetEventsType;
import ir.valrovex.newsimpay.Classes.Model.Response.club.GetEventsTypeResponseModel;
import ir.valrovex.newsimpay.R;

import java.util.ArrayList;
import java.util.Date;

public class ClubFragment extends Fragment {

    private View rootView;

    private static GetEventsHistory getEventsHistory;

    private static GetEventsSummary getEventsSummary;

    private static GetEventsType getEventsType;

    private static ImageView levelIcon;

    private static TextView totalCredit;

    private static TextView totalScore;

    private static TextView userGrade;

    /**
     * Holds the selected filter position, not an event id, and position 0 is the unfiltered entry.
     * It is reset whenever the view is created, matching the spinner's initial selection.
     */
    private static Long lastEventID = 0l;

    private static AppCompatSpinner filter;

    private static MyRecyclerView mainItems1;

    /**
     * True while a further history page is loading, so repeated scroll events at the bottom start
     * only one request; getEventsHistoryCallBack clears it.
     */
    private static boolean isCallingMore = false;

    public ClubFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_club, container, false);
        Helper.setUpHamber(rootView);
        Helper.slideDockIn(getActivity());
        // All three requests get the same fixed Date built from a constant and the current time.
        // History starts with filter position 0, a page size of 20 and offset 0.
        getEventsSummary = new GetEventsSummary(getActivity(), new Date(1104537600000l), new Date());
        // Reset before the history request is built, so the spinner's initial selection at
        // position 0 counts as no change.
        lastEventID = 0l;
        getEventsHistory = new GetEventsHistory(getActivity(), lastEventID, new Date(1104537600000l), 20l, 0l, new Date());
        getEventsType = new GetEventsType(getActivity(), new Date(1104537600000l), new Date());
        totalCredit = (TextView) rootView.findViewById(R.id.total_credit);
        totalScore = (TextView) rootView.findViewById(R.id.total_score);
        userGrade = (TextView) rootView.findViewById(R.id.user_grade);
        mainItems1 = (MyRecyclerView) rootView.findViewById(R.id.mainItems1);
        mainItems1.setLayoutManager(new GridLayoutManager(getActivity(), 1, LinearLayoutManager.VERTICAL, false));
        mainItems1.setNestedScrollingEnabled(false);
        levelIcon = (ImageView) rootView.findViewById(R.id.level_icon);
        final NestedScrollView nestedScrollView = (NestedScrollView) rootView.findViewById(R.id.nestedScrollView);
        nestedScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                View view = nestedScrollView.getChildAt(nestedScrollView.getChildCount() - 1);
                // diff is the last child's bottom minus the visible bottom edge, and it reaches
                // zero at the end. Example: bottom 2000, height 800 and scrollY 1200 give 0, so
                // another page is requested.
                int diff = (view.getBottom() - (nestedScrollView.getHeight() + nestedScrollView.getScrollY()));
                if (diff <= 0 && !isCallingMore){
                    // Loads only when a previous page exists and reports more. It keeps the
                    // current filter position and passes the layout manager's child count as the
                    // offset.
                    if(getEventsHistory.getOutput() != null && getEventsHistory.getOutput().getHasMore()) {
                        isCallingMore = true;
                        getEventsHistory = new GetEventsHistory(getActivity(), lastEventID, new Date(1104537600000l), 20l, (long) mainItems1.getLayoutManager().getChildCount(), new Date());
                        callGetEventsHistory();
                    }
                }
            }
        });
        filter = (AppCompatSpinner) rootView.findViewById(R.id.filter);
        filter.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The spinner also reports its first selection once an adapter is set. Position 0
                // equals the reset value, so no request is added to the one getEventsTypeCallBack
                // already sends.
                if(lastEventID.intValue() != position) {
                    // Clearing the adapter makes getEventsHistoryCallBack build a fresh
                    // ClubAdapter instead of appending to the previous filter's items.
                    mainItems1.setAdapter(null);
                    lastEventID = (long) position;
                    getEventsHistory = new GetEventsHistory(getActivity(), (long) position, new Date(1104537600000l), 20l, (long) mainItems1.getLayoutManager().getChildCount(), new Date());
                    callGetEventsHistory();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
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
        // When no animation id is supplied, loading throws, the exception is printed and null is
        // returned, and in that case this listener does not start the summary request.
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
                    // Starts the request chain only after the transition has finished.
                    callGetEventsSummary();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        return anim;
    }

    public static void callGetEventsSummary() {
        getEventsSummary.call();
    }

    /**
     * Fills credit with a fixed suffix, then score, level name and level colour; Color.parseColor
     * throws on text it cannot parse. A missing icon hides the image view; otherwise the Base64
     * text is decoded to a bitmap. The type request follows.
     */
    public static void getEventsSummaryCallBack() {
        totalCredit.setText(getEventsSummary.getOutput().getCredit() + " سیم");
        totalScore.setText(String.valueOf(getEventsSummary.getOutput().getScore()));
        userGrade.setText(getEventsSummary.getOutput().getLevelShowName());
        userGrade.setTextColor(Color.parseColor(getEventsSummary.getOutput().getLevelColor()));
        if(getEventsSummary.getOutput().getLevelIcon() != null) {
            levelIcon.setImageBitmap(Helper.base64ToBitmap(getEventsSummary.getOutput().getLevelIcon()));
        }
        else{
            levelIcon.setVisibility(View.GONE);
        }
        callGetEventsType();
    }

    public static void callGetEventsHistory() {
        getEventsHistory.call();
    }

    public static void getEventsHistoryCallBack() {
        // The first page after a reset gets a new adapter that also takes the event-type output,
        // so the type request must have finished first. Later pages are appended.
        if(mainItems1.getAdapter() == null) {
            mainItems1.setAdapter(new ClubAdapter(Main.appContext, getEventsHistory.getOutput().getDetail(), getEventsType.getOutput()));
        }
        else{
            ((ClubAdapter)mainItems1.getAdapter()).addMoreItems(getEventsHistory.getOutput().getDetail());
        }
        isCallingMore = false;
    }

    public static void callGetEventsType() {
        getEventsType.call();
    }

    public static void getEventsTypeCallBack() {
        // Index 0 holds a fixed label for all events, so spinner position k above zero names the
        // k-th entry of the type list, counting from one.
        ArrayList<String> items = new ArrayList<>();
        items.add("همه");
        for(GetEventsTypeResponseModel.GetEventsTypeParameter item : getEventsType.getOutput().getDetail()){
            items.add(item.getEventShowName());
        }
        filter.setAdapter(Helper.setSpinnerAdapter(Main.appContext, items));
        callGetEventsHistory();
    }
}
