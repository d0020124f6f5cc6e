/*
 * Shows the player's state through four inflated children: a disabled image, a paused image, a
 * buffering indicator and an animated playing image. Each show method makes exactly one of them
 * visible and hides the other three, and the view starts in the stopped state.
 */
package com.naver.videoslide.component;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.naver.videoslide.R;
import com.naver.videoslide.databinding.VideoSlidePlayerStateBinding;

public class PlayerStateView extends FrameLayout {

    private VideoSlidePlayerStateBinding binding;

    public PlayerStateView(Context context) {
        super(context);

        initView(context, null, 0);
    }

    public PlayerStateView(Context context, AttributeSet attrs) {
        super(context, attrs);

        initView(context, attrs, 0);
    }

    public PlayerStateView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initView(context, attrs, defStyleAttr);
    }

    private void initView(Context context, AttributeSet attrs, int defStyleAttr) {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        binding = VideoSlidePlayerStateBinding.inflate(layoutInflater, this, true);

        // The playing frame animation is started once here and never stopped; switching states
        // only changes the image's visibility.
        AnimationDrawable playingAnimationDrawable = (AnimationDrawable) getResources().getDrawable(R.drawable.videoslide_playerstate_playing);
        binding.playing.setImageDrawable(playingAnimationDrawable);
        playingAnimationDrawable.start();

        showStoppedState();
    }

    public void showPlayingState() {
        binding.disabled.setVisibility(GONE);
        binding.paused.setVisibility(GONE);
        // buffering is switched through its own show and hide methods rather than setVisibility.
        binding.buffering.hide();
        binding.playing.setVisibility(VISIBLE);
    }

    public void showPausedState() {
        binding.disabled.setVisibility(GONE);
        binding.paused.setVisibility(VISIBLE);
        binding.buffering.hide();
        binding.playing.setVisibility(GONE);
    }

    public void showLoadingState() {
        binding.disabled.setVisibility(GONE);
        binding.paused.setVisibility(GONE);
        binding.buffering.show();
        binding.playing.setVisibility(GONE);
    }

    /**
     * This is the state initView ends in, so a fresh view shows only the disabled image.
     */
    public void showStoppedState() {
        binding.disabled.setVisibility(VISIBLE);
        binding.paused.setVisibility(GONE);
        binding.buffering.hide();
        binding.playing.setVisibility(GONE);
    }
}
