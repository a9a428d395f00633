/*
 * Handles the payment-result deep link. onCreate starts two fade animations, then callBack decodes
 * the intent URI, strips a fixed prefix and reads four key=value parameters by position: sale key,
 * status, product ID and description. On status "1", the product ID selects a request object,
 * which is built with the sale key, stored in a static field and started through its static call
 * helper. The matching static *CallBack methods read that request's output, finish this activity,
 * open Main and show the result. Any failure, non-success status or unknown product returns to
 * Main.
 */
package ir.valrovex.newsimpay.Activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import ir.valrovex.newsimpay.Classes.Helper;
import ir.valrovex.newsimpay.Classes.Model.AnalyticsApplication;
import ir.valrovex.newsimpay.Classes.Model.Base.AlborzInsurance.GetPurchaseInfoInsurance;
import ir.valrovex.newsimpay.Classes.Model.Base.airplaneticket.RedeemTicketAirPlane;
import ir.valrovex.newsimpay.Classes.Model.Base.autocharge.RedeemChargeAutoCharge;
import ir.valrovex.newsimpay.Classes.Model.Base.busticket.RedeemTicketBusTicket;
import ir.valrovex.newsimpay.Classes.Model.Base.cinematickets.GetSaleInfoForTicketBuying;
import ir.valrovex.newsimpay.Classes.Model.Base.pincharge.RedeemCharge;
import ir.valrovex.newsimpay.Classes.Model.Base.trafficfines.GetPurchaseInfo;
import ir.valrovex.newsimpay.Classes.Model.Base.trainticket.PrintTickets;
import ir.valrovex.newsimpay.Classes.Model.Base.trainticket.RedeemTicket;
import ir.valrovex.newsimpay.Classes.Model.Base.xpin.RedeemPin;
import ir.valrovex.newsimpay.Fragments.MainPageFragment;
import ir.valrovex.newsimpay.Fragments.MainPageFragments.BillsFragments.TrafficFinesPaymentResultFragment;
import ir.valrovex.newsimpay.Fragments.MainPageFragments.Insurance.AlborzInsurancePaymentResultFragment;
import ir.valrovex.newsimpay.Fragments.MainPageFragments.TravelFragments.BusFragments.BusTicketResultFragment;
import ir.valrovex.newsimpay.R;

