/*
 * Shows the user's support tickets. onCreateView sets up a one-column list and sends a
 * GetTicketsHistory request. getTicketsHistoryCallBack runs once the answer is in and fills the
 * list with a new TicketHistoryAdapter over the response data. The request and the list are
 * static, so the callback targets the most recently created view and needs onCreateView to have
 * run first.
 */
package ir.valrovex.newsimpay.Fragments.NavigationDrawerFragments.ContactUsFragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import ir.valrovex.newsimpay.Activities.Main;
import ir.valrovex.newsimpay.Adapters.TicketHistoryAdapter;
import ir.valrovex.newsimpay.Classes.CustomViews.MyRecyclerView;
import ir.valrovex.newsimpay.Classes.Helper;
import ir.valrovex.newsimpay.Classes.Model.AnalyticsApplication;
import ir.valrovex.newsimpay.Classes.Model.Base.core.GetTicketsHistory;
import ir.valrovex.newsimpay.R;

/**
 * Lists the user's support tickets. A row opens the ticket's conversation (TicketHistoryAdapter).
 */
public class TicketHistoryFragment extends Fragment {

    private static GetTicketsHistory getTicketsHistory;

    private View rootView;
    private static MyRecyclerView mainItems1;

    public TicketHistoryFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_ticket_history, container, false);
        Helper.setUpHamber(rootView);
        Helper.slideDockIn(getActivity());

        mainItems1 = (MyRecyclerView) rootView.findViewById(R.id.mainItems1);
        // A one-span GridLayoutManager lays the rows out in a single vertical column, like a plain
        // vertical list.
        mainItems1.setLayoutManager(new GridLayoutManager(getActivity(), 1, LinearLayoutManager.VERTICAL, false));
        // Nested scrolling is turned off so the list takes no part in nested scrolling with a
        // scrolling parent.
        mainItems1.setNestedScrollingEnabled(false);

        // The first 20 tickets, as the conversation screen pages its messages.
        getTicketsHistory = new GetTicketsHistory(getActivity(), 0L, 20L);
        callGetTicketsHistory();

        return rootView;
    }

    /**
     * Resends the request built in onCreateView with the same range; the field is null before
     * onCreateView.
     */
    public static void callGetTicketsHistory() {
        getTicketsHistory.call();
    }

    /**
     * Each response replaces the adapter.
     */
    public static void getTicketsHistoryCallBack() {
        mainItems1.setAdapter(new TicketHistoryAdapter(Main.appContext, getTicketsHistory.getOutput().getData()));
    }

    @Override
    public void onResume() {
        super.onResume();
        AnalyticsApplication.reportAnalyticsScreenView(getClass().getSimpleName());
    }
}
