/*
 * Shows the operatory screen as a single-column list built by OperatoryItemsAdapter. onCreateView
 * inflates the layout, calls Helper.setUpHamber and Helper.slideDockIn, then sets up the list. The
 * list is found under the same mainItems1 id used by the other list screens. onResume reports a
 * screen view.
 */
package ir.valrovex.newsimpay.Fragments.MainPageFragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import ir.valrovex.newsimpay.Adapters.OperatoryItemsAdapter;
import ir.valrovex.newsimpay.Classes.CustomViews.MyRecyclerView;
import ir.valrovex.newsimpay.Classes.Helper;
import ir.valrovex.newsimpay.Classes.Model.AnalyticsApplication;
import ir.valrovex.newsimpay.R;

public class OperatoryFragment extends Fragment {

    private View rootView;

    /**
     * Held per instance, and each onCreateView replaces it with the newest view.
     */
    private MyRecyclerView operatoryItems;

    public OperatoryFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_operatory, container, false);
        Helper.setUpHamber(rootView);
        Helper.slideDockIn(getActivity());
        operatoryItems = (MyRecyclerView) rootView.findViewById(R.id.mainItems1);
        // One span in a vertical GridLayoutManager yields a plain one-column list, and nested
        // scrolling is disabled for it.
        operatoryItems.setLayoutManager(new GridLayoutManager(getActivity(), 1, LinearLayoutManager.VERTICAL, false));
        operatoryItems.setNestedScrollingEnabled(false);
        operatoryItems.setAdapter(new OperatoryItemsAdapter(getActivity()));
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Sends the simple class name, here OperatoryFragment, as the screen name on every resume.
        AnalyticsApplication.reportAnalyticsScreenView(getClass().getSimpleName());
    }
}
