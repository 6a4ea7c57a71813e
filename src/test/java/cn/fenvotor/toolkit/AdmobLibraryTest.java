/*
 * Runs every MobileLibraryTest case against AdmobLibrary and adds two of its own: the banner unit
 * id that a low-memory device gets, and the banner's removal after failed loads in a row with the
 * network off.
 */
package cn.fenvotor.toolkit;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdView;

import org.junit.Test;

public class AdmobLibraryTest extends MobileLibraryTest {
    @Override
    protected IMobileLibrary initData(Activity activity, FrameLayout frame) {
        AdmobLibrary admob = new AdmobLibrary();
        admob.initData(activity, frame);
        return admob;
    }

    @Override
    protected void setHorizontalAlignment(int alignment) {
        ((AdmobLibrary) library).setHorizontalAlignment(alignment);
    }

    @Test
    public void lowMemoryDeviceUsesTheSecondUnitId() throws InterruptedException {
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        // 1024 MB total and 512 MB free; DeviceLibrary.init reads these before startWithBanner
        // creates the banner.
        memory.totalMem = 1024L * 1024 * 1024;
        memory.availMem = 512L * 1024 * 1024;
        shadowOf(activity.getSystemService(ActivityManager.class)).setMemoryInfo(memory);
        DeviceLibrary.init(activity);

        AdView banner = (AdView) startWithBanner();
        assertEquals("YOUR_BANNER_AD_UNIT_ID_2", banner.getAdUnitId());
    }

    @Test
    public void bannerIsDroppedAfterItsSixthFailedLoadInARow() throws InterruptedException {
        networkOff();
        startLibrary();
        runTimers();
        library.requestBannerAds();
        // This first load counts as failure 1, and each 60 s idle adds one more, so the loop's
        // fifth idle brings the sixth failure and the empty frame.
        runTimersUntil(() -> frame.getChildCount() == 1);
        // The AdView loads again every 60 s of the main looper's clock.
        for (int failures = 1; failures < 6; failures++) {
            assertEquals(1, frame.getChildCount());
            idleFor(60000);
        }
        assertEquals(0, frame.getChildCount());
    }
}
