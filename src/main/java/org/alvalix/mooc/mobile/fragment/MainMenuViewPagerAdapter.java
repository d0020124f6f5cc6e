/*
 * Supplies the two tabs of a view pager, category first and partners second. Both fragments are
 * built once, when the adapter is created. getItem returns those same instances every time.
 * refresh acts only on the category tab.
 */
package org.alvalix.mooc.mobile.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import org.alvalix.mooc.mobile.activity.main.CategoryPartnerActivity;

/*
 * 카테고리, 파트너 두 가지 탭으로 구성
 *
 * */
public class MainMenuViewPagerAdapter extends FragmentStatePagerAdapter {

    /**
     * Fixed at two, matching the two cases in getItem.
     */
    private static int pageCount = 2;
    private FragmentMainMenuCategoryFrame categoryFragment = FragmentMainMenuCategoryFrame.newInstance();
    private FragmentMainMenuPartners partnersFragment = FragmentMainMenuPartners.newInstance();


    public MainMenuViewPagerAdapter(FragmentManager fm, CategoryPartnerActivity parent) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {

        Fragment fragment = null;

        switch (position) {
            case 0:
                fragment = categoryFragment;

                break;
            case 1:
                fragment = partnersFragment;
                break;
        }
        // Any position other than 0 or 1 falls back to the category fragment instead of returning
        // null.
        return fragment != null ? fragment : categoryFragment;
    }

    @Override
    public int getCount() {
        return pageCount;
    }

    /*
     * 카테고리 탭의 현재 화면을 숨기고 메인 화면을 다시 보여준다
     * */
    public void refresh() {
        if (categoryFragment != null) {
            categoryFragment.hideCurrent();
            categoryFragment.showMain();
        }
    }

}
