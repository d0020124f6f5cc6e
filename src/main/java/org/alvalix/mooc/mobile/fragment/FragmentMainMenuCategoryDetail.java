/*
 * Shows the courses of one section and loads them page by page. The frame creates it with create,
 * and onAttach builds two response handlers. onCreateView sets up the list and requests the first
 * 20 courses; that handler replaces the section's course list and installs a new adapter.
 * Scrolling near the end requests the next page at an offset equal to the number already loaded,
 * and the second handler appends it. loadingMore keeps a single next-page request in flight, and
 * tapping the header returns to the main list through the frame.
 */
package org.alvalix.mooc.mobile.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;

import java.util.List;

import org.alvalix.mooc.mobile.R;
import org.alvalix.mooc.mobile.activity.EdActivity;
import org.alvalix.mooc.mobile.activity.main.CategoryPartnerActivity;
import org.alvalix.mooc.mobile.adapter.FragmentMainMenuCategoryDetailAdapter;
import org.alvalix.mooc.mobile.customview.CustomRecyclerView;
import org.alvalix.mooc.mobile.data.main.Section;
import org.alvalix.mooc.mobile.data.main.SectionCourse;
import org.alvalix.mooc.mobile.data.partnerhome.SectionCourseData;
import org.alvalix.mooc.mobile.network.ApiResponseHandler;
import org.alvalix.mooc.mobile.network.EdonApi;

public class FragmentMainMenuCategoryDetail extends BaseFragment {

    private Context context;
    private CategoryPartnerActivity activity;
    private LinearLayoutManager layoutManager;
    private CustomRecyclerView courseList;
    private FragmentMainMenuCategoryDetailAdapter adapter;

    private FragmentMainMenuCategoryFrame frame;
    private ApiResponseHandler coursesRequest;
    private ApiResponseHandler moreCoursesRequest;
    private Section section;

    /**
     * True from the moment a next-page request is sent until moreCoursesRequest finishes, whether
     * it succeeds, fails or throws.
     */
    private boolean loadingMore = false;

    /**
     * The section and frame are assigned directly, not through an arguments bundle.
     */
    public static FragmentMainMenuCategoryDetail create(FragmentMainMenuCategoryFrame frame, Section section) {
        FragmentMainMenuCategoryDetail f = new FragmentMainMenuCategoryDetail();
        f.section = section;
        f.frame = frame;
        return f;
    }

    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
        // Handlers are built once, on the first attach to a CategoryPartnerActivity.
        if (this.activity == null && activity instanceof CategoryPartnerActivity) {
            this.context = activity;
            this.activity = (CategoryPartnerActivity) activity;
            createRequests();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast throws if the host is not a CategoryPartnerActivity.
        if (activity == null) {
            activity = (CategoryPartnerActivity) getActivity();
            context = activity.getApplicationContext();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_main_menu_category_detail, container, false);

        layoutManager = new LinearLayoutManager(activity);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        layoutManager.setSmoothScrollbarEnabled(true);

        courseList = (CustomRecyclerView) view.findViewById(R.id.category_course_list);
        courseList.setLayoutManager(layoutManager);

        final TextView name = (TextView) view.findViewById(R.id.categoty_name);
        RelativeLayout itemLayout = (RelativeLayout) view.findViewById(R.id.item_layout);
        itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // hideCurrent must run before showMain, because showMain changes the frame's
                // current position to the main list.
                frame.hideCurrent();
                frame.showMain();
            }
        });

        courseList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (loadingMore) return;

                // visibleItemCount is the number of laid-out rows, and totalItemCount holds the
                // first visible position.
                int visibleItemCount = layoutManager.getChildCount();
                int totalItemCount = layoutManager.findFirstVisibleItemPosition();

                // Request the next page when close to the end of the loaded courses
                if (!loadingMore) {
                    // Example: 20 courses loaded, 8 rows laid out, first visible position 7, gives
                    // 20-8 = 12 <= 5+7, so a page is requested; the test passes when few rows
                    // remain below the visible ones.
                    if ((section.getCourses().size() - visibleItemCount) <= (5 + totalItemCount)) {
                        // Stops asking once the loaded count reaches the section's total count.
                        if (section.getCourses().size() != section.getCourseTotalCount()) {
                            loadingMore = true;
                            EdonApi.getCategoryCoursesOffset(activity, section.getId(), section.getCourses().size(), moreCoursesRequest);
                        }
                    }
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                if (newState == RecyclerView.SCROLL_STATE_IDLE &&
                        layoutManager.findFirstCompletelyVisibleItemPosition() == 0 &&
                        recyclerView.computeVerticalScrollRange() > recyclerView.getHeight()) {

                    activity.expandAppBar();
                }
            }
        });

        // Shows an empty title when either the section or its title is null.
        if (section != null && section.getTitle() != null) {
            name.setText(section.getTitle());
        } else {
            name.setText("");
        }

        // Runs each time the view is created, so the first page is fetched again and replaces any
        // courses already appended.
        loadCourses();

        return view;
    }

    public void loadCourses() {
        // Without a section, nothing is requested and the list stays empty.
        if (section == null) return;
        // 20 is the size of the first page; later pages start at the loaded count.
        EdonApi.getCategoryCourses(activity, section.getId(), 20, coursesRequest);
    }

    public void scrollToTop() {
        if(layoutManager != null) {
            layoutManager.scrollToPositionWithOffset(0, 0);
        }
    }

    private void createRequests() {
        coursesRequest = new ApiResponseHandler(activity) {
            @Override
            public void onSuccess(int statusCode, cz.msebera.android.httpclient.Header[] headers, byte[] responseBody) {
                try {
                    // Any parse or null error is caught and printed, and the list keeps its
                    // previous contents.
                    SectionCourseData courseData = new Gson().fromJson(new String(responseBody), SectionCourseData.class);
                    section.setCourses(courseData.getData());

                    // The adapter exists only after this first page arrives; moreCoursesRequest
                    // calls notifyDataSetChanged on it.
                    adapter = new FragmentMainMenuCategoryDetailAdapter(activity, section);
                    courseList.setAdapter(adapter);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, cz.msebera.android.httpclient.Header[] headers, byte[] responseBody, Throwable error) {
                error.printStackTrace();
            }
        };

        // Unlike coursesRequest, this handler gets the context cast to EdActivity and a second
        // argument of false.
        moreCoursesRequest = new ApiResponseHandler((EdActivity)context, false) {
            @Override
            public void onSuccess(int statusCode, cz.msebera.android.httpclient.Header[] headers, byte[] responseBody) {
                try {
                    SectionCourseData courseData = new Gson().fromJson(new String(responseBody), SectionCourseData.class);
                    List<SectionCourse> tempList = courseData.getData();

                    // Appends to the section's own course list, which the adapter was built from,
                    // so notifying it shows the new rows.
                    section.getCourses().addAll(tempList);
                    adapter.notifyDataSetChanged();

                    // Clearing the flag lets the next scroll request another page.
                    loadingMore = false;
                } catch (Exception e) {
                    e.printStackTrace();
                    // Also cleared on a parse error, so one bad page does not stop further
                    // loading.
                    loadingMore = false;
                }
            }

            @Override
            public void onFailure(int statusCode, cz.msebera.android.httpclient.Header[] headers, byte[] responseBody, Throwable error) {
                error.printStackTrace();
                // Cleared on failure, so a later scroll retries the same offset.
                loadingMore = false;
            }
        };
    }
}
