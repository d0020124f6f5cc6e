package org.alvalix.mooc.mobile.player.caption.subtitle.vtt;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.alvalix.mooc.mobile.player.caption.subtitle.base.BaseSubtitle;
import org.alvalix.mooc.mobile.player.caption.subtitle.model.SubtitleLine;
import org.alvalix.mooc.mobile.player.caption.subtitle.model.SubtitleParsingException;
import org.alvalix.mooc.mobile.player.caption.subtitle.util.Timecode;

/**
 * Reads a WebVTT document: a "WEBVTT" header, then blocks separated by blank lines. A cue block
 * is an optional identifier line, a timing line "start --> end [settings]" and its text lines;
 * NOTE, STYLE and REGION blocks are skipped.
 *
 */
public class VttParser
{
    private final String charset;

    public VttParser( String charset )
    {
        this.charset = charset;
    }

    /**
     * In strict mode a missing header or a broken timing line throws; otherwise such a block is
     * skipped.
     */
    public VttDocument parse( InputStream is, boolean strict ) throws IOException, SubtitleParsingException
    {
        BufferedReader reader = new BufferedReader( new InputStreamReader( is, charset ) );
        VttDocument document = new VttDocument();
        String line = reader.readLine();
        if ( line != null && line.startsWith( "\uFEFF" ) )
        {
            line = line.substring( 1 );
        }
        if ( line == null || !line.startsWith( "WEBVTT" ) )
        {
            if ( strict )
            {
                throw new SubtitleParsingException( "no WEBVTT header" );
            }
        }
        else
        {
            line = reader.readLine();
        }

        List<String> block = new ArrayList<String>();
        while ( true )
        {
            if ( line == null || line.trim().isEmpty() )
            {
                if ( !block.isEmpty() )
                {
                    Cue cue = readCue( block, strict );
                    if ( cue != null )
                    {
                        document.addSubtitle( cue );
                    }
                    block.clear();
                }
                if ( line == null )
                {
                    break;
                }
            }
            else
            {
                block.add( line );
            }
            line = reader.readLine();
        }
        reader.close();
        return document;
    }

    private Cue readCue( List<String> block, boolean strict ) throws SubtitleParsingException
    {
        int timing = block.get( 0 ).contains( "-->" ) ? 0 : 1;
        if ( timing >= block.size() || !block.get( timing ).contains( "-->" ) )
        {
            // NOTE, STYLE and REGION blocks carry no timing line
            return null;
        }
        String[] times = block.get( timing ).split( "-->", -1 );
        String end = times[1].trim().split( "\\s+" )[0];
        Cue cue = new Cue();
        try
        {
            cue.setStart( Timecode.parse( times[0] ) );
            cue.setEnd( Timecode.parse( end ) );
        }
        catch ( SubtitleParsingException e )
        {
            if ( strict )
            {
                throw e;
            }
            return null;
        }
        List<SubtitleLine> lines = new ArrayList<SubtitleLine>();
        for ( int i = timing + 1; i < block.size(); i++ )
        {
            lines.add( new SubtitleLine( block.get( i ) ) );
        }
        cue.setLines( lines );
        return cue;
    }

    private static class Cue extends BaseSubtitle
    {
    }
}
