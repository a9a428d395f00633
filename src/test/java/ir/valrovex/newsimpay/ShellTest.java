/*
 * Robolectric tests of the app's outer shell, built on HostTest's helpers: each test builds
 * SplashActivity, Introduction or Main, clicks real views, and then checks which fragment shows,
 * which dialog opens or which Intent is started next. The home page offers an update dialog. The
 * grid and product tests decline it through declineUpdate, and opens() goes home and declines it
 * again after every screen, so each click starts from the same home state. State carries between
 * steps through shared preferences, Main.appContext and MainPageFragment's static download, so the
 * order of steps inside a test matters.
 */
package ir.valrovex.newsimpay;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.AppCompatRatingBar;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import ir.valrovex.newsimpay.Activities.Introduction;
import ir.valrovex.newsimpay.Activities.Main;
import ir.valrovex.newsimpay.Activities.SplashActivity;
import ir.valrovex.newsimpay.Classes.CustomViews.CustomProgressDialogWithProgressBar;
import ir.valrovex.newsimpay.Classes.Helper;
import ir.valrovex.newsimpay.Classes.HelpTexts;
import ir.valrovex.newsimpay.Dialogs.AboutUsDialog;
import ir.valrovex.newsimpay.Dialogs.RatingDialog;
import ir.valrovex.newsimpay.Dialogs.ScrollableYesNoDialog;
import ir.valrovex.newsimpay.Fragments.MainPageFragment;
import ir.valrovex.newsimpay.Fragments.MainPageFragments.BillsFragment;
import ir.valrovex.newsimpay.Fragments.MainPageFragments.BillsFragments.TrafficFinesFragment;
import ir.valrovex.newsimpay.Fragments.MainPageFragments.BillsFragments.UrbanBillsFragment;
import ir.valrovex.newsimpay.Fragments.MainPageFragments.CinemaTicket.CinemaTicketMainPageFragment;
import ir.valrovex.newsimpay.Fragments.MainPageFragments.ClubFragment;
import ir.valrovex.newsimpay.Fragments.MainPageFragments.CommunicationFragment;
import ir.valrovex.newsimpay.Fragments.MainPageFragments.CultureFragment;
import ir.valrovex.newsimpay.Fragments.MainPageFragments.HistoryFragment;
import ir.valrovex.newsimpay.Fragments.MainPageFragments.HistoryFragments.BuyHistoryFragment;
import ir.valrovex.newsimpay.Fragments.MainPageFragments.InsuranceFragment;
import ir.valrovex.newsimpay.Fragments.MainPageFragments.OperatoryFragment;
import ir.valrovex.newsimpay.Fragments.MainPageFragments.OperatoryFragments.AutoChargeFragment;
import ir.valrovex.newsimpay.Fragments.MainPageFragments.OperatoryFragments.GiftCardFragment;
import ir.valrovex.newsimpay.Fragments.MainPageFragments.OperatoryFragments.InternetPackagesFragment;
import ir.valrovex.newsimpay.Fragments.MainPageFragments.OtherFragment;
import ir.valrovex.newsimpay.Fragments.MainPageFragments.TravelFragment;
import ir.valrovex.newsimpay.Fragments.MainPageFragments.TravelFragments.BusFragments.BusTicketFragment;
import ir.valrovex.newsimpay.Fragments.MainPageFragments.TravelFragments.PlaneFragments.PlaneTicketFragment;
import ir.valrovex.newsimpay.Fragments.MainPageFragments.TravelFragments.TrainFragments.TrainTicketFragment;
import ir.valrovex.newsimpay.Fragments.NavigationDrawerFragments.ContactUsFragment;
import ir.valrovex.newsimpay.Fragments.ProfileFragments.GetUserInfoFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Splash and intro, the home page's ways to each screen, update check, share, about, rate. */
public class ShellTest extends HostTest {

    @Test
    public void splashOpensIntroductionOnFirstRunAndMainLater() {
        // Nothing has been stored yet, so the splash goes to Introduction. Once the flag that
        // Introduction itself stores (see the next test) is saved as true, the same splash goes to
        // Main instead.
        assertEquals(Introduction.class.getName(), afterSplash().getComponent().getClassName());
        Helper.saveToSharedPreferences(context(), "firstTimeAppRuns", true);
        Intent main = afterSplash();
        assertEquals(Main.class.getName(), main.getComponent().getClassName());
        // Main is reached with a NextFragment extra only on this later path.
        assertTrue(main.hasExtra("NextFragment"));
    }

