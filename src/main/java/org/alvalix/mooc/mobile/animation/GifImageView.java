package org.alvalix.mooc.mobile.animation;

import android.content.Context;
import android.widget.ImageView;

/**
 * The image view CenterCheckBox keeps under its checkbox image for animated states. It starts
 * hidden and shows whatever drawable it is given.
 */
public class GifImageView extends ImageView {

    public GifImageView(Context context) {
        super(context);
    }
}
