// Stand-in for the BIGO Ads SDK so that this library builds and runs here; it is not that SDK.
package sg.bigo.ads.api;

public class RewardVideoAdRequest
{
    final String mSlotId;

    private RewardVideoAdRequest(String slotId)
    {
        mSlotId = slotId;
    }

    public static class Builder
    {
        private String mSlotId;

        public Builder withSlotId(String slotId)
        {
            mSlotId = slotId;
            return this;
        }

        public RewardVideoAdRequest build()
        {
            return new RewardVideoAdRequest(mSlotId);
        }
    }
}
