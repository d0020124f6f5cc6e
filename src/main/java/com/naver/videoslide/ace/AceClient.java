/*
 * Sends analytics events as fire-and-forget HTTP GET requests through one process-wide instance.
 * getInstance builds the Retrofit service and a DeviceInfo snapshot once. setServiceId and
 * setVideoId store IDs that each later event carries as JSON in its value field. Each send checks
 * the connection type, enqueues the request, and then records its timestamp, so the next event
 * reports the previous event's time.
 */
package com.naver.videoslide.ace;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.naver.videoslide.VideoSlideConfig;
import com.naver.videoslide.log.Logger2;
import com.naver.videoslide.services.HttpClientFactory;

import java.util.Locale;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class AceClient {

    /**
     * Volatile lets the unlocked first check in getInstance see a fully built instance.
     */
    private static volatile AceClient instance;
    /**
     * The outcome of every request is discarded, so failed sends are neither retried nor reported.
     */
    private static final retrofit2.Callback<Void> emptyCallback = new retrofit2.Callback<Void>() {
        @Override public void onResponse(Call<Void> call, Response<Void> response) {};
        @Override public void onFailure(Call<Void> call, Throwable t) {};
    };
    private AceService aceService;
    /**
     * Sent as bt, the previous event's time; it stays -1 until the first event has been sent.
     */
    private long lastEventTime = -1;
    private DeviceInfo deviceInfo;
    private ConnectivityManager connectivityManager;
    private String serviceId;
    private String videoId;

    /**
     * Only the first caller's context is used; later contexts are ignored once the instance
     * exists.
     */
    public static AceClient getInstance(Context context) {
        if (instance == null) {
            synchronized (AceClient.class) {
                if (instance == null) {
                    instance = new AceClient(context);
                }
            }
        }
        return instance;
    }

    private AceClient(Context context) {

        // This Gson only drives Retrofit's converter; the event JSON is built with a separate
        // default Gson.
        Gson gson = new GsonBuilder()
            .excludeFieldsWithoutExposeAnnotation()
            .create();
        this.aceService = new Retrofit.Builder()
            .baseUrl(VideoSlideConfig.getAceBaseUrl())
            .client(HttpClientFactory.createSimpleClient("ACE"))
            .addConverterFactory(retrofit2.converter.gson.GsonConverterFactory.create(gson))
            .build()
            .create(AceService.class);

        deviceInfo = new DeviceInfo(context);
        connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public void setServiceId(String serviceId) {
        this.serviceId = serviceId;
    }

    /**
     * IDs still null are left out of the JSON, since default Gson skips null fields.
     */
    public void sendEvent(Event type) {
        Gson gson = new Gson();
        ServiceVideoIds serviceVideoIds = new ServiceVideoIds();
        serviceVideoIds.serviceId = serviceId;
        serviceVideoIds.videoId = videoId;

        long now = System.currentTimeMillis();
        // True when Wi-Fi or WiMAX is connected; the carrier name is sent only when neither is,
        // and is null otherwise.
        boolean isWifi = isNetworkAvailable();
        aceService.sendLog(
            type.getScreen(),
            "ev",
            "VideoSlide_Android",
            deviceInfo.getDeviceId(),
            lastEventTime,
            now,
            deviceInfo.getResolution(),
            Locale.getDefault().toString(),
            type.getCategory(),
            type.getAction(),
            gson.toJson(serviceVideoIds),
            isWifi ? 1 : 0,
            isWifi ? null : deviceInfo.getCarrierName(),
            "0.0.1_url").enqueue(emptyCallback);

        // Updated only after the enqueue, so bt and nt of one event differ by the gap between
        // sends, for example bt=1000 and nt=4000 three seconds apart.
        lastEventTime = now;
        Logger2.logDebug("AceClient", type.getScreen() + "." + type.getCategory() + "." + type.getAction());
    }

    /**
     * Same request as sendEvent, but one extra key is added beside svcid and videoid, for example
     * {"svcid":"s","videoid":"v","page":3}.
     */
    public void sendEventWithParam(Event type, String paramName, Object paramValue) {
        Gson gson = new Gson();
        ServiceVideoIds serviceVideoIds = new ServiceVideoIds();
        serviceVideoIds.serviceId = serviceId;
        serviceVideoIds.videoId = videoId;

        JsonObject serviceVideoIdiesJson = (JsonObject) gson.toJsonTree(serviceVideoIds);
        // A paramName of svcid or videoid replaces that ID in the JSON rather than adding a second
        // key.
        serviceVideoIdiesJson.add(paramName, gson.toJsonTree(paramValue));

        long now = System.currentTimeMillis();
        boolean isWifi = isNetworkAvailable();
        aceService.sendLog(
            type.getScreen(),
            "ev",
            "VideoSlide_Android",
            deviceInfo.getDeviceId(),
            lastEventTime,
            now,
            deviceInfo.getResolution(),
            Locale.getDefault().toString(),
            type.getCategory(),
            type.getAction(),
            serviceVideoIdiesJson.toString(),
            isWifi ? 1 : 0,
            isWifi ? null : deviceInfo.getCarrierName(),
            "0.0.1_url").enqueue(emptyCallback);

        lastEventTime = now;
        Logger2.logDebug("AceClient", type.getScreen() + "." + type.getCategory() + "." + type.getAction());

    }

    /**
     * Checks Wi-Fi first and returns true if it is connected; otherwise the result is whether
     * WiMAX is connected.
     */
    private boolean isNetworkAvailable() {
        NetworkInfo info = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        if (info == null || !info.isConnected()) {
            info = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIMAX);
            return info != null && info.isConnected();
        }
        return true;
    }
}
