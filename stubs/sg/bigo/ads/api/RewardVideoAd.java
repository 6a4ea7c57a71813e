// Stand-in for the BIGO Ads SDK so that this library builds and runs here; it is not that SDK.
package sg.bigo.ads.api;

public class RewardVideoAd extends StandInAd
{
    /** The video plays StandIn.REWARD_PLAY_MILLIS; closed before that, it earns nothing. */
    public void show()
    {
        showFullScreen(() ->
        {
            if (mListener instanceof RewardAdInteractionListener)
            {
                ((RewardAdInteractionListener) mListener).onAdRewarded();
            }
        });
    }
}
