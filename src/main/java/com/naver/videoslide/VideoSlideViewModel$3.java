/*
 * Adapter for the skim strip, with one thumbnail for each entry of the view model's pages list.
 * Each bind loads the page image at SMALL scale into the small image cache. It marks the item
 * activated when its position equals pageIndex, and sets a click handler that jumps to that page
 * and sends a skim-thumbnail click event.
 */
package com.naver.videoslide;

import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.naver.videoslide.ace.Event;
import com.naver.videoslide.base.BindingViewHolder;
import com.naver.videoslide.databinding.VideoslideViewSkimmingItemBinding;
import com.naver.videoslide.image.ImageUriMapper;
import com.naver.videoslide.log.Logger2;

class VideoSlideViewModel$3 extends RecyclerView.Adapter<BindingViewHolder<VideoslideViewSkimmingItemBinding>> {
  final VideoSlideViewModel viewModel;

  VideoSlideViewModel$3(VideoSlideViewModel viewModel) {
    this.viewModel = viewModel;
  }

  @Override
  public BindingViewHolder<VideoslideViewSkimmingItemBinding> onCreateViewHolder(ViewGroup parent, int viewType) {
    VideoslideViewSkimmingItemBinding binding = DataBindingUtil.inflate(
        LayoutInflater.from(parent.getContext()), R.layout.videoslide_view_skimming_item, parent, false);

    return new BindingViewHolder<>(binding);
  }

  @Override
  public void onBindViewHolder(BindingViewHolder<VideoslideViewSkimmingItemBinding> holder, final int position) {
    VideoslideViewSkimmingItemBinding binding = holder.getBinding();
    ImageRequest imageRequest = ImageRequestBuilder
        .newBuilderWithSource(ImageUriMapper.buildUri(viewModel.pages.get(position).getImageUrl(), viewModel.orientation, ImageUriMapper.ImageScaleType.SMALL))
        .setCacheChoice(ImageRequest.CacheChoice.SMALL)
        .build();
    AbstractDraweeController controller = Fresco.newDraweeControllerBuilder().setImageRequest(imageRequest).build();
    binding.image.setController(controller);
    // The highlight reflects pageIndex only at bind time; an item shows a new state only after it
    // is rebound.
    holder.getBinding().getRoot().setActivated(position == viewModel.pageIndex.get());
    // The lambda captures this bind's position, and each rebind sets a new listener with the
    // current one.
    binding.getRoot().setOnClickListener(v -> onSkimThumbClicked(this, position, v));
  }

  /**
   * moveToPage ignores an out-of-range position, but the click event is sent either way.
   */
  static void onSkimThumbClicked(VideoSlideViewModel$3 adapter, int position, View v) {
    Logger2.logDebug(VideoSlideViewModel.TAG, "onSeekViewClicked: position = " + position);
    adapter.viewModel.moveToPage(position);
    adapter.viewModel.aceClient.sendEvent(Event.PLAYER_NAVI_CLICKSKIMTHUMB);
  }

  @Override
  public int getItemCount() {
    // Must match pages at all times, since onBindViewHolder indexes pages by position.
    return viewModel.pages.size();
  }
}
