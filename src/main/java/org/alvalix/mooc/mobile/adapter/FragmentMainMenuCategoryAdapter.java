/*
 * Lists category sections, one row each with its title and total course count. A vertical margin
 * goes above the first row and below the last. Tapping a row passes its position to the owning
 * category fragment through slideTo, and that position equals the section's index in the list.
 */
package org.alvalix.mooc.mobile.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.List;

import org.alvalix.mooc.mobile.R;
import org.alvalix.mooc.mobile.data.main.Section;
import org.alvalix.mooc.mobile.fragment.FragmentMainMenuCategory;

public class FragmentMainMenuCategoryAdapter extends RecyclerView.Adapter<FragmentMainMenuCategoryAdapter.FragmentMainMenuCategoryViewHolder> {
    private final Context context;
    private List<Section> sections;
    /**
     * Receives row taps for the adapter's whole lifetime.
     */
    private FragmentMainMenuCategory categoryFragment;

    private int verticalMargin;

    public FragmentMainMenuCategoryAdapter(Context context, FragmentMainMenuCategory fragment, List<Section> list) {
        this.context = context;
        this.sections = list;
        this.categoryFragment = fragment;

        // Read once in pixels and used as the top margin of the first row and the bottom margin of
        // the last.
        this.verticalMargin = this.context.getResources().getDimensionPixelOffset(R.dimen.m12px);
    }


    @Override
    public FragmentMainMenuCategoryViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        FragmentMainMenuCategoryViewHolder viewHolder;

        View itemLayoutView = LayoutInflater.from(context).inflate(R.layout.fragment_main_menu_category_list_item, viewGroup, false);
        viewHolder = new FragmentMainMenuCategoryViewHolder(itemLayoutView);

        return viewHolder;

    }

    @Override
    public void onBindViewHolder(FragmentMainMenuCategoryViewHolder viewHolder, final int position) {
        RecyclerView.LayoutParams rl = (RecyclerView.LayoutParams) viewHolder.itemView.getLayoutParams();
        // Margins are reset on every bind because holders are recycled. With a single section,
        // position 0 takes the first branch, so only the top margin is applied.
        if (position == 0) {
            rl.setMargins(0, verticalMargin, 0, 0);
        } else if (position == sections.size() -1) {
            rl.setMargins(0, 0, 0, verticalMargin);
        } else {
            rl.setMargins(0, 0, 0, 0);
        }

        viewHolder.categoryNameText.setText(sections.get(position).getTitle());
        // Appending an empty string converts the count to text before setText.
        viewHolder.courseNumText.setText(sections.get(position).getCourseTotalCount() + "");

        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Show the selected category
                categoryFragment.slideTo(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return sections.size();
    }

    /**
     * Caches the row views; onBindViewHolder writes only the name and count views.
     */
    public static class FragmentMainMenuCategoryViewHolder extends RecyclerView.ViewHolder {
        public final RelativeLayout itemLayout;
        public final TextView categoryNameText;
        public final TextView courseNumText;
        public final ImageView expandButton;

        public FragmentMainMenuCategoryViewHolder(View view) {
            super(view);

            itemLayout = (RelativeLayout)view.findViewById(R.id.item_layout);
            categoryNameText = (TextView)view.findViewById(R.id.categoty_name);
            courseNumText = (TextView)view.findViewById(R.id.category_course_num_text);
            expandButton = (ImageView)view.findViewById(R.id.expand_btn);
        }
    }




}
