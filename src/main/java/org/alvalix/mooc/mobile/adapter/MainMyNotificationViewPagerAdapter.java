/*
 * Two-page pager with to-do notifications at position 0 and the notification list at every other
 * position, both with empty titles. Fragments are created through their newInstance factories when
 * the pager first asks for each page.
 */
package org.alvalix.mooc.mobile.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import org.alvalix.mooc.mobile.fragment.main.NotificationListFragment;
import org.alvalix.mooc.mobile.fragment.main.NotificationToDoFragment;

public class MainMyNotificationViewPagerAdapter extends FragmentPagerAdapter {
    public MainMyNotificationViewPagerAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return "";
    }

    @Override
    public int getCount() {
        return 2;
    }

    @Override
    public Fragment getItem(int position) {
        if (position == 0) {
            return NotificationToDoFragment.newInstance();
        } else {
            return NotificationListFragment.newInstance();
        }
    }
}
