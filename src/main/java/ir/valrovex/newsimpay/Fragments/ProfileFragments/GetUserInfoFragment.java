/*
 * Shows the signed-in user's profile and offers an edit button. Unlike the ticket screens, the
 * request is started directly in onCreateView, with the argument 1. The static callback copies
 * each non-empty field into its TextView. It then attaches the edit button's handler, which opens
 * SetUserInfoFragment pre-filled with the first name, last name and email, and finally calls
 * Main.updateUserStatus. The views and the request are static, so the callback writes into the
 * most recently inflated layout.
 */
package ir.valrovex.newsimpay.Fragments.ProfileFragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import ir.valrovex.newsimpay.Activities.Main;
import ir.valrovex.newsimpay.Classes.Helper;
import ir.valrovex.newsimpay.Classes.Model.AnalyticsApplication;
import ir.valrovex.newsimpay.Classes.Model.Base.profile.GetEndUserInfoByJsonWebToken;
import ir.valrovex.newsimpay.R;

public class GetUserInfoFragment extends Fragment {

    /**
     * Rebuilt on each onCreateView. Both the callback and the edit handler read its output.
     */
    private static GetEndUserInfoByJsonWebToken getEndUserInfoByJsonWebToken;

    private static Button editInfo;
    private View rootView;
    private static TextView firstName;
    private static TextView lastName;
    private static TextView mobileNumber;
    private static TextView emailAddress;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_get_user_info, container, false);

        Helper.setUpHamber(rootView);
        Helper.slideDockIn(getActivity());
        editInfo = (Button) rootView.findViewById(R.id.edit_info);
        firstName = (TextView) rootView.findViewById(R.id.first_name);
        lastName = (TextView) rootView.findViewById(R.id.last_name);
        mobileNumber = (TextView) rootView.findViewById(R.id.mobile_number);
        emailAddress = (TextView) rootView.findViewById(R.id.email_address);
        getEndUserInfoByJsonWebToken = new GetEndUserInfoByJsonWebToken(getActivity());
        // This runs on every view creation, including a return from the edit screen, so the
        // profile is fetched again each time.
        callGetEndUserInfoByJsonWebToken();

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        AnalyticsApplication.reportAnalyticsScreenView(getClass().getSimpleName());
    }

    public static void callGetEndUserInfoByJsonWebToken() {
        getEndUserInfoByJsonWebToken.call(1);
    }

    public static void getEndUserInfoByJsonWebTokenCallBack() {
        // isEmpty() requires each getter to return a non-null string. An empty value leaves
        // whatever text the layout already shows in that field.
        if (!getEndUserInfoByJsonWebToken.getOutput().getFirstName().isEmpty())
            firstName.setText(getEndUserInfoByJsonWebToken.getOutput().getFirstName());
        if (!getEndUserInfoByJsonWebToken.getOutput().getLastName().isEmpty())
            lastName.setText(getEndUserInfoByJsonWebToken.getOutput().getLastName());
        if (!getEndUserInfoByJsonWebToken.getOutput().getMobileNumber().isEmpty())
            mobileNumber.setText(getEndUserInfoByJsonWebToken.getOutput().getMobileNumber());
        if (!getEndUserInfoByJsonWebToken.getOutput().getEmailAddress().isEmpty())
            emailAddress.setText(getEndUserInfoByJsonWebToken.getOutput().getEmailAddress());

        // The handler is attached only here, so the edit button does nothing until the profile has
        // loaded.
        editInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The mobile number is not passed on; the edit form covers only the name and
                // email.
                Helper.fragmentInflater(SetUserInfoFragment.newInstance(getEndUserInfoByJsonWebToken.getOutput().getFirstName(), getEndUserInfoByJsonWebToken.getOutput().getLastName(), getEndUserInfoByJsonWebToken.getOutput().getEmailAddress()), Main.appContext);
            }
        });

        Main.updateUserStatus();
    }

}
