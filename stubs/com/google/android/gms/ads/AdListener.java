/*
 * Stand-in for the AdMob ad listener: only the callbacks that the app overrides. There is no ad
 * server here, so a load only ever ends in onAdFailedToLoad.
 */
package com.google.android.gms.ads;

public abstract class AdListener {

    /** Called when an ad is closed. */
    public void onAdClosed() {
    }

    /** Called when a load fails. */
    public void onAdFailedToLoad(int errorCode) {
    }

    /** Called when the user leaves the app through an ad. */
    public void onAdLeftApplication() {
    }

    /** Called when an ad opens. */
    public void onAdOpened() {
    }
}
