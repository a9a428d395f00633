/*
 * Starts a BuyService purchase for a typed mobile number and amount, then sends the user to a
 * payment page with the sale key the service returns. The click handler parses the amount, builds
 * the service into a static field and starts it through callBuyService, and the static
 * buyServiceCallBack later reads that same object's output. The number of the last valid click is
 * saved and prefilled on the next visit.
 */
package ir.valrovex.newsimpay.Fragments.MainPageFragments.BillsFragments;

import android.os.Bundle;
import android.support.design.widget.TextInputEditText;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import ir.valrovex.newsimpay.Classes.Helper;
import ir.valrovex.newsimpay.Classes.Model.AnalyticsApplication;
import ir.valrovex.newsimpay.Classes.Model.Base.tmtnservices.BuyService;
import ir.valrovex.newsimpay.R;

public class IrancellBillFragment extends Fragment {

    private TextInputEditText mobileNumber;
    private TextInputEditText amount;
    private Button pay;
    /**
     * Static so callBuyService and buyServiceCallBack, which have no instance, use the request
     * built by the latest valid click; it stays null until then.
     */
    private static BuyService buyService;

    private View rootView;

    public IrancellBillFragment() {
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_irancell_bill, container, false);

        Helper.setUpHamber(rootView);
        Helper.slideDockIn(getActivity());

        mobileNumber = (TextInputEditText) rootView.findViewById(R.id.mobile_number);
        amount = (TextInputEditText) rootView.findViewById(R.id.amount);
        pay = (Button) rootView.findViewById(R.id.pay);

        if (!Helper.readStringFromSharedPreferences(getActivity(), "IrancellNumber").isEmpty()) {
            mobileNumber.setText(Helper.readStringFromSharedPreferences(getActivity(), "IrancellNumber"));
        }

        pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // amount must be plain digits. Empty, non-numeric or too long text sends no
                // request and saves nothing.
                final Long amountValue;
                try {
                    amountValue = Long.valueOf(amount.getText().toString());
                } catch (NumberFormatException e) {
                    return;
                }
                // Only the amount is validated; the number text is passed as typed, together with
                // a fixed 70.
                buyService = new BuyService(getActivity(), amountValue, mobileNumber.getText().toString(), Long.valueOf(70L));
                callBuyService();
                Helper.saveToSharedPreferences(getActivity(), "IrancellNumber", mobileNumber.getText().toString());
            }
        });

        return rootView;
    }

    public static void callBuyService() {
        buyService.call();
    }


    /**
     * Must run after buyService.call() has produced output; the sale key is the only value taken
     * from it.
     */
    public static void buyServiceCallBack() {
        Helper.goToPaymentPage(buyService.getOutput().getSaleKey());
    }

    @Override
    public void onResume() {
        super.onResume();
        AnalyticsApplication.reportAnalyticsScreenView(this.getClass().getSimpleName());
    }
}
