package org.alvalix.mooc.mobile.customview;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The main screen's bottom tab bar: one tab per page of the ViewPager it is given, showing the
 * adapter's icon when the adapter is a TabIconProvider and the page title otherwise. Tapping a tab
 * moves the pager there; the tab of the current page is the selected one.
 */
public class PagerSlidingTabStrip extends LinearLayout {

    /**
     * Gives the icon (a state-list drawable whose selected state marks the current tab) of each
     * tab.
     */
    public interface TabIconProvider {
        int getIconResId(int index);
    }

    /**
     * The tab last asked for through selectTab, or -1 once a page has taken it into account. The
     * pages read it to pick their inner tab when they were opened by the app rather than by a tap.
     */
    public int initialPosition = -1;

    /**
     * The pager's current page.
     */
    public int currentPage = 0;

    /**
     * True when the user moved to the current page (a tap on a tab or a swipe), false when the
     * app moved there through selectTab. A page shown by the user's own choice reopens its inner
     * tab as the user left it.
     */
    private boolean tabClickPending = false;

    private ViewPager pager;

    public PagerSlidingTabStrip(Context context) {
        this(context, null);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public boolean getTabClickPending() {
        return tabClickPending;
    }

    public void setViewPager(ViewPager pager) {
        this.pager = pager;
        if (pager.getAdapter() == null) {
            throw new IllegalStateException("ViewPager does not have adapter instance.");
        }
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                currentPage = position;
                setTabIcon(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (state == ViewPager.SCROLL_STATE_DRAGGING) {
                    tabClickPending = true;
                }
            }
        });
        notifyDataSetChanged();
    }

    /**
     * Rebuilds the tabs from the pager's adapter.
     */
    public void notifyDataSetChanged() {
        removeAllViews();
        PagerAdapter adapter = pager.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            final int position = i;
            View tab;
            if (adapter instanceof TabIconProvider) {
                ImageView icon = new ImageView(getContext());
                icon.setImageResource(((TabIconProvider) adapter).getIconResId(i));
                icon.setContentDescription(adapter.getPageTitle(i));
                tab = icon;
            } else {
                TextView title = new TextView(getContext());
                title.setText(adapter.getPageTitle(i));
                title.setGravity(Gravity.CENTER);
                tab = title;
            }
            tab.setFocusable(true);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    tabClickPending = true;
                    pager.setCurrentItem(position);
                }
            });
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        }
        currentPage = pager.getCurrentItem();
        setTabIcon(currentPage);
    }

    /**
     * Marks the tab at position as selected and the others as not.
     */
    public void setTabIcon(int position) {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(i == position);
        }
    }

    /**
     * Moves the pager to position on the app's behalf (not a tap).
     */
    public void selectTab(int position) {
        tabClickPending = false;
        initialPosition = position;
        if (pager != null) {
            pager.setCurrentItem(position);
        }
    }
}
