// Stand-in for the Google Mobile Ads SDK so that this library builds and runs here; it is not that SDK.
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnPaidEventListener;

import standin.StandIn;

public class InterstitialAd {
    private OnPaidEventListener mOnPaidEventListener;
    private FullScreenContentCallback mCallback;

    /**
     * Ignores adUnitId and request, which the SDK loads by; fills whenever connected.
     */
    public static void load(Context context, String adUnitId, AdRequest request, final InterstitialAdLoadCallback callback) {
        StandIn.load(context, () -> callback.onAdLoaded(new InterstitialAd()),
                () -> callback.onAdFailedToLoad(new LoadAdError(AdRequest.ERROR_CODE_NETWORK_ERROR)));
    }

    /** Kept, and never called: the stand-in pays nothing. */
    public void setOnPaidEventListener(OnPaidEventListener listener) {
        mOnPaidEventListener = listener;
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        mCallback = callback;
    }

    public void show(Activity activity) {
        StandIn.showFullScreen(activity, () -> {
            if (mCallback != null) mCallback.onAdShowedFullScreenContent();
        }, null, () -> {
            if (mCallback != null) mCallback.onAdDismissedFullScreenContent();
        });
    }
}
