/*
 * Checks DeviceLibrary's static figures: memory in whole megabytes from the ActivityManager's
 * MemoryInfo, 1024 before any init; the total bytes of the data partition; and the tablet flag
 * from the screen size. Robolectric shadows supply the memory info, the file-system stats and the
 * screen qualifiers, and each figure is read after the init that should change it.
 */
package cn.fenvotor.toolkit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.os.Environment;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowStatFs;

/**
 * Its own sandbox, set apart by the instrumented package, and the memory test first, so that
 * DeviceLibrary's figures start from before any init, whatever ran before.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "cn.fenvotor.toolkit")
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class DeviceLibraryTest {
    private static final long MB = 1024 * 1024;

    private static Activity newActivity() {
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void memoryIs1024BeforeInitThenReadInWholeMegabytes() {
        // 1024 is what both memory figures start from, before init has read anything.
        assertEquals(1024, DeviceLibrary.getTotalMemory());
        assertEquals(1024, DeviceLibrary.getMemoryFree());

        Activity activity = newActivity();
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        memory.totalMem = 3072 * MB;
        // 700 MB plus one byte short of another MB reads as 700: bytes are divided down to whole
        // megabytes, not rounded.
        memory.availMem = 700 * MB + MB - 1;
        shadowOf(activity.getSystemService(ActivityManager.class)).setMemoryInfo(memory);
        DeviceLibrary.init(activity);
        assertEquals(3072, DeviceLibrary.getTotalMemory());
        assertEquals(700, DeviceLibrary.getMemoryFree());
    }

    @Test
    public void storageIsTheDataPartitionsTotalBytes() {
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 1000, 300, 200);
        // The shadow reports 1000 total, 300 free and 200 available blocks; only the total, times
        // the block size, is expected.
        assertEquals(1000L * ShadowStatFs.BLOCK_SIZE, DeviceLibrary.getInternalToatalSpace());
    }

    @Test
    public void tabletIsALargeScreen() {
        DeviceLibrary.init(newActivity());
        assertFalse(DeviceLibrary.isTablet());
        RuntimeEnvironment.setQualifiers("+large");
        // The second init, on an Activity built after +large is added, is expected to report a
        // tablet.
        DeviceLibrary.init(newActivity());
        assertTrue(DeviceLibrary.isTablet());
    }
}
