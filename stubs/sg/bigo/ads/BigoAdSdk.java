// Stand-in for the BIGO Ads SDK so that this library builds and runs here; it is not that SDK.
package sg.bigo.ads;

import android.content.Context;

import sg.bigo.ads.api.AdConfig;
import standin.StandIn;

public class BigoAdSdk
{
    private static Context sContext;

    public interface InitListener
    {
        void onInitialized();
    }

    /** Keeps the context, on which ads are shown, then reports the SDK ready. */
    public static void initialize(Context context, AdConfig config, final InitListener listener)
    {
        sContext = context;
        StandIn.mainHandler().post(listener::onInitialized);
    }

    /** The stand-in's own: the context kept by initialize. */
    public static Context getContext()
    {
        return sContext;
    }
}
