package org.alvalix.mooc.mobile.player.caption.subtitle.model;

/**
 * A caption document: a group of subtitles with properties of its own.
 *
 */
public interface SubtitleObject
{
    /**
     * The keys of a document's properties. The WebVTT reader sets none.
     */
    enum Property
    {
    }
}
