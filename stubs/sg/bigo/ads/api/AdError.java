// Stand-in for the BIGO Ads SDK so that this library builds and runs here; it is not that SDK.
package sg.bigo.ads.api;

public class AdError
{
    /** The stand-in's own code for a load made with no connected network. */
    static final int ERROR_CODE_NETWORK_ERROR = 1000;

    private final int mCode;

    AdError(int code)
    {
        mCode = code;
    }

    public int getCode()
    {
        return mCode;
    }
}
