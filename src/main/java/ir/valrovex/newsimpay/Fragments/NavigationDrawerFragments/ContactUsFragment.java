/*
 * Builds the contact-us screen. The layout is inflated, the header button and dock are set up
 * through Helper, and a one-column list is filled from ContactUsAdapter. Each time the screen
 * resumes, it reports a screen view and asks Helper to remove the product navigation drawer.
 */
package ir.valrovex.newsimpay.Fragments.NavigationDrawerFragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import ir.valrovex.newsimpay.Adapters.ContactUsAdapter;
import ir.valrovex.newsimpay.Classes.Helper;
import ir.valrovex.newsimpay.Classes.Model.AnalyticsApplication;
import ir.valrovex.newsimpay.R;

public class ContactUsFragment extends Fragment {

    private RecyclerView contactUsItems;

    private View rootView;
    private ImageView hamber;
    private Animation slideInBottom;
    private RelativeLayout dock;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_contact_us, container, false);

        Helper.setUpHamber(rootView);
        Helper.slideDockIn(getActivity());
        contactUsItems = (RecyclerView) rootView.findViewById(R.id.contactUsItems);
        // A GridLayoutManager with a span count of 1 and vertical orientation lays the items out
        // as a single column, the same as a plain vertical list.
        contactUsItems.setLayoutManager(new GridLayoutManager(getActivity(), 1, RecyclerView.VERTICAL, false));
        contactUsItems.setNestedScrollingEnabled(false);
        contactUsItems.setAdapter(new ContactUsAdapter(getActivity()));

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The simple class name is the label that is reported, so renaming the class changes the
        // name recorded for this screen.
        AnalyticsApplication.reportAnalyticsScreenView(getClass().getSimpleName());

        // This runs on every resume, including a return from the back stack, not only when the
        // screen is first created.
        Helper.removeProductNavigationDrawer();
    }
}
