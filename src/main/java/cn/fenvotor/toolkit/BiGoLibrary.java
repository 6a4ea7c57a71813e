/*
 * Wraps the ad SDK behind IMobileLibrary so one Activity can load, place and show a banner, an
 * interstitial and a rewarded video. initData stores the Activity and the container, assigns every
 * slot id and starts SDK initialization. The request and show methods act only after the init
 * callback has set mIsBIGOInitFinish, and that callback itself starts the rewarded and
 * interstitial loads. Each request sets a guard flag, waits on a one-shot Timer, then builds a
 * loader on the UI thread. A failed load raises a per-format attempt counter that picks a later
 * slot id and lengthens the retry posted on mHandler; onPause drops those retries and onResume
 * reposts them from the mIsPostDelay flags. Outcomes reach the caller through the
 * FenvoTorMobileListener.
 */
package cn.fenvotor.toolkit;

import android.app.Activity;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

import sg.bigo.ads.BigoAdSdk;
import sg.bigo.ads.api.AdConfig;
import sg.bigo.ads.api.AdError;
import sg.bigo.ads.api.AdInteractionListener;
import sg.bigo.ads.api.AdLoadListener;
import sg.bigo.ads.api.AdSize;
import sg.bigo.ads.api.BannerAd;
import sg.bigo.ads.api.BannerAdLoader;
import sg.bigo.ads.api.BannerAdRequest;
import sg.bigo.ads.api.InterstitialAd;
import sg.bigo.ads.api.InterstitialAdLoader;
import sg.bigo.ads.api.InterstitialAdRequest;
import sg.bigo.ads.api.RewardAdInteractionListener;
import sg.bigo.ads.api.RewardVideoAd;
import sg.bigo.ads.api.RewardVideoAdLoader;
import sg.bigo.ads.api.RewardVideoAdRequest;

/**
 * Each ad format keeps its own group of fields: a guard against overlapping requests, a ready or
 * loaded flag, an attempt counter and the current slot id. Only mAppActivity, mHandler, the init
 * flag and the listener are shared between the three groups.
 */
public class BiGoLibrary implements IMobileLibrary
{
    private Activity mAppActivity = null;
    /**
     * Becomes true only inside the SDK init callback, and no shown code sets it back to false.
     * Until then, requests are dropped rather than queued, and the getters return their defaults.
     */
    private boolean mIsBIGOInitFinish = false;
    /**
     * Built on the thread that calls initData or onResume, and set to null in onPause. Load-error
     * handlers post their retries only while it is non-null.
     */
    private Handler mHandler = null;
    /**
     * Each of these flags is true from a failed load until its retry runs. They survive onPause,
     * which is how onResume knows which retries to post again.
     */
    private boolean mIsPostDelayBanner = false;
    private boolean mIsPostDelayFull = false;
    private boolean mIsPostDelayVideo = false;
    /**
     * Seconds per attempt in every retry-delay formula. For example, attempt 4 gives 4 * 6 = 24
     * seconds.
     */
    private final int MAX_ATTEMPT_TIME = 6;
    /**
     * These five values are the inclusive upper bounds of the attempt ranges that choose a slot
     * id. Attempts 0 to 2 use the first slot, 3 to 4 the second, and so on. The last value, 10,
     * also caps the delay multiplier.
     */
    private final int MAX_LOAD_TRY_TIMES_01 = 2;
    private final int MAX_LOAD_TRY_TIMES_02 = 4;
    private final int MAX_LOAD_TRY_TIMES_03 = 6;
    private final int MAX_LOAD_TRY_TIMES_04 = 8;
    private final int MAX_LOAD_TRY_TIMES_05 = 10;
    private FenvoTorMobileListener mBiGoLibraryListener = null;
    private FrameLayout mFrameTarget = null;

    //---------------------------------------------------
    // Banner
    private FrameLayout.LayoutParams mBannerLayoutInfo = null;
    /**
     * The banner currently owned by this class. impRequestBannerAd destroys it before each new
     * load, and onDestroy destroys it as well.
     */
    private BannerAd mBannerAdView = null;
    private String mFirstBannerId = "";
    private String mSecondBannerId = "";
    private String mThirdBannerId = "";
    /**
     * Chosen again on every banner request from mBannerAdsAttempt, so a successful load (attempt
     * reset to 0) returns to the first slot.
     */
    private String mCurrentBannerID = "";

    /**
     * Vertical edge used in the gravity. It can be set before init and is applied when the banner
     * is attached.
     */
    private boolean mIsBannerAtTop = false;
    /**
     * False after each teardown of the old banner. The first successful load then sets it,
     * measures the height and attaches the view.
     */
    private boolean mIsBannerLoaded = false;
    /**
     * The visibility the caller asked for. It is applied when a view is attached, and onPause and
     * onResume re-apply it.
     */
    private boolean mBannerVisible = false;
    private int mHorizontalPos = Gravity.CENTER_HORIZONTAL;
    /**
     * Number of banner load failures in a row. It picks the slot, sets the retry delay and sets
     * the auto-refresh period.
     */
    private int mBannerAdsAttempt = 0;
    /**
     * Measured height in pixels of the latest attached banner view. It is 0 until the first load.
     */
    private float mBannerHeight = 0;
    /**
     * Guard for banner requests. It is set when a request is scheduled, and cleared only by a load
     * error or by the auto-refresh check. A successful load leaves it set, so later calls return
     * early until a refresh is due.
     */
    private boolean mIsRequestBannerFinish = false;
    /**
     * Whether the current banner's view is a child of mFrameTarget. This decides whether teardown
     * must remove it.
     */
    private boolean mIsAddView = false;
    /**
     * Lets the very first requestBannerAds skip the refresh check; every call after that runs it.
     */
    private boolean mIsAutoFreshStarted = false;
    /**
     * Time in epoch milliseconds that the refresh period is measured from. It is reset on load,
     * error, impression, refresh and resume.
     */
    private long mAutoLoadBannerTimes = new Date().getTime();
    /**
     * True between a banner load and its first impression. While it is set, the auto-refresh check
     * is skipped, so a banner that has not yet been seen is never replaced early.
     */
    private boolean mLoadedNoImpression = false;
    //---------------------------------------------------

