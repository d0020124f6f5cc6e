/*
 * Loads a story, its page list, audio and dictionary results through the APIs obtained at
 * construction. Each request is wrapped in RetryCallback, so caller callbacks only see a failure
 * after the retries run out. The latest Call of each kind is stored so the matching cancel method
 * can stop it. Starting a new load replaces the stored call without cancelling the previous one.
 */
package com.naver.videoslide.services;

import com.naver.videoslide.audioplatform.AudioApi;
import com.naver.videoslide.audioplatform.AudioApiFactory;
import com.naver.videoslide.audioplatform.model.Audio;
import com.naver.videoslide.dictionary.DictionaryService;
import com.naver.videoslide.dictionary.DictionaryServiceFactory;
import com.naver.videoslide.dictionary.model.DictionaryResponse;
import com.naver.videoslide.model.SlidePage;
import com.naver.videoslide.model.VideoSlide;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;

public class SlideService {

    /**
     * Each field holds only the most recent call of its kind; it stays null until the first load.
     */
    private Call<VideoSlide> storyCall;
    private Call<List<SlidePage>> pageListCall;
    private Call<Audio> audioCall;
    private Call<DictionaryResponse> dictionaryCall;

    private VideoSlideApi api;
    private AudioApi audioPlatform;
    private DictionaryService dictionary;

    public SlideService() {
        // Shared singletons, so every SlideService uses the same Retrofit API and signed HTTP
        // client.
        api = VideoSlideApiProvider.getApi();
        audioPlatform = AudioApiFactory.getAudioApi();
        dictionary = DictionaryServiceFactory.getInstance();
    }

    public void loadStory(String videoId, String languageCode, Callback<VideoSlide> callback) {
        storyCall = api.getStory(videoId, languageCode);
        storyCall.enqueue(new RetryCallback(callback));
    }

    public void loadPageList(long storyNo, long languageNo, Callback<List<SlidePage>> callback) {
        pageListCall = api.getPageList(storyNo, languageNo);
        pageListCall.enqueue(new RetryCallback<>(callback));

    }

    public void loadAudio(String audioId, Callback<Audio> callback) {
        audioCall = audioPlatform.fetchAudio(audioId);
        audioCall.enqueue(new RetryCallback<>(callback));
    }

    public void loadDictionary(String query, Callback<DictionaryResponse> callback) {
        dictionaryCall = dictionary.search(query);
        dictionaryCall.enqueue(new RetryCallback<DictionaryResponse>(callback));
    }

    /**
     * Does nothing if no story load has started yet.
     */
    public void cancelStory() {
        if (storyCall != null) {
            storyCall.cancel();
        }
    }

    public void cancelPageList() {
        if (pageListCall != null) {
            pageListCall.cancel();
        }
    }

    public void cancelAudio() {
        if (audioCall != null) {
            audioCall.cancel();
        }
    }

}
