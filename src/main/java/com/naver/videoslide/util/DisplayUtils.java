/*
 * Reads the full physical size of an activity's default display in pixels through getRealMetrics,
 * which is called only on API 17 and later. Earlier versions fall back to 0, so callers must treat
 * 0 as an unknown size.
 */
package com.naver.videoslide.util;

import android.app.Activity;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Display;

public class DisplayUtils {
    /**
     * 실제 디스플레이 가로 크기 (px). API 17 미만에서는 0을 반환
     */
    public static int getScreenWidth(Activity activity) {
        Display display = activity.getWindowManager().getDefaultDisplay();
        int width = 0;
        DisplayMetrics outMetrics = new DisplayMetrics();

        // getRealMetrics needs API 17, and it reports the whole display, including the areas taken
        // by system bars.
        if (Build.VERSION.SDK_INT >= 17) {
            display.getRealMetrics(outMetrics);
            width = outMetrics.widthPixels;
        }
        return width;
    }

    /**
     * 실제 디스플레이 세로 크기 (px). API 17 미만에서는 0을 반환
     */
    public static int getScreenHeight(Activity activity) {
        Display display = activity.getWindowManager().getDefaultDisplay();
        int height = 0;
        DisplayMetrics outMetrics = new DisplayMetrics();

        // This is the same version guard as for the width, with the same 0 result on older
        // devices.
        if (Build.VERSION.SDK_INT >= 17) {
            display.getRealMetrics(outMetrics);
            height = outMetrics.heightPixels;
        }
        return height;
    }
}
