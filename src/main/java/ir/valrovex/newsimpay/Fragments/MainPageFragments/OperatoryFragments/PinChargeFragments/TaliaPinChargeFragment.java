/*
 * Offers the PIN charge options in PinChargeFragment.taliaParameters as radio buttons and starts
 * buying the checked one. The pay click reads the checked position, builds a Charge from that
 * entry's amount and type ID and sends it through callCharge, and chargeCallBack then opens the
 * payment page with the sale key from that Charge. Static fields carry the view, group and Charge
 * between these calls, so onCreateView must run before showItems or a pay click.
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

public class TaliaPinChargeFragment extends Fragment {

    private static View rootView;
    private static RadioGroup radioGroup;
    private static Charge charge;
    private Button pay;

    public TaliaPinChargeFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_talia_pin_charge, container, false);
        // A null list leaves the group empty and radioGroup possibly null, which the pay guard
        // handles.
        if (PinChargeFragment.taliaParameters != null) {
            showItems();
        }
        pay = rootView.findViewById(R.id.pay);
        pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Returns before indexing when the list is missing or empty or no group was found.
                if (PinChargeFragment.taliaParameters == null || PinChargeFragment.taliaParameters.isEmpty() || radioGroup == null) {
                    return;
                }
                // The checked position indexes the list twice, both times the same entry.
                charge = new Charge(Main.appContext, PinChargeFragment.taliaParameters.get(selectedRadioButtonPosition()).getAmount(), PinChargeFragment.taliaParameters.get(selectedRadioButtonPosition()).getTypeID());
                callCharge();
            }
        });
        return rootView;
    }
    public static void callCharge(){
        // Passes 4; charge must already hold the Charge from a pay click.
        charge.call(4);
    }

    public static void chargeCallBack(){
        // Needs the output of that Charge to hold the sale key.
        Helper.goToPaymentPage(charge.getOutput().getSaleKey());
    }

    public static void showItems(){
        radioGroup = rootView.findViewById(R.id.radioButtonsGroup);
        for(int i = 0; i < PinChargeFragment.taliaParameters.size(); i++) {
            RadioButton newButton = Helper.createCustomRadioButton(Main.appContext);
            newButton.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            newButton.setText(PinChargeFragment.taliaParameters.get(i).getName());
            // Ids run 0, 10000, 20000 and so on.
            newButton.setId(i * 10000);
            newButton.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
            // The first option starts checked.
            if(i == 0) {
                newButton.setChecked(true);
            }
            radioGroup.addView(newButton);
        }
    }

    private int selectedRadioButtonPosition(){
        // Child index equals list index since buttons follow list order; 0 is returned if nothing
        // is checked.
        for(int i = 0; i < radioGroup.getChildCount(); i++){
            RadioButton radioButton = (RadioButton)radioGroup.getChildAt(i);
            if(radioButton.isChecked()) {
                return i;
            }
        }
        return 0;
    }

    @Override public void onResume() {         super.onResume();
        // Logs the screen by its simple class name on each resume.
        AnalyticsApplication.reportAnalyticsScreenView(getClass().getSimpleName());
    }
}
