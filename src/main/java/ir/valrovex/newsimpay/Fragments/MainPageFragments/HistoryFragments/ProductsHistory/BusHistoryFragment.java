/*
 * Loads purchase history filtered by the value 2, twenty rows per request. onCreateView sends the
 * first request at offset 0 and listens to the NestedScrollView; when the bottom is reached and
 * the previous response reports more rows, a new request uses the current row count as offset.
 * getPurchaseHistoryCallBack puts the first page in a new adapter, appends later ones, and clears
 * isCallingMore so only one page request is open at a time. The list and the request are static,
 * shared with that callback.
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
import ir.valrovex.newsimpay.Adapters.BusHistoryAdapter;
import ir.valrovex.newsimpay.Classes.CustomViews.MyRecyclerView;
import ir.valrovex.newsimpay.Classes.Model.AnalyticsApplication;
import ir.valrovex.newsimpay.Classes.Model.Base.core.GetPurchaseHistory;
import ir.valrovex.newsimpay.R;

import java.util.Date;

public class BusHistoryFragment extends Fragment {

    private View rootView;

    private static MyRecyclerView mainItems;

    private static GetPurchaseHistory getPurchaseHistory;

    /**
     * True between sending a next-page request and its callback; blocks further requests from
     * scroll events meanwhile.
     */
    private static boolean isCallingMore = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment.
        rootView = inflater.inflate(R.layout.fragment_common_history_layout, container, false);

        // Fixed start Date, page size 20, offset 0, the value 2, and now as end. Sent before
        // mainItems is assigned; the callback's null check covers a reply with no list.
        getPurchaseHistory = new GetPurchaseHistory(getActivity(),new Date(1104537600000l), 20l, 0l, 2l ,new Date() );
        callGetPurchaseHistory();

        mainItems = (MyRecyclerView) rootView.findViewById(R.id.mainItems);
        mainItems.setLayoutManager(new GridLayoutManager(getActivity(), 1, GridLayoutManager.VERTICAL, false));
        mainItems.setNestedScrollingEnabled(false);

        final NestedScrollView nestedScrollView = (NestedScrollView) rootView.findViewById(R.id.nestedScrollView);

        nestedScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {

                View view = nestedScrollView.getChildAt(nestedScrollView.getChildCount() - 1);

                // How far the content's bottom lies below the viewport: child bottom 3000, height
                // 1000 and scrollY 2000 give 0, so a page loads.
                int diff = (view.getBottom() - (nestedScrollView.getHeight() + nestedScrollView.getScrollY()));

                // Load the next page once the bottom is reached.
                if (diff <= 0){
                    // hasMore is taken from the last response received.
                    if (!isCallingMore && getPurchaseHistory.getOutput().getHasMore()) {

                        isCallingMore = true;

                        // Offset is the layout manager's child count: with 40 rows laid out the
                        // request starts at 40. The new static request is the one the callback
                        // reads.
                        getPurchaseHistory = new GetPurchaseHistory(getActivity(),new Date(1104537600000l), 20l, (long)mainItems.getLayoutManager().getChildCount(), 2l ,new Date() );
                        callGetPurchaseHistory();

                    }
                }

            }
        });

        return rootView;
    }

    public static void callGetPurchaseHistory() {
        getPurchaseHistory.call(2);
    }

    /**
     * Clears isCallingMore even without a list, so a later view can still page.
     */
    public static void getPurchaseHistoryCallBack() {
        if (mainItems == null) {
            isCallingMore = false;
            return;
        }

        // First page creates the adapter; later pages are appended to it.
        if (mainItems.getAdapter() == null) {
            mainItems.setAdapter(new BusHistoryAdapter(Main.appContext, getPurchaseHistory.getOutput().getGetPurchaseHistoryDetail()));
        }
        else {
            ((BusHistoryAdapter)mainItems.getAdapter()).addMoreItems(getPurchaseHistory.getOutput().getGetPurchaseHistoryDetail());
        }

        isCallingMore = false;

    }

    @Override
    public void onResume() {
        super.onResume();

        AnalyticsApplication.reportAnalyticsScreenView(getClass().getSimpleName());

    }

    @Override
    public void onDestroyView() {
        // Clears the static list only if it still holds this view's list, so a newer instance
        // keeps its own.
        if (mainItems == rootView.findViewById(R.id.mainItems)) {
            mainItems = null;
        }
        super.onDestroyView();
    }
}
