/*
 * Runs the app's home screen, whose buttons lead to frame selection, saved creations, sharing,
 * store rating and the privacy page, while ads are loaded and shown around them. onCreate prepares
 * an AdMob interstitial that reloads itself after each close and is shown when Start is tapped.
 * With a network it also requests a Facebook native ad and fills a promo card from
 * StartActivity.adAppList; without one it shows the static banner. The int extra "from" decides
 * whether a Facebook interstitial is loaded behind a progress overlay at launch, and onDestroy
 * releases the Facebook ads.
 */
package com.dalsatra.gardenphotoframe.SplashExit.Activity;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.dalsatra.gardenphotoframe.R;
import com.dalsatra.gardenphotoframe.SplashExit.utils.AppInfo;
import com.dalsatra.gardenphotoframe.SplashExit.utils.RemoteConfig;
import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;

import java.util.ArrayList;
import java.util.List;

public class MainsplshActivity extends AppCompatActivity {

    private static int requestCode = 110;
    /**
     * adLayout is the promo card and bannerLayout the fallback banner. Both network passes in
     * onCreate and the native ad callback switch these against nativeAdContainer, and later writes
     * win, so the order of those blocks matters.
     */
    LinearLayout adLayout, bannerLayout;
    LinearLayout nativeAdContainer;
    NativeAd nativeAd;
    RelativeLayout nativeAdView;
    InterstitialAd interstitialAd;
    RelativeLayout adProgressLayout;
    ImageView moreButton, shareButton, privacyButton, startButton;
    private com.google.android.gms.ads.InterstitialAd googleInterstitial;
    private RatingBar ratingBar;
    private ImageView bannerImage, appIconView;
    private TextView appNameText, callToInstallText;
    private LottieAnimationView rateAnimation;
    String logTag;
    private RemoteConfig configHelper;
    /**
     * Set by the first back press when there is neither exit config nor network. A Handler clears
     * it after 2000 ms, so only a second press within that window exits.
     */
    boolean backPressedOnce=false;


    /**
     * Requests a fresh AdMob interstitial; it is called at start-up and again from the listener's
     * onAdClosed, so the next ad is reloaded once the previous one is used.
     */
    final void loadInterstitial() {
        googleInterstitial.loadAd(new AdRequest.Builder().build());
    }


