/*
 * Robolectric tests of the bill payment screens, driven through the UI as a user would. Each test
 * logs in, starts Main, opens a screen with Helper.fragmentInflater, types into fields, taps
 * buttons and reads back views, the snackbar and the intents the app starts. A bank payment is
 * played out in three steps: browse follows the app's link, the sale is marked paid on the server
 * by its SaleKey, and the deep link that comes back is opened. restoreAfterProcessDeath checks
 * that screens survive being rebuilt by the system. The main field holds the current activity and
 * is replaced whenever a restore returns a new one.
 */
package ir.valrovex.newsimpay;

import android.Manifest;
import android.content.Intent;
import android.hardware.Camera;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.common.BitMatrix;

import ir.valrovex.newsimpay.Activities.BarcodeScanner;
import ir.valrovex.newsimpay.Activities.Main;
import ir.valrovex.newsimpay.Classes.Helper;
import ir.valrovex.newsimpay.Fragments.MainPageFragment;
import ir.valrovex.newsimpay.Fragments.MainPageFragments.BillsFragments.HamrahAvalBillFragment;
import ir.valrovex.newsimpay.Fragments.MainPageFragments.BillsFragments.IrancellBillFragment;
import ir.valrovex.newsimpay.Fragments.MainPageFragments.BillsFragments.TrafficFinesFragment;
import ir.valrovex.newsimpay.Fragments.MainPageFragments.BillsFragments.TrafficFinesPaymentResultFragment;
import ir.valrovex.newsimpay.Fragments.MainPageFragments.BillsFragments.TrafficFinesSearchResultFragment;
import ir.valrovex.newsimpay.Fragments.MainPageFragments.BillsFragments.UrbanBillsFragment;
import ir.valrovex.newsimpay.Fragments.PaymentDetailFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

import standin.Sale;
import standin.User;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Traffic fines, urban bills (and the barcode scanner), MCI and Irancell bills. */
public class BillsTest extends HostTest {

    /**
     * The message the app shows after a paid callback. assertPaidCallBackShowsOk requires it to be
     * absent before the deep link opens and present after, so a message left from earlier cannot
     * pass the check.
     */
    private static final String OK = "پرداخت با موفقیت انجام شد.";
    private Main main;

