/*
 * Wraps the Google Mobile Ads SDK behind IMobileLibrary, managing one adaptive banner, one
 * interstitial and one rewarded ad for a single Activity. initData stores the activity and host
 * FrameLayout, sets the unit ids and starts SDK initialization. The completion callback sets
 * mIsAdmobInitFinish, which the request methods, doShowFullAd, the banner setters and the
 * lifecycle hooks check before acting, and it queues the rewarded and interstitial loads. Each
 * request method checks its guard flags, marks a load as in flight, and waits on a one-shot Timer
 * before posting the SDK work to the UI thread. Load, show and dismiss callbacks update the shared
 * flags and report through FenvoTorMobileListener, and dismissed full-screen ads request their
 * successor.
 */
package cn.fenvotor.toolkit;

import android.app.Activity;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.initialization.AdapterStatus;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

import java.util.Date;
import java.util.Map;
import java.util.Objects;
import java.util.Timer;
import java.util.TimerTask;

/**
 * All state lives in instance fields that SDK callbacks, Timer threads and UI-thread runnables all
 * read and write without locking, so any new writer should follow the same pattern of posting its
 * work through mAppActivity.runOnUiThread.
 */
public class AdmobLibrary implements IMobileLibrary {

    // ///////////////////////////////////////////////////////////////////
    // global var
    // ///////////////////////////////////////////////////////////////////
    private Activity mAppActivity = null;                                   // activity  上下文
    /**
     * Set only by the SDK initialization callback; until then every guarded method returns early
     * or reports failure, so calls made before initialization completes are dropped rather than
     * queued.
     */
    private boolean  mIsAdmobInitFinish = false;

    /**********************************************************************************************/
    /* Interface that notifies an IMobileLibrary that the Mobile has been dismissed.              */
    /**********************************************************************************************/
    private IMobileLibrary.FenvoTorMobileListener   mAdmobLibraryListener = null;

    /**********************************************************************************************/
    /* Banner Ads global variable                                                                      */
    /**********************************************************************************************/
    private FrameLayout             mFrameTarget = null;
    /**
     * Created together with the banner view; updateLayout treats a null value as "no banner has
     * been built yet" and does nothing.
     */
    private FrameLayout.LayoutParams   mBannerLayoutInfo = null;
    private AdView                  mBannerAdView = null;                  // bannerad 对象
    private String                  mFirstBannerId = "";                 // bannerad 广告单元 Id
    /**
     * Used instead of mFirstBannerId on devices that isLowMemoryDevice reports as low, but only if
     * this string is non-empty.
     */
    private String                  mSecondBannerId = "";
    /**
     * Remembered even before a banner exists, so the first onAdLoaded can place the banner at the
     * top or bottom edge that was requested earlier.
     */
    private boolean                 mIsBannerAtTop = false;
    /**
     * Becomes true on the first successful banner load and is never cleared in this class, so the
     * layout and bannerShow work in onAdLoaded happens once, not on every refresh.
     */
    private boolean                 mIsBannerLoaded = false;
    private boolean                 mBannerVisible = false;                 // 是否在 屏幕上 Visible
    /**
     * Horizontal part of the banner gravity; it is OR-ed with TOP or BOTTOM each time the gravity
     * is rebuilt.
     */
    private int                     mHorizontalPos = Gravity.CENTER_HORIZONTAL;
    /**
     * Counts consecutive banner load failures; a successful load resets it to 0.
     */
    private int                     mBannerLoadTimes = 0;
    /**
     * Height in pixels, filled in on the first banner load; stays 0 until then.
     */
    private float                   mBannerHeight = 0.0f;
    /**
     * Becomes true once requestBannerAds gets past all its checks and is never reset here, so one
     * banner is requested per instance; the banner getters and setHorizontalAlignment also use it
     * as their guard.
     */
    private boolean                 mIsRequestBannerFinish = false;

    /**
     * Threshold compared directly with the value from DeviceLibrary.getMemoryFree; at or below it
     * the second unit ids are preferred.
     */
    private final int               LOW_MEMORY_DEVICE_MB = 512;
    /**
     * With a limit of 5 and a strict greater-than check, the banner view is torn down on the sixth
     * failure in a row.
     */
    private final int               MAX_LOAD_BANNER_TRY_TIMES = 5;

    /**********************************************************************************************/
    /* Full ad global variable                                                                    */
    /**********************************************************************************************/
    private String                  mFirstFullId = "" ;
    /**
     * Alternate interstitial unit for low-memory devices, used only when non-empty.
     */
    private String                  mSecondFullId = "" ;
    /**
     * Holds the loaded interstitial until it is dismissed, fails to show, or onDestroy releases
     * it.
     */
    private InterstitialAd          mInterstitialAds = null;
    /**
     * Means "an interstitial is loaded and ready"; requestFullAds refuses to start another load
     * while it is true.
     */
    private boolean                 mIsFullAdFinished = false;
    /**
     * True while an interstitial load is queued or in flight, so overlapping requests are ignored;
     * every load outcome and the exception path clear it.
     */
    private boolean                 mIsRequestFullAdsLoad = false;

    /**********************************************************************************************/
    /* Rewarded Ads global variable                                                               */
    /**********************************************************************************************/
    private String                  mFirstVideoId = "";
    /**
     * Alternate rewarded unit for low-memory devices, used only when non-empty.
     */
    private String                  mSecondVideoId = "";
    /**
     * Ready flag for the rewarded ad; showRewardedAd clears it before showing so that
     * requestRewardedAds can queue the next load after dismissal.
     */
    private boolean                 mIsRewardVideoAdsLoaded = false;
    /**
     * Set only by onUserEarnedReward; the dismiss callback reads it to choose between
     * rewardedAdViewed and rewardedAdCanceled.
     */
    private boolean                 mIsRewardVideoAdsWatched = false;
    /**
     * The loaded rewarded ad; the full-screen callbacks null it only if it still refers to the ad
     * they belong to.
     */
    private RewardedAd              mRewardVideoAds = null;
    /**
     * True while a rewarded load is queued or in flight; cleared on every load outcome, on
     * exceptions and on failed show attempts.
     */
    private boolean                 mIsRequestVideoAdsLoad = false;

    /**
     * Start stamp for the interstitial load timing logs; it begins at construction and is reset
     * just after each InterstitialAd.load call is issued.
     */
    private long                    mLoadFullAdTime = new Date().getTime();
    /**
     * Start stamp for the rewarded load timing logs, reset just after each RewardedAd.load call is
     * issued.
     */
    private long                    mLoadRewardAdTime = new Date().getTime();

