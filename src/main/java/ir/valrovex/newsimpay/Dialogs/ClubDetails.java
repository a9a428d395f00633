/*
 * Shows five given strings (amount, purchase date, discount amount, product name and description)
 * in a dialog with no title bar and no buttons. Unlike the other detail dialogs it keeps no
 * fields: the constructor inflates the layout and fills each TextView directly.
 */
package ir.valrovex.newsimpay.Dialogs;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.TextView;

import ir.valrovex.newsimpay.R;

public class ClubDetails extends Dialog {

    public ClubDetails(Context context, String amountString, String dateString,
                       String discountAmountString, String productNameString, String descriptionString) {
        super(context);

        // Removing the title has to happen before setContentView, which is why it is the first
        // call after super.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_club_detail);

        TextView amount = (TextView) findViewById(R.id.amount);
        TextView date = (TextView) findViewById(R.id.purchase_date);
        TextView discountAmount = (TextView) findViewById(R.id.discount_amount);
        TextView productName = (TextView) findViewById(R.id.product_name);
        TextView description = (TextView) findViewById(R.id.details);

        amount.setText(amountString);
        date.setText(dateString);
        discountAmount.setText(discountAmountString);
        productName.setText(productNameString);
        description.setText(descriptionString);
    }
}
