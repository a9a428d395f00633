/*
 * Shows the results of a train search, with one tab per direction, and holds the trip state that
 * the booking screens after it read. newInstance captures the search request, and onCreateView
 * rebuilds it along with the route header. When the transition animation ends, callGetServicesList
 * sends the request; showServicesList then stores the response's sale key and adds its route lists
 * as pager pages. The request, pager, adapter, tab layout and route strings are static, so the
 * static showServicesList acts on whatever the last onCreateView set up.
 * TrainPassengersTicketsFragment reads saleKey, getServicesList and the two unique identifiers.
 */
package ir.valrovex.newsimpay.Fragments.MainPageFragments.TravelFragments.TrainFragments;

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
import ir.valrovex.newsimpay.Classes.Model.Base.trainticket.GetServicesList;
import ir.valrovex.newsimpay.Classes.Model.Response.trainticket.GetServicesListResponseModel;
import ir.valrovex.newsimpay.R;

import java.util.ArrayList;
import java.util.List;

public class TrainResultFragment extends Fragment {
    private static Context context;
    /**
     * Package-private so TrainPassengersTicketsFragment.newInstance can copy the search input from
     * it.
     */
    static GetServicesList getServicesList;
    private static ViewPagerAdapter adapter;
    private static TabLayout tabLayout;
    public static ViewPager viewPager;
    private static FragmentManager fragmentManager;
    /**
     * Identifiers of the chosen go and return trains. TrainPassengersTicketsFragment stores them
     * in its arguments and writes them back here.
     */
    public static String goUniqueIdentifier;
    public static  String returnUniqueIdentifier;

    /**
     * Set from every search response in showServicesList; the detail, ticket info, seat lock and
     * payment steps all pass it on.
     */
    public static String saleKey;



    private static String Source;
    private static String Destination;
    private static String GoDate;
    private static String ReturnDate;
    private static View rootView;

    /**
     * Keeps the request and the route strings in static fields, so the latest call applies to
     * every instance. The request's search input (as JSON, with Gson) and the route strings also
     * go into the fragment's arguments, from which onCreateView builds the request and the fields
     * again, also after the system recreates the fragment.
     */
    public static TrainResultFragment newInstance(GetServicesList getServicesList, String source, String destination, String goDate, String returnDate) {
        TrainResultFragment trainResultFragment = new TrainResultFragment();
        TrainResultFragment.getServicesList = getServicesList;
        Source = source;
        Destination = destination;
        GoDate = goDate;
        ReturnDate = returnDate;
        Bundle args = new Bundle();
        args.putString("input", new Gson().toJson(getServicesList.getInput()));
        args.putString("source", source);
        args.putString("destination", destination);
        args.putString("goDate", goDate);
        args.putString("returnDate", returnDate);
        trainResultFragment.setArguments(args);
        return trainResultFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_train_result, container, false);

        Helper.setUpHamber(rootView);
        Helper.slideDockIn(getActivity());


        context = getActivity();
        fragmentManager = getChildFragmentManager();
        // Builds a new request from the stored input, so the request is tied to the current
        // activity. The constructor takes destination, compartment flag, seat count, source,
        // ticket type, way, go time and return time, in that order.
        GetServicesList.GetServicesListInput input = new Gson().fromJson(getArguments().getString("input"), GetServicesList.GetServicesListInput.class);
        getServicesList = new GetServicesList(getActivity(), input.getDestinationStationCode(), input.getJustCompartment(), input.getSeatCount(), input.getSourceStationCode(), input.getTicketTypeCode(), input.getTwoWay(), input.getWayGODateTime(), input.getWayReturnDateTime());
        // GoTrainResultAdapter reads the trip's way from the search screen's isTwoWay.
        TrainTicketFragment.isTwoWay = input.getTwoWay();
        Source = getArguments().getString("source");
        Destination = getArguments().getString("destination");
        GoDate = getArguments().getString("goDate");
        ReturnDate = getArguments().getString("returnDate");

        // The adapter uses the child fragment manager, so the pages belong to this fragment rather
        // than to the activity.
        adapter = new ViewPagerAdapter(fragmentManager);

