/*
 * Sends audio playback logs to the audio platform: a play count and a quality stat per track, each
 * serialized to JSON and posted asynchronously through AudioLogApi with the device IP as
 * X-Forwarded-For. A quality stat that fails is saved in AppPreferences, and flushPendingLog later
 * resends it; a success overwrites the saved one with AudioTrack.EMPTY. One shared instance holds
 * the application context, the preferences store and the API.
 */
package com.naver.videoslide.audioplatform;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.naver.videoslide.VideoSlideConfig;
import com.naver.videoslide.audioplatform.model.AudioQuality;
import com.naver.videoslide.audioplatform.model.AudioStreamInfo;
import com.naver.videoslide.log.Logger2;
import com.naver.videoslide.model.AudioTrack;
import com.naver.videoslide.network.NetworkManager;
import com.naver.videoslide.preference.AppPreferences;
import com.naver.videoslide.services.HttpClientFactory;
import com.naver.videoslide.services.RetryCallback;

import java.util.ArrayList;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class AudioLogClient {
    private static volatile AudioLogClient instance;

    private AudioLogApi logApi;
    private Context appContext;
    private AppPreferences store;

    /**
     * The context passed by the first caller builds the instance; later arguments are ignored.
     */
    public static AudioLogClient getInstance(Context appContext) {
        if (instance == null) {
            synchronized (AudioLogClient.class) {
                if (instance == null) {
                    instance = new AudioLogClient(appContext);
                }
            }
        }
        return instance;
    }

    private AudioLogClient(Context appContext) {
        // Only the application context is kept, so the long-lived instance holds no reference to
        // an Activity.
        this.appContext = appContext.getApplicationContext();
        this.store = AppPreferences.getInstance(appContext.getApplicationContext());

        // No converter factory is added, which works because both calls take a String field and
        // return a raw ResponseBody.
        logApi = new Retrofit.Builder()
                .baseUrl(VideoSlideConfig.getAudioPlatformBaseUrl())
                .client(HttpClientFactory.createSignedClient("AudioPLog"))
                .build()
                .create(AudioLogApi.class);
    }

    public void logPlayCount(AudioTrack audio) {
        // The play count reuses the AudioQuality model with the track's id and local path.
        AudioQuality payload = new AudioQuality(audio.audioId, audio.localPath);
        Gson gs = new GsonBuilder().create();
        String body = gs.toJson(payload);
        // Referer is sent empty; the outcome is only logged, so a failed play count is not kept
        // for a later resend.
        logApi.sendPlayCount(body, "", NetworkManager.getIpAddress(appContext))
                .enqueue(new RetryCallback(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        if (response.isSuccessful()) {
                            Logger2.logDebug("AudioPlatformLogClient", "sendPlayCountLog: OK");
                        } else {
                            Logger2.logWarning("AudioPlatformLogClient", "sendPlayCountLog: " + response.code());
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable throwable) {
                        Logger2.logWarningWithThrowable("AudioPlatformLogClient", "sendPlayCountLog:", throwable);
                    }
                }));
    }

    public void logQuality(final AudioTrack audio) {
        ArrayList<AudioStreamInfo.QualityOption> streamList = new ArrayList<>();
        // Exactly one quality option is sent: the local path with the size as a decimal string,
        // e.g. 2048000 bytes becomes "2048000".
        streamList.add(new AudioStreamInfo.QualityOption(audio.localPath, Long.toString(audio.sizeBytes)));

        AudioStreamInfo payload = new AudioStreamInfo(
                audio.audioId,
                Long.toString(audio.durationMs),
                Long.toString(audio.startMs),
                streamList);
        Gson gs = new GsonBuilder().create();
        String body = gs.toJson(payload);

        logApi.sendQualityStat(body, "", NetworkManager.getIpAddress(appContext))
                .enqueue(new RetryCallback(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        if (response.isSuccessful()) {
                            Logger2.logDebug("AudioPlatformLogClient", "sendQualityLog: OK");
                            // Clears the stored pending stat now that the server accepted it.
                            store.saveAudioQuality(AudioTrack.EMPTY);
                        } else {
                            Logger2.logWarning("AudioPlatformLogClient", "sendQualityLog: " + response.code());
                            // A non-2xx reply keeps this track stored so flushPendingLog can
                            // resend it.
                            store.saveAudioQuality(audio);
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable throwable) {
                        Logger2.logWarningWithThrowable("AudioPlatformLogClient", "sendQualityLog: ", throwable);
                        store.saveAudioQuality(audio);
                    }
                }));
    }


    /**
     * A stored track that isPlayable is resent through logQuality, which stores it again on
     * failure, so it stays pending until a send succeeds; anything else is overwritten with EMPTY.
     */
    public void flushPendingLog() {
        AudioTrack pendingQualityInfo = store.loadAudioQuality();
        if (pendingQualityInfo.isPlayable()) {
            logQuality(pendingQualityInfo);
        } else {
            store.saveAudioQuality(AudioTrack.EMPTY);
        }
    }
}
