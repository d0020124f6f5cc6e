/*
 * Shows or hides a view with a slide or a fade. Showing makes the view visible before its
 * animation starts. Hiding runs the animation first and sets the view GONE only when it ends,
 * clearing the animation so its fill-after end state is not left applied.
 */
package org.alvalix.mooc.mobile.util;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;

import org.alvalix.mooc.mobile.R;

public class AnimationHelper {

    public static void slideIn(final View view) {
        // Starts one view height below its place and moves up; an unmeasured view has height 0 and
        // does not move.
        TranslateAnimation animation = new TranslateAnimation(0, 0, view.getHeight(), 0);
        animation.setDuration(250);
        // Fill-after keeps the final frame applied after the 250 ms run ends.
        animation.setFillAfter(true);
        ViewUtils.setVisibleAll(true, view);
        view.startAnimation(animation);
    }

    public static void slideOut(final View view) {
        TranslateAnimation animation = new TranslateAnimation(0, 0, 0, view.getHeight());
        animation.setDuration(250);
        animation.setFillAfter(true);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {}

            @Override
            public void onAnimationEnd(Animation animation) {
                // Clearing drops the fill-after offset before hiding, so a later slideIn starts
                // from the layout position.
                view.clearAnimation();
                view.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {}
        });
        view.startAnimation(animation);
    }

    public static void fadeIn(View v) {
        ViewUtils.setVisibleAll(true, v);

        startAnimation(v, R.anim.fade_in);
    }

    public static void fadeOut(View v) {
        fadeOut(v, null);
    }
    public static void fadeOut(View v, Animation.AnimationListener listener) {
        // The wrapper listener hides the view, then passes only onAnimationEnd on to the caller's
        // listener; start and repeat events are not forwarded.
        startAnimationWithListener(v, R.anim.fade_out, fadeOutListener(v, listener));
    }

    private static void startAnimation(View v, int animRes) {
        startAnimationWithListener(v, animRes, null);
    }

    private static void startAnimationWithListener(View v, int animRes, Animation.AnimationListener listener) {
        // The animation is loaded from its resource anew on each call.
        Animation animation = AnimationUtils.loadAnimation(v.getContext(), animRes);
        if (listener != null) {
            animation.setAnimationListener(listener);
        }
        v.startAnimation(animation);
    }

    private static Animation.AnimationListener fadeOutListener(final View v, final Animation.AnimationListener listener) {
        return new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) { }

            @Override
            public void onAnimationEnd(Animation animation) {
                v.clearAnimation();
                v.setVisibility(View.GONE);

                if (listener != null) {
                    listener.onAnimationEnd(animation);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) { }
        };
    }
}
