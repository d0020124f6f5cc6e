/*
 * Shows the courses the signed-in user manages in two lists, open or upcoming and ended, and sends
 * a tapped course either to the course screen or to an approval screen. One ApiResponseHandler is
 * built when the fragment first attaches to a MainActivity. requestCourses sends the list request
 * through it, and its onSuccess rebuilds both lists and their click listeners. A tap goes through
 * fetchCourse, which refreshes the role priority and only then calls openCourseEditor. The
 * approvalPending flag, set by approvalHandler before that call, decides which screen opens.
 */
package org.alvalix.mooc.mobile.fragment.main;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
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
import org.alvalix.mooc.mobile.activity.EdApprovalActivity;
import org.alvalix.mooc.mobile.activity.course.NewCourseActivity;
import org.alvalix.mooc.mobile.activity.main.MainActivity;
import org.alvalix.mooc.mobile.adapter.ManageEndCourseListAdapter;
import org.alvalix.mooc.mobile.adapter.ManagingCourseListAdapter;
import org.alvalix.mooc.mobile.customview.ObservableScrollview;
import org.alvalix.mooc.mobile.customview.PullToLoadingView;
import org.alvalix.mooc.mobile.customview.SimpleListView;
import org.alvalix.mooc.mobile.data.mycourse.MyCourseData;
import org.alvalix.mooc.mobile.data.mycourse.MyCourseInfo;
import org.alvalix.mooc.mobile.fragment.BaseFragment;
import org.alvalix.mooc.mobile.network.ApiResponseHandler;
import org.alvalix.mooc.mobile.network.EdonApi;
import org.alvalix.mooc.mobile.util.Logger2;

/**
 * Manage-tab page of a parent CourseFragment; it reloads when the parent's current page is 1 and
 * refreshes when the scroll view reports its top was reached.
 */
public class CourseManagementFragment extends BaseFragment implements ObservableScrollview.OnTopReachedListener {
    private View rootView;
    private TextView noCourseText;
    private TextView noCourseGuideText;
    private LinearLayout findCourseLayout;
    private LinearLayout noInfoLayout;
    /**
     * Rebuilt on every successful list response; the click listeners read these fields at click
     * time, so a tap always indexes the latest split.
     */
    private List<MyCourseInfo> openCourses;
    private List<MyCourseInfo> endedCourses;
    private SimpleListView managingListView;
    private SimpleListView endCourseListView;
    private ManagingCourseListAdapter managingAdapter;
    private MainActivity mainActivity;
    private ObservableScrollview scrollView;
    private PullToLoadingView pullLoadingView;
    private View separationLine;
    /**
     * courseId and courseName keep the last tapped course because openCourseEditor runs later,
     * from the role-priority callback, and reads them there.
     */
    private String courseId;
    private String courseName;
    private ApiResponseHandler courseRequest;
    private Dialog dialog;
    /**
     * Course chosen through approvalHandler; only read while approvalPending is true.
     */
    private MyCourseInfo selectedCourse;
    /**
     * True while a pull-to-refresh is in flight; setLoadingState uses it to pick the pull spinner
     * over the activity header and clears it when loading ends.
     */
    private boolean refreshing = false;
    /**
     * Guards dismissDialog's check-then-clear of the dialog field.
     */
    private final Object dialogLock = new Object();
    /**
     * One-shot flag: set by approvalHandler before fetchCourse and consumed by openCourseEditor,
     * so only that next callback takes the approval branch.
     */
    private boolean approvalPending = false;

