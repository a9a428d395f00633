package ir.valrovex.newsimpay;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import ir.valrovex.newsimpay.Activities.Introduction;
import ir.valrovex.newsimpay.Activities.SplashActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start, as the phone's launcher does it: SplashActivity, then each activity it starts
 * (Introduction on a first run, then Main), printing what each screen shows. Run it with
 * {@code mvn -q test -Dtest=StartApp}. The host's part (the stand-in server behind the proxy, the
 * VM name) is HostTest's.
 */
public class StartApp extends HostTest {

    @Test
    public void start() throws Exception {
        Activity screen = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent next = run(screen);
        while (next != null) {
            screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                    .asSubclass(Activity.class), next).setup().get();
            next = screen instanceof Introduction ? walkSlides((Introduction) screen) : run(screen);
        }
    }

    /** Lets the screen run until it starts another activity (or 3 s pass), then prints it. */
    private Intent run(Activity screen) throws InterruptedException {
        Intent started = null;
        for (int t = 0; t < 30 && started == null; t++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
            started = nextStartedActivity();
        }
        print(screen.getClass().getSimpleName(), screen.getWindow().getDecorView());
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing())
                print(screen.getClass().getSimpleName() + ", dialog", dialog.getWindow().getDecorView());
        }
        return started;
    }

    /** Prints each slide and presses the next button until Introduction starts Main. */
    private Intent walkSlides(Introduction intro) {
        ViewPager pager = (ViewPager) intro.findViewById(R.id.view_pager);
        Intent started = null;
        while (started == null) {
            idle();
            print("Introduction, slide " + (pager.getAdapter().getCount() - pager.getCurrentItem()), intro.getWindow().getDecorView());
            intro.findViewById(R.id.next_intro).performClick();
            started = nextStartedActivity();
        }
        return started;
    }

    /**
     * The screen's name and the texts it shows: views off screen (the closed drawer, other slides)
     * left out. A frame is drawn first, as the phone does, so scrolls (the slides) settle.
     */
    private static void print(String name, View root) {
        root.draw(new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888)));
        System.out.println("== " + name + " ==");
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        for (String text : texts)
            System.out.println("   " + text);
    }

    private static void collect(View view, List<String> texts) {
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect()))
            return;
        if (view instanceof TextView && ((TextView) view).getText().toString().trim().length() > 0)
            texts.add(((TextView) view).getText().toString().trim().replace('\n', ' '));
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                collect(((ViewGroup) view).getChildAt(i), texts);
        }
    }
}
