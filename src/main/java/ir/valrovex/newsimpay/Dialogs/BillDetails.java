/*
 * Read-only dialog with no title bar that shows five given strings for a bill: type, amount, bill
 * id, payment id and trace number. The constructor saves them into fields and then calls
 * initialize. initialize inflates the layout, looks up one TextView per value and sets its text;
 * there are no buttons or listeners.
 */
package ir.valrovex.newsimpay.Dialogs;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.TextView;

import ir.valrovex.newsimpay.R;

public class BillDetails extends Dialog {
    TextView billType, billAmount, billId, paymentId, traceNumber;
    String billTypeString, billAmountString,
            billIdString, paymentIdString, traceNumberString;

    /**
     * Argument order matters: the five strings map in sequence to bill type, amount, bill id,
     * payment id and trace number, all plain strings with no type check to catch a swap.
     */
    public BillDetails(Context context, String billTypeString, String billAmountString,
                       String billIdString, String paymentIdString, String traceNumberString) {
        super(context);
        this.billTypeString = billTypeString;
        this.billAmountString= billAmountString;
        this.billIdString = billIdString;
        this.paymentIdString = paymentIdString;
        this.traceNumberString = traceNumberString;
        initialize(context);
    }

    private void initialize(Context context){
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_bill_details);
        billType = (TextView) findViewById(R.id.bill_type);
        billAmount = (TextView) findViewById(R.id.bill_amount);
        billId = (TextView) findViewById(R.id.bill_id);
        paymentId = (TextView) findViewById(R.id.payment_id);
        traceNumber = (TextView) findViewById(R.id.trace_number);

        billType.setText(billTypeString);
        billAmount.setText(billAmountString);
        billId.setText(billIdString);
        paymentId.setText(paymentIdString);
        traceNumber.setText(traceNumberString);

    }
}
