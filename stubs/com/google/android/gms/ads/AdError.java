// Stand-in for the Google Mobile Ads SDK so that this library builds and runs here; it is not that SDK.
package com.google.android.gms.ads;

public class AdError {
    private final int mCode;

    public AdError(int code) {
        mCode = code;
    }

    public int getCode() {
        return mCode;
    }
}
