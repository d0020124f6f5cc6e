package com.naver.videoslide.util;

import android.os.Build;
import android.os.SystemClock;

public class SystemClockUtils {
    /**
     * Milliseconds since boot, including deep sleep, and unaffected by wall-clock changes.
     */
    public static long elapsedRealtime() {
        return SystemClock.elapsedRealtime();
    }

    /**
     * 17버전 이상에서는 elapsedRealtimeNanos, 하위버전에서는 System.nanoTime을 반환
     * 하위버전의 nanoTime은 elapsedRealtime과 기준 시점이 다를 수 있음
     */
    public static long elapsedNanos() {
        if (Build.VERSION.SDK_INT >= 17) {
            return SystemClock.elapsedRealtimeNanos();
        } else {
            return System.nanoTime();
        }
    }
}
