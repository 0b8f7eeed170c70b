/*
 * Lets the user crop the shared AppInfo.bitmap in a SimpleCropView CropImageView. onCreate binds
 * the nine aspect-ratio options (each a layout, icon and label) and four action buttons to one
 * click handler, starts in free mode and loads the bitmap into the view. onClick calls
 * resetRatioSelection to clear every highlight, then highlights the chosen ratio; it also rotates
 * the image by quarter turns, or on Done writes the cropped bitmap back to AppInfo.bitmap and
 * returns RESULT_OK. The static AppInfo.bitmap is the only channel between this screen and its
 * caller, so the caller should read it after a RESULT_OK result.
 */
package com.dalsatra.gardenphotoframe.SplashExit.Activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalsatra.gardenphotoframe.R;
import com.dalsatra.gardenphotoframe.SplashExit.utils.AppInfo;
import com.isseiaoki.simplecropview.CropImageView;

public class CropActivity extends Activity implements View.OnClickListener {

    /**
     * Crop widget that holds the bitmap, the current crop mode or custom ratio, and the rotation;
     * every button on this screen acts on it.
     */
    CropImageView cropView;
    private ImageView doneButton, cancelButton,
            rotateLeftButton, rotateRightButton;
    /**
     * Each ratio option is a clickable LinearLayout holding an icon and a label, and the three
     * field groups line up by position. Adding a ratio means adding one of each, a click case and
     * a line in resetRatioSelection.
     */
    private LinearLayout freeRatioLayout,originalRatioLayout, square1x1Layout, ratio3x4Layout, ratio4x3Layout, ratio4x6Layout, ratio6x4Layout, ratio9x16Layout, ratio16x9Layout;
    private ImageView freeRatioIcon,originalRatioIcon,square1x1Icon,ratio3x4Icon,ratio4x3Icon,ratio4x6Icon,ratio6x4Icon,ratio9x16Icon,ratio16x9Icon;
    private TextView freeRatioLabel,originalRatioLabel,square1x1Label,ratio3x4Label,ratio4x3Label,ratio4x6Label,ratio6x4Label,ratio9x16Label,ratio16x9Label;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // setContentView must run before any findViewById, because every view below is looked up
        // in activity_crop.
        setContentView(R.layout.activity_crop);
        cropView = (CropImageView) findViewById(R.id.cropImageView);

        freeRatioLayout = (LinearLayout) findViewById(R.id.lll_free);
        freeRatioLayout.setOnClickListener(this);


        originalRatioLayout = (LinearLayout) findViewById(R.id.lll_Original);
        originalRatioLayout.setOnClickListener(this);

        square1x1Layout = (LinearLayout) findViewById(R.id.lll_1_1);
        square1x1Layout.setOnClickListener(this);

        ratio3x4Layout = (LinearLayout) findViewById(R.id.lll_3_4);
        ratio3x4Layout.setOnClickListener(this);

        ratio4x3Layout = (LinearLayout) findViewById(R.id.lll_4_3);
        ratio4x3Layout.setOnClickListener(this);

        ratio4x6Layout = (LinearLayout) findViewById(R.id.lll_4_6);
        ratio4x6Layout.setOnClickListener(this);

        ratio6x4Layout = (LinearLayout) findViewById(R.id.lll_6_4);
        ratio6x4Layout.setOnClickListener(this);

        ratio9x16Layout = (LinearLayout) findViewById(R.id.lll_9_16);
        ratio9x16Layout.setOnClickListener(this);

        ratio16x9Layout = (LinearLayout) findViewById(R.id.lll_16_9);
        ratio16x9Layout.setOnClickListener(this);

        freeRatioIcon = (ImageView) findViewById(R.id.ll_free);
        originalRatioIcon = (ImageView) findViewById(R.id.ll_Original);
        square1x1Icon = (ImageView) findViewById(R.id.ll_1_1);
        ratio3x4Icon = (ImageView) findViewById(R.id.ll_3_4);
        ratio4x3Icon = (ImageView) findViewById(R.id.ll_4_3);
        ratio4x6Icon = (ImageView) findViewById(R.id.ll_4_6);
        ratio6x4Icon = (ImageView) findViewById(R.id.ll_6_4);
        ratio9x16Icon = (ImageView) findViewById(R.id.ll_9_16);
        ratio16x9Icon = (ImageView) findViewById(R.id.ll_16_9);

