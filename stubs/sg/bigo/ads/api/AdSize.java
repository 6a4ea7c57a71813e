// Stand-in for the BIGO Ads SDK so that this library builds and runs here; it is not that SDK.
package sg.bigo.ads.api;

/** An ad size in dp. */
public class AdSize
{
    public static final AdSize BANNER = new AdSize(320, 50);

    final int mWidthDp;
    final int mHeightDp;

    private AdSize(int widthDp, int heightDp)
    {
        mWidthDp = widthDp;
        mHeightDp = heightDp;
    }
}
