/*
 * Draws a partner-home banner for a course: a background image, the course title, the professor
 * name, and a tap that opens the course screen. onCreateView inflates the course layout, picks the
 * activity (its own or the parent fragment's), loads the image, then replays the current menu
 * visibility so the text gets bound. Text binding happens in setMenuVisibility, gated by menuShown
 * and rootView; onDestroyView resets both, so a recreated view binds again. The click listener is
 * attached only during that binding, so the page ignores taps until it has first been visible.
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
import org.alvalix.mooc.mobile.activity.course.NewCourseActivity;
import org.alvalix.mooc.mobile.customview.HttpImageView;
import org.alvalix.mooc.mobile.data.main.MainBannerListInfo;

/*
 * 
 *   Partner Home 화면의 대표코스 화면
 * 
 * */


public class FragmentPartnerHomeKeyVisualTypeCourse extends FragmentPartnerHomeKeyVisual implements View.OnClickListener{

    private View rootView;

    /**
     * True while this view still needs its course text bound; it is set false on the first binding
     * and back to true in onDestroyView.
     */
    private boolean menuShown = true;

    public FragmentPartnerHomeKeyVisualTypeCourse() {

    }

    @SuppressLint("ValidFragment")
    public FragmentPartnerHomeKeyVisualTypeCourse(MainBannerListInfo _item, Context _context) {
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
                R.layout.partner_home_key_visual_type_course, container, false);

        // A page hosted directly by an activity has no parent fragment, so the activity is taken
        // from this fragment instead.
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
        // Course text is bound only the first time the page becomes visible. menuShown keeps it to
        // once per view.
        if (visible && menuShown && rootView != null) {
            // Example: the pager shows the page (visible=true, menuShown=true, view present), so
            // the text is bound and the flag cleared. Paging away and back gives visible=true but
            // menuShown=false, so nothing is rebound.
            menuShown = false;
            bindCourseInfo();
        }
    }

    private void loadBackground() {

        if (rootView == null) {
            return;
        }

        if ((bannerInfo != null) && (bannerInfo.getImageUrl() != null) && (bannerInfo.getImageUrl().length() > 0)) {
            HttpImageView imgBg = (HttpImageView) rootView.findViewById(R.id.key_visual_bg);

            // Glide is tied to the resolved activity rather than the constructor's context, so
            // this must run after activity is set in onCreateView.
            Glide.with(activity)
                    .load(bannerInfo.getImageUrl() + "?type=ff1242_540")
                    .centerCrop()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(imgBg);
        }

    }

    private void bindCourseInfo() {
        if(rootView == null){
            return;
        }
        View dimView = rootView.findViewById(R.id.key_visual_bg_dim);
        TextView courseTitle = (TextView) rootView.findViewById(R.id.key_visual_title);
        TextView professorName = (TextView) rootView.findViewById(R.id.professor_name);

        /* 코스 이름 노출 */
        if (bannerInfo != null) {
            courseTitle.setText(bannerInfo.getCourseName());
        }
        // The title view is made visible even when bannerInfo is null; its text is then not set
        // here.
        courseTitle.setVisibility(View.VISIBLE);

        if ((bannerInfo != null) && (bannerInfo.getProfImageUrl() != null) && (bannerInfo.getProfImageUrl().length() > 0)) {
        }

        // When the name is null or empty, the professor row is hidden with GONE rather than
        // INVISIBLE, so it takes no space.
        if ((bannerInfo != null) && (bannerInfo.getProfName() != null) && (bannerInfo.getProfName().length() > 0)) {
            professorName.setVisibility(View.VISIBLE);
            professorName.setText(bannerInfo.getProfName());
        } else {
            professorName.setVisibility(View.GONE);
        }

        rootView.setOnClickListener(this);

    }


    @Override
    public void onClick(View v) {

        if(rootView == null){
            return;
        }

        // Starts the course screen with the course id and the banner's link URL as string extras.
        // Nothing happens if context is null, as after onDestroy or with the no-arg constructor. A
        // null bannerInfo throws inside the try, and the exception is only printed.
        try {
            if (context != null) {
                Intent intent = new Intent(context, NewCourseActivity.class);
                intent.putExtra("courseId", String.valueOf(bannerInfo.getCourseId()));
                intent.putExtra("courseName", String.valueOf(bannerInfo.getLinkUrl()));

                startActivity(intent);
            }
        } catch(Exception e) {
            e.printStackTrace();
        }

    }
}
