// Stand-in for the Google Mobile Ads SDK's InterstitialAd: no network; showing it logs a line,
// once, as a real ad shows only once.
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.google.android.gms.ads.AdRequest;

public class InterstitialAd {
    private boolean shown;

    public static void load(Context context, String adUnitId, AdRequest adRequest,
                            InterstitialAdLoadCallback callback) {
        callback.onAdLoaded(new InterstitialAd());
    }

    public void show(Activity activity) {
        if (!shown) {
            Log.i("InterstitialAd", "Interstitial ad shown");
        }
        shown = true;
    }
}
