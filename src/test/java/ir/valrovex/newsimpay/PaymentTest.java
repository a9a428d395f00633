/*
 * Drives the purchase flows end to end against the shared server. On the payment page these are
 * discount codes, back presses and restore; the bank redirect is read through browse and handed to
 * CallBack. The rest are online and offline top-ups, the FastCharge activity and its shortcut, PIN
 * and gift-card purchases, USSD dialling for packages and operator services, and the retry after a
 * failing sub-product list. Paid flows use payPaid, which marks the user's newest sale paid before
 * following the redirect, so the app receives the paid deep link. Calls are checked through the
 * ACTION_CALL intents the app starts, after allowCalls grants the permission.
 */
package ir.valrovex.newsimpay;

import android.Manifest;
import android.app.Activity;
import android.content.ClipboardManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.ContactsContract;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import ir.valrovex.newsimpay.Activities.CallBack;
import ir.valrovex.newsimpay.Activities.FastCharge;
import ir.valrovex.newsimpay.Activities.Main;
import ir.valrovex.newsimpay.Classes.Helper;
import ir.valrovex.newsimpay.Dialogs.AutoChargeDetails;
import ir.valrovex.newsimpay.Dialogs.FastChargeDialog;
import ir.valrovex.newsimpay.Dialogs.PinChargeDetails;
import ir.valrovex.newsimpay.Dialogs.YesNoDialog;
import ir.valrovex.newsimpay.Fragments.MainPageFragment;
import ir.valrovex.newsimpay.Fragments.MainPageFragments.CommunicationFragments.AfghanCardFragment;
import ir.valrovex.newsimpay.Fragments.MainPageFragments.CommunicationFragments.SmartCardFragment;
import ir.valrovex.newsimpay.Fragments.MainPageFragments.OperatoryFragment;
import ir.valrovex.newsimpay.Fragments.MainPageFragments.OperatoryFragments.AutoChargeFragment;
import ir.valrovex.newsimpay.Fragments.MainPageFragments.OperatoryFragments.GiftCardFragment;
import ir.valrovex.newsimpay.Fragments.MainPageFragments.OperatoryFragments.InternetPackagesFragment;
import ir.valrovex.newsimpay.Fragments.MainPageFragments.OperatoryFragments.OperatoryServicesFragment;
import ir.valrovex.newsimpay.Fragments.MainPageFragments.OperatoryFragments.OperatoryServicesFragments.HamrahAvalOperatoryFragment;
import ir.valrovex.newsimpay.Fragments.MainPageFragments.OperatoryFragments.OperatoryServicesFragments.OperatoryDynamicContent;
import ir.valrovex.newsimpay.Fragments.MainPageFragments.OperatoryFragments.PinChargeFragment;
import ir.valrovex.newsimpay.Fragments.MainPageFragments.OperatoryFragments.PinChargeFragments.IrancellPinChargeFragment;
import ir.valrovex.newsimpay.Fragments.PaymentDetailFragment;
import ir.valrovex.newsimpay.Fragments.XPinFinalFragment;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Semaphore;

import standin.Action;
import standin.Sale;
import standin.StandInServer;
import standin.User;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The payment page, bank page, callback and its redeem branches, and the top-up and operator
 * screens.
 */
public class PaymentTest extends HostTest {

    /** The phone's contacts (host's part): contact 7 has one number. */
    public static class Contacts extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        /**
         * Every query gets a cursor with the one phone column. Only when the first selection
         * argument is 7, the contact the online top-up test picks, does it hold a row: a number in
         * +98 form with spaces and dashes, which the app must turn into 09901234567. Any other id
         * gets an empty cursor.
         */
        @Override public Cursor query(Uri uri, String[] columns, String selection, String[] args, String order) {
            MatrixCursor c = new MatrixCursor(new String[]{ContactsContract.CommonDataKinds.Phone.DATA1});
            if ("7".equals(args[0]))
                c.addRow(new Object[]{"+98 990-123-4567"});
            return c;
        }
        /**
         * The remaining provider operations change nothing and return null or 0.
         */
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    @After
    public void forgetPickedContact() {
        // Main.selectedPhoneNumber is static and the test classes share one sandbox. Resetting it
        // after each test keeps a picked contact from filling in the next test's screens.
        Main.selectedPhoneNumber = "";
    }

