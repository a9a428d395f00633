/*
 * Shows a list of paid traffic-fine entries of type GetPurchaseInfoParameter. newInstance stores
 * the list as JSON in the fragment arguments, and onCreateView parses it back and hands it to a
 * TrafficFinesPaidAdapter in a single-column list.
 */
package ir.valrovex.newsimpay.Fragments.MainPageFragments.BillsFragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import ir.valrovex.newsimpay.Adapters.TrafficFinesPaidAdapter;
import ir.valrovex.newsimpay.Classes.Helper;
import ir.valrovex.newsimpay.Classes.Model.AnalyticsApplication;
import ir.valrovex.newsimpay.Classes.Model.Response.trafficfines.GetPurchaseInfoResponseModel;
import ir.valrovex.newsimpay.R;

import java.util.List;

public class TrafficFinesPaymentResultFragment extends Fragment {

    /**
     * Overwritten by newInstance and again by every onCreateView, so it holds the list of
     * whichever of those ran last.
     */
    private static List<GetPurchaseInfoResponseModel.GetPurchaseInfoParameter> parameters;
    private RecyclerView mainItems1;
    private View rootView;

    public TrafficFinesPaymentResultFragment() {
    }


    /**
     * The list is kept in a static field and in the fragment's arguments, from which each
     * instance reads its own list back when its view is created, also after the system recreates
     * the fragment.
     */
    public static TrafficFinesPaymentResultFragment newInstance(List<GetPurchaseInfoResponseModel.GetPurchaseInfoParameter> parametersList) {
        TrafficFinesPaymentResultFragment trafficFinesPaymentResultFragment = new TrafficFinesPaymentResultFragment();
        parameters = parametersList;
        Bundle args = new Bundle();
        // Gson turns the list into one string, so it fits in the Bundle without the element type
        // having to be Parcelable.
        args.putString("parameters", new Gson().toJson(parametersList));
        trafficFinesPaymentResultFragment.setArguments(args);
        return trafficFinesPaymentResultFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_traffic_fines_payment_result, container, false);
        // The TypeToken carries the generic element type; parsing with a plain List class would
        // give Gson map objects instead of GetPurchaseInfoParameter items.
        parameters = new Gson().fromJson(getArguments().getString("parameters"), new TypeToken<List<GetPurchaseInfoResponseModel.GetPurchaseInfoParameter>>(){}.getType());

        Helper.setUpHamber(rootView);
        Helper.slideDockIn(getActivity());


        mainItems1 = (RecyclerView) rootView.findViewById(R.id.mainItems1);
        // One span in a vertical GridLayoutManager lays the items out as a single column.
        mainItems1.setLayoutManager(new GridLayoutManager(getActivity(), 1, GridLayoutManager.VERTICAL, false));
        mainItems1.setNestedScrollingEnabled(false);
        // The adapter receives this instance's list, read from its arguments above.
        mainItems1.setAdapter(new TrafficFinesPaidAdapter(parameters));

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        AnalyticsApplication.reportAnalyticsScreenView(this.getClass().getSimpleName());
    }
}
