/*
 * Shows one maturities-count result and lets the user choose installments to pay. newInstance
 * passes the count output as JSON in the arguments, and onCreateView restores it, fills the
 * header, builds the detail request and wires the pay button. The detail request is sent only once
 * the transition animation ends, and its callback fills the list. The pay button sends a select
 * request, whose callback opens the payment detail screen with the sale key. Requests, output and
 * views sit in static fields, so every static method works on the instance whose onCreateView ran
 * last.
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
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.TextView;

import com.google.gson.Gson;

import ir.valrovex.newsimpay.Activities.Main;
import ir.valrovex.newsimpay.Adapters.AlborzInsuraneResultAdapter;
import ir.valrovex.newsimpay.Classes.Helper;
import ir.valrovex.newsimpay.Classes.Model.AnalyticsApplication;
import ir.valrovex.newsimpay.Classes.Model.Base.AlborzInsurance.GetMaturitiesCount;
import ir.valrovex.newsimpay.Classes.Model.Base.AlborzInsurance.GetMaturitiesDetail;
import ir.valrovex.newsimpay.Classes.Model.Base.AlborzInsurance.SelectMaturities;
import ir.valrovex.newsimpay.Fragments.PaymentDetailFragment;
import ir.valrovex.newsimpay.R;

public class AlborzInsuranceSearchResultFragment extends Fragment {


    /**
     * Set twice, first by newInstance and again from the arguments in onCreateView. The select
     * request and its callback read its sale key.
     */
    private static GetMaturitiesCount.GetMaturitiesCountOutput getMaturitiesCountOutput;
    private static GetMaturitiesDetail getMaturitiesDetail;
    private static SelectMaturities selectMaturities;

    /**
     * Static so the static setters and callbacks can reach them. They point at the views of the
     * most recently created view.
     */
    private static TextView debtorShowName;
    private static TextView installmentsCount;
    private static TextView totalAmount;
    private static TextView selectedInstallmentsCount;
    private static TextView selectedInstallmentsAmount;
    private static RecyclerView installments;


    public static Button pay;

    private View rootView;

    public static AlborzInsuranceSearchResultFragment newInstance(
            GetMaturitiesCount.GetMaturitiesCountOutput output
    ) {
        AlborzInsuranceSearchResultFragment searchResultFragment = new AlborzInsuranceSearchResultFragment();
        AlborzInsuranceSearchResultFragment.getMaturitiesCountOutput = output;
        Bundle args = new Bundle();
        args.putString("countOutput", new Gson().toJson(output));
        searchResultFragment.setArguments(args);
        return searchResultFragment;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_alborz_insurance_search_result, container, false);
        // This instance's own search, not the one of the latest newInstance call.
        getMaturitiesCountOutput = new Gson().fromJson(getArguments().getString("countOutput"), GetMaturitiesCount.GetMaturitiesCountOutput.class);

        Helper.setUpHamber(rootView);
        Helper.slideDockIn(getActivity());

        debtorShowName = (TextView) rootView.findViewById(R.id.debtor_show_name);
        installmentsCount = (TextView) rootView.findViewById(R.id.installments_count);
        totalAmount = (TextView) rootView.findViewById(R.id.total_amount);
        selectedInstallmentsCount = (TextView) rootView.findViewById(R.id.selected_installments_count);
        selectedInstallmentsAmount = (TextView) rootView.findViewById(R.id.selected_installments_amount);

        installmentsCount.setText(String.valueOf(getMaturitiesCountOutput.getMaturitiesCount()));
        totalAmount.setText(Helper.amountFormatter(getMaturitiesCountOutput.getMaturitiesAmount()));
        debtorShowName.setText(getMaturitiesCountOutput.getDebtorShowName());

        installments = (RecyclerView) rootView.findViewById(R.id.mainItems1);
        installments.setLayoutManager(new GridLayoutManager(getActivity(), 1, LinearLayoutManager.VERTICAL, false));
        installments.setNestedScrollingEnabled(false);

        // Only constructed here. The call happens in callGetMaturitiesDetail once the animation
        // ends, so the list stays empty until then.
        getMaturitiesDetail = new GetMaturitiesDetail(getActivity(), 1L, 1000L, getMaturitiesCountOutput.getSaleKey());

        pay = (Button) rootView.findViewById(R.id.pay);
        pay.setVisibility(View.VISIBLE);
        pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // IDs is the adapter's static collection of chosen installments. When it is empty,
                // a message is shown and no request is built.
                if (AlborzInsuraneResultAdapter.IDs.size() == 0) {
                    Helper.showDissmissingSnackBar(null, "شما هیچ قسطی انتخاب نکرده اید.");
                } else {
                    // Built with the sale key of this screen's count output and the chosen IDs,
                    // then sent straight away.
                    selectMaturities = new SelectMaturities(getActivity(),
                            getMaturitiesCountOutput.getSaleKey(),
                            AlborzInsuraneResultAdapter.IDs);
                    callSelectMaturities();
                }
            }
        });

        return rootView;
    }


    /**
     * Needs a SelectMaturities built by the pay click; before that the field is null.
     */
    public static void callSelectMaturities() {
        selectMaturities.call();
    }


    /**
     * Uses the sale key of the statically held count output, which is the one restored in the last
     * onCreateView.
     */
    public static void selectMaturitiesCallBack() {
        Helper.fragmentInflater(PaymentDetailFragment.newInstance(getMaturitiesCountOutput.getSaleKey()),
                Main.appContext);
    }


    public static void callGetMaturitiesDetail() {
        getMaturitiesDetail.call();
    }

    /**
     * Fills the list from the detail request's output parameters. The installments view must
     * already exist, which holds once onCreateView has run.
     */
    public static void getMaturitiesDetailCallBack() {
        installments.setAdapter(new AlborzInsuraneResultAdapter(Main.appContext,
                getMaturitiesDetail.getOutput().getParameters()));
    }


    /**
     * Static setters for the selection summary texts. Callers pass ready strings and nothing is
     * computed here.
     */
    public static void setSelectedInstallmentsCount(String count) {
        selectedInstallmentsCount.setText(count);
    }

    public static void setSelectedFInstallmentsTotalAmount(String totalAmount) {
        selectedInstallmentsAmount.setText(totalAmount);
    }


    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        Animation anim = null;
        try {
            // If nextAnim is 0 or not an animation resource, loadAnimation throws and the catch
            // prints it. Null is then returned, so no listener is set and the detail request is
            // not sent from here.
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
                    // Runs when the enter or the exit animation finishes, since the listener is
                    // attached whichever way enter points. Each finish sends the detail request
                    // again.
                    callGetMaturitiesDetail();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        return anim;
    }


    @Override
    public void onResume() {
        super.onResume();
        AnalyticsApplication.reportAnalyticsScreenView(getClass().getSimpleName());
    }

}
