/*
 * Robolectric tests that walk the framing flow across activities by hand: each screen is built
 * with the intent the previous one started, and results are delivered through receiveResult,
 * because Robolectric does not start activities by itself. The first test picks frame 2, picks a
 * generated photo, crops it to 4:3, saves, and checks the file on external storage and the static
 * handoffs in AppInfo and ImageEditActivity. The second checks that CropActivity's rotate buttons
 * give AppInfo.bitmap a quarter turn and that Cancel leaves it untouched.
 */
package com.dalsatra.gardenphotoframe;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dalsatra.gardenphotoframe.SplashExit.Activity.CropActivity;
import com.dalsatra.gardenphotoframe.SplashExit.Activity.ImageEditActivity;
import com.dalsatra.gardenphotoframe.SplashExit.Activity.SelectFrameActivity;
import com.dalsatra.gardenphotoframe.SplashExit.Activity.ShareActivity;
import com.dalsatra.gardenphotoframe.SplashExit.utils.AppInfo;
import com.dalsatra.gardenphotoframe.SplashExit.utils.HorizontalListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Random;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FrameEditCropTest {

    @Test
    public void framedPhotoIsCroppedAndSaved() throws Exception {
        SelectFrameActivity frames = Robolectric.buildActivity(SelectFrameActivity.class).setup().get();
        HorizontalListView list = (HorizontalListView) frames.findViewById(R.id.grid_Frame);
        // The frame list holds ten frames.
        assertEquals(10, list.getCount());
        // getChildAt takes an index among the visible children, so the position is shifted by the
        // first visible one; the click reports position 2 with id 2.
        list.performItemClick(list.getChildAt(2 - list.getFirstVisiblePosition()), 2, 2);
        Intent editIntent = shadowOf(frames).getNextStartedActivity();
        assertEquals(ImageEditActivity.class.getName(), editIntent.getComponent().getClassName());
        ((ViewGroup) ((ViewGroup) list.getParent()).getChildAt(0)).getChildAt(0).performClick();
        // The click just before, on the first child of the first child of the list's parent, is
        // expected to finish the frame screen.
        assertTrue(frames.isFinishing());

        ImageEditActivity edit = Robolectric.buildActivity(ImageEditActivity.class, editIntent).setup().get();
        ImageView frame = (ImageView) edit.findViewById(R.id.frame);
        // Checks that the frame shown is the one picked by comparing its top-left pixel with the
        // expected colour.
        assertEquals(Color.rgb(21, 101, 192), ((BitmapDrawable) frame.getDrawable()).getBitmap().getPixel(0, 0));

        edit.findViewById(R.id.gallery).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(edit).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        assertEquals("image/*", pick.intent.getType());
        // Delivers the pick result by hand with a file Uri for a generated 400x400 PNG; the
        // activity decodes it and then starts the crop.
        shadowOf(edit).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo(400, 400))));

        ShadowActivity.IntentForResult crop = shadowOf(edit).getNextStartedActivityForResult();
        // CropActivity reads its picture from AppInfo.bitmap, so it is built only after the pick
        // result above has set it.
        CropActivity cropper = Robolectric.buildActivity(CropActivity.class, crop.intent).setup().get();
        cropper.findViewById(R.id.lll_4_3).performClick();
        cropper.findViewById(R.id.buttonDone).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(cropper).getResultCode());
        // The crop result is sent with no data, matching how ImageEditActivity reads the crop back
        // from AppInfo.bitmap.
        shadowOf(edit).receiveResult(crop.intent, Activity.RESULT_OK, null);
        Bitmap shown = ((BitmapDrawable) ((ImageView) edit.findViewById(R.id.photo)).getDrawable()).getBitmap();
        // A 4:3 crop of the 400x400 photo keeps the full width: 400 / 4 * 3 = 300 rows.
        assertEquals(400, shown.getWidth());
        assertEquals(300, shown.getHeight());

        edit.findViewById(R.id.save).performClick();
        File[] saved = new File(Environment.getExternalStorageDirectory(), AppInfo.appName).listFiles();
        // Expects exactly one file in the folder, the one just saved.
        assertEquals(1, saved.length);
        assertTrue(saved[0].getName().endsWith(".jpg"));
        // More than 1024 bytes rules out an empty or near-empty JPEG; random pixels compress
        // poorly, so a real save is much larger.
        assertTrue(saved[0].length() > 1024);
        assertEquals(saved[0].getPath(), AppInfo.savedImagePath);
        assertEquals(edit.findViewById(R.id.edit_area).getWidth(), ImageEditActivity.resultBitmap.getWidth());
        assertEquals(ShareActivity.class.getName(), shadowOf(edit).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void cropRotatesEachWayAndCancelKeepsThePicture() {
        // A 2x1 picture, red on the left and blue on the right.
        Bitmap picture = Bitmap.createBitmap(new int[]{Color.RED, Color.BLUE}, 2, 1, Bitmap.Config.ARGB_8888);
        AppInfo.bitmap = picture;
        CropActivity cropper = Robolectric.buildActivity(CropActivity.class).setup().get();
        cropper.findViewById(R.id.buttonRotateRight).performClick();
        cropper.findViewById(R.id.buttonDone).performClick();
        // A right turn makes it 1 pixel wide and 2 tall, with red on top and blue below.
        assertEquals(1, AppInfo.bitmap.getWidth());
        assertEquals(Color.RED, AppInfo.bitmap.getPixel(0, 0));
        assertEquals(Color.BLUE, AppInfo.bitmap.getPixel(0, 1));

        AppInfo.bitmap = picture;
        cropper = Robolectric.buildActivity(CropActivity.class).setup().get();
        cropper.findViewById(R.id.buttonRotateLeft).performClick();
        // Cancel after a left turn must not replace the shared picture.
        cropper.findViewById(R.id.buttonCancel).performClick();
        // assertSame checks identity: the very same Bitmap object, not an equal copy.
        assertSame(picture, AppInfo.bitmap);
        assertTrue(cropper.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(cropper).getResultCode());
    }

    private static File photo(int width, int height) throws Exception {
        // A fixed seed makes the photo the same on every run.
        Random random = new Random(1);
        int[] pixels = new int[width * height];
        for (int i = 0; i < pixels.length; i++) {
            // Sets the top byte to 0xff so every pixel is opaque, with random RGB in the low 24
            // bits.
            pixels[i] = 0xff000000 | random.nextInt(0x1000000);
        }
        File file = File.createTempFile("photo", ".png");
        // The temp file is removed when the JVM exits.
        file.deleteOnExit();
        FileOutputStream out = new FileOutputStream(file);
        Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        return file;
    }
}
