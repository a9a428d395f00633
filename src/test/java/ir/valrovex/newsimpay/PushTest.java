/*
 * Tests push registration, token refresh, notification taps and deep links by running the app's
 * and the push library's services and activities synchronously under Robolectric. Server behaviour
 * is read through push(), a view of the static server shared by HostTest. A test snapshots the
 * size of its call log and later compares the slice since(before) with an exact expected list. A
 * registration must have been started by the app or the library before runRegistration is called,
 * because that helper takes the next queued start-service intent and fails if it does not match.
 * tapPush drives a message through the notification, GCMService and Main in turn.
 */
package ir.valrovex.newsimpay;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.widget.EditText;
import android.widget.TextView;

import co.valrovex.cloudmessaging.core.CloudMessaging;
import co.valrovex.cloudmessaging.core.pushnotification.PushNotificationService;
import co.valrovex.cloudmessaging.core.registrationprocess.RegistrationProcessService;
import co.valrovex.cloudmessaging.core.registrationprocess.RegistrationProcessTokenRefresherService;
import co.valrovex.cloudmessaging.log.LogLevels;
import co.valrovex.cloudmessaging.util.SettingUtility;

import com.google.android.gms.iid.InstanceIDListenerService;

import ir.valrovex.newsimpay.Activities.Main;
import ir.valrovex.newsimpay.Activities.SpecificPage;
import ir.valrovex.newsimpay.Activities.SplashActivity;
import ir.valrovex.newsimpay.Classes.Helper;
import ir.valrovex.newsimpay.Classes.Services.GCMService;
import ir.valrovex.newsimpay.Dialogs.SimpleDialog;
import ir.valrovex.newsimpay.Fragments.LoginFragments.LoginFragment;
import ir.valrovex.newsimpay.Fragments.MainPageFragments.HistoryFragments.BuyHistoryFragment;
import ir.valrovex.newsimpay.Fragments.NavigationDrawerFragments.ContactUsFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import standin.Push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Push registration, token refresh, a push shown and opened, deep links, the push library's public calls. */
public class PushTest extends HostTest {

    /**
     * The library stores this number without its leading zero, as several assertions expect.
     */
    private static final String MOBILE = "09351234567";
    /**
     * Call-log entries are plain strings of call name and result code, compared exactly.
     */
    private static final String SERVER_LOGIN = "NotificationServer/Login G00000";
    private static final String PROFILE_LOGIN = "NotificationProfile/Login G00000";
    private static final String USER_STATUS = "NotificationProfile/ReportUserStatus G00000";
    private static final String USER_STATUS_REJECTED = "NotificationProfile/ReportUserStatus G00002";

    @Test
    public void requestCodeRegistersThePhoneUpToItsUserStatus() {
        Main main = startMain();
        main.findViewById(R.id.loginButton).performClick();
        LoginFragment page = awaitScreen(LoginFragment.class);
        ((EditText) page.getView().findViewById(R.id.mobile_number)).setText(MOBILE);
        // The count taken before the click limits the comparison to calls made by this
        // registration.
        int before = push().calls().size();
        page.getView().findViewById(R.id.requestCode).performClick();
        runRegistration(MOBILE, LogLevels.DO_NOT_LOG);
        // The seven calls must appear in exactly this order: server login and device report, then
        // profile login and the token and status reports.
        assertEquals(Arrays.asList(SERVER_LOGIN, "NotificationServer/ReportDevice G00000", PROFILE_LOGIN,
                "NotificationProfile/ReportNewTokenID G00000", "NotificationProfile/ReportDeviceInformation G00000",
                "NotificationProfile/ReportTokenIDRegistration G00000", USER_STATUS), since(before));
        // The device is looked up by the server token the library saved on the phone.
        Push.Device device = push().device(SettingUtility.retrieveServerToken(context()));
        assertEquals(SettingUtility.retrieveGoogleToken(context()), device.applicationToken);
        assertEquals("newsimpay", device.businessName);
        assertEquals("9351234567", device.mobileNumber);
        assertEquals("Android", device.osName);
        assertTrue(device.tokenIdReported);
        // One status report so far; the rejection test builds on this count.
        assertEquals(1, device.statusReports);
    }

    @Test
    public void tokenRefreshSendsTheNewTokenForTheSameDevice() {
        int id = registerFromMain();
        String old = SettingUtility.retrieveGoogleToken(context());
        int before = push().calls().size();
        // The instance-ID refresh service is started like the system would start it; it queues a
        // new registration.
        Robolectric.buildService(RegistrationProcessTokenRefresherService.class,
                new Intent(InstanceIDListenerService.ACTION_INSTANCE_ID)).create().startCommand(0, 1);
        // The refresh reuses the stored number, which no longer has its leading zero.
        runRegistration("9351234567", LogLevels.DO_NOT_LOG);
        String token = SettingUtility.retrieveGoogleToken(context());
        assertNotEquals(old, token);
        assertEquals(token, push().device(id).applicationToken);
        // The server token is unchanged, so the existing device is updated rather than registered
        // again.
        assertEquals(id, (int) SettingUtility.retrieveServerToken(context()));
        assertEquals(Arrays.asList("NotificationServer/UpdateDeviceToken G00000", USER_STATUS), since(before));
    }

