/*
 * Runs a flight search and lays out its result as tabs. newInstance stores the request and packs
 * its input and the chosen airport names, read from PlaneTicketFragment's spinners, into
 * arguments. onCreateView rebuilds the request from that input and binds an empty pager; when an
 * animation of the fragment ends, the request is sent. The static callback then fills the header,
 * rebuilds the tabs from the outbound and return lists, and selects the last tab. Views, adapter
 * and request are static fields, which is how the static call and callback reach them.
 */
package ir.valrovex.newsimpay.Fragments.MainPageFragments.TravelFragments.PlaneFragments;

import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.google.gson.Gson;

import ir.valrovex.newsimpay.Classes.Helper;
import ir.valrovex.newsimpay.Classes.Model.AnalyticsApplication;
import ir.valrovex.newsimpay.Classes.Model.Base.airplaneticket.GetServicesListAirPlane;
import ir.valrovex.newsimpay.Classes.Model.Response.airplaneticket.GetServicesListAirPlaneResponseModel;
import ir.valrovex.newsimpay.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Flight search results: a header with route and dates above a pager with an outbound tab and,
 * when present, a return tab. The search request comes through newInstance in a static field and
 * is sent once the enter animation ends; its search input and the route's airport names also go
 * into the fragment's arguments, from which onCreateView builds them again, also after the system
 * recreates the fragment. saleKey, the two identifiers and the search input's passenger counts
 * are read by PlanePassengersTicketsFragment.
 */
public class PlaneResultFragment extends Fragment {
    /**
     * Replaced with an empty adapter at each animation end; the search callback adds pages to it
     * and binds it to the pager.
     */
    private static ViewPagerAdapter adapter;
    public static ViewPager viewPager;
    private static TabLayout tabLayout;

    private static View rootView;
    private static Context context;
    private static FragmentManager fragmentManager;
    /**
     * Package-private so PlanePassengersTicketsFragment can read the search input's passenger
     * counts.
     */
    static GetServicesListAirPlane getServicesListAirPlane;

    private static TextView source;
    private static TextView destination;
    private static TextView goDate;
    private static TextView returnDate;
    /**
     * Set from the search output in getServicesListAirPlaneCallBack and later passed to the
     * payment page.
     */
    public static String saleKey;
    public static String goUniqueIdentifier;
    public static String returnUniqueIdentifier;
    private static String sourceName;
    private static String destinationName;

    public static PlaneResultFragment newInstance(GetServicesListAirPlane getServicesListAirPlane) {
        PlaneResultFragment planeResultFragment=new PlaneResultFragment();
        PlaneResultFragment.getServicesListAirPlane=getServicesListAirPlane;
        Bundle args = new Bundle();
        args.putString("input", new Gson().toJson(getServicesListAirPlane.getInput()));
        // Reads the selected spinner positions of PlaneTicketFragment, so its airport lists and
        // spinners must be filled when this runs.
        args.putString("source", PlaneTicketFragment.getSourceAirPortsListParameters.get(PlaneTicketFragment.sourceSpinner.getSelectedPosition()).getAirPortShowName());
        args.putString("destination", PlaneTicketFragment.getDestinationAirPortsListParameters.get(PlaneTicketFragment.destinationSpinner.getSelectedPosition()).getAirPortShowName());
        planeResultFragment.setArguments(args);
        return planeResultFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView=inflater.inflate(R.layout.fragment_plane_result, container, false);
        Helper.setUpHamber(rootView);
        Helper.slideDockIn(getActivity());

        context=getActivity();
        fragmentManager=getChildFragmentManager();
        GetServicesListAirPlane.GetServicesListAirPlaneInput input = new Gson().fromJson(getArguments().getString("input"), GetServicesListAirPlane.GetServicesListAirPlaneInput.class);
        // Rebuilt from the decoded input so it is tied to the current activity; this replaces the
        // request newInstance stored.
        getServicesListAirPlane = new GetServicesListAirPlane(getActivity(), input.getAdultCount(), input.getChildCount(), input.getDestinationAirPortCode(), input.getInfantCount(), input.getSourceAirPortCode(), input.getTwoWay(), input.getWayGODateTime(), input.getWayReturnDateTime());
        // GoPlaneResultAdapter reads the trip's way from the search screen's isTwoWay.
        PlaneTicketFragment.isTwoWay = input.getTwoWay();
        sourceName = getArguments().getString("source");
        destinationName = getArguments().getString("destination");
        // The pager starts with an empty adapter, so no tabs show until the search answers.
        adapter = new ViewPagerAdapter(fragmentManager);
        source=(TextView)rootView.findViewById(R.id.source);
        destination=(TextView)rootView.findViewById(R.id.destination);
        goDate=(TextView)rootView.findViewById(R.id.goDate);
        returnDate=(TextView)rootView.findViewById(R.id.returnDate);

        tabLayout = (TabLayout) rootView.findViewById(R.id.tabs);
        viewPager = (ViewPager) rootView.findViewById(R.id.cities_viewpager);
        viewPager.setClickable(false);

        viewPager.setAdapter(adapter);

        tabLayout.setupWithViewPager(viewPager);

        return rootView;
    }

