package com.naman14.androidlame;

/**
 * Stand-in for androidlame's encoder settings (androidlame and its native LAME library are not
 * served): takes the rates, channels and bit rate the recorder asks for and builds the stand-in
 * encoder, which encodes mono at the input rate and the bit rate.
 */
public class LameBuilder {

    int inSampleRate;
    int outChannels;
    int outBitrate;
    int outSampleRate;

    public LameBuilder setInSampleRate(int inSampleRate) {
        this.inSampleRate = inSampleRate;
        return this;
    }

    public LameBuilder setOutChannels(int outChannels) {
        this.outChannels = outChannels;
        return this;
    }

    public LameBuilder setOutBitrate(int outBitrate) {
        this.outBitrate = outBitrate;
        return this;
    }

    public LameBuilder setOutSampleRate(int outSampleRate) {
        this.outSampleRate = outSampleRate;
        return this;
    }

    public AndroidLame build() {
        return new AndroidLame(this);
    }
}
