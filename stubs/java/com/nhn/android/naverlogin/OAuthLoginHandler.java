package com.nhn.android.naverlogin;

/**
 * Replacement for the maker's login SDK's result handler (not fetched; written from
 * NaverLoginHelper): a(true) after a sign-in that gave a token, a(false) after one that failed.
 */
public abstract class OAuthLoginHandler {
    public abstract void a(boolean isSuccess);
}
