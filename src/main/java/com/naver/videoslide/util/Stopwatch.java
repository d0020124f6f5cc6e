package com.naver.videoslide.util;

/**
 * 하나의 매소드 안에서 걸린 시간을 타이밍을 재는데 적합한 클래스
 */
public class Stopwatch {
    /**
     * 0 serves as the "not started" marker. Calling start again restarts from the new time.
     */
    private long startTime = 0;

    /**
     * 타이머를 시작한다.
     */
    public void start() {
        startTime = SystemClockUtils.elapsedRealtime();
    }

    /**
     * 타이머를 시작한 후 경과한 시간 (ms). 시작하지 않았으면 0
     */
    public long elapsed() {
        long endTime = 0;
        // Without start, both values are 0, so the result is 0.
        if (startTime != 0) {
            endTime = SystemClockUtils.elapsedRealtime();
        }
        return endTime - startTime;
    }
}
