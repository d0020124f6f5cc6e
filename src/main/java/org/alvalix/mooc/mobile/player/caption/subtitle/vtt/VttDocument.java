package org.alvalix.mooc.mobile.player.caption.subtitle.vtt;

import org.alvalix.mooc.mobile.player.caption.subtitle.base.BaseSubtitleGroup;

/**
 * A WebVTT document: its cues in file order.
 *
 */
public class VttDocument extends BaseSubtitleGroup
{
}
