/*
 * Answers device questions for the rest of the app: checks of Build.VERSION.SDK_INT against fixed
 * API levels, case-insensitive matches of Build.MODEL against model strings, and whether WebEngine
 * currently reports the NAVER_WEBVIEW type. Every method is static and only reads these platform
 * and WebEngine values.
 */
package com.naver.videoslide.android.system;

import android.os.Build;
import android.os.Build.VERSION;

import com.naver.videoslide.webkit.WebEngine;

public class DeviceUtils {

    /**
     * Both sides are lower-cased before comparing, so "shv-e250s" and "SHV-E250S" match; a null
     * model throws NullPointerException.
     */
    public static boolean isModel(String model) {
        return Build.MODEL.toLowerCase().equals(model.toLowerCase());
    }

    /**
     * Returns true on the first case-insensitive match; an empty array gives false.
     */
    public static boolean isAnyModel(String[] models) {
        for (String model : models) {
            if (Build.MODEL.toLowerCase().equals(model.toLowerCase()))
                return true;
        }
        return false;
    }


    public static final String[] M180_MODELS = {
            "SHW-M180S",
            "SHW-M180L",
            "SHW-M180K",
            "SHW-M180W",
    };
    public static boolean modelMatched = false;

    public static boolean isBelowJellyBean() {
        return VERSION.SDK_INT < 16;
    }

    /**
     * True for API levels 8 through 17 inclusive.
     */
    public static boolean isApiInRange8To17() {
        return VERSION.SDK_INT > 7 && VERSION.SDK_INT < 18;
    }

    public static boolean isApi11OrLater() {
        return VERSION.SDK_INT >= 11;
    }

    public static boolean isHoneycombOrLater() {
        return VERSION.SDK_INT >= 11;
    }

    public static boolean isIceCreamSandwichOrLater() {
        return VERSION.SDK_INT >= 14;
    }

    public static boolean isBelowJellyBeanMR1() {
        return VERSION.SDK_INT < 17;
    }

    public static boolean isBelowKitKat() {
        return VERSION.SDK_INT < 19;
    }

    /**
     * Every list is checked before the results are ORed, because each lookup is stored in a local
     * first; the result is true if Build.MODEL matches any of the listed model strings.
     */
    public static boolean isLegacyDeviceModel() {
        boolean s5 = isAnyModel(new String[]{"SHV-E250S", "SHV-E250K", "SHV-E250L", "SHV-E250LM"});
        boolean note3 = isAnyModel(new String[]{"SM-N900S", "SM-N900K", "SM-N900L"});
        boolean note4blueDagon = isModel("SHW-M440S");
        boolean s4 = isAnyModel(new String[] {"SHV-E210S", "SHV-E210K", "SHV-E210L"});
        boolean note2 = isAnyModel(new String[] {"SHV-E300S", "SHV-E300K", "SHV-E300L"});
        boolean note_pro = isAnyModel(new String[] {"SHV-E330S", "SHV-E330K", "SHV-E330L"});
        boolean vu = isAnyModel(new String[] {"LG-F240S", "LG-F240K", "LG-F240L"});
        return s5 ||
                note3 ||
                note4blueDagon ||
                s4 ||
                note2 ||
                note_pro ||
                vu;
    }

    public static boolean isKitKatOrLater() {
        return VERSION.SDK_INT >= 19;
    }

    /**
     * Reads WebEngine.webViewType as it is at call time, so the answer follows whatever WebEngine
     * last set.
     */
    public static boolean isNaverWebView() {
        return WebEngine.webViewType == WebEngine.WEBVIEW_TYPE.NAVER_WEBVIEW;
    }

    public static boolean isBelowLollipop() {
        return VERSION.SDK_INT < 21;
    }

    public static boolean isApi22OrLater() {
        return VERSION.SDK_INT >= 22;
    }
}
