/*
 * Shows the signed-in user's joined courses in two lists, in progress and completed, or a login
 * prompt when no one is signed in. An ApiResponseHandler is built once when the fragment first
 * attaches to a MainActivity. requestCourses either shows the login prompt or turns on loading and
 * sends the request, and onSuccess splits the result by join status and rebinds both lists. A
 * tapped course goes to openCourse, which opens the course screen, for some statuses only after a
 * role-priority update. The refreshing flag, set by onTopReached, makes setLoadingState use the
 * pull spinner instead of the activity header.
 */
package org.alvalix.mooc.mobile.fragment.main;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import org.alvalix.mooc.mobile.R;
import org.alvalix.mooc.mobile.account.AccountManager2;
import org.alvalix.mooc.mobile.account.CourseManager;
import org.alvalix.mooc.mobile.activity.LoginActivity;
import org.alvalix.mooc.mobile.activity.course.NewCourseActivity;
import org.alvalix.mooc.mobile.activity.main.MainActivity;
import org.alvalix.mooc.mobile.adapter.CompleteCourseListAdapter;
import org.alvalix.mooc.mobile.adapter.ProgressCourseListAdapter;
import org.alvalix.mooc.mobile.customview.ObservableScrollview;
import org.alvalix.mooc.mobile.customview.PullToLoadingView;
import org.alvalix.mooc.mobile.customview.SimpleListView;
import org.alvalix.mooc.mobile.data.mycourse.MyCourseData;
import org.alvalix.mooc.mobile.data.mycourse.MyCourseInfo;
import org.alvalix.mooc.mobile.fragment.BaseFragment;
import org.alvalix.mooc.mobile.network.ApiResponseHandler;
import org.alvalix.mooc.mobile.network.EdonApi;

/**
 * Learn-tab page of a parent CourseFragment, active when the parent's current page is 0; its own
 * login button starts the login screen.
 */
public class CourseProgressFragment extends BaseFragment implements View.OnClickListener, ObservableScrollview.OnTopReachedListener {
    private View rootView;
    private LinearLayout noInfoLayout;
    /**
     * Rebuilt on each successful response; the click listeners index these fields at click time.
     */
    private List<MyCourseInfo> inProgressCourses;
    private List<MyCourseInfo> completedCourses;
    private SimpleListView progressListView;
    private SimpleListView completeListView;
    private MainActivity mainActivity;
    private LinearLayout needLoginLayout;
    private TextView loginButton;
    private ObservableScrollview scrollView;
    private PullToLoadingView pullLoadingView;
    private View separationLine;
    /**
     * Kept so that startCourseActivity, run later from the role-priority callback, knows which
     * course to open.
     */
    private String courseId;
    private String courseName;
    private ApiResponseHandler courseRequest;
    /**
     * True while a pull-to-refresh is in flight; cleared by setLoadingState(false).
     */
    private boolean refreshing = false;