        freeRatioLabel = (TextView) findViewById(R.id.tv_free);
        originalRatioLabel = (TextView) findViewById(R.id.tv_Original);
        square1x1Label = (TextView) findViewById(R.id.tv_1_1);
        ratio3x4Label=(TextView) findViewById(R.id.tv_3_4);
        ratio4x3Label=(TextView) findViewById(R.id.tv_4_3);
        ratio4x6Label=(TextView) findViewById(R.id.tv_4_6);
        ratio6x4Label=(TextView) findViewById(R.id.tv_6_4);
        ratio9x16Label=(TextView) findViewById(R.id.tv_9_16);
        ratio16x9Label=(TextView) findViewById(R.id.tv_16_9);

        // Free mode is the starting selection. The highlights are cleared first, then only the
        // free icon is tinted, with crop_op_text, while its label stays white; onClick instead
        // tints both the icon and the label with crop_op_bg.
        resetRatioSelection();
        freeRatioIcon.setColorFilter(getResources().getColor(R.color.crop_op_text));
        freeRatioLabel.setTextColor(getResources().getColor(R.color.white));
        cropView.setCropMode(CropImageView.CropMode.FREE);

        doneButton = (ImageView) findViewById(R.id.buttonDone);
        doneButton.setOnClickListener(this);
        cancelButton = (ImageView) findViewById(R.id.buttonCancel);
        cancelButton.setOnClickListener(this);
        rotateLeftButton = (ImageView) findViewById(R.id.buttonRotateLeft);
        rotateLeftButton.setOnClickListener(this);
        rotateRightButton = (ImageView) findViewById(R.id.buttonRotateRight);
        rotateRightButton.setOnClickListener(this);



