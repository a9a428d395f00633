/*
 * Loads purchase history in pages from GetPurchaseHistory requests made with the value 100 and
 * shows it as a scrolling list. The view setup sends page one, then a scroll listener asks for the
 * next page when the end of the content comes into view and the last response says more remain.
 * Each response reaches the static callback, which sets up the adapter once and appends rows after
 * that. Request, list and flag are static so the callback can use them directly.
 */
package ir.valrovex.newsimpay.Fragments.MainPageFragments.HistoryFragments.ProductsHistory;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import ir.valrovex.newsimpay.Activities.Main;
import ir.valrovex.newsimpay.Adapters.XPinHistoryAdapter;
import ir.valrovex.newsimpay.Classes.CustomViews.MyRecyclerView;
import ir.valrovex.newsimpay.Classes.Model.AnalyticsApplication;
import ir.valrovex.newsimpay.Classes.Model.Base.core.GetPurchaseHistory;
import ir.valrovex.newsimpay.R;

import java.util.Date;

public class XPinHistoryFragment extends Fragment {

    private static GetPurchaseHistory getPurchaseHistory;
    private static MyRecyclerView mainItems;
    /**
     * Blocks new scroll-started requests until getPurchaseHistoryCallBack has handled the pending
     * one.
     */
    private static boolean isCallingMore = false;

    private View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_common_history_layout, container, false);
        // The first request passes 0 in the fourth position, while paging passes the number of
        // rows the layout manager holds.
        getPurchaseHistory = new GetPurchaseHistory(getActivity(), new Date(1104537600000L), 20L, 0L, 100L, new Date());
        callGetPurchaseHistory();
        mainItems = (MyRecyclerView) rootView.findViewById(R.id.mainItems);
        mainItems.setLayoutManager(new GridLayoutManager(getActivity(), 1, LinearLayoutManager.VERTICAL, false));
        // Scroll position comes from the surrounding NestedScrollView and not from the list
        // itself.
        mainItems.setNestedScrollingEnabled(false);
        final NestedScrollView nestedScrollView = (NestedScrollView) rootView.findViewById(R.id.nestedScrollView);
        nestedScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                View view = nestedScrollView.getChildAt(nestedScrollView.getChildCount() - 1);
                // E.g. bottom 2400, height 900 and scrollY 1500 give 0, so a page loads, and
                // scrollY 1400 gives 100, so nothing happens.
                int distanceToEnd = (view.getBottom() - (nestedScrollView.getHeight() + nestedScrollView.getScrollY()));
                if (distanceToEnd <= 0 && !isCallingMore && getPurchaseHistory.getOutput().getHasMore()) {
                    isCallingMore = true;
                    // Replaces the held request so the callback reads this page and the next check
                    // uses its hasMore.
                    getPurchaseHistory = new GetPurchaseHistory(getActivity(), new Date(1104537600000L), 20L, Long.valueOf(mainItems.getLayoutManager().getChildCount()), 100L, new Date());
                    callGetPurchaseHistory();
                }
            }
        });
        return rootView;
    }


    public static void callGetPurchaseHistory() {
        // Sends the request now stored in the static field, with the same 100 used to build it.
        getPurchaseHistory.call(100);
    }

    public static void getPurchaseHistoryCallBack() {
        // No list is attached, so the flag is cleared and the result is dropped.
        if (mainItems == null) {
            isCallingMore = false;
            return;
        }
        // The first result creates the adapter and later results are appended so the list grows
        // page by page.
        if (mainItems.getAdapter() == null)
            mainItems.setAdapter(new XPinHistoryAdapter(Main.appContext, getPurchaseHistory.getOutput().getGetPurchaseHistoryDetail()));
        else
            ((XPinHistoryAdapter) mainItems.getAdapter()).addMoreItems(getPurchaseHistory.getOutput().getGetPurchaseHistoryDetail());
        isCallingMore = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        AnalyticsApplication.reportAnalyticsScreenView(this.getClass().getSimpleName());
    }

    @Override
    public void onDestroyView() {
        // Releases the shared list only when it is still this instance's own view.
        if (mainItems == rootView.findViewById(R.id.mainItems)) {
            mainItems = null;
        }
        super.onDestroyView();
    }
}
