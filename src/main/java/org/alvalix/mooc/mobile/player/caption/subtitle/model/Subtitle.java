package org.alvalix.mooc.mobile.player.caption.subtitle.model;

import org.alvalix.mooc.mobile.player.caption.subtitle.util.Timecode;

/**
 * One timed caption: when it starts and ends, and its text.
 *
 */
public interface Subtitle
{
    Timecode getStart();

    Timecode getEnd();

    /**
     * The caption's lines as one text.
     */
    String getContent();
}
