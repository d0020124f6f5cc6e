/*
 * Inflates a notification header with a to-do tab, a news tab and a settings button, and forwards
 * each tap to one caller-set listener. A tap does not move the highlight by itself: the owner
 * calls selectTab with 0 or 1 after handling selectTodoTab or selectNewsTab. Badge counts are
 * pushed in through the two count setters, which show positive numbers and hide the badge
 * otherwise.
 */
package org.alvalix.mooc.mobile.customview;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.alvalix.mooc.mobile.R;
import org.alvalix.mooc.mobile.databinding.NavMainMyNotificationBinding;
import org.alvalix.mooc.mobile.extension.ViewExtensions;

/**
 * The click listener is held per instance, so each instance delivers taps only to the listener
 * set on it.
 */
public class MainNotificationTabLayout extends LinearLayout {
    /**
     * Set once in initViews, which every constructor calls, so all other methods can rely on it
     * after construction.
     */
    private NavMainMyNotificationBinding binding;
    public interface OnTabClickListener {
        void selectTodoTab();
        void selectNewsTab();
        void openSettings();
    }
    /**
     * Stays null until the setter runs, and the click handlers call it without a check, so it must
     * be set before the first tap can arrive.
     */
    private OnTabClickListener tabClickListener;
    public void setOnMyNotificationTabClickListener(OnTabClickListener listener) {
        tabClickListener = listener;
    }

    public MainNotificationTabLayout(Context context) {
        super(context);
        initViews();
    }

    public MainNotificationTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public MainNotificationTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        // Attaching to this view makes the inflated layout's views children of this LinearLayout.
        binding = DataBindingUtil.inflate(LayoutInflater.from(getContext()),
                R.layout.nav_main_my_notification, this, true);

        // Only the to-do indicator is marked selected at start; selectTab(0) also bolds and
        // selects the to-do text.
        binding.toDoView.setSelected(true);

        ViewExtensions.clicks(binding.toDoLayout, new Function1<View, Unit>() {
            @Override
            public Unit invoke(View it) {
                // Each handler calls the listener first and then the three-string call, in the
                // same order for all three buttons.
                tabClickListener.selectTodoTab();
                com.nhncorp.nstatlog.ace.a_2.a().a("noti", "top_navi", "todo");
                return Unit.INSTANCE;
            }
        });

        ViewExtensions.clicks(binding.newsLayout, new Function1<View, Unit>() {
            @Override
            public Unit invoke(View it) {
                tabClickListener.selectNewsTab();
                com.nhncorp.nstatlog.ace.a_2.a().a("noti", "top_navi", "noti");
                return Unit.INSTANCE;
            }
        });

        ViewExtensions.clicks(binding.etcButton, new Function1<View, Unit>() {
            @Override
            public Unit invoke(View it) {
                tabClickListener.openSettings();
                com.nhncorp.nstatlog.ace.a_2.a().a("noti", "top_navi", "more");
                return Unit.INSTANCE;
            }
        });
    }

    /**
     * 0 highlights to-do and 1 highlights news; each case sets both tabs so only one ends up
     * selected, and any other value leaves the current state unchanged.
     */
    public void selectTab(int position) {
        switch (position) {
            case 0:
                binding.toDoText.setTypeface(Typeface.DEFAULT_BOLD);
                binding.toDoText.setSelected(true);
                binding.toDoView.setSelected(true);

                binding.newsText.setTypeface(Typeface.DEFAULT);
                binding.newsText.setSelected(false);
                binding.newsView.setSelected(false);
                break;
            case 1:
                binding.newsText.setTypeface(Typeface.DEFAULT_BOLD);
                binding.newsText.setSelected(true);
                binding.newsView.setSelected(true);

                binding.toDoText.setTypeface(Typeface.DEFAULT);
                binding.toDoText.setSelected(false);
                binding.toDoView.setSelected(false);
                break;

        }
    }

    /**
     * The count must not be null, as it is unboxed for the comparison. For example, 3 shows "3",
     * while 0 or any negative value resets the text to "0" and uses GONE, so the badge takes no
     * space.
     */
    public void setToDoCount(Integer count) {
        if (count > 0) {
            binding.toDoBadgeCountText.setText(count.toString());
            binding.toDoBadgeCountText.setVisibility(View.VISIBLE);
        } else {
            binding.toDoBadgeCountText.setText("0");
            binding.toDoBadgeCountText.setVisibility(View.GONE);
        }
    }

    /**
     * Same rules as setToDoCount, applied to the news badge.
     */
    public void setNewsCount(Integer count) {
        if (count > 0) {
            binding.newsBadgeCountText.setText(count.toString());
            binding.newsBadgeCountText.setVisibility(View.VISIBLE);
        } else {
            binding.newsBadgeCountText.setText("0");
            binding.newsBadgeCountText.setVisibility(View.GONE);
        }
    }
}
