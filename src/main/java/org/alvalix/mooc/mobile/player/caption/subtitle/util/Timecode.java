package org.alvalix.mooc.mobile.player.caption.subtitle.util;

import java.util.Locale;

import org.alvalix.mooc.mobile.player.caption.subtitle.model.SubtitleParsingException;

/**
 * A point in a video, in milliseconds.
 *
 */
public class Timecode
{
    private final long time;

    public Timecode( long time )
    {
        this.time = time;
    }

    /**
     * Reads a WebVTT timestamp, "hh:mm:ss.ttt" or "mm:ss.ttt": "01:02.5" is 62500 ms.
     */
    public static Timecode parse( String text ) throws SubtitleParsingException
    {
        String[] parts = text.trim().split( ":" );
        if ( parts.length < 2 || parts.length > 3 )
        {
            throw new SubtitleParsingException( "not a timestamp: " + text );
        }
        try
        {
            long hours = parts.length == 3 ? Long.parseLong( parts[0] ) : 0;
            long minutes = Long.parseLong( parts[parts.length - 2] );
            double seconds = Double.parseDouble( parts[parts.length - 1] );
            return new Timecode( ( hours * 3600 + minutes * 60 ) * 1000 + Math.round( seconds * 1000 ) );
        }
        catch ( NumberFormatException e )
        {
            throw new SubtitleParsingException( "not a timestamp: " + text );
        }
    }

    /**
     * Milliseconds from the start of the video.
     */
    public long getTime()
    {
        return time;
    }

    /**
     * Seconds with three decimals, the way the caption times of a TTML document read: 62500 ms
     * gives "62.500".
     */
    @Override
    public String toString()
    {
        return String.format( Locale.US, "%d.%03d", time / 1000, time % 1000 );
    }
}
