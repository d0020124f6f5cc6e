package org.alvalix.mooc.mobile.player.caption.subtitle.base;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.alvalix.mooc.mobile.player.caption.subtitle.model.Subtitle;
import org.alvalix.mooc.mobile.player.caption.subtitle.model.SubtitleObject;

/**
 *  This is the base class for all subtitle objects
 *
 */

public abstract class BaseSubtitleGroup implements SubtitleObject
{

    /**
     * Holds subtitles in insertion order; duplicates are kept.
     */
    private List<Subtitle> subtitles;

    private Map<SubtitleObject.Property, Object> p;

    /**
     * Builds a new group of subtitle
     */
    public BaseSubtitleGroup()
    {
        subtitles = new ArrayList<Subtitle>();
        p = new HashMap<SubtitleObject.Property, Object>();
    }

    /**
     * Adds a subtitle to this group.
     */
    public void addSubtitle( Subtitle subtitle )
    {
        // No check is made, so duplicates and null are accepted.
        this.subtitles.add( subtitle );
    }

    /**
     * Returns the subtitles of this group.
     */
    public List<Subtitle> getSubtitles()
    {
        // Returns the live list, so changes made by callers alter this group.
        return subtitles;
    }

}