    @Test
    public void introductionWalksFourSlidesThenStoresTheFlagAndOpensMain() {
        Introduction intro = Robolectric.buildActivity(Introduction.class).setup().get();
        TextView next = (TextView) intro.findViewById(R.id.next_intro);
        // Slides 1 to 3: each tap only moves the pager, so no activity may start. After the third
        // tap the button reads the start label.
        for (int slide = 1; slide < 4; slide++) {
            next.performClick();
            idle();
            assertEquals(null, nextStartedActivity());
        }
        assertEquals("شروع...", next.getText().toString());
        // The fourth tap is the one that leaves: it starts Main, finishes Introduction and stores
        // the flag the splash test reads.
        next.performClick();
        assertEquals(Main.class.getName(), nextStartedActivity().getComponent().getClassName());
        assertTrue(intro.isFinishing());
        assertTrue(Helper.firstTimeAppRuns(context()));
    }

    @Test
    public void gridRowsOpenTheirScreens() {
        Main main = startMain();
        declineUpdate();
        View home = main.findViewById(R.id.fragment_container);
        // Indexed by row position in mainItems1: row 0 opens AutoChargeFragment, up to row 9,
        // which opens ContactUsFragment. Rows 10 and 11 open no fragment, so they are checked
        // after the loop.
        Class<?>[] screens = {AutoChargeFragment.class, OperatoryFragment.class, BillsFragment.class, TravelFragment.class,
                CultureFragment.class, CommunicationFragment.class, InsuranceFragment.class, OtherFragment.class,
                HistoryFragment.class, ContactUsFragment.class};
        for (int row = 0; row < screens.length; row++)
            opens(clicker(home, R.id.mainItems1, row, R.id.item), screens[row]);
        // Row 10 shows the rating dialog instead of a screen, so opens() (which waits for a
        // fragment) cannot be used for it.
        clicker(home, R.id.mainItems1, 10, R.id.item).run();
        assertTrue(dialog(RatingDialog.class).isShowing());
        clicker(home, R.id.mainItems1, 11, R.id.item).run();
        // Row 11 only puts the no-festival helper text on screen. await polls until it appears.
        await(() -> visibleTexts(main).contains(context().getString(R.string.helper_no_festival)));
    }

    @Test
    public void productStripDrawerProductsAndShortcutCircleOpenTheirScreens() {
        Main main = startMain();
        declineUpdate();
        View home = main.findViewById(R.id.fragment_container);
        // products[i] is reached three ways with the same index: position i in the home strip,
        // position i in the drawer's products list, and shortcuts[i] under the circle button. The
        // shortcut ids are not in product order; for example, i = 1 (TrafficFinesFragment) uses
        // R.id.product3.
        Class<?>[] products = {AutoChargeFragment.class, TrafficFinesFragment.class, UrbanBillsFragment.class,
                TrainTicketFragment.class, BusTicketFragment.class, PlaneTicketFragment.class,
                CinemaTicketMainPageFragment.class, InternetPackagesFragment.class, GiftCardFragment.class};
        int[] shortcuts = {R.id.charge, R.id.product3, R.id.product5, R.id.product7, R.id.product6, R.id.product8,
                R.id.product1, R.id.product2, R.id.product4};
        for (int i = 0; i < products.length; i++) {
            opens(clicker(home, R.id.all_products, i, R.id.product), products[i]);
            // The drawer's products list is tapped open only while it is GONE. When an earlier
            // pass left it visible, the tap is skipped so it is not toggled shut.
            if (drawerRow("محصولات").findViewById(R.id.navigation_drawer_all_products).getVisibility() == View.GONE)
                tapDrawer("محصولات");
            opens(clicker(drawerRow("محصولات"), R.id.navigation_drawer_all_products, i, R.id.wholeView), products[i]);
            // Copied to a local so the lambda below can capture it.
            int shortcut = shortcuts[i];
            opens(() -> {
                main.findViewById(R.id.circle).performClick();
                idle();
                main.findViewById(shortcut).performClick();
                // Advances the main looper clock by 1700 ms so work the shortcut posts with a
                // delay runs before opens() waits for the screen.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1700));
            }, products[i]);
        }
    }

