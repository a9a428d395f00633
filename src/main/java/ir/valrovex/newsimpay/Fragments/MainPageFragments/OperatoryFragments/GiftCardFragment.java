package ir.valrovex.newsimpay.Fragments.MainPageFragments.OperatoryFragments;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import ir.valrovex.newsimpay.Classes.Helper;
import ir.valrovex.newsimpay.Classes.Model.AnalyticsApplication;
import ir.valrovex.newsimpay.Classes.Model.Base.xpin.GetProductsList;
import ir.valrovex.newsimpay.Classes.Model.Response.xpin.GetProductsListResponseModel;
import ir.valrovex.newsimpay.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Gift card products of the "xpin" service as tabs. One GetProductsList request gives the
 * products; each tab is an XPinFragment listing the sub-products of one product.
 */
public class GiftCardFragment extends Fragment {

    /**
     * Category of the gift card products in the xpin service.
     */
    public static final Long GIFT_CARD_CATEGORY_ID = 1L;

    private View rootView;

    /**
     * Static so the static callback can reach them. They refer to the most recently created view.
     */
    private static ViewPagerAdapter adapter;
    private static TabLayout tabLayout;
    private static ViewPager viewPager;

    private static GetProductsList getProductsList;

    public GiftCardFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_gift_card, container, false);

        Helper.setUpHamber(rootView);
        Helper.slideDockIn(getActivity());

        tabLayout = (TabLayout) rootView.findViewById(R.id.tabs);
        viewPager = (ViewPager) rootView.findViewById(R.id.gift_card_viewpager);
        // The tabs are nested in this fragment, so they use its child fragment manager.
        adapter = new ViewPagerAdapter(getChildFragmentManager());
        viewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager);

        getProductsList = new GetProductsList(getActivity(), GIFT_CARD_CATEGORY_ID);
        callGetProductsList();

        return rootView;
    }

    public static void callGetProductsList() {
        getProductsList.call(1);
    }

    /**
     * Adds one XPinFragment tab per product of the last response, in response order.
     */
    public static void getProductsListCallBack() {
        List<GetProductsListResponseModel.GetProductsListParameter> products = getProductsList.getOutput().getParameters();

        for (GetProductsListResponseModel.GetProductsListParameter product : products) {
            adapter.addFragment(XPinFragment.newInstance(product.getProductID()), product.getProductShowName());
        }
        adapter.notifyDataSetChanged();
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    public void onResume() {
        super.onResume();
        AnalyticsApplication.reportAnalyticsScreenView(getClass().getSimpleName());
    }

    /**
     * Serves the held fragment instances and titles in insertion order.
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
            mFragmentList.add(fragment);
            mFragmentTitleList.add(title);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mFragmentTitleList.get(position);
        }
    }
}
