// Stand-in for the Google Mobile Ads SDK so that this library builds and runs here; it is not that SDK.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.view.View;

import standin.StandIn;

/**
 * A banner placeholder of its AdSize in one solid colour. After each load result it loads again
 * after the refresh interval, while it is neither paused nor destroyed.
 */
public class AdView extends View {
    /**
     * A fixed interval here, whereas the real refresh rate comes from the ad unit's settings.
     */
    static final long REFRESH_MILLIS = 60000;

    private OnPaidEventListener mOnPaidEventListener;
    private final Handler mHandler = StandIn.mainHandler();
    private final Runnable mRefresh = () -> loadAd(new AdRequest.Builder().build());
    private String mAdUnitId;
    private AdSize mAdSize;
    private AdListener mAdListener;
    private boolean mRequested;
    private boolean mPaused;
    private boolean mDestroyed;

    public AdView(Context context) {
        super(context);
        setBackgroundColor(StandIn.BANNER_COLOUR);
    }

    public void setAdUnitId(String adUnitId) {
        mAdUnitId = adUnitId;
    }

    public String getAdUnitId() {
        return mAdUnitId;
    }

    public void setAdSize(AdSize adSize) {
        mAdSize = adSize;
    }

    public AdSize getAdSize() {
        return mAdSize;
    }

    public void setAdListener(AdListener listener) {
        mAdListener = listener;
    }

    /** Kept, and never called: the stand-in pays nothing. */
    public void setOnPaidEventListener(OnPaidEventListener listener) {
        mOnPaidEventListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (mAdSize == null) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } else {
            setMeasuredDimension(mAdSize.getWidthInPixels(getContext()), mAdSize.getHeightInPixels(getContext()));
        }
    }

    /**
     * Unlike the SDK, this does not throw when the ad size or unit id is unset.
     */
    public void loadAd(AdRequest request) {
        if (mDestroyed) return;
        mRequested = true;
        mHandler.removeCallbacks(mRefresh);
        StandIn.load(getContext(), () -> deliver(true), () -> deliver(false));
    }

    private void deliver(boolean filled) {
        if (mDestroyed) return;
        if (mAdListener != null) {
            if (filled) {
                mAdListener.onAdLoaded();
            } else {
                mAdListener.onAdFailedToLoad(new LoadAdError(AdRequest.ERROR_CODE_NETWORK_ERROR));
            }
        }
        scheduleRefresh();
    }

    private void scheduleRefresh() {
        mHandler.removeCallbacks(mRefresh);
        if (mRequested && !mPaused && !mDestroyed) {
            mHandler.postDelayed(mRefresh, REFRESH_MILLIS);
        }
    }

    public void pause() {
        mPaused = true;
        mHandler.removeCallbacks(mRefresh);
    }

    public void resume() {
        mPaused = false;
        scheduleRefresh();
    }

    public void destroy() {
        mDestroyed = true;
        mHandler.removeCallbacks(mRefresh);
    }
}
