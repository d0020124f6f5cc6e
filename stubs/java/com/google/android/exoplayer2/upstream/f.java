package com.google.android.exoplayer2.upstream;

import android.net.Uri;

/**
 * Plain stand-in for ExoPlayer (r2.4-era API, not served; rendering is a device's job): DataSpec,
 * the resource a load is for.
 */
public final class f {
    public final Uri uri;

    public f(Uri uri) {
        this.uri = uri;
    }

    @Override
    public String toString() {
        return "DataSpec[" + uri + "]";
    }
}
