/*
 * Shows charge pins in four operator tabs and fills them from one charges-list request.
 * onCreateView builds the pager with four child fragments, resets the four static per-operator
 * lists and constructs the request. When the transition animation ends, the pager is rebuilt and
 * the request is sent. getChargesListCallBack splits the returned data into the per-operator lists
 * and signals two of the tab fragments. The request and the lists are static and shared by every
 * instance.
 */
package ir.valrovex.newsimpay.Fragments.MainPageFragments.OperatoryFragments;

import android.graphics.Typeface;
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

import ir.valrovex.newsimpay.Classes.Helper;
import ir.valrovex.newsimpay.Classes.Model.AnalyticsApplication;
import ir.valrovex.newsimpay.Classes.Model.Base.pincharge.GetChargesList;
import ir.valrovex.newsimpay.Classes.Model.Response.pincharge.GetChargesListResponseModel;
import ir.valrovex.newsimpay.Fragments.MainPageFragments.OperatoryFragments.PinChargeFragments.HamrahAvalPinChargeFragment;
import ir.valrovex.newsimpay.Fragments.MainPageFragments.OperatoryFragments.PinChargeFragments.IrancellPinChargeFragment;
import ir.valrovex.newsimpay.Fragments.MainPageFragments.OperatoryFragments.PinChargeFragments.RightelPinChargeFragment;
import ir.valrovex.newsimpay.Fragments.MainPageFragments.OperatoryFragments.PinChargeFragments.TaliaPinChargeFragment;
import ir.valrovex.newsimpay.R;

import java.util.ArrayList;
import java.util.List;

public class PinChargeFragment extends Fragment {


    private View rootView;

    private ViewPagerAdapter adapter;
    private TabLayout tabLayout;
    private ViewPager viewPager;

    private static GetChargesList getChargesList;

