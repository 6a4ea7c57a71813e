// Stand-in for the Google Mobile Ads SDK so that this library builds and runs here; it is not that SDK.
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
    public LoadAdError(int code) {
        super(code);
    }
}
