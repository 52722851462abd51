// Stand-in for the interstitial ad SDK: ad services are not rebuilt. Loading fetches nothing and
// makes it loaded at once; showing opens and closes it at once, and tells the listener each step.
// Each step is logged under "InterstitialAd", the only trace of the ad.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

public class InterstitialAd {
    private static final String TAG = "InterstitialAd";
    private AdListener adListener = new AdListener() {
    };
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener listener) {
        adListener = listener;
    }

    public void loadAd(AdRequest request) {
        loaded = true;
        Log.i(TAG, "loaded");
        adListener.onAdLoaded();
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        loaded = false;
        Log.i(TAG, "shown");
        adListener.onAdOpened();
        adListener.onAdClosed();
    }
}