    @Test
    public void drawerAndDockOpenTheirScreens() {
        // Logged in, so the dock's history, club and account buttons lead to their screens.
        login("09120000002");
        Main main = startMain();
        tapDrawer("تماس با ما");
        awaitScreen(ContactUsFragment.class);
        main.findViewById(R.id.history).performClick();
        awaitScreen(BuyHistoryFragment.class);
        main.findViewById(R.id.club).performClick();
        awaitScreen(ClubFragment.class);
        // Both ways of asking for help, the dock's hint button and the drawer's help row, must
        // show the club help text, because the club screen is the one open. A back press must
        // close the hint each time.
        for (Runnable hint : new Runnable[]{() -> main.findViewById(R.id.hint).performClick(), () -> tapDrawer("راهنما")}) {
            hint.run();
            assertEquals(HelpTexts.CLUB, ((TextView) main.findViewById(R.id.hintText)).getText().toString());
            main.onBackPressed();
            assertFalse(main.findViewById(R.id.hintBack).isShown());
        }
        main.findViewById(R.id.account).performClick();
        awaitScreen(GetUserInfoFragment.class);
        if (main.findViewById(R.id.mSnackBar).isShown())
            main.findViewById(R.id.dockSimpayLogo).performClick(); // the first tap only hides the snack bar
        main.findViewById(R.id.dockSimpayLogo).performClick();
        awaitScreen(MainPageFragment.class);
        main.findViewById(R.id.versioning).performClick();
        // The versioning view starts an activity whose data is a fixed address, compared
        // literally.
        assertEquals("http://paymentapp.example", nextStartedActivity().getDataString());

        // back on home: a second press exits only while the first one's hint shows
        String exitHint = "برای خروج یک بار دیگر دکمه بازگشت را لمس کنید.";
        // First back press on home: it shows the exit hint instead of leaving.
        main.onBackPressed();
        idle();
        assertTrue(visibleTexts(main).contains(exitHint));
        // Five seconds on the looper clock let the hint expire, so the next press counts as a
        // first press again and the activity stays open.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertFalse(visibleTexts(main).contains(exitHint));
        main.onBackPressed();
        assertFalse(main.isFinishing());
        // Leaving home and returning through Helper.goToHome sets up the case checked by the next
        // press.
        tapDrawer("تماس با ما");
        awaitScreen(ContactUsFragment.class);
        Helper.goToHome(main);
        awaitScreen(MainPageFragment.class);
        main.onBackPressed(); // home was left, so this does not exit
        assertFalse(main.isFinishing());
        // The hint from that press is let expire too. The next two presses then fall inside one
        // hint window: the first shows it and the second finishes Main.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        main.onBackPressed();
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void updateOffersTheChangeLogAndDownloadsTheNewVersion() throws Exception {
        // Writing the downloaded file needs this permission, which Robolectric does not grant by
        // default.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        File apk = new File(Environment.getExternalStorageDirectory(), "download/newversion.apk");
        Main main = startMain();
        Dialog update = dialog(ScrollableYesNoDialog.class);
        String message = ((TextView) update.findViewById(R.id.message)).getText().toString();
        // Every ChangeLogs line under "android" in version.json must appear in the dialog's
        // message.
        for (com.google.gson.JsonElement line : standin.StandInServer.data("version.json").getAsJsonObject()
                .getAsJsonObject("android").getAsJsonArray("ChangeLogs"))
            assertTrue(message.contains(line.getAsString()));
        // no download folder, so the file cannot be written: no installer, and the app stays open
        assertFalse(apk.getParentFile().exists());
        // Yes starts the download. With no folder to write into, it ends with the progress dialog
        // closed, Main still open and no install Intent.
        update.findViewById(R.id.positive).performClick();
        await(() -> shown(CustomProgressDialogWithProgressBar.class) == null);
        assertFalse(main.isFinishing());
        assertNull(nextStartedActivity());

        apk.getParentFile().mkdirs();
        // Called directly, because the dialog was already answered. Now that the folder exists,
        // the file is written and the installer is started.
        MainPageFragment.downloadNewVersion();
        await(() -> main.isFinishing());
        Intent install = nextStartedActivity();
        // The installer Intent carries the package-archive MIME type and points at the written
        // file.
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals(apk.getPath(), install.getData().getPath());
        // The file holds exactly the bytes served for the new version, read back as UTF-8.
        assertEquals("stand-in apk 1.1", new String(Files.readAllBytes(apk.toPath()), StandardCharsets.UTF_8));
    }

    @Test
    public void shareSendsTheAppsOwnPackage() {
        startMain();
        tapDrawer("به اشتراک گذاری");
        Intent chooser = nextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps an ACTION_SEND. Its stream is the installed APK at publicSourceDir.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(new File(context().getApplicationInfo().publicSourceDir).getPath(),
                ((android.net.Uri) share.getParcelableExtra(Intent.EXTRA_STREAM)).getPath());
    }

    @Test
    public void aboutUsOpensTheLinkOfTheTappedIcon() {
        startMain();
        tapDrawer("درباره ما");
        Dialog about = dialog(AboutUsDialog.class);
        about.findViewById(R.id.insta).performClick();
        // The icon starts a view of AboutUsDialog.INSTAGRAM_URL and also dismisses the dialog.
        assertEquals(AboutUsDialog.INSTAGRAM_URL, nextStartedActivity().getDataString());
        assertFalse(about.isShowing());
    }

    @Test
    public void ratingAsksForStarsThanksForFewAndOpensTheStoreForFive() {
        Main main = startMain();
        tapDrawer("ثبت نظر");
        Dialog rating = dialog(RatingDialog.class);
        AppCompatRatingBar stars = (AppCompatRatingBar) rating.findViewById(R.id.rating_bar);
        // With zero stars the positive button only shows a toast asking for a star count.
        rating.findViewById(R.id.positive).performClick();
        assertEquals("ابتدا تعداد ستاره مورد نظر خود را انتخاب کنید.", ShadowToast.getTextOfLatestToast());
        // Three stars: the thanks message shows and no store page opens.
        stars.setRating(3);
        rating.findViewById(R.id.positive).performClick();
        await(() -> visibleTexts(main).contains("با تشکر، نظر شما ثبت شد."));
        // Five stars: the store's details page for this package is started, pinned to that store
        // app's package.
        stars.setRating(5);
        rating.findViewById(R.id.positive).performClick();
        Intent store = nextStartedActivity();
        assertEquals("bazaar://details?id=ir.valrovex.newsimpay", store.getDataString());
        assertEquals("com.farsitel.bazaar", store.getPackage());
    }

    // ---- helpers ----

    /** Runs the splash animations to their end and returns the activity the splash starts. */
    private Intent afterSplash() {
        Robolectric.buildActivity(SplashActivity.class).setup();
        // Five seconds on the looper clock run the splash animations to their end, so the activity
        // they start is queued before it is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        return nextStartedActivity();
    }

    /** Does the click, waits for the screen, then goes home as the dock logo does (and declines the update offered there). */
    private static void opens(Runnable click, Class<?> screen) {
        click.run();
        // asSubclass throws ClassCastException for a class that is not a support Fragment. Every
        // screen passed here is one.
        awaitScreen(screen.asSubclass(Fragment.class));
        // opens() is static and holds no Main, so the activity is reached through Main.appContext,
        // where other tests pass their own Main.
        Helper.goToHome(Main.appContext);
        declineUpdate();
    }

    /** Answers "no" to the update the home page offers (data/version.json has a newer version). */
    static void declineUpdate() {
        // dialog() returns the shown ScrollableYesNoDialog, whose negative button answers no.
        dialog(ScrollableYesNoDialog.class).findViewById(R.id.negative).performClick();
    }

    /** A click on a view in the row at that position of the list under root (scrolled into view first). */
    private static Runnable clicker(View root, int listId, int position, int viewId) {
        // The lookup is deferred to run(), so each click finds the list and row as they are at
        // that moment, not when the Runnable was made.
        return () -> {
            RecyclerView list = (RecyclerView) root.findViewById(listId);
            // RecyclerView binds only rows near the visible area, and
            // findViewHolderForAdapterPosition returns null for unbound ones. Scrolling and then
            // idling for layout makes the row exist before it is clicked.
            list.scrollToPosition(position);
            idle();
            list.findViewHolderForAdapterPosition(position).itemView.findViewById(viewId).performClick();
        };
    }
}
