/*
 * Runs the shared cases against BiGoLibrary and checks its retry rules from what it logs under one
 * tag per ad kind: the slot id of each load, the delay after each failure, the delays after
 * resume, the banner's refresh interval and the expiry of loaded ads. Retry delays follow the main
 * looper's clock, so idleFor steps them to the millisecond, while Timer work needs the real time
 * that runTimers gives.
 */
package cn.fenvotor.toolkit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.widget.FrameLayout;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

public class BiGoLibraryTest extends MobileLibraryTest {
    private static final String BANNER = "Hello BIGOBanner";
    private static final String FULL = "Hello BIGOFull";
    private static final String VIDEO = "Hello BIGOReward";

    @Override
    protected IMobileLibrary initData(Activity activity, FrameLayout frame) {
        BiGoLibrary bigo = new BiGoLibrary();
        bigo.initData(activity, frame);
        return bigo;
    }

    @Override
    protected void setHorizontalAlignment(int alignment) {
        ((BiGoLibrary) library).setHorizontalAlignment(alignment);
    }

    /** The slot ids are counted in the log: the Timers that a test leaves fire before the next. */
    @After
    public void letPendingTimersFire() throws InterruptedException {
        runTimers();
    }

    private static List<String> bannerSlots() {
        // One item per load attempt, in log order: the id after the prefix.
        return logged(BANNER, " mCurrentBannerID = ");
    }

    private static List<String> fullSlots() {
        return logged(FULL, " mCurrentFullID = ");
    }

    private static List<String> videoSlots() {
        return logged(VIDEO, " mCurrentVideoID = ");
    }

    @Test
    public void failedBannerIsRetriedWithAGrowingDelayThroughItsSlotIds() throws InterruptedException {
        networkOff();
        startLibrary();
        runTimers();
        library.requestBannerAds();
        runTimersUntil(() -> bannerSlots().size() == 1);
        String first = "10129851-10040334";
        String second = "10129851-10199714";
        String third = "10129851-10189028";
        List<String> slots = List.of(first, first, first, second, second, third);
        for (int failures = 1; failures < slots.size(); failures++) {
            // Stops 1 ms short of the delay of failures × 6000 ms and gives the Timers 700 ms of
            // real time, so an early retry would already be logged; for failures = 2 that is 11999
            // ms with still two loads.
            idleFor(failures * 6000 - 1);
            runTimers(700);
            assertEquals(slots.subList(0, failures), bannerSlots());
            // The last millisecond reaches the delay and the next load goes out: the id stays the
            // first for loads 1 to 3, is the second for loads 4 and 5 and the third for load 6.
            idleFor(1);
            int loads = failures + 1;
            runTimersUntil(() -> bannerSlots().size() == loads);
            assertEquals(slots.subList(0, failures + 1), bannerSlots());
        }
        // The sixth load fails too and logs 36000, though no seventh load is awaited.
        assertEquals(List.of("6000", "12000", "18000", "24000", "30000", "36000"),
                logged(BANNER, " onAdLoadFailed: delayMillis:"));
    }

    @Test
    public void failedInterstitialAndVideoAreRetriedWithAGrowingDelayThroughTheirSlotIds()
            throws InterruptedException {
        networkOff();
        startLibrary();
        runTimersUntil(() -> fullSlots().size() == 1 && videoSlots().size() == 1);
        for (int failures = 1; failures <= 3; failures++) {
            // After failure 3 and 18000 ms, the fourth load of each kind goes out on its second
            // id.
            idleFor(failures * 6000);
            int loads = failures + 1;
            runTimersUntil(() -> fullSlots().size() == loads && videoSlots().size() == loads);
        }
        String full1 = "10129851-10029389";
        assertEquals(List.of(full1, full1, full1, "10129851-10082728"), fullSlots());
        String video1 = "10129851-10015668";
        assertEquals(List.of(video1, video1, video1, "10129851-10110831"), videoSlots());
        List<String> delays = List.of("6000", "12000", "18000", "24000");
        assertEquals(delays, logged(FULL, " onAdLoadFailed: delayMillis:"));
        assertEquals(delays, logged(VIDEO, " onAdLoadFailed: delayMillis:"));
    }

    @Test
    public void pauseDropsPendingRetriesAndResumePostsThemWithAShorterDelay() throws InterruptedException {
        networkOff();
        startLibrary();
        runTimersUntil(() -> fullSlots().size() == 1 && videoSlots().size() == 1);
        library.requestBannerAds();
        runTimersUntil(() -> bannerSlots().size() == 1);
        library.onPause();
        idleFor(60000);
        runTimers();
        assertEquals(1, bannerSlots().size());
        assertEquals(1, fullSlots().size());
        assertEquals(1, videoSlots().size());

        library.onResume();
        // From resume, the banner retries within 2000 ms, the interstitial after 2000 and by 3000
        // ms, the video after 3000 and by 4000 ms, all sooner than the 6000 ms after a first
        // failure.
        idleFor(2000);
        runTimersUntil(() -> bannerSlots().size() == 2);
        assertEquals(2, bannerSlots().size());
        assertEquals(1, fullSlots().size());
        idleFor(1000);
        runTimersUntil(() -> fullSlots().size() == 2);
        assertEquals(2, fullSlots().size());
        assertEquals(1, videoSlots().size());
        idleFor(1000);
        runTimersUntil(() -> videoSlots().size() == 2);
        assertEquals(2, videoSlots().size());
    }

    @Test
    public void seenBannerIsRefreshedOnlyAfterItsInterval() throws InterruptedException {
        startWithBanner();
        assertEquals(1, logged(BANNER, "onAdImpression").size());
        // The interval, 25 s with no failures, runs on the wall clock from the impression.
        Thread.sleep(23000);
        library.requestBannerAds();
        runTimers(700);
        assertEquals(1, bannerSlots().size());

        Thread.sleep(2000);
        library.requestBannerAds();
        // At 25 s the request loads again, and the frame still holds a single view.
        runTimersUntil(() -> bannerSlots().size() == 2);
        assertEquals(2, bannerSlots().size());
        assertEquals(2, count("bannerShow"));
        assertEquals(1, frame.getChildCount());
    }

    @Test
    public void expiredAdsAreNotShown() throws InterruptedException {
        startLibrary();
        runTimersUntilBothAdsLoaded();
        // An hour of looper time with both ads loaded; both shows are then answered as if nothing
        // were loaded, with no dialog.
        idleFor(60 * 60 * 1000);
        library.doShowFullAd();
        library.showRewardedAd("test");
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(List.of("rewardedAdLoadedFinish", "interstitialClosed", "rewardedAdCanceled"), events);
    }
}
