/*
 * Shows the culture screen as a single-column list whose rows come from CultureItemsAdapter.
 * onCreateView inflates the layout, runs Helper.setUpHamber and Helper.slideDockIn, then sets up
 * the list. onResume reports a screen view.
 */
package ir.valrovex.newsimpay.Fragments.MainPageFragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import ir.valrovex.newsimpay.Adapters.CultureItemsAdapter;
import ir.valrovex.newsimpay.Classes.CustomViews.MyRecyclerView;
import ir.valrovex.newsimpay.Classes.Helper;
import ir.valrovex.newsimpay.Classes.Model.AnalyticsApplication;
import ir.valrovex.newsimpay.R;

public class CultureFragment extends Fragment {

    private View rootView;

    MyRecyclerView mainItems1;

    public CultureFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_culture, container, false);
        Helper.setUpHamber(rootView);
        Helper.slideDockIn(getActivity());
        mainItems1 = (MyRecyclerView) rootView.findViewById(R.id.mainItems1);
        // A vertical GridLayoutManager with a single span lays rows out as a simple list, and
        // nested scrolling is disabled on it.
        mainItems1.setLayoutManager(new GridLayoutManager(getActivity(), 1, LinearLayoutManager.VERTICAL, false));
        mainItems1.setNestedScrollingEnabled(false);
        mainItems1.setAdapter(new CultureItemsAdapter(getActivity()));
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Sends the simple class name, here CultureFragment, as the screen name on every resume.
        AnalyticsApplication.reportAnalyticsScreenView(getClass().getSimpleName());
    }
}
