/*
 * Plain stand-in for the AdMob SDK's ad listener (see InterstitialAd): every event does nothing
 * unless overridden.
 */
package com.google.android.gms.ads;

public class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdClosed() {
    }

    public void onAdLeftApplication() {
    }

    public void onAdOpened() {
    }
}
