// Stand-in for the BIGO Ads SDK so that this library builds and runs here; it is not that SDK.
package sg.bigo.ads.api;

public class RewardVideoAdLoader
{
    private final AdLoadListener<RewardVideoAd> mListener;

    private RewardVideoAdLoader(AdLoadListener<RewardVideoAd> listener)
    {
        mListener = listener;
    }

    public void loadAd(final RewardVideoAdRequest request)
    {
        StandInAd.deliver(mListener, () -> new RewardVideoAd());
    }

    public static class Builder
    {
        private AdLoadListener<RewardVideoAd> mListener;

        public Builder withAdLoadListener(AdLoadListener<RewardVideoAd> listener)
        {
            mListener = listener;
            return this;
        }

        public RewardVideoAdLoader build()
        {
            return new RewardVideoAdLoader(mListener);
        }
    }
}
