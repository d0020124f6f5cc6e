package com.devbrackets.android.exomedia.core.video.exo;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;

/**
 * Plain stand-in for exomedia (not served; rendering is a device's job): the SurfaceView exomedia's own layouts render into; it draws nothing here.
 */
public class ExoSurfaceVideoView extends SurfaceView {
    public ExoSurfaceVideoView(Context context) {
        super(context);
    }

    public ExoSurfaceVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
