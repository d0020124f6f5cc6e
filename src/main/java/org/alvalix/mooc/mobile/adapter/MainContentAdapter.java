/*
 * Binds a list of CategoryListInfo course entries to rows inflated from the layout id given to the
 * constructor. A holder kept in each row's tag lets recycled rows skip the findViewById lookups.
 * getView fills the intro image, a date range, the title, the professor name and image, and the
 * partner name, showing or hiding each part depending on whether its source text is present. Image
 * URLs go through ImageUrls first, which gives a wide variant for the intro image and a small one
 * for the professor.
 */
package org.alvalix.mooc.mobile.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

import org.alvalix.mooc.mobile.R;
import org.alvalix.mooc.mobile.customview.HttpImageView;
import org.alvalix.mooc.mobile.data.main.CategoryListInfo;
import org.alvalix.mooc.mobile.network.ImageUrls;

public class MainContentAdapter extends BaseListAdapter {
    private int selectedIndex = -1;

    @Override
    public Object getItem(int position) {
        // Returns the typed entry, so generic callers of getItem also receive a CategoryListInfo.
        return getCategoryInfo(position);
    }

    public MainContentAdapter(Context context, int resId, List list) {
        super(context, resId, list);
    }

    public CategoryListInfo getCategoryInfo(int position) {
        // The cast assumes every list element is a CategoryListInfo; any other element throws
        // ClassCastException here.
        return (CategoryListInfo) super.getItem(position);
    }

    @Override
    public int getCount() {
        return super.getCount();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CategoryListInfo item = getCategoryInfo(position);

        ContentViewHolder holder = null;

        // A null convertView means no recycled row is available, so a new row is inflated and its
        // child views are looked up once and kept in the holder.
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(layoutResId, null);

            holder = new ContentViewHolder();

            holder.contentImage = (HttpImageView) convertView.findViewById(R.id.content_image);
            holder.contentImageDim = convertView.findViewById(R.id.content_image_dim);
            holder.period = (TextView) convertView.findViewById(R.id.period);
            holder.title = (TextView) convertView.findViewById(R.id.title);
            holder.professorImage = (HttpImageView) convertView.findViewById(R.id.professor_img);
            holder.professorName = (TextView) convertView.findViewById(R.id.professor_name);
            holder.professorPartner = (TextView) convertView.findViewById(R.id.professor_partner);


            convertView.setTag(holder);
        } else {
            holder = (ContentViewHolder) convertView.getTag();
        }

        if (item.getIntroImageUrl() != null && item.getIntroImageUrl().length() > 0) {
            holder.contentImage.setVisibility(View.VISIBLE);
            holder.contentImage.setImageDrawable(ImageUrls.getWideImageUrl(item.getIntroImageUrl()));
            holder.contentImageDim.setVisibility(View.VISIBLE);
        } else {
            holder.contentImage.setVisibility(View.VISIBLE);
            holder.contentImageDim.setVisibility(View.VISIBLE);
        }


        // The period row is shown only when an end day is present; otherwise it is hidden.
        if (item.getEndDay() != null && item.getEndDay().length() > 0) {
            try {
                holder.period.setVisibility(View.VISIBLE);

                // Only the text before the first space of each value is kept, so a value of the
                // form "D T" contributes just "D", and the row reads "D1 ~ D2".
                String startDay = item.getRegYmdt().split(" ")[0];
                String endDay = item.getEndDay().split(" ")[0];
                String period = startDay +" ~ " +endDay;
                holder.period.setText(period);
            } catch (Exception e) {
                // Any failure while building the text, such as a null registration value, hides
                // the period row.
                holder.period.setVisibility(View.GONE);
            }

        } else {
            holder.period.setVisibility(View.GONE);
        }

        holder.title.setText(item.getName());
        holder.professorName.setText(item.getProfName());

        // Only a non-empty professor URL is turned into a small-image URL and loaded.
        if (item.getProfImageUrl() != null && item.getProfImageUrl().length() > 0) {
            holder.professorImage.setVisibility(View.VISIBLE);
            holder.professorImage.setImageDrawable(ImageUrls.getSmallImageUrl(item.getProfImageUrl()));
        }

        if (item.getPartnerName() != null && item.getPartnerName().length()>0) {
            holder.professorPartner.setVisibility(View.VISIBLE);
            holder.professorPartner.setText(item.getPartnerName());
        } else {
            // Hidden rather than emptied, so rows without a partner take no space.
            holder.professorPartner.setVisibility(View.GONE);
        }


        return convertView;
    }


    /**
     * Child views of one inflated row, stored as that row's tag and reused when the row is
     * recycled.
     */
    private class ContentViewHolder {
        public HttpImageView contentImage;
        public View contentImageDim;
        public TextView period;
        public TextView title;
        public HttpImageView professorImage;
        public TextView professorName;
        public TextView professorPartner;
    }
}
