package ir.valrovex.newsimpay.Fragments.MainPageFragments.BillsFragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import ir.valrovex.newsimpay.Adapters.TrafficFinesPaidAdapter;
import ir.valrovex.newsimpay.Classes.Helper;
import ir.valrovex.newsimpay.Classes.Model.AnalyticsApplication;
import ir.valrovex.newsimpay.Classes.Model.Response.trafficfines.GetPurchaseInfoResponseModel;
import ir.valrovex.newsimpay.R;

import java.util.List;

/**
 * Shows the paid traffic fines in a single-column list through TrafficFinesPaidAdapter.
 */
public class TrafficFinesPaymentResultFragment extends Fragment {

    private static List<GetPurchaseInfoResponseModel.GetPurchaseInfoParameter> parameters;
    private RecyclerView mainItems1;
    private View rootView;

    public TrafficFinesPaymentResultFragment() {
    }


    /**
     * The list is kept in a static field, not in the fragment's arguments. Every instance
     * therefore shows the list from the most recent newInstance call.
     */
    public static TrafficFinesPaymentResultFragment newInstance(List<GetPurchaseInfoResponseModel.GetPurchaseInfoParameter> parametersList) {
        TrafficFinesPaymentResultFragment trafficFinesPaymentResultFragment = new TrafficFinesPaymentResultFragment();
        parameters = parametersList;
        return trafficFinesPaymentResultFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_traffic_fines_payment_result, container, false);

        Helper.setUpHamber(rootView);
        Helper.slideDockIn(getActivity());


        mainItems1 = (RecyclerView) rootView.findViewById(R.id.mainItems1);
        // One span, vertical, gives a one-column list.
        mainItems1.setLayoutManager(new GridLayoutManager(getActivity(), 1, GridLayoutManager.VERTICAL, false));
        mainItems1.setNestedScrollingEnabled(false);
        // The adapter receives the shared static list as it stands when the view is created.
        mainItems1.setAdapter(new TrafficFinesPaidAdapter(parameters));

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reported on each resume under this class's simple name.
        AnalyticsApplication.reportAnalyticsScreenView(this.getClass().getSimpleName());
    }
}
