/*
 * Binds the courses of one Section as a vertical list of cards, using the same row layout as the
 * partner home list. Each card shows an optional intro image with a dim overlay, an open-to-end
 * period, the course name parsed as HTML and the partner name, and opens the course screen on tap.
 * Spacing depends on position: the first card gets an outer top margin and top padding, and the
 * last card gets an outer bottom margin and full bottom padding. The section's course list is read
 * on every call, so the item count and the rows follow its current contents.
 */
package org.alvalix.mooc.mobile.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.nhncorp.nstatlog.ace.a_2;

import org.alvalix.mooc.mobile.R;
import org.alvalix.mooc.mobile.activity.course.NewCourseActivity;
import org.alvalix.mooc.mobile.customview.HttpImageView;
import org.alvalix.mooc.mobile.data.main.Section;
import org.alvalix.mooc.mobile.data.main.SectionCourse;

public class FragmentMainMenuCategoryDetailAdapter extends RecyclerView.Adapter<FragmentMainMenuCategoryDetailAdapter.FragmentMainMenuCategoryDetailViewHolder> {
    private final Context context;
    private Section section;


    // Margin collection
    private int smallMargin;
    /**
     * Pixel sizes resolved once from dimension resources; onBindViewHolder combines them into
     * outer margins, inner padding and text margins.
     */
    private int bottomMargin;
    private int midMargin;
    private int lowerMargin;
    private int topMargin;
    private int sidePadding;


    public FragmentMainMenuCategoryDetailAdapter(Context context, Section section) {
        this.context = context;
        this.section = section;

        smallMargin = this.context.getResources().getDimensionPixelOffset(R.dimen.m5px);
        bottomMargin = this.context.getResources().getDimensionPixelOffset(R.dimen.m6px);
        midMargin = this.context.getResources().getDimensionPixelOffset(R.dimen.m10px);
        lowerMargin = this.context.getResources().getDimensionPixelOffset(R.dimen.m11px);
        topMargin = this.context.getResources().getDimensionPixelOffset(R.dimen.m12px);
        sidePadding = this.context.getResources().getDimensionPixelOffset(R.dimen.m18px);
    }

