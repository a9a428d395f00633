/*
 * Shows three given strings (a type, an amount and a mobile value) in a read-only dialog with no
 * title bar. The constructor stores them in fields, then initialize inflates the layout and copies
 * each one into its TextView.
 */
package ir.valrovex.newsimpay.Dialogs;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.TextView;

import ir.valrovex.newsimpay.R;

public class AutoChargeDetails extends Dialog {
    TextView type;
    TextView amount;
    TextView mobile;
    String typeString;
    String mobileString;
    String amountString;

    /**
     * The fields must be assigned before initialize runs, because initialize reads them to fill
     * the views.
     */
    public AutoChargeDetails(Context context, String typeString, String amountString, String mobileString) {
        super(context);
        this.typeString = typeString;
        this.amountString= amountString;
        this.mobileString = mobileString;
        initialize(context);
    }

    private void initialize(Context context){
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_auto_charge_details);
        type = (TextView) findViewById(R.id.charge_type);
        amount = (TextView) findViewById(R.id.charge_amount);
        mobile = (TextView) findViewById(R.id.charged_mobile);
        type.setText(typeString);
        amount.setText(amountString);
        mobile.setText(mobileString);
    }
}
