/*
 * Turns an adapter and an item position into a click handler. A tap forwards the stored adapter,
 * the stored position and the tapped view to VideoSlideViewModel$3.onSkimThumbClicked.
 */
package com.naver.videoslide;

import android.view.View;

final class ViewClickListener implements View.OnClickListener {
    private final VideoSlideViewModel$3 owner;
    private final int position;

    private ViewClickListener(VideoSlideViewModel$3 adapter, int position) {
        this.owner = adapter;
        this.position = position;
    }

    /**
     * The constructor is private, so this factory is the only way to build one.
     */
    public static View.OnClickListener create(VideoSlideViewModel$3 adapter, int position) {
        return new ViewClickListener(adapter, position);
    }

    @Override
    public void onClick(View v) {
        VideoSlideViewModel$3.onSkimThumbClicked(this.owner, this.position, v);
    }
}
