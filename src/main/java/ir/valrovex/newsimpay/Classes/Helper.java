/*
 * Every field and method is static, and most helpers work through Main's static fields
 * (appContext, dock, drawerLayout, mSnackBar, progressDialog). A web result enters getResponse,
 * which moves to the main thread, picks the sending screen's callback through callBackOf by action
 * and requestID, and on failure calls showFailure. showFailure chooses whose bar shows the message
 * and, when asked, a resend from retryOf. The navigation helpers find Main through mainActivity
 * and replace or pop the page in fragment_container. loginPageInflater clears
 * allowingLoginInflating, and fragmentInflater, goToHome and popLoginFragment set it again, so the
 * login page opens once per visit.
 */
package ir.valrovex.newsimpay.Classes;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.AppCompatRadioButton;
import android.util.Base64;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.SpinnerAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.alirezaafkar.sundatepicker.components.JDF;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

import ir.valrovex.newsimpay.Activities.CallBack;
import ir.valrovex.newsimpay.Activities.FastCharge;
import ir.valrovex.newsimpay.Activities.Main;
import ir.valrovex.newsimpay.Adapters.CultureItemsAdapter;
import ir.valrovex.newsimpay.Adapters.TrainPassengersTicketAdapter;
import ir.valrovex.newsimpay.Adapters.XPinItemsAdapter;
import ir.valrovex.newsimpay.Classes.Network.WebServiceEndpoints;
import ir.valrovex.newsimpay.Fragments.CinemaPlanFragment;
import ir.valrovex.newsimpay.Fragments.LoginFragments.LoginFragment;
import ir.valrovex.newsimpay.Fragments.MainPageFragment;
import ir.valrovex.newsimpay.Fragments.MainPageFragments.BillsFragments.HamrahAvalBillFragment;
import ir.valrovex.newsimpay.Fragments.MainPageFragments.BillsFragments.IrancellBillFragment;
import ir.valrovex.newsimpay.Fragments.MainPageFragments.BillsFragments.TrafficFinesFragment;
import ir.valrovex.newsimpay.Fragments.MainPageFragments.BillsFragments.TrafficFinesSearchResultFragment;
import ir.valrovex.newsimpay.Fragments.MainPageFragments.BillsFragments.UrbanBillsFragment;
import ir.valrovex.newsimpay.Fragments.MainPageFragments.CinemaTicket.BuyCinemaTicketFragment;
import ir.valrovex.newsimpay.Fragments.MainPageFragments.CinemaTicket.CinemaDetailFragment;
import ir.valrovex.newsimpay.Fragments.MainPageFragments.CinemaTicket.CinemaTicketMainPageFragment;
import ir.valrovex.newsimpay.Fragments.MainPageFragments.CinemaTicket.MovieDetailsFragment;
import ir.valrovex.newsimpay.Fragments.MainPageFragments.CinemaTicket.OtherCitiesCinemasFragment;
import ir.valrovex.newsimpay.Fragments.MainPageFragments.CinemaTicket.SansAndSalonFragment;
import ir.valrovex.newsimpay.Fragments.MainPageFragments.CinemaTicket.TehranCinemasFragment;
import ir.valrovex.newsimpay.Fragments.MainPageFragments.ClubFragment;
import ir.valrovex.newsimpay.Fragments.MainPageFragments.HistoryFragments.BuyHistoryFragment;
import ir.valrovex.newsimpay.Fragments.MainPageFragments.HistoryFragments.ProductsHistory.AlborzInsuranceHistoryFragment;
import ir.valrovex.newsimpay.Fragments.MainPageFragments.HistoryFragments.ProductsHistory.AutoChargeHistoryFragment;
import ir.valrovex.newsimpay.Fragments.MainPageFragments.HistoryFragments.ProductsHistory.BusHistoryFragment;
import ir.valrovex.newsimpay.Fragments.MainPageFragments.HistoryFragments.ProductsHistory.CinemaTicketHistoryFragment;
import ir.valrovex.newsimpay.Fragments.MainPageFragments.HistoryFragments.ProductsHistory.OperatoryServiceHistoryFragment;
import ir.valrovex.newsimpay.Fragments.MainPageFragments.HistoryFragments.ProductsHistory.PinChargeHistoryFragment;
import ir.valrovex.newsimpay.Fragments.MainPageFragments.HistoryFragments.ProductsHistory.PlaneHistoryFragment;
import ir.valrovex.newsimpay.Fragments.MainPageFragments.HistoryFragments.ProductsHistory.TrafficFinesHistoryFragment;
import ir.valrovex.newsimpay.Fragments.MainPageFragments.HistoryFragments.ProductsHistory.TrainHistoryFragment;
import ir.valrovex.newsimpay.Fragments.MainPageFragments.HistoryFragments.ProductsHistory.USSDBillHistoryFragment;
import ir.valrovex.newsimpay.Fragments.MainPageFragments.HistoryFragments.ProductsHistory.USSDHistoryFragment;
import ir.valrovex.newsimpay.Fragments.MainPageFragments.HistoryFragments.ProductsHistory.UrbanBillsHistoryFragment;
import ir.valrovex.newsimpay.Fragments.MainPageFragments.HistoryFragments.ProductsHistory.XPinHistoryFragment;
import ir.valrovex.newsimpay.Fragments.MainPageFragments.Insurance.AlborzInsuranceFragment;
import ir.valrovex.newsimpay.Fragments.MainPageFragments.Insurance.AlborzInsuranceSearchResultFragment;
import ir.valrovex.newsimpay.Fragments.MainPageFragments.OperatoryFragments.AutoChargeFragment;
import ir.valrovex.newsimpay.Fragments.MainPageFragments.OperatoryFragments.GiftCardFragment;
import ir.valrovex.newsimpay.Fragments.MainPageFragments.OperatoryFragments.PinChargeFragment;
import ir.valrovex.newsimpay.Fragments.MainPageFragments.OperatoryFragments.PinChargeFragments.HamrahAvalPinChargeFragment;
import ir.valrovex.newsimpay.Fragments.MainPageFragments.OperatoryFragments.PinChargeFragments.IrancellPinChargeFragment;
import ir.valrovex.newsimpay.Fragments.MainPageFragments.OperatoryFragments.PinChargeFragments.RightelPinChargeFragment;
import ir.valrovex.newsimpay.Fragments.MainPageFragments.OperatoryFragments.PinChargeFragments.TaliaPinChargeFragment;
import ir.valrovex.newsimpay.Fragments.MainPageFragments.TravelFragments.BusFragments.BusDetailsFragment;
import ir.valrovex.newsimpay.Fragments.MainPageFragments.TravelFragments.BusFragments.BusFinalInfoFragment;
import ir.valrovex.newsimpay.Fragments.MainPageFragments.TravelFragments.BusFragments.BusResultFragment;
import ir.valrovex.newsimpay.Fragments.MainPageFragments.TravelFragments.BusFragments.BusTicketFragment;
import ir.valrovex.newsimpay.Fragments.MainPageFragments.TravelFragments.PlaneFragments.PlanePassengersTicketsFragment;
import ir.valrovex.newsimpay.Fragments.MainPageFragments.TravelFragments.PlaneFragments.PlaneResultFragment;
import ir.valrovex.newsimpay.Fragments.MainPageFragments.TravelFragments.PlaneFragments.PlaneTicketFragment;
import ir.valrovex.newsimpay.Fragments.MainPageFragments.TravelFragments.TrainFragments.TrainPassengersTicketsFragment;
import ir.valrovex.newsimpay.Fragments.MainPageFragments.TravelFragments.TrainFragments.TrainResultFragment;
import ir.valrovex.newsimpay.Fragments.MainPageFragments.TravelFragments.TrainFragments.TrainTicketFragment;
import ir.valrovex.newsimpay.Fragments.NavigationDrawerFragments.ContactUsFragments.NewTicketFragment;
import ir.valrovex.newsimpay.Fragments.NavigationDrawerFragments.ContactUsFragments.TicketConversationFragment;
import ir.valrovex.newsimpay.Fragments.NavigationDrawerFragments.ContactUsFragments.TicketHistoryFragment;
import ir.valrovex.newsimpay.Fragments.PaymentDetailFragment;
import ir.valrovex.newsimpay.Fragments.ProfileFragments.GetUserInfoFragment;
import ir.valrovex.newsimpay.Fragments.ProfileFragments.SetUserInfoFragment;
import ir.valrovex.newsimpay.R;

/**
 * Static helpers shared by every screen: preferences, snack bars, progress dialog, navigation
 * inside Main, dates, formatting, dialling, and getResponse, where every web call ends.
 */
public class Helper {

    /**
     * Cleared while a login page is being opened, so several calls that fail at once open only
     * one login page. Set again when the login page is left.
     */
    public static boolean allowingLoginInflating = true;
    /**
     * True while Main's hint panel is shown; Main.removeHint clears it.
     */
    public static boolean isHintVisible = false;
    /**
     * The last snack bar shown by showDissmissingSnackBar, null once it is dismissed.
     */
    public static Snackbar snackbar;

