/*
 * Provides the three fixed pages of the my-courses pager, progress, management and download,
 * creating each fragment by position with no tab titles. FragmentPagerAdapter keeps created
 * fragments in the manager, so getItem runs only when a page is first needed.
 */
package org.alvalix.mooc.mobile.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import org.alvalix.mooc.mobile.fragment.main.CourseDownloadFragment;
import org.alvalix.mooc.mobile.fragment.main.CourseManagementFragment;
import org.alvalix.mooc.mobile.fragment.main.CourseProgressFragment;

public class MainMyCoursesViewPagerAdapter extends FragmentPagerAdapter {

    public boolean swipeEnabled = false;
    private int pageCount = 3;

    public MainMyCoursesViewPagerAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Empty titles leave any tab text blank.
        return "";
    }

    @Override
    public int getCount() {
        return pageCount;
    }

    @Override
    public Fragment getItem(int position) {

        // Positions 0 and 1 pick progress and management; every other position, including 2, falls
        // through to the download fragment.
        if (position == 0) {
            return CourseProgressFragment.newInstance();
        } else if (position == 1) {
            return CourseManagementFragment.newInstance();
        }

        return CourseDownloadFragment.newInstance();
    }
}
