/*
 * A form for editing the user's first name, last name and email. newInstance stores the starting
 * values in static fields rather than in arguments. onCreateView copies them into the inputs. The
 * submit button checks the fields in order, then builds and calls
 * SetEndUserExtraInfoByJsonWebToken. Its static callback shows a success snackbar and asks Helper
 * to pop this fragment.
 */
package ir.valrovex.newsimpay.Fragments.ProfileFragments;

import android.os.Bundle;
import android.support.design.widget.TextInputEditText;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import ir.valrovex.newsimpay.Activities.Main;
import ir.valrovex.newsimpay.Classes.Helper;
import ir.valrovex.newsimpay.Classes.Model.AnalyticsApplication;
import ir.valrovex.newsimpay.Classes.Model.Base.profile.SetEndUserExtraInfoByJsonWebToken;
import ir.valrovex.newsimpay.R;

public class SetUserInfoFragment extends Fragment {

    /**
     * A new request is assigned on each valid submit, and the static call method uses that latest
     * one.
     */
    private static SetEndUserExtraInfoByJsonWebToken setEndUserExtraInfoByJsonWebToken;

    private View rootView;
    /**
     * These three values are shared by every instance. Whichever newInstance call ran last decides
     * what any form shows when its view is created.
     */
    private static String fName;
    private static String lName;
    private static String eAddress;

    public static SetUserInfoFragment newInstance(String firstName, String lastName, String emailAddress) {
        SetUserInfoFragment newSetUserInfoFragment = new SetUserInfoFragment();
        fName = firstName;
        lName = lastName;
        eAddress = emailAddress;
        return newSetUserInfoFragment;

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_set_user_info, container, false);
        Helper.setUpHamber(rootView);
        Helper.slideDockIn(getActivity());

        final TextInputEditText firstName = (TextInputEditText) rootView.findViewById(R.id.first_name);
        final TextInputEditText lastName = (TextInputEditText) rootView.findViewById(R.id.last_name);
        final TextInputEditText emailAddress = (TextInputEditText) rootView.findViewById(R.id.email_address);
        // A null value here shows an empty field, so the matching check below asks the user for
        // it.
        firstName.setText(fName);
        lastName.setText(lName);
        emailAddress.setText(eAddress);

        Button setInfo = (Button) rootView.findViewById(R.id.set_info);
        setInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the first empty field is reported. For example, with the first name filled
                // and the last name and email empty, only the last-name message appears.
                // Whitespace-only text passes because nothing is trimmed, and the email format is
                // not checked.
                if (firstName.getText().toString().isEmpty())
                    Helper.showSnackBar(null, "نام خود را وارد کنید.", getActivity());
                else if (lastName.getText().toString().isEmpty())
                    Helper.showSnackBar(null, "نام خانوادگی خود را وارد کنید.", getActivity());
                else if (emailAddress.getText().toString().isEmpty())
                    Helper.showSnackBar(null, "ایمیل خود را وارد کنید.", getActivity());
                else {
                    // The constructor takes the email first, then the first name, then the last
                    // name.
                    setEndUserExtraInfoByJsonWebToken = new SetEndUserExtraInfoByJsonWebToken(getActivity(), emailAddress.getText().toString(), firstName.getText().toString(), lastName.getText().toString());
                    callSetEndUserExtraInfoByJsonWebToken();
                }
            }
        });

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        AnalyticsApplication.reportAnalyticsScreenView(getClass().getSimpleName());
    }

    public static void callSetEndUserExtraInfoByJsonWebToken() {
        setEndUserExtraInfoByJsonWebToken.call();
    }

    public static void setEndUserExtraInfoByJsonWebTokenCallBack() {
        Helper.showDissmissingSnackBar(Main.dock, "اطلاعات شما با موفقیت ذخیره شد.");
        // Main.appContext stands in for an activity because this method is static. The pop happens
        // right after the snackbar is requested.
        Helper.popFragment(Main.appContext);
    }

}
