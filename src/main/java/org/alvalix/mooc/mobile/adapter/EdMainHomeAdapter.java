/*
 * Binds curation entries to RecyclerView cards showing an image, period, title and partner name.
 * Tapping a card that has a course opens a course or lecture screen. Sizes are read from dimension
 * resources once in the constructor: the paddings and margins, plus an image height derived from
 * half the screen width. Each bind sets every visibility, listener, margin and padding in both
 * branches, because holders are reused across positions.
 */
package org.alvalix.mooc.mobile.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.nhncorp.nstatlog.ace.a_2;

import java.util.List;

import org.alvalix.mooc.mobile.R;
import org.alvalix.mooc.mobile.activity.course.NewCourseActivity;
import org.alvalix.mooc.mobile.activity.lecture.LectureActivity;
import org.alvalix.mooc.mobile.customview.HttpImageView;
import org.alvalix.mooc.mobile.data.main.MainManualCurationContent;
import org.alvalix.mooc.mobile.enums.MainContentType;
import org.alvalix.mooc.mobile.extension.StringKtKt;

public class EdMainHomeAdapter extends RecyclerView.Adapter<EdMainHomeAdapter.EdMainHomeViewHolder> {
	private List<MainManualCurationContent> items;
	private final Context context;

	/**
	 * Pixel offsets resolved from dimension resources in the constructor and reused on every bind.
	 */
	private int paddingLarge;
	private int paddingSmall;
	private int marginSmall;
	private int marginLarge;
	private int imageHeight;

	public EdMainHomeAdapter(Context context, List<MainManualCurationContent> items) {
		this.context = context;
		this.items = items;
		// Data 설정이후, 리스트 그리기 전에 Offset 설정
		this.paddingLarge = context.getResources().getDimensionPixelOffset(R.dimen.m18px);
		this.paddingSmall = context.getResources().getDimensionPixelOffset(R.dimen.m6px);

		this.marginLarge = context.getResources().getDimensionPixelOffset(R.dimen.m24px);
		this.marginSmall = context.getResources().getDimensionPixelOffset(R.dimen.m11px);

		// Half the screen width minus the two side paddings, with the height at a 2.52
		// width-to-height ratio. For example, 1080px wide with paddings of 54 and 18 gives a width
		// of 540 - 72 = 468 and a height of 185.
		int width = context.getResources().getDisplayMetrics().widthPixels / 2 - (paddingLarge + paddingSmall);
		this.imageHeight = (int) (width / 2.52);
		notifyDataSetChanged();
	}

	@Override
	public EdMainHomeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// Inflated against the parent but not attached, so the RecyclerView adds it and its layout
		// params come from the parent.
		View view = LayoutInflater.from(context).inflate(R.layout.ed_main_content_list_item, parent, false);

