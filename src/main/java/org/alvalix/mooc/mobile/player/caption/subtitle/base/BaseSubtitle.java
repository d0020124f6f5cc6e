package org.alvalix.mooc.mobile.player.caption.subtitle.base;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.alvalix.mooc.mobile.player.caption.subtitle.model.Subtitle;
import org.alvalix.mooc.mobile.player.caption.subtitle.model.SubtitleLine;
import org.alvalix.mooc.mobile.player.caption.subtitle.util.Timecode;

/**
 * A simple base implementation of a subtitle.
 *
 */
public abstract class BaseSubtitle implements Subtitle
{
    private Timecode start;

    private Timecode end;

    private List<SubtitleLine> lines;

    private String label;

    /**
     * Builds a new subtitle with no lines.
     */
    protected BaseSubtitle()
    {
        // With no lines, getContent returns "".
        lines = new ArrayList<SubtitleLine>();
    }

    /**
     * @see org.alvalix.mooc.mobile.player.caption.subtitle.model.Subtitle#getStart()
     */
    @Override
    public Timecode getStart()
    {
        return start;
    }

    public void setStart( Timecode start )
    {
        this.start = start;
    }

    /**
     * @see org.alvalix.mooc.mobile.player.caption.subtitle.model.Subtitle#getEnd()
     */
    @Override
    public Timecode getEnd()
    {
        return end;
    }

    public void setEnd( Timecode end )
    {
        this.end = end;
    }

    public void setLabel( String label )
    {
        this.label = label;
    }

    /**
     * The given list is kept as is, so later changes to it show in getContent.
     */
    public void setLines( List<SubtitleLine> lines )
    {
        this.lines = lines;
    }

    /**
     * @see org.alvalix.mooc.mobile.player.caption.subtitle.model.Subtitle#getContent()
     */
    @Override
    public String getContent()
    {
        // Lines "Hi" and "there" give "[Hi, there]", then "Hi, there", then "Hi\n there". Each
        // later line keeps a leading space, and any comma inside a line also becomes a newline.
        String[] lineStrings = new String[lines.size()];
        for(int i=0; i < lineStrings.length; ++i)
            lineStrings[i] = lines.get( i ).toString();
        String all = Arrays.toString( lineStrings );
        String trimmed = all.substring( 1, all.length() - 1 );
        return trimmed.replaceAll( ",", "\n" );
    }

    @Override
    public String toString()
    {
        return getContent();
    }

}
