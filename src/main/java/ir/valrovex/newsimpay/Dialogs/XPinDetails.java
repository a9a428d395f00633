/*
 * Shows a details string and a bought code, with share and copy actions on the code. Share closes
 * the dialog, calls Helper.hideNewSnackBar, and sends a plain-text ACTION_SEND chooser from the
 * static Main.appContext; its body is a fixed label followed by the code. Copy closes the dialog,
 * calls Helper.showDissmissingSnackBar with a fixed message, and puts the code on the clipboard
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

public class XPinDetails extends Dialog {
    TextView detail;
    TextView pin;
    String detailsString;
    String pinString;

    public XPinDetails(final Context context, String detailsString, String pinString) {
        super(context);
        this.detailsString = detailsString;
        this.pinString= pinString;
        initialize(context);
    }

    private void initialize(final Context context){
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_xpin_details);
        detail = (TextView) findViewById(R.id.details);
        pin = (TextView) findViewById(R.id.bought_xpin_code);
        detail.setText(detailsString);
        pin.setText(pinString);

        findViewById(R.id.share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // The chooser is started from Main.appContext rather than the dialog's own
                // context, so it relies on that static field being set when the button is clicked.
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

                ClipboardManager clipboard = (ClipboardManager) context
                        .getSystemService(Context.CLIPBOARD_SERVICE);
                // The clip's label is only a description; the text put on the clipboard is
                // pinString alone, without the share label.
                ClipData clip = ClipData.newPlainText("PinCharge", pinString);
                clipboard.setPrimaryClip(clip);
            }
        });
    }
}
