/*
 * Holds the result of one API call and, as a side effect of construction, updates the stored token
 * and guest identity through NeoIdPreferenceManager. The first two constructors take an already
 * resolved error code and pass no token map, so only the clearing rules in updatePreferences
 * apply. The third resolves a server code string via NeoIdErrorCode.fromString and passes the
 * parsed rtn_data map, which is what lets login, map and guest responses save tokens. The context
 * comes from NeoIdSdkManager.getContext(), so every construction touches stored preferences.
 */
package com.nhn.android.neoid.data;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.nhn.android.neoid.NeoIdSdkManager;

import java.util.HashMap;
import java.util.Map;

public class NeoIdApiResponse {

	private String content;
	private NeoIdErrorCode errorCode;
	private String description;
	private String url;
	private NeoIdApiType apiType;
    /**
     * Starts as an empty map. Only the third constructor replaces it; NeoIdContentParser always
     * passes it a non-null map.
     */
    private Map<String,String> extras = new HashMap<String,String>();

	public NeoIdApiResponse(NeoIdApiType apiType, String url, String content, NeoIdErrorCode errorCode) {
		this.apiType = apiType;
		this.url = url;
		this.content = content;
		this.errorCode = errorCode;
		// Uses getDesc, so a text set through setDesc or the wrapper takes priority over the
		// built-in one. errorCode must be non-null here.
		this.description = errorCode.getDesc();
		if (NeoIdDefine.DEBUG) {
			Log.d("NeoIdSDK|NeoIdApiResponse", "NeoIdApiResponse no returndata, apitype:" + apiType);
			Log.d("NeoIdSDK|NeoIdApiResponse", "NeoIdApiResponse no returndata, errorCode:" + errorCode);
			Log.d("NeoIdSDK|NeoIdApiResponse", "NeoIdApiResponse no returndata, errorDescription:" + description);
		}
        updatePreferences(apiType, errorCode, null);
	}

    public NeoIdApiResponse(NeoIdApiType apiType, String url, String content, NeoIdErrorCode errorCode, String errorDescription) {
        this.apiType = apiType;
        this.url = url;
        this.content = content;
        this.errorCode = errorCode;
        this.description = errorDescription;
        if (NeoIdDefine.DEBUG) {
            Log.d("NeoIdSDK|NeoIdApiResponse", "NeoIdApiResponse no returndata with error desc, apitype:" + apiType);
            Log.d("NeoIdSDK|NeoIdApiResponse", "NeoIdApiResponse no returndata with error desc, errorCode:" + errorCode);
            Log.d("NeoIdSDK|NeoIdApiResponse", "NeoIdApiResponse no returndata with error desc, errorDescription:" + description);
        }
        updatePreferences(apiType, errorCode, null);
    }
	
	public NeoIdApiResponse(NeoIdApiType apiType, String url, String content, String errorDescription, String errorCode, Map<String,String> extras) {
		this.apiType = apiType;
		this.url = url;
		this.content = content;
		// An empty or unknown code string maps to ERROR_NO_CATAGORIZED rather than null, so
		// updatePreferences always receives an enum value.
		this.errorCode = NeoIdErrorCode.fromString(errorCode);
		this.description = errorDescription;
        this.extras = extras;
		if (NeoIdDefine.DEBUG) {
			Log.d("NeoIdSDK|NeoIdApiResponse", "NeoIdApiResponse apitype:" + apiType);
			Log.d("NeoIdSDK|NeoIdApiResponse", "NeoIdApiResponse errorCode:" + this.errorCode);
			Log.d("NeoIdSDK|NeoIdApiResponse", "NeoIdApiResponse errorDescription:" + this.description);
		}
        updatePreferences(apiType, this.errorCode, this.extras);
	}
	
	@Override
	public String toString() {
		return "content:" + content;
	}

