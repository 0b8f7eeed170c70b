/*
 * Shows ten frame drawables in a horizontal list; a tap stores the frame's resource ID in the
 * static selectedFrameId and opens ImageEditActivity with an Intent that carries no extras, so the
 * choice travels only through that field. An interstitial is requested at start, shown after a tap
 * only if already loaded, and requested again each time it closes so one is ready for the next
 * tap.
 */
package com.dalsatra.gardenphotoframe.SplashExit.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;

import adapter.FrameAdapter;

import com.dalsatra.gardenphotoframe.R;
import com.dalsatra.gardenphotoframe.SplashExit.utils.HorizontalListView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;

public class SelectFrameActivity extends AppCompatActivity {

    /**
     * Drawable ID of the last tapped frame, 0 until one is picked; static so it stays set after
     * this activity finishes.
     */
    public static int selectedFrameId = 0;
    HorizontalListView frameList;
    private ArrayList<Integer> frameIds = new ArrayList<>();
    private InterstitialAd interstitialAd;
    private static int columnCount = 1;
    private static int rowCount = 1;


    /**
     * Builds a new request on each call; called once in onCreate and again after each close.
     */
    final void loadInterstitialAd() {
        interstitialAd.loadAd(new AdRequest.Builder().build());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_frame);
        this.frameList=(HorizontalListView)findViewById(R.id.grid_Frame);
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.interstitial_full_screen));
        interstitialAd.setAdListener(new AdListener(){
            @Override
            public final void onAdClosed() {
                // Reloading on close replaces each shown ad with a new one.
                SelectFrameActivity.this.loadInterstitialAd();
            }

            @Override
            public final void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
            }

            @Override
            public final void onAdLeftApplication() {
            }

            @Override
            public final void onAdOpened() {
            }

        });
        loadInterstitialAd();
        // Add order fixes positions: position 0 is frame1 and position 9 is frame10, and
        // onItemClick maps a tapped position back through this list.
        this.frameIds = new ArrayList<>();
        this.frameIds.add(R.drawable.frame1);
        this.frameIds.add(R.drawable.frame2);
        this.frameIds.add(R.drawable.frame3);
        this.frameIds.add(R.drawable.frame4);
        this.frameIds.add(R.drawable.frame5);
        this.frameIds.add(R.drawable.frame6);
        this.frameIds.add(R.drawable.frame7);
        this.frameIds.add(R.drawable.frame8);
        this.frameIds.add(R.drawable.frame9);
        this.frameIds.add(R.drawable.frame10);

        frameList.setAdapter(new FrameAdapter(this, this.frameIds));
        frameList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapter, View v, int position, long id) {
                selectedFrameId = frameIds.get(position);
                Intent showActivity = new Intent(SelectFrameActivity.this, ImageEditActivity.class);
                startActivity(showActivity);
                // The ad is shown after startActivity and only if loaded; otherwise the editor
                // opens with no ad.
                if ((interstitialAd != null) && (interstitialAd.isLoaded()))
                    interstitialAd.show();

            }
        });
    }
    /**
     * Public with a single View parameter, the signature a layout's android:onClick handler needs;
     * it closes this screen.
     */
    public void button(View view) {
        finish();
    }
}
