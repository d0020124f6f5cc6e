/*
 * Feeds CourseCategoryListInfo entries to a list of toggle rows, each showing the entry's category
 * text in the single TextView of main_top_toggle_list_item. Rows are recycled through a holder
 * kept in the view tag, so the lookup runs only when a row is first inflated.
 */
package org.alvalix.mooc.mobile.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import org.alvalix.mooc.mobile.R;
import org.alvalix.mooc.mobile.data.main.CourseCategoryListInfo;

public class MainHeaderCategoryAdapter<T> extends ArrayAdapter {
    private Context context;

    @Override
    public Object getItem(int position) {
        return getCategoryInfo(position);
    }

    public CourseCategoryListInfo getCategoryInfo(int position) {
        // The cast assumes every element is a CourseCategoryListInfo; any other element throws
        // ClassCastException.
        return (CourseCategoryListInfo) super.getItem(position);
    }

    @Override
    public int getCount() {
        return super.getCount();
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        CourseCategoryListInfo item = getCategoryInfo(position);

        CategoryViewHolder holder;
        if (convertView == null) {
            LayoutInflater vi = (LayoutInflater) parent.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Passing the parent with attachToRoot false applies the item layout's parameters
            // without adding the row, which the list adds itself.
            convertView = vi.inflate(R.layout.main_top_toggle_list_item, parent, false);

            holder = new CategoryViewHolder();
            holder.title = (TextView) convertView.findViewById(R.id.toggle_list_title);

            convertView.setTag(holder);
        } else {
            holder = (CategoryViewHolder) convertView.getTag();
        }

        holder.title.setText(item.getCategory());

        return convertView;
    }


    /**
     * Passes a null context and resource id 0 to ArrayAdapter; getView inflates its own layout and
     * does not use that resource id.
     */
    protected MainHeaderCategoryAdapter() {
        super(null, 0);
    }

    public class CategoryViewHolder {
        TextView title;
    }
}
