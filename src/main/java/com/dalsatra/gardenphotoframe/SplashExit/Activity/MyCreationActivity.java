/*
 * Lists saved images from a folder named after AppInfo.appName on external storage in a two-column
 * grid, and handles the adapter's zoom, share, wallpaper and delete callbacks by position.
 * onCreate clears and refills the static imagePaths list, reverses it, and hands that same list
 * object to CreationAdapter. Every callback therefore indexes the list the grid shows, and a
 * delete must remove from it and notify the adapter. A progress overlay appears on start and is
 * hidden after five seconds, 2000 ms after an ad load error, or as soon as an interstitial loads
 * and is shown.
 */
package com.dalsatra.gardenphotoframe.SplashExit.Activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import adapter.CreationAdapter;

import com.dalsatra.gardenphotoframe.R;
import com.dalsatra.gardenphotoframe.SplashExit.utils.AppInfo;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;

public class MyCreationActivity extends AppCompatActivity implements CreationAdapter.ClickListener {

    /**
     * Static, so it is shared across instances and outlives the activity; onCreate clears it
     * before scanning. The adapter receives this same object, so removals here change what the
     * grid shows.
     */
    public static ArrayList<String> imagePaths = new ArrayList<String>();
    RelativeLayout adProgressLayout;
    ImageView backButton;
    CreationAdapter adapter;
    RecyclerView recyclerView;
    com.facebook.ads.InterstitialAd interstitialAd;

    /**
     * Adds to imagePaths each file larger than 1024 bytes whose path contains .jpg, .png or .jpeg;
     * only direct children of root are checked, not subfolders. listFiles returns null when root
     * is missing or not a directory, and then nothing is added.
     */
    private static void scanImages(File root) {

        File[] list = root.listFiles();

        if (list == null) {
            System.out.println("Empty Folder");
            return;
        }

        // The loop walks backwards, but the sort after each add leaves the final order as
        // ascending path order whatever the loop direction.
        for (int i = list.length - 1; i >= 0; i--) {
            String path = list[i].toString();
            File file = list[i];
            Log.d("" + file.length(), "" + file.length());
            // Files of 1024 bytes or less are skipped and only logged; the file stays on disk.
            if (file.length() <= 1024) {
                Log.e("Invalid Image", "Delete Image");
            } else {
                // contains matches anywhere in the path, so a name such as a.jpg.bak also passes.
                if (file.toString().contains(".jpg") || file.toString().contains(".png") || file.toString().contains(".jpeg")) {
                    imagePaths.add(path);
                    // Sorting after each add keeps the list in ascending string order; files b.jpg
                    // then a.jpg end as [a.jpg, b.jpg].
                    Collections.sort(imagePaths);
                }
            }
            System.out.println(path);
        }


    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_creation);
        backButton = (ImageView) findViewById(R.id.iv_back);
        backButton.setOnClickListener(new BackClickListener());

        // Clearing first matters because the list is static: without it a second visit would add
        // every path again.
        imagePaths.clear();
        scanImages(new File(Environment.getExternalStorageDirectory().getPath() + "/" + AppInfo.appName + "/"));

        recyclerView = (RecyclerView) findViewById(R.id.rv_mycreation);
        recyclerView.setHasFixedSize(true);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
        recyclerView.setLayoutManager(gridLayoutManager);

        // Turns the ascending order into descending before the adapter sees it, e.g. [a.jpg,
        // b.jpg] becomes [b.jpg, a.jpg].
        Collections.reverse(imagePaths);
        adapter = new CreationAdapter(this, this, imagePaths);

        recyclerView.setAdapter(adapter);

