/*
 * Builds one category section of the main screen: an icon, a title, a list of courses and a "more"
 * button that reveals them four at a time. getContentView binds the inflated layout to
 * categoryInfo and returns it, so categoryInfo must be set first. getTitle only works after that.
 * Tapping a course opens its course screen, and tapping "more" raises the visible limit until
 * every course is shown.
 */
package org.alvalix.mooc.mobile.customview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nhncorp.nstatlog.ace.a_2;

import org.alvalix.mooc.mobile.R;
import org.alvalix.mooc.mobile.activity.course.NewCourseActivity;
import org.alvalix.mooc.mobile.adapter.MainContentAdapter;
import org.alvalix.mooc.mobile.data.main.CourseCategoryListInfo;
import org.alvalix.mooc.mobile.util.Logger2;
import org.alvalix.mooc.mobile.util.CommonUtils;

/**
 * Main Content List View
 */
public class MainContentView extends LinearLayout implements View.OnClickListener {

    private Context context = null;
    private LayoutInflater inflater = null;

    private LinearLayout contentView;
    private TextView titleView;
    private TextView moreCountView;
    private LinearLayout moreButton;
    private SimpleListView contentList;

    private CourseCategoryListInfo categoryInfo;
    private int totalCount = 0;
    private int visibleCount = 0;
    private final int PAGE_SIZE = 4;
    private boolean dummyEnabled = false;

	public MainContentView(Context context) {
        super(context);
		this.context = context;
		// The layout is inflated against this view but not attached to it; the caller receives it
		// from getContentView and places it itself.
		inflater = (LayoutInflater) this.context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentView = (LinearLayout)inflater.inflate(
                R.layout.main_content_view, this, false);
	}

    public MainContentView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        inflater = (LayoutInflater) this.context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentView = (LinearLayout)inflater.inflate(
                R.layout.main_content_view, this, false);
    }

	public View getContentView() {
        bindViews();
		return contentView;
	}

	public String getTitle() {
		return titleView.getText().toString();
	}

	/**
	 * Each call re-reads categoryInfo and resets the list to its first page.
	 */
	private void bindViews() {

        HttpImageView imageView = (HttpImageView) contentView.findViewById(R.id.top_center_img);
        titleView = (TextView) contentView.findViewById(R.id.top_center_title);
        moreCountView = (TextView) contentView.findViewById(R.id.more_count);
        contentList = (SimpleListView) contentView.findViewById(R.id.content_list);
        moreButton = (LinearLayout) contentView.findViewById(R.id.btn_more);
        View lastDummy = contentView.findViewById(R.id.list_dummy_last);

        moreButton.setOnClickListener(this);

        if (categoryInfo.getCategoryIconUrl() != null && categoryInfo.getCategoryIconUrl().length() > 0) {
            imageView.setVisibility(View.VISIBLE);
            imageView.setImageDrawable(categoryInfo.getCategoryIconUrl());
        } else {
            imageView.setVisibility(View.GONE);
        }

        titleView.setText(categoryInfo.getCategory());

        totalCount = categoryInfo.getCategoryList().size();

        MainContentAdapter adapter = new MainContentAdapter(context,
                R.layout.main_content_list_item, categoryInfo.getCategoryList());
        // The limit starts at one page even when there are fewer courses; in that case the more
        // button stays hidden.
        visibleCount = PAGE_SIZE;
        contentList.setItemLimit(visibleCount, false);
        if (totalCount > PAGE_SIZE){
            moreButton.setVisibility(View.VISIBLE);
            setCountText(visibleCount);
        } else {
            moreButton.setVisibility(View.GONE);
        }

        contentList.setAdapter(adapter);
        contentList.setOnItemClickListener(itemClickListener);

        if (dummyEnabled && categoryInfo.getCategoryList().size() == 1) {
            // The dummy spacer is given the full device height, and the cast means the context
            // must be an Activity when it is enabled with a single course.
            int height = CommonUtils.getDeviceHeight((Activity) context);
            lastDummy.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, height));
            lastDummy.setVisibility(View.VISIBLE);
        } else {
            lastDummy.setVisibility(View.GONE);
        }
	}

    private void setCountText(int visible) {
        // Uses the default locale's digits, e.g. "4 / 10".
        String text = String.format("%d / %d", visible, totalCount);
        moreCountView.setText(text);
    }

    SimpleListView.OnItemClickListener itemClickListener = new SimpleListView.OnItemClickListener() {

        @Override
        public void onItemClick(Object listView, View view, int pos) {
            // pos indexes categoryInfo's course list, so the list must match the data given to the
            // adapter.
            String id = String.valueOf(categoryInfo.getCategoryList().get(pos).getId());
            String name = String.valueOf(categoryInfo.getCategoryList().get(pos).getUriPath());
            Logger2.log("MainContentView : " + name);
            Intent intent = new Intent(context, NewCourseActivity.class);
            intent.putExtra("courseId", id);
            intent.putExtra("courseName", name);
            // The new-task flag lets the course screen start even when the stored context is not
            // an Activity.
            intent.addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            a_2.a().a("home", "course", "");
        }
    };

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_more:
                // Adds one page capped at the total, e.g. with 10 courses the limit goes 4, 8,
                // then 10, and the button hides once every course is visible.
                visibleCount = Math.min(visibleCount + PAGE_SIZE, totalCount);
                contentList.setItemLimit(visibleCount, true);
                setCountText(visibleCount);

                if(totalCount <= visibleCount) {
            		moreButton.setVisibility(View.GONE);
            	}

                a_2.a().a("home", "course.more", "");

                break;
            default:
                break;
        }
    }
}
