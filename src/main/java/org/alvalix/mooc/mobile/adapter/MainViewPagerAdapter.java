/*
 * Backs the main bottom-tab pager with three pages, home, notifications and my courses, and gives
 * PagerSlidingTabStrip its tab icons and titles from two resource arrays indexed by page position.
 * The notification and course fragments are built once in the constructor. The home page is built
 * lazily, as the main fragment when the stored partner id equals the next partner id and as a
 * partner home fragment otherwise. getItemPosition returns POSITION_NONE only for the home
 * fragments, so after notifyDataSetChanged the pager asks for position 0 again and the home page
 * can switch type while the other two pages stay.
 */
package org.alvalix.mooc.mobile.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import org.alvalix.mooc.mobile.R;
import org.alvalix.mooc.mobile.activity.main.MainActivity;
import org.alvalix.mooc.mobile.customview.PagerSlidingTabStrip;
import org.alvalix.mooc.mobile.data.SharedPreferenceManager;
import org.alvalix.mooc.mobile.fragment.FragmentPartnerHome;
import org.alvalix.mooc.mobile.fragment.main.CourseFragment;
import org.alvalix.mooc.mobile.fragment.main.MainFragment;
import org.alvalix.mooc.mobile.fragment.main.NotificationFragment;

public class MainViewPagerAdapter extends FragmentStatePagerAdapter implements PagerSlidingTabStrip.TabIconProvider {

    /**
     * Indexed by page position alongside titleResIds; getCount uses titleResIds.length, so both
     * arrays must keep the same length and order.
     */
    private final int[] iconResIds = {
            R.drawable.bt_bottom_home_selecter,
            R.drawable.bt_bottom_notification_selecter,
            R.drawable.bt_bottom_course_selecter
    };

    private final int[] titleResIds = {
            R.string.home,
            R.string.notification,
            R.string.my_course
    };

    private MainActivity activity;
    private MainFragment mainFragment;
    private FragmentPartnerHome partnerHomeFragment;
    private NotificationFragment notificationFragment;
    private CourseFragment courseFragment;

    public MainViewPagerAdapter(FragmentManager fragmentManager, MainActivity mainActivity) {
        super(fragmentManager);
        this.activity = mainActivity;

        // The home fragments start null and are built on the first getItem for position 0.
        mainFragment = null;
        partnerHomeFragment = null;
        notificationFragment = NotificationFragment.newInstance();
        courseFragment = CourseFragment.newInstance();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return activity.getString(titleResIds[position]);
    }

    @Override
    public int getCount() {
        return titleResIds.length;
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment = null;

        switch (position) {

            case 1: // Notification Fragment
                fragment = notificationFragment;
                break;

            case 2: // Course Fragment
                fragment = courseFragment;
                break;

            case 0: // Main or Partner Home Fragment
            // Any position other than 1 or 2 lands here and returns the home fragment.
            default:
                // Matching ids select the main fragment, and differing ids select partner home.
                // Switching calls onDestroyView on the other fragment and drops it, so only one
                // home fragment is held at a time. With both ids 5 the main fragment is shown; if
                // the next id becomes 7, the next call tears down the main fragment and builds
                // partner home.
                if (SharedPreferenceManager.getMyPartnerId(activity) == SharedPreferenceManager.getNextPartnerId(activity)) {
                    if (mainFragment == null) {
                        if (partnerHomeFragment != null) {
                            partnerHomeFragment.onDestroyView();
                            partnerHomeFragment = null;
                        }
                        mainFragment = MainFragment.Companion.newInstance();
                    }
                    fragment = mainFragment;
                } else {
                    if (partnerHomeFragment == null) {
                        if (mainFragment != null) {
                            mainFragment.onDestroyView();
                            mainFragment = null;
                        }
                        partnerHomeFragment = FragmentPartnerHome.newInstance();
                    }
                    fragment = partnerHomeFragment;
                }
                break;
        }

        return fragment;
    }

    @Override
    public int getIconResId(int index) {
        return iconResIds[index];
    }

    @Override
    public int getItemPosition(Object object) {
        // Only the home fragments are reported as changed, so a data-set refresh rebuilds that
        // page alone.
        if (object instanceof MainFragment || object instanceof FragmentPartnerHome) {
            return POSITION_NONE;
        }
        return POSITION_UNCHANGED;
    }

    public void destroyPartnerHome() {
        // Dropping the reference makes the next getItem for position 0 build a new home fragment.
        partnerHomeFragment.onDestroyView();
        partnerHomeFragment = null;
    }
}