    /**
     * The log tag for errorHandler, so every error that passes through it shows up under this one
     * tag.
     */
    private static final String TAG = "Helper";
    /**
     * The request code sent with the CALL_PHONE permission request in makeCall; the permission
     * result comes back to that activity under this code.
     */
    private static final int CALL_PHONE_REQUEST_CODE = 2;
    /**
     * Marks the action TextView that showCustomSnackBar adds to a bar. findViewWithTag finds it
     * again in showSnackBar and hideNewSnackBar, so each bar keeps at most one action view and
     * reuses it.
     */
    private static final String SNACKBAR_ACTION_TAG = "helperSnackBarAction";
    /**
     * amountFormatter puts this after the number, with a space between them.
     */
    private static final String CURRENCY = "ریال";
    /**
     * Matches any single character from the Arabic block or from either Arabic presentation-form
     * block; isStringInPersian needs only one match.
     */
    private static final Pattern PERSIAN_CHARACTERS = Pattern.compile("[\u0600-\u06FF\uFB50-\uFDFF\uFE70-\uFEFF]");
    /**
     * The slide-out length in milliseconds. The slide-in uses the duration set in
     * R.anim.slide_in_bottom instead.
     */
    private static final int DOCK_ANIMATION_DURATION = 300;
    /**
     * True from the start of slideDockOut until its animation ends or slideDockIn takes the dock
     * back. It stops a second slide-out from starting, and it tells onAnimationEnd whether the
     * dock should still be hidden.
     */
    private static boolean isDockSlidingOut = false;

    //region shared preferences (the app's own file, named after the package)

    private static SharedPreferences preferences(Context context) {
        // Every read and write below goes through this one private file, so all keys share one
        // namespace across the app.
        return context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
    }

    /**
     * The three save overloads differ only in value type. apply() updates the in-memory copy at
     * once and writes to disk in the background, so a read right after sees the new value.
     */
    public static void saveToSharedPreferences(Context context, String key, boolean value) {
        preferences(context).edit().putBoolean(key, value).apply();
    }

    public static void saveToSharedPreferences(Context context, String key, Long value) {
        // putLong takes a primitive, so a null Long throws NullPointerException when it is
        // unboxed.
        preferences(context).edit().putLong(key, value).apply();
    }

    public static void saveToSharedPreferences(Context context, String key, String value) {
        // SharedPreferences treats a null string as removing the key, so a later read returns the
        // empty default.
        preferences(context).edit().putString(key, value).apply();
    }

    public static boolean readBooleanFromSharedPreferences(Context context, String key) {
        // A key that was never saved reads as false.
        return preferences(context).getBoolean(key, false);
    }

    public static Long readLongFromSharedPreferences(Context context, String key) {
        // A key that was never saved reads as 0, so callers cannot tell it apart from a stored 0.
        return preferences(context).getLong(key, 0L);
    }

    public static String readStringFromSharedPreferences(Context context, String key) {
        // A key that was never saved reads as an empty string, never null.
        return preferences(context).getString(key, "");
    }

    /**
     * True once the introduction has been completed (Introduction stores the flag).
     */
    public static boolean firstTimeAppRuns(Context context) {
        // On a fresh install the key is absent, so this returns false.
        return preferences(context).getBoolean("firstTimeAppRuns", false);
    }

    //endregion

    //region web call results

    public static void getResponse(String action, Boolean state, String code, String message, Boolean isTry) {
        // requestID 0 matches no numbered case. callBackOf therefore takes the branch used when
        // the id does not match, and returns null for actions chosen only by id, such as
        // OnscreenSelect or pincharge.
        getResponse(action, state, code, message, 0, isTry);
    }

