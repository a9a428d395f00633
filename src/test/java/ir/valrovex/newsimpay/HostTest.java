package ir.valrovex.newsimpay;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.os.Parcel;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

import ir.valrovex.newsimpay.Activities.CallBack;
import ir.valrovex.newsimpay.Activities.Main;
import ir.valrovex.newsimpay.Classes.Helper;
import ir.valrovex.newsimpay.Classes.Model.CheckWebToken;
import ir.valrovex.newsimpay.Classes.Model.SaveMore;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.function.Predicate;

import standin.StandInServer;
import standin.User;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * The host's part for the tests: the stand-in server behind the HTTP proxy settings, the phone's
 * Dalvik VM name (so Retrofit answers on the main thread), Play services' availability, and the
 * browser. Every test class extends it, so all share one Robolectric configuration and sandbox.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = HostTest.ShadowGoogleApiAvailability.class)
public abstract class HostTest {

    protected static StandInServer server;

    @Implements(GoogleApiAvailability.class)
    public static class ShadowGoogleApiAvailability {
        @Implementation
        public int isGooglePlayServicesAvailable(Context context) {
            return ConnectionResult.SUCCESS;
        }
    }

    /** What the start does too: the server, the proxy pointing at it, the VM name. */
    public static StandInServer host() {
        StandInServer s = StandInServer.shared();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(s.port()));
        System.setProperty("java.vm.name", "Dalvik");
        return s;
    }

    @Before
    public void setUpHost() {
        server = host();
        Helper.snackbar = null; // as in a new process: no snack bar of an earlier test's activity
    }

    protected Context context() {
        return RuntimeEnvironment.getApplication();
    }

    /** Main as the app opens it, home page showing. */
    protected Main startMain() {
        Main main = Robolectric.buildActivity(Main.class).setup().get();
        idle();
        return main;
    }

    /**
     * Main as the system brings it back after killing the app in the background: its saved state
     * goes through a parcel, the screens' classes start with their static fields unset, and the
     * screen that was open is shown again (restored under home, which Main opens on top).
     */
    protected Main restoreAfterProcessDeath(Main main, Class<?>... screens) throws Exception {
        Bundle saved = new Bundle();
        ReflectionHelpers.callInstanceMethod(main, "onSaveInstanceState", ReflectionHelpers.ClassParameter.from(Bundle.class, saved));
        Parcel parcel = Parcel.obtain();
        saved.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Bundle state = parcel.readBundle(Main.class.getClassLoader());
        parcel.recycle();
        for (Class<?> screen : screens)
            for (Field field : screen.getDeclaredFields())
                if (Modifier.isStatic(field.getModifiers()) && !Modifier.isFinal(field.getModifiers()) && !field.getType().isPrimitive()) {
                    field.setAccessible(true);
                    field.set(null, null);
                }
        Main restored = Robolectric.buildActivity(Main.class).setup(state).get();
        idle();
        restored.getSupportFragmentManager().popBackStackImmediate();
        idle();
        return restored;
    }

    /** Runs what is due on the main looper, letting animations and short delays pass. */
    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    /** Idles the main looper until the condition holds (replies come in on other threads). */
    protected static void await(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                if (Boolean.TRUE.equals(condition.call()))
                    return;
                Thread.sleep(10);
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        }
        fail("condition not met in time");
    }

    /** Waits until a fragment of that class is the visible screen. */
    @SuppressWarnings("unchecked")
    protected static <T extends Fragment> T awaitScreen(final Class<T> type) {
        await(() -> type.isInstance(Helper.getVisibleFragment()));
        return (T) Helper.getVisibleFragment();
    }

    /** The text of the text view with that id under root. */
    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Types the text into the edit text with that id under root. */
    protected static void type(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
    }

    /** Clicks the view and runs what is due on the main looper. */
    protected static void click(View v) {
        v.performClick();
        idle();
    }

    /** The RecyclerView with that id under root. */
    protected static RecyclerView list(View root, int id) {
        return (RecyclerView) root.findViewById(id);
    }

    /** The row at the position, scrolled into view, once the list has laid it out. */
    protected static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        await(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The row of Main's drawer with that label. */
    protected static View drawerRow(String label) {
        RecyclerView items = Main.navigationDrawerItems;
        for (int i = 0; i < items.getChildCount(); i++) {
            View row = items.getChildAt(i);
            if (label.equals(((TextView) row.findViewById(R.id.title)).getText().toString()))
                return row;
        }
        throw new AssertionError("no drawer row " + label);
    }

    /** Taps the row of Main's drawer with that label. */
    protected static void tapDrawer(String label) {
        drawerRow(label).findViewById(R.id.item).performClick();
    }

    /** Waits for a showing dialog of that class. */
    protected static <T extends Dialog> T dialog(Class<T> type) {
        await(() -> shown(type) != null);
        return shown(type);
    }

    /** The showing dialog of that class, or null. */
    protected static <T extends Dialog> T shown(Class<T> type) {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (type.isInstance(d) && d.isShowing())
                return type.cast(d);
        }
        return null;
    }

    /** Logs the user in as the app does after CreateSession: a token from the server, stored. */
    protected User login(String mobile) {
        User user = server.user(mobile);
        new CheckWebToken(context()).SaveWebToken(server.issueToken(user, 30));
        new SaveMore(context()).SaveUserData("", "", "", mobile);
        return user;
    }

    /** The next activity the app asked to start (null if none). */
    protected Intent nextStartedActivity() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Waits for a started activity the test wants, taking the ones started before it. */
    protected Intent awaitStarted(final Predicate<Intent> wanted) {
        final Intent[] found = new Intent[1];
        await(() -> {
            for (Intent i = nextStartedActivity(); i != null && found[0] == null; i = found[0] == null ? nextStartedActivity() : null)
                if (wanted.test(i))
                    found[0] = i;
            return found[0] != null;
        });
        return found[0];
    }

    /**
     * The browser: opens the link of the ACTION_VIEW intent the app started, through the proxy
     * (an https link as plain http), and returns where the page sends it (the bank page, or the
     * app's deep link).
     */
    protected String browse(Intent view) throws Exception {
        if (view == null || !Intent.ACTION_VIEW.equals(view.getAction()))
            fail("no link was opened: " + view);
        HttpURLConnection c = (HttpURLConnection) new URL(view.getDataString().replaceFirst("^https:", "http:"))
                .openConnection(new Proxy(Proxy.Type.HTTP, new InetSocketAddress("127.0.0.1", server.port())));
        c.setInstanceFollowRedirects(false);
        c.getResponseCode();
        String location = c.getHeaderField("Location");
        c.disconnect();
        return location;
    }

    /** Hands a deep link to the app, as the browser does. */
    protected CallBack openCallBack(String deepLink) {
        CallBack activity = Robolectric.buildActivity(CallBack.class, new Intent(Intent.ACTION_VIEW, Uri.parse(deepLink))).setup().get();
        idle();
        return activity;
    }

    /** The texts a person sees on the activity's screen. */
    public static List<String> visibleTexts(Activity activity) {
        List<String> texts = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (!view.isShown())
            return;
        if (view instanceof TextView) {
            CharSequence t = ((TextView) view).getText();
            if (t != null && t.toString().trim().length() > 0)
                texts.add(t.toString().trim());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++)
                collect(group.getChildAt(i), texts);
        }
    }
}
