/*
 * Shows the insurance screen as a single-column list filled by InsuranceItemsAdapter. onCreateView
 * inflates the layout, runs Helper.setUpHamber and Helper.slideDockIn, then prepares the list.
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

import ir.valrovex.newsimpay.Adapters.InsuranceItemsAdapter;
import ir.valrovex.newsimpay.Classes.CustomViews.MyRecyclerView;
import ir.valrovex.newsimpay.Classes.Helper;
import ir.valrovex.newsimpay.Classes.Model.AnalyticsApplication;
import ir.valrovex.newsimpay.R;

public class InsuranceFragment extends Fragment {

    private View rootView;

    MyRecyclerView mainItems1;

    public InsuranceFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_insurance, container, false);
        Helper.setUpHamber(rootView);
        Helper.slideDockIn(getActivity());
        mainItems1 = (MyRecyclerView) rootView.findViewById(R.id.mainItems1);
        // A vertical GridLayoutManager with one span places one item per row, and nested scrolling
        // is switched off on the list.
        mainItems1.setLayoutManager(new GridLayoutManager(getActivity(), 1, LinearLayoutManager.VERTICAL, false));
        mainItems1.setNestedScrollingEnabled(false);
        mainItems1.setAdapter(new InsuranceItemsAdapter(getActivity()));
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The simple class name, here InsuranceFragment, is reported as the screen name each time
        // the fragment resumes.
        AnalyticsApplication.reportAnalyticsScreenView(getClass().getSimpleName());
    }
}
