/*
 * Builds one operator's service screen. The layout is inflated, Helper.setUpHamber gets the root
 * view and Helper.slideDockIn gets the activity, and the mainItems1 list is then given a new item
 * adapter. Each time the fragment resumes, a screen view is logged. Nothing but view references is
 * stored, so a recreated view gets a new adapter.
 */
package ir.valrovex.newsimpay.Fragments.MainPageFragments.OperatoryFragments.OperatoryServicesFragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import ir.valrovex.newsimpay.Adapters.IrancellOperatoryItemsAdapter;
import ir.valrovex.newsimpay.Classes.CustomViews.MyRecyclerView;
import ir.valrovex.newsimpay.Classes.Helper;
import ir.valrovex.newsimpay.Classes.Model.AnalyticsApplication;
import ir.valrovex.newsimpay.R;

public class IrancellOperatoryFragment extends Fragment {

    private View rootView;
    private MyRecyclerView mainItems1;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_operatory_irancell, container, false);
        Helper.setUpHamber(rootView);
        Helper.slideDockIn(getActivity());

        mainItems1 = (MyRecyclerView) rootView.findViewById(R.id.mainItems1);
        mainItems1.setLayoutManager(new GridLayoutManager(getActivity(), 1, GridLayoutManager.VERTICAL, false));
        // With nested scrolling off, the list does not send its scroll as nested scroll to an
        // enclosing scrolling parent.
        mainItems1.setNestedScrollingEnabled(false);
        mainItems1.setAdapter(new IrancellOperatoryItemsAdapter(getActivity()));

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Fires on every resume, so returning to this screen logs another view under the class's
        // simple name.
        AnalyticsApplication.reportAnalyticsScreenView(this.getClass().getSimpleName());
    }
}
