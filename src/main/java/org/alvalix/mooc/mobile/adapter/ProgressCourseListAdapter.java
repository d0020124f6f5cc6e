/*
 * Binds each MyCourseInfo to a row showing its name, professor and partner name, and picks the
 * progress display from the join status string. Row child views are cached in a view holder kept
 * as the view's tag.
 */
package org.alvalix.mooc.mobile.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.List;

import org.alvalix.mooc.mobile.R;
import org.alvalix.mooc.mobile.data.mycourse.MyCourseInfo;

/**
 * My Course 수강 진행률 목록 어댑터입니다.
 */
public class ProgressCourseListAdapter extends BaseListAdapter<MyCourseInfo> {

    private final int statusUpcomingRes = R.string.status_upcoming;
    private final int statusWaitRes = R.string.status_wait;

    /**
     * The list given to the constructor, whose size getCount reports.
     */
    private List<MyCourseInfo> courses;

    class ProgressViewHolder {
        TextView titleView;
        TextView professorView;
        TextView courseNameView;
        TextView percentView;
        ProgressBar progressBar;
    }

    public ProgressCourseListAdapter(Context context, int resource, List<MyCourseInfo> objects) {
        super(context, resource, objects);
        courses = objects;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final MyCourseInfo course = getItem(position);

        ProgressViewHolder holder;
        if (convertView == null) {

            convertView = LayoutInflater.from(getContext()).inflate(this.layoutResId, null);

            holder = new ProgressViewHolder();

            holder.titleView = (TextView) convertView.findViewById(R.id.progress_course_title);
            holder.professorView = (TextView) convertView.findViewById(R.id.progress_course_professor);
            holder.courseNameView = (TextView) convertView.findViewById(R.id.progress_course_name);
            holder.percentView = (TextView) convertView.findViewById(R.id.progress_percentage);
            holder.progressBar = (ProgressBar) convertView.findViewById(R.id.course_progress_bar);

            convertView.setTag(holder);
        } else {
            holder = (ProgressViewHolder) convertView.getTag();
        }

        String status = course.getJoinCourseStatus();
        holder.titleView.setText(course.getName());
        holder.professorView.setText(course.getProfName());
        holder.courseNameView.setText(course.getPartnerName());

        // Only "open" courses show a percentage and a bar; "upcoming" and "wait" show a status
        // string and hide the bar.
        if ("open".equals(status)) {
            double percent = course.getCourseProgress();
            // The text keeps the double, e.g. 42.5 shows as "42.5%", while the bar gets the value
            // cut to an int, 42.
            holder.percentView.setText(String.valueOf(percent) + "%");
            // 수강 진행률 프로그레스바 progress width percent
            holder.progressBar.setProgress((int) percent);
            // Made visible again because a reused row may have hidden the bar for an "upcoming" or
            // "wait" course.
            holder.progressBar.setVisibility(View.VISIBLE);
        } else if ("upcoming".equals(status)) {
            holder.percentView.setText(R.string.status_upcoming);
            holder.progressBar.setVisibility(View.GONE);
        } else if ("wait".equals(status)) {
            holder.percentView.setText(R.string.status_wait);
            holder.progressBar.setVisibility(View.GONE);
        }

        return convertView;
    }

    @Override
    public int getCount() {
        return courses.size();
    }
}
