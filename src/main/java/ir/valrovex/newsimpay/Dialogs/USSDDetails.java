/*
 * Shows an amount plus up to four optional fields (mobile, bill type, bill id and payment id) in a
 * dialog with no title bar. The constructor stores all five strings, then initialize inflates the
 * layout and always sets the amount. For each optional field it either fills the TextView or hides
 * the whole row layout when the string is null. This lets one layout serve calls that pass only
 * some of the values.
 */
package ir.valrovex.newsimpay.Dialogs;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import ir.valrovex.newsimpay.R;

public class USSDDetails extends Dialog {
    TextView amount;
    TextView mobile;
    TextView billType;
    TextView billId;
    TextView paymentId;
    String amountString;
    String mobileString;
    String billTypeString;
    String billIdString;
    String paymentIdString;

    LinearLayout mobileLayout;
    LinearLayout billTypeLayout;
    LinearLayout billIdLayout;
    LinearLayout paymentIdLayout;

    public USSDDetails(Context context, String amountString, String mobileString, String billTypeString, String billIdString, String paymentIdString) {
        super(context);
        this.amountString = amountString;
        this.mobileString = mobileString;
        this.billTypeString = billTypeString;
        this.billIdString = billIdString;
        this.paymentIdString = paymentIdString;
        initialize(context);
    }

    private void initialize(Context context){
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_ussd_details);

        amount = (TextView) findViewById(R.id.amount);
        mobile = (TextView) findViewById(R.id.mobile);
        billType = (TextView) findViewById(R.id.bill_type);
        billId = (TextView) findViewById(R.id.bill_id);
        paymentId = (TextView) findViewById(R.id.payment_id);

        mobileLayout = (LinearLayout) findViewById(R.id.mobile_layout);
        billTypeLayout = (LinearLayout) findViewById(R.id.bill_type_layout);
        billIdLayout = (LinearLayout) findViewById(R.id.bill_id_layout);
        paymentIdLayout = (LinearLayout) findViewById(R.id.payment_id_layout);

        // The amount has no row layout of its own and is never hidden.
        amount.setText(amountString);

        // Only null hides a row; an empty string still shows the row with blank text. For example,
        // passing a mobile value and null for the three bill values leaves just the amount and
        // mobile rows visible.
        if (mobileString == null)
            mobileLayout.setVisibility(View.GONE);
        else
            mobile.setText(mobileString);

        if (billTypeString == null)
            billTypeLayout.setVisibility(View.GONE);
        else
            billType.setText(billTypeString);

        if (billIdString == null)
            billIdLayout.setVisibility(View.GONE);
        else
            billId.setText(billIdString);

        if (paymentIdString == null)
            paymentIdLayout.setVisibility(View.GONE);
        else
            paymentId.setText(paymentIdString);
    }
}
