/*
 * Lists purchase history page by page from GetPurchaseHistory requests made with the value 9. The
 * first request is sent while the view is built. After that, a scroll listener sends a new one
 * each time the user scrolls to the end and the last response said more data exists. A static
 * callback turns each response into rows, creating the adapter once and appending afterwards. The
 * shared static fields let that callback work without a fragment reference.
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
import ir.valrovex.newsimpay.Adapters.USSDHistoryAdapter;
import ir.valrovex.newsimpay.Classes.CustomViews.MyRecyclerView;
import ir.valrovex.newsimpay.Classes.Model.AnalyticsApplication;
import ir.valrovex.newsimpay.Classes.Model.Base.core.GetPurchaseHistory;
import ir.valrovex.newsimpay.R;

import java.util.Date;

public class USSDHistoryFragment extends Fragment {

    private static GetPurchaseHistory getPurchaseHistory;
    private static MyRecyclerView mainItems;
    /**
     * Guards the scroll listener against sending a second request before the callback has handled
     * the first.
     */
    private static boolean isCallingMore = false;

    private View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_common_history_layout, container, false);
        // The initial request uses 0 in the fourth argument, and later ones use the count of rows
        // already on screen.
        getPurchaseHistory = new GetPurchaseHistory(getActivity(), new Date(1104537600000L), 20L, 0L, 9L, new Date());
        callGetPurchaseHistory();
        mainItems = (MyRecyclerView) rootView.findViewById(R.id.mainItems);
        mainItems.setLayoutManager(new GridLayoutManager(getActivity(), 1, LinearLayoutManager.VERTICAL, false));
        // The list does not scroll itself, so scroll events come from the NestedScrollView around
        // it.
        mainItems.setNestedScrollingEnabled(false);
        final NestedScrollView nestedScrollView = (NestedScrollView) rootView.findViewById(R.id.nestedScrollView);
        nestedScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                View view = nestedScrollView.getChildAt(nestedScrollView.getChildCount() - 1);
                // Example: last child bottom 1500, viewport height 600, scrollY 900 gives 0, so
                // paging fires, and scrollY 850 gives 50, so it waits.
                int distanceToEnd = (view.getBottom() - (nestedScrollView.getHeight() + nestedScrollView.getScrollY()));
                // All three must hold: the end was reached, no scroll-started load is pending, and
                // the previous response reported more items.
                if (distanceToEnd <= 0 && !isCallingMore && getPurchaseHistory.getOutput().getHasMore()) {
                    isCallingMore = true;
                    // Overwrites the static request so getPurchaseHistoryCallBack reads the new
                    // page.
                    getPurchaseHistory = new GetPurchaseHistory(getActivity(), new Date(1104537600000L), 20L, Long.valueOf(mainItems.getLayoutManager().getChildCount()), 9L, new Date());
                    callGetPurchaseHistory();
                }
            }
        });
        return rootView;
    }


    public static void callGetPurchaseHistory() {
        // Sends whichever request the static field holds at the moment, with the same 9 it was
        // built with.
        getPurchaseHistory.call(9);
    }

    public static void getPurchaseHistoryCallBack() {
        // With no list to fill, the flag is still cleared so the next scroll to the end can
        // request again.
        if (mainItems == null) {
            isCallingMore = false;
            return;
        }
        // No adapter yet means this is the first page, and otherwise the rows are added to the
        // existing adapter.
        if (mainItems.getAdapter() == null)
            mainItems.setAdapter(new USSDHistoryAdapter(Main.appContext, getPurchaseHistory.getOutput().getGetPurchaseHistoryDetail()));
        else
            ((USSDHistoryAdapter) mainItems.getAdapter()).addMoreItems(getPurchaseHistory.getOutput().getGetPurchaseHistoryDetail());
        isCallingMore = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        AnalyticsApplication.reportAnalyticsScreenView(this.getClass().getSimpleName());
    }

    @Override
    public void onDestroyView() {
        // Only this instance's own list is released, so a newer instance's list stays in place.
        if (mainItems == rootView.findViewById(R.id.mainItems)) {
            mainItems = null;
        }
        super.onDestroyView();
    }
}
