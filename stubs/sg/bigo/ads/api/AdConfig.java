// Stand-in for the BIGO Ads SDK so that this library builds and runs here; it is not that SDK.
package sg.bigo.ads.api;

public class AdConfig
{
    private final String mAppId;
    private final boolean mDebug;
    private final String mChannel;

    private AdConfig(Builder builder)
    {
        mAppId = builder.mAppId;
        mDebug = builder.mDebug;
        mChannel = builder.mChannel;
    }

    public static class Builder
    {
        private String mAppId;
        private boolean mDebug;
        private String mChannel;

        public Builder setAppId(String appId)
        {
            mAppId = appId;
            return this;
        }

        public Builder setDebug(boolean debug)
        {
            mDebug = debug;
            return this;
        }

        public Builder setChannel(String channel)
        {
            mChannel = channel;
            return this;
        }

        public AdConfig build()
        {
            return new AdConfig(this);
        }
    }
}
