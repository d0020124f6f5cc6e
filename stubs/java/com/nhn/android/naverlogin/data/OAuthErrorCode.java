package com.nhn.android.naverlogin.data;

/**
 * Replacement for the maker's login SDK's error codes (not fetched; written from
 * NaverLoginHelper): why the last sign-in failed, NONE after one that succeeded.
 */
public enum OAuthErrorCode {
    NONE(""),
    CLIENT_ERROR_NO_CLIENTID("no_client_id"),
    CLIENT_USER_CANCEL("user_cancel"),
    SERVER_ERROR_ACCESS_DENIED("access_denied");

    private final String code;

    OAuthErrorCode(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