        // Loads the shared bitmap only when the crop view holds no bitmap yet, so an image already
        // in the view is not replaced.
        if (cropView.getImageBitmap()==null)
            cropView.setImageBitmap(AppInfo.bitmap);
    }

    /**
     * Returns every ratio option to its idle look, with no icon tint and a white label. Each ratio
     * case in onClick calls it first, so at most one option appears selected at a time.
     */
    private void resetRatioSelection() {
        freeRatioIcon.setColorFilter(null);
        originalRatioIcon.setColorFilter(null);
        square1x1Icon.setColorFilter(null);
        ratio3x4Icon.setColorFilter(null);
        ratio4x3Icon.setColorFilter(null);
        ratio4x6Icon.setColorFilter(null);
        ratio6x4Icon.setColorFilter(null);
        ratio9x16Icon.setColorFilter(null);
        ratio16x9Icon.setColorFilter(null);

        freeRatioLabel.setTextColor(getResources().getColor(R.color.white));
        originalRatioLabel.setTextColor(getResources().getColor(R.color.white));
        square1x1Label.setTextColor(getResources().getColor(R.color.white));
        ratio3x4Label.setTextColor(getResources().getColor(R.color.white));
        ratio4x3Label.setTextColor(getResources().getColor(R.color.white));
        ratio4x6Label.setTextColor(getResources().getColor(R.color.white));
        ratio6x4Label.setTextColor(getResources().getColor(R.color.white));
        ratio9x16Label.setTextColor(getResources().getColor(R.color.white));
        ratio16x9Label.setTextColor(getResources().getColor(R.color.white));
    }

    @Override
    public void onClick(View view) {
        // Dispatches on the clicked view id. Ratio cases change only the shape of the crop frame,
        // while the rotation cases leave the ratio highlight as it is.
        switch (view.getId()) {
            case R.id.lll_free:
                resetRatioSelection();
                freeRatioIcon.setColorFilter(getResources().getColor(R.color.crop_op_bg));
                freeRatioLabel.setTextColor(getResources().getColor(R.color.crop_op_bg));
                cropView.setCropMode(CropImageView.CropMode.FREE);
                break;
            // Original maps to FIT_IMAGE, so the frame takes the aspect ratio of the loaded image
            // instead of a fixed pair of numbers.
            case R.id.lll_Original:
                resetRatioSelection();
                originalRatioIcon.setColorFilter(getResources().getColor(R.color.crop_op_bg));
                originalRatioLabel.setTextColor(getResources().getColor(R.color.crop_op_bg));
                cropView.setCropMode(CropImageView.CropMode.FIT_IMAGE);
                break;
            case R.id.lll_1_1:
                resetRatioSelection();
                square1x1Icon.setColorFilter(getResources().getColor(R.color.crop_op_bg));
                square1x1Label.setTextColor(getResources().getColor(R.color.crop_op_bg));
                cropView.setCropMode(CropImageView.CropMode.SQUARE);
                break;
            case R.id.lll_3_4:
                resetRatioSelection();
                ratio3x4Icon.setColorFilter(getResources().getColor(R.color.crop_op_bg));
                ratio3x4Label.setTextColor(getResources().getColor(R.color.crop_op_bg));
                cropView.setCropMode(CropImageView.CropMode.RATIO_3_4);
                break;
            case R.id.lll_4_3:
                resetRatioSelection();
                ratio4x3Icon.setColorFilter(getResources().getColor(R.color.crop_op_bg));
                ratio4x3Label.setTextColor(getResources().getColor(R.color.crop_op_bg));
                cropView.setCropMode(CropImageView.CropMode.RATIO_4_3);

                break;

            case R.id.lll_4_6:
                resetRatioSelection();
                ratio4x6Icon.setColorFilter(getResources().getColor(R.color.crop_op_bg));
                ratio4x6Label.setTextColor(getResources().getColor(R.color.crop_op_bg));
                // The 4:6 and 6:4 options set a custom ratio of width and height, unlike the other
                // ratios, which use named CropMode values.
                cropView.setCustomRatio(4, 6);
                break;
            // 6:4 is the landscape counterpart of 4:6: with width 6 and height 4, the frame is 1.5
            // times as wide as it is tall.
            case R.id.lll_6_4:
                resetRatioSelection();
                ratio6x4Icon.setColorFilter(getResources().getColor(R.color.crop_op_bg));
                ratio6x4Label.setTextColor(getResources().getColor(R.color.crop_op_bg));
                cropView.setCustomRatio(6, 4);
                break;
            case R.id.lll_9_16:
                resetRatioSelection();
                ratio9x16Icon.setColorFilter(getResources().getColor(R.color.crop_op_bg));
                ratio9x16Label.setTextColor(getResources().getColor(R.color.crop_op_bg));
                cropView.setCropMode(CropImageView.CropMode.RATIO_9_16);
                break;
            case R.id.lll_16_9:
                resetRatioSelection();
                ratio16x9Icon.setColorFilter(getResources().getColor(R.color.crop_op_bg));
                ratio16x9Label.setTextColor(getResources().getColor(R.color.crop_op_bg));
                cropView.setCropMode(CropImageView.CropMode.RATIO_16_9);
                break;

            case R.id.buttonRotateLeft:
                // ROTATE_M90D turns the image a quarter turn counter-clockwise, and ROTATE_90D
                // below turns it a quarter turn clockwise. Four taps on the same button bring the
                // image back to where it started.
                cropView.rotateImage(CropImageView.RotateDegrees.ROTATE_M90D);
                break;
            case R.id.buttonRotateRight:
                cropView.rotateImage(CropImageView.RotateDegrees.ROTATE_90D);
                break;
            case R.id.buttonDone:


                // Overwrites the shared bitmap with the cropped result, so the uncropped image can
                // no longer be reached through AppInfo. setResult must come before finish so that
                // the caller receives RESULT_OK.
                AppInfo.bitmap  = cropView.getCroppedBitmap();

                setResult(Activity.RESULT_OK);
                finish();

                break;
            // Cancel finishes without setResult, so the caller gets the default RESULT_CANCELED
            // and AppInfo.bitmap keeps the uncropped image.
            case R.id.buttonCancel:
                finish();
                break;


        }

    }
}