    public static CourseProgressFragment newInstance() {
        CourseProgressFragment fragment = new CourseProgressFragment();
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // The handler is created once and keeps this MainActivity; a host of another type leaves
        // courseRequest null, and no request is sent.
        if (mainActivity == null) {
            if (context instanceof MainActivity) {
                mainActivity = (MainActivity) context;
                createRequestHandler();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if ((CourseFragment) getParentFragment() != null) {
            int currPage = ((CourseFragment) getParentFragment()).getCurrentPage();
            // Loads at creation only if this page, index 0, is the parent's current page.
            if (currPage == 0) {
                requestCourses();
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_progress_course, container, false);

        noInfoLayout = (LinearLayout) rootView.findViewById(R.id.my_course_no_info);
        progressListView = (SimpleListView) rootView.findViewById(R.id.progressing_my_course_list);
        completeListView = (SimpleListView) rootView.findViewById(R.id.complete_my_course_list);
        needLoginLayout = (LinearLayout) rootView.findViewById(R.id.my_course_need_login);
        loginButton = (TextView) rootView.findViewById(R.id.go_login_btn);
        scrollView = (ObservableScrollview) rootView.findViewById(R.id.observable_scrollview);
        pullLoadingView = (PullToLoadingView) rootView.findViewById(R.id.pull_loading);
        scrollView.setOnTopReachedListener(this);
        loginButton.setOnClickListener(this);
        separationLine = rootView.findViewById(R.id.seperation_line_view);

        // Being clickable keeps taps on the login prompt from reaching the lists below it.
        needLoginLayout.setClickable(true);
        // Without a login the prompt replaces both lists from the start; the first request shows
        // or hides it again.
        if (!AccountManager2.isLoggedIn()) {
            needLoginLayout.setVisibility(View.VISIBLE);
            progressListView.setVisibility(View.GONE);
            completeListView.setVisibility(View.GONE);
        }

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        noInfoLayout = null;
        progressListView = null;
        completeListView = null;
        needLoginLayout = null;
        loginButton = null;
        scrollView = null;
        pullLoadingView = null;
        scrollView = null;
        loginButton = null;

        rootView = null;
    }

    @Override
    public void setMenuVisibility(boolean visible) {
        super.setMenuVisibility(visible);

        if (visible && getParentFragment() != null) {
            int currPage = ((CourseFragment) getParentFragment()).getCurrentPage();
            if (currPage == 0) {
                if (!((CourseFragment) getParentFragment()).isAdapterUpdating()) {
                    requestCourses();
                } else {
                    // Unlike the manage tab, this page also reloads while the parent adapter is
                    // updating, as long as the parent's selected tab is 0.
                    if (((CourseFragment) getParentFragment()).getSelectedTab() == 0) {
                        requestCourses();
                    }
                }
            }
        }
    }

    /**
     * 과정 목록 요청
     */
    private void requestCourses() {
        try {
            if (AccountManager2.isLoggedIn()) {
                // The null check stands for all three views, which are set and cleared together
                // with the view hierarchy.
                if (needLoginLayout != null) {
                    needLoginLayout.setVisibility(View.GONE);
                    progressListView.setVisibility(View.VISIBLE);
                    completeListView.setVisibility(View.VISIBLE);
                }

                setLoadingState(true);

                // Loading is turned on even when the handler is missing, in which case nothing
                // turns it off again.
                if (courseRequest != null) {
                    EdonApi.getJoinCourses(getContext(), courseRequest);
                }
            } else {
                if (needLoginLayout != null) {
                    needLoginLayout.setVisibility(View.VISIBLE);
                    progressListView.setVisibility(View.GONE);
                    completeListView.setVisibility(View.GONE);
                }
                // A pull made while logged out sends no request, so the spinner is hidden here and
                // refreshing is reset.
                if (refreshing) {
                    setLoadingState(false);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 선택된 과정 상태에 따라 과정 보기 또는 edit 영역 이동
     * @param courseID
     * @param status
     */
    private void openCourse(int courseID, String status, String uriPath) {
        this.courseId = "" + courseID;
        this.courseName = uriPath;

        Intent intent = null;
        // A null status is handled like an unlisted status. Unlisted statuses do nothing.
        switch (status == null ? "" : status) {
            case "open":
            case "pass":
            case "noPass":
            case "closed":
                // These statuses update the role priority first; the course screen opens only from
                // the callback.
                CourseManager.INSTANCE.updateRolePriority(Integer.parseInt(this.courseId), new Function0<Unit>() {
                    @Override
                    public Unit invoke() {
                        startCourseActivity();
                        return Unit.INSTANCE;
                    }
                });
                break;
            case "upcoming":
            case "wait":
                // Statuses "upcoming" and "wait" open the same screen at once, with no role
                // update.
                if (mainActivity != null) {
                    intent = new Intent(mainActivity, NewCourseActivity.class);
                    intent.putExtra("courseId", courseId);
                    intent.putExtra("courseName", this.courseName);
                }
                break;
        }

        // Only the upcoming and wait branch sets intent; the other statuses open the screen from
        // the callback or not at all.
        if (intent != null) {
            mainActivity.startActivity(intent);
        }
    }

    private void startCourseActivity() {
        if (mainActivity != null) {
            Intent intent = new Intent(mainActivity, NewCourseActivity.class);
            intent.putExtra("courseId", courseId);
            intent.putExtra("courseName", courseName);
            mainActivity.startActivity(intent);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.go_login_btn:
                if (mainActivity != null) {
                    Intent intent = new Intent(mainActivity, LoginActivity.class);
                    // Request code 1000 comes back to onActivityResult, which then reloads the
                    // list.
                    mainActivity.startActivityForResult(intent, 1000);
                }
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Both checks below run for every result: the reload is tied to request code 1000, while
        // the STATUS extra is read for any request code.
        if (1000 == requestCode && Activity.RESULT_OK == resultCode) {
            requestCourses();
        }

        if (data != null) {
            String status = data.getStringExtra("STATUS");
            if (status != null && status.length() > 0) {
                switch (status) {
                    case "LOG_IN":
                    case "LOG_OUT":

                        // After "LOG_IN" or "LOG_OUT", a user who is still not logged in sees only
                        // the login prompt, and all list and no-info views are hidden.
                        if (!AccountManager2.isLoggedIn()) {
                            needLoginLayout.setVisibility(View.VISIBLE);
                            progressListView.setVisibility(View.GONE);
                            completeListView.setVisibility(View.GONE);
                            noInfoLayout.setVisibility(View.GONE);
                        }
                        break;
                }
            }
        }
    }

    /**
     * loading 표시 설정
     * @param isLoading
     */
    private void setLoadingState(boolean isLoading) {
        if (isLoading) {
            // Loading shows the pull spinner while refreshing and the activity header otherwise;
            // ending loading hides the same one and restores the separation line.
            if (pullLoadingView != null && refreshing) {
                pullLoadingView.showLoading();
            } else {
                if ((mainActivity != null) & (!refreshing)) {
                    mainActivity.setHeaderVisible(true);
                }
            }
        } else {
            if (pullLoadingView != null && refreshing) {
                pullLoadingView.hideLoading();
                separationLine.setVisibility(View.VISIBLE);
            } else {
                if ((mainActivity != null) & !refreshing) {
                    mainActivity.setHeaderVisible(false);
                }
            }
            // Cleared on every end of loading so that the next plain request uses the header.
            refreshing = false;
        }
    }

    @Override
    public void onTopReached() {
        // A visible spinner means a refresh is running, so a repeated top-reached event is
        // ignored.
        if (pullLoadingView.getVisibility() != View.VISIBLE) {
            separationLine.setVisibility(View.GONE);
            refreshing = true;
            requestCourses();
        }
    }

    /**
     * 과정 목록 요청 결과 처리를 위한 handler 생성
     */
    private void createRequestHandler() {
        courseRequest = new ApiResponseHandler(mainActivity, false) {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                // The indicator is turned off first, so that a response that fails to parse still
                // clears it.
                setLoadingState(false);

                try {
                    Gson gson = new Gson();
                    MyCourseData response = gson.fromJson(new String(responseBody), MyCourseData.class);

                    if (response != null && response.getStatus() == 200) {
                        List<MyCourseInfo> courseList = response.getData();
                        int count = courseList.size();

                        if (count > 0) {
                            if (mainActivity != null) {
                                // Old rows are removed before rebinding. A group that comes back
                                // empty leaves its list with no rows, and its visibility is
                                // unchanged.
                                progressListView.removeAllViews();
                                completeListView.removeAllViews();
                                noInfoLayout.setVisibility(View.GONE);

                                MyCourseInfo info;
                                inProgressCourses = new ArrayList<>();
                                completedCourses = new ArrayList<>();

                                for (int i = 0; i < count; ++i) {
                                    info = courseList.get(i);

                                    String status = info.getJoinCourseStatus();

                                    // Split by join status: "open", "wait" and "upcoming" are in
                                    // progress, anything else, null included, is completed. open,
                                    // pass, wait give 2 in progress and 1 completed.
                                    if ("open".equals(status)
                                            || "wait".equals(status)
                                            || "upcoming".equals(status)) {
                                        inProgressCourses.add(info);
                                    } else {
                                        completedCourses.add(info);
                                    }
                                }

                                if (inProgressCourses.size() > 0) {
                                    ProgressCourseListAdapter adapter = new ProgressCourseListAdapter(mainActivity, R.layout.progressing_my_course_item, inProgressCourses);
                                    progressListView.setAdapter(adapter);
                                    progressListView.setVisibility(View.VISIBLE);
                                    progressListView.setOnItemClickListener(new SimpleListView.OnItemClickListener() {
                                        @Override
                                        public void onItemClick(Object view, View parent, int position) {
                                            if (inProgressCourses != null) {
                                                // The join status chooses in openCourse whether the
                                                // role update runs first.
                                                openCourse(inProgressCourses.get(position).getId(), inProgressCourses.get(position).getJoinCourseStatus(), inProgressCourses.get(position).getUriPath());
                                                com.nhncorp.nstatlog.ace.a_2.a().a("mycourse", "learn", "course.on");
                                            }
                                        }
                                    });
                                }

                                if (completedCourses.size() > 0) {
                                    CompleteCourseListAdapter adapter = new CompleteCourseListAdapter(mainActivity, R.layout.complete_my_course_item, completedCourses);
                                    completeListView.setAdapter(adapter);
                                    completeListView.setVisibility(View.VISIBLE);
                                    completeListView.setOnItemClickListener(new SimpleListView.OnItemClickListener() {
                                        @Override
                                        public void onItemClick(Object view, View parent, int position) {
                                            if (completedCourses != null) {
                                                openCourse(completedCourses.get(position).getId(), completedCourses.get(position).getJoinCourseStatus(), completedCourses.get(position).getUriPath());
                                                com.nhncorp.nstatlog.ace.a_2.a().a("mycourse", "learn", "course.off");
                                            }
                                        }
                                    });
                                }
                            }
                        } else {
                            // An empty result clears both lists and shows the no-info block, but
                            // does not hide the lists.
                            progressListView.removeAllViews();
                            completeListView.removeAllViews();
                            noInfoLayout.setVisibility(View.VISIBLE);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // On failure the lists stay as they were; only the loading indicator is cleared.
                error.printStackTrace();
                setLoadingState(false);
            }
        };
    }
}