    @Test
    public void aTappedPushOpensMainWithItsDialogPageOrHistory() throws Exception {
        login(MOBILE);
        Bundle message = push("پیام تازه", "یک پیام برای شما رسیده است.");
        // The notification type plus its own title and body make the tap open a dialog with those
        // texts instead of the push's title and body.
        message.putString(CloudMessaging.EXTRA_TYPE, CloudMessaging.EXTRA_TYPE_NOTIFICATION);
        message.putString(CloudMessaging.EXTRA_PARAMS_NOTIFICATION_TITLE, "تخفیف ویژه");
        message.putString(CloudMessaging.EXTRA_PARAMS_NOTIFICATION_BODY, "خرید بلیت قطار با ده درصد تخفیف");
        tapPush(message);
        SimpleDialog shown = dialog(SimpleDialog.class);
        assertEquals("تخفیف ویژه", ((TextView) shown.findViewById(R.id.title)).getText().toString());
        assertEquals("خرید بلیت قطار با ده درصد تخفیف", ((TextView) shown.findViewById(R.id.message)).getText().toString());

        // the same push again, left waiting: the next push's tap still delivers its own payload
        Robolectric.buildService(PushNotificationService.class).create().get().onMessageReceived("100200300400", message);
        Bundle page = push("تماس با ما", "راه‌های تماس با پشتیبانی");
        // A specific_fragment push names the page to open by its fragment class name.
        page.putString("type", "specific_fragment");
        page.putString("next_fragment", ContactUsFragment.class.getName());
        tapPush(page);
        awaitScreen(ContactUsFragment.class);

        Bundle history = push("خرید شما", "سابقه خریدهای خود را ببینید.");
        // A received_type of history opens the buy history page.
        history.putString("received_type", "history");
        tapPush(history);
        awaitScreen(BuyHistoryFragment.class);
    }

    @Test
    public void deepLinkOpensItsPageThroughSplashOrSpecificPage() {
        // The splash reads this flag; with it set, the splash ends by starting Main, which
        // mainAfterSplash requires.
        Helper.saveToSharedPreferences(context(), "firstTimeAppRuns", true);
        // The last path segment of the link is the fragment class to open.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("simpay://ir.valrovex.simpay.specific/" + ContactUsFragment.class.getName()));
        mainAfterSplash(link, ContactUsFragment.class);

        Robolectric.buildActivity(SpecificPage.class, link).setup();
        // SpecificPage only forwards the link to the splash, so the same check then runs on that
        // forwarded intent.
        Intent splash = nextStartedActivity();
        assertEquals(SplashActivity.class.getName(), splash.getComponent().getClassName());
        mainAfterSplash(splash, ContactUsFragment.class);
    }

    @Test
    public void eachPublicCallOfTheLibraryStartsTheRegistration() {
        CloudMessaging cloudMessaging = new CloudMessaging(context(), LogLevels.DEBUG);
        cloudMessaging.startService(context(), MOBILE);
        // Only this first start is run, so the number gets stored; the later starts are only
        // checked and removed from the queue.
        runRegistration(MOBILE, LogLevels.DEBUG);
        String stored = SettingUtility.retrieveMobileNumber(context());
        assertEquals("9351234567", stored);
        cloudMessaging.startService(context(), MOBILE, LogLevels.VERBOSE);
        nextRegistration(MOBILE, LogLevels.VERBOSE);
        RegistrationProcessService.startService(context());
        // Without a mobile argument the stored number is used, and without a level DEBUG is
        // expected.
        nextRegistration(stored, LogLevels.DEBUG);
        RegistrationProcessService.startService(context(), "09120000009");
        nextRegistration("09120000009", LogLevels.DEBUG);
        RegistrationProcessService.startService(context(), LogLevels.VERBOSE);
        nextRegistration(stored, LogLevels.VERBOSE);

        CloudMessaging receiverOwner = new CloudMessaging();
        receiverOwner.onCreate(context());
        // Between onCreate and onDestroy a connectivity broadcast queues a registration; after
        // onDestroy nothing is queued.
        context().sendBroadcast(new Intent("android.net.conn.CONNECTIVITY_CHANGE"));
        idle();
        nextRegistration(stored, LogLevels.DEBUG);
        receiverOwner.onDestroy(context());
        context().sendBroadcast(new Intent("android.net.conn.CONNECTIVITY_CHANGE"));
        idle();
        // Every earlier start has been taken from the queue, so a null here means the last
        // broadcast started nothing.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());
    }

