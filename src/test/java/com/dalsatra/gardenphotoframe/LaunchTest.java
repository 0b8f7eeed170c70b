/*
 * Robolectric tests of app start-up. launcherReachesHome follows the chain from the manifest's
 * launcher intent: it builds each activity with the intent the previous one started and advances
 * the main looper five seconds so that timed starts fire, until it reaches MainsplshActivity. It
 * then checks the order of the screens and that both app lists are empty under the bundled
 * settings. The second test times how long the home screen keeps its loading overlay after opening
 * with from=100. The print helpers write the visible view tree of each screen reached to standard
 * output.
 */
package com.dalsatra.gardenphotoframe;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalsatra.gardenphotoframe.SplashExit.Activity.MainsplshActivity;
import com.dalsatra.gardenphotoframe.SplashExit.Activity.SplashActivity;
import com.dalsatra.gardenphotoframe.SplashExit.Activity.StartActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as a user does: the manifest's launcher activity, then each screen that it
 * starts, up to the home screen. Each screen reached is printed with its visible views, so that
 * `mvn -B test -Dtest=LaunchTest` also serves to start the app.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Test
    public void launcherReachesHome() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        List<Class<?>> screens = new ArrayList<>();
        // Starts as null so the loop runs at least once, since null is never an instance of
        // MainsplshActivity.
        Activity screen = null;
        while (!(screen instanceof MainsplshActivity)) {
            // Builds whatever class the intent names, so an unexpected screen in the chain is
            // still opened and recorded before the final assertion fails.
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            screen = Robolectric.buildActivity(type, intent).setup().get();
            print(screen);
            screens.add(type);
            // Five seconds lets delayed starts, such as a splash timer, run before the next
            // started intent is read.
            ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
            // Home starts nothing here, so its own intent is kept for the from check; for every
            // other screen, the intent it started drives the next pass.
            intent = screen instanceof MainsplshActivity ? screen.getIntent() : shadowOf(screen).getNextStartedActivity();
        }
        assertEquals(Arrays.asList(SplashActivity.class, StartActivity.class, MainsplshActivity.class), screens);
        // 100 is the value StartActivity sends on the way in.
        assertEquals(100, intent.getIntExtra("from", 0));
        // The bundled settings list no apps, so both lists end up empty.
        assertTrue(StartActivity.adAppList.isEmpty());
        assertTrue(StartActivity.appList.isEmpty());
    }

    @Test
    public void homeOverlayHidesTwoSecondsAfterTheAdFails() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainsplshActivity.class).putExtra("from", 100);
        View overlay = Robolectric.buildActivity(MainsplshActivity.class, intent).setup().get().findViewById(R.id.ll_Ad_Progress);
        assertEquals(View.VISIBLE, overlay.getVisibility());
        ShadowLooper.idleMainLooper(1900, TimeUnit.MILLISECONDS);
        assertEquals(View.VISIBLE, overlay.getVisibility());
        // The overlay is still shown at 1.9 s and gone by 2.1 s, which brackets a two-second
        // delay.
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        assertEquals(View.GONE, overlay.getVisibility());
    }

    private static void print(Activity screen) {
        System.out.println("Screen: " + screen.getClass().getSimpleName());
        print(screen.getWindow().getDecorView(), "  ");
    }

    private static void print(View view, String indent) {
        // Hidden views are skipped together with their whole subtrees.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // The app's own resource ids have 0x7f in their top byte; platform ids, and views with no
        // id (-1, which fails the > 0 test), are printed without a name.
        boolean ownId = view.getId() > 0 && view.getId() >>> 24 == 0x7f;
        if (ownId || view instanceof TextView) {
            String id = ownId ? view.getResources().getResourceEntryName(view.getId()) : "";
            // TextViews, buttons included since they extend TextView, also print their text in
            // quotes.
            String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
            System.out.println(indent + view.getClass().getSimpleName() + " " + id + text);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                // Each child is indented two spaces more than its parent.
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
