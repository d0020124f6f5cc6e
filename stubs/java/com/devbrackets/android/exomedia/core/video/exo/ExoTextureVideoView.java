package com.devbrackets.android.exomedia.core.video.exo;

import android.content.Context;
import android.util.AttributeSet;
import android.view.TextureView;

/**
 * Plain stand-in for exomedia (not served; rendering is a device's job): the TextureView exomedia's own layouts render into; it draws nothing here.
 */
public class ExoTextureVideoView extends TextureView {
    public ExoTextureVideoView(Context context) {
        super(context);
    }

    public ExoTextureVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
