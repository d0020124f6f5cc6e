/*
 * Shows a partner-home banner that carries a notice: a background image, title and body text, and
 * a tap that follows the banner's app link. onCreateView inflates the notice layout, resolves the
 * activity, loads the image and replays the current menu visibility. setMenuVisibility binds the
 * text and the click listener the first time the page is visible, once per view. onClick maps the
 * link type through mapTypeName, then either opens an external web view or passes the target to
 * EdActivity.openPageDefault.
 */
package org.alvalix.mooc.mobile.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import org.alvalix.mooc.mobile.R;
import org.alvalix.mooc.mobile.activity.EdActivity;
import org.alvalix.mooc.mobile.activity.EdExternalWebViewVideoEnabledActivity;
import org.alvalix.mooc.mobile.customview.HttpImageView;
import org.alvalix.mooc.mobile.data.main.MainBannerListInfo;

/*
 * 
 *   Partner Home의 대표 이미지 화면 
 * 
 * */


public class FragmentPartnerHomeKeyVisualTypeNoti extends FragmentPartnerHomeKeyVisual implements View.OnClickListener{

    private View rootView;

    /**
     * Cleared once the text is bound and reset in onDestroyView, so each new view binds at most
     * once.
     */
    private boolean menuShown = true;


    public FragmentPartnerHomeKeyVisualTypeNoti() {

    }

    @SuppressLint("ValidFragment")
    public FragmentPartnerHomeKeyVisualTypeNoti(MainBannerListInfo _item, Context _context) {
        super(_item, _context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }
    
    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        rootView = inflater.inflate(
                R.layout.partner_home_key_visual_type_noti, container, false);

        // The activity comes from the parent fragment when the page is nested, otherwise from this
        // fragment; loadBackground and onClick both need it.
        if(getParentFragment() == null) {
            activity = (EdActivity) getActivity();
        } else {
            activity = (EdActivity) getParentFragment().getActivity();
        }

        loadBackground();

        // A page made visible before its view existed is bound now.
        setMenuVisibility(isMenuVisible());

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        rootView = null;
        menuShown = true;
    }

    @Override
    public void setMenuVisibility(final boolean visible) {
        super.setMenuVisibility(visible);
        // Example: if the pager marks the page visible before onCreateView, rootView is null, so
        // nothing binds and menuShown stays true; the replay in onCreateView then does the
        // binding.
        if (visible && menuShown && rootView != null) {
            // Title and content are bound once per view, the first time the page becomes visible.
            menuShown = false;
            bindNotiText();
        }
    }

    private void loadBackground() {

        if (rootView == null) {
            return;
        }

        if ((bannerInfo != null) && (bannerInfo.getImageUrl() != null) && (bannerInfo.getImageUrl().length() > 0)) {

            HttpImageView imgBg = (HttpImageView) rootView.findViewById(R.id.key_visual_bg);

            Glide.with(activity)
                    .load(bannerInfo.getImageUrl() + "?type=ff1242_540")
                    .centerCrop()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(imgBg);
        }

    }

    private void bindNotiText() {
        if(rootView == null){
            return;
        }

        View dimView = rootView.findViewById(R.id.key_visual_bg_dim);
        TextView notiTitle = (TextView) rootView.findViewById(R.id.key_visual_title);
        TextView notiDescription = (TextView) rootView.findViewById(R.id.noti_description);

        /* 공지사항 제목 ( Title ) */
        /* 공지사항 내용 ( Content ) */
        if(bannerInfo != null) {
            // Title and body are filled and made visible only when a banner exists; the click
            // listener below is attached either way.
            notiTitle.setText(bannerInfo.getTitle());
            notiTitle.setVisibility(View.VISIBLE);
            notiDescription.setText(bannerInfo.getContent());
            notiDescription.setVisibility(View.VISIBLE);
        }

        rootView.setOnClickListener(this);

    }


    @Override
    public void onClick(View v) {

        if(rootView == null){
            return;
        }

        try{
            // A null bannerInfo or app link map, or a null link type that makes mapTypeName's
            // switch throw, lands in the catch below, which only prints the stack trace.
            String linkedAppType = mapTypeName(bannerInfo.getAppLinkDataMap().getType());

            // An unmapped type yields the empty string and the tap is ignored; a tap before
            // activity is set is ignored too.
            if(linkedAppType == null || linkedAppType.length() == 0 || activity == null){
                return;
            }

            // mapTypeName returns "browser_link" in lowercase, which equalsIgnoreCase still
            // matches. So type BROWSER_LINK opens the link URL in the in-app web view, and nothing
            // opens if that URL is null.
            if(linkedAppType.equalsIgnoreCase("BROWSER_LINK")) {
                if (bannerInfo.getLinkUrl() != null) {
                    Intent intent = new Intent(activity, EdExternalWebViewVideoEnabledActivity.class);
                    intent.putExtra("externalLink", bannerInfo.getLinkUrl());
                    startActivity(intent);
                }
            } else {
                // Every other mapped type, e.g. NOTICE giving "notice", goes to the shared page
                // opener. It passes the course id as a string, the link target's type id, course
                // name and public type, plus the fixed values 0 and false.
                EdActivity.openPageDefault(activity,
                        linkedAppType,
                        String.valueOf(bannerInfo.getAppLinkDataMap().getCourseId()),
                        bannerInfo.getAppLinkDataMap().getTypeId(),
                        bannerInfo.getAppLinkDataMap().getCourseName(),
                        bannerInfo.getAppLinkDataMap().getPublicType(),
                        0,
                        false);
            }
        } catch(Exception e) {
            e.printStackTrace();
        }

    }


}
