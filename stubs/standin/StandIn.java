// Shared by the stand-ins for the Google Mobile Ads SDK and the BIGO Ads SDK so that this library
// builds and runs here: a network check, the main looper and a full-screen placeholder ad. It is
// part of neither SDK.
package standin;

import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

public final class StandIn {
    /** Green for a banner, blue for a full-screen ad. */
    public static final int BANNER_COLOUR = 0xFF2E7D32;
    public static final int FULL_SCREEN_COLOUR = 0xFF1565C0;
    /** How long a rewarded video plays before it earns its reward. */
    public static final long REWARD_PLAY_MILLIS = 5000;

    private StandIn() {
    }

    /** Loads fill only while the device has a connected network. */
    private static boolean isConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** Posts onFilled while the device has a connected network, else onFailed. */
    public static void load(Context context, Runnable onFilled, Runnable onFailed) {
        mainHandler().post(isConnected(context) ? onFilled : onFailed);
    }

    public static Handler mainHandler() {
        return new Handler(Looper.getMainLooper());
    }

    /**
     * Opens a full-screen ad of one solid colour; a tap on it or back closes it. onRewarded, when
     * given, runs once the ad has stayed open for REWARD_PLAY_MILLIS.
     */
    public static void showFullScreen(Context context, Runnable onShown, final Runnable onRewarded, final Runnable onClosed) {
        final Dialog dialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        View content = new View(context);
        content.setBackgroundColor(FULL_SCREEN_COLOUR);
        content.setOnClickListener(v -> dialog.dismiss());
        dialog.setContentView(content);
        final Handler handler = mainHandler();
        final Runnable reward = () -> {
            if (dialog.isShowing()) {
                onRewarded.run();
            }
        };
        dialog.setOnDismissListener(d -> {
            handler.removeCallbacks(reward);
            onClosed.run();
        });
        dialog.show();
        handler.post(onShown);
        if (onRewarded != null) {
            handler.postDelayed(reward, REWARD_PLAY_MILLIS);
        }
    }
}
