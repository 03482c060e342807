/*
 * Holds download settings that cannot change once built through the nested Builder;
 * DownloadTaskFinder.init takes the built object and keeps it statically.
 */
package downloadconfig;

import android.content.Context;

/**
 * Settings of the downloader: the user the downloads belong to, the domain the player SDK uses and
 * the folder the files are written to.
 */
public class DownloadConfig {
    private final Context context;
    private final String uid;
    private final String domain;
    private final String downloadPath;

    /**
     * Values are read from the builder once, so changing the builder after build does not alter
     * this config.
     */
    private DownloadConfig(Builder builder) {
        context = builder.context;
        uid = builder.uid;
        domain = builder.domain;
        downloadPath = builder.downloadPath;
    }

    public Context getContext() {
        return context;
    }

    public String getUid() {
        return uid;
    }

    public String getDomain() {
        return domain;
    }

    public String getDownloadPath() {
        return downloadPath;
    }

    public static class Builder {
        private final Context context;
        /**
         * Uid starts empty while domain and download path start null; build checks none of them.
         */
        private String uid = "";
        private String domain;
        private String downloadPath;

        public Builder(Context context) {
            // Keeps the application context rather than the one given, so a long-held config does
            // not hold on to an activity.
            this.context = context.getApplicationContext();
        }

        public Builder setUid(String uid) {
            this.uid = uid;
            return this;
        }

        public Builder setDomain(String domain) {
            this.domain = domain;
            return this;
        }

        public Builder setDownloadPath(String downloadPath) {
            this.downloadPath = downloadPath;
            return this;
        }

        public DownloadConfig build() {
            return new DownloadConfig(this);
        }
    }
}