    /**
     * parameters holds the full response data. The four operator lists start empty in each
     * onCreateView and are only appended to in the callback.
     */
    public static List<GetChargesListResponseModel.Parameter> parameters;
    public static List<GetChargesListResponseModel.Parameter> taliaParameters;
    public static List<GetChargesListResponseModel.Parameter> irancellParameters;
    public static List<GetChargesListResponseModel.Parameter> hamrahAvalParameters;
    public static List<GetChargesListResponseModel.Parameter> rightelParameters;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_pin_charge, container, false);

        Helper.setUpHamber(rootView);
        Helper.slideDockIn(getActivity());

        tabLayout = (TabLayout) rootView.findViewById(R.id.tabs);
        viewPager = (ViewPager) rootView.findViewById(R.id.pincharge_viewpager);
        setupViewPager(viewPager);

        taliaParameters = new ArrayList<>();
        irancellParameters = new ArrayList<>();
        hamrahAvalParameters = new ArrayList<>();
        rightelParameters = new ArrayList<>();

        getChargesList = new GetChargesList(getActivity());

        return rootView;
    }

    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        Animation anim = null;
        try {
            // With nextAnim 0 or a non-animation resource, loadAnimation throws and null is
            // returned, so neither the pager rebuild nor the request happens here.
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
                    adapter = new ViewPagerAdapter(getChildFragmentManager());
                    // notifyDataSetChanged drops the current adapter's pages (see
                    // getItemPosition). setupViewPager then installs a new adapter and four new
                    // tab fragments before the request goes out.
                    viewPager.getAdapter().notifyDataSetChanged();
                    setupViewPager(viewPager);
                    callGetChargeList();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        return anim;
    }

    public static void callGetChargeList() {
        getChargesList.call();
    }

    public static void getChargesListCallBack() {
        // getOutput() and getData() are used directly, and the lists created in onCreateView must
        // already exist.
        parameters = getChargesList.getOutput().getData();

        for (GetChargesListResponseModel.Parameter parameter : parameters) {
            // Each item goes into one of four lists by exact operator name match, in response
            // order. An item whose name matches none stays only in parameters.
            if (parameter.getOperatorName().contentEquals("تالیا")) {
                taliaParameters.add(parameter);
            } else if (parameter.getOperatorName().contentEquals("ایرانسل")) {
                irancellParameters.add(parameter);
            } else if (parameter.getOperatorName().contentEquals("همراه اول")) {
                hamrahAvalParameters.add(parameter);
            } else if (parameter.getOperatorName().contentEquals("رایتل")) {
                rightelParameters.add(parameter);
            }
        }

        // Signals the HamrahAval and Irancell tab fragments through their static showItems after
        // all four lists are filled.
        HamrahAvalPinChargeFragment.showItems();
        IrancellPinChargeFragment.showItems();

    }


    @Override
    public void onResume() {
        super.onResume();
        AnalyticsApplication.reportAnalyticsScreenView(getClass().getSimpleName());
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Builds a fresh adapter and four new tab fragments on each call. The add order fixes the tab
     * order that addTabIcons relies on: HamrahAval, Irancell, Rightel, Talia.
     */
    private void setupViewPager(ViewPager viewPager) {

        adapter = new ViewPagerAdapter(getChildFragmentManager());
        adapter.addFragment(new HamrahAvalPinChargeFragment(), getResources().getString(R.string.hamrahaval));
        adapter.addFragment(new IrancellPinChargeFragment(), getResources().getString(R.string.irancell));
        adapter.addFragment(new RightelPinChargeFragment(), getResources().getString(R.string.rightel));
        adapter.addFragment(new TaliaPinChargeFragment(), getResources().getString(R.string.talia));
        viewPager.setAdapter(adapter);

        // setupWithViewPager recreates the tabs from the adapter, whose getPageTitle returns null.
        // The tabs therefore carry no text, and the icons must be set again after it.
        tabLayout.setupWithViewPager(viewPager);
        addTabIcons();
    }

    private void addTabIcons() {

        // Tab indexes 0 to 3 follow the addFragment order in setupViewPager, so reordering or
        // adding tabs needs the same change here.
        tabLayout.getTabAt(0).setIcon(R.drawable.hamraheavval);
        tabLayout.getTabAt(1).setIcon(R.drawable.irancell);
        tabLayout.getTabAt(2).setIcon(R.drawable.rightel);
        tabLayout.getTabAt(3).setIcon(R.drawable.taleia);
    }

    /**
     * Walks the tab strip, which is the TabLayout's first child, and each tab view's children.
     * Every TextView found gets the serif typeface and white text.
     */
    private void changeTabsFont() {

        ViewGroup vg = (ViewGroup) tabLayout.getChildAt(0);
        int tabsCount = vg.getChildCount();
        for (int j = 0; j < tabsCount; j++) {
            ViewGroup vgTab = (ViewGroup) vg.getChildAt(j);
            int tabChildsCount = vgTab.getChildCount();
            for (int i = 0; i < tabChildsCount; i++) {
                View tabViewChild = vgTab.getChildAt(i);
                if (tabViewChild instanceof TextView) {
                    ((TextView) tabViewChild).setTypeface(Typeface.SERIF);
                    ((TextView) tabViewChild).setTextColor(getResources().getColor(R.color.white));
                }
            }
        }

    }

    /**
     * Pager adapter over a fixed list of fragment instances. getItem returns the stored fragment
     * for a position when the pager needs that page.
     */
    class ViewPagerAdapter extends FragmentStatePagerAdapter {
        private final List<Fragment> mFragmentList = new ArrayList<>();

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

        /**
         * The title is dropped; tab text would come from getPageTitle, which returns null.
         */
        public void addFragment(Fragment fragment, String title) {
            mFragmentList.add(fragment);
        }

        @Override
        public int getItemPosition(Object object) {
            // Reporting every item as gone makes notifyDataSetChanged rebuild all pages instead of
            // keeping the existing ones.
            return POSITION_NONE;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return null;
        }
    }
}
