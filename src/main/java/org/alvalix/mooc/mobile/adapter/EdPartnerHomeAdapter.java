/*
 * Binds a vertical list of courses. Each row shows an optional intro image, an open-to-end period,
 * the course name and a name line, and opens the course screen on tap. Rows flagged as the last
 * course get a larger bottom padding. appendCourses moves that flag when more courses are
 * inserted, and it modifies the caller's list in place. The caller therefore shares that list with
 * the adapter and has to notify the adapter after appending.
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
import org.alvalix.mooc.mobile.customview.HttpImageView;
import org.alvalix.mooc.mobile.data.main.SectionCourse;

public class EdPartnerHomeAdapter extends RecyclerView.Adapter<EdPartnerHomeAdapter.EdPartnerHomeViewHolder> {
    private final Context context;

    private List<SectionCourse> sections;

    /**
     * Pixel sizes read once; besides horizontal use, sideMargin, gapMargin and bottomMargin also
     * serve as vertical text margins in onBindViewHolder.
     */
    private int sideMargin;
    private int gapMargin;
    private int bottomMargin;

    public EdPartnerHomeAdapter(Context context, List<SectionCourse> list) {
        this.context = context;
        this.sections = list;

        sideMargin = this.context.getResources().getDimensionPixelOffset(R.dimen.m5px);
        gapMargin = this.context.getResources().getDimensionPixelOffset(R.dimen.m11px);
        bottomMargin = this.context.getResources().getDimensionPixelOffset(R.dimen.m12px);
        notifyDataSetChanged();
    }

    @Override
    public EdPartnerHomeViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View itemLayoutView = LayoutInflater.from(context).inflate(R.layout.ed_partner_home_content_list_item, viewGroup, false);
        return new EdPartnerHomeViewHolder(itemLayoutView);

    }

    @Override
    public void onBindViewHolder(EdPartnerHomeViewHolder viewHolder, final int position) {
        // Both branches set all four paddings, so a recycled row never keeps the other case's
        // bottom value: m18px after the last course, m6px for every other row.
        if (sections.get(position).getIsLastCourse()) {
            viewHolder.contentView.setPadding(this.context.getResources().getDimensionPixelSize(R.dimen.m18px), 0,
                    this.context.getResources().getDimensionPixelSize(R.dimen.m18px),
                    this.context.getResources().getDimensionPixelSize(R.dimen.m18px));
        }
        else {
            viewHolder.contentView.setPadding(this.context.getResources().getDimensionPixelSize(R.dimen.m18px), 0,
                    this.context.getResources().getDimensionPixelSize(R.dimen.m18px),
                    this.context.getResources().getDimensionPixelSize(R.dimen.m6px));
        }

        // Three cases: an image URL shows the image with its dim overlay, an empty-course row
        // hides both, and any other row without an image keeps only the dim view.
        if (sections.get(position).getIntroImageUrl() != null && sections.get(position).getIntroImageUrl().length() > 0) {
            viewHolder.contentImage.setVisibility(View.VISIBLE);

            // A fixed query string is appended to the URL as-is; with DiskCacheStrategy.ALL, Glide
            // keeps both the source and the transformed image on disk.
            Glide.with(context).load(sections.get(position).getIntroImageUrl() + "?type=ff336_189").centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL).into(viewHolder.contentImage);
            viewHolder.contentImageDim.setVisibility(View.VISIBLE);
        } else if (sections.get(position).getIsEmptyCourse()){
            viewHolder.contentImage.setVisibility(View.GONE);
            viewHolder.contentImageDim.setVisibility(View.GONE);
        }
        else{
            viewHolder.contentImage.setVisibility(View.GONE);
            viewHolder.contentImageDim.setVisibility(View.VISIBLE);
        }

        // The period is shown only when an end day exists. Each day keeps the text before its
        // first space, so "<day> <time>" becomes "<day>". Any exception while building the text,
        // such as a null open day, hides the period line.
        if (sections.get(position).getEndDay() != null && sections.get(position).getEndDay().length() > 0) {
            try {
                viewHolder.periodText.setVisibility(View.VISIBLE);
                String period = sections.get(position).getOpenDay().split(" ")[0] + " ~ " + sections.get(position).getEndDay().split(" ")[0];
                viewHolder.periodText.setText(period);

                ((ViewGroup.MarginLayoutParams)viewHolder.periodText.getLayoutParams()).setMargins(0, 0, 0, this.context.getResources().getDimensionPixelOffset(R.dimen.m7px));
                ((ViewGroup.MarginLayoutParams)viewHolder.titleText.getLayoutParams()).setMargins(0, sideMargin, 0, this.context.getResources().getDimensionPixelOffset(R.dimen.m1px));
                ((ViewGroup.MarginLayoutParams)viewHolder.professorNameText.getLayoutParams()).setMargins(0, 0, 0, sideMargin);
            } catch (Exception e) {
                viewHolder.periodText.setVisibility(View.GONE);
            }
        } else {
            viewHolder.periodText.setVisibility(View.GONE);
            ((ViewGroup.MarginLayoutParams)viewHolder.titleText.getLayoutParams()).setMargins(0, bottomMargin, 0, gapMargin);
            ((ViewGroup.MarginLayoutParams)viewHolder.professorNameText.getLayoutParams()).setMargins(0, 0, 0, bottomMargin);
        }

        viewHolder.titleText.setText(sections.get(position).getName());

        // Visibility of this line depends on the partner name, while the text shown comes from
        // getProfName.
        if (sections.get(position).getPartnerName() != null && sections.get(position).getPartnerName().length() > 0) {
            viewHolder.professorNameText.setVisibility(View.VISIBLE);
            viewHolder.professorNameText.setText(sections.get(position).getProfName());
        } else
            viewHolder.professorNameText.setVisibility(View.GONE);

        viewHolder.contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // String.valueOf turns a null URI path into the text "null" rather than throwing.
                String courseId = String.valueOf(sections.get(position).getId());
                String courseName = String.valueOf(sections.get(position).getUriPath());

                Intent intent = new Intent(context, NewCourseActivity.class);
                intent.putExtra("courseId", courseId);
                intent.putExtra("courseName", courseName);
                // NEW_TASK lets startActivity succeed from a context that is not an Activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);

                // Send a stats log event
                a_2.a().a("home", "course", "");
            }
        });
    }

    /**
     * Inserts courses at lastItemPosition and moves the last-course flag from the row before it to
     * the final new course. For 5 rows and lastItemPosition 5, row 4 loses the flag and the new
     * courses fill indices 5 onward. courses must be non-empty and lastItemPosition at least 1, or
     * get throws; no notify call happens here.
     */
    public void appendCourses(List<SectionCourse> courses, int lastItemPosition) {
        courses.get(courses.size() - 1).setIsLastCourse(true);
        sections.get(lastItemPosition - 1).setIsLastCourse(false);
        sections.addAll(lastItemPosition, courses);
    }

    @Override
    public int getItemCount() {
        return sections.size();
    }


    /**
     * Caches the row views once; contentView is the padded container that also receives the tap.
     */
    public static class EdPartnerHomeViewHolder extends RecyclerView.ViewHolder {
        public final HttpImageView contentImage;
        public final LinearLayout contentView;
        public final View contentImageDim;
        public final TextView professorNameText;
        public final TextView periodText;
        public final TextView titleText;

        public EdPartnerHomeViewHolder(View view) {
            super(view);

            contentView = (LinearLayout)view.findViewById(R.id.content_view);
            contentImage = (HttpImageView)view.findViewById(R.id.content_image);
            contentImageDim = view.findViewById(R.id.content_image_dim);
            periodText = (TextView)view.findViewById(R.id.period);
            titleText = (TextView)view.findViewById(R.id.title);
            professorNameText= (TextView)view.findViewById(R.id.professor_name);
        }
    }




}