    public static CourseManagementFragment newInstance() {
        CourseManagementFragment fragment = new CourseManagementFragment();
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // The handler is built once, and only when the host is a MainActivity; without one
        // courseRequest stays null and requestCourses does nothing.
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

        // Loads only if this is the parent's current page (index 1), so the tab that is not shown
        // sends no request at creation.
        if (getParentFragment() != null) {
            int currPage = ((CourseFragment) getParentFragment()).getCurrentPage();
            if (currPage == 1) {
                requestCourses();
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_course_management, container, false);

        noCourseText = (TextView) rootView.findViewById(R.id.my_course_no_data);
        noCourseGuideText = (TextView) rootView.findViewById(R.id.my_course_no_data_guide);
        findCourseLayout = (LinearLayout) rootView.findViewById(R.id.find_course_lay);
        noInfoLayout = (LinearLayout) rootView.findViewById(R.id.manage_no_info);
        managingListView = (SimpleListView) rootView.findViewById(R.id.managing_my_course_list);
        endCourseListView = (SimpleListView) rootView.findViewById(R.id.manage_end_my_course_list);
        scrollView = (ObservableScrollview) rootView.findViewById(R.id.observable_scrollview);
        pullLoadingView = (PullToLoadingView) rootView.findViewById(R.id.pull_loading);
        scrollView.setOnTopReachedListener(this);
        separationLine = rootView.findViewById(R.id.seperation_line_view);

        noCourseText.setText(getString(R.string.main_my_manager_course_no_data));
        noCourseGuideText.setText(getString(R.string.main_my_manager_course_no_data_guide));
        // The find-course link stays hidden on this tab; only the no-data text differs from the
        // other tab.
        findCourseLayout.setVisibility(View.GONE);

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        rootView = null;
        noCourseText = null;
        noCourseGuideText = null;
        findCourseLayout = null;
        noInfoLayout = null;
        managingListView = null;
        endCourseListView = null;
        scrollView = null;
        pullLoadingView = null;
        // A showing dialog is dismissed before the reference is dropped, because it belongs to the
        // view being torn down.
        if (dialog != null) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }

            dialog = null;
        }
    }

    @Override
    public void setMenuVisibility(boolean visible) {
        super.setMenuVisibility(visible);

        // Reloads each time this page becomes visible as the parent's current page, unless the
        // parent's adapter is in the middle of updating.
        if (visible && getParentFragment() != null) {
            int currPage = ((CourseFragment) getParentFragment()).getCurrentPage();
            if (currPage == 1) {
                if (!((CourseFragment) getParentFragment()).isAdapterUpdating()) {
                    requestCourses();
                }
            }
        }
    }

    /**
     * 과정 목록 요청
     */
    private void requestCourses() {
        try {
            // Needs both the handler and a login; otherwise nothing is sent and no loading
            // indicator is turned on.
            if (courseRequest != null && AccountManager2.isLoggedIn()) {
                // The indicator is turned on before the call so that the handler's onSuccess or
                // onFailure can turn it off.
                setLoadingState(true);
                EdonApi.getManageCourses(getContext(), courseRequest);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 1001 is the approval screen started in openCourseEditor; its result updates
        // the counts in the open-course list in place instead of reloading the list.
        if (1001 == requestCode && Activity.RESULT_OK == resultCode) {
            if (managingAdapter != null && data != null) {
                boolean isModified = data.getBooleanExtra("isModify", false);
                // Missing extras default to false and 0.
                int refreshCnt = data.getIntExtra("refreshCnt", 0);
                managingAdapter.updateRequestUserCount(isModified, refreshCnt);
            }
        } else if (1000 == requestCode && Activity.RESULT_OK == resultCode) {
            // Any OK result for request code 1000 reloads the whole list.
            requestCourses();
        }
    }

    /**
     * 과정 클릭시 edit 영역으로 이동 체크
     * @param courseID
     */
    private void fetchCourse(int courseID, String uriPath) {
        // The id is kept as a string for the intent extras and parsed back for the role update; 42
        // becomes "42" and then 42 again.
        this.courseId = "" + courseID;
        this.courseName = uriPath;

        // The editor opens only from this callback, so the role priority it checks is already
        // updated for this course.
        CourseManager.INSTANCE.updateRolePriority(Integer.parseInt(this.courseId), new Function0<Unit>() {
            @Override
            public Unit invoke() {
                openCourseEditor();
                return Unit.INSTANCE;
            }
        });
    }

    /**
     * open course editor
     */
    private void openCourseEditor() {
        if (mainActivity != null) {
            // The flag is cleared before it is checked further, so a later plain tap opens the
            // course screen even if this one was refused.
            if (approvalPending) {
                approvalPending = false;
                // Approval needs a selected course and a role above assistant; the screen is
                // started for result with 1001, which onActivityResult handles.
                if ( selectedCourse != null && CourseManager.INSTANCE.getRolePriority().isHigherThanAssistant()) {
                    Intent intent = new Intent(getActivity(), EdApprovalActivity.class);
                    intent.putExtra("courseId", String.valueOf(selectedCourse.getId()));
                    mainActivity.startActivityForResult(intent, 1001);
                } else {
                    // Without that role a non-cancelable dialog is shown; its OK button reloads
                    // the list and closes it.
                    dialog = buildNoAuthorityDialog(getResources().getString(R.string.main_my_managing_no_authority));
                    if (dialog != null) {
                        if (!dialog.isShowing()) {
                            dialog.show();
                        }
                    }
                }
            } else {
                Intent intent = new Intent(mainActivity, NewCourseActivity.class);
                intent.putExtra("courseId", courseId);
                intent.putExtra("courseName", courseName);
                mainActivity.startActivity(intent);
            }
        }
    }

    /**
     * loading 표시 설정
     * @param isLoading
     */
    private void setLoadingState(boolean isLoading) {
        if (isLoading) {
            // While refreshing, the pull spinner shows; otherwise the activity header shows. If
            // refreshing is true but the pull view is gone, neither is shown.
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
            // Reset whenever loading ends, so the next request uses the header again unless
            // another pull sets the flag.
            refreshing = false;
        }
    }

    @Override
    public void onTopReached() {
        // A spinner that is already visible means a refresh is in progress, so a repeated
        // top-reached event sends no second request.
        if (pullLoadingView.getVisibility() != View.VISIBLE) {
            separationLine.setVisibility(View.GONE);
            refreshing = true;
            // refreshing is set before the request so that setLoadingState(true) shows the pull
            // spinner and not the header.
            requestCourses();
        }
    }

    /**
     * 과정 목록 요청 결과 처리를 위한 handler 생성
     */
    private void createRequestHandler() {
        // The indicator is turned off first in both callbacks, so it is cleared even when parsing
        // fails.
        courseRequest = new ApiResponseHandler(mainActivity, false) {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                setLoadingState(false);
                try {
                    Logger2.log(new String(responseBody));
                    Gson gson = new Gson();
                    MyCourseData response = gson.fromJson(new String(responseBody), MyCourseData.class);

                    // Anything but status 200, or an unparsable body, leaves the lists as they
                    // were; any exception thrown while binding is printed and swallowed.
                    if (response != null && response.getStatus() == 200) {
                        List<MyCourseInfo> courseList = response.getData();
                        int count = courseList.size();

                        if (count > 0) {
                            FragmentActivity activity = getActivity();
                            // With no activity attached nothing is rebound, because the adapters
                            // need it as a context.
                            if (activity != null) {
                                noInfoLayout.setVisibility(View.GONE);
                                MyCourseInfo info;
                                openCourses = new ArrayList<>();
                                endedCourses = new ArrayList<>();

                                for (int i = 0; i < count; ++i) {
                                    info = courseList.get(i);
                                    String courseStatus = info.getCourseStatus();
                                    // Split by courseStatus: "open" and "upcoming" go to the open
                                    // list, anything else, null included, to the ended list.
                                    // Statuses open, closed, upcoming give 2 open and 1 ended.
                                    if ("open".equals(courseStatus) || "upcoming".equals(courseStatus)) {
                                        openCourses.add(info);
                                    } else {
                                        endedCourses.add(info);
                                    }
                                }

                                if (openCourses.size() > 0) {
                                    // Only the open-course adapter gets approvalHandler, and the
                                    // fragment keeps it as managingAdapter so that approval
                                    // results can update its counts.
                                    managingAdapter = new ManagingCourseListAdapter(activity, R.layout.managing_my_course_item, openCourses, approvalHandler);
                                    managingListView.setAdapter(managingAdapter);
                                    managingListView.setVisibility(View.VISIBLE);
                                    managingListView.setOnItemClickListener(new SimpleListView.OnItemClickListener() {
                                        @Override
                                        public void onItemClick(Object view, View parent, int position) {
                                            if (openCourses != null) {
                                                // Passes the course id and URI path; fetchCourse
                                                // stores the path as courseName.
                                                fetchCourse(openCourses.get(position).getId(), openCourses.get(position).getUriPath());
                                                com.nhncorp.nstatlog.ace.a_2.a().a("mycourse", "manage", "course.on");
                                            }
                                        }
                                    });
                                } else {
                                    managingListView.setVisibility(View.GONE);
                                }

                                if (endedCourses.size() > 0) {
                                    ManageEndCourseListAdapter adapter = new ManageEndCourseListAdapter(activity, R.layout.managing_end_my_course_item, endedCourses);
                                    endCourseListView.setAdapter(adapter);
                                    endCourseListView.setVisibility(View.VISIBLE);
                                    endCourseListView.setOnItemClickListener(new SimpleListView.OnItemClickListener() {
                                        @Override
                                        public void onItemClick(Object view, View parent, int position) {
                                            if (endedCourses != null) {
                                                fetchCourse(endedCourses.get(position).getId(), endedCourses.get(position).getUriPath());
                                                com.nhncorp.nstatlog.ace.a_2.a().a("mycourse", "manage", "course.off");
                                            }
                                        }
                                    });
                                } else {
                                    endCourseListView.setVisibility(View.GONE);
                                }
                            }
                        } else {
                            // An empty list shows the no-info block and hides both lists.
                            noInfoLayout.setVisibility(View.VISIBLE);
                            managingListView.setVisibility(View.GONE);
                            endCourseListView.setVisibility(View.GONE);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                error.printStackTrace();
                setLoadingState(false);
            }
        };
    }

    /**
     * Receives approval taps from the open-course adapter; message 0 carries the MyCourseInfo, and
     * all other message codes are ignored.
     */
    private Handler approvalHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0: {
                    // selectedCourse and approvalPending must be set before fetchCourse, since its
                    // callback reads both to take the approval branch.
                    selectedCourse = (MyCourseInfo) msg.obj;
                    approvalPending = true;
                    fetchCourse(selectedCourse.getId(), selectedCourse.getUriPath());
                    com.nhncorp.nstatlog.ace.a_2.a().a("mycourse", "manage", "approval");
                    break;
                }
            }
        }
    };

    private AlertDialog buildNoAuthorityDialog(String message) {
        AlertDialog.Builder alertBuilder = new AlertDialog.Builder(getActivity());
        // Back cannot close the dialog, so the only way out is the OK button, which also reloads
        // the list.
        alertBuilder.setCancelable(false);
        alertBuilder.setMessage(message);
        alertBuilder.setPositiveButton(getActivity().getResources().getString(R.string.dialog_ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                requestCourses();
                dismissDialog();
            }
        });

        AlertDialog alertDialog = alertBuilder.create();
        return alertDialog;
    }

    private void dismissDialog() {
        synchronized (dialogLock) {
            if (dialog != null) {
                // The field is cleared only when the dialog was showing; a dialog that is no
                // longer shown keeps its reference until onDestroyView.
                if (dialog.isShowing()) {
                    dialog.dismiss();
                    dialog = null;
                }
            }
        }
    }
}
