// Stand-in for the BIGO Ads SDK so that this library builds and runs here; it is not that SDK.
package sg.bigo.ads.api;

import sg.bigo.ads.BigoAdSdk;

public class BannerAdLoader
{
    private final AdLoadListener<BannerAd> mListener;

    private BannerAdLoader(AdLoadListener<BannerAd> listener)
    {
        mListener = listener;
    }

    public void loadAd(final BannerAdRequest request)
    {
        StandInAd.deliver(mListener, () -> new BannerAd(BigoAdSdk.getContext(), request.mAdSize));
    }

    public static class Builder
    {
        private AdLoadListener<BannerAd> mListener;

        public Builder withAdLoadListener(AdLoadListener<BannerAd> listener)
        {
            mListener = listener;
            return this;
        }

        public BannerAdLoader build()
        {
            return new BannerAdLoader(mListener);
        }
    }
}
