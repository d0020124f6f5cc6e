package com.naver.videoslide.tutorial;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.naver.videoslide.base.BaseFragment;
import com.naver.videoslide.databinding.VideoSlideTutorialBinding;
import com.naver.videoslide.log.Logger2;

/**
 * A fragment for the tutorial feature.
 *
 * @see BaseFragment
 */
public class TutorialFragment extends BaseFragment {

    /**
     * The listener interface for receiving tutorial events.
     */
    public interface TutorialListener {
        /**
         * Invoked when step 1 is done.
         */
        public void onStep1Complete();

        /**
         * Invoked when step 2 is done.
         */
        public void notifyComplete();
    }

    /** The tutorial listener. */
    private TutorialListener listener;

    /**
     * Sets the tutorial listener.
     *
     * @param listener the new listener
     */
    public void setListener(TutorialListener listener) {
        this.listener = listener;
    }

    /**
     * The view binding.
     *
     * @see VideoSlideTutorialBinding
     */
    private VideoSlideTutorialBinding binding;

    /**
     * The root is not attached to container because the fragment manager attaches the returned
     * view. Each step has two tap targets: next or the step-1 notification ends step 1, and seek
     * or the step-2 notification ends the tutorial.
     */
    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        // Setups view binding
        binding = VideoSlideTutorialBinding.inflate(inflater, container, false);

        // Sets event handlers
        binding.next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onStep1Complete();
            }
        });
        binding.step1Notification.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onStep1Complete();
            }
        });
        binding.seek.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                notifyComplete();
            }
        });
        binding.step2Notification.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                notifyComplete();
            }
        });

        return binding.getRoot();
    }

    /**
     * Do the specific behaviors when step 1 is done.
     */
    final void onStep1Complete() {
        // Uses binding, so this must only run after onCreateView. Step-1 views are hidden and
        // step-2 views shown before the listener is told.
        Logger2.logDebug("TutorialFragment", "onStep1Complete");
        binding.next.setVisibility(View.GONE);
        binding.step1Notification.setVisibility(View.GONE);
        binding.step1Container.setVisibility(View.GONE);

        binding.seek.setVisibility(View.VISIBLE);
        binding.step2Notification.setVisibility(View.VISIBLE);
        binding.step2Container.setVisibility(View.VISIBLE);

        // The listener is optional; without one the steps still switch on screen.
        if (listener != null) {
            listener.onStep1Complete();
        }
    }

    /**
     * Notifies the completion of this tutorial to the listener.
     */
    final void notifyComplete() {
        // No views change and nothing guards repeats, so every tap on seek or the step-2
        // notification notifies the listener again.
        Logger2.logDebug("TutorialFragment", "notifyComplete");
        if (listener != null) {
            listener.notifyComplete();
        }
    }
}