    /**
     * True only when an active network exists and is connected or connecting; with no active
     * network, getActiveNetworkInfo gives null and the result is false. The check runs at each
     * decision point, so views set earlier do not follow a later change in connectivity.
     */
    public final boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
    }

    @Override
    public void onBackPressed() {
        // Either a non-empty exit_json remote value or a live network sends the user to
        // BackActivity instead of leaving. The finish call removes this screen from the back
        // stack.
        if (!TextUtils.isEmpty(RemoteConfig.getValue("exit_json")) || isNetworkAvailable()) {
            startActivity(new Intent(this, BackActivity.class));
            finish();
        } else {
            if (backPressedOnce) {

                super.onBackPressed();
            }else {
                backPressedOnce=true;
                Toast.makeText(this, "Please click BACK again to exit", Toast.LENGTH_SHORT).show();
                // Example: presses at 0 ms and 1500 ms exit the app, but presses at 0 ms and 2500
                // ms show the toast twice, because the flag was reset at 2000 ms.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        backPressedOnce=false;
                    }
                }, 2000);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mainsplash);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // The AdMob interstitial is built and its listener attached before the first
        // loadInterstitial call, so the reload chain in onAdClosed is in place before any ad can
        // be shown.
        googleInterstitial = new com.google.android.gms.ads.InterstitialAd(this);
        googleInterstitial.setAdUnitId(getString(R.string.interstitial_full_screen));
        googleInterstitial.setAdListener(new AdListener() {

            @Override
            public final void onAdClosed() {
                loadInterstitial();
            }

            @Override
            public final void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
                // A failed load is only logged and not retried here, so isLoaded stays false and
                // Start goes on without an ad.
                Log.i(logTag, "error testing" + errorCode);
            }

            @Override
            public final void onAdLeftApplication() {
            }

            @Override
            public final void onAdOpened() {
            }

        });


        loadInterstitial();

        configHelper = RemoteConfig.getInstance(this);

        adLayout = (LinearLayout) findViewById(R.id.llAd);
        bannerLayout = (LinearLayout) findViewById(R.id.banner_layout);


        startButton = (ImageView) findViewById(R.id.start);
        moreButton = (ImageView) findViewById(R.id.more);
        shareButton = (ImageView) findViewById(R.id.share);
        rateAnimation = (LottieAnimationView) findViewById(R.id.rate);
        privacyButton = (ImageView) findViewById(R.id.privacy);


        startButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The frame screen starts first and the interstitial, if it is loaded, is shown over
                // it. Without a loaded ad, navigation goes on with no ad.
                startActivity(new Intent(MainsplshActivity.this, SelectFrameActivity.class));

                if (googleInterstitial != null && googleInterstitial.isLoaded()) {
                    googleInterstitial.show();

                }

            }
        });

        nativeAdContainer = (LinearLayout) findViewById(R.id.native_ad_container);

        // First network pass: the banner is hidden and the native container shown while the
        // Facebook native ad loads. The second pass below runs right after this one and changes
        // bannerLayout again.
        if (isNetworkAvailable()) {

            bannerLayout.setVisibility(View.INVISIBLE);
            nativeAdContainer.setVisibility(View.VISIBLE);

            nativeAd = new NativeAd(this, getString(R.string.native_fb));

            nativeAd.setAdListener(new NativeAdListener() {
                @Override
                public void onError(Ad ad, AdError error) {
                    // Ad error callback
                    Log.e(logTag, "Fail" + error.getErrorMessage());
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    if (nativeAd == null || nativeAd != ad) {
                        // Only the current native ad is shown
                        return;
                    }
                    // Once the native ad arrives, the promo card and the banner are both hidden,
                    // overriding what the second network pass decided, so the native ad takes over
                    // the screen's ad area.
                    adLayout.setVisibility(View.GONE);
                    bannerLayout.setVisibility(View.GONE);
                    // Unregister last ad
                    nativeAd.unregisterView();
                    nativeAdContainer = findViewById(R.id.native_ad_container);

                    // Add the Ad view into the ad container.
                    LayoutInflater inflater = LayoutInflater.from(MainsplshActivity.this);
                    // Inflate the Ad view.
                    nativeAdView = (RelativeLayout) inflater.inflate(R.layout.ad_unit_native, nativeAdContainer, false);
                    // The ad view is inflated with attachToRoot false and then added explicitly,
                    // so the cast to RelativeLayout applies to the ad layout's own root and not to
                    // the container.
                    nativeAdContainer.addView(nativeAdView);


                    // Add the AdOptionsView
                    LinearLayout adChoicesContainer = findViewById(R.id.ad_choices_container);
                    // The AdChoices view goes in at index 0 of ad_choices_container, which is
                    // looked up only after the ad view has been added, so it sits before any other
                    // children there.
                    AdChoicesView adChoicesView = new AdChoicesView(MainsplshActivity.this, nativeAd, true);
                    adChoicesContainer.addView(adChoicesView, 0);

                    // Create native UI using the ad metadata.
                    AdIconView nativeAdIcon = nativeAdView.findViewById(R.id.native_ad_icon);
                    TextView nativeAdTitle = nativeAdView.findViewById(R.id.native_ad_title);
                    MediaView nativeAdMedia = nativeAdView.findViewById(R.id.native_ad_media);
                    TextView nativeAdSocialContext = nativeAdView.findViewById(R.id.native_ad_social_context);
                    TextView nativeAdBody = nativeAdView.findViewById(R.id.native_ad_body);
                    TextView sponsoredLabel = nativeAdView.findViewById(R.id.native_ad_sponsored_label);
                    Button nativeAdCallToAction = nativeAdView.findViewById(R.id.native_ad_call_to_action);

                    // Set the Text.
                    nativeAdTitle.setText(nativeAd.getAdvertiserName());
                    nativeAdBody.setText(nativeAd.getAdBodyText());
                    nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
                    // When the ad has no call to action, the button is made INVISIBLE rather than
                    // GONE, so the card keeps its size; its text is set either way.
                    nativeAdCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
                    nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
                    sponsoredLabel.setText(nativeAd.getSponsoredTranslation());

                    // Create a list of clickable views
                    List<View> clickableViews = new ArrayList<>();
                    // Only the title and the call-to-action button are clickable; the body, the
                    // social context and the sponsored label are left out of the list.
                    clickableViews.add(nativeAdTitle);
                    clickableViews.add(nativeAdCallToAction);

                    // Register the Title and CTA button to listen for clicks.
                    nativeAd.registerViewForInteraction(nativeAdView, nativeAdMedia, nativeAdIcon, clickableViews);
                }

                @Override
                public void onAdClicked(Ad ad) {
                    // Ad clicked callback
                    Log.d(logTag, "Native ad clicked!");
                }

                @Override
                public void onLoggingImpression(Ad ad) {
                    // Ad impression logged callback
                    Log.d(logTag, "Native ad impression logged!");
                }

                @Override
                public void onMediaDownloaded(Ad ad) {
                    // Native ad finished downloading all assets
                    Log.e(logTag, "Native ad finished downloading all assets.");
                }
            });

            // initiate a request to load an ad
            nativeAd.loadAd();

        } else {
            bannerLayout.setVisibility(View.VISIBLE);
            nativeAdContainer.setVisibility(View.GONE);
        }

        // Second network pass: it hides the banner and shows the promo card, then falls back to
        // the banner when StartActivity.adAppList is empty. Example with a network and an empty
        // list: the banner stays visible until the native ad loads and hides it.
        if (isNetworkAvailable()) {
            bannerLayout.setVisibility(View.GONE);
            adLayout.setVisibility(View.VISIBLE);


            appIconView = (ImageView) findViewById(R.id.ad_app_icon);
            ratingBar = (RatingBar) findViewById(R.id.ad_stars);
            bannerImage = (ImageView) findViewById(R.id.ad_banner);
            callToInstallText = (TextView) findViewById(R.id.ad_call_to_install);
            appNameText = (TextView) findViewById(R.id.ad_appname);


            if (StartActivity.adAppList.isEmpty()) {
                adLayout.setVisibility(View.GONE);
                bannerLayout.setVisibility(View.VISIBLE);
            } else {

                // Only the first entry of StartActivity.adAppList is used. The launcher icon
                // serves as a placeholder while the entry's icon URL loads, and the rating is a
                // fixed 4.0 stars.
                Glide.with(this).load(StartActivity.adAppList.get(0).iconUrl).apply(new RequestOptions().placeholder(R.mipmap.ic_launcher)).into(appIconView);
                Glide.with(this).load(StartActivity.adAppList.get(0).bannerUrl).into(bannerImage);

                appNameText.setText(StartActivity.adAppList.get(0).appName);
                ratingBar.setRating(4.0f);


                callToInstallText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Opens the entry's appLink with ACTION_VIEW. When no app can handle the
                        // Uri, the ActivityNotFoundException is caught and a toast is shown
                        // instead.
                        Uri uri = Uri.parse(StartActivity.adAppList.get(0).appLink);
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        try {
                            startActivity(intent);
                        } catch (ActivityNotFoundException e) {
                            Toast.makeText(MainsplshActivity.this, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
                        }
                    }
                });
            }
        } else {
            bannerLayout.setVisibility(View.VISIBLE);
            adLayout.setVisibility(View.GONE);

        }


        moreButton.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                startActivity(new Intent(MainsplshActivity.this, MyCreationActivity.class));
            }
        });

        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("image/*");
                shareIntent.putExtra(Intent.EXTRA_TEXT, AppInfo.shareText);

                // Each share writes the banner drawable into the MediaStore to get a content Uri,
                // so every tap adds one more image to the gallery. When the insert fails, the text
                // is shared alone.
                Bitmap icon = BitmapFactory.decodeResource(getResources(), R.drawable.banner);
                String path = MediaStore.Images.Media.insertImage(
                        getContentResolver(), icon, null, null);
                if (path != null) {
                    Uri imageUri = Uri.parse(path);
                    shareIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
                }
                startActivity(Intent.createChooser(shareIntent, "Share Image using"));
            }
        });

        rateAnimation.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {

                if (isNetworkAvailable()) {
                    // The market-scheme Uri points at this app's own package. It is tried only
                    // when a network is available, and a device with no handler for it gets the
                    // toast instead.
                    Intent viewIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName()));
                    try {
                        startActivity(viewIntent);
                    } catch (ActivityNotFoundException e) {
                        Toast.makeText(MainsplshActivity.this, "You don't have Google Play installed", Toast.LENGTH_LONG).show();

                    }
                } else Toast.makeText(MainsplshActivity.this, "Check Your Internet Connection", Toast.LENGTH_SHORT).show();

            }
        });

        privacyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getApplicationContext(), WebActivity.class));
            }
        });

        adProgressLayout = (RelativeLayout) findViewById(R.id.ll_Ad_Progress);

        // The "from" extra chooses the launch path: 100 shows the progress overlay and loads a
        // Facebook interstitial, 200 hides the overlay, and any other value leaves the overlay as
        // the layout sets it. The launching Intent must carry extras, since getExtras is read
        // without a null check.
        int from = getIntent().getExtras().getInt("from");

        if (from == 100) {
            adProgressLayout.setVisibility(View.VISIBLE);

            // The overlay is hidden after 5000 ms whatever happens to the ad, so a slow load holds
            // it up no longer than that; a load or an error can hide it sooner.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    adProgressLayout.setVisibility(View.GONE);
                }
            }, 5000);

            interstitialAd = new InterstitialAd(this, getString(R.string.fb_interstitial));
            interstitialAd.setAdListener(new InterstitialAdListener() {
                @Override
                public void onInterstitialDisplayed(Ad ad) {
                    // Interstitial displayed callback
                }

                @Override
                public void onInterstitialDismissed(Ad ad) {
                    // Interstitial dismissed callback
                }

                @Override
                public void onError(Ad ad, AdError adError) {
                    // Ad error callback
                    Log.i("hr", "onError:n " + adError.getErrorCode() + " " + adError.getErrorMessage());

                    // After a failed load the overlay stays up for another 2000 ms before it is
                    // hidden, unless the 5000 ms timer has hidden it first.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            adProgressLayout.setVisibility(View.GONE);
                        }
                    }, 2000);

                }

                @Override
                public void onAdLoaded(Ad ad) {
                    // Interstitial ad is loaded and ready to be displayed while this screen is open
                    if (interstitialAd == null || !interstitialAd.isAdLoaded() || isFinishing()) {
                        return;
                    }
                    // The overlay is hidden just before show, so it is not left on screen once the
                    // ad closes.
                    adProgressLayout.setVisibility(View.GONE);

                    interstitialAd.show();
                }

                @Override
                public void onAdClicked(Ad ad) {
                    // Ad clicked callback
                }

                @Override
                public void onLoggingImpression(Ad ad) {
                    // Ad impression logged callback
                }
            });

            interstitialAd.loadAd();

        } else if (from == 200) {
            adProgressLayout.setVisibility(View.GONE);

        }
    }

    @Override
    protected void onDestroy() {
        // Both Facebook ads are destroyed before super.onDestroy. Each one is null when its branch
        // of onCreate did not run, for example nativeAd when there was no network, or
        // interstitialAd when "from" was not 100.
        if (nativeAd != null) {
            nativeAd.destroy();
        }
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
        super.onDestroy();
    }
}
