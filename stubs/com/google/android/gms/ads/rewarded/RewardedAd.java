// Stand-in for the Google Mobile Ads SDK so that this library builds and runs here; it is not that SDK.
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.OnUserEarnedRewardListener;

import standin.StandIn;

public class RewardedAd {
    private OnPaidEventListener mOnPaidEventListener;
    private FullScreenContentCallback mCallback;

    /**
     * Ignores adUnitId and request, which the SDK loads by; fills whenever connected.
     */
    public static void load(Context context, String adUnitId, AdRequest request, final RewardedAdLoadCallback callback) {
        StandIn.load(context, () -> callback.onAdLoaded(new RewardedAd()),
                () -> callback.onAdFailedToLoad(new LoadAdError(AdRequest.ERROR_CODE_NETWORK_ERROR)));
    }

    /** Kept, and never called: the stand-in pays nothing. */
    public void setOnPaidEventListener(OnPaidEventListener listener) {
        mOnPaidEventListener = listener;
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        mCallback = callback;
    }

    /** The video plays REWARD_PLAY_MILLIS; closed before that, it earns nothing. */
    public void show(Activity activity, final OnUserEarnedRewardListener listener) {
        StandIn.showFullScreen(activity, () -> {
            if (mCallback != null) mCallback.onAdShowedFullScreenContent();
        }, () -> listener.onUserEarnedReward(new RewardItem()), () -> {
            if (mCallback != null) mCallback.onAdDismissedFullScreenContent();
        });
    }
}
