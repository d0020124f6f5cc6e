/*
 * Holds what every partner-home key-visual page shares. It keeps the banner record and context
 * passed to the two-argument constructor, the hosting activity, and a map from banner link types
 * to page keys. Subclasses set activity in their own onCreateView and read bannerInfo to draw the
 * page and route clicks. onDestroy clears context and bannerInfo, so anything that reads them
 * afterwards sees null.
 */
package org.alvalix.mooc.mobile.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import org.alvalix.mooc.mobile.activity.EdActivity;
import org.alvalix.mooc.mobile.data.main.MainBannerListInfo;

/*
 *
 *   PartnerHome에 노출되는 대표 이미지 영역의 Fragment
 *
 * */

public class FragmentPartnerHomeKeyVisual extends BaseFragment {

    protected Context context;
    protected EdActivity activity;
    protected MainBannerListInfo bannerInfo;

    /**
     * The framework rebuilds fragments through this constructor, which leaves bannerInfo and
     * context null; the subclasses' null checks on bannerInfo cover that case.
     */
    public FragmentPartnerHomeKeyVisual(){
    }

    @SuppressLint("ValidFragment")
    public FragmentPartnerHomeKeyVisual(MainBannerListInfo _item, Context _context) {
        bannerInfo = _item;
        context = _context;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        context = null;
        bannerInfo = null;

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // This line requires a parent fragment: if getParentFragment() returns null, it throws.
        activity = (EdActivity) getParentFragment().getActivity();

        return super.onCreateView(inflater, container, savedInstanceState);

    }

    /**
     * Turns a banner's link type into the lowercase page key used for navigation, e.g. "QUIZ"
     * becomes "quiz", while "infoPages" is kept as is. Matching is case-sensitive, so "quiz" or
     * any unknown type falls to default and yields the empty string. A null type makes the String
     * switch throw a NullPointerException.
     */
    protected String mapTypeName(String _type) {
        String link = "";

        switch (_type) {
            case "BROWSER_LINK":
                link = "browser_link";
                break;
            case "NOTICE":
                link = "notice";
                break;
            case "infoPages":
                link = "infoPages";
                break;
            case "COURSE":
                link = "course";
                break;
            case "FORUM":
                link = "forum";
                break;
            case "QUIZ":
                link = "quiz";
                break;
            case "LECTURE":
                link = "lecture";
                break;
            case "TASK":
                link = "task";
                break;
            default:
                break;
        }

        return link;
    }

}
