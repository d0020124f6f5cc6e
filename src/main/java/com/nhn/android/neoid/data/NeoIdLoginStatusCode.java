/*
 * Turns a response's loginStatus extra into a user-facing message drawn from the app's string
 * resources.
 */
package com.nhn.android.neoid.data;

import android.content.Context;
import android.util.Log;

import org.alvalix.mooc.mobile.R;

import java.util.Map;

public class NeoIdLoginStatusCode {
    /**
     * The default is the system-error string, which is returned when extras has no loginStatus
     * key. extras must be non-null. The code is mapped only when the description equals "success",
     * ignoring case; any other description is returned as the message itself. Unlisted codes, e.g.
     * "999", keep the system-error default, and "0" returns the literal "success", which callers
     * can compare against.
     */
    public static String getLoginStatusMessage(Context context, NeoIdApiResponse loginOnlyGuestParam){
        Map<String,String> map = loginOnlyGuestParam.getExtras();
        String returnMessage = context.getResources().getString(R.string.login_error_system_error);

        String description = loginOnlyGuestParam.getDescription();
        if(map.containsKey("loginStatus")) {
            String code = map.get("loginStatus");
            Log.d("NeoIdLoginStatusCode", "[onLoginResultListener]     loginStatus : "+code);

            // For parsed responses the description is rtn_msg, so this tests the server's message
            // text, not the error code.
            if ("success".equalsIgnoreCase(description)) {

                switch (code) {
                    case "0":
                        returnMessage = "success";
                        break;
                    case "110":
                        returnMessage = context.getResources().getString(R.string.login_error_not_exit_user);
                        break;
                    case "120":
                        returnMessage = context.getResources().getString(R.string.login_error_restric_user);
                        break;
                    case "210":
                        returnMessage = context.getResources().getString(R.string.login_error_password_fail);
                        break;
                    case "220":
                        returnMessage = context.getResources().getString(R.string.login_error_password_over_fail);
                        break;
                    case "230":
                        returnMessage = context.getResources().getString(R.string.login_error_password_expired);
                        break;
                    case "310":
                        returnMessage = context.getResources().getString(R.string.login_error_login_ip_block);
                        break;
                    case "990":
                        returnMessage = context.getResources().getString(R.string.login_error_system_error);
                        break;
                }
            } else {
                returnMessage = description;
            }
        }
        return returnMessage;
    }
}
