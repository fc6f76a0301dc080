/*
 * Stand-in for the ad service's SDK (com.facebook.ads), which is not rebuilt here: no ad ever
 * loads, so every action the app gates on an ad runs at once.
 */
package com.facebook.ads;

public interface AdListener {
    void onError(Ad ad, AdError adError);

    void onAdLoaded(Ad ad);

    void onAdClicked(Ad ad);

    void onLoggingImpression(Ad ad);
}
