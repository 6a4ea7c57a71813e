// Stand-in for the BIGO Ads SDK so that this library builds and runs here; it is not that SDK.
package sg.bigo.ads.api;

public interface AdInteractionListener
{
    void onAdImpression();

    void onAdClicked();

    void onAdOpened();

    void onAdClosed();

    void onAdError(AdError adError);
}
