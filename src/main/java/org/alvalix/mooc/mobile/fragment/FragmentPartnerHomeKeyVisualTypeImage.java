/*
 * Shows a partner-home banner as a plain background image, with no text and no click handling.
 * onCreateView inflates the image layout, takes the hosting activity from the parent fragment when
 * there is one, and loads the banner picture with Glide. The image is requested once per created
 * view, and rootView is cleared in onDestroyView.
 */
package org.alvalix.mooc.mobile.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import org.alvalix.mooc.mobile.R;
import org.alvalix.mooc.mobile.activity.EdActivity;
import org.alvalix.mooc.mobile.customview.HttpImageView;
import org.alvalix.mooc.mobile.data.main.MainBannerListInfo;

/*
 * 
 *   Partner Home의 대표 이미지 화면 
 * 
 * */


public class FragmentPartnerHomeKeyVisualTypeImage extends FragmentPartnerHomeKeyVisual {

    private View rootView;

    private boolean menuShown = true;


    /**
     * Used when the framework recreates the page; bannerInfo is then null and loadBackground draws
     * nothing.
     */
    public FragmentPartnerHomeKeyVisualTypeImage() {

    }

    @SuppressLint("ValidFragment")
    public FragmentPartnerHomeKeyVisualTypeImage(MainBannerListInfo _item, Context _context) {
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
                R.layout.partner_home_key_visual_type_image, container, false);

        // Without a parent fragment, this fragment's own activity is used. This must happen before
        // loadBackground, which passes activity to Glide.
        if(getParentFragment() == null) {
            activity = (EdActivity) getActivity();
        } else {
            activity = (EdActivity) getParentFragment().getActivity();
        }

        loadBackground();

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        rootView = null;
    }

    @Override
    public void setMenuVisibility(final boolean visible) {
        super.setMenuVisibility(visible);
        if (visible && menuShown) {
            menuShown = false;
        }
    }
    private void loadBackground() {

        if (rootView == null) {
            return;
        }

        // No request is made when the banner or its URL is missing or empty, so the background
        // view stays as inflated.
        if ((bannerInfo != null) && (bannerInfo.getImageUrl() != null) && (bannerInfo.getImageUrl().length() > 0)) {

            HttpImageView imgBg = (HttpImageView) rootView.findViewById(R.id.key_visual_bg);

            // A fixed query suffix is appended to the URL as is. The result is center-cropped to
            // the view and cached on disk in both original and transformed form.
            Glide.with(activity)
                    .load(bannerInfo.getImageUrl() + "?type=ff1242_540")
                    .centerCrop()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(imgBg);

        }

    }

}
