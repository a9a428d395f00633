/*
 * Lists the PIN charge options from PinChargeFragment.irancellParameters as radio buttons and buys
 * the checked one when pay is tapped. onCreateView fills the static rootView and radioGroup, the
 * click handler stores a new Charge in the static charge field and sends it with callCharge, and
 * chargeCallBack later turns that Charge's sale key into a jump to the payment page.
 */
package ir.valrovex.newsimpay.Fragments.MainPageFragments.OperatoryFragments.PinChargeFragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import ir.valrovex.newsimpay.Activities.Main;
import ir.valrovex.newsimpay.Classes.Helper;
import ir.valrovex.newsimpay.Classes.Model.AnalyticsApplication;
import ir.valrovex.newsimpay.Classes.Model.Base.pincharge.Charge;
import ir.valrovex.newsimpay.Fragments.MainPageFragments.OperatoryFragments.PinChargeFragment;
import ir.valrovex.newsimpay.R;

public class IrancellPinChargeFragment extends Fragment {

    private static View rootView;
    private static RadioGroup radioGroup;
    private static Charge charge;
    private Button pay;


    /**
     * Adds nothing to outState; the options, selection and Charge are not saved here but rebuilt
     * or kept in static fields.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    public IrancellPinChargeFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_irancell_pin_charge, container, false);
        // With a null list the buttons are skipped and the pay guard below returns early until
        // showItems has set radioGroup.
        if (PinChargeFragment.irancellParameters != null) {
            showItems();
        }
        pay = rootView.findViewById(R.id.pay);
        pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty list would make the index lookup fail, so the click does nothing in
                // that case.
                if (radioGroup == null || PinChargeFragment.irancellParameters == null || PinChargeFragment.irancellParameters.isEmpty()) {
                    return;
                }
                // The checked index picks one entry that supplies both the amount and the type ID.
                charge = new Charge(Main.appContext, PinChargeFragment.irancellParameters.get(selectedRadioButtonPosition()).getAmount(), PinChargeFragment.irancellParameters.get(selectedRadioButtonPosition()).getTypeID());
                callCharge();
            }
        });
        return rootView;
    }

    public static void callCharge(){
        // Passes 1 and needs charge to have been set by a pay click first.
        charge.call(1);
    }

    public static void chargeCallBack(){
        // Must follow a call whose output holds the sale key.
        Helper.goToPaymentPage(charge.getOutput().getSaleKey());
    }

    public static void showItems(){
        radioGroup = rootView.findViewById(R.id.radioButtonsGroup);
        for(int i = 0; i < PinChargeFragment.irancellParameters.size(); i++) {
            RadioButton newButton = Helper.createCustomRadioButton(Main.appContext);
            newButton.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            newButton.setText(PinChargeFragment.irancellParameters.get(i).getName());
            // Gives each button a distinct id, e.g. the third entry gets 20000.
            newButton.setId(i * 10000);
            newButton.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
            // The first entry starts checked, so paying without a choice buys index 0.
            if(i == 0) {
                newButton.setChecked(true);
            }
            radioGroup.addView(newButton);
        }
    }

    private int selectedRadioButtonPosition(){
        // Returns the first checked child's position, falling back to 0 when none is checked.
        for(int i = 0; i < radioGroup.getChildCount(); i++){
            RadioButton radioButton = (RadioButton)radioGroup.getChildAt(i);
            if(radioButton.isChecked()) {
                return i;
            }
        }
        return 0;
    }

    @Override public void onResume() {         super.onResume();
        // Logs the screen under the simple class name on each resume.
        AnalyticsApplication.reportAnalyticsScreenView(getClass().getSimpleName());
    }
}
