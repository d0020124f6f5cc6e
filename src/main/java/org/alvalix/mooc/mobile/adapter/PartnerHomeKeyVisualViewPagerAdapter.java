/*
 * Feeds a ViewPager of key-visual banner fragments, repeating the banner list three times so that
 * paging can go past the last banner and return to the first. Each page position is reduced modulo
 * the banner count to pick a banner, and getItem builds a fragment subclass chosen by that
 * banner's type string. Because FragmentStatePagerAdapter creates a fragment per page as needed,
 * the same banner may back up to three separate fragments.
 */
package org.alvalix.mooc.mobile.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.List;

import org.alvalix.mooc.mobile.data.main.MainBannerListInfo;
import org.alvalix.mooc.mobile.fragment.FragmentPartnerHomeKeyVisual;
import org.alvalix.mooc.mobile.fragment.FragmentPartnerHomeKeyVisualTypeCategory;
import org.alvalix.mooc.mobile.fragment.FragmentPartnerHomeKeyVisualTypeCourse;
import org.alvalix.mooc.mobile.fragment.FragmentPartnerHomeKeyVisualTypeImage;
import org.alvalix.mooc.mobile.fragment.FragmentPartnerHomeKeyVisualTypeNoti;

public class PartnerHomeKeyVisualViewPagerAdapter extends FragmentStatePagerAdapter {
  private List<MainBannerListInfo> banners;
  /**
   * Banner count taken once in the constructor; getPageTitle and getItem use it, so the list
   * should not change size afterwards.
   */
  private int bannerCount;
  private Context context;

  public PartnerHomeKeyVisualViewPagerAdapter(FragmentManager fm, List<MainBannerListInfo> banners, Context context) {
    super(fm);
    this.banners = banners;
    this.context = context;
    this.bannerCount = banners.size();
  }

  @Override public CharSequence getPageTitle(int position) {
    // With 4 banners there are 12 pages, and page 9 gives 9 % 4 = 1, the second banner.
    position = position % bannerCount;
    return banners.get(position).getTitle();
  }

  // The banner list is repeated three times; pages map back to banners by modulo.
  @Override public int getCount() {
    return banners.size() * 3;
  }

  @Override public Fragment getItem(int position) {
    position = position % bannerCount;
    FragmentPartnerHomeKeyVisual fragment;
    String type = banners.get(position).getType();
    // A banner with a null or unrecognised type is shown with the image fragment, as IMAGE banners
    // are.
    if (type != null) {
      switch (type) {
        case "NOTIFICATION":
          fragment = new FragmentPartnerHomeKeyVisualTypeNoti(banners.get(position), this.context);
          break;
        case "COURSE":
          fragment = new FragmentPartnerHomeKeyVisualTypeCourse(banners.get(position), this.context);
          break;
        case "IMAGE":
          fragment = new FragmentPartnerHomeKeyVisualTypeImage(banners.get(position), this.context);
          break;
        case "CATEGORY":
          fragment = new FragmentPartnerHomeKeyVisualTypeCategory(banners.get(position), this.context);
          break;
        default:
          fragment = new FragmentPartnerHomeKeyVisualTypeImage(banners.get(position), this.context);
          break;
      }
    } else {
      fragment = new FragmentPartnerHomeKeyVisualTypeImage(banners.get(position), this.context);
    }
    return fragment;
  }
}
