/*
 * Builds radio buttons from PinChargeFragment.rightelParameters and, on pay, creates a Charge for
 * the checked option and sends it. Shared static fields tie the steps together: rootView and
 * radioGroup are set during onCreateView, charge by the pay click, and the public static showItems
 * and chargeCallBack depend on them being set in that order.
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

public class RightelPinChargeFragment extends Fragment {

    private static View rootView;
    private static RadioGroup radioGroup;
    private static Charge charge;
    private Button pay;

    public RightelPinChargeFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_rightel_pin_charge, container, false);
        // Buttons are only built when the list is present; otherwise radioGroup may remain null
        // and pay is ignored.
        if (PinChargeFragment.rightelParameters != null) {
            showItems();
        }
        pay = rootView.findViewById(R.id.pay);
        pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any of the three checks returns early before the list is indexed.
                if (PinChargeFragment.rightelParameters == null || PinChargeFragment.rightelParameters.isEmpty() || radioGroup == null) {
                    return;
                }
                // Reads amount and type ID from the same list position found by scanning the
                // group.
                charge = new Charge(Main.appContext, PinChargeFragment.rightelParameters.get(selectedRadioButtonPosition()).getAmount(), PinChargeFragment.rightelParameters.get(selectedRadioButtonPosition()).getTypeID());
                callCharge();
            }
        });
        return rootView;
    }
    public static void callCharge(){
        // Passes 3 to Charge.call.
        charge.call(3);
    }

    public static void chargeCallBack(){
        // Uses the Charge from the latest pay click, whose output must carry the sale key.
        Helper.goToPaymentPage(charge.getOutput().getSaleKey());
    }

    public static void showItems(){
        radioGroup = rootView.findViewById(R.id.radioButtonsGroup);
        for(int i = 0; i < PinChargeFragment.rightelParameters.size(); i++) {
            RadioButton newButton = Helper.createCustomRadioButton(Main.appContext);
            newButton.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            newButton.setText(PinChargeFragment.rightelParameters.get(i).getName());
            // Ids step by 10000 per entry, so the fourth button gets 30000.
            newButton.setId(i * 10000);
            newButton.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
            // Pre-checks the first option so one is always selected at start.
            if(i == 0) {
                newButton.setChecked(true);
            }
            radioGroup.addView(newButton);
        }
    }

    private int selectedRadioButtonPosition(){
        // Works because buttons were added in list order, one per entry; returns 0 if none is
        // checked.
        for(int i = 0; i < radioGroup.getChildCount(); i++){
            RadioButton radioButton = (RadioButton)radioGroup.getChildAt(i);
            if(radioButton.isChecked()) {
                return i;
            }
        }
        return 0;
    }

    @Override public void onResume() {         super.onResume();
        // Reports "RightelPinChargeFragment" as the viewed screen each time the fragment resumes.
        AnalyticsApplication.reportAnalyticsScreenView(getClass().getSimpleName());
    }
}
