/*
 * Converts a ResponseData into a NeoIdApiResponse. A null response or empty content yields a
 * response carrying CLIENT_ERROR_SERVER_RESPONSE_NULL. Otherwise the content is parsed as a JSON
 * object, and rtn_msg, rtn_cd and rtn_data are read from its top level. rtn_data is then parsed
 * again as JSON, and its fields become the extras map. Malformed JSON in either the content or
 * rtn_data propagates to the caller as a JSONException.
 */
package com.nhn.android.neoid.data;

import android.text.TextUtils;
import android.util.Log;

import com.nhn.android.neoid.connection.ResponseData;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class NeoIdContentParser {

    public NeoIdApiResponse parse(NeoIdApiType apiType, ResponseData responseData) throws JSONException {

        NeoIdApiResponse neoIdReturnData = null;

        if(responseData == null) {
            String errorString = NeoIdErrorCode.CLIENT_ERROR_SERVER_RESPONSE_NULL.getDesc();
            String errorCode = NeoIdErrorCode.CLIENT_ERROR_SERVER_RESPONSE_NULL.getCode();
            // The code string is turned back into an enum by fromString in the constructor, which
            // matches it against the same wrapper-aware getCode lookup.
            neoIdReturnData = new NeoIdApiResponse(apiType, "", "", errorString, errorCode, new HashMap<String,String>());
        } else if(TextUtils.isEmpty(responseData.content)) {
            String errorString = NeoIdErrorCode.CLIENT_ERROR_SERVER_RESPONSE_NULL.getDesc();
            String errorCode = NeoIdErrorCode.CLIENT_ERROR_SERVER_RESPONSE_NULL.getCode();
            neoIdReturnData = new NeoIdApiResponse(apiType, responseData.url, responseData.content, errorString, errorCode, new HashMap<String,String>());
        } else {
            JSONObject json = new JSONObject(responseData.content);
            if (NeoIdDefine.DEBUG) {
                Log.d("NeoIdSDK|NeoIdContentParser", "len :" + json.length());
                Log.d("NeoIdSDK|NeoIdContentParser", "str :" + json.toString());
            }
            Iterator<String> temp = json.keys();
            Map<String, String> result = new HashMap<String, String>();
            while (temp.hasNext()) {
                String key = temp.next();
                String value = null;
                // A JSON null is stored as a Java null instead of being read with getString.
                if(!json.isNull(key)) {
                    value = json.getString(key);
                }
                // getString turns numbers and nested objects into text. For example, {"rtn_cd":0}
                // gives rtn_cd "0", and a nested rtn_data object arrives as JSON text that is
                // parsed again below.
                result.put(key, value);
                if (NeoIdDefine.DEBUG)
                    Log.d("NeoIdSDK|NeoIdContentParser", "key:" + key + ",value:" + value);

            }
            String rtnData = "";
            String rtnMessage = "";
            String rtnCode = "";
            Map<String, String> rtnKvMap = new HashMap<String, String>();
            // A missing key sets the variable to null, overwriting the empty default. A null
            // rtn_cd then becomes ERROR_NO_CATAGORIZED in the constructor.
            try {
                rtnMessage = result.get("rtn_msg");
                rtnCode = result.get("rtn_cd");
                rtnData = result.get("rtn_data");
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (!TextUtils.isEmpty(rtnData)) {
                // rtn_data must be the text of a JSON object; anything else throws JSONException.
                // Unlike the top level, null fields here are read with getString.
                JSONObject JsonRtnData = new JSONObject(rtnData);
                if (NeoIdDefine.DEBUG) {
                    Log.d("NeoIdSDK|NeoIdContentParser", "len :" + JsonRtnData.length());
                    Log.d("NeoIdSDK|NeoIdContentParser", "str :" + JsonRtnData.toString());
                }
                Iterator<String> jsonTemp = JsonRtnData.keys();
                while (jsonTemp.hasNext()) {
                    String key = jsonTemp.next();
                    String value = JsonRtnData.getString(key);
                    rtnKvMap.put(key, value);
                    if (NeoIdDefine.DEBUG)
                        Log.d("NeoIdSDK|NeoIdContentParser", "key:" + key + ",value:" + value);

                }

            }

            // rtn_msg becomes the description as it is, not the enum's own text.
            neoIdReturnData = new NeoIdApiResponse(apiType, responseData.url, responseData.content, rtnMessage, rtnCode, rtnKvMap);
        }
        return neoIdReturnData;

    }
}
