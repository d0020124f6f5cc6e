/*
 * Lists courses the user is managing, with the same title, period, count and learner-label parts
 * as the ended-course list plus an approval area. A course that needs approval shows a wait label,
 * an underlined pending-request count and an arrow. Tapping that area sends the course to the
 * supplied Handler as a message with what 0 and remembers the row position. updateRequestUserCount
 * later writes a new count into the remembered course and redraws the list, so it is meant to
 * follow a tap.
 */
package org.alvalix.mooc.mobile.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import org.alvalix.mooc.mobile.R;
import org.alvalix.mooc.mobile.data.mycourse.MyCourseInfo;
import org.alvalix.mooc.mobile.enums.TermType;

public class ManagingCourseListAdapter extends BaseListAdapter<MyCourseInfo> implements View.OnClickListener {

    /**
     * -1 means no tapped row is waiting for an updated count; a tap sets it and a successful
     * update clears it.
     */
    private int pendingPosition = -1;

    private List<MyCourseInfo> courses;
    private Context context;
    private Handler handler;

    public ManagingCourseListAdapter(Context context, int resId, List<MyCourseInfo> list, Handler handler) {
        super(context, resId, list);
        this.courses = list;
        this.context = context;
        this.handler = handler;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {

        // Final so the click listener created below can capture the course.
        final MyCourseInfo item = getItem(position);

        ManagingViewHolder holder = null;

        if (view == null) {
            view = LayoutInflater.from(getContext()).inflate(layoutResId, null);

            holder = new ManagingViewHolder();

            holder.title = (TextView) view.findViewById(R.id.managing_course_title);
            holder.courseName = (TextView) view.findViewById(R.id.managing_course_name);

            holder.visitorCount = (TextView) view.findViewById(R.id.managing_visitor_count);

            holder.userLabel = (TextView) view.findViewById(R.id.managing_user);
            holder.userCount = (TextView) view.findViewById(R.id.managing_user_count);

            holder.approvalCount = (TextView) view.findViewById(R.id.managing_approval_count);
            holder.approvalWaitLabel = (TextView) view.findViewById(R.id.managing_approval_wait);
            holder.approvalWaitLayout = (LinearLayout) view.findViewById(R.id.approval_wait_lay);
            holder.approvalArrow = (ImageView) view.findViewById(R.id.managing_approval_arr);
            holder.approvalMoveLayout = (LinearLayout) view.findViewById(R.id.managing_approval_move_lay);

            view.setTag(holder);
        } else {
            // Recycled rows reuse the holder, so every bind below must set each view's state for
            // this row.
            holder = (ManagingViewHolder) view.getTag();
        }

        boolean isAlwaysOpen = item.getIsAlwaysOpen();

        holder.title.setText(item.getName());
        if (isAlwaysOpen) {
            holder.courseName.setText(context.getResources().getString(R.string.main_my_managing_always_open));
        } else {
            String period = item.getOpenDay() + " ~ " + item.getEndDay();
            holder.courseName.setText(period);
        }

        holder.visitorCount.setText(String.valueOf(item.getAccessUserCnt()));
        holder.userCount.setText(String.valueOf(item.getUserCnt()));

        if (item.getTermType() != null && item.getTermType().length() > 0) {
            if (TermType.Companion.get(item.getTermType().toString()).isSchools()) {
                holder.userLabel.setText(R.string.role_student_text_type_school);
            } else {
                holder.userLabel.setText(R.string.role_student_text);
            }
        } else {
            holder.userLabel.setText(R.string.role_student_text);
        }

        // Courses needing approval show the pending-request area; the other branch hides it and
        // shows the auto-approval wording.
        if (item.getApproval()) {
            final int approvalWaitCount = item.getRequestUserCnt();

            holder.approvalWaitLabel.setText(context.getResources().getString(R.string.main_my_managing_wait_approval));
            // The colour is set in both branches so a recycled row does not keep the other state's
            // colour.
            holder.approvalWaitLabel.setTextColor(Color.parseColor("#666666"));
            holder.approvalWaitLayout.setVisibility(View.VISIBLE);
            holder.approvalCount.setText(String.valueOf(approvalWaitCount));
            // OR-ing the flag adds underline while keeping the existing paint flags; repeating it
            // on a recycled row leaves it unchanged.
            holder.approvalCount.setPaintFlags(holder.approvalCount.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
            holder.approvalArrow.setVisibility(View.VISIBLE);

            // A new listener on each bind replaces the previous one, so a tap on a recycled row
            // reports this row's course and position.
            holder.approvalMoveLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The message carries what 0 and the tapped MyCourseInfo as its obj for the
                    // handler to read.
                    Message msg = handler.obtainMessage(0, item);
                    handler.sendMessage(msg);
                    // Remembers which course updateRequestUserCount should change once the
                    // handler's work is done.
                    pendingPosition = position;
                }
            });


        } else {
            holder.approvalWaitLabel.setText(context.getResources().getString(R.string.main_my_managing_auto_approval));
            holder.approvalWaitLabel.setTextColor(Color.parseColor("#CCCCCC"));
            // Hiding the layout removes the wait area from rows that approve automatically.
            holder.approvalWaitLayout.setVisibility(View.GONE);
        }

        return view;
    }

    @Override
    public int getCount() {
        return courses.size();
    }

    @Override
    public void onClick(View view) {
    }

    /**
     * Acts only when isUpdate is true and a tap was recorded. After a tap on row 2, a call with
     * (true, 3) sets that course's request count to 3, redraws and resets the position to -1. A
     * call with false leaves the position set, so a later true call still applies to the same row.
     */
    public void updateRequestUserCount(boolean isUpdate, int requestUserCount) {
        if (isUpdate && pendingPosition != -1) {
            courses.get(pendingPosition).setRequestUserCnt(requestUserCount);
            notifyDataSetChanged();
            pendingPosition = -1;
        }
    }

    /**
     * Child views of one managing-course row, including the approval area, cached in the row's
     * tag.
     */
    class ManagingViewHolder {
        TextView title;
        TextView courseName;
        TextView visitorCount;
        TextView userLabel;
        TextView userCount;
        TextView approvalCount;
        TextView approvalWaitLabel;
        LinearLayout approvalWaitLayout;
        ImageView approvalArrow;
        LinearLayout approvalMoveLayout;
    }
}
