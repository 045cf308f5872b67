/*
 * Plain stand-in for the Facebook Audience Network SDK's ad type (see InterstitialAd).
 */
package com.facebook.ads;

public interface Ad {
}
