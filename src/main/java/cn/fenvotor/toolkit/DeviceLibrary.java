/*
 * Reads the device's total and free memory once in init and caches them in megabytes, then answers
 * queries about that memory, the data partition's size and whether the screen is tablet-sized.
 * init stores the activity that isTablet later needs, so it must run before isTablet. The memory
 * getters log and return the cached snapshot.
 */
package cn.fenvotor.toolkit;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Environment;
import android.os.StatFs;

public class DeviceLibrary {
    public static final int MEMTOTAL = 1001;
    public static final int MEMFREE = 1002;

    /**
     * Both 1024 defaults remain if init is never called or its lookup throws.
     */
    private static long mTotalMemoryMB = 1024;
    private static long mFreeMemoryMB = 1024;
    private static Activity mActivity;

    public static void init(Activity activity) {
        mActivity = activity;
        try {
            ActivityManager am = (ActivityManager) mActivity.getSystemService(Context.ACTIVITY_SERVICE);
            ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
            am.getMemoryInfo(mi);
            // Integer division turns bytes into whole megabytes, so 3,221,225,472 bytes gives 3072
            // and any remainder is dropped.
            mTotalMemoryMB = mi.totalMem / (1024 * 1024);
            // Taken once, so getMemoryFree later reports this value and not current free memory.
            mFreeMemoryMB = mi.availMem / (1024 * 1024);
        } catch (NoSuchMethodError e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static long getTotalMemory() {
        FenvoTorLog.e("Hello", "TotalMemoryMB = " + mTotalMemoryMB);
        return mTotalMemoryMB;
    }

    public static long getMemoryFree() {
        FenvoTorLog.e("Hello", "FreeMemoryMB = " + mFreeMemoryMB);
        return mFreeMemoryMB;
    }

    /**
     * Returns the data partition's size in bytes as block count times block size, or 0 if StatFs
     * throws.
     */
    public static long getInternalToatalSpace() {
        try {
            String path = Environment.getDataDirectory().getPath();
            StatFs statFs = new StatFs(path);
            long blockSize = statFs.getBlockSize();
            long totalBlocks = statFs.getBlockCount();
            return totalBlocks * blockSize;
        } catch (Exception ex) {
        }
        return 0;
    }

    public static boolean isTablet() {
        // Masks the size bits of screenLayout, so both large and xlarge screens count as tablets.
        boolean isPad = (mActivity.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
        FenvoTorLog.e("Hello Tablet", "Tablet = " + isPad);
        return isPad;
    }
}
