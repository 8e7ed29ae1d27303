package com.google.android.gms.ads;

/**
 * Stand-in for the ad service's interstitial ad, which is not rebuilt here: the editor only
 * declares a field of this type.
 */
public class InterstitialAd {
}