    /**
     * Grants the phone and camera permissions up front, so the offline payments that dial a code
     * and the barcode scanner run without a permission request.
     */
    @Before
    public void grantPhoneAndCamera() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE, Manifest.permission.CAMERA);
    }

    /** The scan stays in the screen's static field; no later test should see it. */
    @After
    public void forgetScan() {
        UrbanBillsFragment.scanResult = "";
    }

    /**
     * The barcode finds three fines. Tapping rows 0 and 2 selects two of them, whose amounts sum
     * to 800,000 of the 1,800,000 total, so row 1 is the 1,000,000 fine. Paying opens the bank
     * link and leaves the main page showing; the callback with product 4 opens the result listing
     * both paid fines.
     */
    @Test
    public void trafficFinesSearchSelectPayAndPaidResult() throws Exception {
        login("09121234567");
        main = startMain();
        Fragment screen = open(new TrafficFinesFragment());
        type(screen.getView(), R.id.barcode, "2150013374");
        click(screen.getView().findViewById(R.id.search));

        // also when the system brings the screen back after killing the app in the background
        RecyclerView loaded = list(awaitScreen(TrafficFinesSearchResultFragment.class).getView(), R.id.mainItems1);
        // Waits for the search result to load before the restore, so the restore is tested on a
        // filled screen.
        await(() -> loaded.getAdapter() != null);
        // The restore returns a new Main, which the later calls to visibleTexts must read.
        main = restoreAfterProcessDeath(main, TrafficFinesSearchResultFragment.class);
        Fragment result = awaitScreen(TrafficFinesSearchResultFragment.class);
        assertEquals("3", text(result.getView(), R.id.fines_count));
        assertEquals(Helper.amountFormatter(1800000), text(result.getView(), R.id.fines_total_amount));
        final RecyclerView fines = (RecyclerView) result.getView().findViewById(R.id.mainItems1);
        await(() -> fines.getAdapter() != null && fines.getAdapter().getItemCount() == 3);
        tapRow(fines, 0);
        tapRow(fines, 2);
        assertEquals("2", text(result.getView(), R.id.selected_fines_count));
        assertEquals(Helper.amountFormatter(800000), text(result.getView(), R.id.selected_fines_amount));

        click(result.getView().findViewById(R.id.pay));
        // Takes the first started intent with the VIEW action, which is the bank link opened in a
        // browser.
        String link = awaitStarted(i -> Intent.ACTION_VIEW.equals(i.getAction())).getDataString();
        assertTrue(link, link.startsWith("https://trafficfines.paygate.example/webservices/Redirect.aspx?SessionID="));
        assertTrue(Helper.getVisibleFragment() instanceof MainPageFragment);

        String deepLink = payAtBank(link);
        assertTrue(deepLink, deepLink.contains("&c=4&"));
        openCallBack(deepLink);
        awaitScreen(TrafficFinesPaymentResultFragment.class);
        main = restoreAfterProcessDeath(main, TrafficFinesPaymentResultFragment.class);
        Fragment paid = awaitScreen(TrafficFinesPaymentResultFragment.class);
        RecyclerView rows = (RecyclerView) paid.getView().findViewById(R.id.mainItems1);
        // Waits for the paid rows to render their text before counting them.
        await(() -> visibleTexts(main).contains("1234567002190"));
        assertEquals(2, rows.getAdapter().getItemCount());
        List<String> shown = visibleTexts(main);
        assertTrue(shown.toString(), shown.contains("تجاوز از سرعت مجاز (بیش از ۳۰ تا ۵۰ کیلومتر)") && shown.contains("پرداخت شده"));
        // The second fine's row is read only after scrolling to it and letting the looper lay it
        // out.
        rows.scrollToPosition(1);
        idle();
        assertTrue(visibleTexts(main).contains("توقف در محل ممنوع"));
    }

    /**
     * Each of the five bad pairs differs from the valid 987654321239 / 123440154 in one place: a
     * short bill ID, a last bill ID digit of 8, a payment ID ending in 164, one ending in 155, and
     * a 20-digit bill ID. The first three get their own snackbar messages, and the last two share
     * one. The valid pair shows the details with 1,234,000 rials, dials a code, pays online as
     * product 5 and records a sale of that amount.
     */
    @Test
    public void urbanBillCheckDigitsTypeAmountAndPayments() throws Exception {
        User user = login("09121234567");
        main = startMain();
        Fragment screen = open(new UrbanBillsFragment());
        assertEquals("اطلاعات قبض را کامل کنید.", check(screen, "98765", "123440154"));
        assertEquals("شناسه قبض اشتباه است.", check(screen, "987654321238", "123440154"));
        assertEquals("شناسه پرداخت اشتباه است.", check(screen, "987654321239", "123440164"));
        assertEquals("اطلاعات قبض اشتباه است.", check(screen, "987654321239", "123440155"));
        assertEquals("اطلاعات قبض اشتباه است.", check(screen, "98765432123987654321", "123440154"));

        check(screen, "987654321239", "123440154");
        assertEquals(View.VISIBLE, screen.getView().findViewById(R.id.bill_details).getVisibility());
        assertEquals("گاز", text(screen.getView(), R.id.bill_type));
        assertEquals("1234000 ریال", text(screen.getView(), R.id.bill_amount));

        // an ID changed after the check is not paid unchecked
        type(screen.getView(), R.id.payment_id, "123440164");
        click(screen.getView().findViewById(R.id.offline_payment));
        // Drains every intent started so far and requires that none is a call, because the payment
        // ID changed after the check blocks dialing.
        for (Intent started; (started = nextStartedActivity()) != null; )
            assertFalse(Intent.ACTION_CALL.equals(started.getAction()));
        // Restores the checked payment ID so the next tap may dial.
        type(screen.getView(), R.id.payment_id, "123440154");

        click(screen.getView().findViewById(R.id.offline_payment));
        Intent call = awaitStarted(i -> Intent.ACTION_CALL.equals(i.getAction()));
        // The dialed code carries the bill ID and the payment ID between fixed parts.
        assertEquals("*770*670*2*987654321239*123440154*1#", call.getData().getSchemeSpecificPart());

        click(screen.getView().findViewById(R.id.online_payment));
        String link = awaitStarted(i -> Intent.ACTION_VIEW.equals(i.getAction())).getDataString();
        assertTrue(link, link.startsWith("https://billpayment.example/WebServices/Redirect.aspx?BillID=987654321239&PaymentID=123440154&SessionID="));
        // Starting the bank page leaves the main page showing.
        awaitScreen(MainPageFragment.class);
        assertPaidCallBackShowsOk(payAtBank(link), "5");
        // The user's newest sale is this payment, and it holds the bill's amount.
        List<Sale> sales = server.sales(user);
        assertEquals(1234000, sales.get(sales.size() - 1).amount);
    }

    /**
     * This bill ID gets a different bill type, no offline payment button and an online payment
     * through the traffic fines gateway, yet its callback still carries product 5.
     */
    @Test
    public void urbanFineBillPaysThroughSingleTicketPayment() throws Exception {
        login("09121234567");
        main = startMain();
        Fragment screen = open(new UrbanBillsFragment());
        check(screen, "7654321005190", "200040100");
        assertEquals("جرائم", text(screen.getView(), R.id.bill_type));
        assertEquals(View.GONE, screen.getView().findViewById(R.id.offline_payment).getVisibility());

        click(screen.getView().findViewById(R.id.online_payment));
        String link = awaitStarted(i -> Intent.ACTION_VIEW.equals(i.getAction())).getDataString();
        assertTrue(link, link.startsWith("https://trafficfines.paygate.example/webservices/Redirect.aspx?SessionID="));
        assertPaidCallBackShowsOk(payAtBank(link), "5");
    }

    /**
     * There is no login here. Main is built directly so its controller can pause and resume it
     * around the scanner, as when another activity covers it.
     */
    @Test
    public void scannedBillBarcodeFillsTheBillScreen() throws Exception {
        ActivityController<Main> mainController = Robolectric.buildActivity(Main.class).setup();
        idle();
        main = mainController.get();
        Fragment screen = open(new UrbanBillsFragment());
        click(screen.getView().findViewById(R.id.scanBarcode));
        // The scan tap starts BarcodeScanner; its intent is kept to build that activity below.
        Intent scan = awaitStarted(i -> i.getComponent() != null && i.getComponent().getClassName().equals(BarcodeScanner.class.getName()));
        mainController.pause();

        // the host's camera: one preview frame (NV21, luminance first) holding the bill's ITF barcode
        int width = 640, height = 480;
        // The ITF content is the bill ID and the payment ID, each left-padded with zeros to 13
        // digits, 26 digits in all. ITF encodes digits in pairs, so the length must be even.
        BitMatrix bars = new MultiFormatWriter().encode("0987654321239" + "0000123440154", BarcodeFormat.ITF, width, height);
        // NV21 needs width*height luminance bytes plus half as many chroma bytes: 640*480 =
        // 307,200, plus 153,600, gives 460,800.
        byte[] frame = new byte[width * height * 3 / 2];
        // Chroma 128 is neutral. Only the luminance part is then overwritten with 0 or 255 for
        // each bar pixel.
        java.util.Arrays.fill(frame, (byte) 128);
        for (int y = 0; y < height; y++)
            for (int x = 0; x < width; x++)
                frame[y * width + x] = bars.get(x, y) ? 0 : (byte) 255;
        BarcodeScanner scanner = Robolectric.buildActivity(BarcodeScanner.class, scan).setup().get();
        // The camera's preview size is set to the frame's, so the frame passed below and the
        // camera report the same dimensions.
        Camera camera = Camera.open();
        Camera.Parameters parameters = camera.getParameters();
        parameters.setPreviewSize(width, height);
        camera.setParameters(parameters);
        scanner.onPreviewFrame(frame, camera);
        // A decoded barcode finishes the scanner.
        assertTrue(scanner.isFinishing());

        // Resuming Main lets the bill screen take the scan, and both IDs then show without their
        // leading zeros.
        mainController.resume();
        idle();
        assertEquals("987654321239", text(screen.getView(), R.id.bill_id));
        assertEquals("123440154", text(screen.getView(), R.id.payment_id));

        // a scanned bill ID whose check digit fails
        UrbanBillsFragment.scanResult = "0987654321238" + "0000123440154";
        // A second pause and resume makes the screen read the new value; the check puts the bill
        // ID message in the activity's snackbar.
        mainController.pause().resume();
        idle();
        assertEquals("شناسه قبض اشتباه است.", text(main.getWindow().getDecorView(), R.id.mSnackBarText));
    }

    /**
     * Each period tap shows its own amount, 430,000 and 1,250,000. After the end-period tap the
     * pay layout shows, and the dialed code and the online link are both checked.
     */
    @Test
    public void mciBillInquiryAmountUssdAndLink() {
        login("09121234567");
        main = startMain();
        final Fragment screen = open(new HamrahAvalBillFragment());
        type(screen.getView(), R.id.mobile_number, "09121234567");
        click(screen.getView().findViewById(R.id.mid_period));
        await(() -> Helper.amountFormatter(430000).equals(text(screen.getView(), R.id.bill_amount)));
        click(screen.getView().findViewById(R.id.end_period));
        await(() -> Helper.amountFormatter(1250000).equals(text(screen.getView(), R.id.bill_amount)));
        assertEquals(View.VISIBLE, screen.getView().findViewById(R.id.payLayout).getVisibility());

        click(screen.getView().findViewById(R.id.offline_payment));
        Intent call = awaitStarted(i -> Intent.ACTION_CALL.equals(i.getAction()));
        assertEquals("*770*670*2*1212345671057*125000177*1#", call.getData().getSchemeSpecificPart());

        click(screen.getView().findViewById(R.id.online_payment));
        String link = awaitStarted(i -> Intent.ACTION_VIEW.equals(i.getAction())).getDataString();
        assertTrue(link, link.startsWith("https://billpayment.example/WebServices/Redirect.aspx?BillID=1212345671057&PaymentID=125000177&SessionID="));
    }

    /**
     * Paying with no amount keeps the screen, and with 250,000 the payment detail screen shows
     * that amount. Here the bank link itself carries the SaleKey, so the sale is marked paid and
     * one browse gives the deep link with product 8.
     */
    @Test
    public void irancellBillBuyPayAndPaidCallBack() throws Exception {
        login("09351234567");
        main = startMain();
        Fragment screen = open(new IrancellBillFragment());
        type(screen.getView(), R.id.mobile_number, "09351234567");
        click(screen.getView().findViewById(R.id.pay));
        assertTrue(Helper.getVisibleFragment() instanceof IrancellBillFragment);
        type(screen.getView(), R.id.amount, "250000");
        click(screen.getView().findViewById(R.id.pay));

        final Fragment payment = awaitScreen(PaymentDetailFragment.class);
        await(() -> Helper.amountFormatter(250000).equals(text(payment.getView(), R.id.amount)));
        click(payment.getView().findViewById(R.id.pay));
        String link = awaitStarted(i -> Intent.ACTION_VIEW.equals(i.getAction())).getDataString();
        server.markPaid(Uri.parse(link).getQueryParameter("SaleKey"));
        assertPaidCallBackShowsOk(browse(new Intent(Intent.ACTION_VIEW, Uri.parse(link))), "8");
    }

    // ---- helpers ----

    private Fragment open(Fragment fragment) {
        // fragmentInflater shows the fragment in main; the screen is then looked up by its class
        // through awaitScreen.
        Helper.fragmentInflater(fragment, main);
        return awaitScreen(fragment.getClass());
    }

    /**
     * Scrolling and idling first lets the row be laid out, since findViewHolderForAdapterPosition
     * returns null for a row that is not laid out.
     */
    private static void tapRow(RecyclerView list, int position) {
        list.scrollToPosition(position);
        idle();
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.row).performClick();
    }

    /** Types the two IDs, taps "check" and returns the snackbar's text. */
    private String check(Fragment screen, String billId, String paymentId) {
        type(screen.getView(), R.id.bill_id, billId);
        type(screen.getView(), R.id.payment_id, paymentId);
        ((TextView) main.findViewById(R.id.mSnackBarText)).setText("");
        click(screen.getView().findViewById(R.id.checkBill));
        return ((TextView) main.findViewById(R.id.mSnackBarText)).getText().toString();
    }

    /** Follows the app's link to the bank page, pays the sale there (as only a test may do) and returns the deep link it gives. */
    private String payAtBank(String link) throws Exception {
        // The first browse follows the app's link to the bank page and returns a link whose
        // SaleKey query parameter names the sale.
        String bank = browse(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
        server.markPaid(Uri.parse(bank).getQueryParameter("SaleKey"));
        // Browsing that link once the sale is paid gives the deep link back into the app.
        return browse(new Intent(Intent.ACTION_VIEW, Uri.parse(bank)));
    }

    private void assertPaidCallBackShowsOk(String deepLink, String productId) {
        // Both b=1 and c=productId must be in the deep link. The latter is checked with an & on
        // each side, so c=5 does not match c=50.
        assertTrue(deepLink, deepLink.contains("&b=1&c=" + productId + "&"));
        assertFalse(visibleTexts(main).contains(OK));
        openCallBack(deepLink);
        // The callback starts Main again; the message is then awaited in the current main.
        awaitStarted(i -> i.getComponent() != null && i.getComponent().getClassName().equals(Main.class.getName()));
        await(() -> visibleTexts(main).contains(OK));
    }
}
