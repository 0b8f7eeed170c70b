/*
 * Robolectric tests of the saved-pictures screen. Before each test, four files are written into
 * the app's folder on external storage: two .jpg files of 2000 bytes, one .jpg of exactly 1024
 * bytes and a .txt of 2000 bytes. Only the first two are expected in the list. The tests drive the
 * list through the buttons in its item views and answer the delete confirmation by pressing one of
 * the dialog's buttons.
 */
package com.dalsatra.gardenphotoframe;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import com.dalsatra.gardenphotoframe.SplashExit.Activity.MyCreationActivity;
import com.dalsatra.gardenphotoframe.SplashExit.utils.AppInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MyCreationTest {

    private File first, second;
    private MyCreationActivity creations;
    private RecyclerView grid;

    @Before
    public void savePictures() throws Exception {
        File folder = new File(Environment.getExternalStorageDirectory(), AppInfo.appName);
        folder.mkdirs();
        // These 2000-byte pictures are expected in the list, while 3.jpg at exactly 1024 bytes is
        // expected to be left out.
        first = write(new File(folder, "1.jpg"), 2000);
        second = write(new File(folder, "2.jpg"), 2000);
        write(new File(folder, "3.jpg"), 1024);
        // A file that is not a .jpg is expected to be left out whatever its size.
        write(new File(folder, "notes.txt"), 2000);
        creations = Robolectric.buildActivity(MyCreationActivity.class).setup().get();
        grid = (RecyclerView) creations.findViewById(R.id.rv_mycreation);
    }

    @Test
    public void savedPicturesAreListedNewestNameFirst() {
        // 2.jpg comes before 1.jpg, so the list is in descending name order; imagePaths is a
        // static that the test reads directly.
        assertEquals(Arrays.asList(second.getPath(), first.getPath()), MyCreationActivity.imagePaths);
        assertEquals(2, grid.getAdapter().getItemCount());
        // Tapping the picture opens a zoom dialog that shows it.
        click(0, R.id.iv_image);
        Dialog zoom = ShadowDialog.getLatestDialog();
        assertTrue(zoom.isShowing());
        assertNotNull(((ImageView) zoom.findViewById(R.id.iv_creationzoom)).getDrawable());
    }

    @Test
    public void shareAndWallpaperUseThePicture() throws Exception {
        // Position 1 is first, because the list runs in reverse order.
        click(1, R.id.share);
        Intent send = shadowOf(creations).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The shared stream is a file Uri of the picture itself.
        assertEquals(Uri.fromFile(first), send.getParcelableExtra(Intent.EXTRA_STREAM));

        click(1, R.id.wallpaper);
        // Robolectric's WallpaperManager shadow records the bitmap set as the system wallpaper.
        assertNotNull(shadowOf(WallpaperManager.getInstance(creations)).getBitmap(WallpaperManager.FLAG_SYSTEM));
        assertEquals("Wallpaper Set", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void deleteAsksFirstAndToastsWhenNoneIsLeft() {
        click(0, R.id.delete);
        // Cancelling the confirmation leaves both the file and the list as they were.
        answer(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(second.exists());
        assertEquals(2, grid.getAdapter().getItemCount());

        click(0, R.id.delete);
        answer(DialogInterface.BUTTON_POSITIVE);
        assertFalse(second.exists());
        // The deleted path is also gone from the static list.
        assertEquals(Arrays.asList(first.getPath()), MyCreationActivity.imagePaths);
        assertEquals(1, grid.getAdapter().getItemCount());

        click(0, R.id.delete);
        answer(DialogInterface.BUTTON_POSITIVE);
        assertFalse(first.exists());
        // Removing the last picture shows the empty message.
        assertEquals("No Image Found..", ShadowToast.getTextOfLatestToast());
    }

    private void click(int position, int id) {
        // Finds the holder by adapter position, so the row must be laid out; both rows fit in the
        // grid here.
        grid.findViewHolderForAdapterPosition(position).itemView.findViewById(id).performClick();
    }

    private static void answer(int button) {
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        // Runs the main looper for 100 ms so that work posted after the press, such as updating
        // the list, is done before the checks.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
    }

    private static File write(File file, int size) throws Exception {
        FileOutputStream out = new FileOutputStream(file);
        // A small real image comes first, so the file starts with image data.
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        // Pads with zero bytes until the file reaches size, for example 2000; each flush keeps
        // file.length current for the loop test.
        while (file.length() < size) {
            out.write(0);
            out.flush();
        }
        out.close();
        return file;
    }
}
