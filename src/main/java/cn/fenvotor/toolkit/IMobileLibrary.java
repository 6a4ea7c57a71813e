/*
 * Defines what an ad provider wrapper offers: lifecycle forwarding, banner placement and
 * visibility, and interstitial and rewarded ads that are each requested, checked for readiness and
 * then shown.
 */
package cn.fenvotor.toolkit;

public interface IMobileLibrary {
    void setFenvoTorMobileListener(FenvoTorMobileListener listener);

    void onDestroy();

    void onPause();

    void onResume();

    void requestBannerAds();

    void setBannerIsTop(boolean isTop);

    boolean getBannerIsTop();

    void setBannerVisible(boolean visible);

    float getBannerHeight();

    void requestFullAds();

    boolean isFullAdLoaded();

    void doShowFullAd();

    void requestRewardedAds();

    boolean isRewardedAdLoaded();

    void showRewardedAd(String user_id);

    /**
     * Callbacks the wrapper raises when banners show, interstitials close and rewarded ads load,
     * finish or are cancelled.
     */
    public interface FenvoTorMobileListener {
        void bannerShow();

        void interstitialClosed();

        void interstitialClickClosed();

        void rewardedAdViewed();

        void rewardedAdCanceled();

        void rewardedAdLoadedFinish();
    }
}
