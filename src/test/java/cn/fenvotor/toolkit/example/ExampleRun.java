package cn.fenvotor.toolkit.example;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/**
 * The host's part: starts ExampleActivity under Robolectric with each library, lets the SDK start
 * and the ads load, then pauses and destroys it. Run it with mvn -B test -Dtest=ExampleRun.
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleRun {
    @Test
    public void run() throws InterruptedException {
        // Log output goes to stdout, so the run can be read in the build output.
        ShadowLog.stream = System.out;
        for (String ads : new String[] {"admob", "bigo"}) {
            System.out.println("=== ExampleActivity with ads=" + ads);
            Intent intent = new Intent().putExtra("ads", ads);
            ActivityController<ExampleActivity> controller =
                    Robolectric.buildActivity(ExampleActivity.class, intent).setup();
            // The library's Timer delays run on real threads; the main looper runs what they post.
            for (int i = 0; i < 40; i++) {
                // 40 rounds of 100 ms give about 4 s of real time, past the 1500 ms longest Timer
                // delay and the loads it starts.
                Thread.sleep(100);
                shadowOf(getMainLooper()).idle();
            }
            // Pause comes first, since an Activity is paused and stopped before it is destroyed.
            controller.pause().stop().destroy();
        }
    }
}
