/*
 * Shows the history screen as a single-column list backed by HistoryItemsAdapter. onCreateView
 * inflates the layout, calls Helper.setUpHamber and Helper.slideDockIn, then configures the list.
 * onResume reports a screen view.
 */
package ir.valrovex.newsimpay.Fragments.MainPageFragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import ir.valrovex.newsimpay.Adapters.HistoryItemsAdapter;
import ir.valrovex.newsimpay.Classes.CustomViews.MyRecyclerView;
import ir.valrovex.newsimpay.Classes.Helper;
import ir.valrovex.newsimpay.Classes.Model.AnalyticsApplication;
import ir.valrovex.newsimpay.R;

public class HistoryFragment extends Fragment {

    private View rootView;

    MyRecyclerView mainItems1;

    public HistoryFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_history, container, false);
        Helper.setUpHamber(rootView);
        Helper.slideDockIn(getActivity());
        mainItems1 = (MyRecyclerView) rootView.findViewById(R.id.mainItems1);
        // A single span in a vertical GridLayoutManager gives one item per row, and nested
        // scrolling is turned off for this list.
        mainItems1.setLayoutManager(new GridLayoutManager(getActivity(), 1, LinearLayoutManager.VERTICAL, false));
        mainItems1.setNestedScrollingEnabled(false);
        mainItems1.setAdapter(new HistoryItemsAdapter(getActivity()));
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reports the simple class name, here HistoryFragment, as the screen name on each resume.
        AnalyticsApplication.reportAnalyticsScreenView(getClass().getSimpleName());
    }
}
