/*
 * Fragment that shows a chapter list over a blurred copy of an image, where picking a chapter or
 * cancelling removes the fragment and sends an analytics event. Callers must call setChapters and
 * setImageUri, and optionally setClickListener, before the view is created, because onCreateView
 * reads those fields to build the adapter and the background request. A row click travels from
 * ChapterClickListener to the adapter, then to onChapterClick here, then to the outer listener
 * before the fragment closes. The analytics client is obtained in onActivityCreated and is used by
 * both onChapterClick and onCancel.
 */
package com.naver.videoslide.chapter;

import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.imagepipeline.postprocessors.IterativeBoxBlurPostProcessor;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.naver.videoslide.R;
import com.naver.videoslide.ace.AceClient;
import com.naver.videoslide.ace.Event;
import com.naver.videoslide.base.BaseFragment;
import com.naver.videoslide.component.PreCachingLayoutManager;
import com.naver.videoslide.databinding.VideoslideChapterFragmentBinding;
import com.naver.videoslide.log.Logger2;
import com.naver.videoslide.util.DisplayUtils;

import java.util.List;

public class ChapterFragment extends BaseFragment implements ChapterRecyclerViewAdapter.OnChapterClickListener {
    private static final String logTag = ChapterFragment.class.getName();
    /**
     * Set in onCreateView before the setup methods run, because each of them reads it.
     */
    private VideoslideChapterFragmentBinding binding;
    /**
     * Handed to the adapter in setupRecyclerView, so calling setChapters after the view exists
     * does not reach the list already on screen.
     */
    private List<ChapterItem> chapters;
    private Uri imageUri;
    private ChapterRecyclerViewAdapter adapter;
    private ChapterRecyclerViewAdapter.OnChapterClickListener clickListener;
    private AceClient analytics;

    public void setChapters(List<ChapterItem> chapters) {
        Logger2.logDebug(logTag, "setChapterList");
        this.chapters = chapters;
    }

    public void setImageUri(Uri imageUri) {
        this.imageUri = imageUri;
    }

    public void setClickListener(ChapterRecyclerViewAdapter.OnChapterClickListener clickListener) {
        this.clickListener = clickListener;
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = VideoslideChapterFragmentBinding.inflate(inflater, container, false);
        // Exposes this fragment to the layout's binding expressions.
        binding.setChapterFragment(this);
        setupRecyclerView();
        setupBackground();
        return binding.getRoot();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Fetched here rather than in onCreateView, so onChapterClick and onCancel depend on this
        // step having run first.
        analytics = AceClient.getInstance(getContext());
        analytics.sendEvent(Event.CHAPTER_SCREENVIEW_INITPAGE);
    }

    private void setupBackground() {
        // Fresco's iterative box blur with a blur radius of 25, applied to the decoded background
        // image.
        IterativeBoxBlurPostProcessor backgroundPostProcessor = new IterativeBoxBlurPostProcessor(25);

        ImageRequest request =
                ImageRequestBuilder.newBuilderWithSource(imageUri)
                        .setPostprocessor(backgroundPostProcessor)
                        .build();
        AbstractDraweeController controller =
                Fresco.newDraweeControllerBuilder()
                        .setImageRequest(request)
                        .setOldController(binding.blurImage.getController())
                        .build();
        binding.blurImage.setController(controller);
        // Setting a no-op listener makes the background clickable, so taps on it stop here and do
        // not reach views behind the fragment.
        binding.blurImage.setOnClickListener(CloseClickListener.getInstance());
    }

    private void setupRecyclerView() {
        adapter = new ChapterRecyclerViewAdapter();
        adapter.setChapters(chapters);
        adapter.setOnChapterClickListener(this);
        binding.listView.setLayoutManager(createLayoutManager());
        binding.listView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        setupDivider();
    }

    private LinearLayoutManager createLayoutManager() {
        // Portrait gives a vertical list and any other orientation a horizontal one; setupDivider
        // follows the same rule.
        int orientation = getResources().getConfiguration().orientation;
        boolean isPortrait = orientation == Configuration.ORIENTATION_PORTRAIT;
        PreCachingLayoutManager layoutManager = new PreCachingLayoutManager(getContext());
        layoutManager.setOrientation(isPortrait ? LinearLayoutManager.VERTICAL : LinearLayoutManager.HORIZONTAL);
        layoutManager.setReverseLayout(false);
        // The extra layout space is one full screen height in portrait and one full screen width
        // otherwise, which matches the scroll direction chosen above.
        layoutManager.setExtraLayoutSpace(isPortrait ? DisplayUtils.getScreenHeight(getActivity()) : DisplayUtils.getScreenWidth(getActivity()));
        return layoutManager;
    }

    private void setupDivider() {
        int divider = R.drawable.videoslide_chapter_divider_horizontal;
        // Starts with the horizontal divider used in landscape; in portrait it is replaced below
        // by a vertical one, so only one decoration is added.
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(getContext(), DividerItemDecoration.HORIZONTAL);
        dividerItemDecoration.setDrawable(ContextCompat.getDrawable(getContext(), divider));

        if (getActivity().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            dividerItemDecoration = new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL);
            dividerItemDecoration.setDrawable(ContextCompat.getDrawable(getContext(), R.drawable.videoslide_chapter_divider_vertical));
        }

        // Each call adds another decoration, so this runs once per inflated list from
        // onCreateView.
        binding.listView.addItemDecoration(dividerItemDecoration);
    }

    @Override
    public void onChapterClick(ChapterItem chapter, int index) {

        // The outer listener is optional, and the fragment closes whether or not one is set.
        if (clickListener != null)
            clickListener.onChapterClick(chapter, index);

        close();
        // commit only schedules the removal, so the fragment is still attached when this event is
        // sent.
        analytics.sendEvent(Event.CHAPTER_NAVI_CHAPTERSELECTPAGE);
    }

    public void onCancel() {
        close();
        analytics.sendEvent(Event.CHAPTER_BTN_CANCEL);
    }

    public void close() {
        // Both the removal and popBackStack are queued, not run at once; the pop drops the top
        // back-stack entry if one exists.
        getFragmentManager().beginTransaction().remove(this).commit();
        getFragmentManager().popBackStack();
    }
}
