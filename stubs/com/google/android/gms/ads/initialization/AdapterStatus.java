// Stand-in for the Google Mobile Ads SDK so that this library builds and runs here; it is not that SDK.
package com.google.android.gms.ads.initialization;

/**
 * Has no getLatency, unlike the SDK's AdapterStatus.
 */
public class AdapterStatus {
    public enum State {
        NOT_READY,
        READY
    }

    private final State mState;
    private final String mDescription;

    public AdapterStatus(State state, String description) {
        mState = state;
        mDescription = description;
    }

    public State getInitializationState() {
        return mState;
    }

    public String getDescription() {
        return mDescription;
    }
}
