/*
 * Plays a chained splash animation and then routes to the next screen. The two logo halves animate
 * in, and each then runs the shared rotate animation, whose end reveals and fades in the app name.
 * The fade's end calls goToMain, which zooms all three views, and the end of the top half's zoom
 * calls onAnimationEnded. That method reads an optional deep link, consults
 * Helper.firstTimeAppRuns, and starts either Introduction or Main before finishing this activity.
 * The order of the chain lives entirely in the animation end listeners.
 */
package ir.valrovex.newsimpay.Activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import ir.valrovex.newsimpay.Classes.Helper;
import ir.valrovex.newsimpay.R;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public class SplashActivity extends AppCompatActivity
{
    /**
     * These slide the top and bottom logo halves in; their end listeners start the rotation on the
     * matching view.
     */
    private Animation topSimpayAnim;
    private Animation bottomSimpayAnim;
    private Animation rotateAnim;
    /**
     * goToMain() reaches these views and animations; each onCreate assigns them.
     */
    private Animation zoomInAnim;
    private Animation zoomInAnimOnce;
    private Animation fadeInAnim;
    private ImageView topSimpay;
    private ImageView bottomSimpay;
    private ImageView appName;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_splash);

        // appName is only made visible when the rotation ends, just before it fades in.
        appName = (ImageView) findViewById(R.id.appName);

        topSimpayAnim = AnimationUtils.loadAnimation(this, R.anim.top_simpay_half);
        bottomSimpayAnim = AnimationUtils.loadAnimation(this, R.anim.bottom_simpay_half);
        rotateAnim = AnimationUtils.loadAnimation(this, R.anim.rotate);
        zoomInAnim = AnimationUtils.loadAnimation(this, R.anim.zoom_in);
        // A second, separate instance of the same zoom resource, so that only the top half's zoom
        // carries the listener that triggers navigation; the bottom half and the app name share
        // zoomInAnim, which has no listener.
        zoomInAnimOnce = AnimationUtils.loadAnimation(this,R.anim.zoom_in);
        fadeInAnim = AnimationUtils.loadAnimation(this, android.R.anim.fade_in);

        // Fill-after keeps each view at its final rotated or zoomed state instead of snapping back
        // when the animation ends.
        rotateAnim.setFillEnabled(true);
        rotateAnim.setFillAfter(true);

        zoomInAnim.setFillEnabled(true);
        zoomInAnim.setFillAfter(true);

        zoomInAnimOnce.setFillEnabled(true);
        zoomInAnimOnce.setFillAfter(true);

        zoomInAnimOnce.setAnimationListener(new Animation.AnimationListener()
        {
            @Override
            public void onAnimationStart(Animation animation)
            {

            }

            @Override
            public void onAnimationEnd(Animation animation)
            {
                onAnimationEnded();
            }

            @Override
            public void onAnimationRepeat(Animation animation)
            {

            }
        });

        fadeInAnim.setAnimationListener(new Animation.AnimationListener()
        {
            @Override
            public void onAnimationStart(Animation animation)
            {

            }

            @Override
            public void onAnimationEnd(Animation animation)
            {
                goToMain();
            }

            @Override
            public void onAnimationRepeat(Animation animation)
            {

            }
        });

        // rotateAnim is one instance started on both halves, and this end listener is what chains
        // into the app-name fade-in.
        rotateAnim.setAnimationListener(new Animation.AnimationListener()
        {
            @Override
            public void onAnimationStart(Animation animation)
            {

            }

            @Override
            public void onAnimationEnd(Animation animation)
            {
                appName.setVisibility(View.VISIBLE);
                appName.startAnimation(fadeInAnim);
            }

            @Override
            public void onAnimationRepeat(Animation animation)
            {

            }
        });

        topSimpayAnim.setAnimationListener(new Animation.AnimationListener()
        {
            @Override
            public void onAnimationStart(Animation animation)
            {

            }

            @Override
            public void onAnimationEnd(Animation animation)
            {
                topSimpay.startAnimation(rotateAnim);    //Rotate ImageView
            }

            @Override
            public void onAnimationRepeat(Animation animation)
            {

            }
        });

        bottomSimpayAnim.setAnimationListener(new Animation.AnimationListener()
        {
            @Override
            public void onAnimationStart(Animation animation)
            {

            }

            @Override
            public void onAnimationEnd(Animation animation)
            {
                bottomSimpay.startAnimation(rotateAnim); //Rotate ImageView
            }

            @Override
            public void onAnimationRepeat(Animation animation)
            {

            }
        });

        //Animate image view when splash appears
        topSimpay = (ImageView) findViewById(R.id.topSimapy);
        // The views are looked up after the listeners are built but before any animation starts;
        // the listeners read these fields when they fire, so the fields must be assigned by then.
        bottomSimpay = (ImageView) findViewById(R.id.bottomSimpay);

        topSimpay.setVisibility(View.VISIBLE);
        bottomSimpay.setVisibility(View.VISIBLE);
        topSimpay.startAnimation(topSimpayAnim);//startAnimation
        bottomSimpay.startAnimation(bottomSimpayAnim);//startAnimation

    }

    private void goToMain()
    {
        topSimpay.startAnimation(zoomInAnimOnce);
        bottomSimpay.startAnimation(zoomInAnim);
        appName.startAnimation(zoomInAnim);
    }

    private void onAnimationEnded()
    {
        //handle deepLink
        Uri deepLink = getIntent().getData();
        // Stays null when there is no deep link; if decoding throws IllegalArgumentException, it
        // keeps the raw, undecoded URI text.
        String NextFragment = null;
        if(deepLink != null)
        {
            try
            {
                NextFragment = deepLink.toString();
                NextFragment = URLDecoder.decode(NextFragment, "UTF-8");
                NextFragment = NextFragment.replace("simpay://ir.valrovex.simpay.specific/", "");

            }
            catch (UnsupportedEncodingException e)
            {
                e.printStackTrace();
            }
            catch (IllegalArgumentException e)
            {
                e.printStackTrace();
            }
        }
        // When firstTimeAppRuns returns false, Introduction opens and any page name from the deep
        // link or the extra is not passed on.
        if (! Helper.firstTimeAppRuns(this))
        {
            overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
            startActivity(new Intent(this, Introduction.class));
            finish();
        }
        else
        {
            Intent intent = new Intent(this, Main.class);
            // Without a deep link, the "NextFragment" extra (sent by SpecificPage) names the page;
            // with neither, null is passed on.
            if(NextFragment == null && getIntent().getStringExtra("NextFragment") != null)
            {
                // A decoded deep link therefore takes precedence over this extra.
                NextFragment = getIntent().getStringExtra("NextFragment");
            }
            // Main receives the extra even when its value is null.
            intent.putExtra("NextFragment", NextFragment);
            overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
            startActivity(intent);
            finish();
        }
    }
}
