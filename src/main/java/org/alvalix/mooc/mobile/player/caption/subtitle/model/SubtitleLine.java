package org.alvalix.mooc.mobile.player.caption.subtitle.model;

/**
 * One line of a caption's text.
 *
 */
public class SubtitleLine
{
    private final String text;

    public SubtitleLine( String text )
    {
        this.text = text;
    }

    @Override
    public String toString()
    {
        return text;
    }
}
