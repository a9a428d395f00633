/*
 * Confirm dialog with no title bar, holding yes and no buttons and a don't-ask-again checkbox. The
 * dialog sets no listeners itself. Callers attach actions with setPositiveAction and
 * setNegativeAction, which replace any listener set earlier, and read the checkbox later through
 * getDontAskAgainCheckStatus.
 */
package ir.valrovex.newsimpay.Dialogs;

import android.app.Dialog;
import android.content.Context;
import android.support.v7.widget.AppCompatCheckBox;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import ir.valrovex.newsimpay.R;

public class FastChargeDialog extends Dialog {
    private TextView yes;
    private TextView no;
    private AppCompatCheckBox dontAskAgain;

    public FastChargeDialog(Context context) {
        super(context);
        initialize(context);
    }

    private void initialize(final Context context){
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_fast_charge);

        yes = (TextView) findViewById(R.id.positive);
        no = (TextView) findViewById(R.id.negative);
        dontAskAgain = (AppCompatCheckBox) findViewById(R.id.dont_ask_again);
    }

    public void setPositiveAction(View.OnClickListener onClickListener){
        yes.setOnClickListener(onClickListener);
    }

    public void setNegativeAction(View.OnClickListener onClickListener){
        no.setOnClickListener(onClickListener);
    }

    /**
     * Reads the live checkbox state, so call it while handling a button click to get the value at
     * that moment.
     */
    public boolean getDontAskAgainCheckStatus(){
        return dontAskAgain.isChecked();
    }
}
