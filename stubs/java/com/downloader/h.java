package com.downloader;

/**
 * Stands in for the downloader library's configuration (a fork of PRDownloader, not served), built
 * as h.f().a(databaseEnabled).a(). With the database disabled, downloads are not recorded.
 */
public class h {
    private final boolean databaseEnabled;

    private h(Builder builder) {
        this.databaseEnabled = builder.databaseEnabled;
    }

    public static Builder f() {
        return new Builder();
    }

    public boolean isDatabaseEnabled() {
        return databaseEnabled;
    }

    public static class Builder {
        private boolean databaseEnabled;

        public Builder a(boolean databaseEnabled) {
            this.databaseEnabled = databaseEnabled;
            return this;
        }

        public h a() {
            return new h(this);
        }
    }
}
