/*
 * Collects the device values sent with analytics events: a hashed device identifier, the screen
 * size and the network operator name. The constructor computes every value once, and the getters
 * return that snapshot. The identifier comes from the telephony ID before Android M, or from
 * ANDROID_ID when that is empty or absent, and is then MD5-hashed.
 */
package com.naver.videoslide.ace;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Locale;

public class DeviceInfo {

    private String deviceId;
    private String osVersion;
    private String deviceModel;
    private String resolution;
    private String carrierName;

    public DeviceInfo(Context context) {
        deviceId = getHashedDeviceId(context);
        osVersion = "Android OS " + Build.VERSION.RELEASE;
        deviceModel = Build.MANUFACTURER + " " + Build.MODEL;
        resolution = computeResolution(context);
        carrierName = computeCarrierName(context);
    }

    /**
     * If neither source yields an ID, the MD5 of an empty string is returned, so the result is
     * never null.
     */
    private static String getHashedDeviceId(Context context) {
        String deviceId = null;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            deviceId = getTelephonyDeviceId(context);
        }

        if (TextUtils.isEmpty(deviceId)) {
            deviceId = getAndroidId(context);
        }

        return md5((deviceId == null) ? "" : deviceId);
    }

    @SuppressLint("HardwareIds")
    private static String getTelephonyDeviceId(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return null;
        }

        // Without READ_PHONE_STATE, the telephony ID is not read at all, and null sends the caller
        // on to ANDROID_ID.
        if (PackageManager.PERMISSION_GRANTED != context.getPackageManager()
            .checkPermission(Manifest.permission.READ_PHONE_STATE, context.getPackageName())) {
            return null;
        }

        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return (telephonyManager == null) ? null : telephonyManager.getDeviceId();
    }

    @SuppressLint("HardwareIds")
    private static String getAndroidId(Context context) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // These two specific values are treated as absent, so the caller hashes an empty string
        // instead.
        if ("000000000000000".equals(androidId) || "9774d56d682e549c".equals(androidId)) {
            return null;
        } else {
            return androidId;
        }
    }

    private static String md5(String input) {
        if (input == null) {
            return null;
        }
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.update(input.getBytes(), 0, input.length());
            // BigInteger drops leading zeros, so a digest whose first byte is 0x0a gives 31 hex
            // digits rather than 32.
            return new BigInteger(1, md.digest()).toString(16);
        } catch (NoSuchAlgorithmException e) {
            // If MD5 is unavailable, the unhashed input is returned as is.
            return input;
        }
    }

    private static String computeResolution(Context context) {
        String resolution;
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (wm != null) {
            DisplayMetrics metrics = new DisplayMetrics();
            wm.getDefaultDisplay().getMetrics(metrics);

            // Locale.US keeps ASCII digits, giving for example 1080x1920; the order follows the
            // display's current width and height.
            resolution = String.format(Locale.US, "%dx%d", metrics.widthPixels, metrics.heightPixels);
        } else {
            resolution = "";
        }
        return resolution;
    }

    private static String computeCarrierName(Context context) {
        String carrierName;
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

        if (tm != null) {
            carrierName = tm.getNetworkOperatorName();
        } else {
            // Without a telephony service, the carrier name is empty rather than null.
            carrierName = "";
        }
        return carrierName;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getResolution() {
        return resolution;
    }

    public String getCarrierName() {
        return carrierName;
    }
}
