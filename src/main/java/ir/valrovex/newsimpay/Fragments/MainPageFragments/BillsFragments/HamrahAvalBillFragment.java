/*
 * Looks up a mobile bill for the number typed in, then shows its amount and offers two ways to pay
 * it. Each period button builds a BillInquiry with its own boolean flag, starts it through
 * callBillInquiry and saves the number so the field is prefilled on the next visit. The static
 * billInquiryCallBack then reads that inquiry's output, reveals the payment panel and wires the
 * online and offline buttons with the bill and payment IDs. Views, the inquiry and the IDs sit in
 * static fields so the static methods can reach them without a fragment instance, and they always
 * refer to the views of the latest onCreateView.
 */
package ir.valrovex.newsimpay.Fragments.MainPageFragments.BillsFragments;

import android.os.Bundle;
import android.support.design.widget.TextInputEditText;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import ir.valrovex.newsimpay.Activities.Main;
import ir.valrovex.newsimpay.Classes.Helper;
import ir.valrovex.newsimpay.Classes.Model.AnalyticsApplication;
import ir.valrovex.newsimpay.Classes.Model.Base.billpayment.GetBillInfo;
import ir.valrovex.newsimpay.Classes.Model.Base.mcimobilebill.BillInquiry;
import ir.valrovex.newsimpay.R;

public class HamrahAvalBillFragment extends Fragment {

    private static Button endPeriod;
    private static Button midPeriod;
    private static Button onlinePay;
    private static Button offlinePay;
    private static LinearLayout payLayout;
    private TextInputEditText mobileNumber;
    /**
     * Template handed, together with the bill and payment IDs, to Helper.makeCallForBill on the
     * offline route.
     */
    private static String paymentNumber = "*770*670*2*SHENASEHGHABZ*SHENASEHPARDAKHT*1#";
    private static String billID;
    private static String paymentID;
    private static BillInquiry billInquiry;
    private static Animation dropDown;
    private View rootView;
    private static TextView billAmount;

    public HamrahAvalBillFragment() {
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_hamrah_aval_bills, container, false);

        Helper.setUpHamber(rootView);
        Helper.slideDockIn(getActivity());

        endPeriod = (Button) rootView.findViewById(R.id.end_period);
        midPeriod = (Button) rootView.findViewById(R.id.mid_period);

        onlinePay = (Button) rootView.findViewById(R.id.online_payment);
        offlinePay = (Button) rootView.findViewById(R.id.offline_payment);

        mobileNumber = (TextInputEditText) rootView.findViewById(R.id.mobile_number);

        // A saved number is put in the field only when it is non-empty, so a first visit keeps the
        // layout's own text.
        if (!Helper.readStringFromSharedPreferences(getActivity(), "HamrahAvalNumber").isEmpty()) {
            mobileNumber.setText(Helper.readStringFromSharedPreferences(getActivity(), "HamrahAvalNumber"));
        }

        payLayout = (LinearLayout) rootView.findViewById(R.id.payLayout);

        dropDown = AnimationUtils.loadAnimation(getActivity(), R.anim.drop_down);

        billAmount = (TextView) rootView.findViewById(R.id.bill_amount);

        endPeriod.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passing true here and false in the mid-period handler is the only difference
                // between the two buttons; the number is saved right after call() returns, without
                // checking any result.
                billInquiry = new BillInquiry(getActivity(), true, mobileNumber.getText().toString());
                callBillInquiry();
                Helper.saveToSharedPreferences(getActivity(), "HamrahAvalNumber", mobileNumber.getText().toString());
            }
        });

        midPeriod.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                billInquiry = new BillInquiry(getActivity(), false, mobileNumber.getText().toString());
                callBillInquiry();
                Helper.saveToSharedPreferences(getActivity(), "HamrahAvalNumber", mobileNumber.getText().toString());
            }
        });

        return rootView;
    }

    /**
     * Uses whichever inquiry a button click stored last, so a click must come first; before that
     * billInquiry is still null.
     */
    public static void callBillInquiry() {
        billInquiry.call();
    }


    /**
     * Must run only after billInquiry has output. This file gives the pay buttons no listener
     * before this runs, and each run replaces both listeners.
     */
    public static void billInquiryCallBack() {
        // The panel is made visible before the drop-down starts, because an animation on a hidden
        // view is not drawn.
        payLayout.setVisibility(View.VISIBLE);
        payLayout.startAnimation(dropDown);
        billAmount.setText(Helper.amountFormatter(billInquiry.getOutput().getAmount()));

        // The IDs go into static fields that the click handlers read at click time, so a later
        // callback changes what an earlier-wired button pays.
        billID = billInquiry.getOutput().getBillID();
        paymentID = billInquiry.getOutput().getPaymentID();

        offlinePay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The analytics label carries the formatted amount text shown on screen, not the
                // raw number.
                AnalyticsApplication.reportAnalyticsAction("USSD", "MCIBill", "BillID: " + billID + " Amount: " + billAmount.getText().toString(), 0L);
                Helper.makeCallForBill(Main.appContext, paymentNumber, billID, paymentID);
            }
        });

        onlinePay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Main.appContext is used because this listener is created in a static method with
                // no fragment to call getActivity on; the home screen is opened before the payment
                // link.
                GetBillInfo getBillInfo = new GetBillInfo(Main.appContext, billID, paymentID);
                Helper.goToHome(Main.appContext);
                Helper.openUrl(Main.appContext, getBillInfo.BillPaymentStringLink(Main.appContext));
            }
        });
    }


    @Override
    public void onResume() {
        super.onResume();
        AnalyticsApplication.reportAnalyticsScreenView(this.getClass().getSimpleName());
    }
}
