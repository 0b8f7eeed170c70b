/*
 * Robolectric tests of the home screen, MainsplshActivity, which is opened with from=200 before
 * each test. The click helper presses a view and returns the intent the home screen started, or
 * null when it started none; the tests use it both to check where a button leads and to check that
 * nothing opened. Losing the network is simulated by clearing the active network info. The rate,
 * back and promotion paths change with that or with StartActivity.adAppList, which is static and
 * so is cleared before each test.
 */
package com.dalsatra.gardenphotoframe;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.dalsatra.gardenphotoframe.SplashExit.Activity.BackActivity;
import com.dalsatra.gardenphotoframe.SplashExit.Activity.MainsplshActivity;
import com.dalsatra.gardenphotoframe.SplashExit.Activity.MyCreationActivity;
import com.dalsatra.gardenphotoframe.SplashExit.Activity.SelectFrameActivity;
import com.dalsatra.gardenphotoframe.SplashExit.Activity.StartActivity;
import com.dalsatra.gardenphotoframe.SplashExit.Activity.WebActivity;
import com.dalsatra.gardenphotoframe.SplashExit.utils.AppInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    private MainsplshActivity home;

    @Before
    public void openHome() {
        // adAppList is static and outlives a test; clearing it keeps an app added elsewhere from
        // showing here.
        StartActivity.adAppList.clear();
        // 200 is the value the exit screen's No button sends.
        home = open(MainsplshActivity.class, new Intent().putExtra("from", 200));
    }

    @Test
    public void buttonsOpenTheirScreens() {
        assertEquals(SelectFrameActivity.class.getName(), click(R.id.start).getComponent().getClassName());
        assertEquals(MyCreationActivity.class.getName(), click(R.id.more).getComponent().getClassName());
        // The privacy intent is opened for real so the page content can be checked.
        WebActivity web = open(WebActivity.class, click(R.id.privacy));
        // WebActivity passes its WebView to setContentView, so it is the only child of
        // android.R.id.content.
        WebView page = (WebView) ((ViewGroup) web.findViewById(android.R.id.content)).getChildAt(0);
        assertTrue(shadowOf(page).getLastLoadData().data.contains("Privacy Policy"));
    }

    @Test
    public void shareSendsTheTextAndAPicture() {
        Intent chooser = click(R.id.share);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The send intent sits inside the chooser as EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(AppInfo.shareText, send.getStringExtra(Intent.EXTRA_TEXT));
        // Share attaches a picture as EXTRA_STREAM along with the text.
        assertNotNull(send.getParcelableExtra(Intent.EXTRA_STREAM));

        // Storage refuses the next picture: the text is still shared, alone.
        shadowOf(home.getContentResolver()).registerOutputStreamSupplier(
                Uri.parse("content://media/external/images/media/2"), () -> {
                    // The supplier throws on open, so writing the second share's picture to this
                    // Uri fails.
                    throw new SecurityException("Permission denied");
                });
        send = click(R.id.share).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(AppInfo.shareText, send.getStringExtra(Intent.EXTRA_TEXT));
        // With the picture write failing, the send intent carries no stream.
        assertNull(send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void rateOpensTheStoreOnlyWithTheNetwork() {
        // While the store app resolves, rate opens its details page through a market Uri.
        assertEquals("market://details?id=com.dalsatra.gardenphotoframe", click(R.id.rate).getDataString());
        // From here on, startActivity throws ActivityNotFoundException for intents that nothing
        // resolves, as the market Uri then does; home shows a toast and starts nothing.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        assertNull(click(R.id.rate));
        assertEquals("You don't have Google Play installed", ShadowToast.getTextOfLatestToast());
        disconnect();
        // Offline, rate shows the connection message instead.
        assertNull(click(R.id.rate));
        assertEquals("Check Your Internet Connection", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void promotionShowsTheFirstListedApp() {
        // The banner is visible even when adAppList is empty.
        assertEquals(View.VISIBLE, home.findViewById(R.id.banner_layout).getVisibility());
        StartActivity.AppItem app = new StartActivity.AppItem();
        app.appName = "Flower Frames";
        app.appLink = "market://details?id=flower.frames";
        StartActivity.adAppList.add(app);
        // Reopened so that the new list entry is read when home is created.
        home = open(MainsplshActivity.class, new Intent().putExtra("from", 200));
        assertEquals("Flower Frames", ((TextView) home.findViewById(R.id.ad_appname)).getText().toString());
        // The install button opens the promoted app's link exactly as given.
        assertEquals(app.appLink, click(R.id.ad_call_to_install).getDataString());
    }

    @Test
    public void backWithTheNetworkAsksBeforeExit() {
        home.onBackPressed();
        // With a network, Back finishes home and starts the exit screen.
        assertTrue(home.isFinishing());
        BackActivity exit = open(BackActivity.class, shadowOf(home).getNextStartedActivity());
        exit.findViewById(R.id.no).performClick();
        Intent again = shadowOf(exit).getNextStartedActivity();
        assertEquals(MainsplshActivity.class.getName(), again.getComponent().getClassName());
        // No returns home with from=200.
        assertEquals(200, again.getIntExtra("from", 0));

        // A fresh exit screen for Yes, which must finish without starting any screen.
        exit = open(BackActivity.class, new Intent());
        exit.findViewById(R.id.yes).performClick();
        assertTrue(exit.isFinishing());
        assertNull(shadowOf(exit).getNextStartedActivity());
    }

    @Test
    public void backOfflineExitsOnASecondPressWithinTwoSeconds() {
        disconnect();
        home.onBackPressed();
        assertEquals("Please click BACK again to exit", ShadowToast.getTextOfLatestToast());
        // Waits the full two seconds, so the next press counts as a first press again and only
        // shows the toast.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        home.onBackPressed();
        assertFalse(home.isFinishing());
        // A press right after that one falls inside the window and exits.
        home.onBackPressed();
        assertTrue(home.isFinishing());
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    private Intent click(int id) {
        home.findViewById(id).performClick();
        // getNextStartedActivity consumes the intent, so each click sees only what it started
        // itself, or null.
        return shadowOf(home).getNextStartedActivity();
    }

    private static <T extends android.app.Activity> T open(Class<T> type, Intent intent) {
        // setClass fills in the component so the given intent and its extras reach the built
        // activity.
        return Robolectric.buildActivity(type, intent.setClass(RuntimeEnvironment.getApplication(), type)).setup().get();
    }

    private static void disconnect() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Home treats a null active network as offline.
        shadowOf(connectivity).setActiveNetworkInfo(null);
    }
}
