/*
 * Binds each Partner to a list row, showing only a logo instead of an image and name for the first
 * row. The partner whose id matches the one saved in shared preferences is marked with a selected
 * radio image. Row views are reused through a view holder stored as each view's tag.
 */
package org.alvalix.mooc.mobile.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.List;

import org.alvalix.mooc.mobile.R;
import org.alvalix.mooc.mobile.customview.HttpImageView;
import org.alvalix.mooc.mobile.data.SharedPreferenceManager;
import org.alvalix.mooc.mobile.data.main.Partner;

/**
 * 파트너 목록 어댑터입니다.
 */
public class PartnerListAdapter extends BaseListAdapter<Partner> {

    /**
     * Caches a row's child views so a reused row skips the findViewById lookups.
     */
    class PartnerViewHolder {
        RelativeLayout logoLayout;
        HttpImageView partnerImage;
        ImageView edLogo;
        TextView partnerName;
        View dimView;
        ImageView selectButton;
    }

    private List<Partner> partners;
    private Context context;

    public PartnerListAdapter(Context context, int resource, List<Partner> objects) {
        super(context, resource, objects);
        this.context = context;
        this.partners = objects;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // Read on every getView call, so a newly saved partner shows as selected the next time
        // rows are drawn.
        int partnerId = SharedPreferenceManager.getMyPartnerId(context);
        PartnerViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(this.layoutResId, null);

            holder = new PartnerViewHolder();
            holder.logoLayout = (RelativeLayout) convertView.findViewById(R.id.partenr_logo_image_view_layout);
            holder.partnerImage = (HttpImageView) convertView.findViewById(R.id.partner_image_view);
            holder.edLogo = (ImageView) convertView.findViewById(R.id.ed_with_logo_image_view);
            holder.partnerName = (TextView) convertView.findViewById(R.id.partner_name);
            holder.dimView = convertView.findViewById(R.id.dim);
            holder.selectButton = (ImageView) convertView.findViewById(R.id.set_partner_button);

            convertView.setTag(holder);
        } else {
            holder = (PartnerViewHolder) convertView.getTag();
        }

        if (position == 0) {
            // 0번 항목은 파트너 대신 로고만 표시
            holder.dimView.setVisibility(View.GONE);
            holder.partnerImage.setVisibility(View.GONE);
            holder.partnerName.setVisibility(View.GONE);
            holder.edLogo.setVisibility(View.VISIBLE);
        } else {
            // Other rows show the partner name and load its logo with Glide, cropped to fill, with
            // both source and transformed images cached on disk.
            holder.dimView.setVisibility(View.VISIBLE);
            holder.partnerImage.setVisibility(View.VISIBLE);
            holder.edLogo.setVisibility(View.GONE);
            holder.partnerName.setVisibility(View.VISIBLE);
            holder.partnerName.setText(partners.get(position).getName());
            Glide.with(context)
                    .load(partners.get(position).getLogoUrl())
                    .centerCrop()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(holder.partnerImage);
        }

        // The radio image is set on every row, row 0 included, whose entry is still read for its
        // id, so position 0 must hold a Partner too.
        if (partnerId == partners.get(position).getId()) {
            holder.selectButton.setImageResource(R.drawable.bt_bic_radio_sel);
        } else {
            holder.selectButton.setImageResource(R.drawable.bt_bic_radio_def);
        }

        return convertView;
    }

    @Override
    public int getCount() {
        // Counts the list given to the constructor, including row 0.
        return partners.size();
    }
}
