/*
 * Shows a full-screen splash for five seconds while a Google Mobile Ads interstitial loads, then
 * opens StartActivity, shows the interstitial if it has loaded by then, and finishes. The ad is
 * requested on create and again each time it is closed, through loadAdRequest. Pending delayed
 * work is removed in onDestroy.
 */
package com.dalsatra.gardenphotoframe.SplashExit.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.WindowManager;

import com.dalsatra.gardenphotoframe.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class SplashActivity extends AppCompatActivity {
    String logTag;
    private InterstitialAd interstitialAd;
    private final Handler handler = new Handler();
    /**
     * The delay is in milliseconds and is static, so it is shared by every instance.
     */
    private static int splashDelay = 5000; // 5 seconds

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash1);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.interstitial_full_screen));
        interstitialAd.setAdListener(new AdListener() {

            @Override
            public void onAdClosed() {
                // Requests a new ad after each close, so the object is refilled.
                loadAdRequest();
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
                Log.i(logTag, "error testing" + String.valueOf(errorCode));
            }

            @Override
            public void onAdLeftApplication() {
            }

            @Override
            public void onAdOpened() {
            }
        });
        loadAdRequest();

        /* New Handler to start the Menu-Activity * * and close this Splash-Screen after some seconds.*/
        handler.postDelayed(new Runnable() {

            public void run() {

                // StartActivity is started before show(). An ad that has not loaded within the
                // delay is skipped, and the splash finishes either way.
                Intent mainIntent = new Intent(SplashActivity.this, StartActivity.class);
                SplashActivity.this.startActivity(mainIntent);
                if (interstitialAd != null && interstitialAd.isLoaded()) {
                    interstitialAd.show();
                }
                SplashActivity.this.finish();
            }
        }, splashDelay);
    }

    final void loadAdRequest() {
        // Each call sends a fresh, empty AdRequest, and the outcome is reported to the listener
        // set in onCreate.
        interstitialAd.loadAd(new AdRequest.Builder().build());
    }

    @Override
    protected void onDestroy() {
        // A splash left before the delay ends opens nothing.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

}
