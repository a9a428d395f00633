/*
 * Fills a dialog with no title bar with three given strings: a type, an amount and a related
 * number. The constructor stores them, then initialize inflates the layout and sets each TextView.
 */
package ir.valrovex.newsimpay.Dialogs;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.TextView;

import ir.valrovex.newsimpay.R;

public class OperatoryServiceDetails extends Dialog {
    TextView type;
    TextView amount;
    TextView mobile;
    String typeString;
    String mobileString;
    String amountString;

    /**
     * The third string ends up in the related_number view, even though the parameter and field are
     * named mobile.
     */
    public OperatoryServiceDetails(Context context, String typeString, String amountString, String mobileString) {
        super(context);
        this.typeString = typeString;
        this.amountString= amountString;
        this.mobileString = mobileString;
        initialize(context);
    }

    private void initialize(Context context){
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_operatory_service_details);
        type = (TextView) findViewById(R.id.charge_type);
        amount = (TextView) findViewById(R.id.amount);
        mobile = (TextView) findViewById(R.id.related_number);
        type.setText(typeString);
        amount.setText(amountString);
        mobile.setText(mobileString);
    }
}
