// Stand-in for the BIGO Ads SDK so that this library builds and runs here; it is not that SDK.
package sg.bigo.ads.api;

public class BannerAdRequest
{
    final String mSlotId;
    final AdSize mAdSize;

    private BannerAdRequest(String slotId, AdSize adSize)
    {
        mSlotId = slotId;
        mAdSize = adSize;
    }

    public static class Builder
    {
        private String mSlotId;
        private AdSize mAdSize = AdSize.BANNER;

        public Builder withSlotId(String slotId)
        {
            mSlotId = slotId;
            return this;
        }

        /** The stand-in fills the first size given. */
        public Builder withAdSizes(AdSize... adSizes)
        {
            mAdSize = adSizes[0];
            return this;
        }

        public BannerAdRequest build()
        {
            return new BannerAdRequest(mSlotId, mAdSize);
        }
    }
}
