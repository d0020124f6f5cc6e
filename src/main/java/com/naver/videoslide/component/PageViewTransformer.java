package com.naver.videoslide.component;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * Applies either the ZoomOut or the Depth effect to pages as they scroll.
 */
public class PageViewTransformer implements ViewPager.PageTransformer {

    private TransformEffect effect;

    public PageViewTransformer(TransformEffect effect) {
        this.effect = effect;
    }

    private static final float MIN_SCALE = 0.75f;

    @Override
    public void transformPage(View view, float position) {
        // Positions outside [-1, 1] are reset to 0, so far pages get the untransformed, full-size
        // look.
        if (position < -1 || position > 1) {
            position = 0;
        }
        if (effect == TransformEffect.ZoomOut) {
            int pageWidth = view.getWidth();
            int pageHeight = view.getHeight();

            // Example: position 0.1 gives 0.9, and position 0.5 gives max(0.75, 0.5) = 0.75.
            float scaleFactor = Math.max(MIN_SCALE, 1 - Math.abs(position));
            float vertMargin = pageHeight * (1 - scaleFactor) / 2;
            float horzMargin = pageWidth * (1 - scaleFactor) / 2;

            if (position < 0) {
                // This pulls the shrunken page back toward the centre. For a 1080x1920 page at
                // scale 0.8: 108 - 192/2 = 12 px.
                view.setTranslationX(horzMargin - vertMargin / 2);
            } else {
                view.setTranslationX(-horzMargin + vertMargin / 2);
            }

            // Scale the page down (between MIN_SCALE and 1)
            view.setScaleX(scaleFactor);
            view.setScaleY(scaleFactor);
        } else if (effect == TransformEffect.Depth) {
            int pageWidth = view.getWidth();

            if (position < -1) { // [-Infinity,-1)
                // This page is way off-screen to the left.
                view.setAlpha(0);

            } else if (position <= 0) { // [-1,0]
                // Use the default slide transition when moving to the left page
                view.setAlpha(1);
                view.setTranslationX(0);
                view.setScaleX(1);
                view.setScaleY(1);

            } else if (position <= 1) { // (0,1]
                // Fade the page out.
                view.setAlpha(1 - position);

                // Counteract the default slide transition
                view.setTranslationX(pageWidth * -position);

                // Scale the page down (between MIN_SCALE and 1)
                float scaleFactor = MIN_SCALE
                        + (1 - MIN_SCALE) * (1 - Math.abs(position));
                view.setScaleX(scaleFactor);
                view.setScaleY(scaleFactor);

            } else { // (1,+Infinity]
                // This page is way off-screen to the right.
                view.setAlpha(0);
            }
        }
    }

    public enum TransformEffect {
        ZoomOut,
        Depth
    }
}
