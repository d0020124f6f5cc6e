package com.nhn.android.neoid;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.nhn.android.neoid.data.NeoIdApiResponse;

/**
 * Receives the SDK's results: NeoIdSdkManager.sendResult posts each NeoIdApiResponse as msg.obj,
 * and it reaches handleResponse on the main thread.
 */
public abstract class NeoIdHandler extends Handler {

    public NeoIdHandler() {
        super(Looper.getMainLooper());
    }

    @Override
    public void handleMessage(Message msg) {
        handleResponse((NeoIdApiResponse) msg.obj);
    }

    protected abstract void handleResponse(NeoIdApiResponse res);
}
