/*
 * Yes/no dialog with no title bar that shows the given title and message in a scrollable layout.
 * It attaches no listeners itself, so both buttons do nothing until callers set actions with
 * setPositiveAction and setNegativeAction.
 */
package ir.valrovex.newsimpay.Dialogs;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import ir.valrovex.newsimpay.R;

public class ScrollableYesNoDialog extends Dialog {
    TextView yes;
    TextView no;

    public ScrollableYesNoDialog(Context context, String title, String message) {
        super(context);
        initialize(context, title, message);
    }

    private void initialize(Context context, String title, String message){
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.custom_scrollable_yes_no_dialog);
        TextView titleText = (TextView) findViewById(R.id.title);
        TextView messageText = (TextView) findViewById(R.id.message);
        titleText.setText(title);
        messageText.setText(message);
        yes = (TextView) findViewById(R.id.positive);
        no = (TextView) findViewById(R.id.negative);
    }

    /**
     * Replaces any earlier listener; the action must call dismiss itself if the dialog should
     * close.
     */
    public void setPositiveAction(View.OnClickListener action){
        yes.setOnClickListener(action);
    }

    public void setNegativeAction(View.OnClickListener action){
        no.setOnClickListener(action);
    }
}
