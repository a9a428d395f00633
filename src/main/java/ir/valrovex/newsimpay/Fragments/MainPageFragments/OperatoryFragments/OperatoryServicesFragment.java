/*
 * Inflates the operatory services screen, sets up the header and dock through Helper, and shows
 * the OperatoryServicesItemsAdapter items in a single-column list. The adapter receives only the
 * activity, so no data is passed in from here.
 */
package ir.valrovex.newsimpay.Fragments.MainPageFragments.OperatoryFragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import ir.valrovex.newsimpay.Adapters.OperatoryServicesItemsAdapter;
import ir.valrovex.newsimpay.Classes.CustomViews.MyRecyclerView;
import ir.valrovex.newsimpay.Classes.Helper;
import ir.valrovex.newsimpay.Classes.Model.AnalyticsApplication;
import ir.valrovex.newsimpay.R;

public class OperatoryServicesFragment extends Fragment {

    private MyRecyclerView operatoryItems;

    private View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_operatory_services, container, false);

        Helper.setUpHamber(rootView);
        Helper.slideDockIn(getActivity());

        operatoryItems = (MyRecyclerView) rootView.findViewById(R.id.mainItems1);
        // Span count 1 with vertical orientation gives one item per row. Nested scrolling is off,
        // so an enclosing scrolling parent does the scrolling.
        operatoryItems.setLayoutManager(new GridLayoutManager(getActivity(), 1, LinearLayoutManager.VERTICAL, false));
        operatoryItems.setNestedScrollingEnabled(false);
        operatoryItems.setAdapter(new OperatoryServicesItemsAdapter(getActivity()));

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        AnalyticsApplication.reportAnalyticsScreenView(getClass().getSimpleName());
    }

}
