package org.alvalix.mooc.mobile.player.caption.subtitle.model;

/**
 * Thrown when a caption document cannot be read, with the line where it failed.
 *
 */
public class SubtitleParsingException extends Exception
{
    public SubtitleParsingException( String message )
    {
        super( message );
    }
}
