/*
 * Shows one cinema's name, address, phone and photo above a tab strip of day pages, each listing
 * that day's films. onCreateView restores the cinema from its JSON argument, wires an empty pager
 * adapter to the tabs and builds a SansSelectN request for the cinema code. When the enter
 * transition ends, callSansSelectN sends it, and showCinemaSanses turns its output into one page
 * per day. The views, adapter and request live in static fields, so the static methods act on the
 * most recently created view, and showCinemaSanses needs that request to have output.
 */
package ir.valrovex.newsimpay.Fragments.MainPageFragments.CinemaTicket;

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
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;

import ir.valrovex.newsimpay.Activities.Main;
import ir.valrovex.newsimpay.Adapters.NavigationDrawerItemsAdapter;
import ir.valrovex.newsimpay.Classes.Helper;
import ir.valrovex.newsimpay.Classes.Model.AnalyticsApplication;
import ir.valrovex.newsimpay.Classes.Model.Base.cinematicket.SansSelectN;
import ir.valrovex.newsimpay.Classes.Model.Response.cinematicket.CinemaTodeyResponseModel;
import ir.valrovex.newsimpay.Classes.Model.Response.cinematicket.SansSelectNResponseModel;
import ir.valrovex.newsimpay.R;

import java.util.ArrayList;
import java.util.List;

public class CinemaDetailFragment extends Fragment {

    private static View rootView;
    /**
     * Held statically so showCinemaSanses can hand it to each day page.
     */
    private static CinemaTodeyResponseModel.DataCinemaTodey Cinema;
    private static Context context;
    private static FragmentManager fragmentManager;
    /**
     * Built fresh in each onCreateView; showCinemaSanses appends pages to it.
     */
    private static ViewPagerAdapter adapter;
    private static TabLayout tabLayout;
    private static ViewPager viewPager;
    private static SansSelectN sansSelectN;
    private TextView cinemaName, cinemaAddress, cinemaPhone, cinemaTitle;
    private ImageView cinemaPhoto;

    /**
     * The cinema is kept in a static field for the static methods, and in the fragment's arguments,
     * which put it back there when its view is created again, also after the system recreates it.
     */
    public static CinemaDetailFragment newInstance(CinemaTodeyResponseModel.DataCinemaTodey cinema) {
        CinemaDetailFragment cinemaDetailFragment = new CinemaDetailFragment();
        Cinema = cinema;
        Bundle args = new Bundle();
        args.putString("cinema", new Gson().toJson(cinema));
        cinemaDetailFragment.setArguments(args);
        return cinemaDetailFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_cinema_detail, container, false);
        // This instance's own cinema, not the one of the latest newInstance call.
        Cinema = new Gson().fromJson(getArguments().getString("cinema"), CinemaTodeyResponseModel.DataCinemaTodey.class);
        Helper.setUpHamber(rootView);
        Helper.slideDockIn(getActivity());

        context = getActivity();
        // Day pages are nested in this fragment, so they use its child manager.
        fragmentManager = getChildFragmentManager();
        adapter = new ViewPagerAdapter(fragmentManager);

        tabLayout = (TabLayout) rootView.findViewById(R.id.tabs);
        viewPager = (ViewPager) rootView.findViewById(R.id.cities_viewpager);
        viewPager.setAdapter(adapter);
        // Ties tab titles to the adapter's page titles, so the tabs follow whatever pages the
        // adapter holds.
        tabLayout.setupWithViewPager(viewPager);

        cinemaName = (TextView) rootView.findViewById(R.id.cinemaName);
        cinemaAddress = (TextView) rootView.findViewById(R.id.address);
        cinemaPhone = (TextView) rootView.findViewById(R.id.telNumber);
        cinemaPhoto = (ImageView) rootView.findViewById(R.id.cinemaPhoto);
        cinemaTitle = (TextView) rootView.findViewById(R.id.cinemaTitle);

        cinemaTitle.setText(Cinema.getCinemaName());
        cinemaName.setText(Cinema.getCinemaName());
        cinemaAddress.setText(Cinema.getAddress());
        cinemaPhone.setText(Cinema.getPhone());
        Helper.loadImageWithGlide(getActivity(), Helper.getImageThumbnailOfCinemaTicket(Cinema.getPhotoUrl()), cinemaPhoto);

