/*
 * Builds a game-like screen: a FrameLayout with two corner buttons that show the interstitial and
 * the rewarded video, into which the chosen library places its banner. onCreate runs
 * DeviceLibrary.init before the library is made, gives the library the frame, sets this Activity
 * as listener and makes the banner visible; the lifecycle calls are passed on, and each callback
 * is logged. The banner is asked for only from rewardedAdLoadedFinish, once the SDK is up.
 */
package cn.fenvotor.toolkit.example;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.Button;
import android.widget.FrameLayout;

import cn.fenvotor.toolkit.AdmobLibrary;
import cn.fenvotor.toolkit.BiGoLibrary;
import cn.fenvotor.toolkit.DeviceLibrary;
import cn.fenvotor.toolkit.FenvoTorLog;
import cn.fenvotor.toolkit.IMobileLibrary;

/**
 * The Activity that a game would have: its FrameLayout holds the banner and two buttons that show
 * the full-screen ads. The intent extra "ads" chooses the library: "bigo" or, by default, AdMob.
 */
public class ExampleActivity extends Activity implements IMobileLibrary.FenvoTorMobileListener {
    private static final String TAG = "Hello Example";
    /**
     * Assigned in onCreate and used by the buttons, the lifecycle methods and the callbacks.
     */
    private IMobileLibrary mMobileLibrary;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout frame = new FrameLayout(this);
        // The click handlers read mMobileLibrary when clicked, so its assignment later in onCreate
        // is in place by then.
        frame.addView(button("Interstitial", Gravity.TOP | Gravity.LEFT,
                () -> mMobileLibrary.doShowFullAd()));
        frame.addView(button("Rewarded video", Gravity.TOP | Gravity.RIGHT,
                () -> mMobileLibrary.showRewardedAd("example")));
        setContentView(frame);

        // Before the library is made, so that AdmobLibrary's choice of banner unit id sees the
        // device's memory figures.
        DeviceLibrary.init(this);
        if ("bigo".equals(getIntent().getStringExtra("ads"))) {
            BiGoLibrary bigo = new BiGoLibrary();
            bigo.initData(this, frame);
            mMobileLibrary = bigo;
        } else {
            AdmobLibrary admob = new AdmobLibrary();
            admob.initData(this, frame);
            mMobileLibrary = admob;
        }
        mMobileLibrary.setFenvoTorMobileListener(this);
        // Visible before the banner is requested, as startWithBanner does.
        mMobileLibrary.setBannerVisible(true);
    }

    private Button button(String text, int gravity, Runnable onClick) {
        Button button = new Button(this);
        button.setText(text);
        button.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, gravity));
        button.setOnClickListener(v -> onClick.run());
        return button;
    }

    @Override
    protected void onResume() {
        super.onResume();
        mMobileLibrary.onResume();
    }

    @Override
    protected void onPause() {
        // The library pauses and is destroyed before the Activity's own steps, and resumes after
        // them.
        mMobileLibrary.onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        mMobileLibrary.onDestroy();
        super.onDestroy();
    }

    @Override
    public void bannerShow() {
        // In pixels: 50 dp times the display density.
        FenvoTorLog.i(TAG, "bannerShow, height " + mMobileLibrary.getBannerHeight());
    }

    @Override
    public void interstitialClosed() {
        FenvoTorLog.i(TAG, "interstitialClosed");
    }

    @Override
    public void interstitialClickClosed() {
        FenvoTorLog.i(TAG, "interstitialClickClosed");
    }

    @Override
    public void rewardedAdViewed() {
        FenvoTorLog.i(TAG, "rewardedAdViewed");
    }

    @Override
    public void rewardedAdCanceled() {
        FenvoTorLog.i(TAG, "rewardedAdCanceled");
    }

    /** The first callback after the SDK is up: the banner is asked for here. */
    @Override
    public void rewardedAdLoadedFinish() {
        FenvoTorLog.i(TAG, "rewardedAdLoadedFinish");
        // Runs after every rewarded load, so the banner is asked for again each time a video
        // reloads.
        mMobileLibrary.requestBannerAds();
    }
}
