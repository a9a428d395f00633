/*
 * Checks the purchase history screen against a test server. The first test takes each product's
 * purchase through the server by posting JSON actions with the user's token and marking sales
 * paid. It then opens history for each product id and expects the row to lead to that product's
 * detail dialog, activity or fragment, showing a value from the purchase. The second test covers
 * the empty-history message and a charges list that loads its second page when scrolled to the
 * end. The private helpers build requests, walk JSON answers and search view trees for a shown
 * text.
 */
package ir.valrovex.newsimpay;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import ir.valrovex.newsimpay.Activities.FinalTrainTicket;
import ir.valrovex.newsimpay.Activities.Main;
import ir.valrovex.newsimpay.Classes.Helper;
import ir.valrovex.newsimpay.Dialogs.AutoChargeDetails;
import ir.valrovex.newsimpay.Dialogs.BillDetails;
import ir.valrovex.newsimpay.Dialogs.OperatoryServiceDetails;
import ir.valrovex.newsimpay.Dialogs.PinChargeDetails;
import ir.valrovex.newsimpay.Dialogs.USSDDetails;
import ir.valrovex.newsimpay.Fragments.MainPageFragments.BillsFragments.TrafficFinesPaymentResultFragment;
import ir.valrovex.newsimpay.Fragments.MainPageFragments.CinemaTicket.CinemaTicketPrintTicketFragment;
import ir.valrovex.newsimpay.Fragments.MainPageFragments.HistoryFragments.BuyHistoryFragment;
import ir.valrovex.newsimpay.Fragments.MainPageFragments.HistoryFragments.ProductsHistory.AutoChargeHistoryFragment;
import ir.valrovex.newsimpay.Fragments.MainPageFragments.Insurance.AlborzInsurancePaymentResultFragment;
import ir.valrovex.newsimpay.Fragments.MainPageFragments.TravelFragments.BusFragments.BusTicketResultFragment;
import ir.valrovex.newsimpay.Fragments.MainPageFragments.TravelFragments.PlaneFragments.PlaneRedeemTicketsFragment;
import ir.valrovex.newsimpay.Fragments.XPinFinalFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Date;

import standin.StandInServer;
import standin.User;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Purchase history from the dock, one tab per product bought, each row's details. */
public class HistoryTest extends HostTest {

    /**
     * The activity under test, set by each test before history is opened.
     */
    private Main main;
    /**
     * Token of the logged-in user, placed in every request act sends, so it must be set before the
     * first act call.
     */
    private String token;

