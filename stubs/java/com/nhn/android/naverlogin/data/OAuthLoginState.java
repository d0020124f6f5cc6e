package com.nhn.android.naverlogin.data;

/**
 * Replacement for the maker's login SDK's sign-in state (not fetched; written from
 * NaverLoginHelper, which logs it).
 */
public enum OAuthLoginState {
    NEED_INIT,
    NEED_LOGIN,
    OK
}
