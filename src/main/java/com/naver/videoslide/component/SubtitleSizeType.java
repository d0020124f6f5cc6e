/*
 * Three subtitle sizes, each constant overriding two abstract methods to give a Korean name and a
 * text size. BlockTextView.applySubtitleSize uses the size as dip, so SMALL, MEDIUM and LARGE give
 * 14, 16 and 21 dip.
 */
package com.naver.videoslide.component;

public enum SubtitleSizeType {
    SMALL {
        @Override
        public String getSubtitleSizeName() {
            return "작게";
        }

        @Override
        public int getSubtitleSize() {
            return 14;
        }
    }, MEDIUM {
        @Override
        public String getSubtitleSizeName() {
            return "보통";
        }

        @Override
        public int getSubtitleSize() {
            return 16;
        }
    }, LARGE {
        @Override
        public String getSubtitleSizeName() {
            return "크게";
        }

        @Override
        public int getSubtitleSize() {
            return 21;
        }
    };

    public abstract String getSubtitleSizeName();

    public abstract int getSubtitleSize();
}