    /** Each product's sale made, paid (and redeemed as the app does) on the server: its history row opens its details. */
    @Test
    public void everyProductsRowOpensItsDetailScreenWithThePurchase() throws Exception {
        User user = login("09125550343");
        token = server.issueToken(user, 1);
        // Tomorrow in the /Date(milliseconds)/ form the actions take: now plus 86,400,000 ms, one
        // day.
        String day = "/Date(" + (new Date().getTime() + 86400000L) + ")/";
        // The train sale runs through listing services, reading the first service's first optional
        // meal, giving the passenger with that meal, then locking the seat, all under one SaleKey.
        JsonElement train = act("trainticket", "GetServicesList", "SourceStationCode", 1, "DestinationStationCode", 3, "SeatCount", 1,
                "TicketTypeCode", 1, "WayGoDateTime", day);
        String trainKey = at(train, "SaleKey");
        String meal = at(act("trainticket", "GetServiceDetailInfo", "SaleKey", trainKey, "WayGOServiceUniqueIdentifier",
                at(train, "WayGoServicesList", 0, "ServiceUniqueIdentifier")), "WayGoOptionalServicesList", 0, "OptionalServiceUniqueIdentifier");
        act("trainticket", "SetTicketInfo", "SaleKey", trainKey, "WayGOPassengersInfo", new String[]{"1;علی;رضایی;0013542419;01/01/1990;" + meal});
        act("trainticket", "LockSeat", "SaleKey", trainKey);
        JsonElement bus = act("busticket", "GetServicesList", "SourceTerminalCode", 101, "DestinationsTerminalCode", 301, "DateTime", day);
        String busKey = at(bus, "SaleKey"), busId = at(bus, "Detail", 0, "ServiceUniqueIdentifier");
        String seat = null;
        // Takes the middle field of the first seat cell shaped like number/nonzero number/0, e.g.
        // a cell 4/12/0 gives seat 12; once seat is set, the null check keeps it.
        for (JsonElement cell : act("busticket", "GetServiceSeats", "SaleKey", busKey, "ServiceUniqueIdentifier", busId).getAsJsonObject().getAsJsonArray("Seats"))
            seat = seat == null && cell.getAsString().matches("\\d+/[1-9]\\d*/0") ? cell.getAsString().split("/")[1] : seat;
        act("busticket", "ReserveSeats", "SaleKey", busKey, "ServiceUniqueIdentifier", busId, "PassengerName", "علی رضایی", "Seats", new String[]{seat + "/2"});
        // Ordered, marked paid, then bought for seat 406, all under the same SaleKey.
        String cinema = at(act("cinematicket", "OrderTicket", "CinemaCode", 1, "SansCode", 5005, "Count", 1), "SaleKey");
        server.markPaid(cinema);
        act("cinematicket", "BuyTicket", "SaleKey", cinema, "FirstName", "علی", "LastName", "رضایی", "SeatsNumber", new long[]{406});
        JsonElement plane = act("airplaneticket", "GetServicesList", "SourceAirportCode", "THR", "DestinationAirportCode", "SYZ", "AdultCount", 1,
                "ChildCount", 0, "InfantCount", 0, "WayGoDateTime", day);
        act("airplaneticket", "ReserveTicket", "SaleKey", at(plane, "SaleKey"), "WayGOServiceUniqueIdentifier", at(plane, "WayGoServicesList", 0, "ServiceUniqueIdentifier"),
                "PassengersInfo", new String[]{"ADL;MR;Ali;Rezaei;01/01/1990;0013542419;;;"});
        // The debtor's maturities are looked up, one installment is selected, then the sale is
        // paid.
        String insurance = at(act("alborzinsurance", "GetMaturitiesCount", "DebtorCode", 1002, "MaturitiesDeclarationCode", 553377), "SaleKey");
        act("alborzinsurance", "SelectMaturities", "SaleKey", insurance, "InstallmentsList", new long[]{70021});
        server.markPaid(insurance);
        // These two sales are paid as soon as their SaleKey comes back, with no further action
        // called.
        server.markPaid(at(act("autocharge", "Charge", "MobileNumber", "09125550343", "ChargeTypeID", 10, "Amount", 20000), "SaleKey"));
        server.markPaid(at(act("tmtnservices", "BuyService", "MobileNumber", "09351234567", "Amount", 150000, "ServiceTypeID", 70), "SaleKey"));
        // a fines sale as SelectTickets leaves it, made here so that no car's fine is paid for other tests; bills and USSD have no action
        paid(server.createSale(user, 4, 1000000, "خلافی خودرو", "۱ خلافی", json("{'Selected':[5002]}")).key, "trafficfines", "GetPurchaseInfo");
        // The JSON data carries the bill ids and the mobile number; product 9's details are later
        // expected to show that number.
        server.markPaid(server.createSale(user, 5, 1234000, "قبض", "قبض گاز", json("{'BillID':'987654321239','PaymentID':'123440154'}")).key);
        server.markPaid(server.createSale(user, 9, 20000, "شارژ", "شارژ", json("{'MobileNumber':'09125550344'}")).key);
        server.markPaid(server.createSale(user, 12, 125000, "قبض", "قبض", json("{'BillID':'1212345671057','PaymentID':'125000177'}")).key);

        // One row per product: its id, the screen its history row must open, and a text that
        // screen must show. Redeeming actions run here, after every sale exists, and their answers
        // supply the expected text, such as the train's tracking number or a PIN code. There are
        // thirteen rows, so history must show thirteen tabs.
        Object[][] products = {
                {1L, FinalTrainTicket.class, at(paid(trainKey, "trainticket", "RedeemTicket", "PrintTickets"), "WayGoTicketsList", 0, "TrackingNumber")},
                {2L, BusTicketResultFragment.class, at(paid(busKey, "busticket", "RedeemTicket"), "TicketNumber")},
                {3L, CinemaTicketPrintTicketFragment.class, at(act("cinematicket", "PrintTicket", "SaleKey", cinema), "ReserveCode")},
                {4L, TrafficFinesPaymentResultFragment.class, "1234568003190"}, {5L, BillDetails.class, "گاز"},
                {6L, AutoChargeDetails.class, "شارژ همراه اول عادی"},
                {7L, PinChargeDetails.class,
                        at(paid(at(act("pincharge", "Charge", "ChargeTypeID", 101, "Amount", 10000), "SaleKey"), "pincharge", "RedeemCharge"), "PinCode")},
                {8L, OperatoryServiceDetails.class, "قبض سیم‌کارت دائمی"}, {9L, USSDDetails.class, "09125550344"},
                {11L, PlaneRedeemTicketsFragment.class,
                        at(paid(at(plane, "SaleKey"), "airplaneticket", "RedeemTicket", "PrintTickets"), "WayGoTicketsList", 0, "TicketNumber")},
                {12L, USSDDetails.class, "تلفن همراه"}, {13L, AlborzInsurancePaymentResultFragment.class, "رضا کریمی"},
                {100L, XPinFinalFragment.class, at(paid(at(act("xpin", "ReservePin", "SubProductID", 5001), "SaleKey"), "xpin", "RedeemPin"), "PinCode")}};
        main = startMain();
        for (Object[] product : products) {
            Class<?> screen = (Class<?>) product[1];
            // Kept so the wait below can tell the newly inflated history screen from the one
            // already shown.
            Fragment before = Helper.getVisibleFragment();
            Helper.fragmentInflater(BuyHistoryFragment.newInstance((Long) product[0]), main);
            await(() -> Helper.getVisibleFragment() instanceof BuyHistoryFragment && Helper.getVisibleFragment() != before);
            // the history menu's product comes first, among a tab per product bought
            FragmentStatePagerAdapter tabs = (FragmentStatePagerAdapter)
                    ((ViewPager) Helper.getVisibleFragment().getView().findViewById(R.id.buy_history_viewpager)).getAdapter();
            // Each product has exactly one sale, so every history shows one tab per table row and
            // the chosen product's list holds exactly one row.
            await(() -> tabs.getCount() == products.length && tabs.getItem(0).getView() != null);
            RecyclerView rows = (RecyclerView) tabs.getItem(0).getView().findViewById(R.id.mainItems);
            await(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 1);
            row(rows, 0).findViewById(R.id.row).performClick();
            // Lets the click's work finish before looking for the screen it opened.
            idle();
            View shown = main.getWindow().getDecorView();
            // Dialogs are read from their own window. An activity is checked through the intent
            // Main started and then built from it. A fragment is awaited as the visible one and
            // read from Main's window.
            if (Dialog.class.isAssignableFrom(screen)) {
                assertTrue(screen.isInstance(ShadowDialog.getLatestDialog()) && ShadowDialog.getLatestDialog().isShowing());
                shown = ShadowDialog.getLatestDialog().getWindow().getDecorView();
            } else if (Activity.class.isAssignableFrom(screen)) {
                Intent started = nextStartedActivity();
                assertEquals(screen.getName(), started.getComponent().getClassName());
                shown = Robolectric.buildActivity(FinalTrainTicket.class, started).setup().get().getWindow().getDecorView();
            } else {
                await(() -> screen.isInstance(Helper.getVisibleFragment()));
            }
            // Copied into an effectively final local so the lambda can use it.
            View root = shown;
            await(() -> shows(root, (String) product[2]));
            // Dismissed so the next product's history opens with no dialog left showing.
            if (Dialog.class.isAssignableFrom(screen))
                ShadowDialog.getLatestDialog().dismiss();
        }
    }

