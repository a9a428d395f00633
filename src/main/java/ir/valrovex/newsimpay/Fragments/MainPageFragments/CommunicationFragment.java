/*
 * Shows the communication screen as a single-column list filled by CommunicationItemsAdapter.
 * onCreateView inflates the layout, calls Helper.setUpHamber and Helper.slideDockIn, then wires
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

import ir.valrovex.newsimpay.Adapters.CommunicationItemsAdapter;
import ir.valrovex.newsimpay.Classes.CustomViews.MyRecyclerView;
import ir.valrovex.newsimpay.Classes.Helper;
import ir.valrovex.newsimpay.Classes.Model.AnalyticsApplication;
import ir.valrovex.newsimpay.R;

public class CommunicationFragment extends Fragment {

    private View rootView;

    MyRecyclerView mainItems1;

    public CommunicationFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_communication, container, false);
        Helper.setUpHamber(rootView);
        Helper.slideDockIn(getActivity());
        mainItems1 = (MyRecyclerView) rootView.findViewById(R.id.mainItems1);
        // One span in a vertical GridLayoutManager behaves like a plain vertical list; nested
        // scrolling is turned off for the list.
        mainItems1.setLayoutManager(new GridLayoutManager(getActivity(), 1, LinearLayoutManager.VERTICAL, false));
        mainItems1.setNestedScrollingEnabled(false);
        mainItems1.setAdapter(new CommunicationItemsAdapter(getActivity()));
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The simple class name, here CommunicationFragment, becomes the reported screen name each
        // time the fragment resumes.
        AnalyticsApplication.reportAnalyticsScreenView(getClass().getSimpleName());
    }
}
