/*
 * Drives phone-number login. A text watcher keeps the mobile field to a valid prefix, and the
 * request button starts the messaging service and sends an activation-code request.
 * showActivationLayout then either reveals the code entry with a five-minute countdown or opens a
 * session at once. Views, requests and the timer sit in static fields that onCreateView fills, so
 * each static method here assumes a view has already been created. showActivationLayout reads
 * sendActivationCode's output, so it must run after a request-button click has built that object
 * and its call has produced output.
 */
package ir.valrovex.newsimpay.Fragments.LoginFragments;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.design.widget.TextInputEditText;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import ir.valrovex.newsimpay.Activities.Main;
import ir.valrovex.newsimpay.Classes.Helper;
import ir.valrovex.newsimpay.Classes.Model.AnalyticsApplication;
import ir.valrovex.newsimpay.Classes.Model.Base.profile.CreateSession;
import ir.valrovex.newsimpay.Classes.Model.Base.profile.SendActivationCode;
import ir.valrovex.newsimpay.Classes.Services.GCMService;
import ir.valrovex.newsimpay.R;

public class LoginFragment extends Fragment {

    private static Button requestCode, activate;

    private static Context context;

    private static SendActivationCode sendActivationCode;

    private static TextView remainTime;

    private static CreateSession createSession;

    private static Animation dropDown;

    private static TextInputEditText mobileNumber;
    /**
     * Unlike the other widgets, this input is held per instance, and only the activate listener of
     * the same instance reads it.
     */
    private TextInputEditText activationCode;
    private static LinearLayout activationCodeLayout;

    private static View rootView;

    /**
     * Holds the running countdown so onDestroyView can cancel it; it is null when none has started
     * or after cancellation.
     */
    private static CountDownTimer timer;

    /**
     * Public static flag that onCreateView sets to true.
     */
    public static boolean isLoginOnTop = false;

    public LoginFragment() {
        // Required empty public constructor
    }

    /**
     * If the response asks for two-phase authentication, shows the code layout with its drop-down
     * animation and disables the request button until the countdown ends. Otherwise it skips code
     * entry and creates a session straight away.
     */
    public static void showActivationLayout(){
        if(sendActivationCode.getOutput().isTwoPhaseAuthentication()) {
            activationCodeLayout.setVisibility(View.VISIBLE);
            activationCodeLayout.startAnimation(dropDown);
            requestCode.setEnabled(false);
            // 300000 ms with 1000 ms ticks gives a five-minute countdown that updates once per
            // second; a new code can be requested only after onFinish re-enables the button.
            timer = new CountDownTimer(300000, 1000) {

                public void onTick(long millisUntilFinished) {
                    // The cast happens before the division, and values stay at most 300000, so int
                    // is wide enough. Example: 125400 ms left gives 125 s, so min 2 and sec 5,
                    // shown as "02:05".
                    int sec = (int)millisUntilFinished/1000;
                    int min = sec/60;
                    sec = sec%60;
                    String minutes = min >= 10 ? String.valueOf(min) : "0" + String.valueOf(min);
                    String seconds = sec >= 10 ? String.valueOf(sec) : "0" + String.valueOf(sec);
                    remainTime.setText(minutes + ":" + seconds);
                }

                public void onFinish() {
                    remainTime.setText("00:00");
                    requestCode.setEnabled(true);
                }
            };
            timer.start();
        }
        else{
            // Passes a fixed code string and the application context instead of a typed code and
            // the activity, since no code entry is shown on this path.
            createSession = new CreateSession(Main.appContext, "111111" , "android", Build.VERSION.RELEASE, mobileNumber.getText().toString(),"interface");
            callCreateSession();
        }
    }

    /**
     * Needs rootView and context from onCreateView: shows the success snackbar, refreshes the user
     * status in Main, then pops this fragment.
     */
    public static void setActivated(){
        Helper.showDissmissingSnackBar(rootView, context.getResources().getString(R.string.login_successful));
        Main.updateUserStatus();
        Helper.popLoginFragment(context);
    }

    public static void callSendActivationCode(){
        sendActivationCode.call();
    }

    public static void callCreateSession(){
        createSession.call();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_login, container, false);
        isLoginOnTop = true;
        Helper.setUpHamber(rootView);
        Helper.slideDockIn(getActivity());
        // Stored statically so the static methods and listeners can reach resources and the
        // keyboard helper.
        context = getActivity();
        dropDown = AnimationUtils.loadAnimation(getActivity(), R.anim.drop_down);
        requestCode = (Button) rootView.findViewById(R.id.requestCode);
        activate = (Button) rootView.findViewById(R.id.activate);
        mobileNumber = (TextInputEditText) rootView.findViewById(R.id.mobile_number);
        activationCode = (TextInputEditText) rootView.findViewById(R.id.activation_code);
        activationCodeLayout = (LinearLayout) rootView.findViewById(R.id.activation_codeLayout);
        mobileNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Up to three characters, only the listed prefixes are kept. Typing "9" becomes
                // "09" with the cursor after it. Any other short text, such as "8" or "094", is
                // cleared, the keyboard is hidden and an invalid-number snackbar is shown. setText
                // re-enters this watcher, but "09" and "" are both allowed, so the second pass
                // stops.
                if (mobileNumber.getText().toString().length() < 4) {
                    switch (mobileNumber.getText().toString()){
                        case "":
                        case "0":
                        case "09":
                        case "090":
                        case "091":
                        case "092":
                        case "093":
                            break;
                        case "9":
                            mobileNumber.setText("09");
                            mobileNumber.setSelection(2);
                            break;
                        default:
                            mobileNumber.setText("");
                            Helper.hideKeyboard(context);
                            Helper.showSnackBar(rootView, context.getResources().getString(R.string.invalid_mobile_number), context);
                    }
                } else if (mobileNumber.getText().toString().length() == 11) {
                    Helper.hideKeyboard(getActivity());
                }
            }
        });

        requestCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new SendActivationCode is built on every click, so its output matches the
                // number typed at the latest request.
                GCMService.getCloudMessaging().startService(getActivity(), mobileNumber.getText().toString());
                sendActivationCode = new SendActivationCode(Main.appContext, mobileNumber.getText().toString());
                callSendActivationCode();
            }
        });

        activate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Builds a session from the typed code, the platform name, the OS release and the
                // number; the new CreateSession replaces any earlier one held in the static field.
                createSession = new CreateSession(getActivity(), activationCode.getText().toString(), "android", Build.VERSION.RELEASE, mobileNumber.getText().toString(),"interface");
                callCreateSession();
            }
        });
        remainTime = (TextView) rootView.findViewById(R.id.remain_time);

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        AnalyticsApplication.reportAnalyticsScreenView(getClass().getSimpleName());
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        // Cancelling stops onTick and onFinish from writing to views of the destroyed layout, and
        // clearing the field leaves nothing to cancel twice.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        super.onDestroyView();
    }
}