    /**
     * On success hands the result to the callback of the screen that made the call, chosen by the
     * action name and the request id given to call(). On failure shows the message, with a retry
     * action when isTry is set and the screen can resend its request.
     */
    public static void getResponse(final String action, final Boolean state, final String code,
                                   final String message, final int requestID, final Boolean isTry) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            // the offline history path reports from a worker thread
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    // The repost calls this same overload, so on the main thread the rest runs
                    // once, with the same arguments.
                    getResponse(action, state, code, message, requestID, isTry);
                }
            });
            // Returning here leaves all the work to the posted copy; without it, the callback and
            // the message would also run off the main thread. Looper.myLooper() is null on a plain
            // worker thread, which fails the test above too.
            return;
        }
        // A null state counts as failure, just as false does.
        boolean success = state != null && state;
        try {
            // The callback is looked up even on failure, and runsOnFailure decides whether it
            // runs. For example, CheckVersion with state false still reaches
            // MainPageFragment.checkVersionCallBack(false).
            Runnable callBack = callBackOf(action, requestID, success, code);
            if (callBack != null && (success || runsOnFailure(action))) {
                callBack.run();
            }
        } catch (Exception e) {
            // A throwing callback is only logged; it does not stop the failure message below.
            errorHandler(e.getClass().getName(), Helper.class.getName(), e.getMessage());
        }
        if (!success) {
            // A null isTry counts as no retry.
            showFailure(action, requestID, code, message, isTry != null && isTry);
        }
    }

    /**
     * Three actions run their callbacks on failure as well: the two version checks, which read
     * state, and RedeemTicket, which passes code. Every other callback runs only when the call
     * succeeded.
     */
    private static boolean runsOnFailure(String action) {
        switch (action) {
            case "CheckVersion":
            case "GetLastVersion":
            case "RedeemTicket":
                return true;
            default:
                return false;
        }
    }

    /**
     * Maps an action name, and for some actions requestID, to a static callback on the screen that
     * sent the request. state and code reach only the lambdas that take them. A null action, an
     * unknown action, or an id with no case gives null, and then nothing runs.
     */
    private static Runnable callBackOf(String action, int requestID, final boolean state, final String code) {
        if (action == null) {
            return null;
        }
        switch (action) {
            // login & profile
            case "SendActivationCode":
                // The activation layout is shown only on success, because SendActivationCode is
                // not listed in runsOnFailure.
                return LoginFragment::showActivationLayout;
            case "GetEndUserInfoByJsonWebToken":
                // CreateSession asks without an id; the profile page asks with 1
                return requestID == 1 ? GetUserInfoFragment::getEndUserInfoByJsonWebTokenCallBack : LoginFragment::setActivated;
            case "SetEndUserExtraInfoByJsonWebToken":
                return SetUserInfoFragment::setEndUserExtraInfoByJsonWebTokenCallBack;

            // version control
            case "CheckVersion":
                // state is captured so the callback learns whether the call succeeded; since
                // runsOnFailure lists this action, the lambda runs in both cases.
                return () -> MainPageFragment.checkVersionCallBack(state);
            case "GetLastVersion":
                return () -> MainPageFragment.getLastVersionCallBack(state);

            // payment
            case "GetIPGsList":
                // requestID 2 marks FastCharge's request, the same pairing isFastChargeRequest
                // uses. Any other id, 0 included, goes to the payment page.
                return requestID == 2 ? FastCharge::getIPGsListCallBack : PaymentDetailFragment::getIPGListCallBack;
            case "GetSalePaymentInfo":
                return PaymentDetailFragment::getSalePaymentInfoCallBack;
            case "GetSalePaymentLink":
                // The same id split as GetIPGsList: 2 for FastCharge, anything else for
                // PaymentDetailFragment.
                return requestID == 2 ? FastCharge::getSalePaymentLinkCallBack : PaymentDetailFragment::getSalePaymentLinkCallBack;

            // top-up and pin charge
            case "autocharge":
                // requestID 3 marks FastCharge's top-up; any other id reaches AutoChargeFragment.
                return requestID == 3 ? FastCharge::autoChargeCallBack : AutoChargeFragment::autoChargeCallBack;
            case "RedeemChargeAutoCharge":
                // The CallBack methods belong to the payment-result screen. isCallBackRequest
                // sends the failures of these requests to that screen's own bar.
                return CallBack::redeemChargeAutoChargeCallBack;
            case "GetChargesList":
                return PinChargeFragment::getChargesListCallBack;
            case "pincharge":
                // Ids 1 to 4 each pick one pin-charge screen's chargeCallBack; any other id gives
                // null, so nothing runs.
                switch (requestID) {
                    case 1:
                        return IrancellPinChargeFragment::chargeCallBack;
                    case 2:
                        return HamrahAvalPinChargeFragment::chargeCallBack;
                    case 3:
                        return RightelPinChargeFragment::chargeCallBack;
                    case 4:
                        return TaliaPinChargeFragment::chargeCallBack;
                    default:
                        return null;
                }
            case "RedeemCharge":
                return CallBack::redeemChargeCallBack;

            // gift card / xpin
            case "GetProductsList":
                return GiftCardFragment::getProductsListCallBack;
            case "ReservePin":
                return XPinItemsAdapter::reservePinCallBack;
            case "RedeemPin":
                return CallBack::redeemPinCallBack;

            // bills
            case "GetTicketsCount":
                return TrafficFinesFragment::getTicketsCountCallBack;
            case "GetTicketsDetail":
                return TrafficFinesSearchResultFragment::getTicketsDetailCallBack;
            case "SelectTickets":
                return TrafficFinesSearchResultFragment::selectTicketsCallBack;
            case "GetPurchaseInfo":
                return CallBack::getPurchaseInfoCallBack;
            case "SingleTicketPayment":
                return UrbanBillsFragment::singleTicketPaymentCallBack;
            case "mcimobilebill":
                return HamrahAvalBillFragment::billInquiryCallBack;
            case "BuyService":
                return IrancellBillFragment::buyServiceCallBack;

            // train
            case "GetSourceStationsList":
                return TrainTicketFragment::showSourceStations;
            case "GetDestinationStationsList":
                return TrainTicketFragment::showDestinationStations;
            case "GetServicesList":
                return TrainResultFragment::showServicesList;
            case "GetServiceDetailInfo":
                return TrainPassengersTicketsFragment::getDetails;
            case "CalculatePassengerCost":
                // requestID 2 goes to calculateReturn; any other id, 0 included, goes to
                // calculateGo.
                return requestID == 2 ? TrainPassengersTicketAdapter::calculateReturn : TrainPassengersTicketAdapter::calculateGo;
            case "SetTicketInfo":
                return TrainPassengersTicketsFragment::setInfoCallBack;
            case "LockSeat":
                return TrainPassengersTicketsFragment::lockSeatCallBack;
            case "RedeemTicket":
                // code is captured so redeemTicketCallBack receives the server's code. Because
                // runsOnFailure lists RedeemTicket, this also runs when the call failed.
                return () -> CallBack.redeemTicketCallBack(code);
            case "PrintTickets":
                return CallBack::printPassengerTickets;

            // bus
            case "GetSourceStatesList":
                return BusTicketFragment::showSourceStatesList;
            case "GetSourceTerminalsList":
                return BusTicketFragment::showSourceTerminals;
            case "GetDestinationStatesList":
                return BusTicketFragment::showDestinationStates;
            case "GetDestinationTerminalsList":
                return BusTicketFragment::showDestinationTerminals;
            case "GetServicesListBusTicket":
                return BusResultFragment::showServicesList;
            case "GetServiceSeats":
                return BusDetailsFragment::addSeats;
            case "ReserveSeats":
                return BusFinalInfoFragment::reserveSeatsCallBack;
            case "RedeemTicketBusTicket":
                return CallBack::redeemTicketBusTicketCallBack;

            // plane
            case "GetSourceAirportsList":
                return PlaneTicketFragment::getSourceAirPortsListCallBack;
            case "GetDestinationAirportsList":
                return PlaneTicketFragment::getDestinationAirPortsListCallBack;
            case "GetServicesListAirPlane":
                return PlaneResultFragment::getServicesListAirPlaneCallBack;
            case "GetCountriesList":
                return PlanePassengersTicketsFragment::getCountriesListCallBack;
            case "ReserveTicketAirPlane":
                return PlanePassengersTicketsFragment::reserveTicketAirPlaneCallBack;
            case "RedeemTicketAirPlane":
                return CallBack::redeemTicketAirPlaneCallBack;
            case "PrintTicketsAirPlane":
                // Printing plane tickets reports back to MainPageFragment, not to one of the plane
                // screens.
                return MainPageFragment::printTicketsAirPlaneCallBack;

            // cinema
            case "OnscreenSelect":
                // Ids 1 to 7 fill the category rows of the cinema main page, in order. Ids 8 to 14
                // fill the "more" lists of the same categories in the same order, and 15 goes to
                // CultureItemsAdapter.theatrCallBack.
                switch (requestID) {
                    case 1:
                        return CinemaTicketMainPageFragment::showOnGoingMovies;
                    case 2:
                        return CinemaTicketMainPageFragment::showArtMovies;
                    case 3:
                        return CinemaTicketMainPageFragment::showTakMovies;
                    case 4:
                        return CinemaTicketMainPageFragment::showSpecialMovies;
                    case 5:
                        return CinemaTicketMainPageFragment::showAnimationMovies;
                    case 6:
                        return CinemaTicketMainPageFragment::showConcertMovies;
                    case 7:
                        return CinemaTicketMainPageFragment::showOtherMovies;
                    case 8:
                        return CinemaTicketMainPageFragment::showMoreOngoing;
                    case 9:
                        return CinemaTicketMainPageFragment::showMoreArt;
                    case 10:
                        return CinemaTicketMainPageFragment::showMoreTak;
                    case 11:
                        return CinemaTicketMainPageFragment::showMoreSpecial;
                    case 12:
                        return CinemaTicketMainPageFragment::showMoreAnimation;
                    case 13:
                        return CinemaTicketMainPageFragment::showMoreConcert;
                    case 14:
                        return CinemaTicketMainPageFragment::showMoreOthers;
                    case 15:
                        return CultureItemsAdapter::theatrCallBack;
                    default:
                        return null;
                }
            case "CinemaTodey":
                // requestID -1 marks the other-cities list; every other id, 0 included, fills
                // TehranCinemasFragment.
                return requestID == -1 ? OtherCitiesCinemasFragment::showOtherCitiesCinemas : TehranCinemasFragment::showTehranCinemas;
            case "FilmGet":
                return MovieDetailsFragment::showMovieDetails;
            case "CinemaFilm":
                return MovieDetailsFragment::showCinemas;
            case "GetCinemaDailyPlansList":
                return CinemaDetailFragment::showCinemaSanses;
            case "SansSelectNM":
                return SansAndSalonFragment::showSans;
            case "CalculateAmount":
                return BuyCinemaTicketFragment::calculateAmountCallBack;
            case "OrderTicket":
                return BuyCinemaTicketFragment::orderTicketCallBack;
            case "GetSaleInfoForTicketBuying":
                return CallBack::getSaleInfoForTicketBuyingCallBack;
            case "GetCinemaSansSeatsList":
                return CinemaPlanFragment::getCinemaSansSeatsListCallBack;
            case "BuyTicket":
                return CinemaPlanFragment::buyTicketCallBack;
            case "PrintTicket":
                return CinemaPlanFragment::printTicketCallBack;

            // insurance
            case "GetMaturitiesCount":
                return AlborzInsuranceFragment::getMaturitiesCountCallBack;
            case "GetMaturitiesDetail":
                return AlborzInsuranceSearchResultFragment::getMaturitiesDetailCallBack;
            case "SelectMaturities":
                return AlborzInsuranceSearchResultFragment::selectMaturitiesCallBack;
            case "GetPurchaseInfoInsurance":
                return CallBack::getPurchaseInfoInsuranceCallBack;

            // history & club
            case "GetPurchaseHistoryProductsList":
                return BuyHistoryFragment::getPurchaseHistoryProductsListCallBack;
            case "GetPurchaseHistory":
                // These ids are the product ids in HistoryItemsAdapter.productIDs, so each
                // product's history page gets its own callback; for example, id 12 reaches
                // USSDBillHistoryFragment. No product uses 10.
                switch (requestID) {
                    case 1:
                        return TrainHistoryFragment::getPurchaseHistoryCallBack;
                    case 2:
                        return BusHistoryFragment::getPurchaseHistoryCallBack;
                    case 3:
                        return CinemaTicketHistoryFragment::getPurchaseHistoryCallBack;
                    case 4:
                        return TrafficFinesHistoryFragment::getPurchaseHistoryCallBack;
                    case 5:
                        return UrbanBillsHistoryFragment::getPurchaseHistoryCallBack;
                    case 6:
                        return AutoChargeHistoryFragment::getPurchaseHistoryCallBack;
                    case 7:
                        return PinChargeHistoryFragment::getPurchaseHistoryCallBack;
                    case 8:
                        return OperatoryServiceHistoryFragment::getPurchaseHistoryCallBack;
                    case 9:
                        return USSDHistoryFragment::getPurchaseHistoryCallBack;
                    case 11:
                        return PlaneHistoryFragment::getPurchaseHistoryCallBack;
                    case 12:
                        return USSDBillHistoryFragment::getPurchaseHistoryCallBack;
                    case 13:
                        return AlborzInsuranceHistoryFragment::getPurchaseHistoryCallBack;
                    case 100:
                        return XPinHistoryFragment::getPurchaseHistoryCallBack;
                    default:
                        return null;
                }
            case "GetEventsSummary":
                return ClubFragment::getEventsSummaryCallBack;
            case "GetEventsType":
                return ClubFragment::getEventsTypeCallBack;
            case "GetEventsHistory":
                return ClubFragment::getEventsHistoryCallBack;

            // support
            case "GetTicketCategories":
                return NewTicketFragment::getTicketCategoriesCallBack;
            case "SubmitNewTicket":
                return NewTicketFragment::submitNewTicketCallback;
            case "GetTicketDetails":
                return TicketConversationFragment::getTicketDetailsCallBack;
            case "GetTicketsHistory":
                return TicketHistoryFragment::getTicketsHistoryCallBack;

            default:
                // An unknown action gets no callback, but getResponse still shows the message if
                // the call failed.
                return null;
        }
    }

    /**
     * The screen's own static "call…" method, which sends its last built request again.
     */
    private static Runnable retryOf(String action, int requestID) {
        if (action == null) {
            return null;
        }
        // Mostly mirrors callBackOf, pairing each action with its call… method. It returns null
        // where a screen has no resend, and showFailure then shows a plain snack bar without an
        // action.
        switch (action) {
            case "SendActivationCode":
                return LoginFragment::callSendActivationCode;
            // CreateSession can be resent from here even though callBackOf has no case for it.
            case "CreateSession":
                return LoginFragment::callCreateSession;
            case "GetEndUserInfoByJsonWebToken":
                // Only the profile page (id 1) resends; a failure of the request sent without id 1
                // shows no retry.
                return requestID == 1 ? GetUserInfoFragment::callGetEndUserInfoByJsonWebToken : null;
            case "SetEndUserExtraInfoByJsonWebToken":
                return SetUserInfoFragment::callSetEndUserExtraInfoByJsonWebToken;
            case "GetIPGsList":
                // FastCharge's requests (id 2 here, 3 for autocharge) have no resend. While that
                // activity is alive, showFailure turns their failures into a toast before retry is
                // considered.
                return requestID == 2 ? null : PaymentDetailFragment::callGetIPGList;
            case "GetSalePaymentInfo":
                return PaymentDetailFragment::callGetSalePaymentInfo;
            case "GetSalePaymentLink":
                return requestID == 2 ? null : PaymentDetailFragment::callGetSalePaymentLink;
            case "autocharge":
                return requestID == 3 ? null : AutoChargeFragment::callAutoCharge;
            case "RedeemChargeAutoCharge":
                return CallBack::callRedeemChargeAutoCharge;
            case "GetChargesList":
                return PinChargeFragment::callGetChargeList;
            case "pincharge":
                switch (requestID) {
                    case 1:
                        return IrancellPinChargeFragment::callCharge;
                    case 2:
                        return HamrahAvalPinChargeFragment::callCharge;
                    case 3:
                        return RightelPinChargeFragment::callCharge;
                    case 4:
                        return TaliaPinChargeFragment::callCharge;
                    default:
                        return null;
                }
            case "RedeemCharge":
                return CallBack::callRedeemCharge;
            case "GetProductsList":
                return GiftCardFragment::callGetProductsList;
            case "ReservePin":
                return XPinItemsAdapter::callReservePin;
            case "RedeemPin":
                return CallBack::callRedeemPin;
            case "GetTicketsCount":
                return TrafficFinesFragment::callGetTicketsCount;
            case "GetTicketsDetail":
                return TrafficFinesSearchResultFragment::callGetTicketsDetail;
            case "SelectTickets":
                return TrafficFinesSearchResultFragment::callSelectTickets;
            case "GetPurchaseInfo":
                return CallBack::callGetPurchaseInfo;
            case "SingleTicketPayment":
                return UrbanBillsFragment::callSingleTicketPayment;
            case "mcimobilebill":
                return HamrahAvalBillFragment::callBillInquiry;
            case "BuyService":
                return IrancellBillFragment::callBuyService;
            case "GetSourceStationsList":
                return TrainTicketFragment::callSourceStationList;
            case "GetDestinationStationsList":
                return TrainTicketFragment::callDestinationStationsList;
            case "GetServicesList":
                return TrainResultFragment::callGetServicesList;
            case "GetServiceDetailInfo":
                return TrainPassengersTicketsFragment::callGetServiceDetailInfo;
            case "CalculatePassengerCost":
                return requestID == 2 ? TrainPassengersTicketAdapter::callCalculatePassengerCostReturn : TrainPassengersTicketAdapter::callCalculatePassengerCostGo;
            case "SetTicketInfo":
                return TrainPassengersTicketsFragment::callSetTicketInfo;
            case "LockSeat":
                return TrainPassengersTicketsFragment::callLockSeat;
            case "RedeemTicket":
                return CallBack::callRedeemTicket;
            case "PrintTickets":
                return CallBack::callPrintTickets;
            case "GetSourceStatesList":
                return BusTicketFragment::callGetSourceStatesList;
            case "GetSourceTerminalsList":
                return BusTicketFragment::callGetSourceTerminalsList;
            case "GetDestinationStatesList":
                return BusTicketFragment::callGetDestinationStatesList;
            case "GetDestinationTerminalsList":
                return BusTicketFragment::callGetDestinationTerminalsList;
            case "GetServicesListBusTicket":
                return BusResultFragment::callGetServicesList;
            case "GetServiceSeats":
                return BusDetailsFragment::callGetServiceSeats;
            case "ReserveSeats":
                return BusFinalInfoFragment::callReserveSeats;
            case "RedeemTicketBusTicket":
                return CallBack::callRedeemTicketBusTicket;
            case "GetSourceAirportsList":
                return PlaneTicketFragment::callGetSourceAirPortsList;
            case "GetDestinationAirportsList":
                return PlaneTicketFragment::callGetDestinationAirPortsList;
            case "GetServicesListAirPlane":
                return PlaneResultFragment::callGetServicesListAirPlane;
            case "GetCountriesList":
                return PlanePassengersTicketsFragment::callGetCountriesList;
            case "ReserveTicketAirPlane":
                return PlanePassengersTicketsFragment::callReserveTicketAirPlane;
            case "RedeemTicketAirPlane":
                return CallBack::callRedeemTicketAirPlane;
            case "PrintTicketsAirPlane":
                return MainPageFragment::callPrintTicketsAirPlane;
            case "OnscreenSelect":
                // Only the "more" lists (8 to 14) and the theatre list (15) resend. A failed
                // category row (1 to 7) shows its message without a retry.
                switch (requestID) {
                    case 8:
                        return CinemaTicketMainPageFragment::callMoreOngoing;
                    case 9:
                        return CinemaTicketMainPageFragment::callMoreArt;
                    case 10:
                        return CinemaTicketMainPageFragment::callMoreTak;
                    case 11:
                        return CinemaTicketMainPageFragment::callMoreSpecial;
                    case 12:
                        return CinemaTicketMainPageFragment::callMoreAnimation;
                    case 13:
                        return CinemaTicketMainPageFragment::callMoreConcert;
                    case 14:
                        return CinemaTicketMainPageFragment::callMoreOthers;
                    case 15:
                        return CultureItemsAdapter::callTheatr;
                    default:
                        return null;
                }
            case "CinemaTodey":
                // The same -1 split as in callBackOf.
                return requestID == -1 ? OtherCitiesCinemasFragment::callCinemaToday : TehranCinemasFragment::callCinemaToday;
            case "FilmGet":
                return MovieDetailsFragment::callFilmGet;
            case "CinemaFilm":
                return MovieDetailsFragment::callCinemaFilm;
            case "GetCinemaDailyPlansList":
                return CinemaDetailFragment::callSansSelectN;
            case "SansSelectNM":
                return SansAndSalonFragment::callSansSelectNM;
            case "CalculateAmount":
                return BuyCinemaTicketFragment::callCalculateAmount;
            case "OrderTicket":
                return BuyCinemaTicketFragment::callOrderTicket;
            case "GetSaleInfoForTicketBuying":
                return CallBack::callGetSaleInfoForTicketBuying;
            case "GetCinemaSansSeatsList":
                return CinemaPlanFragment::callGetCinemaSansSeatsList;
            case "BuyTicket":
                return CinemaPlanFragment::callBuyTicket;
            case "PrintTicket":
                return CinemaPlanFragment::callPrintTicket;
            case "GetMaturitiesCount":
                return AlborzInsuranceFragment::callGetMaturitiesCount;
            case "GetMaturitiesDetail":
                return AlborzInsuranceSearchResultFragment::callGetMaturitiesDetail;
            case "SelectMaturities":
                return AlborzInsuranceSearchResultFragment::callSelectMaturities;
            case "GetPurchaseInfoInsurance":
                return CallBack::callGetPurchaseInfoInsurance;
            case "GetPurchaseHistoryProductsList":
                return BuyHistoryFragment::callGetPurchaseHistoryProductsList;
            case "GetPurchaseHistory":
                // The same product ids as in callBackOf, each paired with that history page's call
                // method.
                switch (requestID) {
                    case 1:
                        return TrainHistoryFragment::callGetPurchaseHistory;
                    case 2:
                        return BusHistoryFragment::callGetPurchaseHistory;
                    case 3:
                        return CinemaTicketHistoryFragment::callGetPurchaseHistory;
                    case 4:
                        return TrafficFinesHistoryFragment::callGetPurchaseHistory;
                    case 5:
                        return UrbanBillsHistoryFragment::callGetPurchaseHistory;
                    case 6:
                        return AutoChargeHistoryFragment::callGetPurchaseHistory;
                    case 7:
                        return PinChargeHistoryFragment::callGetPurchaseHistory;
                    case 8:
                        return OperatoryServiceHistoryFragment::callGetPurchaseHistory;
                    case 9:
                        return USSDHistoryFragment::callGetPurchaseHistory;
                    case 11:
                        return PlaneHistoryFragment::callGetPurchaseHistory;
                    case 12:
                        return USSDBillHistoryFragment::callGetPurchaseHistory;
                    case 13:
                        return AlborzInsuranceHistoryFragment::callGetPurchaseHistory;
                    case 100:
                        return XPinHistoryFragment::callGetPurchaseHistory;
                    default:
                        return null;
                }
            case "GetEventsSummary":
                return ClubFragment::callGetEventsSummary;
            case "GetEventsType":
                return ClubFragment::callGetEventsType;
            case "GetEventsHistory":
                return ClubFragment::callGetEventsHistory;
            case "GetTicketCategories":
                return NewTicketFragment::callGetTicketCategories;
            case "SubmitNewTicket":
                return NewTicketFragment::callSubmitNewTicket;
            case "GetTicketDetails":
                return TicketConversationFragment::callGetTicketDetails;
            case "GetTicketsHistory":
                return TicketHistoryFragment::callGetTicketsHistory;
            // CheckVersion, GetLastVersion and any unknown action end here, so their failures show
            // no retry.
            default:
                return null;
        }
    }

    /**
     * The requests made by the payment-result screen; their messages are shown there.
     */
    private static boolean isCallBackRequest(String action) {
        // A switch on a null String throws NullPointerException, so null is mapped to an empty
        // string, which matches no case.
        switch (action == null ? "" : action) {
            case "GetPurchaseInfoInsurance":
            case "RedeemChargeAutoCharge":
            case "RedeemCharge":
            case "GetPurchaseInfo":
            case "RedeemTicketBusTicket":
            case "GetSaleInfoForTicketBuying":
            case "RedeemTicket":
            case "PrintTickets":
            case "RedeemPin":
            case "RedeemTicketAirPlane":
                return true;
            default:
                return false;
        }
    }

    /**
     * The requests of the fast charge screen, which has no snack bar of its own.
     */
    private static boolean isFastChargeRequest(String action, int requestID) {
        // These pairs are exactly the ids that callBackOf routes to FastCharge. For example,
        // autocharge with id 3 is FastCharge's, and with any other id it belongs to
        // AutoChargeFragment.
        return ("autocharge".equals(action) && requestID == 3)
                || (("GetIPGsList".equals(action) || "GetSalePaymentLink".equals(action)) && requestID == 2);
    }

    /**
     * Chooses where a failure message goes: a FastCharge toast, CallBack's bar or Main's bar, with
     * a resend action when isTry and retryOf both allow one.
     */
    private static void showFailure(String action, int requestID, String code, String message, boolean isTry) {
        String text = message;
        // Blank text, and the literal word null, count as no message at all.
        if (text == null || text.trim().isEmpty() || text.contentEquals("null")) {
            // expired login: ReasonModel has already opened the login page
            if ("G00002".equals(code)) {
                return;
            }
            // Without Main.appContext there is no string resource to read, so the bare code is
            // shown instead.
            text = Main.appContext != null ? Main.appContext.getString(R.string.helper_request_failed) : code;
        }

        // The toast goes to FastCharge only while that activity exists and is not finishing;
        // otherwise the message falls through to the snack-bar logic below.
        if (isFastChargeRequest(action, requestID) && FastCharge.activity != null && !FastCharge.activity.isFinishing()) {
            Toast.makeText(FastCharge.activity, text, Toast.LENGTH_LONG).show();
            return;
        }

        // Payment-result requests show on CallBack's screen while that activity is alive.
        // Everything else, and those same requests once it is gone, use Main.appContext.
        final Context context = isCallBackRequest(action) && CallBack.activity != null && !CallBack.activity.isFinishing()
                ? CallBack.activity : Main.appContext;
        // retryOf is asked only when isTry is set. Without a resend, or without a context, the
        // else branch shows a plain snack bar.
        final Runnable retry = isTry ? retryOf(action, requestID) : null;
        if (retry != null && context != null) {
            // Main.dock serves only as the anchor of the fallback design snack bar, used when the
            // app's own bar cannot be found.
            showCustomSnackBar(Main.dock, text, context.getString(R.string.try_again), new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Only ACTION_UP acts, so one tap resends once. The bar is hidden before the
                    // resend, so a new failure can show its own message.
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        hideNewSnackBar(context);
                        try {
                            retry.run();
                        } catch (Exception e) {
                            errorHandler(e.getClass().getName(), Helper.class.getName(), e.getMessage());
                        }
                    }
                    // Returning true for every event keeps the rest of the touch sequence on the
                    // action view, so ACTION_UP reaches it after ACTION_DOWN.
                    return true;
                }
            }, context);
        } else {
            // With a null context showSnackBar still uses Main.mSnackBar, and if that bar is
            // missing it falls back to a toast on Main.appContext.
            showSnackBar(null, text, context);
        }
    }

    //endregion

    //region snack bars

    /**
     * Main's own snack bar (mSnackBar), or the payment-result screen's one while that screen is
     * the given context.
     */
    private static LinearLayout newSnackBar(Context context) {
        // A CallBack context whose bar is not set falls through to Main.mSnackBar.
        if (context instanceof CallBack && CallBack.mSnackBar != null) {
            return CallBack.mSnackBar;
        }
        // This can be null; both showing methods check it through newSnackBarText and use
        // showFallbackMessage when it is.
        return Main.mSnackBar;
    }

    private static TextView newSnackBarText(LinearLayout bar) {
        // Null for a missing bar, which both showing methods take as the signal to use the
        // fallback.
        return bar == null ? null : (TextView) bar.findViewById(R.id.mSnackBarText);
    }

    private static void revealNewSnackBar(LinearLayout bar) {
        bar.setVisibility(View.VISIBLE);
        // The fade-in restarts on every call, even when the bar is already visible.
        bar.startAnimation(AnimationUtils.loadAnimation(bar.getContext(), android.R.anim.fade_in));
    }

    private static boolean isAttached(View view) {
        return view != null && ViewCompat.isAttachedToWindow(view);
    }

    /**
     * Used where no snack bar view is available: a design snack bar on the given view, else a
     * toast.
     */
    private static void showFallbackMessage(View view, String text, Context context) {
        // The order of preference is a design snack bar on an attached view, then a toast on the
        // given context, then a toast on Main.appContext; if none is available, nothing is shown.
        if (isAttached(view)) {
            Snackbar.make(view, text, Snackbar.LENGTH_LONG).show();
        } else if (context != null) {
            Toast.makeText(context, text, Toast.LENGTH_LONG).show();
        } else if (Main.appContext != null) {
            Toast.makeText(Main.appContext, text, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Shows text in the app's snack bar; it stays until it is touched, back is pressed or another
     * message replaces it.
     */
    public static void showSnackBar(View view, String text, Context context) {
        LinearLayout bar = newSnackBar(context);
        TextView textView = newSnackBarText(bar);
        if (textView == null) {
            showFallbackMessage(view, text, context);
            return;
        }
        textView.setText(text);
        // An action left visible by an earlier showCustomSnackBar is hidden here, so a plain
        // message never carries a stale retry.
        View action = bar.findViewWithTag(SNACKBAR_ACTION_TAG);
        if (action != null) {
            action.setVisibility(View.GONE);
        }
        revealNewSnackBar(bar);
    }

    /**
     * Like showSnackBar, with an action text whose touches go to touchListener.
     */
    public static void showCustomSnackBar(RelativeLayout anchor, String text, String actionText,
                                          View.OnTouchListener touchListener, Context context) {
        LinearLayout bar = newSnackBar(context);
        TextView textView = newSnackBarText(bar);
        if (textView == null) {
            showFallbackMessage(anchor, text, context);
            return;
        }
        textView.setText(text);
        TextView action = (TextView) bar.findViewWithTag(SNACKBAR_ACTION_TAG);
        // Built once per bar and tagged; later calls reuse it and only replace its text and
        // listener, so a bar never gets two actions.
        if (action == null) {
            action = new TextView(bar.getContext());
            action.setTag(SNACKBAR_ACTION_TAG);
            // 12 dp, converted with the bar's own display density.
            int padding = dpToPx(bar.getContext(), 12);
            action.setPadding(padding, padding, padding, padding);
            action.setTypeface(action.getTypeface(), Typeface.BOLD);
            action.setTextColor(0xFFFFC107);
            action.setGravity(Gravity.CENTER);
            bar.addView(action, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT));
        }
        action.setText(actionText);
        // Setting the listener again replaces any earlier action, so a stale resend can no longer
        // run.
        action.setOnTouchListener(touchListener);
        action.setVisibility(View.VISIBLE);
        revealNewSnackBar(bar);
    }

    public static void hideNewSnackBar(Context context) {
        // Leaves the design snack bar of showDissmissingSnackBar in place.
        hideNewSnackBar(context, false);
    }

    /**
     * Hides the app's snack bar; with alsoDismissOld the design snack bar of
     * showDissmissingSnackBar goes too.
     */
    public static void hideNewSnackBar(Context context, boolean alsoDismissOld) {
        LinearLayout bar = newSnackBar(context);
        // Only a visible bar is changed. clearAnimation stops a running fade-in before the bar is
        // set to GONE.
        if (bar != null && bar.getVisibility() == View.VISIBLE) {
            bar.clearAnimation();
            bar.setVisibility(View.GONE);
            View action = bar.findViewWithTag(SNACKBAR_ACTION_TAG);
            if (action != null) {
                action.setVisibility(View.GONE);
            }
        }
        // With alsoDismissOld the design snack bar goes too, and snackbar is cleared at once
        // instead of waiting for its dismiss callback.
        if (alsoDismissOld && snackbar != null) {
            snackbar.dismiss();
            snackbar = null;
        }
    }

    /**
     * A design snack bar on view (or on Main's dock when view is null or gone), kept in snackbar
     * until it is dismissed.
     */
    public static void showDissmissingSnackBar(View view, String text) {
        // A view that is not attached cannot carry the snack bar, so Main.dock takes its place.
        // With neither, a toast on Main.appContext is shown instead.
        View anchor = isAttached(view) ? view : Main.dock;
        if (anchor == null) {
            showFallbackMessage(null, text, Main.appContext);
            return;
        }
        // Only one design snack bar is shown at a time, so the previous one is dismissed first.
        if (snackbar != null) {
            snackbar.dismiss();
        }
        final Snackbar shown = Snackbar.make(anchor, text, Snackbar.LENGTH_LONG);
        shown.addCallback(new Snackbar.Callback() {
            @Override
            public void onDismissed(Snackbar transientBottomBar, int event) {
                // Compared by identity, so a callback from a bar that has already been replaced
                // does not clear the newer bar or reset Main.isBackPressed.
                if (snackbar == shown) {
                    snackbar = null;
                    // the exit hint has gone: the next back press on home warns again
                    Main.isBackPressed = false;
                }
            }
        });
        // Stored before show(), so the identity check above sees this bar as the current one.
        snackbar = shown;
        shown.show();
    }

    public static void dismissSnackBar() {
        if (snackbar != null) {
            snackbar.dismiss();
            snackbar = null;
        }
        // Then the app's own bar, picked from Main.appContext the same way newSnackBar picks it
        // for any context.
        hideNewSnackBar(Main.appContext);
    }

    public static void comingSoon() {
        // Nothing is shown while Main.appContext is null.
        if (Main.appContext != null) {
            showSnackBar(null, Main.appContext.getString(R.string.helper_coming_soon), Main.appContext);
        }
    }

    public static void festival() {
        if (Main.appContext != null) {
            if (Main.drawerLayout != null) {
                // Gravity.RIGHT, because the drawer sits on the right, as in setUpHamber and
                // showPageHint.
                Main.drawerLayout.closeDrawer(Gravity.RIGHT);
            }
            showSnackBar(null, Main.appContext.getString(R.string.helper_no_festival), Main.appContext);
        }
    }

    //endregion

    //region progress dialog & keyboard

    public static void showProgressDialog() {
        // Nothing happens when there is no dialog, when it is already showing, or when Main is
        // missing or finishing, so a second call while it is up is ignored.
        if (Main.progressDialog == null || Main.progressDialog.isShowing()
                || Main.activity == null || Main.activity.isFinishing()) {
            return;
        }
        try {
            // An exception from show is logged, not passed on to the caller.
            Main.progressDialog.show();
        } catch (Exception e) {
            errorHandler(e.getClass().getName(), Helper.class.getName(), e.getMessage());
        }
    }

    public static void hideProgressDialog() {
        // Nothing to do when the dialog is missing or already hidden; an exception from dismiss is
        // only logged.
        if (Main.progressDialog == null || !Main.progressDialog.isShowing()) {
            return;
        }
        try {
            Main.progressDialog.dismiss();
        } catch (Exception e) {
            errorHandler(e.getClass().getName(), Helper.class.getName(), e.getMessage());
        }
    }

    public static void hideKeyboard(Context context) {
        // A context that is not an Activity falls back to Main.appContext, and nothing happens
        // unless that one is an Activity.
        Context c = context instanceof Activity ? context : Main.appContext;
        if (!(c instanceof Activity)) {
            return;
        }
        Activity activity = (Activity) c;
        View focused = activity.getCurrentFocus();
        if (focused == null) {
            // With nothing focused, the decor view lends its window token, which
            // hideSoftInputFromWindow needs.
            focused = activity.getWindow().getDecorView();
        }
        InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager != null) {
            inputMethodManager.hideSoftInputFromWindow(focused.getWindowToken(), 0);
        }
    }

    //endregion

    //region dock, drawer, hint

    public static void slideDockIn(Context context) {
        RelativeLayout dock = Main.dock;
        // The fallback context is used only to load the slide-in animation.
        Context c = context != null ? context : Main.appContext;
        if (dock == null || c == null) {
            return;
        }
        // Runs when the dock is hidden or still sliding out. A dock that is visible and settled is
        // left alone, so repeated calls do not restart the animation.
        if (dock.getVisibility() != View.VISIBLE || isDockSlidingOut) {
            // Cleared before clearAnimation, so if the slide-out's end callback still fires, it
            // finds the flag false and leaves the dock visible.
            isDockSlidingOut = false;
            dock.clearAnimation();
            dock.setVisibility(View.VISIBLE);
            dock.startAnimation(AnimationUtils.loadAnimation(c, R.anim.slide_in_bottom));
        }
    }

    public static void slideDockOut(Context context) {
        final RelativeLayout dock = Main.dock;
        // Skips a dock that is hidden or already sliding out, so two slide-outs never overlap.
        if (dock == null || dock.getVisibility() != View.VISIBLE || isDockSlidingOut) {
            return;
        }
        isDockSlidingOut = true;
        // Moves the dock down by its own full height (Y from 0 to 1, relative to itself) while x
        // stays where it is.
        Animation slideOut = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 1f);
        slideOut.setDuration(DOCK_ANIMATION_DURATION);
        slideOut.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // slideDockIn may have taken the dock back meanwhile
                if (isDockSlidingOut) {
                    isDockSlidingOut = false;
                    // GONE rather than INVISIBLE frees the dock's space, and slideDockIn's
                    // visibility test then sees the dock as hidden.
                    dock.setVisibility(View.GONE);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        dock.startAnimation(slideOut);
    }

    /**
     * The page's hamburger icon opens Main's drawer (right side, the app is RTL).
     */
    public static void setUpHamber(View rootView) {
        // Pages without a root view or without a hamburger view are skipped without error.
        if (rootView == null) {
            return;
        }
        View hamburger = rootView.findViewById(R.id.hamburger);
        if (hamburger == null) {
            return;
        }
        hamburger.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Main.drawerLayout is read at tap time, not when the listener is set.
                if (Main.drawerLayout != null) {
                    Main.drawerLayout.openDrawer(Gravity.RIGHT);
                }
            }
        });
    }

    public static void removeProductNavigationDrawer() {
        if (Main.productNavigationDrawer != null) {
            // A null adapter empties the product drawer's list but leaves the view in place.
            Main.productNavigationDrawer.setAdapter(null);
        }
    }

    /**
     * Shows Main's hint panel with the help text of the visible page. Main.removeHint hides it.
     */
    public static void showPageHint(Context context) {
        // Main itself is needed, because the hint views are looked up in its layout.
        Main main = mainActivity(context);
        if (main == null) {
            return;
        }
        View hintBack = main.findViewById(R.id.hintBack);
        if (hintBack == null) {
            return;
        }
        TextView hintText = (TextView) main.findViewById(R.id.hintText);
        if (hintText != null) {
            // The text follows whichever fragment is in Main's container at this moment, as chosen
            // by pageHint.
            hintText.setText(pageHint(getVisibleFragment()));
        }
        if (Main.drawerLayout != null) {
            Main.drawerLayout.closeDrawer(Gravity.RIGHT);
            // Locked closed while the hint is up, so the drawer cannot be swiped open over it.
            Main.drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        }
        hintBack.setVisibility(View.VISIBLE);
        hintBack.startAnimation(AnimationUtils.loadAnimation(main, android.R.anim.slide_in_left));
        // Set last, once the panel is visible.
        isHintVisible = true;
    }

    /**
     * Package tests run before simple-name tests, so order decides the result.
     * TrafficFinesHistoryFragment sits in HistoryFragments and gets BUY_HISTORY, while
     * CinemaTicketHistoryFragment, whose simple name starts with Cinema, meets the cinema test
     * first and gets CINEMA.
     */
    private static String pageHint(Fragment fragment) {
        if (fragment == null) {
            // An empty container shows the main page's help.
            return HelpTexts.MAIN_PAGE;
        }
        String name = fragment.getClass().getName();
        String simpleName = fragment.getClass().getSimpleName();
        if (name.contains(".TrainFragments.")) {
            return HelpTexts.TRAIN;
        } else if (name.contains(".BusFragments.")) {
            return HelpTexts.BUS;
        } else if (name.contains(".PlaneFragments.")) {
            return HelpTexts.PLANE;
        } else if (name.contains(".CinemaTicket.") || simpleName.startsWith("Cinema")) {
            return HelpTexts.CINEMA;
        } else if (name.contains(".PinChargeFragments.")) {
            return HelpTexts.PINCHARGE;
        } else if (name.contains(".HistoryFragments.")) {
            return HelpTexts.BUY_HISTORY;
        } else if (simpleName.startsWith("TrafficFines")) {
            return HelpTexts.TRAFFIC_FINES;
        }
        switch (simpleName) {
            case "BillsFragment":
                return HelpTexts.BILLS;
            case "UrbanBillsFragment":
                return HelpTexts.URBAN_BILLS;
            case "HamrahAvalBillFragment":
                return HelpTexts.HAMRAH_AVAL_BILL;
            case "IrancellBillFragment":
                return HelpTexts.IRANCELL_BILL;
            case "OperatoryFragment":
                return HelpTexts.OPERATORY;
            case "OperatoryServicesFragment":
            case "OperatoryDynamicContent":
                return HelpTexts.OPERATORY_SERVICES;
            case "HamrahAvalOperatoryFragment":
                return HelpTexts.HAMRAH_AVAL_OPERATORY_SERVICES;
            case "IrancellOperatoryFragment":
                return HelpTexts.IRANCELL_OPERATORY_SERVICES;
            case "RightelOperatoryFragment":
                return HelpTexts.RIGHTEL_OPERATORY_SERVICES;
            case "AutoChargeFragment":
                return HelpTexts.AUTOCHARGE;
            case "PinChargeFragment":
                return HelpTexts.PINCHARGE;
            case "InternetPackagesFragment":
                return HelpTexts.INTERNET_PACKAGES;
            case "GiftCardFragment":
            case "XPinFragment":
            case "XPinFinalFragment":
                return HelpTexts.GIFT_CARD;
            case "TravelFragment":
                return HelpTexts.TRAVEL;
            case "CultureFragment":
            case "MoreMoviesFragment":
                return HelpTexts.CULTURE;
            case "CommunicationFragment":
                return HelpTexts.COMMUNICATION;
            case "AfghanCardFragment":
                return HelpTexts.AFGHAN_CARD;
            case "SmartCardFragment":
                return HelpTexts.SMART_CARD;
            case "OtherFragment":
                return HelpTexts.OTHER;
            case "HistoryFragment":
                return HelpTexts.HISTORY;
            case "ClubFragment":
                return HelpTexts.CLUB;
            // Any screen not named above, MainPageFragment included, gets the main page's help.
            default:
                return HelpTexts.MAIN_PAGE;
        }
    }

    //endregion

    //region navigation inside Main

    /**
     * The Main activity to navigate in: the given context when it is Main, else the running Main.
     */
    private static Main mainActivity(Context context) {
        if (context instanceof Main) {
            return (Main) context;
        }
        // Main.appContext is used only when it is the Main instance; otherwise this returns null,
        // and every navigation helper then does nothing.
        if (Main.appContext instanceof Main) {
            return (Main) Main.appContext;
        }
        return null;
    }

    /**
     * Replaces Main's content frame with fragment. The first page goes in without a back stack
     * entry, every later one with one.
     */
    public static void fragmentInflater(Fragment fragment, Context context) {
        // Does nothing when Main cannot be found or fragment is null.
        Main main = mainActivity(context);
        if (main == null || fragment == null) {
            return;
        }
        if (!(fragment instanceof LoginFragment)) {
            // leaving the login page another way than back
            allowingLoginInflating = true;
            LoginFragment.isLoginOnTop = false;
        }
        // a page opens: home's exit and the payment page's back warning start over
        Main.isBackPressed = false;
        Main.isPaymentBackClicked = false;
        FragmentManager fragmentManager = main.getSupportFragmentManager();
        // screens start their requests when their enter animation ends; a leaving screen gets none,
        // so its listener does not run again
        FragmentTransaction transaction = fragmentManager.beginTransaction()
                .setCustomAnimations(android.R.anim.slide_in_left, 0, android.R.anim.fade_in, 0)
                .replace(R.id.fragment_container, fragment);
        // An empty container gets no back stack entry, so the first page can never be popped back
        // to an empty container.
        if (fragmentManager.findFragmentById(R.id.fragment_container) != null) {
            // The entry is named after the page's simple class name. goToHome pops everything with
            // a null name, so the names do not matter there.
            transaction.addToBackStack(fragment.getClass().getSimpleName());
        }
        // commitAllowingStateLoss does not throw after Main has saved its state; the change is
        // then lost if Main is recreated from that state.
        transaction.commitAllowingStateLoss();
    }

    /**
     * Back to MainPageFragment with an empty back stack. Does nothing when it is already there.
     */
    public static void goToHome(Context context) {
        Main main = mainActivity(context);
        if (main == null) {
            return;
        }
        // Reset before the early return, so going home always allows a later login page.
        allowingLoginInflating = true;
        FragmentManager fragmentManager = main.getSupportFragmentManager();
        if (fragmentManager.findFragmentById(R.id.fragment_container) instanceof MainPageFragment) {
            return;
        }
        // Popping every entry returns to the first page, the one fragmentInflater added without an
        // entry. With no entries there is nothing to pop, so a new MainPageFragment replaces the
        // current page.
        if (fragmentManager.getBackStackEntryCount() > 0) {
            // not immediate: the calling screen may still use its activity after this call
            if (!fragmentManager.isStateSaved()) {
                // popBackStack throws IllegalStateException once state is saved, so the pop is
                // skipped in that case.
                fragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
            }
        } else {
            fragmentManager.beginTransaction()
                    .setCustomAnimations(android.R.anim.fade_in, 0)
                    .replace(R.id.fragment_container, MainPageFragment.newInstance(null))
                    .commitAllowingStateLoss();
        }
    }

    public static void goToPaymentPage(String saleKey) {
        // Opens through Main.appContext, so nothing happens unless that is the running Main.
        fragmentInflater(PaymentDetailFragment.newInstance(saleKey), Main.appContext);
    }

    public static void popFragment(Context context) {
        Main main = mainActivity(context);
        if (main == null) {
            return;
        }
        FragmentManager fragmentManager = main.getSupportFragmentManager();
        // There is nothing to pop when the back stack is empty, and the pop is skipped once state
        // is saved, as in goToHome.
        if (fragmentManager.getBackStackEntryCount() > 0 && !fragmentManager.isStateSaved()) {
            fragmentManager.popBackStack();
        }
    }

    /**
     * Opens the login page, once, until it is left again (see allowingLoginInflating).
     */
    public static void loginPageInflater(Context context) {
        if (!allowingLoginInflating) {
            return;
        }
        Main main = mainActivity(context);
        if (main == null) {
            return;
        }
        allowingLoginInflating = false;
        // A timed-out request's re-send ends here when the token has expired meanwhile, and leaves
        // its progress dialog showing.
        hideProgressDialog();
        // fragmentInflater sees a LoginFragment and leaves the cleared flag as it is.
        fragmentInflater(new LoginFragment(), main);
    }

    /**
     * Closes the login page after a successful login and allows it to be opened again.
     */
    public static void popLoginFragment(Context context) {
        // Reset first, even when Main is not found, so a later expired session can open the login
        // page again.
        allowingLoginInflating = true;
        LoginFragment.isLoginOnTop = false;
        Main main = mainActivity(context);
        if (main == null) {
            return;
        }
        FragmentManager fragmentManager = main.getSupportFragmentManager();
        // Acts only when the login page is on top; otherwise only the flags above change.
        if (fragmentManager.findFragmentById(R.id.fragment_container) instanceof LoginFragment
                && !fragmentManager.isStateSaved()) {
            if (fragmentManager.getBackStackEntryCount() > 0) {
                fragmentManager.popBackStack();
            } else {
                // A login page with no back stack entry was the first page, so goToHome replaces
                // it with a new MainPageFragment.
                goToHome(main);
            }
        }
    }

    public static Fragment getVisibleFragment() {
        // With a null context, mainActivity relies on Main.appContext alone and returns null
        // unless that is Main.
        Main main = mainActivity(null);
        if (main == null) {
            return null;
        }
        return main.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    public static FragmentManager getMainFragmentManager() {
        // Null when Main.appContext is not the Main instance.
        Main main = mainActivity(null);
        return main == null ? null : main.getSupportFragmentManager();
    }

    public static void fastCharge() {
        Context context = Main.appContext;
        if (context != null) {
            // Nothing is started while Main.appContext is null.
            context.startActivity(new Intent(context, FastCharge.class));
        }
    }

    //endregion

    //region phone and browser

    /**
     * Dials number (a phone number or a USSD code). Without the CALL_PHONE permission it is asked
     * for instead, and the user dials again once it is granted.
     */
    public static void makeCall(Context context, String number) {
        Context c = context != null ? context : Main.appContext;
        if (c == null || number == null) {
            return;
        }
        // Without the permission nothing is dialled. Only an Activity can request it, so any other
        // context just returns.
        if (ContextCompat.checkSelfPermission(c, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            if (c instanceof Activity) {
                ActivityCompat.requestPermissions((Activity) c, new String[]{Manifest.permission.CALL_PHONE}, CALL_PHONE_REQUEST_CODE);
            }
            return;
        }
        // "#" is percent-encoded because in a tel: URI it would start a fragment and cut the code
        // short; for example, *123# becomes tel:*123%23.
        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + number.replace("#", Uri.encode("#"))));
        if (!(c instanceof Activity)) {
            // Starting an activity from a context that is not an Activity requires
            // FLAG_ACTIVITY_NEW_TASK.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            // A failure to start the call, such as no app to handle it, is only logged.
            c.startActivity(intent);
        } catch (Exception e) {
            errorHandler(e.getClass().getName(), Helper.class.getName(), e.getMessage());
        }
    }

    /**
     * ussdCode holds TEL where the mobile number goes.
     */
    public static void makeCall(Context context, String ussdCode, String mobileNumber) {
        // Every occurrence of TEL is replaced before makeCall dials the result.
        makeCall(context, ussdCode.replace("TEL", mobileNumber));
    }

    /**
     * ussdCode holds SHENASEHGHABZ (bill id) and SHENASEHPARDAKHT (payment id).
     */
    public static void makeCallForBill(Context context, String ussdCode, String billId, String paymentId) {
        // Both placeholders are replaced, each at every occurrence, before dialling.
        makeCall(context, ussdCode.replace("SHENASEHGHABZ", billId).replace("SHENASEHPARDAKHT", paymentId));
    }

    public static void openUrl(Context context, String url) {
        Context c = context != null ? context : Main.appContext;
        if (c == null || url == null) {
            return;
        }
        // Uri.parse does not validate the text, so an unusable URL shows up as a failed
        // startActivity, which is logged.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        if (!(c instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            c.startActivity(intent);
        } catch (Exception e) {
            errorHandler(e.getClass().getName(), Helper.class.getName(), e.getMessage());
        }
    }

    public static boolean isNetworkConnected(Context context) {
        Context c = context != null ? context : Main.appContext;
        if (c == null) {
            return false;
        }
        // No context, no ConnectivityManager or no active network all count as offline.
        ConnectivityManager connectivityManager = (ConnectivityManager) c.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager == null) {
            return false;
        }
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        // An active network that is still connecting also returns false.
        return networkInfo != null && networkInfo.isConnected();
    }

    //endregion

    //region dates (Jalali)

    /**
     * The Jalali date of date as "yyyy/MM/dd".
     */
    public static String getShamsiDate(Date date) {
        if (date == null) {
            // A null date gives an empty string.
            return "";
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        JDF jdf = new JDF();
        // Calendar months start at 0, so one is added before the Jalali conversion.
        jdf.setGregorianDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1,
                calendar.get(Calendar.DAY_OF_MONTH));
        // Locale.US keeps ASCII digits, and the format pads the year to four digits and the month
        // and day to two.
        return String.format(Locale.US, "%04d/%02d/%02d", jdf.getIranianYear(), jdf.getIranianMonth(),
                jdf.getIranianDay());
    }

    /**
     * Keeps the date in the default time zone and cuts it to midnight, so the callers compare
     * whole days.
     */
    private static Calendar startOfDay(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar;
    }

    /**
     * True when date is today or later (compared by day).
     */
    public static boolean isDateValid(Date date) {
        if (date == null) {
            return false;
        }
        // A date earlier today still counts as valid, because both sides are cut to midnight.
        return !startOfDay(date).before(startOfDay(new Date()));
    }

    /**
     * True when to is not before from (compared by day).
     */
    public static boolean isDateValid(Date from, Date to) {
        if (from == null || to == null) {
            return false;
        }
        // Equal days pass: from and to on the same day give true.
        return !startOfDay(to).before(startOfDay(from));
    }

    //endregion

    //region text and numbers

    /**
     * 1234500 gives "1,234,500 ریال".
     */
    public static String amountFormatter(long amount) {
        // Locale.US fixes the comma as grouping separator and the digits as ASCII; a negative
        // amount keeps its sign, so -1500 gives "-1,500" plus the currency.
        return String.format(Locale.US, "%,d", amount) + " " + CURRENCY;
    }

    /**
     * Iranian national code: ten digits, not all alike, the last one a mod-11 check digit.
     */
    public static boolean IsNationalCodeValid(String nationalCode) {
        // Exactly ten ASCII digits: spaces, dashes or any other length fail.
        if (nationalCode == null || !nationalCode.matches("\\d{10}")) {
            return false;
        }
        // A code of one repeated digit is rejected here because the checksum alone would pass it.
        // For 1111111111 the sum is 54, the remainder is 10, and the check digit 11 - 10 = 1
        // matches.
        if (nationalCode.matches("(\\d)\\1{9}")) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < 9; i++) {
            // Weights run from 10 for the first digit down to 2 for the ninth.
            sum += (nationalCode.charAt(i) - '0') * (10 - i);
        }
        int remainder = sum % 11;
        int check = nationalCode.charAt(9) - '0';
        // A remainder of 0 or 1 must equal the check digit itself, and a higher one must equal 11
        // minus the remainder. A sum of 200 leaves remainder 2, so the tenth digit must be 9.
        return remainder < 2 ? check == remainder : check == 11 - remainder;
    }

    /**
     * True when text holds any Persian/Arabic letter.
     */
    public static boolean isStringInPersian(String text) {
        // find() needs only one such character anywhere, so mixed text counts; null gives false.
        return text != null && PERSIAN_CHARACTERS.matcher(text).find();
    }

    public static ArrayList<String> stringArrayToArrayList(String[] array) {
        // Arrays.asList returns a fixed-size list, so it is copied into an ArrayList that can
        // grow.
        return new ArrayList<>(Arrays.asList(array));
    }

    /**
     * The resource ids of the array's entries, in order.
     */
    public static ArrayList<Integer> typedArrayToArrayList(TypedArray typedArray) {
        ArrayList<Integer> list = new ArrayList<>();
        for (int i = 0; i < typedArray.length(); i++) {
            // Entries that are not resource references come back as -1.
            list.add(typedArray.getResourceId(i, -1));
        }
        // The TypedArray is recycled here, so the caller must not read it after this call.
        typedArray.recycle();
        return list;
    }

    /**
     * Puts item at index position, filling the list up to it with nulls, and clears the index it
     * held before, so a reused row holder stands only at the row it is bound to.
     */
    public static <T> void putAtPosition(List<T> list, int position, T item) {
        // indexOf compares with equals and finds only the first match, so only that one earlier
        // copy is cleared.
        int oldIndex = list.indexOf(item);
        if (oldIndex >= 0) list.set(oldIndex, null);
        while (list.size() <= position) list.add(null);
        // For [A, B] and putAtPosition(list, 3, A): A's old slot becomes null, the list grows to
        // [null, B, null, null], and A lands at index 3.
        list.set(position, item);
    }

    public static void errorHandler(String errorName, String className, String message) {
        // Writes one line at error level, as "className: errorName: message"; nothing is rethrown
        // or shown to the user.
        Log.e(TAG, className + ": " + errorName + ": " + message);
    }

    //endregion

    //region views and images

    public static int dpToPx(Context context, int dp) {
        // Rounded to the nearest pixel, so at density 2.0, 12 dp gives 24 px.
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics()));
    }

    public static RadioButton createCustomRadioButton(Context context) {
        // 8 dp padding on all sides, and 14 sp text that scales with the user's font size setting.
        RadioButton radioButton = new AppCompatRadioButton(context);
        int padding = dpToPx(context, 8);
        radioButton.setPadding(padding, padding, padding, padding);
        radioButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        return radioButton;
    }

    public static SpinnerAdapter setSpinnerAdapter(Context context, ArrayList<String> items) {
        // Uses the platform spinner layouts for the closed item and for the drop-down rows.
        ArrayAdapter<String> adapter = new ArrayAdapter<>(context, android.R.layout.simple_spinner_item, items);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        return adapter;
    }

    public static Bitmap base64ToBitmap(String base64) {
        if (base64 == null) {
            return null;
        }
        // Base64.decode throws IllegalArgumentException on malformed input, and decodeByteArray
        // returns null when the bytes are not an image.
        byte[] bytes = Base64.decode(base64, Base64.DEFAULT);
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    public static void loadImageWithGlide(Context context, String url, ImageView imageView) {
        // Loading into a recycled row's ImageView replaces any earlier Glide load for that view.
        Glide.with(context).load(url).into(imageView);
    }

    public static String getImageThumbnailOfCinemaTicket(String imageName) {
        // Plain concatenation: no separator is added, and a null name appends the text "null".
        return WebServiceEndpoints.CINEMATICKET_THUMBNAIL_BASE_URL + imageName;
    }

    //endregion
}
