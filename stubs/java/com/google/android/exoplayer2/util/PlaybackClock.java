package com.google.android.exoplayer2.util;

import android.os.SystemClock;

/**
 * Part of the plain stand-ins for ExoPlayer and exomedia (not served; rendering is a device's
 * job): the playback position, which advances with the elapsed time times the speed while playing
 * and stops at the duration.
 */
public final class PlaybackClock {
    private long duration = -1;
    private long basePosition;
    private long baseTime;
    private boolean running;
    private float speed = 1f;

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public long getPosition() {
        long position = basePosition;
        if (running) {
            position += (long) ((SystemClock.elapsedRealtime() - baseTime) * speed);
        }
        return duration >= 0 ? Math.min(position, duration) : position;
    }

    public void seekTo(long position) {
        basePosition = Math.max(0, duration >= 0 ? Math.min(position, duration) : position);
        baseTime = SystemClock.elapsedRealtime();
    }

    public void setRunning(boolean running) {
        if (running != this.running) {
            basePosition = getPosition();
            baseTime = SystemClock.elapsedRealtime();
            this.running = running;
        }
    }

    public boolean isRunning() {
        return running;
    }

    public void setSpeed(float speed) {
        basePosition = getPosition();
        baseTime = SystemClock.elapsedRealtime();
        this.speed = speed;
    }

    /** Real time until the position reaches the duration; -1 when not running or the duration is unknown. */
    public long getTimeToEnd() {
        if (!running || duration < 0) {
            return -1;
        }
        return (long) Math.ceil((duration - getPosition()) / speed);
    }

    public void reset() {
        duration = -1;
        basePosition = 0;
        baseTime = SystemClock.elapsedRealtime();
        running = false;
    }
}
