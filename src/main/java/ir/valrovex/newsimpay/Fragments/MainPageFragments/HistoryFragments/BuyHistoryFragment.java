/*
 * Builds a tabbed purchase history screen whose tabs are known only after a server response.
 * onCreateView inflates the layout, wires an empty ViewPagerAdapter to the pager and the tabs,
 * stores them in static fields and sends a GetPurchaseHistoryProductsList request.
 * getPurchaseHistoryProductsListCallBack is run from outside once the response is in; it reads the
 * request's output and adds one history screen per product through historyFragment. Because the
 * views, the adapter and the request are static, the callback and
 * callGetPurchaseHistoryProductsList act on the most recently created view, and they need
 * onCreateView to have run first or they hit null fields.
 */
package ir.valrovex.newsimpay.Fragments.MainPageFragments.HistoryFragments;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import ir.valrovex.newsimpay.Activities.Main;
import ir.valrovex.newsimpay.Adapters.HistoryItemsAdapter;
import ir.valrovex.newsimpay.Classes.Helper;
import ir.valrovex.newsimpay.Classes.Model.AnalyticsApplication;
import ir.valrovex.newsimpay.Classes.Model.Base.core.GetPurchaseHistoryProductsList;
import ir.valrovex.newsimpay.Classes.Model.Response.core.GetPurchaseHistoryProductsListResponseModel;
import ir.valrovex.newsimpay.Fragments.MainPageFragments.HistoryFragments.ProductsHistory.AlborzInsuranceHistoryFragment;
import ir.valrovex.newsimpay.Fragments.MainPageFragments.HistoryFragments.ProductsHistory.AutoChargeHistoryFragment;
import ir.valrovex.newsimpay.Fragments.MainPageFragments.HistoryFragments.ProductsHistory.BusHistoryFragment;
import ir.valrovex.newsimpay.Fragments.MainPageFragments.HistoryFragments.ProductsHistory.CinemaTicketHistoryFragment;
import ir.valrovex.newsimpay.Fragments.MainPageFragments.HistoryFragments.ProductsHistory.OperatoryServiceHistoryFragment;
import ir.valrovex.newsimpay.Fragments.MainPageFragments.HistoryFragments.ProductsHistory.PinChargeHistoryFragment;
import ir.valrovex.newsimpay.Fragments.MainPageFragments.HistoryFragments.ProductsHistory.PlaneHistoryFragment;
import ir.valrovex.newsimpay.Fragments.MainPageFragments.HistoryFragments.ProductsHistory.TrafficFinesHistoryFragment;
import ir.valrovex.newsimpay.Fragments.MainPageFragments.HistoryFragments.ProductsHistory.TrainHistoryFragment;
import ir.valrovex.newsimpay.Fragments.MainPageFragments.HistoryFragments.ProductsHistory.USSDBillHistoryFragment;
import ir.valrovex.newsimpay.Fragments.MainPageFragments.HistoryFragments.ProductsHistory.USSDHistoryFragment;
import ir.valrovex.newsimpay.Fragments.MainPageFragments.HistoryFragments.ProductsHistory.UrbanBillsHistoryFragment;
import ir.valrovex.newsimpay.Fragments.MainPageFragments.HistoryFragments.ProductsHistory.XPinHistoryFragment;
import ir.valrovex.newsimpay.R;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Purchase history as one tab per product the user has bought. GetPurchaseHistoryProductsList
 * gives the products; the tab of the product passed to newInstance comes first, and 0 keeps the
 * product order of HistoryItemsAdapter.productIDs.
 */
public class BuyHistoryFragment extends Fragment {

    private View rootView;

    /**
     * Static so the static callback can reach them. They refer to the most recently created view.
     */
    private static ViewPagerAdapter adapter;
    private static TabLayout tabLayout;
    private static ViewPager viewPager;
    /**
     * The product whose tab goes first, read from the arguments in onCreateView; 0 when no product
     * was asked for.
     */
    private static Long ProductID;

    /**
     * The last built request; the callback reads its output, so it must be the same object that
     * was called.
     */
    private static GetPurchaseHistoryProductsList getPurchaseHistoryProductsList;

    public BuyHistoryFragment() {
        // Required empty public constructor
    }

    /**
     * A null productID (a history push without a product) is taken as 0.
     */
    public static BuyHistoryFragment newInstance(Long productID) {
        // The product ID travels in the arguments Bundle, which the platform keeps when it
        // recreates the fragment, rather than in a field.
        BuyHistoryFragment f = new BuyHistoryFragment();
        Bundle args = new Bundle();
        args.putLong("productID", productID == null ? 0L : productID);
        f.setArguments(args);
        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_buy_history, container, false);

        Helper.setUpHamber(rootView);
        Helper.slideDockIn(getActivity());

        // Needs arguments set by newInstance: a fragment made with the bare constructor has no
        // arguments, and this call would fail on null.
        ProductID = getArguments().getLong("productID");

