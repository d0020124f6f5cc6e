/*
 * Subtitle menu entry that has only a label; on its own it serves as the no-caption row.
 */
package com.naver.videoslide.more;

public class SubtitleMenuItem {
    private String label;

    public SubtitleMenuItem(String label) {
        this.label = label;
    }

    public String getLabel() {
        return label;
    }
}