    private static <T> T last(List<T> list) {
        // Throws on an empty list. Used for the newest launcher broadcast and the user's newest
        // sale, since both lists grow in order.
        return list.get(list.size() - 1);
    }

    /** The dialer (host's part): the number of the call the app started. */
    private String dialled() {
        // Waits for an ACTION_CALL intent, consuming other started activities on the way. It
        // returns the scheme-specific part of the call's URI, so a USSD code comes back as
        // dialled.
        return awaitStarted(i -> Intent.ACTION_CALL.equals(i.getAction())).getData().getSchemeSpecificPart();
    }

    private static void allowCalls() {
        // Grants CALL_PHONE before the offline and USSD flows, whose call intents dialled() waits
        // for.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
    }

    /** Pays on the payment page, the test marks the sale paid, the bank sends the app back. */
    private Sale payPaid(User user) throws Exception {
        // Waits until the page shows an amount, because a pay tap before the page's first answer
        // does nothing, as the payment page test checks. It then marks the user's newest sale paid
        // on the server and hands the redirect's deep link to CallBack. It returns the updated
        // sale, so callers can read its details.
        View page = awaitScreen(PaymentDetailFragment.class).getView();
        await(() -> !text(page, R.id.amount).isEmpty());
        page.findViewById(R.id.pay).performClick();
        Intent link = awaitStarted(i -> Intent.ACTION_VIEW.equals(i.getAction()));
        Sale sale = server.markPaid(last(server.sales(user)).key);
        openCallBack(browse(link));
        return sale;
    }

