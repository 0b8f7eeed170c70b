/*
 * Shows the finished edited image with a bounce animation and offers ways to share it, alongside
 * several ad surfaces. Back, home and four share icons all go through one click handler, which
 * sends the file at AppInfo.savedImagePath as a FileProvider content URI in an ACTION_SEND intent.
 * In onCreate, network availability decides whether a native ad and a cross-promotion card drawn
 * from StartActivity.appList are shown, or the fallback banner layout is shown instead. An
 * interstitial is requested on every visit, with a progress overlay that is hidden when the ad
 * loads, or five seconds after onCreate at the latest. Ad objects are released in onDestroy.
 */
package com.dalsatra.gardenphotoframe.SplashExit.Activity;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.dalsatra.gardenphotoframe.R;
import com.dalsatra.gardenphotoframe.SplashExit.utils.AppInfo;
import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class ShareActivity extends AppCompatActivity implements View.OnClickListener {
    String logTag;
    private TextView adAppName;
    RelativeLayout nativeAdUnit;
    /**
     * bannerLayout is the fallback shown when there is no connection or no cross-promotion entry,
     * and it is hidden once a native ad fills.
     */
    LinearLayout nativeAdContainer, adLayout, bannerLayout;
    private ImageView adAppIcon, adBanner, backButton, homeButton, finalImage, whatsappButton, instagramButton,
            facebookButton, shareMoreButton;
    private RatingBar adStars;
    private Animation bounceAnimation;
    private TextView adCallToInstall;
    private boolean loaded = false;
    private Uri shareUri;
    NativeAd nativeAd;
    InterstitialAd interstitialAd;
    RelativeLayout progressLayout;

    /**
     * Returns false when there is no active network. It is called once per ad section in onCreate,
     * so the two checks can disagree if connectivity changes between them.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = cm.getActiveNetworkInfo();
        return (activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting());

    }


    @Override
    public void onBackPressed() {
        // Closes only this screen, whereas the home button clears the whole task.
        finish();
    }


    @Override
    public void onClick(View view) {
        // The intent is built before the switch so that the three single-app cases only add a
        // package and a stream. For back and home it is simply discarded.
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("image/*");
        shareIntent.putExtra(Intent.EXTRA_TEXT, AppInfo.shareText + " Created By : " + AppInfo.creatorName);
        switch (view.getId()) {
            case R.id.ic_back:
                finish();
                return;


            case R.id.home:
                Intent homeIntent = new Intent(this, MainsplshActivity.class);
                // NEW_TASK with CLEAR_TASK drops every activity in the current task, so the
                // started screen becomes the only one. It receives ToHome=true and from=200 as
                // extras.
                homeIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                homeIntent.putExtra("ToHome", true);
                homeIntent.putExtra("from", 200);
                startActivity(homeIntent);
                finish();
                break;

            case R.id.iv_whatsapp:
                // Setting the package limits the share to that one app. If the app is absent,
                // startActivity throws and the toast is shown instead. Any exception from
                // getUriForFile lands in the same catch.
                try {
                    shareIntent.setPackage("com.whatsapp");
                    // The authority string must match a provider declared in the manifest, or
                    // getUriForFile throws IllegalArgumentException.
                    shareIntent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(this, "com.dalsatra.gardenphotoframe.provider", new File(AppInfo.savedImagePath)));
                    startActivity(shareIntent);
                } catch (Exception e) {
                    Toast.makeText(this, "WhatsApp doesn't installed", Toast.LENGTH_LONG).show();
                }
                break;

            case R.id.iv_instagram:
                try {
                    shareIntent.setPackage("com.instagram.android");
                    shareIntent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(this, "com.dalsatra.gardenphotoframe.provider", new File(AppInfo.savedImagePath)));
                    startActivity(shareIntent);
                } catch (Exception e) {
                    Toast.makeText(this, "Instagram doesn't installed", Toast.LENGTH_LONG).show();
                }
                break;

            case R.id.iv_facebook:
                try {
                    shareIntent.setPackage("com.facebook.katana");
                    shareIntent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(this, "com.dalsatra.gardenphotoframe.provider", new File(AppInfo.savedImagePath)));
                    startActivity(shareIntent);
                } catch (Exception e) {
                    Toast.makeText(this, "Facebook doesn't installed", Toast.LENGTH_LONG).show();
                }
                break;

            case R.id.iv_Share_More:
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("image/*");
                intent.putExtra(Intent.EXTRA_TEXT, AppInfo.shareText + " Create By : " + AppInfo.creatorName);
                // The URI is kept in a field here, and only this case writes it.
                shareUri = FileProvider.getUriForFile(this, "com.dalsatra.gardenphotoframe.provider", new File(AppInfo.savedImagePath));
                intent.putExtra(Intent.EXTRA_STREAM, shareUri);
                startActivity(Intent.createChooser(intent, "Share Image using"));
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share1);

        adLayout = (LinearLayout) findViewById(R.id.llAd);
        bannerLayout = (LinearLayout) findViewById(R.id.banner_layout);
        backButton = (ImageView) findViewById(R.id.ic_back);
        backButton.setOnClickListener(this);
        finalImage = (ImageView) findViewById(R.id.finalimg);

        bounceAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.bounce);
        finalImage.startAnimation(bounceAnimation);
        // resultBitmap is a static field read from the editor screen. If it is null, the view is
        // left without an image.
        finalImage.setImageBitmap(ImageEditActivity.resultBitmap);
        homeButton = (ImageView) findViewById(R.id.home);
        homeButton.setOnClickListener(this);
        whatsappButton = (ImageView) findViewById(R.id.iv_whatsapp);
        whatsappButton.setOnClickListener(this);
        instagramButton = (ImageView) findViewById(R.id.iv_instagram);
        instagramButton.setOnClickListener(this);
        facebookButton = (ImageView) findViewById(R.id.iv_facebook);
        facebookButton.setOnClickListener(this);
        shareMoreButton = (ImageView) findViewById(R.id.iv_Share_More);
        shareMoreButton.setOnClickListener(this);


        //native

        nativeAdContainer = (LinearLayout) findViewById(R.id.native_ad_container);
        // When online, the native ad container is shown at once and the banner is made invisible
        // but still takes its space until the native ad either loads or not.
        if (isNetworkAvailable()) {
            bannerLayout.setVisibility(View.INVISIBLE);
            nativeAdContainer.setVisibility(View.VISIBLE);
            nativeAd = new NativeAd(ShareActivity.this, getString(R.string.native_fb));
            nativeAd.setAdListener(new NativeAdListener() {
                @Override
                public void onMediaDownloaded(Ad ad) {
                    Log.e(logTag, "Native ad finished downloading all assets.");
                }

                @Override
                public void onError(Ad ad, AdError error) {
                    Log.e(logTag, "Fail" + error.getErrorMessage());

                }

                @Override
                public void onAdLoaded(Ad ad) {
                    // Ignores callbacks for any ad other than the one currently held in the field.
                    if(nativeAd == null || nativeAd != ad){
                        return;
                    }
                    // Once the native ad fills, both the cross-promotion card and the fallback
                    // banner are hidden, so the native ad is the only ad surface left.
                    adLayout.setVisibility(View.GONE);
                    bannerLayout.setVisibility(View.GONE);
                    // Clears any earlier registration before the new unit is registered at the end
                    // of this callback.
                    nativeAd.unregisterView();
                    nativeAdContainer = (LinearLayout) findViewById(R.id.native_ad_container);
                    LayoutInflater inflater = LayoutInflater.from(ShareActivity.this);
                    // Inflated with attachToRoot false so that the container's layout params
                    // apply, then added explicitly on the next line.
                    nativeAdUnit = (RelativeLayout) inflater.inflate(R.layout.ad_unit_native, nativeAdContainer, false);
                    nativeAdContainer.addView(nativeAdUnit);

                    LinearLayout adChoicesContainer = findViewById(R.id.ad_choices_container);
                    AdChoicesView adChoicesView = new AdChoicesView(ShareActivity.this, nativeAd, true);
                    // Index 0 puts the AdChoices icon first in its container.
                    adChoicesContainer.addView(adChoicesView, 0);

                    AdIconView nativeAdIcon = nativeAdUnit.findViewById(R.id.native_ad_icon);
                    TextView nativeAdTitle = nativeAdUnit.findViewById(R.id.native_ad_title);
                    MediaView nativeAdMedia = nativeAdUnit.findViewById(R.id.native_ad_media);
                    TextView nativeAdSocialContext = nativeAdUnit.findViewById(R.id.native_ad_social_context);
                    TextView nativeAdBody = nativeAdUnit.findViewById(R.id.native_ad_body);
                    TextView sponsoredLabel = nativeAdUnit.findViewById(R.id.native_ad_sponsored_label);
                    Button nativeAdCallToAction = nativeAdUnit.findViewById(R.id.native_ad_call_to_action);

                    nativeAdTitle.setText(nativeAd.getAdvertiserName());
                    nativeAdBody.setText(nativeAd.getAdBodyText());
                    nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
                    // INVISIBLE rather than GONE keeps the button's space, so the layout does not
                    // shift when there is no call to action.
                    nativeAdCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
                    nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
                    sponsoredLabel.setText(nativeAd.getSponsoredTranslation());

                    // Only the title and call-to-action respond to clicks. The media and icon
                    // views are passed separately to registerViewForInteraction.
                    List<View> clickableViews = new ArrayList<>();
                    clickableViews.add(nativeAdTitle);
                    clickableViews.add(nativeAdCallToAction);

                    nativeAd.registerViewForInteraction(
                            nativeAdUnit,
                            nativeAdMedia,
                            nativeAdIcon,
                            clickableViews);

                }

                @Override
                public void onAdClicked(Ad ad) {
                    Log.d(logTag, "Native ad clicked!");
                }

                @Override
                public void onLoggingImpression(Ad ad) {
                    Log.d(logTag, "Native ad impression logged!");
                }
            });
            // Loading is asynchronous, so onAdLoaded may run after the banner section below has
            // already set these same visibilities.
            nativeAd.loadAd();

        } else
        {
            // Offline: the fallback banner is shown and the native container no longer takes any
            // space.
            bannerLayout.setVisibility(View.VISIBLE);
            nativeAdContainer.setVisibility(View.GONE);
        }

        //banner

        if (!isNetworkAvailable()) {
            // A second connectivity check controls the cross-promotion card. Offline, only the
            // fallback banner remains.
            bannerLayout.setVisibility(View.VISIBLE);
            adLayout.setVisibility(View.GONE);
        } else {
            // Online, the banner that the native branch left INVISIBLE is collapsed to GONE here.
            bannerLayout.setVisibility(View.GONE);
            adLayout.setVisibility(View.VISIBLE);
            adAppIcon = (ImageView) findViewById(R.id.ad_app_icon);
            adStars = (RatingBar) findViewById(R.id.ad_stars);
            adBanner = (ImageView) findViewById(R.id.ad_banner);
            adCallToInstall = (TextView) findViewById(R.id.ad_call_to_install);
            adAppName = (TextView) findViewById(R.id.ad_appname);
            Random randomGenerator = new Random();

            if (!StartActivity.appList.isEmpty()) {
                // Any entry of the list may be shown.
                final int index = randomGenerator.nextInt(StartActivity.appList.size());
                // The index is fixed once and captured by the click listener below, so the link
                // opened matches the icon, banner and name shown. For a list of three apps,
                // nextInt(3) returns 0, 1 or 2.
                Glide.with(this).load(StartActivity.appList.get(index).iconUrl).apply(new RequestOptions().placeholder(R.mipmap.ic_launcher)).into(adAppIcon);
                Glide.with(this).load(StartActivity.appList.get(index).bannerUrl).into(adBanner);
                adAppName.setText(StartActivity.appList.get(index).appName);
                // Every entry shows the same fixed rating of 4.
                adStars.setRating(4);
                adCallToInstall.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens the entry's appLink with ACTION_VIEW. If no activity can handle
                        // it, a toast is shown instead of a crash.
                        Uri uri = Uri.parse(StartActivity.appList.get(index).appLink);
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        try {
                            startActivity(intent);
                        } catch (ActivityNotFoundException anfe) {
                            Toast.makeText(ShareActivity.this, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
                        }
                    }
                });
            } else {
                // With an empty list the card is hidden and the fallback banner takes its place.
                adLayout.setVisibility(View.GONE);
                bannerLayout.setVisibility(View.VISIBLE);
            }
        }

        //interstitial
        progressLayout = findViewById(R.id.ll_Ad_Progress);
        // The overlay covers the screen while the interstitial loads. This timer hides it 5000 ms
        // after onCreate whatever the ad does.
        progressLayout.setVisibility(View.VISIBLE);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                progressLayout.setVisibility(View.GONE);
            }
        }, 5000);

        interstitialAd = new InterstitialAd(ShareActivity.this, getString(R.string.fb_interstitial));
        interstitialAd.setAdListener(new InterstitialAdListener()
        {

            @Override
            public void onInterstitialDisplayed(Ad ad) {

            }

            @Override
            public void onInterstitialDismissed(Ad ad) {

            }

            @Override
            public void onError(Ad ad, AdError adError) {

                // The error code and message go to the log.
                Log.i("hr", "onError:n " + adError.getErrorCode()
                        + " "
                        + adError.getErrorMessage());

                // On a failed load the overlay is hidden 2000 ms after the error. For example, an
                // error at 1 s hides it at 3 s, before the 5 s timer fires.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        progressLayout.setVisibility(View.GONE);
                    }
                }, 2000);

            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Shows the interstitial only when the load has actually completed and this screen
                // is still open, so show() is never called on an ad that is not ready.
                if (interstitialAd == null || !interstitialAd.isAdLoaded() || isFinishing()) {
                    return;
                }

                // The overlay is hidden before show(), so it is already gone when the interstitial
                // is dismissed.
                progressLayout.setVisibility(View.GONE);
                interstitialAd.show();
            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        });


        // The result arrives through the listener above, and a successful load shows the ad
        // immediately.
        interstitialAd.loadAd();

    }

    @Override
    protected void onDestroy() {
        // nativeAd stays null when onCreate found no network, hence the check. interstitialAd is
        // created on every onCreate path.
        if (nativeAd != null) {
            nativeAd.destroy();
        }
        interstitialAd.destroy();
        super.onDestroy();
    }

}
