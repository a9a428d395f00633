/*
 * Single-button message dialog. It shows the given title and message, relabels the positive button
 * with a fixed text and hides the negative button. By default it closes itself when the positive
 * button is clicked.
 */
package ir.valrovex.newsimpay.Dialogs;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import ir.valrovex.newsimpay.R;

public class SimpleDialog extends Dialog {
    TextView yes;
    TextView no;

    public SimpleDialog(Context context, String title, String message) {
        super(context);
        initialize(context, title, message);
    }

    private void initialize(final Context context, String title, String message){
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.custom_yes_no_dialog);
        TextView titleText = (TextView) findViewById(R.id.title);
        TextView messageText = (TextView) findViewById(R.id.message);
        titleText.setText(title);
        messageText.setText(message);
        yes = (TextView) findViewById(R.id.positive);
        no = (TextView) findViewById(R.id.negative);
        yes.setText("باشه");
        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // GONE rather than INVISIBLE, so the hidden button takes no space in the layout.
        no.setVisibility(View.GONE);
    }

    /**
     * Overrides the default dismiss listener, so a replacement action has to dismiss the dialog
     * itself if it should close.
     */
    public void setPositiveAction(View.OnClickListener onClickListener){
        yes.setOnClickListener(onClickListener);
    }
}
