/*
 * Shows a single-column list of purchase info entries passed to newInstance. The list travels as
 * JSON in the fragment arguments and is parsed back in onCreateView, which hands it to
 * AlborzInsurancePaidAdapter. The static field is overwritten at both steps.
 */
package ir.valrovex.newsimpay.Fragments.MainPageFragments.Insurance;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import ir.valrovex.newsimpay.Adapters.AlborzInsurancePaidAdapter;
import ir.valrovex.newsimpay.Classes.Helper;
import ir.valrovex.newsimpay.Classes.Model.AnalyticsApplication;
import ir.valrovex.newsimpay.Classes.Model.Response.AlborzInsurance.GetPurchaseInfoInsuranceResponseModel;
import ir.valrovex.newsimpay.R;

import java.util.List;

public class AlborzInsurancePaymentResultFragment extends Fragment {

    private View rootView;

    /**
     * Held in a static field and in the fragment's arguments, from which each instance reads its
     * own list back when its view is created, also after the system recreates the fragment.
     */
    private static List<GetPurchaseInfoInsuranceResponseModel.GetPurchaseInfoInsuranceParameter> parameters;

    private RecyclerView mainItems1;

    public static AlborzInsurancePaymentResultFragment newInstance(
            List<GetPurchaseInfoInsuranceResponseModel.GetPurchaseInfoInsuranceParameter> parameters) {

        AlborzInsurancePaymentResultFragment paymentResultFragment = new AlborzInsurancePaymentResultFragment();

        // onCreateView builds the adapter from the copy in the arguments.
        AlborzInsurancePaymentResultFragment.parameters = parameters;
        // Gson turns the list into a JSON string stored under "parameters", and onCreateView must
        // read the same key.
        Bundle args = new Bundle();
        args.putString("parameters", new Gson().toJson(parameters));
        paymentResultFragment.setArguments(args);

        return paymentResultFragment;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_alborz_insurance_payment_result, container, false);
        // The TypeToken keeps the generic element type, so Gson builds
        // GetPurchaseInfoInsuranceParameter objects rather than generic maps. The arguments exist
        // only when the fragment was created through newInstance.
        parameters = new Gson().fromJson(getArguments().getString("parameters"), new TypeToken<List<GetPurchaseInfoInsuranceResponseModel.GetPurchaseInfoInsuranceParameter>>(){}.getType());

        Helper.setUpHamber(rootView);
        Helper.slideDockIn(getActivity());

        mainItems1 = (RecyclerView) rootView.findViewById(R.id.mainItems1);
        // A GridLayoutManager with span count 1 and vertical orientation lays the items out as a
        // single column.
        mainItems1.setLayoutManager(new GridLayoutManager(getActivity(), 1, LinearLayoutManager.VERTICAL, false));
        // With nested scrolling off, the list does not scroll on its own and leaves scrolling to
        // an enclosing scrolling parent.
        mainItems1.setNestedScrollingEnabled(false);
        mainItems1.setAdapter(new AlborzInsurancePaidAdapter(getActivity(), parameters));

        return rootView;

    }

    @Override
    public void onResume() {
        super.onResume();
        AnalyticsApplication.reportAnalyticsScreenView(getClass().getSimpleName());
    }

}
