/*
 * A LinearLayoutManager that lays out views beyond the visible area so they are ready before they
 * scroll in.
 */
package com.naver.videoslide.component;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

public class PreCachingLayoutManager extends LinearLayoutManager {

    private int extraLayoutSpace = -1;

    public PreCachingLayoutManager(Context context) {
        super(context);
    }

    public PreCachingLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    public void setExtraLayoutSpace(int extraLayoutSpace) {
        this.extraLayoutSpace = extraLayoutSpace;
    }

    @Override
    protected int getExtraLayoutSpace(RecyclerView.State state) {
        // Only a positive set value is used; the initial -1, zero or any negative value falls back
        // to 600 px.
        if (extraLayoutSpace > 0) {
            return extraLayoutSpace;
        }
        return 600;
    }
}
