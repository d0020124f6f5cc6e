/*
 * Checks and requests Android runtime permissions by request type, an int index shared by
 * PERMISSION_KEYS, PERMISSION_DENIED_FLAGS and the toast switch (0 camera, 2 location, 3 mic, 4
 * storage, 5 file attach). requestPermissions either answers the callback at once or records the
 * request in SharedPreferences, stamps lastRequestTime, asks the system and parks the callback in
 * pendingCallbacks. The Activity then passes the system result to onRequestPermissionsResult,
 * which removes the parked callback, sets the type's denied flag and reports. All state is static,
 * so every caller in the process shares it.
 */
package com.naver.videoslide.android.system;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.widget.Toast;

import com.naver.videoslide.R;

import java.util.HashMap;
import java.util.Map;

public class PermissionUtils {
    /**
     * Position equals request type; markPermissionRequested uses the entry as a SharedPreferences
     * key.
     */
    public static final String[] PERMISSION_KEYS = {
            "camera", "contact", "gps", "mic", "storage", "file_attach"
    };
    /**
     * Indexed by request type; set when a denial arrives quickly after a request and read by
     * isPermanentlyDenied.
     */
    public static final boolean[] PERMISSION_DENIED_FLAGS = { false, false, false, false, false, false, false };
    private static String[] PHONE_STORAGE_PERMISSIONS = {
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };
    private static String[] CAMERA_PERMISSIONS = { Manifest.permission.CAMERA };
    private static String[] CONTACT_PERMISSIONS = {
            Manifest.permission.READ_CONTACTS,
            Manifest.permission.WRITE_CONTACTS
    };
    private static String[] LOCATION_PERMISSIONS = {
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION
    };
    private static String[] MIC_PERMISSIONS = { Manifest.permission.RECORD_AUDIO };
    private static String[] STORAGE_PERMISSIONS = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };
    private static String[] CAMERA_MIC_PERMISSIONS = {
            Manifest.permission.CAMERA,
            Manifest.permission.RECORD_AUDIO
    };

    static String[][] PERMISSION_GROUPS = {
            CAMERA_PERMISSIONS,
            CONTACT_PERMISSIONS,
            LOCATION_PERMISSIONS,
            MIC_PERMISSIONS,
            STORAGE_PERMISSIONS,
            CAMERA_MIC_PERMISSIONS
    };


    public static boolean hasCameraPermission(Context context) {
        return hasPermissions(context, CAMERA_PERMISSIONS);
    }


    public static boolean hasMicPermission(Context context) {
        return hasPermissions(context, MIC_PERMISSIONS);
    }


    public static boolean hasStoragePermission(Context context) {
        return hasPermissions(context, STORAGE_PERMISSIONS);
    }


    public static boolean requestMicPermission(Activity activity, PermissionCallback callback) {
        return requestPermissions(activity, 3, MIC_PERMISSIONS, callback);
    }


    public static boolean requestCameraPermission(Activity activity, PermissionCallback callback) {
        return requestPermissions(activity, 0, CAMERA_PERMISSIONS, callback);
    }


    public static boolean requestLocationPermission(Activity activity, PermissionCallback callback) {
        return requestPermissions(activity, 2, LOCATION_PERMISSIONS, callback);
    }


    public static boolean requestStoragePermission(Activity activity, PermissionCallback callback) {
        return requestPermissions(activity, 4, STORAGE_PERMISSIONS, callback);
    }


    /**
     * Below API 23 (M) permissions are granted at install, so true is returned without checking;
     * otherwise any single denied permission gives false, and an empty array gives true.
     */
    public static boolean hasPermissions(Context context, String[] permissions) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }

        for (String permission: permissions) {
            int result = ActivityCompat.checkSelfPermission(context, permission);
            if (result == PackageManager.PERMISSION_DENIED) {
                return false;
            }
        }

        return true;
    }

    /**
     * One timestamp for all request types; each request overwrites it, so the 300 ms test measures
     * from the most recent request of any type.
     */
    static long lastRequestTime = 0;

    /**
     * Returns the flag that onRequestPermissionsResult set for this type; a type outside 0..6
     * throws ArrayIndexOutOfBoundsException.
     */
    public static boolean isPermanentlyDenied(Activity activity, int requestType, String[] permissions) {
        return PERMISSION_DENIED_FLAGS[requestType];
    }


    static Map<Integer, PermissionCallback> pendingCallbacks = new HashMap<Integer, PermissionCallback>();

    /**
     * Returns true when the callback was answered at once or stored; the two early paths call it
     * synchronously, before this method returns.
     */
    public static boolean requestPermissions(Activity activity, int requestType, String[] permissions, PermissionCallback callback) {
        if (hasPermissions(activity, permissions)) {
            callback.onResult(requestType, true, permissions);
            return true;
        }

        // Once a type is flagged, this branch returns before any system request, and the flag is
        // only reset in onRequestPermissionsResult, so the type keeps answering false without
        // prompting while the class stays loaded.
        if (isPermanentlyDenied(activity, requestType, permissions)) {
            callback.onResult(requestType, false, permissions);
            return true;
        }

        // The timestamp is taken just before the system request so onRequestPermissionsResult can
        // time the reply.
        markPermissionRequested(activity, requestType);
        lastRequestTime = System.currentTimeMillis();

        if (shouldShowRationale(activity, permissions)) {
            ActivityCompat.requestPermissions(activity, permissions, requestType);
        } else {
            ActivityCompat.requestPermissions(activity, permissions, requestType);
        }

        // If a callback is already waiting for this type, the new one is not stored and false is
        // returned; the result of this request goes to the earlier callback.
        PermissionCallback old = pendingCallbacks.get(requestType);
        if (old != null) {
            return false;
        } else {
            pendingCallbacks.put(requestType, callback);
            return true;
        }
    }

    public static boolean shouldShowRationale(Activity activity, String[] permissions) {
        for (String permission : permissions) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                return true;
            }
        }
        return false;
    }

    public interface PermissionCallback {
        void onResult(int requestType, boolean result, String[] permissions);
    }

    /**
     * Must be forwarded from the Activity's onRequestPermissionsResult. Results with no pending
     * callback are dropped. An empty grantResults array counts as not granted.
     */
    public static void onRequestPermissionsResult(int requestType, String[] permissions, int[] grantResults) {
        PermissionCallback callback = pendingCallbacks.remove(requestType);
        if (callback != null) {
            // Granted only if there is at least one result and every entry is PERMISSION_GRANTED;
            // for {GRANTED, DENIED} the result ends false.
            boolean result = grantResults.length > 0;
            for (int i=0; i<grantResults.length; i++) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    result = false;
                }
            }
            // a denial within 300 ms of the request marks the type as denied for later requests
            long elapsedTimeSinceRequest = System.currentTimeMillis() - lastRequestTime;
            // Example: a request at 1000 ms and a denial at 1120 ms give 120 < 300, so the flag is
            // set; a denial at 1500 ms or any grant clears it. An empty result array never sets
            // the flag.
            if (!result && grantResults.length > 0 && elapsedTimeSinceRequest < 300) {
                PERMISSION_DENIED_FLAGS[requestType] = true;
            } else {
                PERMISSION_DENIED_FLAGS[requestType] = false;
            }

            callback.onResult(requestType, result, permissions);
        }
    }

    /**
     * commit writes synchronously, so the key is stored before the system dialog is requested;
     * requestType must be 0..5 to index PERMISSION_KEYS.
     */
    public static void markPermissionRequested(Context context, int requestType) {
        SharedPreferences pref = context.getSharedPreferences("permissions", Context.MODE_PRIVATE);
        SharedPreferences.Editor e = pref.edit();
        e.putInt(PERMISSION_KEYS[requestType], 1);
        e.commit();
    }


    /**
     * Types 0, 2, 3, 4 and 5 get a specific message; type 1 and any other value fall back to the
     * general denial text.
     */
    public static void showDeniedToast(Context context, int requestType) {
        int messageId = R.string.appcore_toast_deny_perm;
        switch (requestType) {
            case 0:
                messageId = R.string.appcore_toast_deny_camera;
                break;
            case 2:
                messageId = R.string.appcore_toast_deny_location;
                break;
            case 3:
                messageId = R.string.appcore_toast_deny_mic;
                break;
            case 4:
                messageId = R.string.appcore_toast_deny_storage;
                break;
            case 5:
                messageId = R.string.appcore_toast_deny_file_attach;
                break;
        }
        Toast.makeText(context, messageId, Toast.LENGTH_LONG).show();
    }
}
