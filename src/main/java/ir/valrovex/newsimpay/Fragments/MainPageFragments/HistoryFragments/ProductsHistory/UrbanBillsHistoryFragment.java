/*
 * Keeps an endless-scroll list of purchase history built from GetPurchaseHistory requests made
 * with the value 5. onCreateView sends the first request and hooks a scroll listener that requests
 * the next page at the bottom of the content. Results come back through the static
 * getPurchaseHistoryCallBack, which fills a new adapter or extends the current one. A static flag
 * stops the listener from sending overlapping page requests.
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
import ir.valrovex.newsimpay.Adapters.UrbanBillsHistoryAdapter;
import ir.valrovex.newsimpay.Classes.CustomViews.MyRecyclerView;
import ir.valrovex.newsimpay.Classes.Model.AnalyticsApplication;
import ir.valrovex.newsimpay.Classes.Model.Base.core.GetPurchaseHistory;
import ir.valrovex.newsimpay.R;

import java.util.Date;

public class UrbanBillsHistoryFragment extends Fragment {

    private static GetPurchaseHistory getPurchaseHistory;
    private static MyRecyclerView mainItems;
    /**
     * True from the moment a scroll-triggered request is sent until the callback finishes, on
     * either of its paths.
     */
    private static boolean isCallingMore = false;

    private View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_common_history_layout, container, false);
        // 0 in the fourth argument marks the first page, and paging replaces it with the number of
        // rows held by the layout manager.
        getPurchaseHistory = new GetPurchaseHistory(getActivity(), new Date(1104537600000L), 20L, 0L, 5L, new Date());
        callGetPurchaseHistory();
        mainItems = (MyRecyclerView) rootView.findViewById(R.id.mainItems);
        mainItems.setLayoutManager(new GridLayoutManager(getActivity(), 1, LinearLayoutManager.VERTICAL, false));
        // Nested scrolling is off so the outer NestedScrollView scrolls and reports the position
        // used below.
        mainItems.setNestedScrollingEnabled(false);

        final NestedScrollView nestedScrollView = (NestedScrollView) rootView.findViewById(R.id.nestedScrollView);
        nestedScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                View view = nestedScrollView.getChildAt(nestedScrollView.getChildCount() - 1);
                // Zero or less means the bottom is visible, e.g. bottom 3000, height 1000 and
                // scrollY 2000 give 0, and scrollY 1900 gives 100.
                int distanceToEnd = (view.getBottom() - (nestedScrollView.getHeight() + nestedScrollView.getScrollY()));
                if (distanceToEnd <= 0 && !isCallingMore && getPurchaseHistory.getOutput().getHasMore()) {
                    isCallingMore = true;
                    // The new request takes the place of the old one, so the callback and the next
                    // hasMore check read this page.
                    getPurchaseHistory = new GetPurchaseHistory(getActivity(), new Date(1104537600000L), 20L, Long.valueOf(mainItems.getLayoutManager().getChildCount()), 5L, new Date());
                    callGetPurchaseHistory();
                }
            }
        });
        return rootView;
    }


    public static void callGetPurchaseHistory() {
        getPurchaseHistory.call(5);
    }

    public static void getPurchaseHistoryCallBack() {
        // The list is gone or not yet set, so only the loading flag is reset.
        if (mainItems == null) {
            isCallingMore = false;
            return;
        }
        // Creates the adapter on the first result and otherwise appends through addMoreItems so
        // earlier rows stay.
        if (mainItems.getAdapter() == null)
            mainItems.setAdapter(new UrbanBillsHistoryAdapter(Main.appContext, getPurchaseHistory.getOutput().getGetPurchaseHistoryDetail()));
        else
            ((UrbanBillsHistoryAdapter) mainItems.getAdapter()).addMoreItems(getPurchaseHistory.getOutput().getGetPurchaseHistoryDetail());
        isCallingMore = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        AnalyticsApplication.reportAnalyticsScreenView(this.getClass().getSimpleName());
    }

    @Override
    public void onDestroyView() {
        // Only clears the shared list if it is this instance's view, so a newer instance that
        // already set its own is untouched.
        if (mainItems == rootView.findViewById(R.id.mainItems)) {
            mainItems = null;
        }
        super.onDestroyView();
    }
}
