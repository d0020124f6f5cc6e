/*
 * Builds the GET URL and the header map for each token API call from one list of request items.
 * Each item is routed by its header flag. Header items go into the map that the Extras methods
 * return. All other items become query parameters, which buildCommonParams merges with the client
 * id and device info, and the Url methods join that query to the endpoint from NeoIdApiType.
 * Calling the Url and Extras methods of one API with the same list splits it into a query part and
 * a header part, with no item in both.
 */
package com.nhn.android.neoid.connection.generator;

import android.content.Context;
import android.text.TextUtils;

import com.nhn.android.neoid.data.NeoIdApiRequestData;
import com.nhn.android.neoid.data.NeoIdApiType;
import com.nhn.android.neoid.util.DeviceAppInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NeoIdApiQueryGenerator extends CommonLoginQuery {
    /**
     * Returns null, not an empty map, when data is null, and buildCommonParams checks for that.
     * When two items share a key, the later one wins. A null element in the list would throw when
     * isPlacedInHeader is called.
     */
    private Map<String,String> getBodyParams(List<NeoIdApiRequestData> data) {
        Map<String,String> params = null;
        if (data != null) {
            params = new HashMap<>();
            for (NeoIdApiRequestData entry : data) {
                if (!entry.isPlacedInHeader()) {
                    params.put(entry.getKey(), entry.getValue());
                }
            }
        }
        return params;
    }

    /**
     * Works like getBodyParams but keeps only header-flagged items. A null list gives null, which
     * the Extras methods pass straight back to their caller.
     */
    private Map<String,String> getHeaderParams(List<NeoIdApiRequestData> data) {
        Map<String,String> params = null;
        if (data != null) {
            params = new HashMap<>();
            for (NeoIdApiRequestData entry : data) {
                if (entry.isPlacedInHeader()) {
                    params.put(entry.getKey(), entry.getValue());
                }
            }
        }
        return params;
    }

    /**
     * The order of the puts sets precedence. clientId goes in first, then body items overwrite it,
     * then os, lang and mcc overwrite any request item with the same key. Example: clientId "A"
     * plus a body item clientId="B" gives clientId=B, and a body item "os" is replaced by the
     * device value.
     */
    private Map<String,String> buildCommonParams(Context context, String clientId, List<NeoIdApiRequestData> requestData) {
        Map<String,String> commonParams = new HashMap<>();
        // A null or empty clientId leaves the key out entirely, rather than sending an empty
        // value.
        if (!TextUtils.isEmpty(clientId)) {
            commonParams.put("clientId", clientId);
        }

        // requestData can override clientId
        Map<String, String> requestParams = getBodyParams(requestData);
        if (requestParams != null) {
            for (Map.Entry<String, String> entry : requestParams.entrySet()) {
                commonParams.put(entry.getKey(), entry.getValue());
            }
        }
        // buildQuery drops null values, so if any of these lookups returns null, that key is
        // simply absent from the URL.
        commonParams.put("os", DeviceAppInfo.getInstance().getOsVersion(context));
        commonParams.put("lang", DeviceAppInfo.getInstance().getLocale(context));
        commonParams.put("mcc", DeviceAppInfo.getInstance().getMobileCountryCode(context));


        return commonParams;
    }

    public String getTokenLoginUrl(Context context, String clientId, List<NeoIdApiRequestData> requestData) {
        Map<String,String> params = buildCommonParams(context, clientId, requestData);
        // getUrl returns the host plus path, and the format adds the '?' separator. If every
        // parameter value is null, the URL ends with a bare '?'.
        return String.format("%s?%s", NeoIdApiType.TOKEN_LOGIN.getUrl(), buildQuery(params));
    }

    public String getCheckTokenUrl(Context context, String clientId, List<NeoIdApiRequestData> requestData) {
        Map<String,String> params = buildCommonParams(context, clientId, requestData);
        return String.format("%s?%s", NeoIdApiType.CHECK_TOKEN.getUrl(), buildQuery(params));
    }

    public String getProfileUrl(Context context, String clientId, List<NeoIdApiRequestData> requestData) {
        Map<String,String> params = buildCommonParams(context, clientId, requestData);
        return String.format("%s?%s", NeoIdApiType.GET_PROFILE.getUrl(), buildQuery(params));
    }

    public String getRevokeTokenUrl(Context context, String clientId, List<NeoIdApiRequestData> requestData) {
        Map<String,String> params = buildCommonParams(context, clientId, requestData);
        return String.format("%s?%s", NeoIdApiType.REVOKE_TOKEN.getUrl(), buildQuery(params));
    }

    public String getGuestLoginUrl(Context context, String clientId, List<NeoIdApiRequestData> requestData) {
        Map<String,String> params = buildCommonParams(context, clientId, requestData);
        return String.format("%s?%s", NeoIdApiType.GUEST_LOGIN.getUrl(), buildQuery(params));
    }

    public String getMapTokenToGuestUrl(Context context, String clientId, List<NeoIdApiRequestData> requestData) {
        Map<String,String> params = buildCommonParams(context, clientId, requestData);
        return String.format("%s?%s", NeoIdApiType.MAP_TOKEN_TO_GUEST.getUrl(), buildQuery(params));
    }

    /**
     * The context and clientId arguments are not used by any Extras method. They only return the
     * header-flagged items of requestData, or null when requestData is null.
     */
    public Map<String,String> getTokenLoginExtras(Context context, String clientId, List<NeoIdApiRequestData> requestData) {
        return getHeaderParams(requestData);
    }
    public Map<String,String> getCheckTokenExtras(Context context, String clientId, List<NeoIdApiRequestData> requestData) {
        return getHeaderParams(requestData);
    }
    public Map<String,String> getProfileExtras(Context context, String clientId, List<NeoIdApiRequestData> requestData) {
        return getHeaderParams(requestData);
    }
    public Map<String,String> getRevokeTokenExtras(Context context, String clientId, List<NeoIdApiRequestData> requestData) {
        return getHeaderParams(requestData);
    }
    public Map<String,String> getGuestLoginExtras(Context context, String clientId, List<NeoIdApiRequestData> requestData) {
        return getHeaderParams(requestData);
    }
    public Map<String,String> getMapTokenToGuestExtras(Context context, String clientId, List<NeoIdApiRequestData> requestData) {
        return getHeaderParams(requestData);
    }    
}