import java.net.URLDecoder;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class CallBack extends AppCompatActivity {

    /**
     * Static so the static callbacks can reuse it; it holds the sale key from the most recent
     * callBack parse.
     */
    private static String saleKey;
    private String status;
    /**
     * Request objects live in static fields so that the static call and callback methods reach the
     * instance created in callBack; each stays null until its product branch runs.
     */
    private static RedeemPin redeemPin;
    private static GetSaleInfoForTicketBuying getSaleInfoForTicketBuying;
    private String description;
    public static ImageView topHalf;
    public static ImageView bottomHalf;
    Animation fadeOutAndIn;
    Animation fadeInAndOut;
    private String productID;
    private static RedeemTicket redeemTicket;
    private static GetPurchaseInfo getPurchaseInfo;
    private static PrintTickets printTickets;
    private static RedeemCharge redeemCharge;
    private static RedeemChargeAutoCharge redeemChargeAutoCharge;
    private static RedeemTicketBusTicket redeemTicketBusTicket;
    private static RedeemTicketAirPlane redeemTicketAirPlane;
    private static GetPurchaseInfoInsurance getPurchaseInfoInsurance;
    /**
     * Both point at this instance (activity is set in callBack, mContext in onCreate); the static
     * callbacks use them to finish this screen and launch Main.
     */
    public static Activity activity;
    public static Context mContext;
    private RelativeLayout mainLayout;
    public static LinearLayout mSnackBar;

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with Calligraphy so its font handling applies to the views
        // inflated here.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_call_back);

        mContext = this;
        mSnackBar = findViewById(R.id.mSnackBar);

        //Animations
        fadeOutAndIn = AnimationUtils.loadAnimation(this, R.anim.fade_out_and_in);
        // The two halves run opposite fades, so one fades in while the other fades out.
        fadeInAndOut = AnimationUtils.loadAnimation(this, R.anim.fade_int_and_out);
        topHalf = findViewById(R.id.top_half);
        bottomHalf = findViewById(R.id.bottom_half);
        topHalf.startAnimation(fadeOutAndIn);
        bottomHalf.startAnimation(fadeInAndOut);


        // Anchor view for showDissmissingSnackBar.
        mainLayout = findViewById(R.id.mainLayout);
        // Runs after the views are bound, so any failure path can finish this screen right away.
        callBack();
    }

    private void callBack() {
        try {
            activity = CallBack.this;
            // With no URI, getData returns null and toString throws; the catch below then returns
            // to Main.
            Uri data = getIntent().getData();
            // The whole URI is decoded before splitting, so an encoded '&' or '=' inside a value
            // becomes a separator.
            String url = URLDecoder.decode(data.toString(), "UTF-8");
            // If the prefix differs, replace changes nothing and the split runs on the full text.
            url = url.replace("simpay://ir.valrovex.simpay.callback/", "");
            // Parameters are taken by position, not by name. For "a=K1&b=1&c=7&d=ok", saleKey is
            // "K1", status "1", productID "7" and description "ok". Fewer than four parts, or a
            // part with no '=', throws ArrayIndexOutOfBoundsException, which is caught below.
            String params[] = url.split("&");
            saleKey = params[0].split("=")[1];
            status = params[1].split("=")[1];
            productID = params[2].split("=")[1];
            description = params[3].split("=")[1];
            // Only the exact text "1" counts as success; any other status shows the description
            // and returns to Main.
            if (status.contentEquals("1")) {
                // Inclusive range: "75" goes to RedeemPin, while "7" falls to the switch. A
                // non-numeric ID throws NumberFormatException, which is caught below.
                if (Integer.valueOf(productID) >= 50 && Integer.valueOf(productID) <= 100) {
                    redeemPin = new RedeemPin(CallBack.this, saleKey);
                    callRedeemPin();
                } else {
                    // Cases compare exact strings, so "07" reaches the default branch even though
                    // it is numerically 7.
                    switch (productID) {
                        case "1":
                            redeemTicket = new RedeemTicket(CallBack.this, saleKey);
                            callRedeemTicket();
                            break;
                        case "2":
                            redeemTicketBusTicket = new RedeemTicketBusTicket(this, saleKey);
                            callRedeemTicketBusTicket();
                            break;
                        case "3":
                            getSaleInfoForTicketBuying = new GetSaleInfoForTicketBuying(this, saleKey);
                            callGetSaleInfoForTicketBuying();
                            break;
                        case "4":
                            getPurchaseInfo = new GetPurchaseInfo(this, saleKey);
                            callGetPurchaseInfo();
                            break;
                        // Products 5 and 8 need no follow-up request; they return to Main and call
                        // Main.paymentOK.
                        case "5":
                            finish();
                            mContext.startActivity(new Intent(mContext, Main.class));
                            Main.paymentOK();
                            break;
                        case "6":
                            redeemChargeAutoCharge = new RedeemChargeAutoCharge(this, saleKey);
                            callRedeemChargeAutoCharge();
                            break;
                        case "7":
                            redeemCharge = new RedeemCharge(this, saleKey);
                            callRedeemCharge();
                            break;
                        case "8":
                            finish();
                            mContext.startActivity(new Intent(mContext, Main.class));
                            Main.paymentOK();
                            break;
                        case "11":
                            redeemTicketAirPlane = new RedeemTicketAirPlane(this, saleKey);
                            callRedeemTicketAirPlane();
                            break;
                        case "13":
                            getPurchaseInfoInsurance = new GetPurchaseInfoInsurance(this, saleKey);
                            callGetPurchaseInfoInsurance();
                            break;
                        // Reached by any ID outside 50–100 that none of the cases lists.
                        default:
                            Toast.makeText(CallBack.this, "\u062e\u0637\u0627\u06cc \u062f\u0631\u0648\u0646 \u0628\u0631\u0646\u0627\u0645\u0647", Toast.LENGTH_LONG).show();
                            finish();
                            startActivity(new Intent(CallBack.this, Main.class));
                            break;
                    }
                }
            } else {
                Toast.makeText(CallBack.this, description, Toast.LENGTH_LONG).show();
                finish();
                startActivity(new Intent(CallBack.this, Main.class));
            }
        } catch (Exception e) {
            finish();
            startActivity(new Intent(CallBack.this, Main.class));
            e.printStackTrace();
        }
    }


    /**
     * Each call helper expects callBack to have assigned its static request first; otherwise the
     * call throws NullPointerException.
     */
    public static void callGetPurchaseInfoInsurance() {
        getPurchaseInfoInsurance.call();
    }

    /**
     * Main is started first, then the result fragment is inflated into Main.appContext using the
     * insurance output parameters.
     */
    public static void getPurchaseInfoInsuranceCallBack() {
        activity.finish();
        mContext.startActivity(new Intent(mContext, Main.class));
        Helper.fragmentInflater(AlborzInsurancePaymentResultFragment.newInstance(getPurchaseInfoInsurance.getOutput().getParameters()), Main.appContext);
    }

    public static void callRedeemChargeAutoCharge() {

        redeemChargeAutoCharge.call();
    }

    /**
     * Passes the charge type name, amount and mobile number from the auto-charge output to
     * MainPageFragment.
     */
    public static void redeemChargeAutoChargeCallBack() {
        activity.finish();
        mContext.startActivity(new Intent(mContext, Main.class));
        MainPageFragment.showAutoChargeDetails(redeemChargeAutoCharge.getOutput().getChargeTypeShowName(), redeemChargeAutoCharge.getOutput().getAmount(), redeemChargeAutoCharge.getOutput().getMobileNumber());
    }

    public static void callRedeemCharge() {
        redeemCharge.call();
    }

    /**
     * Passes the pin code, charge type name and amount from the charge output.
     */
    public static void redeemChargeCallBack() {
        activity.finish();
        mContext.startActivity(new Intent(mContext, Main.class));
        MainPageFragment.showRedeemedCharge(redeemCharge.getOutput().getPinCode(), redeemCharge.getOutput().getChargeTypeShowName(), redeemCharge.getOutput().getAmount());
    }

    public static void callGetPurchaseInfo() {
        getPurchaseInfo.call();
    }

    /**
     * Shows the traffic-fines result fragment built from the purchase output parameters.
     */
    public static void getPurchaseInfoCallBack() {
        activity.finish();
        mContext.startActivity(new Intent(mContext, Main.class));
        Helper.fragmentInflater(TrafficFinesPaymentResultFragment.newInstance(getPurchaseInfo.getOutput().getParameters()), Main.appContext);
    }

    public static void callRedeemTicketBusTicket() {
        redeemTicketBusTicket.call();
    }

    /**
     * Shows the bus ticket result fragment built from the whole redeem output.
     */
    public static void redeemTicketBusTicketCallBack() {
        activity.finish();
        mContext.startActivity(new Intent(mContext, Main.class));
        Helper.fragmentInflater(BusTicketResultFragment.newInstance(redeemTicketBusTicket.getOutput()), Main.appContext);
    }

    public static void callGetSaleInfoForTicketBuying() {
        getSaleInfoForTicketBuying.call();
    }

    /**
     * Starts Main before finishing, the reverse of the other callbacks. getTicketCount is unboxed,
     * so a null count throws NullPointerException.
     */
    public static void getSaleInfoForTicketBuyingCallBack() {
        activity.startActivity(new Intent(activity, Main.class));
        activity.finish();
        MainPageFragment.finalizeCinemaTicket(saleKey,
                getSaleInfoForTicketBuying.getOutput().getCinemaCode(),
                getSaleInfoForTicketBuying.getOutput().getSansCode(),
                getSaleInfoForTicketBuying.getOutput().getTicketCount().intValue());
    }

    public static void callRedeemTicket() {
        redeemTicket.call();
    }

    /**
     * Train tickets take two steps with the same sale key: redeem, then print. Only "G00000"
     * continues; any other code leaves this screen open, and a null code throws.
     */
    public static void redeemTicketCallBack(String errorCode) {
        if (errorCode.contentEquals("G00000")) {
            printTickets = new PrintTickets(mContext, saleKey);
            callPrintTickets();
        }
    }

    public static void callPrintTickets() {
        printTickets.call();
    }

    /**
     * Hands the ticket lists to FinalTrainTicket through its static fields. The return list is set
     * only for two-way trips, so on a one-way trip that field keeps its earlier value.
     */
    public static void printPassengerTickets() {
        FinalTrainTicket.goTicketsList = printTickets.getOutput().getWayGOTicketsList();
        if (printTickets.getOutput().getToWay()) {
            FinalTrainTicket.returnTicketsList = printTickets.getOutput().getWayReturnTicketsList();
        }
        Intent intent = new Intent(mContext, FinalTrainTicket.class);
        intent.putExtra("isTwoWay", printTickets.getOutput().getToWay());
        mContext.startActivity(intent);
        activity.finish();
    }

    /**
     * Shows a short Snackbar anchored on mainLayout.
     */
    public void showDissmissingSnackBar(String snackbarMessage) {
        Snackbar snackbar = Snackbar.make(mainLayout, snackbarMessage, Snackbar.LENGTH_SHORT);
        snackbar.show();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reports the screen view under the simple class name on every resume, not only on first
        // creation.
        AnalyticsApplication.reportAnalyticsScreenView(this.getClass().getSimpleName());
    }

    public static void callRedeemPin() {
        redeemPin.call();
    }

    /**
     * Shows the pin dialog with the description and pin code from the RedeemPin output.
     */
    public static void redeemPinCallBack() {
        activity.finish();
        activity.startActivity(new Intent(activity, Main.class));
        MainPageFragment.showXPinDialog(redeemPin.getOutput().getDescription(), redeemPin.getOutput().getPinCode());
    }

    public static void callRedeemTicketAirPlane() {
        redeemTicketAirPlane.call();
    }

    /**
     * Reads no request output; only the stored saleKey is passed on to showPlaneTickets.
     */
    public static void redeemTicketAirPlaneCallBack() {
        activity.finish();
        mContext.startActivity(new Intent(mContext, Main.class));
        MainPageFragment.showPlaneTickets(saleKey);
    }
}