    //---------------------------------------------------
    // Full
    private String mFirstFullId = "";
    private String mSecondFullId = "";
    private String mThirdFullId = "";
    private String mFourFullId = "";
    private String mFiveFullId = "";
    private String mSixFullId = "";
    /**
     * Chosen per load from mInterstitialAdsAttempt across six slot ids.
     */
    private String mCurrentFullID = "";
    private InterstitialAd mInterstitialAds = null;
    /**
     * True while a loaded interstitial is waiting to be shown. It blocks new interstitial loads,
     * and isFullAdLoaded reports it.
     */
    private boolean mIsFullAdFinished = false;
    /**
     * True from scheduling until the load returns or throws. It prevents overlapping interstitial
     * loads.
     */
    private boolean mIsRequestFullAdsLoad = false;
    private int mInterstitialAdsAttempt = 0;
    //---------------------------------------------------

    //---------------------------------------------------
    // Video
    private String mFirstVideoId = "";
    private String mSecondVideoId = "";
    private String mThirdVideoId = "";
    private String mFourVideoId = "";
    private String mFiveVideoId = "";
    private String mSixVideoId = "";
    private String mCurrentVideoID = "";
    /**
     * True from a successful load until showRewardedAd consumes it. It blocks new rewarded loads
     * while set.
     */
    private boolean mIsRewardVideoAdsLoaded = false;
    /**
     * Set by the reward callback. On close it decides whether rewardedAdViewed or
     * rewardedAdCanceled is sent.
     */
    private boolean mIsRewardVideoAdsWatched = false;
    /**
     * Holds the loaded video only until it is shown. After show() it is set back to null, and the
     * close or error callbacks release the shown ad themselves.
     */
    private RewardVideoAd mRewardVideoAds = null;
    /**
     * Guard that stops a second rewarded load from being scheduled while one is pending.
     */
    private boolean mIsRequestVideoAdsLoad = false;
    private int mRewardVideoAttempt = 0;
    //---------------------------------------------------

    public BiGoLibrary()
    {

    }

    //-----------------------------------------------------------------------
    public void initData(Activity appActivity, FrameLayout frameLayout)
    {
        // Every field used by the SDK callbacks must be assigned before initializeMobileAds runs
        // at the end of this method. The init callback immediately starts loads that read the slot
        // ids and mAppActivity.
        mAppActivity = appActivity;
        mFrameTarget = frameLayout;
        // The no-argument Handler binds to the calling thread's Looper. initData must therefore be
        // called on a thread that has one, normally the UI thread.
        mHandler = new Handler();

        mFirstBannerId = "10129851-10040334";
        mSecondBannerId = "10129851-10199714";
        mThirdBannerId = "10129851-10189028";
        // Each format starts at its first slot; the request methods reselect the slot from the
        // attempt counter before each load.
        mCurrentBannerID = mFirstBannerId;

        mFirstFullId = "10129851-10029389";
        mSecondFullId = "10129851-10082728";
        mThirdFullId = "10129851-10077480";
        mFourFullId = "10129851-10132489";
        mFiveFullId = "10129851-10176959";
        mSixFullId = "10129851-10084119";
        mCurrentFullID = mFirstFullId;

        mFirstVideoId = "10129851-10015668";
        mSecondVideoId = "10129851-10110831";
        mThirdVideoId = "10129851-10171533";
        mFourVideoId = "10129851-10171533";
        mFiveVideoId = "10129851-10101490";
        mSixVideoId = "10129851-10193626";
        mCurrentVideoID = mFirstVideoId;

        initializeMobileAds();
    }
    //-----------------------------------------------------------------------

    //-----------------------------------------------------------------------
    @Override
    public void setFenvoTorMobileListener(FenvoTorMobileListener listener)
    {
        // May be null; every notification in this class checks for null first.
        mBiGoLibraryListener = listener;
    }
    //-----------------------------------------------------------------------

