/*
 * Handles the response to the story request started by loadStory. A good response fills slideModel
 * and storybook and runs the setup steps. An HTTP error, a null body or a null storybook ends the
 * player with startPosition and no subtitle; the HTTP error first shows a dialog. A transport
 * failure clears loading and shows the network-error dialog, whose dismiss retries loadStory.
 */
package com.naver.videoslide;

import com.naver.videoslide.log.Logger2;
import com.naver.videoslide.model.VideoSlide;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class VideoSlideViewModel$1 implements Callback<VideoSlide> {
  final VideoSlideViewModel viewModel;
  /**
   * Kept so the network-error retry repeats the same request.
   */
  final String storyId;
  final String language;

  VideoSlideViewModel$1(VideoSlideViewModel viewModel, String storyId, String language) {
    this.viewModel = viewModel;
    this.storyId = storyId;
    this.language = language;
  }

  @Override
  public void onResponse(Call<VideoSlide> call, Response<VideoSlide> response) {
    Logger2.logDebug(VideoSlideViewModel.TAG, "getVideoSlide:");
    if (!response.isSuccessful()) {
      viewModel.showDataLoadingError(R.string.videoslide_fail_load, R.string.videoslide_ok,
          () -> viewModel.navListener.onFinish(viewModel.startPosition, null));
    } else {
      viewModel.slideModel = response.body();
      if (viewModel.slideModel == null) {
        Logger2.logError(VideoSlideViewModel.TAG, "getVideoSlide: model is null");
        viewModel.navListener.onFinish(viewModel.startPosition, null);
      } else {
        viewModel.storybook = viewModel.slideModel.getStoryBook();
        if (viewModel.storybook == null) {
          Logger2.logWarning(VideoSlideViewModel.TAG, "getVideoSlide: storybook is null");
          viewModel.navListener.onFinish(viewModel.startPosition, null);
        } else {
          // Order matters: loadSettings sets hasAudio and soundOn for loadAudioIfReady, and
          // showTutorialIfNeeded may clear autoPlay before reportPlayerState reports it.
          viewModel.loadSubtitle();
          viewModel.loadSettings();
          viewModel.loadPages();
          viewModel.loadAudioIfReady();
          viewModel.showTutorialIfNeeded();
          viewModel.reportPlayerState();
          viewModel.loading.set(false);
        }
      }
    }
  }

  @Override
  public void onFailure(Call<VideoSlide> call, Throwable t) {
    Logger2.logDebug(VideoSlideViewModel.TAG, "getVideoSlide:onFailure");
    viewModel.loading.set(false);
    viewModel.showNetworkError(() -> viewModel.loadStory(storyId, language));
  }
}
