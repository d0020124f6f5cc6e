/*
 * Shows or hides a view with one of three animations picked by AnimationType: a 300 ms fade, a 300
 * ms fade plus a vertical slide by the view's own height, or an 800 ms scale-and-alpha pulse for
 * FastMoveEffectImageView. animateVisibility sends each call to one helper per type, and the
 * helpers share no state. They differ in when visibility changes: at once for the fade and the
 * pulse, but only at animation end for the slide.
 */
package com.naver.videoslide.component;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;

import com.naver.videoslide.R;

public class VisibilityAnimationAdapter {

    public enum AnimationType {
        FADE,
        FADE_TRANSLATION,
        SCALE_UP_DOWN
    }

    /**
     * A null animationType throws NullPointerException from the switch. A null toVisibility does
     * the same once a helper unboxes it.
     */
    public static void animateVisibility(View view, Boolean toVisibility, AnimationType animationType) {
        switch (animationType) {
            case FADE: {
                animateFade(view, toVisibility);
                break;
            }
            case FADE_TRANSLATION: {
                animateFadeTranslation(view, toVisibility);
                break;
            }
            case SCALE_UP_DOWN: {
                // Views of any other type get no change at all, not even of visibility.
                if (view instanceof FastMoveEffectImageView) {
                    animateScaleVisibility((FastMoveEffectImageView) view, toVisibility);
                }
                break;
            }
            default:
                break;
        }
    }

    private static void animateScaleVisibility(FastMoveEffectImageView view, Boolean isVisible) {
        view.setVisibility(isVisible ? View.VISIBLE : View.GONE);

        if (isVisible) {
            // The right-hand effect grows from its right edge and every other view from its left
            // edge. The vertical pivot is always the middle.
            float pivotX = (view.getId() == R.id.fast_move_effect_right) ? 1.0f : 0.0f;
            AnimationSet animationSet = new AnimationSet(true);

            ScaleAnimation scaleAnimation = new ScaleAnimation(1.0f, 1.2f, 1.0f, 1.2f, Animation.RELATIVE_TO_SELF, pivotX, Animation.RELATIVE_TO_SELF, 0.5f);
            scaleAnimation.setRepeatCount(Animation.INFINITE);
            scaleAnimation.setRepeatMode(Animation.REVERSE);

            AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.7f);
            alphaAnimation.setRepeatCount(Animation.INFINITE);
            alphaAnimation.setRepeatMode(Animation.REVERSE);

            animationSet.setDuration(800);
            animationSet.addAnimation(scaleAnimation);
            animationSet.addAnimation(alphaAnimation);

            view.startAnimation(animationSet);
        } else {
            view.clearAnimation();
        }

    }

    private static void animateFade(View view, Boolean isVisible) {
        view.clearAnimation();
        // Enabled state follows visibility, so a hidden view is disabled and a shown one is
        // enabled again.
        view.setEnabled(isVisible);

        Animation animation;

        if (isVisible) {
            animation = new AlphaAnimation(0.0f, 1.0f);
        } else {
            animation = new AlphaAnimation(1.0f, 0.0f);
        }

        animation.setDuration(300);
        view.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        // setAnimation only attaches the 300 ms alpha animation, so it starts on the view's next
        // draw, after the visibility change above.
        view.setAnimation(animation);


    }

    private static void animateFadeTranslation(View view, Boolean isVisible) {
        Animation animation;

        AnimationSet animationSet = new AnimationSet(true);
        // The slide spans the view's current height. A 120 px view being shown starts 120 px above
        // its place and ends there, and hiding reverses this. A view not yet measured has height 0
        // and only fades.
        TranslateAnimation translateAnimation = new TranslateAnimation(
                0.0f,
                0.0f,
                (isVisible) ? -view.getHeight() : 0.0f,
                (isVisible) ? 0.0f : -view.getHeight()
        );
        translateAnimation.setDuration(300);
        animationSet.addAnimation(translateAnimation);

        if (isVisible) {
            animation = new AlphaAnimation(0.0f, 1.0f);
        } else {
            animation = new AlphaAnimation(1.0f, 0.0f);
        }
        animation.setDuration(300);
        animationSet.addAnimation(animation);

        animationSet.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Visibility is set only here, once the whole set has ended.
                view.setVisibility(isVisible ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        view.startAnimation(animationSet);
    }

}
