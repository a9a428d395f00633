/*
 * Lets the user type or scan a vehicle barcode, look up its traffic tickets and move on to the
 * result screen. The field is prefilled from the last searched barcode, and a value placed in the
 * static scanResult is copied in on the next onResume. Search saves the barcode, builds
 * GetTicketsCount into a static field and starts it; the static getTicketsCountCallBack then opens
 * TrafficFinesSearchResultFragment with that request's output. A guide button slides an identity
 * image in and out, and pay opens UrbanBillsFragment.
 */
package ir.valrovex.newsimpay.Fragments.MainPageFragments.BillsFragments;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import ir.valrovex.newsimpay.Activities.BarcodeScanner;
import ir.valrovex.newsimpay.Activities.Main;
import ir.valrovex.newsimpay.Classes.Helper;
import ir.valrovex.newsimpay.Classes.Model.AnalyticsApplication;
import ir.valrovex.newsimpay.Classes.Model.Base.trafficfines.GetTicketsCount;
import ir.valrovex.newsimpay.R;

public class TrafficFinesFragment extends Fragment {

    private Button scanBarcode;
    private Button search;
    private Button pay;
    private View rootView;
    /**
     * onResume copies it into the barcode field once and clears it.
     */
    public static String scanResult = "";
    private TextView barcode;

    public TrafficFinesFragment() {
    }

    /**
     * Static so callGetTicketsCount and getTicketsCountCallBack reach the request built by the
     * latest search click.
     */
    private static GetTicketsCount getTicketsCount;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_traffic_fines, container, false);

        Helper.setUpHamber(rootView);
        Helper.slideDockIn(getActivity());

        barcode = (TextView) rootView.findViewById(R.id.barcode);

        if (!Helper.readStringFromSharedPreferences(getActivity(), "CarBarcode").isEmpty()) {
            barcode.setText(Helper.readStringFromSharedPreferences(getActivity(), "CarBarcode"));
        }

        scanBarcode = (Button) rootView.findViewById(R.id.scanBarcode);
        scanBarcode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Any snackbar on screen is dismissed before either asking for the permission or
                // opening the scanner.
                Helper.dismissSnackBar();
                // Without camera permission the scanner is not opened on this click; the request
                // goes through the activity with request code 3, so the answer is delivered to the
                // activity.
                if (ActivityCompat.checkSelfPermission(getActivity(),
                        Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    String[] permissions = new String[1];
                    permissions[0] = Manifest.permission.CAMERA;
                    ActivityCompat.requestPermissions(
                            getActivity(), permissions, 3);
                }
                else {
                    getActivity().startActivity(new Intent(getActivity(), BarcodeScanner.class));
                }
            }
        });

        final ImageView carIdentity = (ImageView) rootView.findViewById(R.id.car_identity);
        final Animation dropDown = AnimationUtils.loadAnimation(getActivity(), R.anim.drop_down);
        final Animation pullUp = AnimationUtils.loadAnimation(getActivity(), R.anim.pull_up);

        final Button guide = (Button) rootView.findViewById(R.id.guide);
        guide.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // On hide the image stays visible while pullUp runs and becomes GONE only when it
                // ends; on show it is made visible first so dropDown can be drawn.
                if (carIdentity.getVisibility() == View.VISIBLE) {
                    carIdentity.startAnimation(pullUp);
                    // Attaching the listener right after starting still works because the end is
                    // reported on a later frame, and each hide simply replaces the previous
                    // listener.
                    pullUp.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            carIdentity.setVisibility(View.GONE);
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }
                    });
                    // The label switches between two fixed texts to match the new state of the
                    // image.
                    guide.setText("مشاهده راهنما");
                } else {
                    carIdentity.setVisibility(View.VISIBLE);
                    carIdentity.startAnimation(dropDown);
                    guide.setText("بستن راهنما");
                }
            }
        });

        search = (Button) rootView.findViewById(R.id.search);
        search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The barcode is saved before the request is made, so it is prefilled next time
                // whatever the lookup returns.
                Helper.saveToSharedPreferences(getActivity(), "CarBarcode", barcode.getText().toString());
                getTicketsCount = new GetTicketsCount(getActivity(), barcode.getText().toString());
                callGetTicketsCount();
            }
        });

        pay = (Button) rootView.findViewById(R.id.pay);
        pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens UrbanBillsFragment directly; this button uses nothing from the search.
                Helper.fragmentInflater(new UrbanBillsFragment(), getActivity());
            }
        });

        return rootView;
    }

    public static void callGetTicketsCount() {
        getTicketsCount.call();
    }


    /**
     * Must run after getTicketsCount has output; Main.appContext stands in for getActivity because
     * the method is static.
     */
    public static void getTicketsCountCallBack() {
        Helper.fragmentInflater(TrafficFinesSearchResultFragment.newInstance(getTicketsCount.getOutput()), Main.appContext);
    }

    @Override
    public void onResume() {
        super.onResume();
        AnalyticsApplication.reportAnalyticsScreenView(this.getClass().getSimpleName());

        // Runs after onCreateView, so a pending scan result overrides the saved barcode prefilled
        // there.
        if (!scanResult.isEmpty()) {
            barcode.setText(scanResult);
            scanResult = "";
        }
    }
}
