/*
 * Turns each callback of the listener interface a_2 into one debug line under the fixed tag
 * DefaultAdaptiveMediaSou. The lines are labelled onLoadStarted, onLoadCompleted, onLoadCanceled,
 * onLoadError or onDownstreamFormatChanged. The callbacks share the names a and b, so the overload
 * picked by argument list decides the label. The class keeps no state between events.
 */
package com.naver.videoslide.player;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.source.a_2;
import com.google.android.exoplayer2.upstream.f;
import com.naver.videoslide.log.Logger2;

import java.io.IOException;

public class MediaSourceEventLogger implements a_2 {
    /**
     * The nine-argument a logs onLoadStarted with the data spec, data and track types, format,
     * selection reason and data, the media time range in ms, and the elapsed realtime.
     */
    @Override
    public void a(f dataSpec, int dataType, int trackType, Format trackFormat, int trackSelectionReason, Object trackSelectionData, long mediaStartTimeMs, long mediaEndTimeMs, long elapsedRealtimeMs) {
        // Each value is joined through string concatenation, so a null argument prints as null
        // instead of failing.
        Logger2.logDebug("DefaultAdaptiveMediaSou", "onLoadStarted: dataSpec = " + dataSpec + ", dataType = " + dataType + ", trackType = " + trackType + ", trackFormat = " + trackFormat + ", trackSelectionReason = " + trackSelectionReason
                + ", trackSelectionData = " + trackSelectionData + "mediaStartTimeMs = " + mediaStartTimeMs + ", mediaEndTimeMs = " + mediaEndTimeMs + ", elaspedRealtimeMs = " + elapsedRealtimeMs);
    }

    /**
     * Adding loadDuration and bytesLoaded to the same fields selects the onLoadCompleted line.
     */
    @Override
    public void a(f dataSpec, int dataType, int trackType, Format trackFormat, int trackSelectionReason, Object trackSelectionData, long mediaStartTimeMs, long mediaEndTimeMs, long elapsedRealtimeMs, long loadDuration, long bytesLoaded) {
        Logger2.logDebug("DefaultAdaptiveMediaSou", "onLoadCompleted: dataSpec = " + dataSpec + ", dataType = " + dataType + ", trackType = " + trackType + ", trackFormat = " + trackFormat + ", trackSelectionReason = " + trackSelectionReason
                + ", trackSelectionData = " + trackSelectionData + "mediaStartTimeMs = " + mediaStartTimeMs + ", mediaEndTimeMs = " + mediaEndTimeMs + ", elaspedRealtimeMs = " + elapsedRealtimeMs + ", loadDuration = " + loadDuration + ", bytesLoaded = " + bytesLoaded);
    }

    /**
     * Takes the same eleven arguments as the overload above; only the name b separates
     * onLoadCanceled from onLoadCompleted.
     */
    @Override
    public void b(f dataSpec, int dataType, int trackType, Format trackFormat, int trackSelectionReason, Object trackSelectionData, long mediaStartTimeMs, long mediaEndTimeMs, long elapsedRealtimeMs, long loadDuration, long bytesLoaded) {
        Logger2.logDebug("DefaultAdaptiveMediaSou", "onLoadCanceled: dataSpec = " + dataSpec + ", dataType = " + dataType + ", trackType = " + trackType + ", trackFormat = " + trackFormat + ", trackSelectionReason = " + trackSelectionReason
                + ", trackSelectionData = " + trackSelectionData + "mediaStartTimeMs = " + mediaStartTimeMs + ", mediaEndTimeMs = " + mediaEndTimeMs + ", elaspedRealtimeMs = " + elapsedRealtimeMs + ", loadDuration = " + loadDuration + ", bytesLoaded = " + bytesLoaded);
    }

    /**
     * The thirteen-argument form adds the IOException and wasCanceled and logs onLoadError.
     */
    @Override
    public void a(f dataSpec, int dataType, int trackType, Format trackFormat, int trackSelectionReason, Object trackSelectionData, long mediaStartTimeMs, long mediaEndTimeMs, long elapsedRealtimeMs, long loadDuration, long bytesLoaded, IOException error, boolean wasCanceled) {
        // The exception is concatenated into the message, so only its toString text is logged, not
        // its stack trace.
        Logger2.logDebug("DefaultAdaptiveMediaSou", "onLoadError: dataSpec = " + dataSpec + ", dataType = " + dataType + ", trackType = " + trackType + ", trackFormat = " + trackFormat + ", trackSelectionReason = " + trackSelectionReason
                + ", trackSelectionData = " + trackSelectionData + "mediaStartTimeMs = " + mediaStartTimeMs + ", mediaEndTimeMs = " + mediaEndTimeMs + ", elaspedRealtimeMs = " + elapsedRealtimeMs + ", loadDuration = " + loadDuration + ", bytesLoaded = " + bytesLoaded + ", error = "
                + error + ", wasCanceled = " + wasCanceled);
    }

    /**
     * The five-argument a logs onDownstreamFormatChanged with the track type, format, selection
     * reason and data, and the media time.
     */
    @Override
    public void a(int trackType, Format trackFormat, int trackSelectionReason, Object trackSelectionData, long mediaTimeMs) {
        Logger2.logDebug("DefaultAdaptiveMediaSou", "onDownstreamFormatChanged: trackType = " + trackType + ", trackFormat = " + trackFormat + ", trackSelectionReason = " + trackSelectionReason
                + ", trackSelectionData = " + trackSelectionData + ", mediaTimeMs = " + mediaTimeMs);
    }
}
