/*
 * Static data-binding adapters that let layouts set a view's visibility, a RecyclerView's adapter
 * and list orientation, and a Fresco image URI from XML attributes.
 */
package com.naver.videoslide.base;

import android.databinding.BindingAdapter;
import android.net.Uri;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.facebook.drawee.view.SimpleDraweeView;

public class BindingAdapters {
    @BindingAdapter("visible")
    public static void setVisible(View view, Boolean visible) {
        // A null Boolean counts as false, and false gives GONE, not INVISIBLE, so the view also
        // stops taking layout space.
        view.setVisibility(visible != null && visible ? View.VISIBLE : View.GONE);
    }

    @BindingAdapter("recyclerAdapter")
    public static void setRecyclerAdapter(RecyclerView view, RecyclerView.Adapter adapter) {
        view.setAdapter(adapter);
    }

    @BindingAdapter("isVertical")
    public static void setLayoutManagerOrientation(RecyclerView view, Boolean isVertical) {
        int orientation = isVertical ? LinearLayoutManager.VERTICAL : LinearLayoutManager.HORIZONTAL;
        // Each call replaces any existing layout manager with a new, non-reversed
        // LinearLayoutManager.
        view.setLayoutManager(new LinearLayoutManager(view.getContext(), orientation, false));
    }

    @BindingAdapter(value="uri")
    public static void setImageUri(SimpleDraweeView view, Uri uri) {
        view.setImageURI(uri);
    }

}