    @Test
    public void paymentPageTakesDiscountCodesAndTheBankAnswersUnpaid() throws Exception {
        User user = login("09120000039");
        Main main = startMain();
        // The sale is created on the server directly, so the page is reached through
        // goToPaymentPage with its key alone. The 7 passed here reappears as c=7 in the deep link
        // checked below.
        Sale sale = server.createSale(user, 7, 50000, "کارت شارژ", "کارت شارژ 50,000 ریالی ایرانسل", null);
        Helper.goToPaymentPage(sale.key);
        View page = awaitScreen(PaymentDetailFragment.class).getView();
        await(() -> text(page, R.id.productName).equals("کارت شارژ"));
        assertEquals("کارت شارژ 50,000 ریالی ایرانسل", text(page, R.id.description));
        assertEquals(Helper.amountFormatter(50000), text(page, R.id.amount));

        // Applying with an empty field only shows a message. OFF10 on 50,000 gives a discount of
        // 5,000 and locks the field. Tapping the same button again, now labelled for removal,
        // returns the discount to 0 and clears the code on the server's sale.
        page.findViewById(R.id.applyDiscount).performClick();
        idle();
        assertTrue(visibleTexts(main).contains("کد تخفیف را وارد کنید."));

        ((EditText) page.findViewById(R.id.discount_code)).setText("OFF10");
        page.findViewById(R.id.applyDiscount).performClick();
        await(() -> text(page, R.id.applyDiscount).equals("حذف کد"));
        assertEquals(Helper.amountFormatter(5000), text(page, R.id.discount));
        assertFalse(page.findViewById(R.id.discount_code).isEnabled());

        page.findViewById(R.id.applyDiscount).performClick();
        await(() -> text(page, R.id.applyDiscount).equals("اعمال کد"));
        assertEquals(Helper.amountFormatter(0), text(page, R.id.discount));
        assertNull(sale.discountCode);

        // a code typed but not applied: pay asks first
        ((EditText) page.findViewById(R.id.discount_code)).setText("GIFT5000");
        // GIFT5000 is typed but not applied, so pay asks first; confirming goes to the bank
        // without the code. The sale is not marked paid, so the redirect carries b=0, and Main is
        // already back on its home page once the bank was opened.
        page.findViewById(R.id.pay).performClick();
        dialog(YesNoDialog.class).findViewById(R.id.positive).performClick();
        String deepLink = browse(awaitStarted(i -> Intent.ACTION_VIEW.equals(i.getAction())));
        assertTrue(Helper.getVisibleFragment() instanceof MainPageFragment);
        assertTrue(deepLink, deepLink.startsWith("simpay://ir.valrovex.simpay.callback/a=" + sale.key + "&b=0&c=7&d="));

        CallBack callBack = openCallBack(deepLink);
        // The unpaid callback shows a toast, finishes its own activity and starts Main again.
        assertEquals("پرداخت انجام نشد", ShadowToast.getTextOfLatestToast());
        assertTrue(callBack.isFinishing());
        assertEquals(Main.class.getName(), nextStartedActivity().getComponent().getClassName());

        // back, on every visit: the first press warns; the second, however late, drops an applied code and goes home
        for (int visit = 0; visit < 2; visit++) {
            Helper.goToPaymentPage(sale.key);
            View again = awaitScreen(PaymentDetailFragment.class).getView();
            await(() -> !text(again, R.id.amount).isEmpty());
            ((EditText) again.findViewById(R.id.discount_code)).setText("OFF10");
            again.findViewById(R.id.applyDiscount).performClick();
            await(() -> text(again, R.id.applyDiscount).equals("حذف کد"));
            main.onBackPressed();
            idle();
            assertTrue(visibleTexts(main).contains("با لمس دوباره بازگشت به صفحه اصلی باز خواهید گشت."));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
            main.onBackPressed();
            awaitScreen(MainPageFragment.class);
            assertNull(sale.discountCode);
            assertFalse(main.isFinishing());
        }

        // pay tapped before the page's first answer does nothing; back from another page, the page starts with no code;
        // a code covering the whole amount stops pay until it is removed
        Sale small = server.createSale(user, 7, 5000, "کارت شارژ", "کارت شارژ 5,000 ریالی ایرانسل", null);
        // A 5,000 sale lets GIFT5000 cover the whole amount. executePendingTransactions puts the
        // page in place at once, so pay is tapped before the page's first answer and must start no
        // activity.
        Helper.goToPaymentPage(small.key);
        main.getSupportFragmentManager().executePendingTransactions();
        View early = Helper.getVisibleFragment().getView();
        early.findViewById(R.id.pay).performClick();
        await(() -> !text(early, R.id.amount).isEmpty());
        assertNull(nextStartedActivity());
        // Leaving for the profile page and coming back with back rebuilds the payment page, and
        // its button label must show that no code is applied.
        tapDrawer("پروفایل");
        await(() -> !(Helper.getVisibleFragment() instanceof PaymentDetailFragment));
        main.onBackPressed();
        View page3 = awaitScreen(PaymentDetailFragment.class).getView();
        await(() -> !text(page3, R.id.amount).isEmpty());
        assertEquals("اعمال کد", text(page3, R.id.applyDiscount));
        type(page3, R.id.discount_code, "GIFT5000");
        page3.findViewById(R.id.applyDiscount).performClick();
        await(() -> text(page3, R.id.applyDiscount).equals("حذف کد"));
        // With the whole 5,000 covered by the code, pay stays disabled until the code is removed,
        // after which it is enabled again.
        assertFalse(page3.findViewById(R.id.pay).isEnabled());
        page3.findViewById(R.id.applyDiscount).performClick();
        await(() -> text(page3, R.id.applyDiscount).equals("اعمال کد"));
        assertTrue(page3.findViewById(R.id.pay).isEnabled());

        // the page as the system brings it back after killing the app in the background
        restoreAfterProcessDeath(main, PaymentDetailFragment.class);
        View restored = awaitScreen(PaymentDetailFragment.class).getView();
        await(() -> text(restored, R.id.description).equals("کارت شارژ 5,000 ریالی ایرانسل"));
    }