	/*
		- 로그인 성공 시 (error_cd == 0) idno, id 를 삭제하고 전달받은 토큰을 저장한다.
		- unauthorized (error_cd == 920) 이거나 revoke_token 일 때 accesstoken, id, idno 를 삭제한다.
		- guest_login 일 때 전달받은 idno, id, 토큰을 저장한다.
	 */
	private void updatePreferences(NeoIdApiType apiType, NeoIdErrorCode errorCode, Map<String, String> tokenInfo) {
		// A fresh manager is created on each call, and all of the writes below go through it.
		Context ctx = NeoIdSdkManager.getContext();
		NeoIdPreferenceManager manager = new NeoIdPreferenceManager(ctx);

		//unauthorized
		if (NeoIdErrorCode.SERVER_ERROR_UNAUTHORIZED.equals(errorCode)) {
			manager.setAccessToken("");
			manager.setGuestId("");
			manager.setGuestIdno("");
			if(NeoIdDefine.DEBUG) {
				Log.d("NeoIdSDK|NeoIdApiResponse", "unauthorized / token deleted, "+NeoIdSdkManager.getTokenState());
			}
		}

		//revoke_token
		if (NeoIdApiType.REVOKE_TOKEN.equals(apiType)) {
			manager.setAccessToken("");
			manager.setGuestId("");
			manager.setGuestIdno("");
			if(NeoIdDefine.DEBUG) {
				Log.d("NeoIdSDK|NeoIdApiResponse", "revoke token / token deleted, "+NeoIdSdkManager.getTokenState());
			}
		}

		//map_token_to_guest
		else if (NeoIdApiType.MAP_TOKEN_TO_GUEST.equals(apiType)) {
			if (NeoIdErrorCode.SERVER_ERROR_EXIST_USER.equals(errorCode)) {
				manager.setAccessToken("");
				manager.setGuestId("");
				manager.setGuestIdno("");
				if(NeoIdDefine.DEBUG) {
					Log.d("NeoIdSDK|NeoIdApiResponse", "map token api fail(exist user)! / idno, token deleted, "+NeoIdSdkManager.getTokenState());
				}
			} else if (NeoIdErrorCode.NONE.equals(errorCode)) {
				manager.setGuestIdno("");
				manager.setGuestId("");
				if(NeoIdDefine.DEBUG) {
					Log.d("NeoIdSDK|NeoIdApiResponse", "map token api success! / idno deleted, "+NeoIdSdkManager.getTokenState());
				}
			}
			if(tokenInfo != null) {
				String tokenType = tokenInfo.get("token_type");
				String token = tokenInfo.get("access_token");
				// Falls back to the "token" key when "access_token" is missing or empty. The token
				// and the type are each written only when non-empty, so an empty rtn_data keeps
				// the old values.
				if (TextUtils.isEmpty(token)) token = tokenInfo.get("token");
				if (!TextUtils.isEmpty(token)) {
					manager.setAccessToken(token);
				}
				if (!TextUtils.isEmpty(tokenType)) {
					manager.setTokenType(tokenType);
				}
			}
		}

		//login
		else if (NeoIdApiType.TOKEN_LOGIN.equals(apiType) || NeoIdApiType.ID_LOGIN.equals(apiType) || NeoIdApiType.CALL_FINISH_URL.equals(apiType)) {
			if (NeoIdErrorCode.NONE.equals(errorCode)) {
				manager.setGuestIdno("");
				manager.setGuestId("");
				if(NeoIdDefine.DEBUG) {
					Log.d("NeoIdSDK|NeoIdApiResponse", "login success! / idno deleted, "+NeoIdSdkManager.getTokenState());
				}
			}
			if(tokenInfo != null) {
				String tokenType = tokenInfo.get("token_type");
				String accessToken = tokenInfo.get("access_token");
				String token = TextUtils.isEmpty(accessToken) ? tokenInfo.get("token") : accessToken;
				manager.setAccessToken(token);
				manager.setTokenType(tokenType);
			}
		}

		//guest_token
		else if (NeoIdApiType.GUEST_LOGIN.equals(apiType) && (tokenInfo != null)) {
			String idno = tokenInfo.get("idNo");
			String id = tokenInfo.get("id");
			String tokenType = tokenInfo.get("token_type");
			String guestAccessToken = tokenInfo.get("access_token");
			String guestToken = TextUtils.isEmpty(guestAccessToken) ? tokenInfo.get("token") : guestAccessToken;
			manager.setGuestIdno(idno);
			manager.setGuestId(id);
			manager.setAccessToken(guestToken);
			manager.setTokenType(tokenType);
		}
	}

	public NeoIdErrorCode getErrorCode() {
		return errorCode;
	}

	public String getDescription() {
		return description;
	}

	public String getUrl() {
		return url;
	}

	public String getContent() {
		return content;
	}

    public Map<String,String> getExtras() {
        return extras;
    }

}
