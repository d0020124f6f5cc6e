/*
 * Builds device and app strings for requests: the OS version, a user agent, the locale and the
 * mobile country code, all read from the platform or the given context. One eagerly created
 * instance is shared through getInstance.
 */
package com.nhn.android.neoid.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import com.nhn.android.neoid.NeoIdSdkManager;

/**
 * Request 값 생성을 위한 Device & App 정보를 제공하는 클래스
 *
 */
@SuppressWarnings({"TryWithIdenticalCatches", "TryWithIdenticalCatches"})
public class DeviceAppInfo {

    private static final DeviceAppInfo INSTANCE = new DeviceAppInfo();

    public static DeviceAppInfo getInstance() {
        return INSTANCE;
    }

    private DeviceAppInfo() {
    }

    /**
     * OS version 정보를 반환
     *
     * @param context
     * @return
     */
    public String getOsVersion(Context context) {
        // Whitespace is stripped after joining; for example, release "10" gives "Android10".
        return ("Android" + android.os.Build.VERSION.RELEASE).replaceAll("\\s", "");
    }

    /**
     * SDK 설정을 위한 user agent 정보 반환
     *
     * @param context
     */
    public String getUserAgent(Context context) {
        String os = "Android/" + Build.VERSION.RELEASE;
        String model = "Model/" + android.os.Build.MODEL;

        //whitespace replace
        os = os.replaceAll("\\s", "");
        // Spaces inside the model are removed, so that single spaces separate the user-agent
        // fields; for example, "My Phone" becomes "Model/MyPhone".
        model = model.replaceAll("\\s", "");

        String userAgent = os + " " + model;

        String appId = ""; //<appId>
        String appName = ""; //<appName>
        String appVersion = ""; //<appVersion>
        String neoidVersion = ""; //<neoidVersion>

        try {
            //SDK for Android User-Agent 표준
            PackageManager pm = context.getPackageManager();

            appId = context.getPackageName();
            PackageInfo packageInfo = pm.getPackageInfo(appId, PackageManager.GET_SIGNATURES | PackageManager.GET_META_DATA | PackageManager.GET_GIDS);
            appVersion = packageInfo.versionName;
            // Produces appId/versionName(versionCode,uid:N), adding ",appId:" plus the app
            // description when one is set.
            appName = String.format("%s/%s(%d,uid:%d%s)", appId, appVersion, packageInfo.versionCode, packageInfo.applicationInfo.uid, (packageInfo.applicationInfo.loadDescription(pm) != null ? (",appId:" + packageInfo.applicationInfo.loadDescription(pm)) : ""));

            neoidVersion = "NeoIdSignInMod/" + NeoIdSdkManager.getVersion();

            // Reached only when the package lookup succeeds; on any exception the agent keeps just
            // the OS and model parts.
            userAgent += " " + appName.replaceAll("\\s", "") + " " + neoidVersion.replaceAll("\\s", "");

        } catch (PackageManager.NameNotFoundException e) {
            Log.e("NeoIdSDK|DeviceAppInfo", "not installed app : " + appId);

        } catch (Exception e) {
            e.printStackTrace();

        }

        return userAgent;
    }

    /**
     * locale 정보를 반환
     *
     * @param context
     * @return
     */
    public String getLocale(Context context) {
        String locales = context.getResources().getConfiguration().locale.toString();
        // An empty locale string falls back to "ko_KR".
        return TextUtils.isEmpty(locales) ? "ko_KR" : locales;
    }

    /**
     * 네트워크 사업자 정보 기준의 MCC(Mobile Country Code)를 반환
     * <p/>
     *
     * @param context
     * @return
     */
    public String getMobileCountryCode(Context context) {

        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String mnc = tm.getNetworkOperator();

        String mobileCountryCode = "";

        if (mnc != null) {
            try {
                // The first three characters of the operator string are the country code, and
                // parsing drops leading zeros; for example, "310260" gives "310". A string that is
                // non-numeric or shorter than three characters leaves the result empty.
                String df = mnc.substring(0, 3);
                mobileCountryCode = String.valueOf(Integer.parseInt(df));
            } catch (Exception e) {
                // MCC를 알 수 없으면 빈 문자열 반환
            }
        }

        return mobileCountryCode;
    }


}
