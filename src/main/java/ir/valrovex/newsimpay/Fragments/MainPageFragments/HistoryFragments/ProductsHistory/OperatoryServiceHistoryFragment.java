/*
 * Lists purchase history entries fetched with the code 8 and pages through them as the user
 * scrolls. onCreateView sends the first request, then attaches a scroll listener that sends the
 * next one when the bottom is reached. The static getPurchaseHistoryCallBack takes the current
 * request's output and either creates the adapter or appends to it. The recycler, request and
 * loading flag are static fields shared by all instances, which is why the callback can reach them
 * without an instance.
 */
package ir.valrovex.newsimpay.Fragments.MainPageFragments.HistoryFragments.ProductsHistory;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.GridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import ir.valrovex.newsimpay.Activities.Main;
import ir.valrovex.newsimpay.Adapters.OperatoryServiceHistoryAdapter;
import ir.valrovex.newsimpay.Classes.CustomViews.MyRecyclerView;
import ir.valrovex.newsimpay.Classes.Model.AnalyticsApplication;
import ir.valrovex.newsimpay.Classes.Model.Base.core.GetPurchaseHistory;
import ir.valrovex.newsimpay.R;

import java.util.Date;

public class OperatoryServiceHistoryFragment extends Fragment {
    /**
     * Static so that the static callback can reach it.
     */
    private static MyRecyclerView mainItems;
    private static GetPurchaseHistory getPurchaseHistory;
    private View rootView;
    private static boolean isCallingMore = false;

    public OperatoryServiceHistoryFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_common_history_layout, container, false);
        // This request and call() both use the code 8, and the Date constant is seconds turned
        // into milliseconds.
        getPurchaseHistory = new GetPurchaseHistory(getActivity(),
                new Date(1000 * 1104537600L),
                20L, 0L, 8L, new Date());
        callGetPurchaseHistory();

        mainItems = (MyRecyclerView) rootView.findViewById(R.id.mainItems);
        mainItems.setLayoutManager(new GridLayoutManager(getActivity(),
                1, GridLayoutManager.VERTICAL, false));
        // The recycler leaves scrolling to the enclosing NestedScrollView, whose listener below
        // does the paging.
        mainItems.setNestedScrollingEnabled(false);

        final NestedScrollView nestedScrollView = (NestedScrollView) rootView.findViewById(R.id.nestedScrollView);
        nestedScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView view, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                View lastChild = nestedScrollView.getChildAt(nestedScrollView.getChildCount() - 1);
                int distanceToEnd = lastChild.getBottom() - (nestedScrollView.getHeight() + nestedScrollView.getScrollY());

                // Loads only at the bottom, with no request pending and the previous reply
                // reporting more rows.
                if (distanceToEnd <= 0 && !isCallingMore && getPurchaseHistory.getOutput().getHasMore()) {
                    isCallingMore = true;
                    // Later pages pass the layout manager's current child count where the first
                    // page passed 0.
                    getPurchaseHistory = new GetPurchaseHistory(getActivity(),
                            new Date(1000 * 1104537600L), 20L,
                            (long) mainItems.getLayoutManager().getChildCount(), 8L, new Date());
                    callGetPurchaseHistory();
                }
            }
        });
        return rootView;
    }

    public static void callGetPurchaseHistory() {
        getPurchaseHistory.call(8);
    }

    public static void getPurchaseHistoryCallBack() {
        if (mainItems == null) {
            isCallingMore = false;
            return;
        }
        // The first batch creates the adapter; each later batch is appended to it.
        if (mainItems.getAdapter() == null) {
            mainItems.setAdapter(new OperatoryServiceHistoryAdapter(Main.appContext,
                    getPurchaseHistory.getOutput().getGetPurchaseHistoryDetail()));
        } else {
            ((OperatoryServiceHistoryAdapter) mainItems.getAdapter()).
                    addMoreItems(getPurchaseHistory.getOutput().getGetPurchaseHistoryDetail());
        }
        isCallingMore = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        AnalyticsApplication.reportAnalyticsScreenView(this.getClass().getSimpleName());
    }

    @Override
    public void onDestroyView() {
        // A newer instance may own the static recycler by now, so only this fragment's own view is
        // dropped.
        if (mainItems == rootView.findViewById(R.id.mainItems)) {
            mainItems = null;
        }
        super.onDestroyView();
    }
}
