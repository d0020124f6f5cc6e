/*
 * Binds each course of a list to a row showing its name, professor, partner and either a pass or a
 * no-pass label. Rows are inflated once, with their views kept in a holder tagged on the view.
 * Every call then rebinds the texts and the label visibility from the item at that position.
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

/**
 * 완료된 나의 강좌 리스트 어댑터
 */

public class CompleteCourseListAdapter extends BaseListAdapter<MyCourseInfo> {
	private List<MyCourseInfo> courses;

	public CompleteCourseListAdapter(Context context, int layoutId, List<MyCourseInfo> courses) {
		super(context, layoutId, courses);
		this.courses = courses;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CompleteCourseViewHolder holder = null;
		// Read through the superclass list, which is the same reference getCount measures.
		MyCourseInfo myCourseInfo = getItem(position);

		if (convertView == null) {
			convertView = LayoutInflater.from(getContext()).inflate(layoutResId, null);
			holder = new CompleteCourseViewHolder();
			holder.titleText = (TextView) convertView.findViewById(R.id.complete_my_course_title);
			holder.profNameText = (TextView) convertView.findViewById(R.id.complete_my_course_prof_name);
			holder.partnerNameText = (TextView) convertView.findViewById(R.id.complete_my_course_partner_name);
			holder.passLabel = (TextView) convertView.findViewById(R.id.my_course_complete_pass);
			holder.noPassLabel = (TextView) convertView.findViewById(R.id.my_course_no_pass);
			convertView.setTag(holder);
		} else {
			holder = (CompleteCourseViewHolder) convertView.getTag();
		}

		String joinCourseStatus = myCourseInfo.getJoinCourseStatus();

		holder.titleText.setText(myCourseInfo.getName());
		holder.profNameText.setText(myCourseInfo.getProfName());
		holder.partnerNameText.setText(myCourseInfo.getPartnerName());

		// Only the exact string "pass" shows the pass label; null, any other value or a different
		// case shows the no-pass label. Both visibilities are set on each call because a recycled
		// row may still hold the other state.
		if ("pass".equals(joinCourseStatus)) {
			holder.passLabel.setVisibility(View.VISIBLE);
			holder.noPassLabel.setVisibility(View.GONE);
		} else {
			holder.passLabel.setVisibility(View.GONE);
			holder.noPassLabel.setVisibility(View.VISIBLE);
		}

		return convertView;
	}

	@Override
	public int getCount() {
		return courses.size();
	}

	class CompleteCourseViewHolder {
		TextView titleText;
		TextView profNameText;
		TextView partnerNameText;
		TextView passLabel;
		TextView noPassLabel;
	}
}
