/*
 * A subtitle value holding a start and end Timecode, a label, and a list of lines. Its content is
 * each line's toString text joined with newlines, and toString returns that same content.
 */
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

    /**
     * Starts as an empty list; setLines replaces this reference with the caller's list.
     */
    private List<SubtitleLine> lines;

    private String label;

    /**
     * Builds a new subtitle with no lines.
     */
    protected BaseSubtitle()
    {
        lines = new ArrayList<SubtitleLine>();
    }

    /**
     * @see org.alvalix.mooc.mobile.player.caption.subtitle.model.Subtitle#getStart()
     */
    @Override
    public Timecode getStart()
    {
        // Null until setStart is called.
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

    public void setLines( List<SubtitleLine> lines )
    {
        // A null list makes getContent, and therefore toString, throw NullPointerException.
        this.lines = lines;
    }

    /**
     * @see org.alvalix.mooc.mobile.player.caption.subtitle.model.Subtitle#getContent()
     */
    @Override
    public String getContent()
    {
        // The lines, one to a line of the content, their text as it is.
        String[] lineStrings = new String[lines.size()];
        for(int i=0; i < lineStrings.length; ++i)
            lineStrings[i] = lines.get( i ).toString();
        // Lines "Hello" and "world" give "Hello\nworld", and an empty list gives "".
        return String.join( "\n", lineStrings );
    }

    @Override
    public String toString()
    {
        // String concatenation or logging of a subtitle therefore shows its text, not its timing.
        return getContent();
    }

}
