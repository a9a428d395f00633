/*
 * Title-less progress dialog built from a custom layout, with an optional message line; each time
 * it is shown it starts one fade animation on each of two image halves. initialize inflates the
 * layout, loads both animations and looks up the views, so it must finish before messageTextView
 * is touched, which is why the message constructor sets the text only after calling it.
 */
package ir.valrovex.newsimpay.Classes.CustomViews;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import ir.valrovex.newsimpay.R;

public class CustomProgressDialog extends Dialog {

    Animation fadeOutAndIn;
    Animation fadeInAndOut;
    ImageView topHalf;
    ImageView bottomHalf;
    TextView messageTextView;

    //-------------------------------------------------------------------
    //----------------------------Initialize-----------------------------
    //-------------------------------------------------------------------

    public CustomProgressDialog(Context context)
    {
        super(context);
        initialize(context);
    }

    public CustomProgressDialog(Context context, String message)
    {
        super(context);
        initialize(context);
        messageTextView.setText( message);
    }

    private void initialize(final Context context)
    {
        // Inflate Layout
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The no-title feature is requested before setContentView because Android rejects window
        // features requested after content has been added.
        this.setContentView(R.layout.custom_progress_dialog);

        // Getting References and Element objects
        messageTextView = findViewById(R.id.message);
        // Both animations are loaded once here and reused on every show.
        fadeOutAndIn = AnimationUtils.loadAnimation(context, R.anim.fade_out_and_in);
        fadeInAndOut = AnimationUtils.loadAnimation(context, R.anim.fade_int_and_out);
        topHalf = findViewById(R.id.top_half);
        bottomHalf = findViewById(R.id.bottom_half);

        // Setting Listeners
        setOnShowListener(new OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                // Runs on every show, restarting both animations from their beginning.
                topHalf.startAnimation(fadeOutAndIn);
                bottomHalf.startAnimation(fadeInAndOut);
            }
        });
    }

}
