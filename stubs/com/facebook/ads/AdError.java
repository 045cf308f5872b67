/*
 * Plain stand-in for the Facebook Audience Network SDK's error (see InterstitialAd); the stand-in
 * never fails, so nothing makes one.
 */
package com.facebook.ads;

public class AdError {
    private final String errorMessage;

    AdError(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
