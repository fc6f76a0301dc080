/*
 * Stand-in for the ad service's SDK (com.facebook.ads), which is not rebuilt here: no ad ever
 * loads, so every action the app gates on an ad runs at once.
 */
package com.facebook.ads;

import android.content.Context;
import android.view.View;

/**
 * Here loadAd does nothing and setAdListener keeps nothing, so no listener callback ever fires.
 */
public class AdView extends View implements Ad {
    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
    }

    public void loadAd() {
    }

    public void setAdListener(AdListener adListener) {
    }
}
