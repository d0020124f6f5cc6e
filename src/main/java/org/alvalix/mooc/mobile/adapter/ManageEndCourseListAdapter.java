/*
 * Lists ended courses the user manages, one row per MyCourseInfo. Each row shows the course name,
 * either an always-open label or an "open ~ end" period, access and enrolled user counts, and a
 * learner label chosen by term type. The count comes straight from the list passed in, and a
 * holder in each row's tag avoids repeated view lookups.
 */
package org.alvalix.mooc.mobile.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

import org.alvalix.mooc.mobile.R;
import org.alvalix.mooc.mobile.data.mycourse.MyCourseInfo;
import org.alvalix.mooc.mobile.enums.TermType;

public class ManageEndCourseListAdapter extends BaseListAdapter<MyCourseInfo> implements View.OnClickListener {

    private List<MyCourseInfo> courses;
    private Context context;

    public ManageEndCourseListAdapter(Context context, int resId, List<MyCourseInfo> list) {
        super(context, resId, list);
        // Keeps the caller's list reference; getCount reads its size directly, so changes to that
        // list appear after notifyDataSetChanged.
        this.courses = list;
        this.context = context;
    }

    @Override
    public int getCount() {
        return courses.size();
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        MyCourseInfo item = getItem(position);

        ManageEndViewHolder holder = null;

        if (view == null) {
            view = LayoutInflater.from(getContext()).inflate(layoutResId, null);

            holder = new ManageEndViewHolder();

            holder.title = (TextView) view.findViewById(R.id.manage_end_course_title);
            holder.courseName = (TextView) view.findViewById(R.id.manage_end_course_name);

            holder.visitorCount = (TextView) view.findViewById(R.id.manage_end_visitor_count);

            holder.userLabel = (TextView) view.findViewById(R.id.manage_end_user);
            holder.userCount = (TextView) view.findViewById(R.id.manage_end_user_count);

            view.setTag(holder);
        } else {
            holder = (ManageEndViewHolder) view.getTag();
        }

        boolean isAlwaysOpen = item.getIsAlwaysOpen();

        holder.title.setText(item.getName());
        // An always-open course shows a fixed string instead of dates; otherwise open day "A" and
        // end day "B" give "A ~ B".
        if (isAlwaysOpen) {
            holder.courseName.setText(context.getResources().getString(R.string.main_my_managing_always_open));
        } else {
            String period = item.getOpenDay() + " ~ " + item.getEndDay();
            holder.courseName.setText(period);
        }

        // Counts are passed through String.valueOf so they are shown as text; an int passed to
        // setText would be read as a string resource id.
        holder.visitorCount.setText(String.valueOf(item.getAccessUserCnt()));
        holder.userCount.setText(String.valueOf(item.getUserCnt()));

        // A non-empty term type is looked up through TermType, and a school type gets the school
        // wording. Any other type, and an empty or null one, get the default learner label.
        if (item.getTermType() != null && item.getTermType().length() > 0) {
            if (TermType.Companion.get(item.getTermType().toString()).isSchools()) {
                holder.userLabel.setText(R.string.role_student_text_type_school);
            } else {
                holder.userLabel.setText(R.string.role_student_text);
            }
        } else {
            holder.userLabel.setText(R.string.role_student_text);
        }

        return view;
    }

    @Override
    public void onClick(View view) {

    }

    /**
     * Child views of one ended-course row, cached in the row's tag.
     */
    class ManageEndViewHolder {
        TextView title;
        TextView courseName;
        TextView visitorCount;
        TextView userLabel;
        TextView userCount;
    }
}
