package com.nhn.android.neoid.data;

/**
 * State of the saved token: the SDK is not initialised, no token is saved, or a token is saved.
 */
public enum NeoIdTokenState {
    NEED_INIT,
    NEED_LOGIN,
    OK
}
