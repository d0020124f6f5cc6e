/*
 * Lists the token API calls, each with a numeric id. getUrl maps that id to a path from
 * NeoIdDefine and appends it to the token host returned by NeoIdSdkManager.
 */
package com.nhn.android.neoid.data;

import com.nhn.android.neoid.NeoIdSdkManager;

public enum NeoIdApiType {
	TOKEN_LOGIN(0),
	GET_PROFILE(1),
	CHECK_TOKEN(2),
	REVOKE_TOKEN(3),
	ID_LOGIN(4),
	GUEST_LOGIN(6),
	MAP_TOKEN_TO_GUEST(7),
    CALL_FINISH_URL(5);

	/**
	 * Ids do not follow declaration order: CALL_FINISH_URL is 5 but is declared last.
	 */
	int mTypeId = -1; 
	private NeoIdApiType(int typeId) {
		this.mTypeId = typeId;
	}

	public String getUrl() {

		String nidTokenHost = NeoIdSdkManager.getTokenHost() ;

	    switch (mTypeId) {
	    case 0:  nidTokenHost += NeoIdDefine.URL_TOKEN_LOGIN;
	             break;
	    case 1:  nidTokenHost += NeoIdDefine.URL_GET_PROFILE;
	             break;
	    case 2:  nidTokenHost += NeoIdDefine.URL_CHECK_TOKEN;
	    	    break;
	    case 3:  nidTokenHost += NeoIdDefine.URL_REVOKE_TOKEN;
	    	    break;
	    case 4:  nidTokenHost += NeoIdDefine.URL_ID_LOGIN;
	    	    break;
	    case 6:  nidTokenHost += NeoIdDefine.URL_GUEST_LOGIN;
	    	    break;
	    case 7:  nidTokenHost += NeoIdDefine.URL_MAP_TOKEN_TO_GUEST;
	    	    break;
	    // CALL_FINISH_URL (5) has no case, so its URL is the bare token host.
	    default: break;
		  }
		return nidTokenHost;
	}
	
}
