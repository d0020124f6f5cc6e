/*
 * Builds course search result rows, each with an intro image and dim overlay, an optional
 * open-to-end period, an HTML-rendered title and an optional partner name. Padding depends on the
 * row's place in the list, so outer edges get the larger spacing and neighbouring cards get
 * half-gaps. getView reads the courses field directly, while getCount and getItem go through the
 * base class. addCourses appends to the courses list.
 */
package org.alvalix.mooc.mobile.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.List;

import org.alvalix.mooc.mobile.R;
import org.alvalix.mooc.mobile.customview.HttpImageView;
import org.alvalix.mooc.mobile.data.search.CourseListInfo;

public class SearchContentAdapter extends BaseListAdapter {

    private Context context;
    private List<CourseListInfo> courses;
    /**
     * Spacing pixel sizes are resolved once in the constructor and reused on every bind.
     */
    private int spacing5Px, spacing6Px, spacing11Px, spacing12Px, spacing18Px;
    private int pendingPosition = -1, scrollPosition = 0;

    public SearchContentAdapter(Context context, int resource, List objects) {
        super(context, resource, objects);
        this.context = context;
        this.courses = objects;
        this.spacing5Px = this.context.getResources().getDimensionPixelOffset(R.dimen.m5px);
        this.spacing6Px = this.context.getResources().getDimensionPixelOffset(R.dimen.m6px);
        this.spacing11Px = this.context.getResources().getDimensionPixelOffset(R.dimen.m11px);
        this.spacing12Px = this.context.getResources().getDimensionPixelOffset(R.dimen.m12px);
        this.spacing18Px = this.context.getResources().getDimensionPixelOffset(R.dimen.m18px);
    }

    @Override
    public Object getItem(int position) {
        return getCourse(position);
    }

    public CourseListInfo getCourse(int position) {
        // The cast is needed because the base adapter is used without a type argument.
        return (CourseListInfo) super.getItem(position);
    }

    @Override
    public int getCount() {
        return super.getCount();
    }

    /**
     * Appends to the courses list without notifying the view, so the caller must refresh it.
     */
    public void addCourses(List<CourseListInfo> listCourses) {
        for (CourseListInfo course : listCourses) {
            courses.add(course);
        }
    }

    public List<CourseListInfo> getCourses() {
        return courses;
    }

    @Override
    public View getView(final int position, View rowView, ViewGroup parent) {

        final CourseListInfo course = courses.get(position); // current course item
        CourseViewHolder holder = null;

        if(rowView == null) {
            rowView = LayoutInflater.from(getContext()).inflate(layoutResId, null);
            holder = new CourseViewHolder();

            holder.contentLayout = (LinearLayout)rowView.findViewById(R.id.content_view);
            holder.contentImage = (HttpImageView)rowView.findViewById(R.id.content_image);
            holder.contentImageDim = rowView.findViewById(R.id.content_image_dim);
            holder.periodText = (TextView)rowView.findViewById(R.id.period);
            holder.titleText = (TextView)rowView.findViewById(R.id.title);
            holder.professorText = (TextView)rowView.findViewById(R.id.professor_partner);

            rowView.setTag(holder);
        } else {
            holder = (CourseViewHolder) rowView.getTag();
        }


        // The single-item case is checked first because it would otherwise match position 0. For
        // three rows, row 0 pads 18/6, row 1 pads 6/6 and row 2 pads 6/18, so adjacent cards are 6
        // + 6 apart.
        if (this.courses.size() == 1) { // if it is only one item
            holder.contentLayout.setPadding(spacing18Px, spacing18Px, spacing18Px, spacing18Px);
        } else if (position == 0) { // first item
            holder.contentLayout.setPadding(spacing18Px, spacing18Px, spacing18Px, spacing6Px);
        } else if (position == this.courses.size()-1) { // last item
            holder.contentLayout.setPadding(spacing18Px, spacing6Px, spacing18Px, spacing18Px);
        } else { // middle item
            holder.contentLayout.setPadding(spacing18Px, spacing6Px, spacing18Px, spacing6Px);
        }
        // The image loads only for a non-empty URL, with a fixed query suffix appended. Glide
        // caches every variant on disk and center-crops the image into the view.
        if(course.getIntroImageUrl() != null && course.getIntroImageUrl().length() > 0){
            holder.contentImage.setVisibility(View.VISIBLE);
            Glide.with(context).load(course.getIntroImageUrl()+"?type=ff336_189").centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL).into(holder.contentImage);
            holder.contentImageDim.setVisibility(View.VISIBLE);
        } else {
            holder.contentImage.setVisibility(View.GONE);
            // The dim overlay stays visible even when the image is hidden.
            holder.contentImageDim.setVisibility(View.VISIBLE);
        }

        // The period shows only when an end day is present, with tighter title and partner
        // margins. Any exception while setting it up hides the period row.
        if(course.getEndDay() != null && course.getEndDay().length() > 0){
            try {
                holder.periodText.setVisibility(View.VISIBLE);
                String openDay = course.getOpenDay();
                String endDay = course.getEndDay();
                String startEndText = openDay + " ~ " + endDay;
                holder.periodText.setText(startEndText);
                ((ViewGroup.MarginLayoutParams)holder.periodText.getLayoutParams()).setMargins(0, 0, 0, context.getResources().getDimensionPixelOffset(R.dimen.m7px));
                ((ViewGroup.MarginLayoutParams)holder.titleText.getLayoutParams()).setMargins(0, spacing5Px, 0, context.getResources().getDimensionPixelOffset(R.dimen.m1px));
                ((ViewGroup.MarginLayoutParams)holder.professorText.getLayoutParams()).setMargins(0, 0, 0, spacing5Px);
            } catch (Exception e){
                holder.periodText.setVisibility(View.GONE);
            }

        } else {
            // Without a period, the title and partner get larger margins to fill the space.
            // Margins are set in both branches because recycled rows carry the other branch's
            // values.
            holder.periodText.setVisibility(View.GONE);
            ((ViewGroup.MarginLayoutParams)holder.titleText.getLayoutParams()).setMargins(0, spacing12Px, 0, spacing11Px);
            ((ViewGroup.MarginLayoutParams)holder.professorText.getLayoutParams()).setMargins(0, 0, 0, spacing12Px);
        }

        // The course name is parsed as HTML, so markup and entities in it render rather than show
        // as raw text.
        holder.titleText.setText(Html.fromHtml(course.getName()));

        // The partner line is hidden when the name is null or empty.
        if (course.getPartnerName() != null && course.getPartnerName().length() > 0) {
            holder.professorText.setVisibility(View.VISIBLE);
            holder.professorText.setText(course.getPartnerName());
        } else {
            holder.professorText.setVisibility(View.GONE);
        }

        return rowView;
    }

    private class CourseViewHolder {

        LinearLayout contentLayout;

        HttpImageView contentImage;
        View contentImageDim;
        TextView periodText;
        TextView titleText;
        TextView professorText;

    }

}
