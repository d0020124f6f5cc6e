/*
 * Builds a user-agent string from a source label, the installed app's version name and, for
 * authenticated users, an extra version, which is empty when null.
 */
package com.naver.videoslide.webkit;

import android.content.Context;
import android.content.pm.PackageManager;

public class UserAgentBuilder {
    public static String userAgentSource = "search";
    
    public static String buildUserAgent(Context context, String userAgentSource, boolean isAuthenticated, String versionName) {
        String userAgent = "";
        try {
        	
            if (isAuthenticated) {
                // Example: source "search", app version "5.0" and extra "1.2" give NAVER(higgs;
                // search; 410; 5.0; 1.2).
                userAgent = String.format("NAVER(higgs; %s; %d; %s; %s)", userAgentSource,
                    410, context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName, ((versionName != null) ? versionName : ""));
            } else {
                userAgent = String.format("NAVER(inapp; %s; %d; %s)", userAgentSource,
                    410, context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName);
            }
            
        } catch (PackageManager.NameNotFoundException e) {
            // When the package lookup fails, the exception is printed and an empty string is
            // returned.
            e.printStackTrace();
        }
        return userAgent;
    }
}