    //-----------------------------------------------------------------------
    private void initializeMobileAds()
    {
        // With no Activity there is nothing to pass to the SDK, so initialization is skipped and
        // every request then stays blocked behind mIsBIGOInitFinish.
        if (mAppActivity == null)
        {
            return;
        }

        // SDK initialization is started from the UI thread.
        mAppActivity.runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                FenvoTorLog.d("Hello BIGOMobileAds", "BIGOMobileAds Initialization!!...");

                AdConfig config = new AdConfig.Builder()
                        .setAppId("10129851")
                        .setDebug(false)
                        .setChannel("GP")
                        .build();

                BigoAdSdk.initialize(mAppActivity, config, new BigoAdSdk.InitListener()
                {
                    public void onInitialized()
                    {
                        FenvoTorLog.d("Hello BIGOMobileAds", "BIGOMobileAds onInitializationComplete!!");
                        // The flag must be set before the two calls below, because both return
                        // early while it is false.
                        mIsBIGOInitFinish = true;

                        // The rewarded load fires after 750 ms and the interstitial after 1500 ms,
                        // each on its own Timer. The banner is not loaded here; the caller must
                        // call requestBannerAds.
                        requestRewardedAds();
                        requestFullAds();
                    }
                });
            }
        });
    }
    //-----------------------------------------------------------------------

    //-----------------------------------------------------------------------
    @Override
    public void onDestroy()
    {
        // Before init, no ad objects can have been created, so there is nothing to release.
        if (!mIsBIGOInitFinish)
        {
            return;
        }

        if (mBannerAdView != null)
        {
            // The view is detached from the container before the ad is destroyed.
            mFrameTarget.removeView(mBannerAdView.adView());
            mBannerAdView.destroy();
            mBannerAdView=null;
        }

        if (mBannerLayoutInfo != null)
        {
            mBannerLayoutInfo = null;
        }

        if (mInterstitialAds != null)
        {
            mInterstitialAds.destroy();
            mInterstitialAds = null;
        }

        if (mRewardVideoAds != null)
        {
            mRewardVideoAds.destroy();
            mRewardVideoAds = null;
        }
    }
    //-----------------------------------------------------------------------

    //-----------------------------------------------------------------------
    @Override
    public void onPause()
    {
        // The Handler is cleared even before init, so no retry posted earlier can run while
        // paused.
        if (mHandler != null)
        {
            FenvoTorLog.e("Hello BIGOPause", "OnPause!!");

            // Passing null removes every pending retry runnable. The mIsPostDelay flags stay true
            // so onResume can post the retries again.
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }

        if (mAppActivity == null)
        {
            return;
        }

        if (!mIsBIGOInitFinish)
        {
            return;
        }

        if (mBannerAdView != null && mBannerAdView.adView() != null)
        {
            // Only a banner that is meant to be visible is hidden; onResume shows it again under
            // the same condition.
            if (mBannerVisible)
            {
                mBannerAdView.adView().setVisibility(View.GONE);
            }
        }
    }
    //-----------------------------------------------------------------------

    //-----------------------------------------------------------------------
    @Override
    public void onResume()
    {
        // A fresh Handler replaces the one dropped in onPause. It is created before the init
        // check, so later error handlers can post retries.
        if (mHandler == null)
        {
            mHandler = new Handler();
        }

        if (mAppActivity == null)
        {
            return;
        }

        if (!mIsBIGOInitFinish)
        {
            return;
        }

        if (mBannerAdView != null && mBannerAdView.adView() != null)
        {
            // An expired banner stays hidden until the next request replaces it.
            if (mBannerVisible && !mBannerAdView.isExpired())
            {
                mBannerAdView.adView().setVisibility(View.VISIBLE);
            }
        }

        if (mIsPostDelayBanner)
        {
            // Restarting the refresh clock keeps the resumed retry from also counting as an
            // auto-refresh.
            mAutoLoadBannerTimes = new Date().getTime();

            // The delay is one step shorter than the original error delay, plus 2 seconds. Example
            // after three failures: min(10, 3) * 6 - 6 + 2 = 14 s, against 18 s before the pause.
            long delayMillis = TimeUnit.SECONDS.toMillis((Math.min(MAX_LOAD_TRY_TIMES_05,mBannerAdsAttempt) * MAX_ATTEMPT_TIME) - MAX_ATTEMPT_TIME + 2);
            FenvoTorLog.i("Hello BIGOResume", "onResume Banner delayMillis:" + delayMillis);
            mHandler.postDelayed(new Runnable()
            {
                @Override
                public void run()
                {
                    // The flag is cleared before requesting, so the banner refresh check in
                    // requestBannerAds is no longer skipped.
                    mIsPostDelayBanner = false;
                    requestBannerAds();
                }
            }, delayMillis);
        }

        if (mIsPostDelayFull)
        {
            // The offset here is +3 seconds; banner uses +2 and video +4. With equal attempt
            // counts, the three resumed retries therefore run one second apart.
            long delayMillis = TimeUnit.SECONDS.toMillis((Math.min(MAX_LOAD_TRY_TIMES_05,mInterstitialAdsAttempt) * MAX_ATTEMPT_TIME) - MAX_ATTEMPT_TIME + 3);
            FenvoTorLog.i("Hello BIGOResume", "onResume Full delayMillis:" + delayMillis);
            mHandler.postDelayed(new Runnable()
            {
                @Override
                public void run()
                {
                    mIsPostDelayFull = false;
                    requestFullAds();
                }
            }, delayMillis);
        }

        if (mIsPostDelayVideo)
        {
            // Example after one video failure: 1 * 6 - 6 + 4 = 4 seconds.
            long delayMillis = TimeUnit.SECONDS.toMillis((Math.min(MAX_LOAD_TRY_TIMES_05,mRewardVideoAttempt) * MAX_ATTEMPT_TIME) - MAX_ATTEMPT_TIME + 4);
            FenvoTorLog.i("Hello BIGOResume", "onResume Video delayMillis:" + delayMillis);
            mHandler.postDelayed(new Runnable()
            {
                @Override
                public void run()
                {
                    mIsPostDelayVideo = false;
                    requestRewardedAds();
                }
            }, delayMillis);
        }
    }
    //-----------------------------------------------------------------------

    //-----------------------------------------------------------------------
    @Override
    public void requestBannerAds()
    {
        if (mAppActivity == null)
        {
            return;
        }

        if (!mIsBIGOInitFinish)
        {
            return;
        }

        // The first call only marks the refresh logic as started, so the initial load is never
        // delayed by the period check.
        if (!mIsAutoFreshStarted)// 首次请求不做 AutoFresh 检查
        {
            mIsAutoFreshStarted = true;
        }
        else
        {
            // A refresh is considered only when no error retry is pending and the current banner
            // has had its impression.
            if (!mIsPostDelayBanner && !mLoadedNoImpression)
            {
                // Whole seconds since mAutoLoadBannerTimes; a fraction is truncated, so 25.9 s
                // counts as 25.
                int dateDifference = (int)((new Date().getTime() - mAutoLoadBannerTimes)/1000.0f);
                // The period grows with failures and is clamped. Attempt 0 gives 0, raised to 25
                // s; attempt 5 gives 30 s; attempt 9 gives 54 s; attempt 10 or more gives 60, set
                // to 65 s.
                int maxTime = MAX_ATTEMPT_TIME * mBannerAdsAttempt;

                if (maxTime < 25)
                {
                    maxTime = 25;// 标准Banner：25秒
                }
                else if (maxTime >= 60)
                {
                    maxTime = 65;// 标准Banner：65秒
                }

                // Clearing the guard lets the code below schedule a reload that replaces the
                // current banner.
                if (dateDifference >= maxTime)
                {
                    mIsRequestBannerFinish = false;
                    mAutoLoadBannerTimes = new Date().getTime();
                    FenvoTorLog.e("Hello BIGOBanner", "AutoFreshBanner!!");
                }
            }
        }

        // Returns while a load is pending or while the current banner is still inside its refresh
        // period.
        if (mIsRequestBannerFinish)
        {
            return;
        }
        mIsRequestBannerFinish = true;

        // Each request creates its own Timer thread; the task cancels it after one run so the
        // thread ends.
        final Timer timer = new Timer();
        timer.schedule(new TimerTask()
        {
            @Override
            public void run()
            {
                timer.cancel();
                impRequestBannerAd();
            }
        }, 500);
    }
    //-----------------------------------------------------------------------

    //-----------------------------------------------------------------------
    private void impRequestBannerAd()
    {
        // Relies on requestBannerAds having checked mAppActivity for null, since it is used here
        // without a check.
        mAppActivity.runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                try
                {
                    FenvoTorLog.e("Hello BIGOBanner", "impRequestBannerAd!!");

                    // The old banner is torn down first, so at most one banner view is in the
                    // container.
                    if (mBannerAdView != null)
                    {
                        if (mIsAddView)
                        {
                            mFrameTarget.removeView(mBannerAdView.adView());
                        }
                        mBannerAdView.destroy();
                        mBannerAdView = null;
                        // Resetting these flags lets the next successful load attach and measure
                        // its view again.
                        mIsAddView =false;
                        mIsBannerLoaded = false;
                        FenvoTorLog.d("Hello BIGOBanner", "removeView!");
                    }

                    // Examples: attempt 1 uses the first slot, attempt 4 the second, attempt 7 the
                    // third.
                    if ((mBannerAdsAttempt >= 0) && (mBannerAdsAttempt <= MAX_LOAD_TRY_TIMES_01)) {
                        mCurrentBannerID = mFirstBannerId;
                    } else if ((mBannerAdsAttempt > MAX_LOAD_TRY_TIMES_01) && (mBannerAdsAttempt <= MAX_LOAD_TRY_TIMES_02)) {
                        mCurrentBannerID = mSecondBannerId;
                    } else {
                        mCurrentBannerID = mThirdBannerId;
                    }

                    BannerAdRequest bannerAdRequest = new BannerAdRequest.Builder()
                            .withSlotId(mCurrentBannerID) /* (slot id,required) 必填，广告位 ID */
                            .withAdSizes(AdSize.BANNER) /* (required) 必填，广告尺寸 */
                            .build();

                    BannerAdLoader bannerAdLoader = new BannerAdLoader.Builder()
                            .withAdLoadListener(new AdLoadListener<BannerAd>()
                            {
                                public void onError(@NonNull AdError adError)
                                {
                                    FenvoTorLog.e("Hello BIGOBanner", "BIGOBanner onAdFailedToLoad->reason:" + adError.getCode());

                                    // A failure raises the attempt count, re-opens the request
                                    // guard and restarts the refresh clock before any retry is
                                    // scheduled.
                                    mBannerAdsAttempt++;
                                    mIsRequestBannerFinish = false;
                                    mAutoLoadBannerTimes = new Date().getTime();
                                    mLoadedNoImpression = false;
                                    // While paused, mHandler is null and no retry is posted here;
                                    // onResume posts it, because mIsPostDelayBanner is set.
                                    mIsPostDelayBanner = true;
                                    if (mHandler != null)
                                    {
                                        // Example: the third failure waits min(10, 3) * 6 = 18 s;
                                        // from the tenth failure on, the wait is 60 s.
                                        long delayMillis = TimeUnit.SECONDS.toMillis((Math.min(MAX_LOAD_TRY_TIMES_05,mBannerAdsAttempt) * MAX_ATTEMPT_TIME));
                                        FenvoTorLog.i("Hello BIGOBanner", " onAdLoadFailed: delayMillis:" + delayMillis);
                                        mHandler.postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                mIsPostDelayBanner = false;
                                                requestBannerAds();
                                            }
                                        }, delayMillis);
                                    }
                                }

                                @Override
                                public void onAdLoaded(@NonNull BannerAd bannerAd) {
                                    // A missing view is only logged; the code below still calls
                                    // adView().
                                    if(bannerAd.adView() == null){
                                        FenvoTorLog.d("Hello BIGOBanner", "ad.adView() = null!");
                                    }

                                    // The banner is stored before the listener and attach steps,
                                    // because addBannerView reads mBannerAdView.
                                    mBannerAdView = bannerAd;

                                    // Success resets the failure count, so the next request uses
                                    // the first slot and the refresh period falls back to 25 s.
                                    mBannerAdsAttempt = 0;
                                    mAutoLoadBannerTimes = new Date().getTime();
                                    // Set on each load, this blocks auto-refresh until the SDK
                                    // reports an impression.
                                    mLoadedNoImpression = true;

                                    FenvoTorLog.i("Hello BIGOBanner", "banner onAdLoaded !");

                                    // Only the first load after each reset reports bannerShow and
                                    // attaches the view. The view is not laid out yet, so its
                                    // height is measured.
                                    if (!mIsBannerLoaded) {
                                        mIsBannerLoaded = true;
                                        mBannerAdView.adView().measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
                                        mBannerHeight = mBannerAdView.adView().getMeasuredHeight();

                                        if (mBiGoLibraryListener != null) {
                                            mBiGoLibraryListener.bannerShow();
                                        }

                                        addBannerView();
                                    }

                                    // A new listener is attached on every successful load.
                                    mBannerAdView.setAdInteractionListener(new AdInteractionListener()
                                    {
                                        public void onAdImpression()
                                        {
                                            FenvoTorLog.e("Hello BIGOBanner", "onAdImpression !!");
                                            // The refresh period is counted from the impression,
                                            // not from the load. Example: with attempt 0, a call
                                            // 25 s or more after the impression reloads the
                                            // banner.
                                            mLoadedNoImpression = false;
                                            mAutoLoadBannerTimes = new Date().getTime();
                                        }

                                        public void onAdClicked()
                                        {

                                        }

                                        public void onAdOpened()
                                        {

                                        }

                                        public void onAdError(@NonNull AdError adError)
                                        {
                                            FenvoTorLog.e("Hello BIGOBanner", "onAdError !!");
                                        }

                                        public void onAdClosed()
                                        {

                                        }
                                    });
                                }
                            })
                            .build();

                            // Loading is asynchronous; the result arrives in onError or onAdLoaded
                            // above.
                            bannerAdLoader.loadAd(bannerAdRequest);

                            FenvoTorLog.i("Hello BIGOBanner", " mCurrentBannerID = " + mCurrentBannerID);
                        }
                        catch (Exception ex)
                        {
                            // Exceptions are only printed here, and the banner guard flag is left
                            // as it was.
                            ex.printStackTrace();
                        }
                    }
        });
    }
    //-----------------------------------------------------------------------

    //-----------------------------------------------------------------------
    private void updateLayout(FrameLayout.LayoutParams layoutParams)
    {
        // Applies the given params to the current banner view. It does nothing until addBannerView
        // has created mBannerLayoutInfo.
        if (mAppActivity == null)
        {
            return;
        }

        if (mBannerLayoutInfo == null)
        {
            return;
        }

        if (mBannerAdView != null)
        {
            mBannerAdView.adView().setLayoutParams(layoutParams);
        }
    }
    //-----------------------------------------------------------------------

    //-----------------------------------------------------------------------
    @Override
    public void setBannerIsTop(boolean isTop)
    {
        // Stored before any check, so a value set before init or before a banner exists is used
        // when the banner is attached.
        mIsBannerAtTop = isTop;

        FenvoTorLog.d("Hello BIGOIsTop", "setBannerIsTop: " + mIsBannerAtTop);

        if (mAppActivity == null)
        {
            return;
        }

        if (!mIsBIGOInitFinish)
        {
            return;
        }

        // Without a banner there are no params to update; addBannerView reads the stored flag
        // later.
        if (mBannerAdView == null)
        {
            return;
        }

        mAppActivity.runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                // Example: centre alignment at the top gives Gravity.CENTER_HORIZONTAL |
                // Gravity.TOP.
                mBannerLayoutInfo.gravity = mHorizontalPos | (mIsBannerAtTop ? Gravity.TOP : Gravity.BOTTOM);
                updateLayout(mBannerLayoutInfo);
            }
        });
    }
    //-----------------------------------------------------------------------

    //-----------------------------------------------------------------------
    @Override
    public boolean getBannerIsTop()
    {
        // Returns false until init completes, whatever value has been stored.
        if (!mIsBIGOInitFinish)
        {
            return false;
        }

        return mIsBannerAtTop;
    }
    //-----------------------------------------------------------------------
    private void addBannerView()
    {
        // Creates the shared params if needed, then on the UI thread attaches the current banner
        // to mFrameTarget with the stored alignment and visibility.
        if (mBannerLayoutInfo == null)
        {
            // The params object is created once and reused by every later banner and alignment
            // change.
            mBannerLayoutInfo = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        if (mAppActivity != null)
        {
            mAppActivity.runOnUiThread(new Runnable()
            {
                @Override
                public void run()
                {
                    if (mBannerAdView != null)
                    {
                        // Skips attaching a view that is already a child of the container, and
                        // skips an expired ad.
                        if (mIsAddView || mBannerAdView.isExpired())
                        {
                            return;
                        }

                        mBannerLayoutInfo.gravity = mHorizontalPos | (mIsBannerAtTop ? Gravity.TOP : Gravity.BOTTOM);
                        mBannerAdView.adView().setLayoutParams(mBannerLayoutInfo);

                        // Layout params are set before the view is added, so it appears directly
                        // at the chosen edge.
                        mFrameTarget.addView(mBannerAdView.adView());

                        if (mBannerAdView.adView() != null)
                        {
                            // The view is attached even when hidden, so a later
                            // setBannerVisible(true) only has to change its visibility.
                            mBannerAdView.adView().setVisibility(mBannerVisible ? View.VISIBLE : View.GONE);
                        }

                        mIsAddView = true;
                        FenvoTorLog.d("Hello BIGOBanner", "addView!");
                    }
                }
            });
        }
    }
    //-----------------------------------------------------------------------

    //-----------------------------------------------------------------------
    @Override
    public void setBannerVisible(boolean visible)
    {
        // The wish is stored before the init check, so addBannerView and onResume apply it later.
        mBannerVisible = visible;

        if (!mIsBIGOInitFinish)
        {
            return;
        }

        if (mAppActivity != null)
        {
            mAppActivity.runOnUiThread(new Runnable()
            {
                @Override
                public void run()
                {
                    // With no banner yet, the stored flag is all that changes.
                    if (mBannerAdView == null || mBannerAdView.adView() == null)
                    {
                        return;
                    }

                    if (!mBannerVisible)
                    {
                        mBannerAdView.adView().setVisibility(View.GONE);
                    }
                    else
                    {
                        mBannerAdView.adView().setVisibility(View.VISIBLE);
                    }

                    FenvoTorLog.d("Hello BIGOBanner", "setBannerVisible: " + mBannerVisible);
                }
            });
        }
    }
    //-----------------------------------------------------------------------

    //-----------------------------------------------------------------------
    @Override
    public float getBannerHeight()
    {
        // Reports 0 before init; after init it reports the last measured height, which stays 0
        // until a banner loads.
        if (!mIsBIGOInitFinish)
        {
            return 0.0f;
        }

        return mBannerHeight;
    }
    //-----------------------------------------------------------------------

    //-----------------------------------------------------------------------
    public void setHorizontalAlignment(final int alignment)
    {
        // Maps 0 to LEFT, 1 to CENTER, 2 to RIGHT and 3 to FILL_HORIZONTAL. Any other value keeps
        // the previous alignment but still re-applies the gravity.
        if (mAppActivity == null)
        {
            return;
        }

        if (!mIsBIGOInitFinish)
        {
            return;
        }

        mAppActivity.runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                // Example: alignment 2 with the banner at the bottom gives Gravity.RIGHT |
                // Gravity.BOTTOM.
                switch (alignment) {
                    case 0:
                        mHorizontalPos = Gravity.LEFT;
                        updateLayout(mBannerLayoutInfo);
                        break;

                    case 1:
                        mHorizontalPos = Gravity.CENTER;
                        break;

                    case 2:
                        mHorizontalPos = Gravity.RIGHT;
                        break;

                    case 3:
                        mHorizontalPos = Gravity.FILL_HORIZONTAL;
                        break;

                    default:
                        break;
                }

                // Layout params exist only once a banner has been added
                if (mBannerLayoutInfo == null)
                {
                    return;
                }

                // The vertical part is rebuilt from mIsBannerAtTop, so changing the alignment
                // keeps the current edge.
                mBannerLayoutInfo.gravity = mHorizontalPos | (mIsBannerAtTop ? Gravity.TOP : Gravity.BOTTOM);
                updateLayout(mBannerLayoutInfo);
            }
        });
    }
    //-----------------------------------------------------------------------

    //-----------------------------------------------------------------------
    @Override
    public void requestFullAds()
    {
        if (mAppActivity == null)
        {
            return;
        }

        if (!mIsBIGOInitFinish)
        {
            return;
        }

        // The two guards stop a second load while one is pending or while a loaded interstitial is
        // waiting to be shown.
        if (mIsRequestFullAdsLoad)
        {
            return;
        }

        if (mIsFullAdFinished)
        {
            return;
        }

        mIsRequestFullAdsLoad = true;

        // A one-shot Timer delays the load by 1500 ms, then hands over to the UI thread.
        final Timer timer = new Timer();
        timer.schedule(new TimerTask()
        {
            @Override
            public void run()
            {
                timer.cancel();
                impRequestFullAd();
            }
        }, 1500);

    }
    //-----------------------------------------------------------------------

    //-----------------------------------------------------------------------
    private void impRequestFullAd()
    {
        // This log runs on the Timer thread; the load itself runs on the UI thread.
        FenvoTorLog.e("Hello BIGOFull", "LoadFullAds...");

        mAppActivity.runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                try
                {
                    // Any earlier ad is released before a new load begins.
                    if (mInterstitialAds != null)
                    {
                        mInterstitialAds.destroy();
                    }

                    mInterstitialAds = null;

                    // Examples: attempt 2 uses the first slot, attempt 6 the third, attempt 9 the
                    // fifth, and attempt 11 or more the sixth.
                    if ((mInterstitialAdsAttempt >= 0) && (mInterstitialAdsAttempt <= MAX_LOAD_TRY_TIMES_01)) {
                        mCurrentFullID = mFirstFullId;
                    } else if ((mInterstitialAdsAttempt > MAX_LOAD_TRY_TIMES_01) && (mInterstitialAdsAttempt <= MAX_LOAD_TRY_TIMES_02)) {
                        mCurrentFullID = mSecondFullId;
                    } else if ((mInterstitialAdsAttempt > MAX_LOAD_TRY_TIMES_02) && (mInterstitialAdsAttempt <= MAX_LOAD_TRY_TIMES_03)) {
                        mCurrentFullID = mThirdFullId;
                    } else if ((mInterstitialAdsAttempt > MAX_LOAD_TRY_TIMES_03) && (mInterstitialAdsAttempt <= MAX_LOAD_TRY_TIMES_04)) {
                        mCurrentFullID = mFourFullId;
                    } else if ((mInterstitialAdsAttempt > MAX_LOAD_TRY_TIMES_04) && (mInterstitialAdsAttempt <= MAX_LOAD_TRY_TIMES_05)) {
                        mCurrentFullID = mFiveFullId;
                    } else {
                        mCurrentFullID = mSixFullId;
                    }

                    InterstitialAdRequest interstitialAdRequest = new InterstitialAdRequest.Builder()
                            .withSlotId(mCurrentFullID) /* (required) 必填，广告位 ID */
                            .build();

                    InterstitialAdLoader interstitialAdLoader = new InterstitialAdLoader.Builder()
                            .withAdLoadListener(new AdLoadListener<InterstitialAd>()
                            {
                                public void onError(@NonNull AdError adError)
                                {
                                    if (mInterstitialAds != null)
                                    {
                                        mInterstitialAds.destroy();
                                    }

                                    mInterstitialAds = null;
                                    // Both flags are cleared, so the retry below, or any caller,
                                    // can pass the guards in requestFullAds.
                                    mIsFullAdFinished = false;
                                    mIsRequestFullAdsLoad = false;

                                    mInterstitialAdsAttempt++;
                                    mIsPostDelayFull = true;
                                    if (mHandler != null)
                                    {
                                        // Same backoff as the banner: attempt 2 waits 12 s, and
                                        // from attempt 10 on it waits 60 s.
                                        long delayMillis = TimeUnit.SECONDS.toMillis((Math.min(MAX_LOAD_TRY_TIMES_05,mInterstitialAdsAttempt) * MAX_ATTEMPT_TIME));
                                        FenvoTorLog.i("Hello BIGOFull", " onAdLoadFailed: delayMillis:" + delayMillis);
                                        mHandler.postDelayed(new Runnable()
                                        {
                                            @Override
                                            public void run()
                                            {
                                                mIsPostDelayFull = false;
                                                requestFullAds();
                                            }
                                        }, delayMillis);
                                    }

                                    FenvoTorLog.e("Hello BIGOFull", "FullAds onAdFailedToLoad->reason:" + adError.getCode());
                                }

                                @Override
                                public void onAdLoaded(@NonNull InterstitialAd interstitialAd)
                                {
                                    FenvoTorLog.i("Hello BIGOFull", " FullAds onAdLoaded !");

                                    // Guards against a stored ad left over from an overlapping
                                    // load, so it is not leaked when replaced.
                                    if (mInterstitialAds != null)
                                    {
                                        mInterstitialAds.destroy();
                                    }

                                    mInterstitialAds = interstitialAd;

                                    // Marking the ad ready blocks further loads until it has been
                                    // shown and closed or has failed.
                                    mIsFullAdFinished = true;
                                    mIsRequestFullAdsLoad = false;
                                    mInterstitialAdsAttempt = 0;

                                    mInterstitialAds.setAdInteractionListener(new AdInteractionListener()
                                    {
                                        public void onAdImpression()
                                        {
                                            FenvoTorLog.d("Hello BIGOFull", "The FullAds onAdImpression!");
                                        }

                                        public void onAdClicked()
                                        {

                                        }

                                        public void onAdOpened()
                                        {

                                        }

                                        public void onAdClosed()
                                        {
                                            FenvoTorLog.d("Hello BIGOFull", "The FullAds onAdClosed!");

                                            // After closing, the used ad is released and the ready
                                            // flag is cleared before requestFullAds, which would
                                            // otherwise return early.
                                            if (mInterstitialAds != null)
                                            {
                                                mInterstitialAds.destroy();
                                            }

                                            mInterstitialAds = null;
                                            mIsFullAdFinished = false;

                                            if (mBiGoLibraryListener != null)
                                            {
                                                mBiGoLibraryListener.interstitialClosed();
                                            }

                                            // The next interstitial is loaded as soon as the shown
                                            // one closes.
                                            requestFullAds();
                                        }

                                        // A show error is reported to the caller as a close. No
                                        // reload starts here; the next doShowFullAd or
                                        // requestFullAds passes the guards because the ready flag
                                        // is now false.
                                        public void onAdError(@NonNull AdError adError)
                                        {
                                            if (mInterstitialAds != null)
                                            {
                                                mInterstitialAds.destroy();
                                            }

                                            mInterstitialAds = null;
                                            mIsFullAdFinished = false;

                                            if (mBiGoLibraryListener != null)
                                            {
                                                mBiGoLibraryListener.interstitialClosed();
                                            }

                                            FenvoTorLog.d("Hello BIGOFull", "The FullAds onAdError To Show!");
                                        }
                                    });
                                }
                            })
                            .build();

                    interstitialAdLoader.loadAd(interstitialAdRequest);

                    FenvoTorLog.i("Hello BIGOFull", " mCurrentFullID = " + mCurrentFullID);
                }
                catch (Exception ex)
                {
                    ex.printStackTrace();
                    // Re-opens the guard after a throw during setup; otherwise no interstitial
                    // request could ever run again.
                    mIsRequestFullAdsLoad = false;
                }
            }
        });
    }
    //-----------------------------------------------------------------------

    //-----------------------------------------------------------------------
    @Override
    public boolean isFullAdLoaded()
    {
        // Reports only the ready flag. An expired ad still counts as loaded until doShowFullAd
        // finds it expired.
        return mIsFullAdFinished;
    }
    //-----------------------------------------------------------------------

    //-----------------------------------------------------------------------
    @Override
    public void doShowFullAd()
    {
        // Before init, the caller still gets interstitialClosed, the same callback it gets after a
        // shown ad.
        if (!mIsBIGOInitFinish)
        {
            if (mBiGoLibraryListener != null)
            {
                mBiGoLibraryListener.interstitialClosed();
            }

            return;
        }

        // When nothing is ready, the caller gets interstitialClosed at once and a load is
        // requested, which does nothing if one is already pending.
        if (!mIsFullAdFinished)
        {
            FenvoTorLog.i("Hello BIGOFull", "no full ad");

            if (mBiGoLibraryListener != null)
            {
                mBiGoLibraryListener.interstitialClosed();
            }

            requestFullAds();
            return;
        }

        mAppActivity.runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                // Expiry is checked on the UI thread just before show(), because the ready flag
                // does not track it.
                if (mInterstitialAds != null && !mInterstitialAds.isExpired())
                {
                    try
                    {
                        FenvoTorLog.e("Hello BIGOFull", "showFullAds!");
                        mInterstitialAds.show();
                    }
                    catch (Exception ex)
                    {
                        ex.printStackTrace();
                        // A throwing show() is reported to the caller as a close. Both guards are
                        // cleared, but no reload is started from this branch.
                        mIsFullAdFinished = false;
                        mIsRequestFullAdsLoad = false;
                        if (mBiGoLibraryListener != null)
                        {
                            mBiGoLibraryListener.interstitialClosed();
                        }
                    }
                }
                else
                {
                    FenvoTorLog.e("Hello BIGOFull", "showFullAds Fail!");
                    // An expired or missing ad is treated as not loaded: the guards are cleared,
                    // the caller is told it closed, and a fresh load starts.
                    mIsFullAdFinished = false;
                    mIsRequestFullAdsLoad = false;

                    if (mBiGoLibraryListener != null)
                    {
                        mBiGoLibraryListener.interstitialClosed();
                    }

                    requestFullAds();
                }
            }
        });
    }
    //-----------------------------------------------------------------------

    //-----------------------------------------------------------------------
    @Override
    public void requestRewardedAds()
    {
        if (mAppActivity == null)
        {
            return;
        }

        if (!mIsBIGOInitFinish)
        {
            return;
        }

        // Guards as for interstitials: nothing is scheduled while a video is loaded or a load is
        // pending.
        if (mIsRewardVideoAdsLoaded)
        {
            return;
        }

        if (mIsRequestVideoAdsLoad)
        {
            return;
        }

        mIsRequestVideoAdsLoad = true;

        // Waits 750 ms on a one-shot Timer before moving to the UI thread.
        final Timer timer = new Timer();
        timer.schedule(new TimerTask()
        {
            @Override
            public void run()
            {
                timer.cancel();
                impRequestRewardedAd();
            }
        }, 750);
    }
    //-----------------------------------------------------------------------

    //-----------------------------------------------------------------------
    private void impRequestRewardedAd()
    {
        mAppActivity.runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                FenvoTorLog.e("Hello BIGOReward", "LoadRewardAds...");

                try
                {
                    // Only an unshown loaded video can be stored here; after show() the field is
                    // null, so a video that is playing is not destroyed by this reload.
                    if (mRewardVideoAds != null)
                    {
                        mRewardVideoAds.destroy();
                    }

                    mRewardVideoAds = null;

                    // Uses the same ranges as the interstitial. Attempts 3 and 4 select the second
                    // video slot, and attempts 7 and 8 the fourth.
                    if ((mRewardVideoAttempt >= 0) && (mRewardVideoAttempt <= MAX_LOAD_TRY_TIMES_01))
                    {
                        mCurrentVideoID = mFirstVideoId;
                    } else if ((mRewardVideoAttempt > MAX_LOAD_TRY_TIMES_01) && (mRewardVideoAttempt <= MAX_LOAD_TRY_TIMES_02))
                    {
                        mCurrentVideoID = mSecondVideoId;
                    } else if ((mRewardVideoAttempt > MAX_LOAD_TRY_TIMES_02) && (mRewardVideoAttempt <= MAX_LOAD_TRY_TIMES_03))
                    {
                        mCurrentVideoID = mThirdVideoId;
                    } else if ((mRewardVideoAttempt > MAX_LOAD_TRY_TIMES_03) && (mRewardVideoAttempt <= MAX_LOAD_TRY_TIMES_04))
                    {
                        mCurrentVideoID = mFourVideoId;
                    } else if ((mRewardVideoAttempt > MAX_LOAD_TRY_TIMES_04) && (mRewardVideoAttempt <= MAX_LOAD_TRY_TIMES_05))
                    {
                        mCurrentVideoID = mFiveVideoId;
                    } else
                    {
                        mCurrentVideoID = mSixVideoId;
                    }

                    RewardVideoAdRequest rewardVideoAdRequest = new RewardVideoAdRequest.Builder()
                            .withSlotId(mCurrentVideoID) /* (required) 必填，广告位 ID */
                            .build();

                    RewardVideoAdLoader rewardVideoAdLoader = new RewardVideoAdLoader.Builder()
                            .withAdLoadListener(new AdLoadListener<RewardVideoAd>()
                            {
                                public void onError(@NonNull AdError adError)
                                {
                                    // Both flags are cleared, so the retry below can pass the
                                    // guards in requestRewardedAds.
                                    mRewardVideoAds = null;
                                    mIsRewardVideoAdsLoaded = false;
                                    mIsRequestVideoAdsLoad = false;

                                    mRewardVideoAttempt++;
                                    mIsPostDelayVideo = true;
                                    if (mHandler != null)
                                    {
                                        // Example: the first failure waits 6 s and the fifth waits
                                        // 30 s; the wait is capped at 60 s.
                                        long delayMillis = TimeUnit.SECONDS.toMillis((Math.min(MAX_LOAD_TRY_TIMES_05,mRewardVideoAttempt) * MAX_ATTEMPT_TIME));
                                        FenvoTorLog.i("Hello BIGOReward", " onAdLoadFailed: delayMillis:" + delayMillis);
                                        mHandler.postDelayed(new Runnable()
                                        {
                                            @Override
                                            public void run()
                                            {
                                                mIsPostDelayVideo = false;
                                                requestRewardedAds();
                                            }
                                        }, delayMillis);
                                    }

                                    FenvoTorLog.e("Hello BIGOReward", "Rewarded Video Load ErrorCode: " + adError.getCode());
                                }

                                @Override
                                public void onAdLoaded(@NonNull RewardVideoAd rewardVideoAd)
                                {
                                    // Success resets the attempt count, so the next load after
                                    // this video starts at the first slot.
                                    mRewardVideoAds = rewardVideoAd;
                                    mRewardVideoAttempt = 0;
                                    mIsRequestVideoAdsLoad = false;
                                    mIsRewardVideoAdsLoaded = true;

                                    // The caller is told as soon as a video is ready, before the
                                    // interaction listener is attached.
                                    if (mBiGoLibraryListener != null)
                                    {
                                        mBiGoLibraryListener.rewardedAdLoadedFinish();
                                    }

                                    FenvoTorLog.e("Hello BIGOReward", "Rewarded Video Load Finish!");

                                    mRewardVideoAds.setAdInteractionListener(new RewardAdInteractionListener()
                                    {
                                        public void onAdImpression()
                                        {

                                        }

                                        public void onAdRewarded()
                                        {
                                            FenvoTorLog.d("Hello BIGOReward", "The user earned the Reward.");
                                            // Set only by this callback; the close handler reads
                                            // it to decide between viewed and canceled.
                                            mIsRewardVideoAdsWatched = true;
                                        }

                                        public void onAdClicked()
                                        {

                                        }

                                        public void onAdOpened()
                                        {

                                        }

                                        public void onAdClosed()
                                        {
                                            FenvoTorLog.d("Hello BIGOReward", "Rewarded Video was onAdClosed.");

                                            // The ad captured by this listener is destroyed, not
                                            // whatever the field now holds.
                                            rewardVideoAd.destroy();

                                            // The field is cleared only if it still points to this
                                            // ad, so a newer video loaded meanwhile is kept.
                                            if (mRewardVideoAds == rewardVideoAd)
                                            {
                                                mRewardVideoAds = null;
                                            }

                                            // Exactly one of viewed or canceled is sent per close,
                                            // based on whether the reward callback ran.
                                            if (mIsRewardVideoAdsWatched)
                                            {
                                                if (mBiGoLibraryListener != null)
                                                {
                                                    mBiGoLibraryListener.rewardedAdViewed();
                                                }
                                            }
                                            else
                                            {
                                                if (mBiGoLibraryListener != null)
                                                {
                                                    mBiGoLibraryListener.rewardedAdCanceled();
                                                }
                                            }

                                            // The flag is reset for the next video, then a new
                                            // load is requested; it is skipped if another video is
                                            // already loaded or loading.
                                            mIsRewardVideoAdsWatched = false;

                                            requestRewardedAds();
                                        }

                                        // A show error counts as canceled. No reload starts from
                                        // this callback.
                                        public void onAdError(@NonNull AdError adError)
                                        {
                                            FenvoTorLog.d("Hello BIGOReward", "Rewarded Video Show onAdError!!");

                                            rewardVideoAd.destroy();

                                            if (mRewardVideoAds == rewardVideoAd)
                                            {
                                                mRewardVideoAds = null;
                                            }
                                            mIsRewardVideoAdsWatched = false;

                                            if (mBiGoLibraryListener != null)
                                            {
                                                mBiGoLibraryListener.rewardedAdCanceled();
                                            }
                                        }
                                    });
                                }
                            })
                            .build();

                    rewardVideoAdLoader.loadAd(rewardVideoAdRequest);

                    FenvoTorLog.i("Hello BIGOReward", " mCurrentVideoID = " + mCurrentVideoID);
                }
                catch (Exception ex)
                {
                    ex.printStackTrace();
                    mIsRequestVideoAdsLoad = false;
                }
            }
        });
    }
    //-----------------------------------------------------------------------

    //-----------------------------------------------------------------------
    @Override
    public boolean isRewardedAdLoaded()
    {
        // Reports the loaded flag only; expiry is checked in showRewardedAd.
        return mIsRewardVideoAdsLoaded;
    }
    //-----------------------------------------------------------------------

    //-----------------------------------------------------------------------
    @Override
    public void showRewardedAd(String eventName)
    {
        // Without an Activity the method returns without any listener callback.
        if (mAppActivity == null)
        {
            return;
        }

        if (mIsRewardVideoAdsLoaded)
        {
            mAppActivity.runOnUiThread(new Runnable()
            {
                @Override
                public void run()
                {
                    // The flag is cleared before show(), so isRewardedAdLoaded is false during
                    // playback and requestRewardedAds can load the next video.
                    if (mRewardVideoAds != null && !mRewardVideoAds.isExpired())
                    {
                        mIsRewardVideoAdsLoaded = false;
                        mIsRewardVideoAdsWatched = false;

                        try
                        {
                            FenvoTorLog.e("Hello BIGOReward", "showRewardedAds!");
                            mRewardVideoAds.show();
                            // The shown video is now released by its own callbacks, so a load
                            // during playback neither destroys it nor loses the new video later.
                            mRewardVideoAds = null;
                        }
                        catch (Exception ex)
                        {
                            // A throwing show() counts as canceled; all three flags are cleared so
                            // that the following request can pass its guards.
                            ex.printStackTrace();
                            mIsRewardVideoAdsWatched = false;
                            mIsRewardVideoAdsLoaded = false;
                            mIsRequestVideoAdsLoad = false;

                            if (mBiGoLibraryListener != null)
                            {
                                mBiGoLibraryListener.rewardedAdCanceled();
                            }

                            requestRewardedAds();
                        }
                    }
                    else
                    {
                        // An expired or missing video is treated like no video: the caller gets
                        // rewardedAdCanceled and a new load is requested.
                        mIsRewardVideoAdsWatched = false;
                        mIsRewardVideoAdsLoaded = false;
                        mIsRequestVideoAdsLoad = false;

                        if (mBiGoLibraryListener != null)
                        {
                            mBiGoLibraryListener.rewardedAdCanceled();
                        }

                        requestRewardedAds();
                    }
                }
            });
        }
        else
        {
            // Clearing the request guard here lets the following requestRewardedAds schedule a
            // load even if an earlier one is still pending.
            mIsRewardVideoAdsWatched = false;
            mIsRequestVideoAdsLoad = false;

            if (mBiGoLibraryListener != null)
            {
                mBiGoLibraryListener.rewardedAdCanceled();
            }

            requestRewardedAds();
        }
    }
    //-----------------------------------------------------------------------
}