    /**
     * Must run after setupWithViewPager, which recreates the tabs and would drop these custom
     * views.
     */
    private static void changeTabsFont(ViewPagerAdapter adapter) {
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            android.support.design.widget.TabLayout.Tab tab = tabLayout.getTabAt(i);
            tab.setCustomView(adapter.getTabView(i));

        }
    }

    @Override
    public void onResume() {
        super.onResume();
        AnalyticsApplication.reportAnalyticsScreenView(getClass().getSimpleName());

    }

    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {

        Animation anim = null;
        try {
            // A nextAnim that cannot be loaded, such as 0, throws; the catch returns null and the
            // search is never sent.
            anim = AnimationUtils.loadAnimation(getActivity(), nextAnim);
            anim.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // The new adapter is not bound yet; notifyDataSetChanged goes to the one still
                    // bound, and the callback binds the new one once pages are added.
                    adapter=new ViewPagerAdapter(fragmentManager);
                    viewPager.getAdapter().notifyDataSetChanged();
                    // The enter flag is not checked, so an exit animation sends the search again
                    // too.
                    callGetServicesListAirPlane();
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
        return anim;
    }

    /**
     * Inner rather than static because getTabView uses the fragment's getActivity and
     * getResources.
     */
    class ViewPagerAdapter extends FragmentStatePagerAdapter {

        private final List<Fragment> mFragmentList = new ArrayList<>();
        private final List<String> mFragmentTitleList = new ArrayList<>();

        public ViewPagerAdapter(FragmentManager manager) {
            super(manager);
        }

        @Override
        public Fragment getItem(int position) {
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }

        public void addFragment(Fragment fragment, String title) {
            // Adds at index 0, so pages come out in reverse order: the callback adds outbound then
            // return, which puts return at 0 and outbound at 1.
            mFragmentList.add(0,fragment);
            mFragmentTitleList.add(0,title);

        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the pager drop and recreate every page on each
            // notifyDataSetChanged.
            return POSITION_NONE;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mFragmentTitleList.get(position);
        }
        public View getTabView(int position) {
            // Inflated with no parent since the tab places the returned view itself; the title
            // shows in white.
            View v = LayoutInflater.from(getActivity()).inflate(R.layout.custom_tabs_layout,null);
            TextView tv = (TextView) v.findViewById(R.id.textView);
            tv.setText(mFragmentTitleList.get(position));
            tv.setTextColor(getResources().getColor(R.color.white));
            return v;
        }
    }


    /* ---------------------------------------------------------------------------------------- */
    /*------------------------------------GET SERVICES LIST AIR PLANE------------------------------- */
    /* ---------------------------------------------------------------------------------------- */
    public static void callGetServicesListAirPlane(){
        getServicesListAirPlane.call();
    }

    public static void getServicesListAirPlaneCallBack(){

            // The sale key is stored before any view work so the passengers step can read it.
            saleKey = getServicesListAirPlane.getOutput().getSaleKey();
            source.setText("مبدا: "+ sourceName);
            destination.setText("مقصد: " + destinationName);
            // The outbound date is the first offer's departure, shown through
            // Helper.getShamsiDate; a null or empty list leaves the text as it was.
            if (getServicesListAirPlane.getOutput().getWayGOServicesList() != null && !getServicesListAirPlane.getOutput().getWayGOServicesList().isEmpty())
            goDate.setText("رفت: \n"+ Helper.getShamsiDate(getServicesListAirPlane.getOutput().getWayGOServicesList().get(0).getDepartureDateTime()));
            // A null return list hides the return date; an empty list keeps it visible with its
            // previous text.
            if(getServicesListAirPlane.getOutput().getWayReturnServicesList() == null){
                returnDate.setVisibility(View.GONE);
            }else if (!getServicesListAirPlane.getOutput().getWayReturnServicesList().isEmpty()) {
                returnDate.setText("برگشت: \n" + Helper.getShamsiDate(getServicesListAirPlane.getOutput().getWayReturnServicesList().get(0).getDepartureDateTime()));
            }

            // ViewPager demands notifyDataSetChanged when a bound adapter's count changes, so it
            // is unbound while pages are added and bound again after.
            viewPager.setAdapter(null);

            // Each tab is added only for a non-null list, so a one-way result yields a single
            // outbound tab.
            if (getServicesListAirPlane.getOutput().getWayGOServicesList() !=null)
            adapter.addFragment(PlaneGoServicesListFragment.newInstance(getServicesListAirPlane.getOutput().getWayGOServicesList()), "رفت");
            if (getServicesListAirPlane.getOutput().getWayReturnServicesList() !=null)
            adapter.addFragment(PlaneReturnServicesListFragment.newInstance(getServicesListAirPlane.getOutput().getWayReturnServicesList()), "برگشت");
            viewPager.setAdapter(adapter);

            viewPager.getAdapter().notifyDataSetChanged();
            // Rebuilds the tabs from the new adapter's titles before their views are swapped for
            // custom ones.
            tabLayout.setupWithViewPager(viewPager);
            PlaneResultFragment.changeTabsFont(adapter);
            // With two pages this selects index 1, the outbound tab; with one page index 0; with
            // none, ViewPager returns without changing anything.
            viewPager.setCurrentItem(viewPager.getAdapter().getCount() - 1);
    }
}
