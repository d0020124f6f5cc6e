/*
 * Supplies key-visual fragments to a ViewPager, reporting three times as many pages as there are
 * visuals and mapping each page back to a visual by modulo, so the visuals repeat in order. With 4
 * visuals the pager has 12 pages, and page 9 shows visual 1.
 */
package org.alvalix.mooc.mobile.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.List;

import org.alvalix.mooc.mobile.data.main.MainKeyVisual;
import org.alvalix.mooc.mobile.fragment.main.MainKeyVisualFragment;

public class MainKeyVisualViewPagerAdapter extends FragmentStatePagerAdapter {

    private int visualCount;
    private List<MainKeyVisual> keyVisuals;

    public MainKeyVisualViewPagerAdapter(FragmentManager fragmentManager, List<MainKeyVisual> keyVisuals) {
        super(fragmentManager);
        this.keyVisuals = keyVisuals;
        // Fixed at construction; an empty list gives 0 here, and getCount is then 0 as well.
        this.visualCount = keyVisuals.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        position = position % visualCount;
        return keyVisuals.get(position).getTitle();
    }

    @Override
    public int getCount() {
        return keyVisuals.size() * 3;
    }

    @Override
    public Fragment getItem(int position) {
        position = position % visualCount;
        // Each fragment receives the visual serialized as JSON rather than the object itself.
        return MainKeyVisualFragment.Companion.newInstance(keyVisuals.get(position).toJson());
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager drop and recreate every page on notifyDataSetChanged.
        return POSITION_NONE;
    }
}
