/*
 * Maps server and client error codes to enum constants, each with a default text. An optional
 * NeoIdDefine.errorCodeWrapper can replace the code and the text per constant name, and getCode,
 * getDesc and fromString all consult it first. setDesc lets the app override the text of one
 * constant at runtime. toString returns the code, so logging or string concatenation shows the
 * number.
 */
package com.nhn.android.neoid.data;

import android.text.TextUtils;

public enum NeoIdErrorCode {
     NONE("0", "success")

    ,SERVER_ERROR_INVALID_USER("10", "invalid user")
    ,SERVER_ERROR_CURRENT_ID("20", "current id")

    ,SERVER_ERROR_INVALID_IDNO("30", "invalid id no")
    ,SERVER_ERROR_CURRENT_IDNO("40", "current id no")

    ,SERVER_ERROR_INVALID_PW("50", "invalid password")
    ,SERVER_ERROR_CURRENT_PW("60", "current password")
    ,SERVER_ERROR_OLD_PW("70", "old password")
    ,SERVER_ERROR_NO_MORE_DELETE("110", "no more delete")
    ,SERVER_ERROR_EXIST_USER("120", "exist user")

    ,SERVER_ERROR_INVALID_SERVICE_CD("210", "invalid service code")
    ,SERVER_ERROR_INVALID_SNS_CODE("220", "invalid sns code")
    ,SERVER_ERROR_INIT_SESSION("310", "init session error")
    ,SERVER_ERROR_GET_SESSION("320", "get session error")
    ,SERVER_ERROR_SET_SESSION("330", "set session error")
    ,SERVER_ERROR_GET_AUTH_URL("410", "get auth url error")
    ,SERVER_ERROR_GET_ACCESS_TOKEN("420", "get access token error")
    ,SERVER_ERROR_GET_USER_INFO("430", "get user info error")
    ,SERVER_ERROR_SNS_SPECIFIED("440", "sns specified error")
    ,SERVER_ERROR_SHOW_MESSAGE("800", "show server error message")
    ,SERVER_ERROR_BLOCK_IP("900", "blocked ip")
    ,SERVER_ERROR_PARAMETER("910", "parameter error")
    ,SERVER_ERROR_UNAUTHORIZED("920", "no authority")
    ,SERVER_ERROR_INTERNAL("930", "internal error")
    ,SERVER_ERROR_SERVER_ERROR("2000", "server_error")
    ,SERVER_ERROR_TEMPORARILY_UNAVAILABLE("2001", "temporarily_unavailable")
    ,ERROR_NO_CATAGORIZED("9999", "no_catagorized_error")

    ,CLIENT_ERROR_PARSING_FAIL("3000", "parsing_fail") // Client error code
    ,CLIENT_ERROR_NO_CLIENTID("3001", "no_clientid") // Client error code
    ,CLIENT_ERROR_CONNECTION_ERROR("3002", "connection_error") // 네트워크 문제 등으로 SERVER 와 접속이 되지 않아 생기는 에러코드
    ,CLIENT_ERROR_CERTIFICATION_ERROR("3003", "certification_error")
    ,CLIENT_ERROR_SERVER_RESPONSE_NULL("3100", "server_response_null") //요청한 URI 에 대한 리스폰이 NULL 일 경우

    ,CLIENT_USER_CANCEL("4000", "user_cancel");





	private String mCode;
	private String mDesc;
	/**
	 * Enum constants are single shared instances, so this value applies process-wide and takes
	 * priority over both the wrapper text and the built-in text.
	 */
	private String mUserDesc = null; 

	private NeoIdErrorCode(String code, String desc) {
		mCode = code;
		mDesc = desc;
	}
	
	/**
	 * A non-empty wrapper code wins. Otherwise the built-in string is returned, e.g. "920" for
	 * SERVER_ERROR_UNAUTHORIZED.
	 */
	public String getCode() {
        String localCode = null;
        if(NeoIdDefine.errorCodeWrapper != null) {
            localCode = NeoIdDefine.errorCodeWrapper.getCode(this.name());
            if(!TextUtils.isEmpty(localCode))
                return localCode;
        }
		return mCode;
	}

	/**
	 * The lookup order is: setDesc text, then wrapper text, then built-in text. Each is used only
	 * when non-empty.
	 */
	public String getDesc() {
		if (!TextUtils.isEmpty(mUserDesc))
			return mUserDesc;
        String localDesc = null;
        if(NeoIdDefine.errorCodeWrapper != null) {
            localDesc = NeoIdDefine.errorCodeWrapper.getDesc(this.name());
            if(!TextUtils.isEmpty(localDesc))
                return localDesc;
        }
        return mDesc;
	}
	
	/**
	 * Affects every later response that uses this constant. Passing null or an empty string
	 * restores the wrapper or built-in text.
	 */
	public void setDesc(String userDesc) {
		this.mUserDesc = userDesc;
	}

	@Override
	public String toString() {
		return getCode();
	}
	
	/**
	 * Null or empty input gives ERROR_NO_CATAGORIZED. Constants are checked in declaration order,
	 * and the first match wins. When the wrapper supplies a non-empty code for a constant, only
	 * that code matches it. Otherwise the built-in number or the constant name matches, ignoring
	 * case. Example: with no wrapper code, "920" and "server_error_unauthorized" both give
	 * SERVER_ERROR_UNAUTHORIZED, while "123" matches nothing and falls through to
	 * ERROR_NO_CATAGORIZED.
	 */
	public static NeoIdErrorCode fromString(String code) {
		if (TextUtils.isEmpty(code))
			return ERROR_NO_CATAGORIZED;
		
		for (NeoIdErrorCode errCode : NeoIdErrorCode.values()) {
            String localCode = null;
            if(NeoIdDefine.errorCodeWrapper != null) localCode = NeoIdDefine.errorCodeWrapper.getCode(errCode.name());
			if (!TextUtils.isEmpty(localCode)) {
                if (code.equalsIgnoreCase(localCode)) {
                    return errCode;
                }
            } else if (code.equalsIgnoreCase(errCode.mCode) || code.equalsIgnoreCase(errCode.name())) {
				return errCode;
			}
		}

        return ERROR_NO_CATAGORIZED;
	}
	
}
