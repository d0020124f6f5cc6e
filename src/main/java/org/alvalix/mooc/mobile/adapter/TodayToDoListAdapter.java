/*
 * Shows each TodayToDo as a list row with its schedule text, course name and an optional badge.
 * Inflated rows are reused through a RowHolder kept in the view's tag. Both the row count and the
 * data read in getView come from the list given to the constructor.
 */
package org.alvalix.mooc.mobile.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import org.alvalix.mooc.mobile.R;
import org.alvalix.mooc.mobile.data.mypage.TodayToDo;

public class TodayToDoListAdapter extends BaseListAdapter<TodayToDo> {
    /**
     * Holds the list passed to the constructor; getCount and getView index into it directly.
     */
    private List<TodayToDo> items;

    public TodayToDoListAdapter(Context context, int layoutId, List<TodayToDo> objects) {
        super(context, layoutId, objects);
        this.items = objects;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {

        RowHolder holder;

        // A new row is inflated once and its four views are looked up and cached in a RowHolder
        // tag, so a recycled row skips findViewById and reads the tag back.
        if (view == null) {
            view = LayoutInflater.from(getContext()).inflate(layoutResId, null);

            holder = new RowHolder();
            holder.detailText = (TextView) view.findViewById(R.id.today_to_do_detail_text);
            holder.courseNameText = (TextView) view.findViewById(R.id.course_name_text);
            holder.badgeLayout = (LinearLayout) view.findViewById(R.id.badge_layout);
            holder.badgeText = (TextView) view.findViewById(R.id.badge_text);

            view.setTag(holder);
        } else {
            holder = (RowHolder) view.getTag();
        }

        final String courseName = items.get(position).getCourseName();

        // An empty badge string hides the whole badge layout, and any other string shows it. Both
        // branches set the visibility because a recycled row may still carry the state of the row
        // it showed before.
        if (items.get(position).getBadgeText().isEmpty()) {
            holder.badgeLayout.setVisibility(View.GONE);
        } else {
            holder.badgeLayout.setVisibility(View.VISIBLE);
            holder.badgeText.setText(items.get(position).getBadgeText());
        }

        holder.detailText.setText(items.get(position).getScheduleText());
        holder.courseNameText.setText(courseName);

        return view;
    }

    @Override
    public int getCount() {
        return this.items.size();
    }

    class RowHolder {
        TextView detailText, courseNameText;
        LinearLayout badgeLayout;
        TextView badgeText;
    }
}