		return new EdMainHomeViewHolder(view);
	}

	@Override
	public void onBindViewHolder(final EdMainHomeViewHolder holder, final int position) {
		boolean hasCourse = !items.get(position).getIsEmptyCourse();
		if (hasCourse) {
			holder.courseInfoLayout.setVisibility(View.VISIBLE);
			// The listener reads the item at click time through the position captured at bind.
			holder.contentView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					MainManualCurationContent item = items.get(position);
					String courseId = String.valueOf(item.getCourseId());
					String url = String.valueOf(item.getLinkUrl());

					// The item's type is mapped to a MainContentType; only COURSE and LECTURE act,
					// so a tap on any other type does nothing.
					switch (MainContentType.Companion.get(item.getType())) {
						case COURSE: {
							Intent intent = new Intent(context, NewCourseActivity.class);
							intent.putExtra("courseId", courseId);
							intent.putExtra("courseName", url);
							// Needed because context may not be an Activity, and starting an
							// activity from a non-Activity context requires a new task.
							intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							context.startActivity(intent);
							a_2.a().a("home", "course", "");
							break;
						}
						case LECTURE: {
							// The link URL is split on slashes and needs more than three pieces.
							// For example, "/x/y/z" splits into "", "x", "y", "z", passing "x" and
							// "y" to the lecture intent; shorter URLs do nothing.
							String[] segments = url.split("/");
							if(segments.length > 3) {
								String thirdSegment = segments[1];
								String fourthSegment = segments[2];
								String bbsId = String.valueOf(item.getCourseInfo().getBbsId());
								Intent lectureIntent = LectureActivity.newBoardLectureIntent(context, courseId, thirdSegment, item.getCourseInfo().getTitle(), true, String.valueOf(item.getLectureId()), fourthSegment, bbsId);
								context.startActivity(lectureIntent);
							}
						}
					}
				}
			});
		} else {
			holder.courseInfoLayout.setVisibility(View.GONE);
			// Cleared so a reused holder that earlier showed a course does not keep its tap
			// action.
			holder.contentView.setOnClickListener(null);
		}

		// A fixed height from the constructor keeps every card's image and its dim overlay the
		// same size, whatever the image.
		holder.contentImage.getLayoutParams().height = imageHeight;
		holder.contentImageDim.getLayoutParams().height = imageHeight;

		if (items.get(position).getImageUrl() != null && items.get(position).getImageUrl().length() > 0) {
			holder.contentImage.setVisibility(View.VISIBLE);
			// A size query suffix is appended to the image URL, and Glide caches both the original
			// and the transformed image on disk.
			Glide.with(context).load(items.get(position).getImageUrl()+"?type=ff543_216")
					.centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL).into(holder.contentImage);
			holder.contentImageDim.setVisibility(View.VISIBLE);
		} else {
			// Without an image, an empty course hides the dim as well, while a real course keeps
			// the dim visible.
			if (items.get(position).getIsEmptyCourse()) {
				holder.contentImage.setVisibility(View.GONE);
				holder.contentImageDim.setVisibility(View.GONE);
			} else {
				holder.contentImage.setVisibility(View.GONE);
				holder.contentImageDim.setVisibility(View.VISIBLE);
			}
		}

		// Only the part before the first space of each date is kept, so open "d1 09:00" and end
		// "d2 18:00" give "d1 ~ d2". Any exception, such as a null open date, hides the period.
		// The partner text gets a small bottom margin when a period shows and a large one when
		// there is no end date.
		if (items.get(position).getEndDay() != null && items.get(position).getEndDay().length() > 0) {
			try {
				holder.periodText.setVisibility(View.VISIBLE);
				String periodDate = items.get(position).getOpenDay().split(" ")[0]
						+ " ~ " + items.get(position).getEndDay().split(" ")[0];
				holder.periodText.setText(periodDate);

				ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) holder.professorPartnerText.getLayoutParams();
				layoutParams.setMargins(0, 0, 0, marginSmall);
			} catch (Exception e) {
				holder.periodText.setVisibility(View.GONE);
			}
		} else {
			holder.periodText.setVisibility(View.GONE);

			ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) holder.professorPartnerText.getLayoutParams();
			layoutParams.setMargins(0, 0, 0, marginLarge);
		}
		// The empty filler course has no title (its course info is hidden above).
		holder.titleText.setText(items.get(position).getTitle() == null ? "" : StringKtKt.fromHtml(items.get(position).getTitle()));

		if (items.get(position).getPartnerName() != null && items.get(position).getPartnerName().length() > 0) {
			holder.professorPartnerText.setVisibility(View.VISIBLE);
			holder.professorPartnerText.setText(items.get(position).getPartnerName());
		} else {
			holder.professorPartnerText.setVisibility(View.GONE);
		}

		// Even positions get the large padding on the left and odd ones on the right, so
		// neighbouring cards mirror each other; position 2 gets a large left padding and position
		// 3 a large right one.
		if (position % 2 == 0) {
			holder.contentView.setPadding(paddingLarge, 0, paddingSmall, 0);
		} else {
			holder.contentView.setPadding(paddingSmall, 0, paddingLarge, 0);
		}
	}

	@Override
	public int getItemCount() {
		return items.size();
	}

	/**
	 * Looks up the card's views once when the holder is created, so binding only sets values.
	 */
	public static class EdMainHomeViewHolder extends RecyclerView.ViewHolder {
		public final LinearLayout contentView;
		public final HttpImageView contentImage;
		public final View contentImageDim;
		public final LinearLayout courseInfoLayout;
		public final TextView periodText;
		public final TextView titleText;
		public final TextView professorPartnerText;

		public EdMainHomeViewHolder(View view) {
			super(view);
			contentView = (LinearLayout) view.findViewById(R.id.content_view);
			contentImage = (HttpImageView) view.findViewById(R.id.content_image);
			contentImageDim = view.findViewById(R.id.content_image_dim);
			courseInfoLayout = (LinearLayout) view.findViewById(R.id.course_info_layout);
			periodText = (TextView) view.findViewById(R.id.period);
			titleText = (TextView) view.findViewById(R.id.title);
			professorPartnerText = (TextView) view.findViewById(R.id.professor_partner);
		}
	}
}
