/*
 * Drives a horizontal row of category tabs for a partner home screen, built from the sections of
 * another adapter, with one tab shown as selected by bold dark text and an underline bar.
 * loadCategories turns header sections into CategoryItem entries, bindCategory styles each tab
 * from the shared selectedPosition, and selectPosition moves the selection. A tap tells the
 * hosting activity which category id to show and then calls selectPosition. setRecyclerView must
 * be called before any selection change, because selectPosition looks up the on-screen holders
 * through that field.
 */
package org.alvalix.mooc.mobile.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.alvalix.mooc.mobile.R;
import org.alvalix.mooc.mobile.activity.main.MainActivity;
import org.alvalix.mooc.mobile.activity.main.PartnerMainPreviewActivity;

public class PartnerHomeCategoryNavAdapter extends RecyclerView.Adapter {
  private final Context context;
  private RecyclerView recyclerView;
  private List<CategoryItem> items;
  private RelativeLayout.LayoutParams barParams;
  /**
   * Index into items of the highlighted tab; it starts at 0, so the first tab is selected until
   * another is chosen.
   */
  private int selectedPosition;

  @Override public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    bindCategory((PartnerHomeCategoryViewHolder) holder, position);
  }

  @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    return newCategoryViewHolder(parent, viewType);
  }

  public static class CategoryItem {
    int id;
    String title;

    public CategoryItem(int id, String title) {
      this.id = id;
      this.title = title;
    }
  }

  public PartnerHomeCategoryNavAdapter(Context context) {
    this.context = context;
    items = new ArrayList<>();
    new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT)
        .setMargins(this.context.getResources().getDimensionPixelOffset(R.dimen.m18px), 0, 0, 0);
    new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT)
        .setMargins(this.context.getResources().getDimensionPixelOffset(R.dimen.m12px), 0, 0, 0);
  }

  public void setRecyclerView(RecyclerView recyclerView) {
    this.recyclerView = recyclerView;
  }

  /**
   * Only sections with viewType 0 become tabs, and each tab's id is that section's position;
   * entries are appended, so calling this twice lists the categories twice.
   */
  public void loadCategories(List<PartnerHomeLinearRecyclerViewAdapter.Section2> categories) {
    for (int i = 0; i < categories.size(); i++) {
      if (categories.get(i).viewType == 0) {
        items.add(new CategoryItem(categories.get(i).position, categories.get(i).title));
      }
    }

    notifyDataSetChanged();
  }

  public void bindCategory(PartnerHomeCategoryViewHolder customViewHolder, int position) {
    customViewHolder.titleView.setText(items.get(position).title);
    // The first tab gets the larger m18px left margin and every later tab gets m12px; selection
    // styling is the same in both cases.
    if (position == 0) {
      if (position == selectedPosition) {
        customViewHolder.titleView.setTextColor(Color.parseColor("#333333"));
        customViewHolder.titleView.setTypeface(Typeface.DEFAULT_BOLD);
      } else {
        customViewHolder.titleView.setTextColor(Color.parseColor("#666666"));
        customViewHolder.titleView.setTypeface(Typeface.DEFAULT);
      }
      ((ViewGroup.MarginLayoutParams)customViewHolder.itemView.getLayoutParams()).setMargins(this.context.getResources().getDimensionPixelOffset(R.dimen.m18px), 0, 0, 0);
    } else {
      if (position == selectedPosition) {
        customViewHolder.titleView.setTextColor(Color.parseColor("#333333"));
        customViewHolder.titleView.setTypeface(Typeface.DEFAULT_BOLD);
      } else {
        customViewHolder.titleView.setTextColor(Color.parseColor("#666666"));
        customViewHolder.titleView.setTypeface(Typeface.DEFAULT);
      }
      ((ViewGroup.MarginLayoutParams)customViewHolder.itemView.getLayoutParams()).setMargins(this.context.getResources().getDimensionPixelOffset(R.dimen.m12px), 0, 0, 0);
    }

    // Measuring with UNSPECIFIED specs gives the text's natural width, which sets the underline
    // bar's width so the bar matches the title, m2px tall and m36px below the top.
    customViewHolder.titleView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
        View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
    barParams = new RelativeLayout.LayoutParams(customViewHolder.titleView.getMeasuredWidth(), this.context.getResources().getDimensionPixelOffset(R.dimen.m2px));
    barParams.setMargins(0, this.context.getResources().getDimensionPixelOffset(R.dimen.m36px), 0, 0);
    customViewHolder.barView.setLayoutParams(barParams);
    customViewHolder.itemView.requestLayout();

    if (selectedPosition == position) {
      customViewHolder.barView.setVisibility(View.VISIBLE);
    } else {
      customViewHolder.barView.setVisibility(View.INVISIBLE);
    }
    customViewHolder.categoryId = items.get(position).id;

    // The listener captures this bind's position; the context must be a PartnerMainPreviewActivity
    // or a MainActivity, and any other context fails the cast when the tab is clicked.
    customViewHolder.titleView.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        if (context instanceof PartnerMainPreviewActivity) {
          ((PartnerMainPreviewActivity) context).scrollCourseListTo(items.get(position).id);
        } else {
          ((MainActivity) context).updateHomeFragment(items.get(position).id);
        }
        selectPosition(position);
      }
    });
  }

  @Override public int getItemCount() {
    return items.size();
  }

  public PartnerHomeCategoryViewHolder newCategoryViewHolder(ViewGroup parent, int viewType) {
    View itemView = LayoutInflater.from(this.context).inflate(R.layout.partner_home_category_item, parent, false);
    return new PartnerHomeCategoryViewHolder(itemView);
  }

  /**
   * Derives the id from the category id counted down from Integer.MAX_VALUE, e.g. category 5 gives
   * 2147483642.
   */
  @Override public long getItemId(int i) {
    return Integer.MAX_VALUE - items.get(i).id;
  }

  /**
   * categoryId is set on every bind to the tab's category id, and the title view is the clickable
   * part of the item.
   */
  public static class PartnerHomeCategoryViewHolder extends RecyclerView.ViewHolder {
    public TextView titleView;
    public View barView;
    public int categoryId;

    public PartnerHomeCategoryViewHolder(View itemView) {
      super(itemView);
      titleView = (TextView) itemView.findViewById(R.id.button);
      barView = itemView.findViewById(R.id.bar);
    }
  }

  /**
   * Visible holders are restyled in place; for an off-screen one, notifyItemChanged schedules a
   * rebind, which runs after selectedPosition is updated below and so uses the new selection. For
   * example, moving from tab 0 (scrolled away) to tab 3 (visible) rebinds tab 0 later as
   * unselected and restyles tab 3 at once.
   */
  public void selectPosition(int position) {
    PartnerHomeCategoryViewHolder oldHolder = (PartnerHomeCategoryViewHolder) recyclerView.findViewHolderForAdapterPosition(selectedPosition);
    PartnerHomeCategoryViewHolder selectedHolder = (PartnerHomeCategoryViewHolder) recyclerView.findViewHolderForAdapterPosition(position);

    if (oldHolder != null) {
      oldHolder.titleView.setTextColor(Color.parseColor("#666666"));
      oldHolder.titleView.setTypeface(Typeface.DEFAULT);
      oldHolder.barView.setVisibility(View.INVISIBLE);
      oldHolder.itemView.requestLayout();
    } else {
      notifyItemChanged(selectedPosition);
    }

    if (selectedHolder != null) {
      selectedHolder.titleView.setTextColor(Color.parseColor("#333333"));
      selectedHolder.titleView.setTypeface(Typeface.DEFAULT_BOLD);

      selectedHolder.titleView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
          View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));

      // The bar width is measured again because the title has just turned bold, which can change
      // its width.
      barParams = new RelativeLayout.LayoutParams(selectedHolder.titleView.getMeasuredWidth(),
          context.getResources().getDimensionPixelOffset(R.dimen.m2px));
      barParams.setMargins(0, context.getResources().getDimensionPixelOffset(R.dimen.m36px), 0, 0);
      selectedHolder.barView.setLayoutParams(barParams);
      selectedHolder.barView.setVisibility(View.VISIBLE);
      selectedHolder.itemView.requestLayout();
    } else {
      notifyItemChanged(position);
    }
    selectedPosition = position;
  }
}
