/*
 * Non-cancelable, title-less dialog with two animated image halves, a progress bar and a cancel
 * button. Callers push progress through updateProgress while work runs elsewhere; the default
 * cancel action clears the static MainPageFragment.running flag and dismisses, and
 * setCancelButtonAction can replace that action. initialize must look up progressBar and
 * cancelButton before either public method is used, and the constructor does so.
 */
package ir.valrovex.newsimpay.Classes.CustomViews;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import ir.valrovex.newsimpay.Fragments.MainPageFragment;
import ir.valrovex.newsimpay.R;

public class CustomProgressDialogWithProgressBar extends Dialog {

    Animation fadeOutAndIn;
    Animation fadeInAndOut;
    ImageView topHalf;
    ImageView bottomHalf;
    ProgressBar progressBar;
    TextView cancelButton;

    //-------------------------------------------------------------------
    //----------------------------Initialize-----------------------------
    //-------------------------------------------------------------------

    public CustomProgressDialogWithProgressBar(Context context)
    {
        super(context);
        initialize(context);
    }

    private void initialize(final Context context)
    {
        // Inflate Layout
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(R.layout.custom_progress_dialog_with_progress_bar);
        // Together these stop both outside taps and the back key from closing the dialog, so it
        // closes only through the cancel button or a dismiss call from code.
        setCanceledOnTouchOutside(false);
        setCancelable(false);

        // Getting References and Element objects
        fadeOutAndIn = AnimationUtils.loadAnimation(context, R.anim.fade_out_and_in);
        fadeInAndOut = AnimationUtils.loadAnimation(context, R.anim.fade_int_and_out);
        topHalf = findViewById(R.id.top_half);
        bottomHalf = findViewById(R.id.bottom_half);

        // Setting Listeners
        setOnShowListener(new OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                topHalf.startAnimation(fadeOutAndIn);
                bottomHalf.startAnimation(fadeInAndOut);
            }
        });

        progressBar =findViewById(R.id.progressBar);
        // Resets the bar to 0; progressBar must already be found here, so this call cannot move
        // above the findViewById line.
        updateProgress(0);
        cancelButton= findViewById(R.id.cancelButton);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears the shared static flag before dismissing, so code that polls
                // MainPageFragment.running sees the stop request.
                MainPageFragment.running = false;
                dismiss();
            }
        });
    }
    /**
     * ProgressBar clamps the value to its 0..max range, so out-of-range values show as empty or
     * full.
     */
    public void updateProgress(int progressValue){
        progressBar.setProgress(progressValue);
    }

    /**
     * Replaces the default listener entirely, so the running-flag reset and dismiss happen only if
     * the new listener does them itself.
     */
    public void setCancelButtonAction(View.OnClickListener onClickListener){
        cancelButton.setOnClickListener(onClickListener);
    }


}