    @Override
    public FragmentMainMenuCategoryDetailViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View itemLayoutView = LayoutInflater.from(context).inflate(R.layout.ed_partner_home_content_list_item, viewGroup, false);
        return new FragmentMainMenuCategoryDetailViewHolder(itemLayoutView);
    }

    @Override
    public void onBindViewHolder(FragmentMainMenuCategoryDetailViewHolder viewHolder, final int position) {
        // The cast needs contentView's parent to be the RecyclerView, so content_view has to be
        // the root of the inflated row.
        RecyclerView.LayoutParams rl = (RecyclerView.LayoutParams) viewHolder.contentView.getLayoutParams();
        
        // First card: outer top margin and sidePadding inside at the top. Last card: outer bottom
        // margin and sidePadding at the bottom. All others: no margin and bottomMargin as bottom
        // padding. A section with one course takes only the first branch.
        if (position == 0) {
            rl.setMargins(0, topMargin, 0, 0);
            viewHolder.contentView.setPadding(sidePadding, sidePadding, sidePadding, bottomMargin);
        } else if (position == section.getCourses().size() - 1) {
            rl.setMargins(0, 0, 0, topMargin);
            viewHolder.contentView.setPadding(sidePadding, 0, sidePadding, sidePadding);
        }
        else {
            rl.setMargins(0, 0, 0, 0);
            viewHolder.contentView.setPadding(sidePadding, 0, sidePadding, bottomMargin);
        }

        // Same three image cases as the partner home list: a URL shows the image and dim, an empty
        // course hides both, and otherwise only the dim view stays.
        if (section.getCourses().get(position).getIntroImageUrl() != null && section.getCourses().get(position).getIntroImageUrl().length() > 0) {
            viewHolder.contentImage.setVisibility(View.VISIBLE);

            Glide.with(context).load(section.getCourses().get(position).getIntroImageUrl() + "?type=ff336_189").centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL).into(viewHolder.contentImage);
            viewHolder.contentImageDim.setVisibility(View.VISIBLE);
        } else if (section.getCourses().get(position).getIsEmptyCourse()){
            viewHolder.contentImage.setVisibility(View.GONE);
            viewHolder.contentImageDim.setVisibility(View.GONE);
        }
        else{
            viewHolder.contentImage.setVisibility(View.GONE);
            viewHolder.contentImageDim.setVisibility(View.VISIBLE);
        }


        // Only a non-empty end day turns the period on, and each day is cut at its first space.
        // Any exception while building the text hides the period line.
        if (section.getCourses().get(position).getEndDay() != null && section.getCourses().get(position).getEndDay().length() > 0) {
            try {
                viewHolder.periodText.setVisibility(View.VISIBLE);
                String period = section.getCourses().get(position).getOpenDay().split(" ")[0] + " ~ " + section.getCourses().get(position).getEndDay().split(" ")[0];
                viewHolder.periodText.setText(period);

                ((ViewGroup.MarginLayoutParams)viewHolder.periodText.getLayoutParams()).setMargins(0, 0, 0, smallMargin);
                ((ViewGroup.MarginLayoutParams)viewHolder.titleText.getLayoutParams()).setMargins(0, smallMargin, 0, 0);
                ((ViewGroup.MarginLayoutParams)viewHolder.professorNameText.getLayoutParams()).setMargins(0, 0, 0, smallMargin);
            } catch (Exception e) {
                viewHolder.periodText.setVisibility(View.GONE);
            }
        } else {
            viewHolder.periodText.setVisibility(View.GONE);

            ((ViewGroup.MarginLayoutParams)viewHolder.titleText.getLayoutParams()).setMargins(0, midMargin, 0, lowerMargin);
            ((ViewGroup.MarginLayoutParams)viewHolder.professorNameText.getLayoutParams()).setMargins(0, 0, 0, midMargin);
        }

        // The name is parsed as HTML, so tags and entities in it are rendered instead of shown
        // literally.
        viewHolder.titleText.setText(Html.fromHtml(section.getCourses().get(position).getName()));

        // Here the professor-name view shows the partner name, and it is hidden when that name is
        // null or empty.
        if (section.getCourses().get(position).getPartnerName() != null && section.getCourses().get(position).getPartnerName().length() > 0) {
            viewHolder.professorNameText.setVisibility(View.VISIBLE);
            viewHolder.professorNameText.setText(section.getCourses().get(position).getPartnerName());
        } else
            viewHolder.professorNameText.setVisibility(View.GONE);

        viewHolder.contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The id and URI path go to the course screen as strings under courseId and
                // courseName; NEW_TASK allows launching from a non-Activity context.
                String courseId = String.valueOf(section.getCourses().get(position).getId());
                String courseName = String.valueOf(section.getCourses().get(position).getUriPath());

                Intent intent = new Intent(context, NewCourseActivity.class);
                intent.putExtra("courseId", courseId);
                intent.putExtra("courseName", courseName);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);

                // Send a stats log event
                a_2.a().a("home", "course", "");
            }
        });
    }

    @Override
    public int getItemCount() {
        // Reflects the course list at call time, so changes to that list only show up after a
        // notify call.
        return section.getCourses().size();
    }

    /**
     * Same view set as the partner home holder, looked up by the same ids in the shared row
     * layout.
     */
    public static class FragmentMainMenuCategoryDetailViewHolder extends RecyclerView.ViewHolder {
        public final HttpImageView contentImage;
        public final LinearLayout contentView;
        public final View contentImageDim;
        public final TextView professorNameText;
        public final TextView periodText;
        public final TextView titleText;

        public FragmentMainMenuCategoryDetailViewHolder(View view) {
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
