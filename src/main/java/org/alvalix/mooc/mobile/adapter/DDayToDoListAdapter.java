/*
 * Lists to-do schedule items as rows. Each row shows either a D-day count or a start–end period,
 * plus a detail text, a course name and an optional badge. A calendar icon opens the system
 * calendar's insert screen, prefilled with the item's times and title. Each row's views are cached
 * in a holder tag, and the icon carries its row position as its own tag so the click can find the
 * item.
 */
package org.alvalix.mooc.mobile.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.provider.CalendarContract;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.alvalix.mooc.mobile.R;
import org.alvalix.mooc.mobile.data.mypage.DDayToDo;

/**
 * 디-데이 해야할 일 리스트 어댑터
 */

public class DDayToDoListAdapter extends BaseListAdapter<DDayToDo> {
	private Context context;
	private List<DDayToDo> items;

	public DDayToDoListAdapter(Context context, int layoutId, List<DDayToDo> items) {
		super(context, layoutId, items);
		this.items = items;
		this.context = context;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		DDayToDoViewHolder holder = null;

		if (convertView == null) {
			convertView = LayoutInflater.from(getContext()).inflate(layoutResId, null);
			holder = new DDayToDoViewHolder();
			holder.dDayText = (TextView) convertView.findViewById(R.id.d_day_text);
			holder.periodText = (TextView) convertView.findViewById(R.id.d_day_period_text);
			holder.detailText = (TextView) convertView.findViewById(R.id.d_day_to_do_detail_text);
			holder.courseNameText = (TextView) convertView.findViewById(R.id.course_name_text);
			holder.badgeLayout = (LinearLayout) convertView.findViewById(R.id.badge_layout);
			holder.badgeText = (TextView) convertView.findViewById(R.id.badge_text);
			holder.calendarImage = (ImageView) convertView.findViewById(R.id.calendar_image);
			holder.leftLayout = (LinearLayout) convertView.findViewById(R.id.left_layout);

			convertView.setTag(holder);
		} else {
			holder = (DDayToDoViewHolder) convertView.getTag();
		}

		// An empty badge text hides the whole badge layout; otherwise only the text is set.
		if (items.get(position).getBadgeText().isEmpty())
		{
			holder.badgeLayout.setVisibility(View.GONE);
		} else {
			holder.badgeText.setText(items.get(position).getBadgeText());
		}

		String dDay = items.get(position).getDDay();
		Resources res = context.getResources();
		// A D-day of "0" passes "Day" into the format instead of the count; any other value, such
		// as "3", is inserted as it is.
		String dDayText = String.format(res.getString(R.string.d_day_format), dDay.equalsIgnoreCase("0") ? "Day" : dDay);

		// Items past the half-day mark show the D-day text, and the others show the raw start and
		// end strings joined by " ~ ". Both visibilities are set so that a reused row shows only
		// one of them.
		if (items.get(position).getIsPassedHalfDay())
		{
			holder.dDayText.setVisibility(View.VISIBLE);
			holder.periodText.setVisibility(View.GONE);
			holder.dDayText.setText(dDayText);
		} else {
			holder.dDayText.setVisibility(View.GONE);
			holder.periodText.setVisibility(View.VISIBLE);
			String period = items.get(position).getStartYmdt() + " ~ " + items.get(position).getEndYmdt();
			holder.periodText.setText(period);
		}

		holder.detailText.setText(items.get(position).getScheduleText());
		holder.courseNameText.setText(items.get(position).getCourseName());
		// The position is stored on the icon because the listener reads the item from this tag at
		// click time. The tag is rewritten whenever the row is bound to another position.
		holder.calendarImage.setTag(position);
		holder.calendarImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				int pos = (Integer) view.getTag();

				DDayToDo ddtd = items.get(pos);

				Date startDate = null;
				Date endDate = null;
				long startDateLong = 0;
				long endDateLong = 0;
				// Both strings must match this pattern: a date, a space, then a 24-hour time with
				// seconds. If parsing fails, the exception is only printed, and any time not yet
				// parsed stays 0, the epoch, which is passed to the calendar as it is.
				SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				try {
					startDate = format.parse(ddtd.getStartYmdt());
					startDateLong = startDate.getTime();
					endDate = format.parse(ddtd.getEndYmdt());
					endDateLong =  endDate.getTime();
				} catch (ParseException e) {
					e.printStackTrace();
				}

				// ACTION_INSERT on the Events content URI asks a calendar app to open its
				// new-event screen. Begin and end are given in epoch milliseconds, and the title
				// is the course name in angle brackets followed by the schedule name.
				Intent intent = new Intent(Intent.ACTION_INSERT)
						.setData(CalendarContract.Events.CONTENT_URI)
						.putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, startDateLong)
						.putExtra(CalendarContract.EXTRA_EVENT_END_TIME, endDateLong)
						.putExtra(CalendarContract.Events.TITLE, "<" + ddtd.getCourseName() + "> " + ddtd.getScheduleName());
				context.startActivity(intent);
			}
		});
		return convertView;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	class DDayToDoViewHolder {
		TextView dDayText;
		TextView periodText;
		TextView detailText;
		TextView courseNameText;
		TextView badgeText;
		LinearLayout badgeLayout;
		LinearLayout leftLayout;
		ImageView calendarImage;
	}
}