        TextView source = (TextView) rootView.findViewById(R.id.source);
        TextView destination = (TextView) rootView.findViewById(R.id.destination);
        TextView goDate = (TextView) rootView.findViewById(R.id.goDate);
        TextView returnDate = (TextView) rootView.findViewById(R.id.returnDate);

        source.setText("مبدا: " + Source);
        destination.setText("مقصد: " + Destination);
        goDate.setText("رفت: \n" + GoDate);
        // A one-way search stores a null return date, which Bundle.getString gives back as null,
        // so the return label is hidden.
        if (ReturnDate == null) {
            returnDate.setVisibility(View.GONE);
        } else {
            returnDate.setText("برگشت: \n" + ReturnDate);
        }


        tabLayout = (TabLayout) rootView.findViewById(R.id.tabs);
        viewPager = (ViewPager) rootView.findViewById(R.id.cities_viewpager);
        viewPager.setClickable(false);

        viewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager);
        return rootView;


    }


    /**
     * Pages and titles are kept in two parallel lists that addFragment fills together. Because
     * getItemPosition returns POSITION_NONE, the pager drops and recreates every page on
     * notifyDataSetChanged.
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
            // Inserting at index 0 reverses the add order. Adding go and then return gives pages
            // [return, go].
            mFragmentList.add(0, fragment);
            mFragmentTitleList.add(0, title);
        }

        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mFragmentTitleList.get(position);
        }

        /**
         * Builds a tab view showing the page title in white; it is inflated with no parent, so the
         * tab supplies the layout.
         */
        public View getTabView(int position) {

            View v = LayoutInflater.from(getActivity()).inflate(R.layout.custom_tabs_layout, null);

            TextView tv = (TextView) v.findViewById(R.id.textView);
            tv.setText(mFragmentTitleList.get(position));
            tv.setTextColor(getResources().getColor(R.color.white));

            return v;
        }
    }

    /**
     * A static method, so it works only on the static views of the last onCreateView, and it needs
     * getServicesList to already hold an output.
     */
    public static void showServicesList() {

        saleKey = getServicesList.getOutput().getSaleKey();



        List<GetServicesListResponseModel.WayGOServicesList> wayGOServicesList = getServicesList.getOutput().getWayGOServicesList();
        List<GetServicesListResponseModel.WayReturnServicesList> wayReturnService = getServicesList.getOutput().getWayReturnServicesList();

        // Detaches the adapter while pages are added, then attaches it again so the pager and tabs
        // rebuild from the new list.
        viewPager.setAdapter(null);
        // A null list adds no page, so a one-way result gets only the go tab.
        if (wayGOServicesList != null) {
            adapter.addFragment(TrainGoServicesListFragment.newInstance(wayGOServicesList), "رفت");
        }
        if (wayReturnService != null) {
            adapter.addFragment(TrainReturnServicesListFragment.newInstance(wayReturnService), "برگشت");

        }

        viewPager.setAdapter(adapter);
        viewPager.getAdapter().notifyDataSetChanged();
        changeTabsFont(adapter);
        // Selects the last page, which is the first one added. With two lists, the count is 2 and
        // item 1 is the go page; with one list, item 0 is that page.
        viewPager.setCurrentItem(viewPager.getAdapter().getCount() - 1);

    }

    /**
     * Replaces each tab's default view with getTabView's custom view. It runs after the adapter is
     * reattached so that the tab count matches the pages.
     */
    private static void changeTabsFont(ViewPagerAdapter adapter) {

        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            tab.setCustomView(adapter.getTabView(i));
        }
    }

    /**
     * The search request is sent only from this listener, after the transition animation ends. If
     * the animation cannot load, the catch logs the error and null is returned with no listener.
     */
    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        Animation anim = null;
        try {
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
                    callGetServicesList();
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
        return anim;
    }

    public static void callGetServicesList() {
        getServicesList.call();
    }


    @Override
    public void onResume() {
        super.onResume();
        AnalyticsApplication.reportAnalyticsScreenView(this.getClass().getSimpleName());
    }

}