        tabLayout = (TabLayout) rootView.findViewById(R.id.tabs);
        viewPager = (ViewPager) rootView.findViewById(R.id.buy_history_viewpager);
        // The tabs are nested in this fragment, so they use its child fragment manager.
        adapter = new ViewPagerAdapter(getChildFragmentManager());
        // The adapter starts empty, so the pager shows no pages until the callback adds them.
        viewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager);

        // Same range as the product history screens: from 2005-01-01 until now.
        getPurchaseHistoryProductsList = new GetPurchaseHistoryProductsList(getActivity(), new Date(1104537600000L), new Date());
        // Sends the request at once; its answer comes back through
        // getPurchaseHistoryProductsListCallBack.
        callGetPurchaseHistoryProductsList();

        return rootView;
    }

    /**
     * Repeats the request built in onCreateView with the same dates; before any onCreateView the
     * static field is null.
     */
    public static void callGetPurchaseHistoryProductsList() {
        getPurchaseHistoryProductsList.call();
    }

    /**
     * Adds a tab for each product of the response that has a history screen: first the requested
     * product, then the others in the order of HistoryItemsAdapter.productIDs.
     */
    public static void getPurchaseHistoryProductsListCallBack() {
        List<GetPurchaseHistoryProductsListResponseModel.GetPurchaseProductListParameter> products =
                getPurchaseHistoryProductsList.getOutput().getGetPurchaseProductListParameters();

        // IDs are collected into a list so each productIDs entry can be tested with contains.
        List<Long> purchased = new ArrayList<>();
        for (GetPurchaseHistoryProductsListResponseModel.GetPurchaseProductListParameter product : products) {
            purchased.add(product.getProductID());
        }

        // titles and productIDs are read as parallel arrays: titles[i] names productIDs[i], so the
        // string array needs at least as many entries as productIDs.
        String[] titles = Main.appContext.getResources().getStringArray(R.array.history_items);
        long[] productIDs = HistoryItemsAdapter.productIDs;

        // The first pass adds the requested product's tab even when the response does not list it
        // as bought; with ProductID 0, nothing is added here unless productIDs holds a 0.
        for (int i = 0; i < productIDs.length; i++) {
            // ProductID is unboxed for the comparison with the primitive long.
            if (productIDs[i] == ProductID)
                adapter.addFragment(historyFragment(productIDs[i]), titles[i]);
        }
        // The second pass adds every other bought product in productIDs order and skips ProductID,
        // so that product never gets a second tab. Example: requested 5 and bought {7, 1, 5}, with
        // productIDs listing 1 before 7, gives the tabs 5, 1, 7.
        for (int i = 0; i < productIDs.length; i++) {
            if (productIDs[i] != ProductID && purchased.contains(productIDs[i]))
                adapter.addFragment(historyFragment(productIDs[i]), titles[i]);
        }
        // notifyDataSetChanged comes first so the pager sees the new count; setupWithViewPager
        // then rebuilds the tab strip from the adapter's page titles.
        adapter.notifyDataSetChanged();
        tabLayout.setupWithViewPager(viewPager);
    }

    /**
     * The history screen of one product, or null for an unknown product.
     */
    private static Fragment historyFragment(long productID) {
        // IDs are narrowed to int for the switch; 10 and any other unlisted ID fall to the
        // default.
        switch ((int) productID) {
            case 1:
                return new TrainHistoryFragment();
            case 2:
                return new BusHistoryFragment();
            case 3:
                return new CinemaTicketHistoryFragment();
            case 4:
                return new TrafficFinesHistoryFragment();
            case 5:
                return new UrbanBillsHistoryFragment();
            case 6:
                return new AutoChargeHistoryFragment();
            case 7:
                return new PinChargeHistoryFragment();
            case 8:
                return new OperatoryServiceHistoryFragment();
            case 9:
                return new USSDHistoryFragment();
            case 11:
                return new PlaneHistoryFragment();
            case 12:
                return new USSDBillHistoryFragment();
            case 13:
                return new AlborzInsuranceHistoryFragment();
            case 100:
                return new XPinHistoryFragment();
            default:
                return null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reports this screen's class name on each resume, including returns from other screens.
        AnalyticsApplication.reportAnalyticsScreenView(getClass().getSimpleName());
    }

    /**
     * Serves the held fragment instances and titles in insertion order.
     */
    class ViewPagerAdapter extends FragmentStatePagerAdapter {
        /**
         * Parallel lists: index i holds the fragment and the tab title of page i, and only
         * addFragment keeps them in step.
         */
        private final List<Fragment> mFragmentList = new ArrayList<>();
        private final List<String> mFragmentTitleList = new ArrayList<>();

        public ViewPagerAdapter(FragmentManager manager) {
            super(manager);
        }

        @Override
        public Fragment getItem(int position) {
            // The pager calls getItem when it needs a page; the stored instance is returned, not a
            // new one.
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
