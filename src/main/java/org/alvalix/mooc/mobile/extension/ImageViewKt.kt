/*
 * Loads an image URL into this view with Glide, center-cropped and cached on disk.
 */
package org.alvalix.mooc.mobile.extension

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy

fun ImageView.loadUrl(url: String) {
    Glide.with(context).load(url)
            .centerCrop()
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .into(this)
}
