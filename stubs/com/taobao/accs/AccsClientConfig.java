/* Stand-in for Alibaba ACCS (the channel of Umeng push; not served here): the client config. */
package com.taobao.accs;

/**
 * Keeps only the key, secret and tag, while the library's config carries many further settings.
 */
public class AccsClientConfig {
    public static final String DEFAULT_CONFIGTAG = "default";
    private final String appKey;
    private final String appSecret;
    private final String tag;

    private AccsClientConfig(Builder builder) {
        appKey = builder.appKey;
        appSecret = builder.appSecret;
        tag = builder.tag;
    }

    public String getAppKey() {
        return appKey;
    }

    public String getTag() {
        return tag;
    }

    public static class Builder {
        private String appKey;
        private String appSecret;
        private String tag = DEFAULT_CONFIGTAG;

        public Builder setAppKey(String appKey) {
            this.appKey = appKey;
            return this;
        }

        public Builder setAppSecret(String appSecret) {
            this.appSecret = appSecret;
            return this;
        }

        public Builder setTag(String tag) {
            this.tag = tag;
            return this;
        }

        public AccsClientConfig build() {
            return new AccsClientConfig(this);
        }
    }
}
