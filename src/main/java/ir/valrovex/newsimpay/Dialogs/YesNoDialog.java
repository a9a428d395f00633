/*
 * Shows a dialog with no window title bar, filling its own title and message from the constructor
 * arguments and leaving what each of the two tappable texts does to the caller through the two
 * setters. Neither tap closes the dialog unless the listener passed in calls dismiss.
 */
package ir.valrovex.newsimpay.Dialogs;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import ir.valrovex.newsimpay.R;

public class YesNoDialog extends Dialog {

    /**
     * Kept from initialize so the setters can attach listeners later; the constructor fills both,
     * so a setter is never called before they exist.
     */
    TextView yes, no;

    public YesNoDialog(Context context, String title, String message) {
        super(context);
        initialize(context, title, message);

    }

    private void initialize(Context context, String title, String message) {
        // Must come before setContentView, because Android does not allow a window feature to be
        // requested after content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.custom_yes_no_dialog);

        TextView titleTV = (TextView) findViewById(R.id.title);
        TextView messageTV = (TextView) findViewById(R.id.message);

        titleTV.setText(title);
        messageTV.setText(message);

        yes = (TextView) findViewById(R.id.positive);
        no = (TextView) findViewById(R.id.negative);
    }

    public void setPositiveAction(View.OnClickListener listener) {
        yes.setOnClickListener(listener);
    }

    public void setNegativeAction(View.OnClickListener listener) {
        no.setOnClickListener(listener);
    }
}