    @Test
    public void aRejectedTokenIsRenewedOnceAndASecondRejectionFails() {
        int id = registerFromMain();
        // Ending the sessions makes the next status report fail, so the library logs in once more
        // and reports again.
        push().endSessions();
        int before = push().calls().size();
        GCMService.getCloudMessaging().startService(context(), MOBILE);
        runRegistration(MOBILE, LogLevels.DO_NOT_LOG);
        assertEquals(Arrays.asList(USER_STATUS_REJECTED, PROFILE_LOGIN, USER_STATUS), since(before));
        // Only accepted reports are counted: one from registration and one after the renewal.
        assertEquals(2, push().device(id).statusReports);

        push().endSessions();
        // With a negative session length the renewed session is also rejected; the finally block
        // restores one day because the server is shared across tests.
        push().setSessionDays(-1);
        try {
            before = push().calls().size();
            GCMService.getCloudMessaging().startService(context(), MOBILE);
            runRegistration(MOBILE, LogLevels.DO_NOT_LOG);
        } finally {
            push().setSessionDays(1);
        }
        // A second rejection after the renewal ends the attempt without another login.
        assertEquals(Arrays.asList(USER_STATUS_REJECTED, PROFILE_LOGIN, USER_STATUS_REJECTED), since(before));
        assertEquals(2, push().device(id).statusReports);
    }

    // ---- helpers ----

    private static Push push() {
        return Push.of(server);
    }

    private static List<String> since(int before) {
        List<String> calls = push().calls();
        // The result is a live view of the log, so it is compared at once.
        return calls.subList(before, calls.size());
    }

    /** A logged-in user opens the app; Main starts the registration, which runs. Returns the device's TokenId. */
    private int registerFromMain() {
        login(MOBILE);
        startMain();
        runRegistration(MOBILE, LogLevels.DO_NOT_LOG);
        // The server token saved by the library is the device's id on the server.
        return SettingUtility.retrieveServerToken(context());
    }

    /** The registration intent the app started last, checked. */
    private static Intent nextRegistration(String mobile, int logLevel) {
        // Robolectric removes this intent from its queue, so each intent is checked once; an empty
        // queue gives null and the next line fails.
        Intent start = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(RegistrationProcessService.class.getName(), start.getComponent().getClassName());
        assertEquals("co.shariftech.pushnotification.intent.action.START_PUSH_NOTIFICATION_SERVICE", start.getAction());
        assertEquals(mobile, start.getStringExtra("extra_mobile_number"));
        // Defaulting to -2 makes a missing level fail unless -2 was expected.
        assertEquals(logLevel, start.getIntExtra("extra_log_level", -2));
        return start;
    }

    /** Runs the started registration service as the system would (its calls block until the server answers). */
    private static void runRegistration(String mobile, int logLevel) {
        // handleIntent runs the service's work on the test thread, so the server calls have
        // finished when this returns.
        Robolectric.buildIntentService(RegistrationProcessService.class, nextRegistration(mobile, logLevel)).create().handleIntent();
    }

    private static Bundle push(String title, String body) {
        Bundle b = new Bundle();
        b.putString("title", title);
        b.putString("body", body);
        return b;
    }

    /** The host delivers the message; the user taps its notification; Main opens with what GCMService passes on. */
    private void tapPush(Bundle message) throws PendingIntent.CanceledException {
        Robolectric.buildService(PushNotificationService.class).create().get().onMessageReceived("100200300400", message);
        List<Notification> shown = shadowOf((NotificationManager) context().getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        // The message just delivered is the last notification posted.
        Notification notification = shown.get(shown.size() - 1);
        assertEquals(message.getString("title"), notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals(message.getString("body"), notification.extras.getString(Notification.EXTRA_TEXT));
        // Clearing older starts, such as queued registrations, makes the next started service the
        // one the tap started.
        shadowOf(RuntimeEnvironment.getApplication()).clearStartedServices();
        // Under Robolectric, sending the content intent only records the start of GCMService,
        // which is then run by hand.
        notification.contentIntent.send();
        Intent tap = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(GCMService.class.getName(), tap.getComponent().getClassName());
        Robolectric.buildIntentService(GCMService.class, tap).create().handleIntent();
        Intent open = nextStartedActivity();
        assertEquals(Main.class.getName(), open.getComponent().getClassName());
        // Main is built from the exact intent GCMService produced, so whatever GCMService passes
        // on reaches Main.
        Robolectric.buildActivity(Main.class, open).setup();
        idle();
    }

    /** Runs the splash with that intent to its end, then the Main it starts, and waits for the page. */
    private void mainAfterSplash(Intent start, Class<? extends Fragment> page) {
        Robolectric.buildActivity(SplashActivity.class, start).setup();
        // Advancing the main looper five seconds lets the splash's posted delayed work run, so it
        // has started Main before the next started activity is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        Intent main = nextStartedActivity();
        assertEquals(Main.class.getName(), main.getComponent().getClassName());
        Robolectric.buildActivity(Main.class, main).setup();
        awaitScreen(page);
    }
}
