/*
 * Builds on the library class s. Each play call hands the inherited method a an h built from the
 * URI, a cached HTTP client, the configured user agent and a new MediaSourceEventLogger.
 */
package com.naver.videoslide.player;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;

import com.google.android.exoplayer2.c_2;
import com.google.android.exoplayer2.d;
import com.google.android.exoplayer2.s;
import com.google.android.exoplayer2.source.a_2;
import com.google.android.exoplayer2.source.hls.h;
import com.naver.videoslide.VideoSlideConfig;
import com.naver.videoslide.services.HttpClientFactory;

public class HlsPlayer extends s {
    private Context context;

    public HlsPlayer(Context context) {
        super(new d(context),
            new com.google.android.exoplayer2.c.c(),
            new c_2());

        // Keeping the application context means the player holds no reference to the caller's own
        // context.
        this.context = context.getApplicationContext();
    }

    public void play(Uri mediaUri) {
        final a_2 eventLogger = new MediaSourceEventLogger();
        // new Handler() uses the calling thread's Looper, so play must run on a thread that has a
        // Looper.
        a(new h(mediaUri, new com.google.android.exoplayer2.b.a.b(HttpClientFactory.createCachedClient(context), VideoSlideConfig.getUserAgent(), null, null),
                new Handler(), eventLogger));
    }
}
