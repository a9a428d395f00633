/*
 * Shows a paged list of purchase history, built from GetPurchaseHistory requests made with the
 * value 12. Creating the view starts the first request and sets a scroll listener that starts
 * another request when the bottom of the content is reached. The static callback then builds the
 * adapter from the first result or appends later results to it. The request, the list and the
 * loading flag are static, so the callback reaches them without an instance.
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
import ir.valrovex.newsimpay.Adapters.USSDBillsHistoryAdapter;
import ir.valrovex.newsimpay.Classes.CustomViews.MyRecyclerView;
import ir.valrovex.newsimpay.Classes.Model.AnalyticsApplication;
import ir.valrovex.newsimpay.Classes.Model.Base.core.GetPurchaseHistory;
import ir.valrovex.newsimpay.R;

import java.util.Date;

public class USSDBillHistoryFragment extends Fragment {

    private static GetPurchaseHistory getPurchaseHistory;
    private static MyRecyclerView mainItems;
    /**
     * Set when the scroll listener starts a request and cleared on both paths of the callback, so
     * no new page is asked for while one is pending.
     */
    private static boolean isCallingMore = false;

    private View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_common_history_layout, container, false);
        // First page: 0 goes in the fourth position, where later pages pass the number of rows
        // already shown.
        getPurchaseHistory = new GetPurchaseHistory(getActivity(), new Date(1104537600000L), 20L, 0L, 12L, new Date());
        callGetPurchaseHistory();
        mainItems = (MyRecyclerView) rootView.findViewById(R.id.mainItems);
        mainItems.setLayoutManager(new GridLayoutManager(getActivity(), 1, LinearLayoutManager.VERTICAL, false));
        // Scrolling is left to the enclosing NestedScrollView, whose listener below drives paging.
        mainItems.setNestedScrollingEnabled(false);

        final NestedScrollView nestedScrollView = (NestedScrollView) rootView.findViewById(R.id.nestedScrollView);
        nestedScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                View view = nestedScrollView.getChildAt(nestedScrollView.getChildCount() - 1);
                // Pixels of content left below the visible area, e.g. last child bottom 2000,
                // height 800 and scrollY 1200 give 0 and trigger a load, while scrollY 1100 gives
                // 100 and does not.
                int distanceToEnd = (view.getBottom() - (nestedScrollView.getHeight() + nestedScrollView.getScrollY()));
                if (distanceToEnd <= 0 && !isCallingMore && getPurchaseHistory.getOutput().getHasMore()) {
                    isCallingMore = true;
                    // The held request is replaced, so the callback reads only the newest page's
                    // output.
                    getPurchaseHistory = new GetPurchaseHistory(getActivity(), new Date(1104537600000L), 20L, Long.valueOf(mainItems.getLayoutManager().getChildCount()), 12L, new Date());
                    callGetPurchaseHistory();
                }
            }
        });
        return rootView;
    }


    public static void callGetPurchaseHistory() {
        getPurchaseHistory.call(12);
    }

    public static void getPurchaseHistoryCallBack() {
        // Null before the list is looked up or after onDestroyView; the flag is still reset so
        // later scrolls can load again.
        if (mainItems == null) {
            isCallingMore = false;
            return;
        }
        // The first response creates the adapter, and each later one is appended through
        // addMoreItems, so rows build up across pages.
        if (mainItems.getAdapter() == null)
            mainItems.setAdapter(new USSDBillsHistoryAdapter(Main.appContext, getPurchaseHistory.getOutput().getGetPurchaseHistoryDetail()));
        else
            ((USSDBillsHistoryAdapter) mainItems.getAdapter()).addMoreItems(getPurchaseHistory.getOutput().getGetPurchaseHistoryDetail());
        isCallingMore = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        AnalyticsApplication.reportAnalyticsScreenView(this.getClass().getSimpleName());
    }

    @Override
    public void onDestroyView() {
        // Clears the shared field only if it still points at this instance's list, so a list set
        // by a newer instance is kept.
        if (mainItems == rootView.findViewById(R.id.mainItems)) {
            mainItems = null;
        }
        super.onDestroyView();
    }
}
