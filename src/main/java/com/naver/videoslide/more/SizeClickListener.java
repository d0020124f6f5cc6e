/*
 * Click handler for one size row: it stores the row's size on the fragment, redraws the rows and
 * dismisses the menu, then reports the size to the listener if the listener is still present.
 */
package com.naver.videoslide.more;

import android.view.View;

import com.naver.videoslide.component.SubtitleSizeType;

final class SizeClickListener implements View.OnClickListener {
    private final SubtitleSizeAdapter fragmentItem;
    private final int sizeIndex;

    private SizeClickListener(SubtitleSizeAdapter fragment, int sizeIndex) {
        this.fragmentItem = fragment;
        this.sizeIndex = sizeIndex;
    }

    public static View.OnClickListener create(SubtitleSizeAdapter fragment, int sizeIndex) {
        return new SizeClickListener(fragment, sizeIndex);
    }

    @Override
    public void onClick(View v) {
        // The row index goes straight into SubtitleSizeType.values(), so the row order must follow
        // the enum order.
        fragmentItem.fragment.subtitleSizeType.set(SubtitleSizeType.values()[sizeIndex]);
        fragmentItem.notifyDataSetChanged();
        fragmentItem.fragment.dismiss();

        if (fragmentItem.fragment.listener.get() != null) {
            fragmentItem.fragment.listener.get().onSizeSelected(fragmentItem.fragment.subtitleSizeType.get());
        }
    }
}
