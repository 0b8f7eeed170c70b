/*
 * Robolectric tests for the share screen. Before each test, savePicture writes a 40 by 30 JPEG
 * into the app folder under external storage, points the shared static state at it and empties the
 * promoted app list. Each test then builds a fresh activity through open(), clicks a view and
 * reads the next started intent from the activity's shadow.
 */
package com.dalsatra.gardenphotoframe;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import com.dalsatra.gardenphotoframe.SplashExit.Activity.ImageEditActivity;
import com.dalsatra.gardenphotoframe.SplashExit.Activity.MainsplshActivity;
import com.dalsatra.gardenphotoframe.SplashExit.Activity.ShareActivity;
import com.dalsatra.gardenphotoframe.SplashExit.Activity.StartActivity;
import com.dalsatra.gardenphotoframe.SplashExit.utils.AppInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ShareTest {

    /**
     * The picture written before each test, whose path the share intents are expected to end with.
     */
    private File saved;

    @Before
    public void savePicture() throws Exception {
        File folder = new File(Environment.getExternalStorageDirectory(), AppInfo.appName);
        // The result of mkdirs is ignored, because the folder may already exist from an earlier
        // test and the file is written into it either way.
        folder.mkdirs();
        saved = new File(folder, "1.jpg");
        // The same static bitmap is compressed into the file below, so the field and the file hold
        // one picture.
        ImageEditActivity.resultBitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        FileOutputStream out = new FileOutputStream(saved);
        ImageEditActivity.resultBitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        out.close();
        AppInfo.savedImagePath = saved.getPath();
        // Clearing the static list keeps apps added by one test from leaking into the next, so
        // every test starts with the banner case.
        StartActivity.appList.clear();
    }

    /** FileProvider keeps the roots that it met first, so all of its calls stay in this test. */
    @Test
    public void savedPictureIsSharedThroughTheFileProvider() {
        ShareActivity share = open();
        share.findViewById(R.id.iv_whatsapp).performClick();
        Intent send = shadowOf(share).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("com.whatsapp", send.getPackage());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", stream.getScheme());
        assertEquals("com.dalsatra.gardenphotoframe.provider", stream.getAuthority());
        assertTrue(stream.getPath().endsWith("/" + AppInfo.appName + "/1.jpg"));

        share.findViewById(R.id.iv_Share_More).performClick();
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(share).getNextStartedActivity().getAction());

        // With checkActivities on, starting an activity that nothing resolves throws, so the
        // WhatsApp click can no longer start anything and shows the toast instead.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        share.findViewById(R.id.iv_whatsapp).performClick();
        assertNull(shadowOf(share).getNextStartedActivity());
        assertEquals("WhatsApp doesn't installed", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void homeClearsTheTask() {
        ShareActivity share = open();
        share.findViewById(R.id.home).performClick();
        Intent home = shadowOf(share).getNextStartedActivity();
        assertEquals(MainsplshActivity.class.getName(), home.getComponent().getClassName());
        assertEquals(200, home.getIntExtra("from", 0));
        // The flags are compared exactly, so any extra flag on the home intent fails this check.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, home.getFlags());
        assertTrue(share.isFinishing());
    }

    @Test
    public void promotionShowsTheListedAppOrTheBanner() {
        ShareActivity share = open();
        // With an empty list, the banner shows and the promoted app block stays hidden.
        assertEquals(View.VISIBLE, share.findViewById(R.id.banner_layout).getVisibility());
        assertEquals(View.GONE, share.findViewById(R.id.llAd).getVisibility());

        StartActivity.AppItem app = new StartActivity.AppItem();
        app.appName = "Flower Frames";
        app.appLink = "market://details?id=flower.frames";
        app.iconUrl = "";
        app.bannerUrl = "";
        StartActivity.appList.add(app);
        // The shown app is drawn at random: several screens make an index past the list show.
        for (int i = 0; i < 5; i++) {
            share = open();
        }
        assertEquals(View.VISIBLE, share.findViewById(R.id.llAd).getVisibility());
        assertEquals("Flower Frames", ((TextView) share.findViewById(R.id.ad_appname)).getText().toString());
        share.findViewById(R.id.ad_call_to_install).performClick();
        // The install button is expected to open the app link as the intent's data.
        assertEquals(app.appLink, shadowOf(share).getNextStartedActivity().getDataString());
    }

    private static ShareActivity open() {
        // setup() runs create, start and resume, so the layout is inflated and its views accept
        // clicks.
        return Robolectric.buildActivity(ShareActivity.class).setup().get();
    }
}
