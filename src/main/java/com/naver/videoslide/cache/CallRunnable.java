package com.naver.videoslide.cache;

import okhttp3.e;

/**
 * Holds one call so it can be run later as a Runnable.
 */
final class CallRunnable implements Runnable {
    private final e call;

    private CallRunnable(e call) {
        this.call = call;
    }

    public static Runnable create(e call) {
        return new CallRunnable(call);
    }

    @Override
    public void run() {
        NetworkFetcher$1.access$2800(this.call);
    }
}
