/*
 * Collects two numeric codes, builds a maturities-count request from them and sends it, then opens
 * the search result screen with that request's output. The request lives in a static field shared
 * by all instances. The click handler must build it before callGetMaturitiesCount runs, and
 * getMaturitiesCountCallBack reads the output of that same, most recent request.
 */
package ir.valrovex.newsimpay.Fragments.MainPageFragments.Insurance;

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
import ir.valrovex.newsimpay.Classes.Model.Base.AlborzInsurance.GetMaturitiesCount;
import ir.valrovex.newsimpay.R;

public class AlborzInsuranceFragment extends Fragment {

    /**
     * Null until the first valid search. Each valid click replaces it, so both static methods act
     * on the newest request.
     */
    private static GetMaturitiesCount getMaturitiesCount;

    private View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_alborz_insurance, container, false);

        Helper.setUpHamber(rootView);
        Helper.slideDockIn(getActivity());

        final TextInputEditText debtor_code = (TextInputEditText) rootView.findViewById(R.id.debtor_code);
        final TextInputEditText maturitie_code = (TextInputEditText) rootView.findViewById(R.id.maturities_declaration_code);

        Button search = (Button) rootView.findViewById(R.id.search);

        search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The debtor code is checked before the declaration code, so with both fields
                // empty only the first message is shown.
                if (debtor_code.getText().toString().isEmpty()) {
                    Helper.showDissmissingSnackBar(null, "کد بیمه گذار را وارد کنید.");
                } else if (maturitie_code.getText().toString().isEmpty()) {
                    Helper.showDissmissingSnackBar(null, "کد اعلامی بدهکار  را وارد کنید.");
                } else {
                    // Integer.valueOf rejects text that is not a plain int, such as "12a" or
                    // "3000000000" (above 2147483647). In that case the message is shown and the
                    // return skips the send, leaving any earlier request in the field unsent.
                    try {
                        getMaturitiesCount = new GetMaturitiesCount(getActivity(),
                                Integer.valueOf(debtor_code.getText().toString()),
                                Integer.valueOf(maturitie_code.getText().toString()));
                    } catch (NumberFormatException e) {
                        Helper.showDissmissingSnackBar(null, "کد وارد شده معتبر نیست.");
                        return;
                    }

                    callGetMaturitiesCount();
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

    public static void callGetMaturitiesCount() {
        getMaturitiesCount.call();
    }

    /**
     * Wraps the stored request's output in a new result fragment and shows it through
     * Helper.fragmentInflater with Main.appContext, not with this fragment's activity.
     */
    public static void getMaturitiesCountCallBack() {
        Helper.fragmentInflater(AlborzInsuranceSearchResultFragment.newInstance(getMaturitiesCount.getOutput()),
                Main.appContext);
    }

}
