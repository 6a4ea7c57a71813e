// Stand-in for the BIGO Ads SDK so that this library builds and runs here; it is not that SDK.
package sg.bigo.ads.api;

import android.content.Context;
import android.view.View;

import standin.StandIn;

/**
 * A banner placeholder of its AdSize in one solid colour, laid out like any view once attached.
 * It reports one impression, the first time it is on screen.
 */
public class BannerAd extends StandInAd
{
    private final View mAdView;
    private boolean mImpressed = false;

    BannerAd(Context context, AdSize adSize)
    {
        float density = context.getResources().getDisplayMetrics().density;
        final int width = Math.round(adSize.mWidthDp * density);
        final int height = Math.round(adSize.mHeightDp * density);
        mAdView = new View(context)
        {
            @Override
            protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
            {
                setMeasuredDimension(width, height);
            }

            @Override
            protected void onAttachedToWindow()
            {
                super.onAttachedToWindow();
                postImpressionCheck();
            }

            @Override
            protected void onVisibilityChanged(View changedView, int visibility)
            {
                super.onVisibilityChanged(changedView, visibility);
                postImpressionCheck();
            }
        };
        mAdView.setBackgroundColor(StandIn.BANNER_COLOUR);
    }

    /** Posted, so that a listener set just after the view is attached still hears it. */
    private void postImpressionCheck()
    {
        StandIn.mainHandler().post(this::reportImpression);
    }

    private void reportImpression()
    {
        if (mImpressed || !mAdView.isShown())
        {
            return;
        }
        mImpressed = true;
        if (mListener != null)
        {
            mListener.onAdImpression();
        }
    }

    public View adView()
    {
        return mAdView;
    }
}