    @Test
    public void emptyHistorySaysSoAndTheListPagesOnScroll() {
        // A number with no purchases, so history has no tabs and shows the empty message.
        User user = login("09125550342");
        main = startMain();
        BuyHistoryFragment empty = openHistory();
        await(() -> visibleTexts(main).contains("هیچ سابقه خریدی برای شما در سیستم ثبت نشده است."));
        assertEquals(0, ((TabLayout) empty.getView().findViewById(R.id.tabs)).getTabCount());

        // Amounts 10,000 through 250,000 rise with i, so the amount in a row shows where it sits
        // in the list.
        for (int i = 1; i <= 25; i++)
            server.markPaid(server.createSale(user, 6, 10000L * i, "شارژ مستقیم", "شارژ " + i, null).key);
        main.findViewById(R.id.history).performClick();
        // The new sales are shown only once history is opened again; the identity check waits for
        // a fresh fragment rather than the empty one.
        await(() -> Helper.getVisibleFragment() instanceof BuyHistoryFragment && Helper.getVisibleFragment() != empty);
        BuyHistoryFragment history = (BuyHistoryFragment) Helper.getVisibleFragment();
        RecyclerView charges = list(history, AutoChargeHistoryFragment.class, 20);
        // The first row is 250,000, the 25th sale, so the list runs newest first, and the first
        // page holds 20 of the 25.
        assertEquals(Helper.amountFormatter(250000), text(row(charges, 0), R.id.amount));
        NestedScrollView scroll = (NestedScrollView) fragment(history, AutoChargeHistoryFragment.class).getView().findViewById(R.id.nestedScrollView);
        scroll.scrollTo(0, scroll.getChildAt(0).getHeight());
        // Scrolling to the end brings the remaining 5 rows; the last, row 24, is the first sale at
        // 10,000.
        await(() -> charges.getAdapter().getItemCount() == 25);
        assertEquals(Helper.amountFormatter(10000), text(row(charges, 24), R.id.amount));
    }

