/*
 * Shows a two-tab menu screen, category and partner, over a pager that cannot be swiped, so the
 * tab headers are the only way to change pages. The starting tab comes from the "tab_type" intent
 * extra. Each tab switch restyles both headers, moves their selection images and sets the pager
 * page. The activity also tracks whether the app bar has left its fully expanded position and lets
 * callers expand or collapse it. The logo button either opens the preview screen for the next
 * partner or just closes this screen, and leaving by back returns a "GO_HOME" status to the
 * caller.
 */
package org.alvalix.mooc.mobile.activity.main;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.alvalix.mooc.mobile.R;
import org.alvalix.mooc.mobile.activity.EdActivity;
import org.alvalix.mooc.mobile.customview.NoSwipeViewPager;
import org.alvalix.mooc.mobile.data.SharedPreferenceManager;
import org.alvalix.mooc.mobile.fragment.MainMenuViewPagerAdapter;

public class CategoryPartnerActivity extends EdActivity implements AppBarLayout.OnOffsetChangedListener, View.OnClickListener {
    private MainMenuViewPagerAdapter adapter;
    private NoSwipeViewPager pager;

    private TextView categoryText, partnerText;
    private ImageView categorySelectedImage, partnerSelectedImage;

    private AppBarLayout appBarLayout;
    /**
     * Becomes true as soon as the app bar offset is anything other than 0, meaning partly or fully
     * collapsed, and goes back to false only when it is fully expanded again.
     */
    public boolean appBarScrolled = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Set before the layout is inflated so the entry animation slides this screen in while the
        // screen underneath stays still.
        this.overridePendingTransition(R.anim.ed_main_menu_left_to_right, R.anim.ed_main_menu_no_action);

        setContentView(R.layout.ed_main_menu_activity);

        Bundle extras = getIntent().getExtras();
        // Any value other than "partner", compared ignoring case, falls through to the category
        // tab, and so does an intent with no extras.
        String selectedTab = "category";
        if (extras != null)
            selectedTab = extras.getString("tab_type", selectedTab);

        RelativeLayout categoryLayout = (RelativeLayout) findViewById(R.id.category_layout);
        RelativeLayout partnerLayout = (RelativeLayout) findViewById(R.id.partner_layout);

        categoryLayout.setOnClickListener(this);
        partnerLayout.setOnClickListener(this);

        categoryText = (TextView) findViewById(R.id.category_text);
        partnerText = (TextView) findViewById(R.id.partner_text);

        categorySelectedImage = (ImageView) findViewById(R.id.category_selected_image_view);
        partnerSelectedImage = (ImageView) findViewById(R.id.partner_selected_image_view);

        appBarLayout = (AppBarLayout) findViewById(R.id.appbar);
        appBarLayout.addOnOffsetChangedListener(this);
        
        RelativeLayout partnerSetButton = (RelativeLayout) findViewById(R.id.ed_with_logo_layout);
        partnerSetButton.setOnClickListener(this);

        RelativeLayout backBtn = (RelativeLayout) findViewById(R.id.back_btn_layout);
        backBtn.setOnClickListener(this);

        // The adapter must be attached before the tab is chosen below, because both tab methods
        // set the pager's current item and showCategoryTab also calls adapter.refresh().
        adapter = new MainMenuViewPagerAdapter(getSupportFragmentManager(), this);
        pager = (NoSwipeViewPager) findViewById(R.id.pager);
        pager.setAdapter(adapter);
        pager.setOffscreenPageLimit(0);

        if (selectedTab.equalsIgnoreCase("partner")) {
            showPartnerTab();
        } else {
            showCategoryTab();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onBackPressed() {
        // The result is set before super.onBackPressed() finishes the activity, so the caller
        // receives "GO_HOME". The exit transition is overridden after that so it replaces the
        // default closing animation.
        setResult(Activity.RESULT_OK, new Intent().putExtra("STATUS", "GO_HOME"));
        super.onBackPressed();
        this.overridePendingTransition(R.anim.ed_main_menu_no_action, R.anim.ed_main_menu_right_to_left);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ed_with_logo_layout:
                // If the stored partner differs from the next partner, the preview screen opens
                // for the next partner with request code 1011, which onActivityResult checks. If
                // they match, this screen simply closes.
                if (SharedPreferenceManager.getMyPartnerId(this) !=
                        SharedPreferenceManager.getNextPartnerId(getApplicationContext())
                        ) {
                    Intent intent = new Intent(this, EdwithMainPreviewActivity.class);
                    intent.putExtra("partnerId", SharedPreferenceManager.getNextPartnerId(getApplicationContext()));
                    startActivityForResult(intent, 1011);
                } else {
                    finish();
                }
                break;
            case R.id.category_layout:
                showCategoryTab();
                break;
            case R.id.partner_layout:
                showPartnerTab();
                break;
            case R.id.back_btn_layout:
                // Goes through onBackPressed so the header back button also returns "GO_HOME" and
                // plays the same exit animation.
                onBackPressed();
                break;
        }
    }

    /**
     * Expands with animation. setAppBarCollapsed below changes the state without animation.
     */
    public void expandAppBar() {
        appBarLayout.setExpanded(true, true);
    }

    /**
     * 분류 탭 선택.
     */
    private void showCategoryTab() {
        categorySelectedImage.setVisibility(View.VISIBLE);
        partnerSelectedImage.setVisibility(View.INVISIBLE);
        categoryText.setTypeface(null, Typeface.BOLD);
        partnerText.setTypeface(null, Typeface.NORMAL);
        categoryText.setTextColor(Color.parseColor("#FFFFFF"));
        partnerText.setTextColor(Color.parseColor("#B3FFFFFF"));

        // Only the category path refreshes the adapter before moving to page 0. The partner path
        // just moves to page 1.
        adapter.refresh();
        pager.setCurrentItem(0);
    }

    /**
     * 제휴 탭 선택.
     */
    private void showPartnerTab(){
        categorySelectedImage.setVisibility(View.INVISIBLE);
        partnerSelectedImage.setVisibility(View.VISIBLE);
        categoryText.setTypeface(null, Typeface.NORMAL);
        partnerText.setTypeface(null, Typeface.BOLD);
        categoryText.setTextColor(Color.parseColor("#B3FFFFFF"));
        partnerText.setTextColor(Color.parseColor("#FFFFFF"));

        pager.setCurrentItem(1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
            // Only results from the preview screen (1011) can switch tabs, and only when they
            // carry "tab_type" equal to "partner". Any other value leaves the current tab
            // unchanged.
            if (requestCode == 1011 &&
                    data != null) {
                String status = data.getStringExtra("tab_type");
                if (status != null &&
                        status.length() > 0) {
                    switch (status) {
                        case "partner":
                            showPartnerTab();
                            break;
                        default:
                            break;
                    }
                }
            }

        // Every result, whatever its request code, is then passed to each non-null fragment in the
        // support fragment manager, so fragments also see results for requests this activity
        // started.
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment != null) {
                fragment.onActivityResult(requestCode, resultCode, data);
            }
         }
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
        appBarScrolled = i != 0;
    }

    public void setAppBarCollapsed(boolean collapsed) {
        if (collapsed) {
            appBarLayout.setExpanded(false, false);
        } else {
            appBarLayout.setExpanded(true, false);
        }
    }
}
