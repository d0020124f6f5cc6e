package com.naver.videoslide;

import android.content.Context;

import com.facebook.common.util.ByteConstants;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.backends.okhttp3.OkHttpImagePipelineConfigFactory;
import com.naver.videoslide.cache.MemoryCacheParamsSupplier;
import com.naver.videoslide.log.Logger2;
import com.naver.videoslide.services.HttpClientFactory;

/**
 * Start-up of the video-slide module, called by the host application once:
 * initialize(context, serviceId, version) keeps the service id and the host app's version for the
 * requests and statistics, and starts Fresco, which loads the slide images over OkHttp with a
 * memory cache sized from the heap; setDebug(debug) turns the module's logging to logcat (and the
 * HTTP logs) on.
 */
public class VideoSlideModule {

    public static void initialize(Context context, String serviceId, String version) {
        VideoSlideConfig.setAppName(serviceId);
        VideoSlideConfig.setVersion(version);
        Context appContext = context.getApplicationContext();
        int maxHeapMb = (int) (Runtime.getRuntime().maxMemory() / ByteConstants.MB);
        Fresco.initialize(appContext, OkHttpImagePipelineConfigFactory
                .newBuilder(appContext, HttpClientFactory.createSimpleClient("Fresco"))
                .setBitmapMemoryCacheParamsSupplier(new MemoryCacheParamsSupplier(maxHeapMb))
                .build());
    }

    public static void setDebug(boolean debug) {
        VideoSlideConfig.setDebug(debug);
        if (debug) {
            Logger2.addListener(new Logger2.LogcatLogger());
        }
    }
}
