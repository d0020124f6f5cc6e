/*
 * Opens non-web URLs in other apps. dispatchScheme takes the text before the first colon, looks it
 * up in schemeMethods, and reflectively calls the named static (Context, String) method, returning
 * its boolean. The view and send openers start ACTION_VIEW or ACTION_SEND for the parsed URI and
 * report false on any exception; openWithFallback chains them. The shared static defaultScheme
 * decides whether FLAG_ACTIVITY_NEW_TASK is added.
 */
package com.naver.videoslide.android.inappwebview.handler;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.telephony.TelephonyManager;
import android.webkit.URLUtil;

import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;
import java.util.Map;

public class SchemeIntentLauncher {
    /**
     * Keys match the scheme exactly and case-sensitively, so TEL: finds nothing. Values must name
     * public static methods of this class, because getMethod sees only public ones.
     */
    public static Map<String/*scheme*/, String/*methodName*/> schemeMethods = new HashMap<String, String>(8);
    /**
     * While this is null, every launch adds FLAG_ACTIVITY_NEW_TASK.
     */
    public static String defaultScheme = null;
    static {
        schemeMethods.put("tel", "openViewIntent");
        schemeMethods.put("mailto", "openViewIntent");
        schemeMethods.put("sms", "openWithFallback");
        schemeMethods.put("mms", "openWithFallback");
        schemeMethods.put("geo", "openViewIntent");
        schemeMethods.put("market", "openViewIntent");
        schemeMethods.put("intent", "openViewIntent");
    }
    
    public static boolean isValidUrl(String url) {
        return URLUtil.isValidUrl(url);
    }
    
    /**
     * Either signal is enough: the telephony feature, or a phone type other than none.
     */
    public static boolean isTelephonyAvailable(Context context) {
        final PackageManager packageManager = context.getPackageManager();
        final TelephonyManager telephonyManager = ((TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE));
        final boolean hasFeature = packageManager.hasSystemFeature(PackageManager.FEATURE_TELEPHONY);
        final boolean hasServiceIssue = telephonyManager.getPhoneType() != TelephonyManager.PHONE_TYPE_NONE;
        final boolean available = hasFeature || hasServiceIssue;
        return available;
    }
    
    /**
     * A URL with no colon, one starting with a colon, or one with an unmapped scheme returns
     * false; for example, tel:123 calls openViewIntent. Reflection failures and exceptions thrown
     * by the target are printed and give false, while a null url throws.
     */
    public static boolean dispatchScheme(Context context, final String url) {
    	int schemeIndex = url.indexOf(':');
        if (schemeIndex > 0) {
            String scheme = url.substring(0, schemeIndex);
            String methodName = schemeMethods.get(scheme);
            if (methodName == null) return false;
            try {
                Class<?> self = SchemeIntentLauncher.class;
                boolean processed = (Boolean)self.getMethod(methodName, Context.class, String.class).invoke(self, context, url);
                return processed;
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    public static boolean openWithFallback(Context context, String url) {
        /* tries a VIEW intent first, then a SEND intent */
        boolean processed = false;
        if (processed == false) {
            processed = openViewIntent(context, url);
        }
        if (processed == false) {
            processed = openSendIntent(context, url);
        }
        return processed;
    }

    /**
     * Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK. The flag is
     * left off only when the URL's scheme equals defaultScheme, ignoring case. Any failure, such
     * as no app for the URI, is swallowed and returns false.
     */
    public static boolean openViewIntent(Context context, String url) {
        boolean processed = false;
        try {
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            if (defaultScheme == null || !uri.getScheme().equalsIgnoreCase(defaultScheme)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent); 
            processed = true;
        } catch (Exception e) {
        }
        return processed;
    }
    
    /**
     * Same flag and failure rules as openViewIntent, but with ACTION_SEND carrying the URI as its
     * data.
     */
    public static boolean openSendIntent(Context context, String url) {
        boolean processed = false;
        try {
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_SEND, uri);
            if (defaultScheme == null || !uri.getScheme().equalsIgnoreCase(defaultScheme)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
            processed = true;
        } catch (Exception e) {
        }
        return processed;
    }
}