    @Test
    public void onlineTopUpOfAPickedContactIsSavedPaidAndRedeemed() throws Exception {
        User user = login("09120000012");
        // The controller is kept so the activity can be paused before the contact result is
        // delivered and resumed after it, in the order the system uses around a picker.
        ActivityController<Main> app = Robolectric.buildActivity(Main.class).setup();
        idle();
        Main main = app.get();
        Helper.fragmentInflater(new AutoChargeFragment(), main);
        View screen = awaitScreen(AutoChargeFragment.class).getView();

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        // Registers the Contacts provider under the contacts authority, so the app's phone lookup
        // for contact 7 reaches its query.
        Robolectric.buildContentProvider(Contacts.class).create(ContactsContract.AUTHORITY);
        screen.findViewById(R.id.select_contact).performClick();
        Intent pick = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        app.pause();
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK,
                new Intent().setData(Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, "7")));
        app.resume();
        idle();
        // The +98 number from the provider is shown as 09901234567, and the online button for that
        // number's operator becomes visible.
        assertEquals("09901234567", text(screen, R.id.mobile_number));
        assertTrue(screen.findViewById(R.id.online_hamrahAval).isShown());

        ((RadioGroup) screen.findViewById(R.id.hamrahAvalNamesGroup)).getChildAt(1).performClick();
        // Picking the second name option, ticking save as fast charge and paying online stores
        // LastAmount as 20,000 and IsFastChargeOffline as false. It also broadcasts a launcher
        // shortcut whose intent opens FastCharge.
        screen.findViewById(R.id.save_as_fast_charge).performClick();
        screen.findViewById(R.id.online_hamrahAval).performClick();
        assertEquals(Long.valueOf(20000), Helper.readLongFromSharedPreferences(main, "LastAmount"));
        assertFalse(Helper.readBooleanFromSharedPreferences(main, "IsFastChargeOffline"));
        Intent shortcut = last(shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents());
        assertEquals("com.android.launcher.action.INSTALL_SHORTCUT", shortcut.getAction());
        assertEquals(FastCharge.class.getName(),
                ((Intent) shortcut.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT)).getComponent().getClassName());

        // After the paid callback, AutoChargeDetails repeats the charge type, the 20,000 amount
        // and the picked number.
        payPaid(user);
        View details = dialog(AutoChargeDetails.class).getWindow().getDecorView();
        assertEquals("شارژ همراه اول عادی", text(details, R.id.charge_type));
        assertEquals(Helper.amountFormatter(20000), text(details, R.id.charge_amount));
        assertEquals("09901234567", text(details, R.id.charged_mobile));
    }

    @Test
    public void offlineTopUpChecksTheNumberDialsUssdAndBecomesTheFastCharge() {
        Main main = startMain();
        allowCalls();
        Helper.fragmentInflater(new AutoChargeFragment(), main);
        View screen = awaitScreen(AutoChargeFragment.class).getView();
        EditText mobile = screen.findViewById(R.id.mobile_number);
        String invalid = main.getString(R.string.invalid_mobile_number);

        // 094 is cleared and shows the invalid-number snack bar. Hiding it makes sure the next
        // check sees a message from the next attempt.
        mobile.setText("094");
        idle();
        assertEquals("", mobile.getText().toString());
        assertTrue(visibleTexts(main).contains(invalid));
        Helper.hideNewSnackBar(main);

        mobile.setText("093");
        // 0935123 is too short, so the offline button shows the message again and starts no call.
        mobile.setText("0935123");
        screen.findViewById(R.id.offline_irancell).performClick();
        idle();
        assertTrue(visibleTexts(main).contains(invalid));
        assertNull(nextStartedActivity());

        mobile.setText("09351234567");
        assertTrue(screen.findViewById(R.id.offline_irancell).isShown());
        ((RadioGroup) screen.findViewById(R.id.irancellTypeGroups)).getChildAt(1).performClick();
        ((RadioGroup) screen.findViewById(R.id.irancellNamesGroup)).getChildAt(1).performClick();
        // The second type and the second name option give the USSD code checked below. The same
        // code is expected again from FastCharge once it has been saved.
        screen.findViewById(R.id.offline_irancell).performClick();
        assertEquals("*770*670*1*09351234567*2*20000#", dialled());

        // none saved yet, so the app offers to keep it as the fast charge
        dialog(FastChargeDialog.class).findViewById(R.id.positive).performClick();
        FastCharge fast = Robolectric.buildActivity(FastCharge.class, new Intent(Intent.ACTION_MAIN)).setup().get();
        View card = fast.findViewById(R.id.charge_layout);
        assertEquals("09351234567", text(card, R.id.mobile_number));
        assertEquals(Helper.amountFormatter(20000), text(card, R.id.amount));
        assertEquals("آفلاین", text(card, R.id.charge_type));
        card.findViewById(R.id.perform_charge).performClick();
        assertEquals("*770*670*1*09351234567*2*20000#", dialled());
        assertTrue(fast.isFinishing());
    }

    @Test
    public void fastChargeEditedToOnlineGoesStraightToTheBank() throws Exception {
        // FastCharge is edited to online for 09351234567, and spinner position 2 gives 50,000. The
        // sale created on perform carries ChargeTypeID 20, and its unpaid deep link carries c=6;
        // FastCharge finishes after opening the bank.
        User user = login("09120000015");
        FastCharge fast = Robolectric.buildActivity(FastCharge.class, new Intent(Intent.ACTION_MAIN)).setup().get();
        fast.findViewById(R.id.edit).performClick();
        ((EditText) fast.findViewById(R.id.input_mobile_number)).setText("09351234567");
        ((Spinner) fast.findViewById(R.id.amount_spinner)).setSelection(2);
        fast.findViewById(R.id.online_irancell).performClick();
        View card = fast.findViewById(R.id.charge_layout);
        assertEquals("09351234567", text(card, R.id.mobile_number));
        assertEquals(Helper.amountFormatter(50000), text(card, R.id.amount));
        assertEquals("آنلاین", text(card, R.id.charge_type));

        card.findViewById(R.id.perform_charge).performClick();
        String deepLink = browse(awaitStarted(i -> Intent.ACTION_VIEW.equals(i.getAction())));
        Sale sale = last(server.sales(user));
        assertEquals(50000, sale.amount);
        assertEquals(20, sale.details.get("ChargeTypeID").getAsLong());
        assertTrue(deepLink, deepLink.startsWith("simpay://ir.valrovex.simpay.callback/a=" + sale.key + "&b=0&c=6&"));
        assertTrue(fast.isFinishing());
    }

    @Test
    public void fastChargeMeanwhileLeavesThePaymentPageOnItsOwnSale() throws Exception {
        User user = login("09120000041");
        startMain();
        // The payment page is opened on one sale, then FastCharge creates another sale and opens
        // the bank for it. Pay on the page must still send the page's own sale key.
        Sale sale = server.createSale(user, 7, 50000, "کارت شارژ", "کارت شارژ 50,000 ریالی ایرانسل", null);
        Helper.goToPaymentPage(sale.key);
        View page = awaitScreen(PaymentDetailFragment.class).getView();
        await(() -> !text(page, R.id.amount).isEmpty());
        FastCharge fast = Robolectric.buildActivity(FastCharge.class, new Intent(Intent.ACTION_MAIN)).setup().get();
        fast.findViewById(R.id.edit).performClick();
        ((EditText) fast.findViewById(R.id.input_mobile_number)).setText("09351234567");
        fast.findViewById(R.id.online_irancell).performClick();
        fast.findViewById(R.id.charge_layout).findViewById(R.id.perform_charge).performClick();
        awaitStarted(i -> Intent.ACTION_VIEW.equals(i.getAction()));

        page.findViewById(R.id.pay).performClick();
        String deepLink = browse(awaitStarted(i -> Intent.ACTION_VIEW.equals(i.getAction())));
        assertTrue(deepLink, deepLink.startsWith("simpay://ir.valrovex.simpay.callback/a=" + sale.key + "&"));
    }

    private static View tab(Main main, Class<?> type) {
        // Looks through the children of the fragment in the container. It returns the view of the
        // first one of that type whose radio group has been filled, or null, so callers can wait
        // for the charge list to load.
        for (Fragment f : main.getSupportFragmentManager().findFragmentById(R.id.fragment_container).getChildFragmentManager().getFragments())
            if (type.isInstance(f) && f.getView() != null
                    && ((ViewGroup) f.getView().findViewById(R.id.radioButtonsGroup)).getChildCount() > 0)
                return f.getView();
        return null;
    }

    @Test
    public void pinChargeTabsSplitTheListAndThePaidPinIsShown() throws Exception {
        User user = login("09120000016");
        Main main = startMain();
        Helper.fragmentInflater(new PinChargeFragment(), main);
        await(() -> tab(main, IrancellPinChargeFragment.class) != null);
        View irancell = tab(main, IrancellPinChargeFragment.class);
        // Three choices are expected. The second is paid; its sale carries ChargeTypeID 202 and a
        // PinCode, which the details dialog shows and its copy button puts on the clipboard.
        RadioGroup charges = irancell.findViewById(R.id.radioButtonsGroup);
        assertEquals(3, charges.getChildCount());
        assertEquals("کارت شارژ 20,000 ریالی ایرانسل", ((TextView) charges.getChildAt(1)).getText().toString());
        charges.getChildAt(1).performClick();
        irancell.findViewById(R.id.pay).performClick();

        Sale sale = payPaid(user);
        assertEquals(202, sale.details.get("ChargeTypeID").getAsLong());
        View details = dialog(PinChargeDetails.class).getWindow().getDecorView();
        String pin = sale.details.get("PinCode").getAsString();
        assertEquals(pin, text(details, R.id.bought_pin_code));
        assertEquals("کارت شارژ 20,000 ریالی ایرانسل", text(details, R.id.charge_type));
        details.findViewById(R.id.copy_to_clipboard).performClick();
        ClipboardManager clipboard = (ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(pin, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void internetPackageDialsItsUssdForTheNumber() {
        Main main = startMain();
        allowCalls();
        Helper.fragmentInflater(new InternetPackagesFragment(), main);
        View screen = awaitScreen(InternetPackagesFragment.class).getView();
        ((EditText) screen.findViewById(R.id.mobile_number)).setText("09351234567");
        ((RadioGroup) screen.findViewById(R.id.irancellNamesGroup)).getChildAt(1).performClick();
        screen.findViewById(R.id.offline_irancell).performClick();
        assertEquals("*770*670*1*09351234567*3*2#", dialled());
    }

    @Test
    public void operatorServicesCatalogueDialsTheChosenCode() {
        Main main = startMain();
        allowCalls();
        Helper.fragmentInflater(new OperatoryFragment(), main);
        // Rows 3, 0 and 0 lead through operator services to the internet packages content, whose
        // first code is dialled as listed.
        row(awaitScreen(OperatoryFragment.class).getView().findViewById(R.id.mainItems1), 3).findViewById(R.id.item).performClick();
        row(awaitScreen(OperatoryServicesFragment.class).getView().findViewById(R.id.mainItems1), 0).findViewById(R.id.item).performClick();
        row(awaitScreen(HamrahAvalOperatoryFragment.class).getView().findViewById(R.id.mainItems1), 0).findViewById(R.id.item).performClick();
        View content = awaitScreen(OperatoryDynamicContent.class).getView();
        assertEquals(main.getString(R.string.internet_packages), text(content, R.id.title));
        RecyclerView codes = content.findViewById(R.id.dynamicRecycler);
        await(() -> codes.getAdapter() != null);
        row(codes, 0).findViewById(R.id.executeUssd).performClick();
        assertEquals("*100*21*5#", dialled());
    }

    @Test
    public void giftCardPinIsReservedPaidAndShown() throws Exception {
        User user = login("09120000019");
        Main main = startMain();
        Helper.fragmentInflater(new GiftCardFragment(), main);
        GiftCardFragment gift = awaitScreen(GiftCardFragment.class);
        // The PIN list sits in the gift card screen's first child fragment. Row 1 is disabled; row
        // 0 is picked, and its paid sale has productId 50.
        await(() -> gift.getChildFragmentManager().getFragments().size() > 0);
        RecyclerView pins = gift.getChildFragmentManager().getFragments().get(0).getView().findViewById(R.id.mainItems);
        await(() -> pins.getAdapter() != null);
        assertEquals("گیفت کارت گوگل پلی 25 دلاری", text(row(pins, 1), R.id.product_type));
        assertFalse(row(pins, 1).findViewById(R.id.row).isEnabled());
        row(pins, 0).findViewById(R.id.row).performClick();

        Sale sale = payPaid(user);
        assertEquals(50, sale.productId);
        View pin = awaitScreen(XPinFinalFragment.class).getView();
        assertEquals("گیفت کارت گوگل پلی 10 دلاری", text(pin, R.id.description));
        assertEquals(sale.details.get("PinCode").getAsString(), text(pin, R.id.pincode));

        // also when the system brings the screen back after killing the app in the background
        restoreAfterProcessDeath((Main) awaitScreen(XPinFinalFragment.class).getActivity(), XPinFinalFragment.class);
        View restored = awaitScreen(XPinFinalFragment.class).getView();
        assertEquals("گیفت کارت گوگل پلی 10 دلاری", text(restored, R.id.description));
        assertEquals(sale.details.get("PinCode").getAsString(), text(restored, R.id.pincode));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void afghanAndSmartCardsListTheirPins() throws Exception {
        Main main = startMain();
        // the sub-products answer 500, on the screen and after it was left: a retry is offered
        Field field = StandInServer.class.getDeclaredField("actions");
        field.setAccessible(true);
        Object[] subProducts = ((Map<String, Object[]>) field.get(server)).get("xpin/getsubproductslist");
        // The semaphore has one permit. The first request takes it and fails at once while the
        // Afghan screen is shown. The second, from the smart card screen, blocks until the release
        // after going home, so its failure arrives after that screen was left, and the retry must
        // still appear.
        Semaphore answer = new Semaphore(1);
        server.register("xpin", "GetSubProductsList", true, c -> {
            answer.acquireUninterruptibly();
            throw new IllegalStateException("stand-in down");
        });
        try {
            Helper.fragmentInflater(new AfghanCardFragment(), main);
            await(() -> visibleTexts(main).contains(main.getString(R.string.try_again)));
            // The first failure's snack bar has text. Hiding it makes the later try-again check
            // depend on the second failure only.
            assertFalse(text(Main.mSnackBar, R.id.mSnackBarText).isEmpty());
            Helper.hideNewSnackBar(main);
            Helper.fragmentInflater(new SmartCardFragment(), main);
            idle();
            Helper.goToHome(main);
            idle();
            answer.release();
            await(() -> visibleTexts(main).contains(main.getString(R.string.try_again)));
        } finally {
            server.register("xpin", "GetSubProductsList", (Boolean) subProducts[1], (Action) subProducts[0]);
        }
        // With the original handler back, both screens load and list their products.
        Helper.fragmentInflater(new AfghanCardFragment(), main);
        await(() -> visibleTexts(main).contains("کارت افغان 250 افغانی"));
        Helper.fragmentInflater(new SmartCardFragment(), main);
        await(() -> visibleTexts(main).contains("شارژ کارت هوشمند 50,000 ریالی"));
    }
}
