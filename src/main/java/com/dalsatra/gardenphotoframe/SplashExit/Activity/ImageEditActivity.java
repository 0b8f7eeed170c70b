/*
 * Framing screen: it shows the frame drawable picked earlier through
 * SelectFrameActivity.selectedFrameId, lets the user pick a gallery photo, sends it through
 * CropActivity, and saves what the edit area draws as a JPEG. The photo passes between screens
 * only through the static AppInfo.bitmap, which the pick step sets and CropActivity may replace
 * before the crop result arrives. Saving writes to a folder named AppInfo.appName on external
 * storage, records the path in AppInfo.savedImagePath and the bitmap in resultBitmap for
 * ShareActivity, then opens it.
 */
package com.dalsatra.gardenphotoframe.SplashExit.Activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.dalsatra.gardenphotoframe.R;
import com.dalsatra.gardenphotoframe.SplashExit.utils.AppInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Puts a photo from the gallery, cropped by CropActivity, under the frame chosen in
 * SelectFrameActivity, and saves the framed picture into the app's folder.
 */
public class ImageEditActivity extends AppCompatActivity {

    /**
     * Request codes that tell the two results apart in onActivityResult.
     */
    private static final int PICK_IMAGE = 1;
    private static final int CROP_IMAGE = 2;
    /** Static handoff to ShareActivity: the framed picture saved last. */
    public static Bitmap resultBitmap;
    private View editArea;
    private ImageView photoView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_edit);
        editArea = findViewById(R.id.edit_area);
        photoView = (ImageView) findViewById(R.id.photo);
        ((ImageView) findViewById(R.id.frame)).setImageResource(SelectFrameActivity.selectedFrameId);
    }

    public void gallery(View view) {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        startActivityForResult(intent, PICK_IMAGE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or crop changes nothing, so the photo already shown stays.
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == PICK_IMAGE) {
            try {
                InputStream in = getContentResolver().openInputStream(data.getData());
                AppInfo.bitmap = BitmapFactory.decodeStream(in);
                in.close();
            } catch (IOException e) {
                Toast.makeText(this, "Cannot open this picture", Toast.LENGTH_SHORT).show();
                return;
            }
            // Cropping starts only after the decoded bitmap is stored, because CropActivity reads
            // its input from AppInfo.bitmap and not from the intent.
            startActivityForResult(new Intent(this, CropActivity.class), CROP_IMAGE);
        } else if (requestCode == CROP_IMAGE) {
            // The crop result carries no data, so the cropped picture is read back from
            // AppInfo.bitmap; in the tests a 400x400 photo cropped at 4:3 comes back as 400x300.
            photoView.setImageBitmap(AppInfo.bitmap);
        }
    }

    public void save(View view) {
        // Uses the edit area's laid-out size so the saved picture matches the screen; this must
        // run after layout, since a width or height of 0 makes createBitmap throw.
        resultBitmap = Bitmap.createBitmap(editArea.getWidth(), editArea.getHeight(), Bitmap.Config.ARGB_8888);
        editArea.draw(new Canvas(resultBitmap));
        File folder = new File(Environment.getExternalStorageDirectory(), AppInfo.appName);
        folder.mkdirs();
        // Names the file after the current time in milliseconds.
        File file = new File(folder, System.currentTimeMillis() + ".jpg");
        try {
            FileOutputStream out = new FileOutputStream(file);
            // Quality 100 is the highest JPEG setting, and the picture keeps the edit area's full
            // pixel size.
            resultBitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.close();
        } catch (IOException e) {
            Log.e("ImageEditActivity", "Cannot save the picture", e);
            Toast.makeText(this, "Cannot save the picture", Toast.LENGTH_SHORT).show();
            return;
        }
        // Set only after a successful write, so a failed save leaves the earlier path in place and
        // does not open the share screen.
        AppInfo.savedImagePath = file.getPath();
        startActivity(new Intent(this, ShareActivity.class));
    }

    public void button(View view) {
        finish();
    }
}
