/*
 * Holds one caption entry: its begin and end text, start and end times, a timestamp label, style
 * flags, and an array of text lines with one slot per caption source. A TTML entry comes from the
 * three-argument constructor; a merged entry is built with allocateLines, then populate or
 * populateFull, then setLine for each further source. Ordering uses startSeconds only.
 */
package org.alvalix.mooc.mobile.player.caption;

import android.text.TextUtils;

public class Cue implements Comparable {

    public String begin;
    public String end;
    public String text;

    public String[] lines;

    public int startMillis;
    public int endMillis;
    public int startSeconds;
    public int endSeconds;

    public boolean hasTiming = false;
    public int lineCount = 0;

    public String timestamp;
    public int index;
    public int position;
    public int alignment;
    public boolean bold;
    public boolean italic;
    public boolean underline;
    public boolean hidden;

    public Cue() {
    }

    public Cue(String begin, String end, String text) {
        this.begin = begin;
        this.end = end;
        this.text = text;
        // Every "s" is removed and only the part before the first dot is kept, so "12.5s" gives 12
        // and "7s" gives 7; a null begin or non-numeric text throws.
        if (this.begin.contains(".")) {
            this.startSeconds = Integer.valueOf(this.begin.replace("s", "").split("\\.")[0]);
        } else {
            this.startSeconds = Integer.valueOf(this.begin.replace("s", ""));
        }
    }

    /**
     * Must run before setLine, populate or populateFull, since they all write into lines; count is
     * the number of slots setLine may index.
     */
    public void allocateLines(final int count) {
        lines = new String[count];
        lineCount = count;
    }

    public void setLine(final int index, final String text) {
        // Null or empty text is stored as "", so a slot that was never set stays null. An index
        // outside 0..count-1 throws.
        lines[index] = TextUtils.isEmpty(text) ? "" : text;
    }

    public void populate(final String begin, final String end, final int startSeconds, final int endSeconds, final String text) {
        hasTiming = true;
        this.begin = begin.contains("s") ? begin.replace("s", "") : begin;
        this.end = begin.contains("s") ? end.replace("s", "") : end;
        setLine(0, text);
        this.startSeconds = startSeconds;
        this.endSeconds = endSeconds;
    }

    public void populateFull(final String begin, final String end, final int startSeconds, final int endSeconds, final int startMillis, final int endMillis, final String text) {
        hasTiming = true;
        this.begin = begin.contains("s") ? begin.replace("s", "") : begin;
        this.end = begin.contains("s") ? end.replace("s", "") : end;
        setLine(0, text);
        this.startSeconds = startSeconds;
        this.endSeconds = endSeconds;
        this.startMillis = startMillis;
        this.endMillis = endMillis;
    }

    /**
     * A non-Cue argument throws ClassCastException from the cast.
     */
    @Override
    public int compareTo(Object another) {
        return compareStartTo((Cue) another);
    }

    public int compareStartTo(final Cue other) {
        // Equal start times compare as 0.
        return Integer.compare(startSeconds, other.startSeconds);
    }
}
