// Stand-in for the BIGO Ads SDK so that this library builds and runs here; it is not that SDK.
package sg.bigo.ads.api;

import android.content.Context;
import android.os.SystemClock;

import java.util.function.Supplier;

import sg.bigo.ads.BigoAdSdk;
import standin.StandIn;

/** What the stand-in's ads share: delivery, expiry and the interaction listener. */
abstract class StandInAd
{
    static final long EXPIRY_MILLIS = 60 * 60 * 1000;

    private final long mDeliveredAt = SystemClock.uptimeMillis();
    AdInteractionListener mListener;

    /** Fills while the device has a connected network, else reports a network error. */
    static <T> void deliver(final AdLoadListener<T> listener, final Supplier<T> ad)
    {
        StandIn.load(BigoAdSdk.getContext(), () -> listener.onAdLoaded(ad.get()),
                () -> listener.onError(new AdError(AdError.ERROR_CODE_NETWORK_ERROR)));
    }

    public void setAdInteractionListener(AdInteractionListener listener)
    {
        mListener = listener;
    }

    public boolean isExpired()
    {
        return SystemClock.uptimeMillis() - mDeliveredAt >= EXPIRY_MILLIS;
    }

    public void destroy()
    {
        mListener = null;
    }

    /** Opens the full-screen placeholder on the context kept by BigoAdSdk.initialize. */
    void showFullScreen(Runnable onRewarded)
    {
        Context context = BigoAdSdk.getContext();
        StandIn.showFullScreen(context, () ->
        {
            if (mListener != null)
            {
                mListener.onAdImpression();
            }
        }, onRewarded, () ->
        {
            if (mListener != null)
            {
                mListener.onAdClosed();
            }
        });
    }
}
