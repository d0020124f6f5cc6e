/*
 * Feeds a two-column partner grid: adapter position 0 is a header showing the partner count, and
 * every later position p shows the partner at list index p - 1. The constructor reads three pixel
 * margins once. onBindViewHolder uses them to space the cells, giving the two columns an inner gap
 * between them and the last row a larger bottom margin. Tapping a cell opens the partner preview
 * for a result through the hosting activity. A cell shows a home mark when its partner id matches
 * the one saved in shared preferences. The list is stored as passed, so later changes to it appear
 * once the owner notifies the adapter.
 */
package org.alvalix.mooc.mobile.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.nhncorp.nstatlog.ace.a_2;

import java.util.List;

import org.alvalix.mooc.mobile.R;
import org.alvalix.mooc.mobile.activity.main.CategoryPartnerActivity;
import org.alvalix.mooc.mobile.activity.main.PartnerMainPreviewActivity;
import org.alvalix.mooc.mobile.data.SharedPreferenceManager;
import org.alvalix.mooc.mobile.data.main.Partner;

public class EdMainMenuPartnersAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Used for inflating, resources, image loading, preferences and starting activities; the click
     * handler casts it to CategoryPartnerActivity, so it must be one for taps to work.
     */
    private final Context context;

    private List<Partner> partners;

    /**
     * Pixel sizes resolved once from dimension resources: sideMargin separates the two columns,
     * gapMargin spaces ordinary rows and bottomMargin follows the last row.
     */
    private int sideMargin;
    private int gapMargin;
    private int bottomMargin;

    public EdMainMenuPartnersAdapter(Context context, List<Partner> list) {
        this.context = context;
        this.partners = list;

        sideMargin = this.context.getResources().getDimensionPixelOffset(R.dimen.m3px);
        gapMargin = this.context.getResources().getDimensionPixelOffset(R.dimen.m6px);
        bottomMargin = this.context.getResources().getDimensionPixelOffset(R.dimen.m18px);
    }


    /**
     * Type 0 marks the header at position 0 and type 1 every partner cell; onCreateViewHolder
     * branches on exactly these two values.
     */
    @Override
    public int getItemViewType(int position) {
        if (position == 0)
            return 0;

        else
            return 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        RecyclerView.ViewHolder viewHolder;

        // The header holder is given the id of the view that holds the count, while partner cells
        // find their views by fixed ids.
        if (viewType == 0) {
            View itemLayoutView = LayoutInflater.from(context).inflate(R.layout.fragment_main_menu_partners_header, parent, false);
            viewHolder = new HeaderViewHolder(itemLayoutView, R.id.partner_total_num);
        } else {
            View itemLayoutView = LayoutInflater.from(context).inflate(R.layout.ed_main_menu_partner_list_item, parent, false);
            viewHolder = new EdMainMenuPartnerViewHolder(itemLayoutView);
        }

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (isHeaderPosition(position)) {
            ((HeaderViewHolder) holder).totalNumText.setText(partners.size() + "");
        } else {
            // The partner index is position - 1 because the header takes position 0. A null or
            // empty logo URL hides the image instead of loading it, and the explicit VISIBLE is
            // needed because a recycled holder may have been hidden earlier.
            if (partners.get(position - 1).getLogoUrl() != null && partners.get(position - 1).getLogoUrl().length() > 0) {
                ((EdMainMenuPartnerViewHolder)holder).partnerLogoImage.setVisibility(View.VISIBLE);
                Glide.with(context).load(partners.get(position - 1).getLogoUrl()).centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL).into(((EdMainMenuPartnerViewHolder) holder).partnerLogoImage);
            } else
                ((EdMainMenuPartnerViewHolder)holder).partnerLogoImage.setVisibility(View.GONE);

            ((EdMainMenuPartnerViewHolder) holder).partnerNameText.setText(partners.get(position - 1).getName());
            ((EdMainMenuPartnerViewHolder) holder).courseNumText.setText(partners.get(position - 1).getCourseCount().toString());
            ((EdMainMenuPartnerViewHolder) holder).studentNumText.setText(partners.get(position - 1).getStudentCount().toString());

            // The cast requires the RecyclerView to use a GridLayoutManager; margins are set on
            // every bind so a recycled view never keeps another cell's spacing.
            GridLayoutManager.LayoutParams rl = (GridLayoutManager.LayoutParams) holder.itemView.getLayoutParams();

            // Even index i = position - 1 sits in the left column with a right margin towards the
            // centre, odd i in the right column with a left margin. With 4 partners, i = 2 and i =
            // 3 form the last row and get bottomMargin, while i = 0 and i = 1 get gapMargin.
            if (partners.size() % 2 == 0) {
                if ((position - 1) % 2 == 0) {
                    // Left Side
                    if (position - 1 == partners.size() - 2 ) {
                        // Last row
                        rl.setMargins(0, 0, sideMargin, bottomMargin);
                    }else {
                        rl.setMargins(0, 0, sideMargin, gapMargin);
                    }
                } else {
                    if (position - 1 == partners.size() - 1 ) {
                        // Last index
                        rl.setMargins(sideMargin, 0, 0, bottomMargin);
                    } else {
                        // Right Side
                        rl.setMargins(sideMargin, 0, 0, gapMargin);
                    }
                }
            } else {
                // With an odd count the last partner sits alone in the left column; for 5
                // partners, i = 4 gets bottomMargin and i = 0 to 3 get gapMargin.
                if ((position- 1) % 2 == 0) {
                    // Left Side
                    if (position - 1 ==  partners.size() - 1 ) {
                        // Last index
                        rl.setMargins(0, 0, sideMargin, bottomMargin);
                    } else {
                        rl.setMargins(0, 0, sideMargin, gapMargin);
                    }
                } else {
                    if (position - 1 ==  partners.size() - 1) {
                        // Last index
                        rl.setMargins(sideMargin, 0, 0, bottomMargin);
                    } else {
                        // Right Side
                        rl.setMargins(sideMargin, 0, 0, gapMargin);
                    }
                }
            }

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Main For Partner Detail
                    Intent intent = new Intent(context, PartnerMainPreviewActivity.class);
                    // The partner id travels under the extra key partnerId, and 1011 is the
                    // request code the activity receives back in onActivityResult.
                    intent.putExtra("partnerId", partners.get(position - 1).getId());
                    ((CategoryPartnerActivity)context).startActivityForResult(intent, 1011);

                    // Send a stats log event
                    a_2.a().a("home", "course", "");
                }
            });

            // Both branches set visibility, so a recycled cell never shows a stale home mark from
            // another partner.
            if (SharedPreferenceManager.getMyPartnerId(context) == partners.get(position - 1).getId()) {
                ((EdMainMenuPartnerViewHolder)holder).selectedHomeMarkLayout.setVisibility(View.VISIBLE);
            } else
                ((EdMainMenuPartnerViewHolder)holder).selectedHomeMarkLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        // Added a header (+ 1)
        return partners.size() + 1;
    }

    /**
     * Same test as getItemViewType; onBindViewHolder relies on it to know the holder is a
     * HeaderViewHolder before casting.
     */
    public boolean isHeaderPosition(int position) {
        return position == 0;
    }

    /**
     * Holds only the header's count view; its id is supplied by the caller rather than fixed.
     */
    public static class HeaderViewHolder extends RecyclerView.ViewHolder {
        public TextView totalNumText;

        public HeaderViewHolder(View view, int textView) {
            super(view);
            totalNumText = (TextView) view.findViewById(textView);
        }
    }

    /**
     * Looks up the partner cell's child views once per holder so binding avoids repeated
     * findViewById calls.
     */
    public static class EdMainMenuPartnerViewHolder extends RecyclerView.ViewHolder {
        public final RelativeLayout itemLayout;
        public final RelativeLayout selectedHomeMarkLayout;
        public final LinearLayout partnerInfoLayout;

        public final TextView partnerNameText;
        public final TextView courseNumText;
        public final TextView studentNumText;
        public final ImageView partnerLogoImage;

        public EdMainMenuPartnerViewHolder(View view) {
            super(view);

            itemLayout = (RelativeLayout)view.findViewById(R.id.item_layout);
            selectedHomeMarkLayout = (RelativeLayout)view.findViewById(R.id.selected_home_mark_layout);
            partnerInfoLayout = (LinearLayout)view.findViewById(R.id.partner_info_layout);

            partnerNameText = (TextView)view.findViewById(R.id.partner_name);
            courseNumText = (TextView)view.findViewById(R.id.course_num_text);
            studentNumText= (TextView)view.findViewById(R.id.student_num_text);

            partnerLogoImage = (ImageView)view.findViewById(R.id.partner_logo_image_view);
        }
    }




}
