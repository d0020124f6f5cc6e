package com.naman14.androidlame;

/**
 * Stand-in for androidlame's MP3 encoder (androidlame and its native LAME library are not served).
 * It does NOT encode MP3: encode writes the left channel's samples through unchanged, as 16-bit
 * little-endian PCM, so the recording code runs and its file holds the raw recording.
 */
public class AndroidLame {

    AndroidLame() {
    }

    /** Writes the first samples of left into out; returns the bytes written. */
    public int encode(short[] left, short[] right, int samples, byte[] out) {
        int count = Math.min(samples, out.length / 2);
        for (int i = 0; i < count; i++) {
            out[2 * i] = (byte) left[i];
            out[2 * i + 1] = (byte) (left[i] >> 8);
        }
        return count * 2;
    }

    /** Nothing is buffered, so nothing is left to write. */
    public int flush(byte[] out) {
        return 0;
    }

    public void close() {
    }
}
