/*
 * Shows a partner-home banner as a background image, using the image layout. onCreateView inflates
 * the view and at once loads the picture with Glide, using the context given at construction. The
 * root view is then made the click target. rootView is cleared when the view is destroyed, so
 * later calls skip their work.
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
import org.alvalix.mooc.mobile.customview.HttpImageView;
import org.alvalix.mooc.mobile.data.main.MainBannerListInfo;

/*
 * 
 *   Partner Home의 대표 이미지 화면 
 * 
 * */


public class FragmentPartnerHomeKeyVisualTypeCategory extends FragmentPartnerHomeKeyVisual implements View.OnClickListener{

    private View rootView;

    private boolean menuShown = true;


    public FragmentPartnerHomeKeyVisualTypeCategory() {

    }

    @SuppressLint("ValidFragment")
    public FragmentPartnerHomeKeyVisualTypeCategory(MainBannerListInfo _item, Context _context) {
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

        if (rootView != null) {

            // The image is skipped when the banner is absent or its URL is null or empty, but the
            // click listener below is still attached.
            if ((bannerInfo != null) && (bannerInfo.getImageUrl() != null) && (bannerInfo.getImageUrl().length() > 0)) {

                HttpImageView imgBg = (HttpImageView) rootView.findViewById(R.id.key_visual_bg);

                // Glide is bound to the constructor's context rather than to activity, which this
                // class never sets. A fixed query suffix is appended to the URL, and
                // DiskCacheStrategy.ALL keeps both the source and the transformed copies on disk.
                Glide.with(context).load(bannerInfo.getImageUrl() + "?type=ff1242_540")
                        .centerCrop()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(imgBg);
            }

            rootView.setOnClickListener(this);

        }

    }

    @Override
    public void onClick(View v) {

        // A click arriving after onDestroyView finds rootView null and returns at once.
        if(rootView == null){
            return;
        }

    }

}