    // ///////////////////////////////////////////////////////////////////
    // Method for IMobileLibrary
    // ///////////////////////////////////////////////////////////////////

    public void initData(final Activity appActivity, final FrameLayout frameLayout) {
        // Must be stored before initializeMobileAds runs, because that method and every request
        // path return early or dereference this activity.
        mAppActivity = appActivity;
        // Host container that the banner AdView is added to and removed from.
        mFrameTarget = frameLayout;

        // -------------------------------------
        // ID Of Baner
        // -------------------------------------
        mFirstBannerId = "YOUR_BANNER_AD_UNIT_ID_1";
        // Only the first id of each pair is checked for emptiness before a load is scheduled; the
        // second id is optional.
        mSecondBannerId = "YOUR_BANNER_AD_UNIT_ID_2";

        // ---------------------------------------
        // ID Of Full ad
        // ---------------------------------------
        mFirstFullId  = "YOUR_FULL_AD_UNIT_ID_1";
        // Interstitial unit ids: the first is the default and the second is used on low-memory
        // devices.
        mSecondFullId = "YOUR_FULL_AD_UNIT_ID_2";

        // ---------------------------------------
        // ID Of Rewarded video ad
        // ---------------------------------------
        mFirstVideoId  = "YOUR_REWARDED_AD_UNIT_ID";
        // Rewarded unit ids follow the same first/second rule as the banner and interstitial
        // pairs.
        mSecondVideoId = "YOUR_REWARDED_AD_UNIT_ID";
        // Kicks off SDK initialization; nothing else is requested until its callback runs.
        initializeMobileAds();
    }

    /**
     * Stores the single listener that receives banner, interstitial and rewarded events; a later
     * call replaces it, and null silences all notifications because each call site checks for
     * null.
     */
    @Override
    public void setFenvoTorMobileListener(final FenvoTorMobileListener listener) {
        mAdmobLibraryListener = listener;
    }

    /**
     * Posts MobileAds.initialize to the UI thread; the completion callback logs each adapter's
     * state, sets the init flag and starts preloading the full-screen ads, so banners are the only
     * kind the host must request itself.
     */
    private void initializeMobileAds() {
        // Guards against use before initData has supplied an activity.
        if(mAppActivity == null) return;
        mAppActivity.runOnUiThread(new Runnable()
        {
            public void run()
            {
                //-------------------------------
                // Init the admob
                //-------------------------------
                FenvoTorLog.d("Hello MobileAds", "MobileAds Initialization!!...");
                MobileAds.initialize(
                        mAppActivity,
                        new OnInitializationCompleteListener() {
                            @Override
                            public void onInitializationComplete(@NonNull InitializationStatus initializationStatus) {
                                // Logs one line per mediation adapter, for example "key =
                                // <adapter>, state = READY, desc = ...", for diagnosing adapters
                                // that did not start.
                                Map<String, AdapterStatus> statusMap = initializationStatus.getAdapterStatusMap();
                                for (Map.Entry<String, AdapterStatus> entry : statusMap.entrySet()) {
                                    AdapterStatus status = entry.getValue();
                                    AdapterStatus.State state = status.getInitializationState();
                                    String statusText = "key = " + entry.getKey() +
                                                ", state = " + state.name() +
                                                ", desc = " + status.getDescription();
                                    FenvoTorLog.d("Hello MobileAds", statusText);
                                }
                                FenvoTorLog.d("Hello MobileAds", "MobileAds onInitializationComplete!!");
                                // Must be set before the two request calls below, because both
                                // return immediately while this flag is false.
                                mIsAdmobInitFinish = true;

                                // Rewarded waits 750 ms and interstitial 1500 ms after this point,
                                // so the rewarded load is issued first.
                                requestRewardedAds(); //Request VideoAd
                                requestFullAds();
                            }
                        });
            }
        });
    }

    /**
     * Compares the free-memory value from DeviceLibrary against LOW_MEMORY_DEVICE_MB; a value of
     * 512 or less counts as low and switches ad loads to the second unit ids.
     */
    private boolean isLowMemoryDevice(){
        long free = DeviceLibrary.getMemoryFree();
        return (free <= LOW_MEMORY_DEVICE_MB);
    }

    /**
     * Tears down the banner and detaches callbacks from the full-screen ads; it does nothing if
     * the SDK never finished initializing.
     */
    @Override
    public void onDestroy() {
        // Before initialization no ad objects can have been created, so there is nothing to
        // release.
        if (!mIsAdmobInitFinish) {return;}

        /*******************************************************************************************
         * Destroy the bannerad
         *******************************************************************************************/
        if (mBannerAdView != null) {
            // Listeners are detached before destroy so no callback runs against a view that is
            // being removed.
            mBannerAdView.setAdListener(null);
            mBannerAdView.setOnPaidEventListener(null);

            // The view is removed from its parent before being destroyed; the same order is used
            // in impRequestBannerAd and in the failure path.
            mFrameTarget.removeView(mBannerAdView);
            mBannerAdView.destroy();
            mBannerAdView = null;
        }
        // Dropping the layout params makes updateLayout return early afterwards.
        if (mBannerLayoutInfo != null) {
            mBannerLayoutInfo = null;
        }
        /*******************************************************************************************
         * Destroy the FullAds
         *******************************************************************************************/
        if (mInterstitialAds != null) {
            // The interstitial has no destroy method here; clearing its callbacks and the
            // reference is all that is done.
            mInterstitialAds.setOnPaidEventListener(null);
            mInterstitialAds.setFullScreenContentCallback(null);
            mInterstitialAds = null;
        }

        /*******************************************************************************************
         * Destroy the RewardedAds
         *******************************************************************************************/
        if (mRewardVideoAds != null) {
            // Same release pattern as the interstitial: detach callbacks, then drop the reference.
            mRewardVideoAds.setOnPaidEventListener(null);
            mRewardVideoAds.setFullScreenContentCallback(null);
            mRewardVideoAds = null;
        }
    }

