/*
 * Shows the prepaid PIN charge options held in PinChargeFragment.hamrahAvalParameters as radio
 * buttons and starts the purchase of the checked one. onCreateView inflates the layout, builds the
 * buttons through showItems and wires the pay button, which builds a Charge from the checked entry
 * and runs callCharge. The view, group and Charge live in static fields so the static methods can
 * reach them, so onCreateView must run before showItems, and chargeCallBack reads the Charge left
 * by the latest pay click.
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

public class HamrahAvalPinChargeFragment extends Fragment {
    private static View rootView;
    private static RadioGroup radioGroup;
    private static Charge charge;
    private Button pay;

    public HamrahAvalPinChargeFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_hamrah_aval_pin_charge, container, false);
        // The list may still be null here, so no buttons are built now and radioGroup can stay
        // null until showItems runs later.
        if (PinChargeFragment.hamrahAvalParameters != null) {
            showItems();
        }
        pay = rootView.findViewById(R.id.pay);
        pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (radioGroup == null || PinChargeFragment.hamrahAvalParameters == null || PinChargeFragment.hamrahAvalParameters.isEmpty()) {
                    return;
                }
                // Both lookups use the same checked index, so amount and type ID come from one
                // entry; with the second button checked, both read index 1.
                charge = new Charge(Main.appContext, PinChargeFragment.hamrahAvalParameters.get(selectedRadioButtonPosition()).getAmount(), PinChargeFragment.hamrahAvalParameters.get(selectedRadioButtonPosition()).getTypeID());
                callCharge();
            }
        });
        return rootView;
    }

    public static void showItems(){
        radioGroup = rootView.findViewById(R.id.radioButtonsGroup);
        for(int i = 0; i < PinChargeFragment.hamrahAvalParameters.size(); i++) {
            RadioButton newButton = Helper.createCustomRadioButton(Main.appContext);
            newButton.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            newButton.setText(PinChargeFragment.hamrahAvalParameters.get(i).getName());
            // Ids go 0, 10000, 20000 and so on; the checked entry is later found by child
            // position, not by id.
            newButton.setId(i * 10000);
            newButton.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
            if(i == 0) {
                newButton.setChecked(true);
            }
            radioGroup.addView(newButton);
        }
    }

    public static void callCharge(){
        // Passes 2; the Irancell, Rightel and Talia fragments pass 1, 3 and 4 through the same
        // flow.
        charge.call(2);
    }

    public static void chargeCallBack(){
        // Takes the sale key from the Charge built by the latest pay click and opens the payment
        // page with it.
        Helper.goToPaymentPage(charge.getOutput().getSaleKey());
    }

    private int selectedRadioButtonPosition(){
        // Child position matches list index because showItems adds one button per entry in list
        // order.
        for(int i = 0; i < radioGroup.getChildCount(); i++){
            RadioButton radioButton = (RadioButton)radioGroup.getChildAt(i);
            if(radioButton.isChecked()) {
                return i;
            }
        }
        return 0;
    }

    @Override public void onResume() {         super.onResume();
        // Logs the screen as "HamrahAvalPinChargeFragment" on every resume.
        AnalyticsApplication.reportAnalyticsScreenView(getClass().getSimpleName());
    }
}
