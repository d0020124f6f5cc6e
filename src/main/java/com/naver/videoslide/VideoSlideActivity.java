package com.naver.videoslide;

import android.arch.lifecycle.ViewModelProvider;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.KeyEvent;

import com.naver.videoslide.base.BaseActivity;
import com.naver.videoslide.component.PlayerStateView;
import com.naver.videoslide.databinding.VideoSlideActivityBinding;

import java.util.Locale;

/**
 * Shows a video's lecture as slides, page by page. Extras: "vid" (the video id), "seek" (the
 * video's position in milliseconds, which picks the first page) and "orientation" (a
 * Configuration orientation; landscape or portrait fixes the screen to it). It finishes with
 * RESULT_OK and "seek": the start of the page shown last, for the caller to continue from there.
 */
public class VideoSlideActivity extends BaseActivity implements VideoSlideViewModel.NavigationListener {

    public static final String EXTRA_VIDEO_ID = "vid";

    public static final String EXTRA_ORIENTATION = "orientation";

    public static final String EXTRA_SEEK = "seek";

    private VideoSlideViewModel viewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        int orientation = intent.getIntExtra(EXTRA_ORIENTATION, Configuration.ORIENTATION_UNDEFINED);
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        } else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        VideoSlideActivityBinding binding = DataBindingUtil.setContentView(this, R.layout.videoslide_activity);
        // The subtitles are asked for in the device's language; the server falls back to the
        // story's first language when it has none in it.
        viewModel = new ViewModelProvider(this, new VideoSlideViewModel.ViewModelFactory(getApplication(),
                intent.getStringExtra(EXTRA_VIDEO_ID), intent.getLongExtra(EXTRA_SEEK, 0), Locale.getDefault().toString()))
                .get(VideoSlideViewModel.class);
        viewModel.setNavListener(this);
        viewModel.setFragmentManager(getSupportFragmentManager());
        getLifecycle().addObserver(viewModel);
        binding.setViewModel(viewModel);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        viewModel.onKeyEvent(event);
        return super.onKeyDown(keyCode, event);
    }

    /**
     * An open overlay (chapters, search, menu, dialog) is closed first; otherwise the slides close.
     */
    @Override
    public void onBackPressed() {
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            super.onBackPressed();
        } else {
            viewModel.onBackPressed();
        }
    }

    @Override
    public void onFinish(long timestamp, String subtitle) {
        setResult(RESULT_OK, new Intent().putExtra(EXTRA_SEEK, timestamp));
        finish();
    }

    /**
     * The volume keys change the stream the view model names (music with sound on, else ring).
     */
    @Override
    public void onAction(int actionType) {
        setVolumeControlStream(actionType);
    }

    public static void updatePlayerState(PlayerStateView view, VideoSlideViewModel.PlayerState state) {
        if (state == null) {
            return;
        }
        switch (state) {
            case PLAYING:
                view.showPlayingState();
                break;
            case PAUSED:
                view.showPausedState();
                break;
            case BUFFERING:
                view.showLoadingState();
                break;
            default:
                view.showStoppedState();
                break;
        }
    }
}
