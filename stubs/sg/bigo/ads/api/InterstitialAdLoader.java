// Stand-in for the BIGO Ads SDK so that this library builds and runs here; it is not that SDK.
package sg.bigo.ads.api;

public class InterstitialAdLoader
{
    private final AdLoadListener<InterstitialAd> mListener;

    private InterstitialAdLoader(AdLoadListener<InterstitialAd> listener)
    {
        mListener = listener;
    }

    public void loadAd(final InterstitialAdRequest request)
    {
        StandInAd.deliver(mListener, () -> new InterstitialAd());
    }

    public static class Builder
    {
        private AdLoadListener<InterstitialAd> mListener;

        public Builder withAdLoadListener(AdLoadListener<InterstitialAd> listener)
        {
            mListener = listener;
            return this;
        }

        public InterstitialAdLoader build()
        {
            return new InterstitialAdLoader(mListener);
        }
    }
}
