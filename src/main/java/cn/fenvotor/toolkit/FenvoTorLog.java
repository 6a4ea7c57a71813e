package cn.fenvotor.toolkit;

import android.util.Log;

/**
 * The library's log: each message goes to android.util.Log at the same level under the same tag.
 */
public class FenvoTorLog {
    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
