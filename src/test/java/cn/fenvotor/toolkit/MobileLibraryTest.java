/*
 * Runs the same cases against each ad library: subclasses build the library and set its horizontal
 * alignment, and this class, as the listener, records each callback's name in events.
 * Robolectric's main looper runs only when the test idles it, while the library's Timers run on
 * real threads, so the helpers pair real-time sleeps with looper idles to let both act. idleFor
 * moves only the looper's clock; startWithBanner brings a library to a shown banner for the tests
 * that need one.
 */
package cn.fenvotor.toolkit;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.net.ConnectivityManager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

/**
 * The jobs that AdmobLibrary and BiGoLibrary share, run the way a game's Activity joins them: an
 * Activity, its FrameLayout, initData and this test as the listener.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class MobileLibraryTest implements IMobileLibrary.FenvoTorMobileListener {
    /**
     * Each listener callback's name, in the order it came; count and the exact-list assertions
     * read it.
     */
    protected final List<String> events = Collections.synchronizedList(new ArrayList<>());
    protected Activity activity;
    protected FrameLayout frame;
    /**
     * Null until startLibrary, so each test calls startLibrary or startWithBanner first.
     */
    protected IMobileLibrary library;

    /** Creates the library and calls its initData(activity, frame). */
    protected abstract IMobileLibrary initData(Activity activity, FrameLayout frame);

    /**
     * The tests pass 2, which puts the banner to the right.
     */
    protected abstract void setHorizontalAlignment(int alignment);

    @Before
    public void setUpActivity() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        frame = new FrameLayout(activity);
        activity.setContentView(frame);
    }

    protected void startLibrary() {
        library = initData(activity, frame);
        // Set right after initData and before the looper runs again, so callbacks that init posts
        // reach this test.
        library.setFenvoTorMobileListener(this);
    }

    /**
     * Lets the library's Timer threads fire, running what they post on the main looper, until the
     * condition holds; a deadline of 10 s of real time.
     */
    protected static void runTimersUntil(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        do {
            Thread.sleep(25);
            // Sleeping gives Timer threads real time to post; idle then runs what is due without
            // moving the looper's clock. The condition is checked after each pass, and at the
            // deadline the loop simply ends, so callers assert afterwards.
            shadowOf(getMainLooper()).idle();
        } while (!condition.getAsBoolean() && System.currentTimeMillis() < end);
    }

    /** For what must not happen: that much real time, in which the library's Timers may fire. */
    protected static void runTimers(long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        // The condition is time alone, so this always waits the full span.
        runTimersUntil(() -> System.currentTimeMillis() >= end);
    }

    /** Long enough for the longest Timer delay, 1500 ms, and the load it starts. */
    protected static void runTimers() throws InterruptedException {
        runTimers(2000);
    }

    protected void runTimersUntilBothAdsLoaded() throws InterruptedException {
        runTimersUntil(() -> library.isRewardedAdLoaded() && library.isFullAdLoaded());
    }

    protected static void idleFor(long millis) {
        // Runs what comes due as the looper's clock moves; Timer threads keep to real time and are
        // not hurried.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    protected void networkOff() {
        // With no active network the library's loads fail, which the retry and nothing-loaded
        // tests rely on.
        shadowOf(activity.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
    }

    protected static List<String> logged(String tag, String prefix) {
        // Keeps messages that start with the prefix and strips it, so " mCurrentBannerID = X"
        // gives X.
        return ShadowLog.getLogsForTag(tag).stream().map(item -> item.msg)
                .filter(msg -> msg.startsWith(prefix)).map(msg -> msg.substring(prefix.length()))
                .collect(Collectors.toList());
    }

    protected static Dialog shownFullScreenAd() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        return dialog;
    }

    /** A tap on the full-screen ad closes it. */
    protected static void tap(Dialog dialog) {
        ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0).performClick();
        // Runs what the click posted, so the close callbacks are in events when tap returns.
        shadowOf(getMainLooper()).idle();
    }

    protected int count(String event) {
        return Collections.frequency(events, event);
    }

    /** Starts the library with a visible banner; the frame then holds the banner alone. */
    protected View startWithBanner() throws InterruptedException {
        startLibrary();
        library.setBannerVisible(true);
        // The banner request waits for both loads, since a request before the SDK is up is
        // dropped.
        runTimersUntilBothAdsLoaded();
        library.requestBannerAds();
        runTimersUntil(() -> count("bannerShow") == 1);
        assertEquals(1, frame.getChildCount());
        return frame.getChildAt(0);
    }

    @Test
    public void startInitializesTheSdkAndLoadsARewardedAndAnInterstitialAd() throws InterruptedException {
        startLibrary();
        runTimersUntilBothAdsLoaded();
        // Only the rewarded load is reported; the interstitial load raises no callback.
        assertEquals(List.of("rewardedAdLoadedFinish"), events);
        assertTrue(library.isRewardedAdLoaded());
        assertTrue(library.isFullAdLoaded());
    }

    @Test
    public void bannerIsShownInTheFrameAndPlaced() throws InterruptedException {
        View banner = startWithBanner();
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertEquals(1, count("bannerShow"));
        float heightPx = 50 * activity.getResources().getDisplayMetrics().density;
        // 50 dp at the display's density, within half a pixel of rounding.
        assertEquals(heightPx, library.getBannerHeight(), 0.5f);

        library.setBannerIsTop(true);
        setHorizontalAlignment(2);
        assertTrue(library.getBannerIsTop());
        // Top from setBannerIsTop and right from alignment 2 are combined in the banner's layout
        // gravity.
        assertEquals(Gravity.RIGHT | Gravity.TOP, ((FrameLayout.LayoutParams) banner.getLayoutParams()).gravity);

        library.setBannerVisible(false);
        assertEquals(View.GONE, banner.getVisibility());
    }

    @Test
    public void interstitialIsShownClosedAndLoadedAgain() throws InterruptedException {
        startLibrary();
        runTimersUntilBothAdsLoaded();
        library.doShowFullAd();
        Dialog ad = shownFullScreenAd();
        assertFalse(events.contains("interstitialClosed"));

        tap(ad);
        assertFalse(ad.isShowing());
        assertEquals(1, count("interstitialClosed"));
        // The closed ad is spent, and a new one is loaded without a request.
        assertFalse(library.isFullAdLoaded());
        runTimersUntil(() -> library.isFullAdLoaded());
        assertTrue(library.isFullAdLoaded());
    }

    @Test
    public void rewardedVideoWatchedToItsEndIsViewedAndClosedEarlyIsCanceled() throws InterruptedException {
        startLibrary();
        runTimersUntilBothAdsLoaded();
        library.showRewardedAd("test");
        assertFalse(library.isRewardedAdLoaded());
        Dialog ad = shownFullScreenAd();
        // Five seconds of looper time in the ad before the tap counts as watched; the second ad,
        // tapped at once, counts as canceled.
        idleFor(5000);
        tap(ad);
        assertEquals(1, count("rewardedAdViewed"));

        runTimersUntil(() -> count("rewardedAdLoadedFinish") == 2);
        assertEquals(2, count("rewardedAdLoadedFinish"));
        assertTrue(library.isRewardedAdLoaded());
        library.showRewardedAd("test");
        tap(shownFullScreenAd());
        assertEquals(1, count("rewardedAdCanceled"));
        assertEquals(1, count("rewardedAdViewed"));
    }

    @Test
    public void rewardedVideoLoadedDuringPlaybackIsKeptWhenThePlayingOneCloses() throws InterruptedException {
        startLibrary();
        runTimersUntilBothAdsLoaded();
        library.showRewardedAd("test");
        Dialog playing = shownFullScreenAd();
        // A new video loads while the first is still shown; closing the first must not discard it.
        library.requestRewardedAds();
        runTimersUntil(() -> library.isRewardedAdLoaded());
        idleFor(5000);
        tap(playing);
        assertEquals(1, count("rewardedAdViewed"));

        assertTrue(library.isRewardedAdLoaded());
        library.showRewardedAd("test");
        assertNotSame(playing, shownFullScreenAd());
        assertEquals(0, count("rewardedAdCanceled"));
    }

    @Test
    public void pauseHidesTheBannerResumeShowsItAndDestroyRemovesIt() throws InterruptedException {
        View banner = startWithBanner();
        library.onPause();
        assertEquals(View.GONE, banner.getVisibility());
        library.onResume();
        assertEquals(View.VISIBLE, banner.getVisibility());
        library.onDestroy();
        assertEquals(0, frame.getChildCount());
    }

    @Test
    public void requestsBeforeTheSdkIsUpAreDropped() throws InterruptedException {
        startLibrary();
        // The looper has not yet run, so the SDK is not up: the banner request is dropped and the
        // interstitial request is answered at once with interstitialClosed.
        library.requestBannerAds();
        library.doShowFullAd();
        assertEquals(List.of("interstitialClosed"), events);
        runTimers();
        assertEquals(0, frame.getChildCount());
    }

    @Test
    public void withNothingLoadedTheCallerIsAnsweredAtOnce() throws InterruptedException {
        networkOff();
        startLibrary();
        // Every load has had time to fail, so nothing is loaded when the shows are asked for.
        runTimers();
        assertFalse(library.isFullAdLoaded());
        library.doShowFullAd();
        library.showRewardedAd("test");
        assertEquals(List.of("interstitialClosed", "rewardedAdCanceled"), events);
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Override
    public void bannerShow() {
        events.add("bannerShow");
    }

    @Override
    public void interstitialClosed() {
        events.add("interstitialClosed");
    }

    @Override
    public void interstitialClickClosed() {
        events.add("interstitialClickClosed");
    }

    @Override
    public void rewardedAdViewed() {
        events.add("rewardedAdViewed");
    }

    @Override
    public void rewardedAdCanceled() {
        events.add("rewardedAdCanceled");
    }

    @Override
    public void rewardedAdLoadedFinish() {
        // Raised on each rewarded load, not only the first, so tests wait on its count.
        events.add("rewardedAdLoadedFinish");
    }
}