        // Only built here; callSansSelectN sends it later, after the enter animation.
        sansSelectN = new SansSelectN(getActivity(), Cinema.getCinemaCode());

        return rootView;
    }

    public static void showCinemaSanses() {
        viewPager.setAdapter(null);
        List<SansSelectNResponseModel.SansSelectNParameter> parameters = sansSelectN.getOutput().getParameter();
        // Walks the days from last to first, so the first day in the output becomes the last page;
        // with three days the pages are day 2, day 1, day 0, each titled by its show day and date.
        for (int i = parameters.size() - 1; i >= 0; i--) {
            SansSelectNResponseModel.SansSelectNDate date = parameters.get(i).getDate();
            List<SansSelectNResponseModel.SansSelectNFilm> films = parameters.get(i).getFilms();
            // Index 0, 1 and 2 pick the today, tomorrow and day after tomorrow page classes; any
            // later index reuses the today class.
            switch (i) {
                case 0:
                    adapter.addFragment(DailyPlanFragmentToday.newInstance(Cinema, films), date.getShowDay() + " " + date.getShowDate());
                    break;
                case 1:
                    adapter.addFragment(DailyPlanFragmentTomorrow.newInstance(Cinema, films), date.getShowDay() + " " + date.getShowDate());
                    break;
                case 2:
                    adapter.addFragment(DailyPlanFragmentDayAfterTomorrow.newInstance(Cinema, films), date.getShowDay() + " " + date.getShowDate());
                    break;
                default:
                    adapter.addFragment(DailyPlanFragmentToday.newInstance(Cinema, films), date.getShowDay() + " " + date.getShowDate());
                    break;
            }
        }
        // Setting the adapter again makes the TabLayout rebuild its tabs from the page titles,
        // which drops custom tab views, so changeTabsFont reapplies them after.
        viewPager.setAdapter(adapter);
        viewPager.getAdapter().notifyDataSetChanged();
        changeTabsFont(adapter);
        // Selects the last page, which holds the first day in the output; with three days that is
        // index 2.
        viewPager.setCurrentItem(viewPager.getAdapter().getCount() - 1);
    }

    @Override
    public void onResume() {
        AnalyticsApplication.reportAnalyticsScreenView(getClass().getSimpleName());
        // The adapter may hold no pages yet, in which case there are no tabs and the loop does
        // nothing.
        changeTabsFont(adapter);
        Main.productNavigationDrawer.setAdapter(new NavigationDrawerItemsAdapter(getActivity(), getResources().getStringArray(R.array.cinema_ticket_navigation_drawer_items)));
        Main.productNavigationDrawer.getAdapter().notifyDataSetChanged();
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Replaces each tab's view with the custom tab layout showing the matching page title in
     * black; the tab count must not exceed the adapter's titles.
     */
    private static void changeTabsFont(ViewPagerAdapter adapter) {
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            tab.setCustomView(adapter.getTabView(i));
        }
    }

    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        Animation anim = null;
        try {
            // If nextAnim is 0 or not an animation resource, the load throws and is logged, null
            // is returned, and this listener never sends the show time request.
            anim = AnimationUtils.loadAnimation(getActivity(), nextAnim);

            // fetch the show times once the transition has finished
            anim.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    callSansSelectN();
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }

        return anim;
    }

    /**
     * Needs onCreateView to have built sansSelectN.
     */
    public static void callSansSelectN() {
        sansSelectN.call();
    }

    /**
     * Inner class, so getTabView uses the enclosing fragment's activity and resources.
     */
    class ViewPagerAdapter extends FragmentStatePagerAdapter {

        /**
         * Kept in step with mFragmentTitleList: index i holds page i and its tab title.
         */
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
            mFragmentList.add(fragment);
            mFragmentTitleList.add(title);
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the pager treat every page as removed on notifyDataSetChanged
            // and re-create each from the list, so pages follow the list's current order.
            return POSITION_NONE;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mFragmentTitleList.get(position);
        }

        public View getTabView(int position) {
            // Inflated without a parent; the tab then takes it as its custom view.
            View v = LayoutInflater.from(getActivity()).inflate(R.layout.custom_tabs_layout, null);
            TextView tv = (TextView) v.findViewById(R.id.textView);
            tv.setText(mFragmentTitleList.get(position));
            tv.setTextColor(getResources().getColor(R.color.black));
            return v;
        }
    }
}
