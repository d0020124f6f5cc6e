/*
 * A spinner image that rotates while shown: show makes it visible and starts the rotation loaded
 * from resources, and hide makes it gone and clears the animation. Being clickable, it consumes
 * touches that land on it while visible.
 */
package com.naver.videoslide.component;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.naver.videoslide.R;

public class LoadingView extends AppCompatImageView {

    private Animation rotateAnimation;

    public LoadingView(Context context) {
        super(context);
        initAnimation(context);
    }

    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAnimation(context);
    }

    public LoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAnimation(context);
    }

    private void initAnimation(Context context) {
        this.setClickable(true);

        rotateAnimation = AnimationUtils.loadAnimation(context, R.anim.progress_rotate);
    }

    public void show() {
        this.setVisibility(VISIBLE);
        this.startAnimation(rotateAnimation);
    }

    public void hide() {
        this.setVisibility(GONE);
        this.clearAnimation();
    }

    /**
     * visible must not be null, because it is unboxed by the if.
     */
    public static void setLoadingVisible(LoadingView view, Boolean visible) {
        if (visible) {
            view.show();
        } else {
            view.hide();
        }
    }
}
