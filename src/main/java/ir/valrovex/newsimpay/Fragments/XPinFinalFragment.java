package ir.valrovex.newsimpay.Fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import ir.valrovex.newsimpay.Classes.Helper;
import ir.valrovex.newsimpay.Classes.Model.AnalyticsApplication;
import ir.valrovex.newsimpay.R;

public class XPinFinalFragment extends Fragment {


    /**
     * Static fields, also kept in the fragment's arguments, from which onCreateView sets them
     * again, so each instance shows its own values, also after the system recreates the fragment.
     */
    private static String description;
    private static String pincode;

    private View rootView;

    public XPinFinalFragment() {
        // Required empty public constructor
    }

    public static XPinFinalFragment newInstance(String desc, String pcode) {

        XPinFinalFragment xPinFinalFragment = new XPinFinalFragment();
        description = desc;
        pincode = pcode;
        Bundle args = new Bundle();
        args.putString("desc", desc);
        args.putString("pcode", pcode);
        xPinFinalFragment.setArguments(args);

        return xPinFinalFragment;

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_xpin_final, container, false);
        description = getArguments().getString("desc");
        pincode = getArguments().getString("pcode");

        Helper.setUpHamber(rootView);
        Helper.slideDockIn(getActivity());


        TextView desc = (TextView) rootView.findViewById(R.id.description);
        TextView pcode = (TextView) rootView.findViewById(R.id.pincode);

        // Set each time the view is created, from this instance's arguments.
        desc.setText(description);
        pcode.setText(pincode);


        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();

        AnalyticsApplication.reportAnalyticsScreenView(this.getClass().getSimpleName());

    }

}
