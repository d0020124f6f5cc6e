package com.naman14.androidlame;

import javax.sound.sampled.AudioFormat;

import de.sciss.jump3r.lowlevel.LameEncoder;

/**
 * Stand-in for androidlame's MP3 encoder (androidlame and its native LAME library are not served):
 * hands the encoding on to jump3r, the served pure-Java LAME. The recorder's mono 16-bit samples
 * (the left channel) are encoded at the builder's input rate and bit rate.
 */
public class AndroidLame {

    private final LameEncoder encoder;

    AndroidLame(LameBuilder builder) {
        encoder = new LameEncoder(new AudioFormat(builder.inSampleRate, 16, 1, true, false),
                builder.outBitrate, LameEncoder.CHANNEL_MODE_MONO, LameEncoder.QUALITY_MIDDLE, false);
    }

    /** Encodes the first samples of left into out; returns the MP3 bytes written. */
    public int encode(short[] left, short[] right, int samples, byte[] out) {
        byte[] pcm = new byte[samples * 2];
        for (int i = 0; i < samples; i++) {
            pcm[2 * i] = (byte) left[i];
            pcm[2 * i + 1] = (byte) (left[i] >> 8);
        }
        return encoder.encodeBuffer(pcm, 0, pcm.length, out);
    }

    /** Writes the frames still buffered into out; returns the bytes written. */
    public int flush(byte[] out) {
        return encoder.encodeFinish(out);
    }

    public void close() {
        encoder.close();
    }
}