    /** A server action as the app calls it (Core.svc/GetData), with the user's token: its Parameters. */
    private JsonElement act(String service, String action, Object... params) throws Exception {
        // Parameters starts empty and gets one member per name–value pair; params alternate name
        // then value, so an odd count fails on the missing value.
        JsonObject request = json("{'Identity':{'ServiceName':'" + service + "','ActionName':'" + action + "','JsonWebToken':'" + token + "'},'Parameters':{}}");
        for (int i = 0; i < params.length; i += 2)
            request.getAsJsonObject("Parameters").add((String) params[i], StandInServer.GSON.toJsonTree(params[i + 1]));
        // The URL's host is never looked up: the connection goes through an HTTP proxy at the test
        // server's port, which answers it.
        HttpURLConnection c = (HttpURLConnection) new URL("http://interface.service.example/WebServices/Core.svc/GetData")
                .openConnection(new Proxy(Proxy.Type.HTTP, new InetSocketAddress("127.0.0.1", server.port())));
        c.setDoOutput(true);
        c.getOutputStream().write(request.toString().getBytes(StandardCharsets.UTF_8));
        JsonObject answer = new JsonParser().parse(new InputStreamReader(c.getInputStream(), StandardCharsets.UTF_8)).getAsJsonObject();
        // Any status but G00000 fails the test, with the action and the whole answer as the
        // message.
        assertEquals(action + " " + answer, "G00000", at(answer, "Status", "Code"));
        return answer.get("Parameters");
    }

    /** Marks the sale paid and calls the actions with its SaleKey, as the app does after payment: the last answer. */
    private JsonElement paid(String saleKey, String service, String... actions) throws Exception {
        server.markPaid(saleKey);
        // Stays null when no actions are given.
        JsonElement answer = null;
        for (String action : actions)
            answer = act(service, action, "SaleKey", saleKey);
        return answer;
    }

    /** The text at that path of member names and list indexes. */
    private static String at(JsonElement e, Object... path) {
        for (Object key : path)
            e = key instanceof Integer ? e.getAsJsonArray().get((Integer) key) : e.getAsJsonObject().get((String) key);
        return e.getAsString();
    }

    /** Whether a shown text view under the root has that text. */
    private static boolean shows(View view, String text) {
        // Only views currently shown count, and the text is trimmed before the exact compare;
        // otherwise the search goes depth-first through the children and stops at the first match.
        if (view.isShown() && view instanceof TextView && text.equals(((TextView) view).getText().toString().trim()))
            return true;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++)
            if (shows(((ViewGroup) view).getChildAt(i), text))
                return true;
        return false;
    }

    private static JsonObject json(String text) {
        return new JsonParser().parse(text).getAsJsonObject();
    }

    private BuyHistoryFragment openHistory() {
        main.findViewById(R.id.history).performClick();
        // Lets the click's fragment transaction run before awaiting the screen.
        idle();
        return awaitScreen(BuyHistoryFragment.class);
    }

    /** The tab page of that class, once its view exists. */
    private static Fragment fragment(BuyHistoryFragment history, Class<? extends Fragment> type) {
        Fragment[] found = new Fragment[1];
        await(() -> {
            // Rescans the child fragments on each poll; if several match, the last one in the list
            // is taken.
            for (Fragment f : history.getChildFragmentManager().getFragments())
                if (type.isInstance(f) && f.getView() != null)
                    found[0] = f;
            return found[0] != null;
        });
        return found[0];
    }

    /** The purchases list of that tab, once it holds that many rows. */
    private static RecyclerView list(BuyHistoryFragment history, Class<? extends Fragment> type, int rows) {
        RecyclerView list = (RecyclerView) fragment(history, type).getView().findViewById(R.id.mainItems);
        await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == rows);
        return list;
    }
}
