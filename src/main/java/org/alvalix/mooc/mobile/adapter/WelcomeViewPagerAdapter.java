/*
 * Supplies the five pages of a welcome pager, each a FragmentWelcome built with one drawable, and
 * the fifth also with a true flag. getCount fixes the count at five, so positions 0 to 4 are the
 * ones requested. Any other position falls to the default branch and gets the first image.
 */
package org.alvalix.mooc.mobile.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import org.alvalix.mooc.mobile.R;
import org.alvalix.mooc.mobile.fragment.FragmentWelcome;

public class WelcomeViewPagerAdapter extends FragmentStatePagerAdapter {
    public WelcomeViewPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                return new FragmentWelcome(R.drawable.img_wel_01);
            case 1:
                return new FragmentWelcome(R.drawable.img_wel_02);
            case 2:
                return new FragmentWelcome(R.drawable.img_wel_03);
            case 3:
                return new FragmentWelcome(R.drawable.img_wel_04);
            case 4:
                return new FragmentWelcome(R.drawable.img_wel_05, true);
            default:
                return new FragmentWelcome(R.drawable.img_wel_01);
        }
    }

    @Override
    public int getCount() {
        return 5;
    }
}
