/*
 * Shows the category sections as a vertical list and animates the rows apart when one is picked.
 * The frame fragment builds it through create, passing the sections and itself. slideTo moves the
 * rows at or above the chosen one up and the rest down. After the 150 ms animation, it asks the
 * frame to hide this list and show the chosen section's detail. reset puts the rows back when the
 * frame shows this list again, and a scroll that comes to rest at the top expands the activity's
 * app bar.
 */
package org.alvalix.mooc.mobile.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;

import java.util.List;

import org.alvalix.mooc.mobile.R;
import org.alvalix.mooc.mobile.activity.main.CategoryPartnerActivity;
import org.alvalix.mooc.mobile.adapter.FragmentMainMenuCategoryAdapter;
import org.alvalix.mooc.mobile.customview.CustomRecyclerView;
import org.alvalix.mooc.mobile.data.main.Section;

public class FragmentMainMenuCategory extends BaseFragment {

    /**
     * Set by create, or by onCreate when the fragment is recreated without create.
     */
    private Context context;
    private CategoryPartnerActivity activity;

    private CustomRecyclerView list;
    private LinearLayoutManager layoutManager;

    private FragmentMainMenuCategoryFrame frame;
    private List<Section> sections;

    /**
     * Extra pixel gap, read from the m12px dimension, added to every slide distance in slideTo.
     */
    private int offset;
    /**
     * -1 until slideTo records the picked row; reset reads it.
     */
    private int selectedIndex;

    /**
     * Fields are assigned directly rather than through an arguments bundle, so a fragment the
     * system recreates gets none of them from here; onCreate restores only activity and context.
     */
    public static FragmentMainMenuCategory create(CategoryPartnerActivity activity, FragmentMainMenuCategoryFrame frame, List<Section> sections) {
        FragmentMainMenuCategory f = new FragmentMainMenuCategory();
        f.activity = activity;
        f.context = activity.getApplicationContext();
        f.sections = sections;
        f.frame = frame;
        f.offset = activity.getApplicationContext().getResources().getDimensionPixelOffset(R.dimen.m12px);
        f.selectedIndex = -1;
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A null activity means create was not used, so the host is taken instead; the cast throws
        // if the host is not a CategoryPartnerActivity.
        if (activity == null) {
            activity = (CategoryPartnerActivity) getActivity();
            context = activity.getApplicationContext();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_main_menu_category, container, false);

        list = (CustomRecyclerView) view.findViewById(R.id.category_list);
        layoutManager = new LinearLayoutManager(activity);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        layoutManager.setSmoothScrollbarEnabled(true);
        list.setLayoutManager(layoutManager);
        FragmentMainMenuCategoryAdapter adapter = new FragmentMainMenuCategoryAdapter(activity, this, sections);
        list.setAdapter(adapter);
        list.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // All three conditions must hold: scrolling has stopped, the first row is fully
                // visible, and the content is taller than the list, so a list that fits on screen
                // never expands the bar.
                if (newState == RecyclerView.SCROLL_STATE_IDLE &&
                        layoutManager.findFirstCompletelyVisibleItemPosition() == 0 &&
                        recyclerView.computeVerticalScrollRange() > recyclerView.getHeight()) {

                    activity.expandAppBar();
                }
            }
        });
        return view;
    }

    /**
     * Only rows that currently have a laid-out view are animated; positions scrolled off screen
     * return null and are skipped.
     */
    public void slideTo(final int position) {
        selectedIndex = position;
        for (int i = 0; i < sections.size(); i++) {
            if (list.getLayoutManager().findViewByPosition(i) == null) {
                continue;
            }
            // Example with position 2, row height 100, offset 12 and 5 sections: rows 0 to 2 each
            // move to -(2*100+12) = -212, and rows 3 and 4 move to (5-2)*100+12 = 312.
            if (i <= position) {
                list.getLayoutManager().findViewByPosition(i).animate().translationY(-(position * list.getLayoutManager().findViewByPosition(i).getHeight() + offset)).setDuration(150).setInterpolator(AnimationUtils.loadInterpolator(context, android.R.anim.accelerate_decelerate_interpolator));
            } else {
                list.getLayoutManager().findViewByPosition(i).animate().translationY((sections.size() - position) * list.getLayoutManager().findViewByPosition(i).getHeight() + offset).setDuration(150).setInterpolator(AnimationUtils.loadInterpolator(context, android.R.anim.accelerate_decelerate_interpolator));
            }
        }

        // The delay equals the 150 ms animation, so the fragments switch after the rows have slid
        // away; a no-argument Handler needs the calling thread to have a Looper.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // hideCurrent runs first so it still sees this list as the frame's current
                // position and saves the app bar state before showPosition changes it.
                frame.hideCurrent();
                frame.showPosition(position);
            }
        }, 150);
    }

    /**
     * Every laid-out row returns to translationY 0. Both branches do the same, so selectedIndex does not
     * change the outcome.
     */
    public void reset() {
        for (int i = 0; i < sections.size(); i++) {
            if (list.getLayoutManager().findViewByPosition(i) == null) {
                continue;
            }
            if (i <= selectedIndex) {
                list.getLayoutManager().findViewByPosition(i).animate().translationY(0).setDuration(150).setInterpolator(AnimationUtils.loadInterpolator(context, android.R.anim.accelerate_decelerate_interpolator));
            } else {
                list.getLayoutManager().findViewByPosition(i).animate().translationY(0).setDuration(150).setInterpolator(AnimationUtils.loadInterpolator(context, android.R.anim.accelerate_decelerate_interpolator));
            }
        }
    }
}