        adProgressLayout = (RelativeLayout) findViewById(R.id.ll_Ad_Progress);
        adProgressLayout.setVisibility(View.VISIBLE);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                adProgressLayout.setVisibility(View.GONE);
            }
        }, 5000);

        interstitialAd = new com.facebook.ads.InterstitialAd(this, getString(R.string.fb_interstitial));
        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
            }

            @Override
            public void onError(Ad ad, AdError adError) {

                Log.i("hr", "onError:n " + adError.getErrorCode() + " " + adError.getErrorMessage());
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        adProgressLayout.setVisibility(View.GONE);
                    }
                }, 2000);
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Shows the ad only when the field is set and the ad reports loaded; otherwise the
                // overlay stays until the five-second timer hides it.
                if (interstitialAd == null || !interstitialAd.isAdLoaded()) {
                    return;
                }
                adProgressLayout.setVisibility(View.GONE);
                // Show the ad
                interstitialAd.show();
            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        });
        interstitialAd.loadAd();
    }

    @Override
    public void onZoomClick(final int position) {
        // Opens a borderless full-screen dialog with the image at position. Uri.parse on a plain
        // path gives a URI with no scheme, which setImageURI loads as a file path.
        Dialog dialog = new Dialog(this);

        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);


        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.cancel();
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        dialog.setContentView(R.layout.creationzoom);
        // Sizing is set after setContentView so that it applies to the inflated layout; the
        // dialog fills the whole screen.
        dialog.getWindow().setLayout(displayMetrics.widthPixels, displayMetrics.heightPixels);
        ImageView imageView = (ImageView) dialog.findViewById(R.id.iv_creationzoom);
        imageView.setImageURI(Uri.parse(imagePaths.get(position)));
        dialog.show();

    }

    @Override
    public void onShareClick(int position) {
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("image/*");
        // The shared text joins the app name, " Create By : ", the store link prefix and this
        // app's package name.
        String shareBody = AppInfo.appName + " Create By : " + AppInfo.storeLinkPrefix + getPackageName();
        shareIntent.putExtra(Intent.EXTRA_TEXT, shareBody);

        Uri imageUri = Uri.fromFile(new File(imagePaths.get(position)));
        shareIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
        startActivity(Intent.createChooser(shareIntent, "Share Image using"));

    }

    @Override
    public void onWallpaperClick(int position) {
        // Decodes the file at full size in ARGB_8888 and sets it as the system wallpaper, then
        // suggests half the screen size, e.g. 1080x1920 gives 540x960. An IOException from
        // setBitmap is only printed, with no toast.
        final String selectedImagePath = imagePaths.get(position);
        WallpaperManager wallpaperManager = WallpaperManager.getInstance(this);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int height = displayMetrics.heightPixels;

        int width = displayMetrics.widthPixels;

        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inPreferredConfig = Bitmap.Config.ARGB_8888;
            // decodeFile returns null if the file cannot be decoded; the wallpaper is then left
            // as it is.
            Bitmap bitmap = BitmapFactory.decodeFile(selectedImagePath, options);
            if (bitmap == null) {
                Toast.makeText(this, "Wallpaper not set", Toast.LENGTH_LONG).show();
                return;
            }
            wallpaperManager.setBitmap(bitmap);

            wallpaperManager.suggestDesiredDimensions(width / 2, height / 2);
            Toast.makeText(this, "Wallpaper Set", Toast.LENGTH_LONG).show();
        } catch (IOException e) {

            e.printStackTrace();
        }

    }

    @Override
    public void onDeleteClick(final int position) {
        // Asks for confirmation first; YES deletes the file if present, removes the entry at
        // position from the shared list and refreshes the whole grid.
        AlertDialog.Builder builder = new AlertDialog.Builder(MyCreationActivity.this);
        builder.setTitle("Confirm Delete...");
        builder.setMessage("Are you sure you want delete this?");
        builder.setIcon(R.drawable.delete);
        builder.setPositiveButton("YES", new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int which) {
                // position is captured when the dialog is built, so it must still point to the same
                // entry when YES is pressed.
                File file = new File(imagePaths.get(position));
                if (file.exists()) {
                    file.delete();
                }
                // The entry is removed even when the file did not exist, so the grid never keeps
                // an entry for a missing file.
                imagePaths.remove(position);
                adapter.notifyDataSetChanged();
                // A toast reports the list is empty once the last image is removed.
                if (imagePaths.size()==0){
                    Toast.makeText(MyCreationActivity.this,"No Image Found..",Toast.LENGTH_SHORT).show();
                }
            }
        });

        builder.setNegativeButton("NO", new MyCreationActivity.DialogCancelListener());

        builder.show();
    }

    /**
     * Closes this screen when the back image is tapped.
     */
    final class BackClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            MyCreationActivity.this.finish();
        }
    }

    /**
     * Handles NO; cancel dismisses the dialog without touching the list or the file.
     */
    final class DialogCancelListener implements DialogInterface.OnClickListener {
        @Override
        public final void onClick(DialogInterface dialogInterface, int which) {
            dialogInterface.cancel();
        }
    }
}
