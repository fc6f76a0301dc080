/*
 * Stand-in for the ad service's SDK (com.facebook.ads), which is not rebuilt here: no ad ever
 * loads, so every action the app gates on an ad runs at once.
 */
package com.facebook.ads;

import android.content.Context;

/**
 * Here isAdLoaded always returns false, show displays nothing, and the listener is never called.
 */
public class InterstitialAd implements Ad {
    public InterstitialAd(Context context, String placementId) {
    }

    public void loadAd() {
    }

    public boolean isAdLoaded() {
        return false;
    }

    public void show() {
    }

    public void setAdListener(InterstitialAdListener adListener) {
    }
}