    /**
     * Pauses the banner and hides it while the activity is paused; a banner the caller has hidden
     * is only paused, since it is already GONE.
     */
    @Override
    public void onPause() {
        /*******************************************************************************************
         * Pause the bannerad
         *******************************************************************************************/
        if (!mIsAdmobInitFinish) {return;}

        // No banner exists before requestBannerAds succeeds or after six failed loads, so the null
        // check covers both cases.
        if (mBannerAdView != null) {
            mBannerAdView.pause();
            // Visibility is changed only when the caller wants the banner shown, so onResume can
            // restore it from the same flag.
            if (mBannerVisible) {
                mBannerAdView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Mirrors onPause: resumes the banner and makes it visible again only if the caller last asked
     * for it to be visible.
     */
    @Override
    public void onResume() {
        if (!mIsAdmobInitFinish) {return;}

        if (mBannerAdView != null) {
            mBannerAdView.resume();
            // A banner hidden through setBannerVisible(false) stays hidden and is only resumed
            // here.
            if (mBannerVisible) {
                mBannerAdView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Returns true when the lowercased Build.DEVICE contains any listed entry as a substring; it
     * is only consulted on KitKat and blocks banner and interstitial requests there.
     */
    private boolean isExcludedDevice() {
        final String []phoneNameList = {"galaxy tab4 7.0", "galaxy core", "galaxy core 2",
            "galaxy grand2", "tab 2 a7-30hc", "galaxy note 8.0", "l90", "galaxy note2",
            "galaxy ace4", "galaxy tab3v 7.0", "chc-u23", "galaxy s4 mini", "mediapad",
            "galaxy tab3 7.0", "l20"};
        // Lowercasing makes the substring match case-insensitive; for example "galaxy_core2" would
        // not match "galaxy core 2" because the separators differ.
        String phoneName = Build.DEVICE.toLowerCase();
        // Substring matching means "galaxy core" also matches any device name that merely contains
        // it; the first match returns true.
        for (String s : phoneNameList) {
            if (phoneName.contains(s)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Substring check of the lowercased device name against a second list; consulted only on
     * Android M (API 23).
     */
    private boolean isLe2Phone() {
        final String []phoneNameList = {"le_x2_na", "le_s2_ww", "le_zl1", "le_zl0", "le_x2"};
        String phoneName = Build.DEVICE.toLowerCase();
        for (String s : phoneNameList) {
            if (phoneName.contains(s)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Exact, case-insensitive comparison of the device name with a fixed set; consulted only on
     * API 27 (O_MR1).
     */
    private boolean isNewExcludedDevice() {
        String phoneName = "";
        // Any exception while reading or lowercasing the device name is treated as "not excluded".
        try {
            phoneName = Build.DEVICE.toLowerCase();
            FenvoTorLog.e("Hello Banner and Full", phoneName);
        } catch (Exception ex) {
            return false;
        }
        // Unlike the two substring checks above, these must equal the whole device name; the
        // lowercasing before equalsIgnoreCase does not change the result.
        return phoneName.equalsIgnoreCase("1816") ||
               phoneName.equalsIgnoreCase("1820") ||
               phoneName.equalsIgnoreCase("1812") ||
               phoneName.equalsIgnoreCase("1801") ||
               phoneName.equalsIgnoreCase("1724") ||
               phoneName.equalsIgnoreCase("ZB500KL");
    }

    // ///////////////////////////////////////////////////////////////////
    // Method of BannerAd
    // ///////////////////////////////////////////////////////////////////
    @Override
    public void requestBannerAds() {
        // The checks run in order: activity present, SDK ready, not already requested, then the
        // per-Android-version device exclusions.
        if (mAppActivity == null) return;
        if (!mIsAdmobInitFinish) {
            return;
        }
        // Once a banner request has been scheduled, later calls are ignored for the life of this
        // instance.
        if (mIsRequestBannerFinish) return;
        // Each exclusion list is checked only on its own API level, so the same device running
        // another Android version is not excluded.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT) {
            if (isExcludedDevice()) return;
        }

        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.M) {
            if (isLe2Phone()) return;
        }

        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O_MR1) {
            if (isNewExcludedDevice()) return;
        }

        // An empty first banner id means no banner is configured, and the request flag stays
        // false.
        if (!mFirstBannerId.isEmpty()) {
            // Set before the timer fires so a second call during the 500 ms delay is rejected.
            mIsRequestBannerFinish = true;
            // One-shot Timer on its own thread; the task cancels the timer to end that thread,
            // then impRequestBannerAd moves the real work onto the UI thread.
            final Timer timer = new Timer();
            timer.schedule(new TimerTask() {
                public void run() {
                    timer.cancel();
                    impRequestBannerAd();
                }
            },500);
        }
    }

    /**
     * Builds the AdView on the UI thread, attaches it hidden at the bottom-centre of the host
     * frame, wires the load listener and issues the first request; any exception is printed and
     * the banner is simply left absent.
     */
    private void impRequestBannerAd() {
        mAppActivity.runOnUiThread(new Runnable() {
            public void run() {
                try {
                    FenvoTorLog.e("Hello Banner", "impRequestBannerAd!!");
                    // Any earlier banner view is detached and destroyed first, so the frame never
                    // holds two AdViews.
                    if (mBannerAdView != null) {
                        mBannerAdView.setAdListener(null);
                        mBannerAdView.setOnPaidEventListener(null);

                        mFrameTarget.removeView(mBannerAdView);
                        mBannerAdView.destroy();
                        mBannerAdView = null;
                    }

                    // Relies on mAppActivity and mFrameTarget from initData; requestBannerAds has
                    // already checked the activity.
                    mBannerAdView = new AdView(mAppActivity);

                    // Low-memory devices use the second unit id only if one is configured;
                    // otherwise the first id is used.
                    if (isLowMemoryDevice() && !mSecondBannerId.isEmpty()) {
                        mBannerAdView.setAdUnitId(mSecondBannerId);
                    } else {
                        mBannerAdView.setAdUnitId(mFirstBannerId);
                    }
                    // The size must be set before loadAd; getAdSize derives it from the current
                    // screen width.
                    mBannerAdView.setAdSize(getAdSize());

                    // WRAP_CONTENT in both directions lets the adaptive size decide the banner's
                    // footprint inside the frame.
                    mBannerLayoutInfo = new FrameLayout.LayoutParams( ViewGroup.LayoutParams.WRAP_CONTENT,
                                                                      ViewGroup.LayoutParams.WRAP_CONTENT );
                    // Placeholder gravity while the view is hidden; the first onAdLoaded replaces
                    // it with mHorizontalPos and the stored top or bottom choice.
                    mBannerLayoutInfo.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
                    mBannerAdView.setLayoutParams(mBannerLayoutInfo);
                    mFrameTarget.addView(mBannerAdView);
                    // The view stays GONE until an ad arrives, so an empty slot is never shown.
                    mBannerAdView.setVisibility(View.GONE);


                    // The shared static paid-event listener is attached here and detached with
                    // null in every teardown path.
                    mBannerAdView.setOnPaidEventListener(mOnPaidEventListener);
                    mBannerAdView.setAdListener(new AdListener() {
                        @Override
                        public void onAdLoaded() {
                            // Every successful load, including automatic refreshes, restarts the
                            // failure count from zero.
                            mBannerLoadTimes = 0;
                            // Only the first successful load applies the stored layout, measures
                            // the height and fires bannerShow; later refreshes skip this block.
                            if (!mIsBannerLoaded) {
                                mIsBannerLoaded = true;
                                //-------------------------------------------------------------------
                                // if banner ad is first receive.
                                // we Set the Banner AD Info And Show Callback
                                //-------------------------------------------------------------------
                                mAppActivity.runOnUiThread(new Runnable() {
                                    public void run() {
                                        FenvoTorLog.i("Hello Banner",
                                                String.format("banner recv for unit id: %s !",
                                                mBannerAdView.getAdUnitId()));
                                        // Applies the position and visibility the caller set
                                        // before the ad arrived; for example, mHorizontalPos RIGHT
                                        // with mIsBannerAtTop true gives RIGHT|TOP.
                                        if (mBannerLayoutInfo != null) {
                                            mBannerLayoutInfo.gravity = mHorizontalPos | (mIsBannerAtTop ? Gravity.TOP : Gravity.BOTTOM);
                                            mBannerAdView.setLayoutParams(mBannerLayoutInfo);
                                            mBannerAdView.setVisibility(mBannerVisible ? View.VISIBLE : View.GONE);
                                        }
                                        // requireNonNull throws if the view has no ad size; the
                                        // size was set in impRequestBannerAd, so a value is
                                        // expected here.
                                        mBannerHeight = Objects.requireNonNull(mBannerAdView.getAdSize()).getHeightInPixels(mAppActivity);
                                        // bannerShow fires once per instance, after the height is
                                        // known, so the listener can read getBannerHeight inside
                                        // its handler.
                                        if (mAdmobLibraryListener != null) {
                                            mAdmobLibraryListener.bannerShow();
                                        }
                                    }
                                });
                            }
                        }

                        @Override
                        public void onAdFailedToLoad(@NonNull LoadAdError errorCode) {
                            // Codes outside the four handled cases leave this marker text in the
                            // log.
                            String errorReason = "??????";
                            switch (errorCode.getCode()) {
                                case AdRequest.ERROR_CODE_INTERNAL_ERROR:
                                    errorReason = "Internal error";
                                    break;
                                case AdRequest.ERROR_CODE_INVALID_REQUEST:
                                    errorReason = "Invalid request";
                                    break;
                                case AdRequest.ERROR_CODE_NETWORK_ERROR:
                                    errorReason = "Network Error";
                                    break;
                                case AdRequest.ERROR_CODE_NO_FILL:
                                    errorReason = "No fill";
                                    break;
                            }

                            FenvoTorLog.e("Hello Banner", "banner onAdFailedToLoad->reason:" + errorReason);

                            // Counts consecutive failures; it is reset only by a successful load.
                            mBannerLoadTimes = mBannerLoadTimes + 1;

                            // After the sixth failure in a row the view is removed and destroyed,
                            // and mBannerAdView becomes null, so the banner setters and lifecycle
                            // hooks then do nothing.
                            if (mBannerLoadTimes > MAX_LOAD_BANNER_TRY_TIMES && mBannerAdView != null) {
                                mBannerAdView.setAdListener(null);
                                mBannerAdView.setOnPaidEventListener(null);

                                mFrameTarget.removeView(mBannerAdView);
                                mBannerAdView.destroy();
                                mBannerAdView = null;
                            }
                        }

                        // The opened, clicked and closed overrides only forward to AdListener and
                        // add no behaviour.
                        @Override
                        public void onAdOpened() {
                            // Code to be executed when an ad opens an overlay that
                            // covers the screen.
                            super.onAdOpened();
                        }

                        @Override
                        public void onAdClicked() {
                            super.onAdClicked();
                        }

                        @Override
                        public void onAdClosed() {
                            super.onAdClosed();
                        }
                    });
                    // A plain AdRequest with no extras; success or failure arrives in the listener
                    // above.
                    mBannerAdView.loadAd(new AdRequest.Builder().build());
                } catch (Exception ex) {
                    // Failures while building the view are only printed, and
                    // mIsRequestBannerFinish stays true, so requestBannerAds will not try again.
                    ex.printStackTrace();
                }
            }
        });
    }

    /**
     * Converts the display width from pixels to dp and asks the SDK for an anchored adaptive size
     * for the current orientation at that width.
     */
    private AdSize getAdSize() {
        // Determine the screen width (less decorations) to use for the ad width.
        Display display = mAppActivity.getWindowManager().getDefaultDisplay();
        // The DisplayMetrics object is filled in by getMetrics on the next line.
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;
        // Pixel width divided by density, truncated to int; for example 1080 px at density 3.0
        // gives 360 dp.
        int adWidth = (int) (widthPixels / density);
        // Get adaptive ad size and return for setting on the ad view.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(mAppActivity, adWidth);
    }

    /**
     * Applies new layout params to the banner on the caller's thread; callers post it to the UI
     * thread, and it does nothing before the banner has been created.
     */
    private void updateLayout(final FrameLayout.LayoutParams layoutParams) {
        if (mAppActivity == null) return;
        // A null mBannerLayoutInfo means impRequestBannerAd has not run yet or onDestroy has
        // cleared it.
        if (mBannerLayoutInfo == null) {
            return;
        }

        // The params object is usually mBannerLayoutInfo itself, with its gravity changed by the
        // caller just before.
        if (mBannerAdView != null) {
            mBannerAdView.setLayoutParams(layoutParams);        //对AdView设置新的布局参数
        }
    }

    /**
     * Records the edge first, so a value set before the banner exists is applied later by
     * onAdLoaded; if a banner view exists, its gravity is rebuilt immediately on the UI thread.
     */
    @Override
    public void setBannerIsTop(final boolean isTop) {
        /*************************************************************************************
         * Move the ad to top.
         *************************************************************************************/
        mIsBannerAtTop = isTop;
        FenvoTorLog.d("Hello", "setBannerIsTop: " + mIsBannerAtTop);

        // These checks come after the assignment above, so an early return still keeps the
        // requested position.
        if (mAppActivity == null) return;
        if (!mIsAdmobInitFinish) return;
        if (!mIsRequestBannerFinish) return;
        // With no view yet there is nothing to move; the stored flag is picked up on the first
        // load.
        if (mBannerAdView == null) return;

        // mBannerLayoutInfo is created together with mBannerAdView, so it is expected to be
        // non-null when this runs.
        mAppActivity.runOnUiThread(new Runnable() {
            public void run() {
                // Example: the default CENTER_HORIZONTAL with isTop false gives
                // CENTER_HORIZONTAL|BOTTOM.
                mBannerLayoutInfo.gravity = mHorizontalPos | (mIsBannerAtTop ? Gravity.TOP : Gravity.BOTTOM);
                updateLayout(mBannerLayoutInfo);               //刷新Banner
            }
        });
    }

    /**
     * Reports false until the SDK is ready and a banner request has been made, whatever value was
     * stored earlier.
     */
    @Override
    public boolean getBannerIsTop() {
        // Before initialization the stored flag is not returned, even if setBannerIsTop(true) was
        // called.
        if (!mIsAdmobInitFinish) return false;
        if (!mIsRequestBannerFinish) return false;
        return mIsBannerAtTop;
    }

    /**
     * Stores the desired visibility and, if a banner view exists, hides and pauses it or shows and
     * resumes it on the UI thread.
     */
    @Override
    public void setBannerVisible(final boolean visible) {
        /*************************************************************************************
         * make the adMob view visible or invisible.
         *************************************************************************************/
        mBannerVisible = visible;

        // The flag is stored above before these guards, so onAdLoaded and onResume still honour a
        // visibility set early.
        if (mAppActivity == null) return;
        if (!mIsAdmobInitFinish) return;
        if (!mIsRequestBannerFinish) return;
        if (mBannerAdView == null) return;

        // View changes must run on the UI thread because callers may be on any thread.
        mAppActivity.runOnUiThread(new Runnable() {
            public void run() {
                // Checked again inside the runnable because the failure path or onDestroy may null
                // the view before the runnable runs.
                if (mBannerAdView != null) {
                    if (!mBannerVisible) {
                        mBannerAdView.clearAnimation();
                        mBannerAdView.setVisibility(View.GONE);

                        // A hidden banner is also paused so it stops refreshing until it is shown
                        // again.
                        mBannerAdView.pause();
                    } else {
                        mBannerAdView.setVisibility(View.VISIBLE);

                        // Resuming restarts the refreshing that the hide branch paused.
                        mBannerAdView.resume();
                    }
                }
            }
        });
    }

    /**
     * Returns 0 until the SDK is ready and a banner has been requested, and also until the first
     * ad has loaded and set the measured height.
     */
    @Override
    public float getBannerHeight() {
        if (!mIsAdmobInitFinish) return 0.0f;
        if (!mIsRequestBannerFinish) return 0.0f;
        return mBannerHeight;
    }

    /**
     * Maps 0..3 to LEFT, CENTER, RIGHT or FILL_HORIZONTAL and reapplies the gravity; calls made
     * before a banner has been requested are dropped instead of stored.
     */
    public void setHorizontalAlignment(final int alignment) {
        /*************************************************************************************/
        /* Set horizontal align of the banner: 0 = left, 1 = center, 2 = right, 3 = fill.    */
        /*************************************************************************************/
        if (mAppActivity == null) return;
        // Unlike setBannerIsTop, nothing is stored before these guards, so an alignment set early
        // is lost.
        if (!mIsAdmobInitFinish) return ;
        if (!mIsRequestBannerFinish) return;

        // mHorizontalPos is read again inside onAdLoaded, so it is changed on the UI thread like
        // the other banner writes.
        mAppActivity.runOnUiThread(new Runnable() {
            public void run() {
                // Values outside 0..3 leave mHorizontalPos unchanged, but the gravity below is
                // still rebuilt from the current values.
                switch (alignment) {
                    case 0:
                    {
                        mHorizontalPos = Gravity.LEFT;
                        // This call uses the gravity from before the change; the rebuilt gravity
                        // is applied by the block after the switch.
                        updateLayout(mBannerLayoutInfo);
                        break;
                    }
                    case 1:
                    {
                        mHorizontalPos = Gravity.CENTER;
                        break;
                    }
                    case 2:
                    {
                        mHorizontalPos = Gravity.RIGHT;
                        break;
                    }
                    case 3:
                    {
                        mHorizontalPos = Gravity.FILL_HORIZONTAL;
                        break;
                    }
                }
                // The banner layout does not exist until the banner has been created.
                if (mBannerLayoutInfo != null) {
                    // Example: alignment 2 with the banner at the bottom gives RIGHT|BOTTOM.
                    mBannerLayoutInfo.gravity = mHorizontalPos | (mIsBannerAtTop ? Gravity.TOP : Gravity.BOTTOM);
                    updateLayout(mBannerLayoutInfo);                    //刷新Banner
                }
            }
        });
    }

    // ///////////////////////////////////////////////////////////////////
    // Method for FULL AD
    // ///////////////////////////////////////////////////////////////////

    @Override
    public void requestFullAds() {
        // The checks run in order: activity present, SDK ready, no load in flight, no loaded ad
        // waiting, then the same device exclusions as banners.
        if (mAppActivity == null) return;
        if (!mIsAdmobInitFinish) return;
        // Dropping duplicate calls keeps at most one interstitial load pending at a time.
        if (mIsRequestFullAdsLoad) return;
        // A loaded but unshown ad blocks new loads until it is dismissed or fails to show.
        if (mIsFullAdFinished)     return;

        // The exclusion checks are repeated here because requestFullAds is also called from init
        // and dismissal callbacks, not only by the host.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT) {
            if (isExcludedDevice()) return;
        }

        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.M) {
            if (isLe2Phone()) return;
        }

        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O_MR1) {
            if (isNewExcludedDevice()) return;
        }

        // An empty first full-ad id disables interstitials; the in-flight flag stays false.
        if (!mFirstFullId.isEmpty()) {
            // Set before the 1500 ms delay so repeated calls during the wait are ignored.
            mIsRequestFullAdsLoad = true;
            // Same one-shot Timer pattern as the banner: the task cancels its own timer, then
            // hands off to the UI thread.
            final Timer timer = new Timer();
            timer.schedule(new TimerTask() {
                public void run() {
                // Cancelling inside run ends the timer thread after this single execution.
                timer.cancel();
                impRequestFullAd();
                }
            },1500);
        }
    }

    /**
     * Chooses the unit id, calls InterstitialAd.load and handles the outcome; success stores the
     * ad and wires its full-screen callbacks, failure clears the flags so a later request can
     * retry.
     */
    private void impRequestFullAd(){
        FenvoTorLog.e("Hello Full", "LoadFullAds...");
        mAppActivity.runOnUiThread(new Runnable() {
            public void run() {
                try {
                    String curAdsUnitID       = "";
                    // Same selection rule as banners: the second id only for low-memory devices
                    // and only if it is configured.
                    if (isLowMemoryDevice() && !mSecondFullId.isEmpty()) {
                        curAdsUnitID = mSecondFullId;
                    } else {
                        curAdsUnitID = mFirstFullId;
                    }
                    // A fresh, empty AdRequest is built for each load.
                    AdRequest adRequest = new AdRequest.Builder().build();
                    // The load result arrives asynchronously in one of the two callbacks below.
                    InterstitialAd.load(mAppActivity,
                            curAdsUnitID,
                            adRequest,
                            new InterstitialAdLoadCallback() {
                                @Override
                                public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                                    // The mInterstitialAd reference will be null until
                                    // an ad is loaded.
                                    FenvoTorLog.i("Hello Full", " FullAds onAdLoaded !");
                                    // The stored ad is what doShowFullAd shows later.
                                    mInterstitialAds = interstitialAd;
                                    // The ready flag and the in-flight flag change together, so
                                    // requestFullAds keeps rejecting calls until this ad is used.
                                    mIsFullAdFinished = true;
                                    mIsRequestFullAdsLoad = false;

                                    ///////////////////////////////////////////////////////////////////////////////////////////
                                    int dateDifference = (int)(((new Date()).getTime() - mLoadFullAdTime) / 1000.0F);
                                    // Seconds elapsed since the stamp taken after load was issued,
                                    // truncated; for example 2500 ms gives 2.
                                    FenvoTorLog.i("Hello Full", "Full onAdLoaded !!  Time = " + dateDifference);

                                    // The same shared paid-event listener is used as for the
                                    // banner.
                                    mInterstitialAds.setOnPaidEventListener(mOnPaidEventListener);
                                    // These callbacks run once the ad is shown through
                                    // doShowFullAd.
                                    mInterstitialAds.setFullScreenContentCallback(new FullScreenContentCallback() {
                                        @Override
                                        public void onAdDismissedFullScreenContent() {
                                            FenvoTorLog.d("Hello Full", "The FullAds Dismissed!");
                                            // Clearing both the reference and the ready flag lets
                                            // the requestFullAds call below start a new load.
                                            mInterstitialAds = null;
                                            mIsFullAdFinished = false;
                                            if (mAdmobLibraryListener != null) {
                                                // interstitialClosed tells the host it can continue
                                                // after the interstitial.
                                                mAdmobLibraryListener.interstitialClosed();
                                            }
                                            // Call the next requestFullAds() here .
                                            requestFullAds();
                                        }
                                        @Override
                                        public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                                            // A failed show is reported to the host as
                                            // interstitialClosed, just like a dismissal.
                                            mInterstitialAds = null;
                                            mIsFullAdFinished = false;
                                            if (mAdmobLibraryListener != null) {
                                                mAdmobLibraryListener.interstitialClosed();
                                            }
                                            FenvoTorLog.d("Hello Full", "The FullAds Failed To Show!");
                                        }
                                        @Override
                                        public void onAdShowedFullScreenContent() {
                                            FenvoTorLog.d("Hello Full", "The FullAds Was Shown!");
                                        }
                                    });                             // END  FullScreenContentCallback
                                } // END  onAdLoaded
                                @Override
                                public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                                    // Handle the error
                                    mInterstitialAds = null;
                                    // Both flags are cleared, so the next requestFullAds call can
                                    // start another attempt.
                                    mIsFullAdFinished = false;
                                    mIsRequestFullAdsLoad = false;
                                    // Codes outside the four handled cases are logged with this
                                    // marker text.
                                    String errorReason = "??????";
                                    switch (loadAdError.getCode()) {
                                        case AdRequest.ERROR_CODE_INTERNAL_ERROR:
                                            errorReason = "Internal error";
                                            break;
                                        case AdRequest.ERROR_CODE_INVALID_REQUEST:
                                            errorReason =  "Invalid request";
                                            break;
                                        case AdRequest.ERROR_CODE_NETWORK_ERROR:
                                            errorReason =  "Network Error";
                                            break;
                                        case AdRequest.ERROR_CODE_NO_FILL:
                                            errorReason =  "No fill";
                                            break;
                                    }

                                    // Uses the same timing base as the success path, so the log
                                    // shows how long the failed attempt took.
                                    int dateDifference = (int)(((new Date()).getTime() - mLoadFullAdTime) / 1000.0F);
                                    FenvoTorLog.e("Hello Full", "full onAdFailedToLoad->reason:" + errorReason + " Time = " + dateDifference);
                                } // END  onAdFailedToLoad
                            }); // END  InterstitialAd.load

                    // The stamp is taken after load is issued; the callbacks compute elapsed time
                    // from it.
                    mLoadFullAdTime = new Date().getTime();
                } catch (Exception ex) {
                    ex.printStackTrace();
                    // If building the request throws, the in-flight flag is cleared so a later
                    // call can retry.
                    mIsRequestFullAdsLoad = false;
                }
            }
        });
    }

    /**
     * Returns the ready flag directly, without checking SDK initialization.
     */
    @Override
    public boolean isFullAdLoaded() {
            return mIsFullAdFinished;
    }

    /**
     * Shows the loaded interstitial; every path that cannot show it calls interstitialClosed right
     * away, so the host always gets exactly one closing signal per call whether or not an ad
     * appears.
     */
    @Override
    public void doShowFullAd() {
        // Before SDK init the host is told the ad closed, so its flow does not wait for an event
        // that would never come.
        if(!mIsAdmobInitFinish){
            if (mAdmobLibraryListener != null) {
                mAdmobLibraryListener.interstitialClosed();
            }
            return;
        }
        // With no ad ready, the host is released immediately and a new load is requested for next
        // time.
        if (!mIsFullAdFinished) {
            FenvoTorLog.i("Hello Full", "no full ad");
            if (mAdmobLibraryListener != null) {
                mAdmobLibraryListener.interstitialClosed();
            }
            // Call the next requestFullAds() here .
            requestFullAds();
            // Returns without posting anything, so no show is attempted on the UI thread.
            return;
        }
        // The show itself must run on the UI thread; the ready flag was checked before posting,
        // and the reference is checked again inside.
        mAppActivity.runOnUiThread(new Runnable() {
            public void run() {
                // The reference may have been cleared between the flag check and this runnable,
                // for example by onDestroy.
                if (mInterstitialAds != null) {
                    try{
                        FenvoTorLog.e("Hello Full", "showFullAds!");
                        // On a successful show, interstitialClosed is sent later by the dismiss or
                        // failed-to-show callback, not here.
                        mInterstitialAds.show(mAppActivity);
                    } catch (Exception ex) {
                        ex.printStackTrace();

                        // When show throws, the flags are reset and the host is released, but no
                        // new load is requested from this branch.
                        mIsFullAdFinished = false;
                        mIsRequestFullAdsLoad = false;

                        if (mAdmobLibraryListener != null) {
                            mAdmobLibraryListener.interstitialClosed();
                        }
                    }
                } else {
                    FenvoTorLog.e("Hello Full", "showFullAds Fail!");

                    // The ready flag was set but the ad is missing; the flags are reset so the
                    // requestFullAds call below can reload.
                    mIsFullAdFinished = false;
                    mIsRequestFullAdsLoad = false;

                    if (mAdmobLibraryListener != null) {
                        mAdmobLibraryListener.interstitialClosed();
                    }
                    // Call the next requestFullAds() here .
                    requestFullAds();
                }
            }
        });
    }

    // ///////////////////////////////////////////////////////////////////
    // Method for Rewarded AD
    // ///////////////////////////////////////////////////////////////////

    @Override
    public void requestRewardedAds() {

        // The checks run in order: activity present, SDK ready, no load in flight, no loaded ad
        // waiting; unlike banners and interstitials, no device exclusion is applied.
        if (mAppActivity == null) return;
        if (!mIsAdmobInitFinish) return;
        // Keeps at most one rewarded load pending.
        if (mIsRequestVideoAdsLoad) return;
        // A loaded rewarded ad blocks further loads until showRewardedAd clears this flag.
        if (mIsRewardVideoAdsLoaded) return;

        // An empty first rewarded id disables rewarded ads entirely.
        if (!mFirstVideoId.isEmpty()) {
            // Marked before the 750 ms delay so repeated calls during the wait are rejected.
            mIsRequestVideoAdsLoad = true;
            final Timer timer = new Timer();
            // One-shot Timer; after 750 ms the task cancels itself and impRequestRewardedAd moves
            // the work onto the UI thread.
            timer.schedule(new TimerTask() {
                public void run() {
                    timer.cancel();
                    impRequestRewardedAd();
                }
            },750);
        }
    }

    /**
     * Chooses the unit id and calls RewardedAd.load; success stores the ad, notifies the host and
     * wires the full-screen callbacks that turn reward and dismissal into viewed or canceled
     * events.
     */
    private void impRequestRewardedAd() {
        mAppActivity.runOnUiThread(new Runnable() {
            public void run() {
                FenvoTorLog.e("Hello Reward", "LoadRewardAds...");
                try {
                    String curAdsUnitID = "";
                    // Same low-memory rule as the other formats: the second id only when flagged
                    // and configured.
                    if (isLowMemoryDevice() && !mSecondVideoId.isEmpty()) {
                        curAdsUnitID = mSecondVideoId;
                    } else {
                        curAdsUnitID = mFirstVideoId;
                    }
                    AdRequest adRequest = new AdRequest.Builder().build();
                    // The outcome arrives asynchronously in onAdFailedToLoad or onAdLoaded.
                    RewardedAd.load(mAppActivity,
                            curAdsUnitID,
                            adRequest,
                            new RewardedAdLoadCallback() {
                        @Override
                        public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                            // Handle the error.
                            mRewardVideoAds = null;
                            // Clearing both flags lets a later requestRewardedAds call start a new
                            // attempt.
                            mIsRewardVideoAdsLoaded = false;
                            mIsRequestVideoAdsLoad = false;
                            // Codes outside the four handled cases are logged as this text.
                            String errorReason = "UnKnown";
                            switch (loadAdError.getCode()) {
                                case AdRequest.ERROR_CODE_INTERNAL_ERROR:
                                    errorReason = "Internal error";
                                    break;
                                case AdRequest.ERROR_CODE_INVALID_REQUEST:
                                    errorReason = "Invalid request";
                                    break;
                                case AdRequest.ERROR_CODE_NETWORK_ERROR:
                                    errorReason =  "Network Error";
                                    break;
                                case AdRequest.ERROR_CODE_NO_FILL:
                                    errorReason =  "No fill";
                                    break;
                            }

                            // Seconds since the stamp taken after the load was issued, truncated
                            // toward zero.
                            int dateDifference = (int)(((new Date()).getTime() - mLoadRewardAdTime) / 1000.0F);
                            FenvoTorLog.e("Hello Reward", "Rewarded Video Load ErrorCode: " + errorReason + "Time = " + dateDifference);
                        }
                        @Override
                        public void onAdLoaded(@NonNull RewardedAd rewardedAd) {
                            // Ad successfully loaded.
                            mRewardVideoAds       = rewardedAd;
                            // The in-flight flag is cleared before the ready flag is set, so the
                            // ready flag alone now blocks new requests.
                            mIsRequestVideoAdsLoad = false;
                            mIsRewardVideoAdsLoaded = true;
                            // rewardedAdLoadedFinish fires on every successful load, including the
                            // reloads after each dismissal.
                            if (mAdmobLibraryListener != null) {
                                mAdmobLibraryListener.rewardedAdLoadedFinish();
                            }

                            ///////////////////////////////////////////////////////////////////////////////////////////
                            int dateDifference = (int)(((new Date()).getTime() - mLoadRewardAdTime) / 1000.0F);
                            FenvoTorLog.e("Hello Reward", "Rewarded Video Load Finish!  Time = " + dateDifference);

                            // The same shared paid-event listener as the other formats.
                            mRewardVideoAds.setOnPaidEventListener(mOnPaidEventListener);

                            // This callback object is bound to this specific rewardedAd, which the
                            // identity checks below rely on.
                            mRewardVideoAds.setFullScreenContentCallback(new FullScreenContentCallback() {
                                @Override
                                public void onAdShowedFullScreenContent() {
                                    // Called when ad is shown.
                                    FenvoTorLog.d("Hello Reward","Rewarded Video was shown.");
                                }
                                @Override
                                public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                                    // Called when ad fails to show.
                                    FenvoTorLog.d("Hello Reward", "Rewarded Video failed to show.");

                                    // The identity check keeps a different ad that may now be
                                    // stored in the field; a failed show is always reported as a
                                    // cancel.
                                    if (mRewardVideoAds == rewardedAd) mRewardVideoAds = null;
                                    // Clears any earlier reward state, since no reward can follow
                                    // a failed show.
                                    mIsRewardVideoAdsWatched = false;
                                    if (mAdmobLibraryListener != null) {
                                        mAdmobLibraryListener.rewardedAdCanceled();
                                    }
                                }

                                @Override
                                public void onAdDismissedFullScreenContent() {
                                    // Called when ad is dismissed.
                                    FenvoTorLog.d("Hello Reward", "Rewarded Video was dismissed.");
                                    // Don't forget to set the rewarded ad reference to null so you
                                    // don't show the ad a second time, unless an ad loaded during
                                    // playback has replaced it.
                                    if (mRewardVideoAds == rewardedAd) mRewardVideoAds = null;
                                    // showRewardedAd clears this flag before each show and
                                    // onUserEarnedReward sets it, so it reflects only the ad just
                                    // dismissed.
                                    if (mIsRewardVideoAdsWatched) {
                                        if (mAdmobLibraryListener != null) {
                                            mAdmobLibraryListener.rewardedAdViewed();
                                        }
                                    } else {
                                        if (mAdmobLibraryListener != null) {
                                            mAdmobLibraryListener.rewardedAdCanceled();
                                        }
                                        // Resets the reward state together with the cancel report.
                                        mIsRewardVideoAdsWatched = false;
                                    }

                                    // Call the next requestRewardedAds() here .
                                    requestRewardedAds();
                                }
                            });
                        }
                    });

                    // The timing stamp is taken after load is issued; both callbacks measure from
                    // it.
                    mLoadRewardAdTime = new Date().getTime();

                } catch (Exception ex) {
                    ex.printStackTrace();
                    // An exception before or during the load call clears the in-flight flag so a
                    // later request can retry.
                    mIsRequestVideoAdsLoad  = false;
                }
            }
        });
    }

    /**
     * Returns the ready flag without checking SDK initialization; it becomes false as soon as a
     * show is started.
     */
    @Override
    public boolean isRewardedAdLoaded() {
        return mIsRewardVideoAdsLoaded;
    }

    /**
     * Shows the rewarded ad if one is ready; every path that cannot show it reports
     * rewardedAdCanceled and asks for a new load, and the scene argument is not used.
     */
    @Override
    public void showRewardedAd(String scene) {
        if (mAppActivity == null) return;
        // The ready flag is checked here and the ad reference again on the UI thread, because the
        // two can drift apart, for example after onDestroy.
        if (mIsRewardVideoAdsLoaded) {
            mAppActivity.runOnUiThread(new Runnable() {
                public void run() {
                    // A null reference with the ready flag set is handled as a cancel plus reload.
                    if (mRewardVideoAds != null) {
                        // Cleared before show so that requestRewardedAds, called from the dismiss
                        // callback, is not blocked by this ad.
                        mIsRewardVideoAdsLoaded = false;
                        // Reset before each show; only onUserEarnedReward can set it to true for
                        // this viewing.
                        mIsRewardVideoAdsWatched = false;

                        try {
                            FenvoTorLog.e("Hello Reward", "showRewardedAds!");
                            // The reward callback and the dismiss callback are separate, so the
                            // result is decided at dismissal time from the flag set here.
                            mRewardVideoAds.show(mAppActivity, new OnUserEarnedRewardListener() {
                                @Override
                                public void onUserEarnedReward(@NonNull RewardItem rewardItem) {
                                    // Handle the reward.
                                    FenvoTorLog.d("Hello Reward", "The user earned the Reward.");
                                    // The dismiss callback reads this to send rewardedAdViewed
                                    // instead of rewardedAdCanceled.
                                    mIsRewardVideoAdsWatched = true;
                                }
                            });
                        } catch (Exception ex) {
                            ex.printStackTrace();
                            // A show that throws is treated as a cancel, and the flags are reset
                            // so the requestRewardedAds call below can run.
                            mIsRewardVideoAdsWatched = false;
                            mIsRewardVideoAdsLoaded = false;
                            mIsRequestVideoAdsLoad = false;

                            if (mAdmobLibraryListener != null) {
                                mAdmobLibraryListener.rewardedAdCanceled();
                            }
                            // Call the next requestRewardedAds() here .
                            requestRewardedAds();
                        }
                    } else {
                        // Same cancel-and-reload handling when the flag said ready but no ad
                        // object exists.
                        mIsRewardVideoAdsWatched = false;
                        mIsRewardVideoAdsLoaded = false;
                        mIsRequestVideoAdsLoad = false;
                        if (mAdmobLibraryListener != null) {
                            mAdmobLibraryListener.rewardedAdCanceled();
                        }
                        // Call the next requestRewardedAds() here .
                        requestRewardedAds();
                    }
                }
            });
        } else {
            // No ad ready: the host is told at once that it was canceled, and a load is requested,
            // which is skipped if one is already pending.
            mIsRewardVideoAdsWatched = false;
            mIsRequestVideoAdsLoad   = false;
            if (mAdmobLibraryListener != null) {
                mAdmobLibraryListener.rewardedAdCanceled();
            }
            // Call the next requestRewardedAds() here .
            requestRewardedAds();
        }
    }

    /**
     * One static listener instance is shared by every banner, interstitial and rewarded ad this
     * class creates, and it is detached with null in each teardown path.
     */
    private static final OnPaidEventListener mOnPaidEventListener = new OnPaidEventListener() {
        public void onPaidEvent(@NonNull AdValue adValue) {
        }
    };
}
