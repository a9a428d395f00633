/*
 * Shows a bought charge code with its type and amount, and offers two actions on that code. Share
 * closes the dialog and builds a plain-text ACTION_SEND intent whose body is a fixed label
 * followed by the code. It then starts a chooser through the static Main.appContext and calls
 * Helper.hideNewSnackBar on that context. Copy closes the dialog, calls
 * Helper.showDissmissingSnackBar with a fixed message, and puts the code on the system clipboard
 * under the label PinCharge.
 */
package ir.valrovex.newsimpay.Dialogs;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import ir.valrovex.newsimpay.Activities.Main;
import ir.valrovex.newsimpay.Classes.Helper;
import ir.valrovex.newsimpay.R;

public class PinChargeDetails extends Dialog {
    TextView type;
    TextView amount;
    TextView pin;
    String typeString;
    String pinString;
    String amountString;

    /**
     * The pinString field set here is what both button listeners read for the shared and copied
     * text.
     */
    public PinChargeDetails(final Context context, String typeString, String amountString, String pinString) {
        super(context);
        this.typeString = typeString;
        this.amountString= amountString;
        this.pinString = pinString;
        initialize(context);
    }

    private void initialize(final Context context){
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_pin_charge_details);
        type = (TextView) findViewById(R.id.charge_type);
        amount = (TextView) findViewById(R.id.charge_amount);
        pin = (TextView) findViewById(R.id.bought_pin_code);
        type.setText(typeString);
        amount.setText(amountString);
        pin.setText(pinString);

        findViewById(R.id.share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // The chooser makes the user pick a target app on each share instead of going
                // straight to a saved default.
                Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
                sharingIntent.setType("text/plain");
                String shareBody = "کد شارژ خریداری شده: " + pinString;
                sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "شارژ");
                sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
                Main.appContext
                        .startActivity(Intent.createChooser(sharingIntent, "به اشتراک گذاری از طریق..."));
                Helper.hideNewSnackBar(Main.appContext);
            }
        });

        findViewById(R.id.copy_to_clipboard).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dismiss();
                Helper.showDissmissingSnackBar(null, "کد شارژ در حافظه کپی شد.");

                // Uses the constructor's context to look up the clipboard service; the new
                // plain-text clip replaces whatever was on the primary clip before.
                ClipboardManager clipboard = (ClipboardManager) context
                        .getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText("PinCharge", pinString);
                clipboard.setPrimaryClip(clip);
            }
        });
    }
}
