/*
 * Supplies a fixed three-page pager of coach-mark images, each page a new ImageFragment built from
 * one portrait drawable. FragmentStatePagerAdapter creates and drops the fragments as pages come
 * and go.
 */
package org.alvalix.mooc.mobile.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import org.alvalix.mooc.mobile.R;
import org.alvalix.mooc.mobile.fragment.ImageFragment;

/**
 * 플레이어 도움말(코치마크) 이미지의 pager adapter 입니다.
 */
public class PlayerHelpPagerAdapter extends FragmentStatePagerAdapter {
    public PlayerHelpPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public int getCount() {
        return 3;
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                return new ImageFragment(R.drawable.android_coachmark_portrait_01);
            case 1:
                return new ImageFragment(R.drawable.android_coachmark_portrait_02);
            case 2:
                return new ImageFragment(R.drawable.android_coachmark_portrait_03);
            // Any position outside 0-2 falls back to the first image.
            default:
                return new ImageFragment(R.drawable.android_coachmark_portrait_01);
        }
    }

}
