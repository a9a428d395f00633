/*
 * Shows a single-column list whose items come from TravelItemsAdapter, inside a layout prepared by
 * the same Helper calls as the other main-page screens. Besides building the view, it only reports
 * a screen view on every resume.
 */
package ir.valrovex.newsimpay.Fragments.MainPageFragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import ir.valrovex.newsimpay.Adapters.TravelItemsAdapter;
import ir.valrovex.newsimpay.Classes.CustomViews.MyRecyclerView;
import ir.valrovex.newsimpay.Classes.Helper;
import ir.valrovex.newsimpay.Classes.Model.AnalyticsApplication;
import ir.valrovex.newsimpay.R;

public class TravelFragment extends Fragment {

    private View rootView;
    private MyRecyclerView mainItems1;

    public TravelFragment() {
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_travel, container, false);

        Helper.setUpHamber(rootView);
        Helper.slideDockIn(getActivity());

        mainItems1 = (MyRecyclerView) rootView.findViewById(R.id.mainItems1);
        mainItems1.setLayoutManager(new GridLayoutManager(getActivity(), 1, GridLayoutManager.VERTICAL, false));
        mainItems1.setNestedScrollingEnabled(false);
        // The adapter gets the activity as context and no data from this fragment.
        mainItems1.setAdapter(new TravelItemsAdapter(getActivity()));

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // getSimpleName reports the class name, here TravelFragment, as the screen name each time
        // the fragment resumes.
        AnalyticsApplication.reportAnalyticsScreenView(this.getClass().getSimpleName());
    }
}
