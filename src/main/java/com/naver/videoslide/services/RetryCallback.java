/*
 * Wraps a Retrofit callback so failed calls are re-enqueued up to three times before the delegate
 * sees the failure; any response, including an HTTP error status, goes straight to the delegate.
 */
package com.naver.videoslide.services;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RetryCallback<T> implements Callback<T> {

    /**
     * The count lives in the wrapper, which is itself re-enqueued, so it spans all retries.
     * Failures one to three retry, and the fourth reaches the delegate.
     */
    private int retryCount = 0;
    private int maxRetries = 3;

    private Callback<T> delegate;

    public RetryCallback(Callback<T> delegate) {
        this.delegate = delegate;
    }

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        if (delegate != null) {
            delegate.onResponse(call, response);
        }
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        if (retryCount++ < maxRetries) {
            //retry
            call.clone().enqueue(this);
        } else if (delegate != null) {
            delegate.onFailure(call, t);
        }
    }
}
