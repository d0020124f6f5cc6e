package com.devbrackets.android.exomedia.core.video.mp;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;

/**
 * Plain stand-in for exomedia (not served; rendering is a device's job): the SurfaceView exomedia's own layouts render into; it draws nothing here.
 */
public class NativeSurfaceVideoView extends SurfaceView {
    public NativeSurfaceVideoView(Context context) {
        super(context);
    }

    public NativeSurfaceVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
