/*
 * Wraps an OkHttp call in a Runnable that cancels that call, so cancellation can be handed off as
 * a task.
 */
package com.naver.videoslide.cache;

import okhttp3.Call;

final class CallRunnable implements Runnable {
    private final Call call;

    private CallRunnable(Call call) {
        this.call = call;
    }

    public static Runnable create(Call call) {
        return new CallRunnable(call);
    }

    @Override
    public void run() {
        this.call.cancel();
    }
}
