/*
 * Shows a course's pending enrollment requests and lets the course manager approve or reject the
 * students they select. onCreate reads courseId from the intent extras and requests the course
 * info. Its callback fills the header views and then asks for the first 20 waiting students, and
 * the list callback builds the adapter from them. Reaching the bottom of the scroll view requests
 * further pages by offset and appends them. Approve or reject opens a confirmation dialog and
 * sends the selected ids; once the server's message is acknowledged, those rows are removed and
 * the count drops. The scroll handler and the list callback share isLoading, isLoadingMore and
 * totalListCount, and on exit the modified flag and the loaded row count go back to the caller.
 */
package org.alvalix.mooc.mobile.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.nhncorp.nstatlog.ace.a_2;

import cz.msebera.android.httpclient.Header;

import java.util.Arrays;
import java.util.List;

import org.alvalix.mooc.mobile.R;
import org.alvalix.mooc.mobile.adapter.RegistWaitUserListAdapter;
import org.alvalix.mooc.mobile.customview.ObservableScrollview;
import org.alvalix.mooc.mobile.customview.PullToLoadingView;
import org.alvalix.mooc.mobile.customview.SimpleListView;
import org.alvalix.mooc.mobile.data.course.CourseData;
import org.alvalix.mooc.mobile.data.course.CourseInfo;
import org.alvalix.mooc.mobile.data.registwaituser.RegistWaitUser;
import org.alvalix.mooc.mobile.data.registwaituser.RegistWaitUserData;
import org.alvalix.mooc.mobile.data.registwaituser.RegistWaitUserInfo;
import org.alvalix.mooc.mobile.network.ApiResponseHandler;
import org.alvalix.mooc.mobile.network.EdonApi;
import org.alvalix.mooc.mobile.util.Logger2;

public class EdApprovalActivity extends EdActivity implements View.OnClickListener, ObservableScrollview.OnBottomReachedListener {
    /**
     * Used as the page size only for pages after the first; the first request sends its own
     * "max=20".
     */
    private final int pageSize = 20;
    private TextView courseNameView;
    private TextView courseStatusView;
    private TextView courseQuestionView;
    private TextView headerTitleView;
    private SimpleListView userAnswerList;
    private CheckBox headerCheckBox;
    private RegistWaitUserListAdapter userListAdapter;
    private Button banButton;
    private Button okButton;

    private PullToLoadingView pullLoadingView;

    private TextView noDataTitleView;
    /**
     * Total reported by the server, overwritten by every page response and lowered locally after
     * approvals; onBottomReached compares it with the loaded row count.
     */
    private int totalListCount = 0;
    /**
     * Becomes true after any approve or reject the server accepts, and is returned to the caller
     * as "isModify".
     */
    private boolean isModified = false;

    private String courseId; // 코스 고유 번호
    /**
     * Tells waitUserCallback to append the page to the existing adapter instead of replacing it.
     */
    private boolean isLoadingMore = false;
    /**
     * Set while a page request is in flight so repeated bottom-reached events do not send
     * overlapping requests.
     */
    private boolean isLoading = false;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.approval_activity);

        Bundle bundle = getIntent().getExtras();
        courseNameView = (TextView) findViewById(R.id.course_approval_name);
        courseStatusView = (TextView) findViewById(R.id.course_approval_status);
        courseQuestionView = (TextView) findViewById(R.id.course_approval_question);
        headerTitleView = (TextView) findViewById(R.id.title_header_text);
        userAnswerList = (SimpleListView) findViewById(R.id.approval_user_answer_list);
        headerCheckBox = (CheckBox) findViewById(R.id.top_header_checkbox);

        ImageButton backButton = (ImageButton) findViewById(R.id.top_header_back);
        banButton = (Button) findViewById(R.id.approval_ban_btn);
        okButton = (Button) findViewById(R.id.approval_ok_btn);

        pullLoadingView = (PullToLoadingView) findViewById(R.id.pull_loading);
        noDataTitleView = (TextView) findViewById(R.id.no_data_title);

        ObservableScrollview observableScrollview = (ObservableScrollview) findViewById(R.id.observable_scrollview);

        backButton.setOnClickListener(this);
        banButton.setOnClickListener(this);
        okButton.setOnClickListener(this);

        observableScrollview.setOnBottomReachedListener(this);
        headerCheckBox.setOnCheckedChangeListener(allCheckChangeListener);

        // Without extras courseId stays null and nothing is requested, so the screen stays empty.
        if (bundle != null) {
            courseId = bundle.getString("courseId");

            // This full-screen indicator is hidden by the list callback, or by a course-info
            // failure or parse error, not by a course-info success.
            setLoadingState(true, false);
            requestCourseInfo();
        }

        a_2.a().a("approval_v");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Several helpers below null-check these fields, so once they are cleared those helpers do
        // nothing.
        courseNameView = null;
        courseStatusView = null;
        courseQuestionView = null;
        headerTitleView = null;
        userAnswerList = null;
        headerCheckBox = null;
        userListAdapter = null;
        banButton = null;
        okButton = null;

        pullLoadingView = null;
        noDataTitleView = null;
    }

    /**
     * params is a query fragment such as "max=20" or "offset=40&max=20". If the call throws
     * synchronously, isLoading is cleared and both indicators are hidden, so a later bottom reach
     * can retry.
     */
    private void loadWaitUsers(String params) {
        try {
            isLoading = true;
            EdonApi.getWaitStudents(this, courseId, params, waitUserCallback);
        } catch (Exception e) {
            isLoading = false;

            setLoadingState(false, true);
            setLoadingState(false, false);

            e.printStackTrace();
        }

    }

    // mode: show or hide, isPull: bottom pull-loading view or the full-screen loading indicator
    private void setLoadingState(boolean mode, boolean isPull) {
        if (mode) {
            if (isPull) {
                if (pullLoadingView != null) {
                    pullLoadingView.showLoading();
                }
            } else {
                showLoading();
            }
        } else {
            if (isPull) {
                if (pullLoadingView != null) {
                    pullLoadingView.hideLoading();
                }
            } else {
                hideLoading();
            }
        }
    }

    private void requestCourseInfo() {
        EdonApi.getCourse(this, courseId, courseInfoCallback);
    }

    /**
     * Counts rows before and after removing the selected ones and takes the difference off the
     * total. Example: total 45, 20 rows loaded, 3 selected gives 17 rows, a total of 42 and a
     * title of "(42)".
     */
    private void refreshAfterApproval() {
        if (userListAdapter != null) {
            int before = userListAdapter.getUserCount();
            userListAdapter.removeSelectedUsers();
            totalListCount -= before - userListAdapter.getUserCount();

            // If the header box was checked, unchecking it fires allCheckChangeListener, which
            // unchecks every visible row.
            headerCheckBox.setChecked(false);
            setWaitCountTitle(String.valueOf(totalListCount));
        }
    }

    /**
     * Produces the wait-approval label followed by " (n)".
     */
    private void setWaitCountTitle(String strCount) {
        if (headerTitleView != null) {
            StringBuilder builder = new StringBuilder();
            builder.append(getResources().getString(R.string.main_my_managing_wait_approval)).append(" (")
                    .append(strCount).append(")");
            headerTitleView.setText(builder);
        }
    }

    private void appendWaitUsers(List<RegistWaitUser> userList)  {
        if(userListAdapter != null) {
            userListAdapter.addUsers(userList);
            userListAdapter.notifyDataSetChanged();
        }
    }

    /**
     * mode true means approve and false means reject; btnName prefixes the empty-list toast. An
     * empty list and an empty selection each show a toast, and otherwise the mode-specific
     * confirmation dialog opens. With no adapter yet, nothing happens.
     */
    private void confirmApproval(boolean mode, String btnName) {
        if (userListAdapter != null) {
            int listCount = userListAdapter.getUserCount();
            if (listCount == 0) {
                Toast.makeText(this, btnName + getResources().getString(R.string.main_my_approval_nothing_list),
                        Toast.LENGTH_SHORT).show();
            } else {
                int checkCount = userListAdapter.getSelectedCount();

                if (checkCount == 0) { // 선택된 사용자가 하나도 없을 경우
                    Toast.makeText(EdApprovalActivity.this
                            , getResources().getString(R.string.main_my_approval_need_select)
                            , Toast.LENGTH_SHORT).show();
                } else {
                    String approvalConfirm = null;
                    if (mode) {
                        approvalConfirm = getResources().getString(R.string.main_my_approval_alert_ok);
                    } else {
                        approvalConfirm = getResources().getString(R.string.main_my_approval_alert_ban);
                    }

                    showApprovalConfirmDialog(approvalConfirm, mode);
                }
            }
        }
    }

    /**
     * Joins the selected ids with commas, e.g. [12, 7, 30] becomes "12,7,30". An empty selection
     * gives "", and the result is null only when there is no adapter.
     */
    private String getSelectedUserIds() {
        String result = null;

        if (userListAdapter != null) {
            List<Integer> checkIds = userListAdapter.getSelectedUserIds();

            int checkCount = checkIds.size();
            StringBuilder checkUserIds = new StringBuilder();
            for (int i = 0; i < checkCount; i++) {
                checkUserIds.append(checkIds.get(i));
                if (i != (checkCount - 1)) {
                    checkUserIds.append(",");
                }
            }

            result = checkUserIds.toString();
        }

        return result;
    }

    // 승인 또는 승인거절시 화면 갱신 위한 결과 리턴
    private void setApprovalResult() {
        // refreshCnt is the number of rows currently loaded, not totalListCount. With no adapter,
        // no result is set at all.
        if (userListAdapter != null) {
            Intent intent = new Intent();
            intent.putExtra("isModify", isModified);
            intent.putExtra("refreshCnt", userListAdapter.getCount());
            setResult(RESULT_OK, intent);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.top_header_back:
                // The result has to be set before finish() for the caller to receive it.
                setApprovalResult();
                finish();
                break;
            case R.id.approval_ban_btn:
                a_2.a().a("mycourse", "approval.n", "");
                if (banButton != null) {
                    confirmApproval(false, banButton.getText().toString());
                }
                break;
            case R.id.approval_ok_btn:
                a_2.a().a("mycourse", "approval.y", "");
                if (banButton != null) {
                    confirmApproval(true, okButton.getText().toString());
                }
                break;
            default:
                break;
        }
    }

    // 안드로이드 단말 뒤로가기 버튼
    @Override public void onBackPressed() {
        // Set before super, because the default back handling finishes the activity.
        setApprovalResult();
        super.onBackPressed();
    }

    /**
     * Walks the list's current child rows, each expected to be a LinearLayout holding
     * approval_user_checkbox, and sets every row checkbox to the header's new state.
     */
    CheckBox.OnCheckedChangeListener allCheckChangeListener = new CheckBox.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
            if (userAnswerList != null) {
                int listCnt = userAnswerList.getChildCount();

                for (int i = 0; i < listCnt; i++) {
                    LinearLayout answerItem = (LinearLayout) userAnswerList.getChildAt(i);
                    CheckBox itemCheckBox = (CheckBox) answerItem.findViewById(R.id.approval_user_checkbox);
                    itemCheckBox.setChecked(b);
                }

                a_2.a().a("mycourse", "approval.all", "");
            }
        }
    };

    // 스크롤이 Bottom 에 도달했을 때, 이벤트 처리
    @Override public void onBottomReached() {
        // Requests the next page only when none is in flight and rows remain. Example: total 45
        // with 40 loaded leaves 5, so it sends "offset=40&max=20"; with 45 loaded, nothing is
        // sent.
        if (!isLoading) {
            if (totalListCount > 0 && userListAdapter != null) {
                int currentCount = userListAdapter.getCount();

                int remainder = totalListCount - currentCount;
                if (remainder > 0) {
                    isLoadingMore = true;
                    setLoadingState(true, true);

                    String reqParams = "offset=" + currentCount + "&max=" + pageSize;
                    loadWaitUsers(reqParams);
                }
            }
        }
    }

    /**
     * Exceptions from starting the request are only printed, and the user gets no message.
     */
    private void requestApproval(boolean mode) {
        String checkUserIds = getSelectedUserIds();

        try {
            EdonApi.acceptOrRejectRegist(this, mode, courseId, checkUserIds, approvalCallback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The dialog cannot be cancelled, so the list only changes once OK is pressed, which runs
     * refreshAfterApproval.
     */
    private void showApprovalMessage(String message) {
        AlertDialog.Builder alert_confirm = new AlertDialog.Builder(EdApprovalActivity.this);
        alert_confirm.setMessage(message).setPositiveButton(getResources().getString(R.string.dialog_ok)
                , new DialogInterface.OnClickListener() {
                    @Override public void onClick(DialogInterface dialogInterface, int which) {
                        refreshAfterApproval();
                    }
                });
        alert_confirm.setCancelable(false);

        final AlertDialog alert = alert_confirm.create();
        alert.show();

        // The message view is looked up after show(), once the dialog's content exists, and
        // centred.
        TextView messageText = (TextView) alert.findViewById(android.R.id.message);
        messageText.setGravity(Gravity.CENTER);
    }

    /**
     * OK sends the request for the given mode, and Cancel only dismisses the dialog.
     */
    private void showApprovalConfirmDialog(String message, final boolean mode) {
        AlertDialog.Builder alert_confirm = new AlertDialog.Builder(EdApprovalActivity.this);
        alert_confirm.setMessage(message).setPositiveButton(getResources().getString(R.string.dialog_ok)
                , new DialogInterface.OnClickListener() {
                    @Override public void onClick(DialogInterface dialogInterface, int which) {
                        requestApproval(mode);
                    }
                }).setNegativeButton(getResources().getString(R.string.dialog_cancel)
                , new DialogInterface.OnClickListener() {
                    @Override public void onClick(DialogInterface dialogInterface, int which) {
                    }
                });

        final AlertDialog alert = alert_confirm.create();
        alert.show();

        TextView messageText = (TextView) alert.findViewById(android.R.id.message);
        messageText.setGravity(Gravity.CENTER);

    }

    public ApiResponseHandler courseInfoCallback = new ApiResponseHandler(this) {

        // Ignored once the activity is destroyed. Always-open courses show the wait-approval
        // string as their status, and others show "openDay ~ endDay". The question line is made
        // visible only when the course uses one.
        @Override public void onSuccess(int responseCode, Header[] headers, byte[] responseBody) {
            if (!isDestroyed) {
                try {
                    Logger2.log("responseBody = " + Arrays.toString(responseBody));
                    String jsonString = new String(responseBody);
                    CourseData courseData = new Gson().fromJson(jsonString, CourseData.class);
                    CourseInfo courseInfo = courseData.getData();
                    courseNameView.setText(courseInfo.getName());

                    if (courseInfo.getIsAlwaysOpen()) {
                        courseStatusView.setText(getResources().getString(R.string.main_my_managing_wait_approval));
                    } else {
                        StringBuilder builder = new StringBuilder();
                        builder.append(courseInfo.getOpenDay()).append(" ~ ").append(courseInfo.getEndDay());
                        courseStatusView.setText(builder);
                    }

                    if (courseInfo.getUseQuestion()) {
                        StringBuilder builder = new StringBuilder();
                        builder.append("Q. ").append(courseInfo.getCourseQuestion());
                        courseQuestionView.setText(builder);
                        courseQuestionView.setVisibility(View.VISIBLE);
                    }

                    // isLoadingMore is still false here, so the response creates a fresh adapter.
                    loadWaitUsers("max=20");
                } catch (Exception e) {
                    e.printStackTrace();
                    // A parse failure hides the full-screen indicator, and the list is never
                    // requested.
                    setLoadingState(false, false);
                }
            }
        }

        @Override public void onFailure(int responseCode, Header[] headers, byte[] responseBody, Throwable arg3) {
            setLoadingState(false, true);
            setLoadingState(false, false);
        }
    };

    ApiResponseHandler waitUserCallback = new ApiResponseHandler(this, false) {
        @Override public void onSuccess(int responseCode, Header[] headers, byte[] responseBody) {
            // Cleared first so a later bottom reach can proceed however this response turns out.
            isLoading = false;
            try {
                Logger2.log(new String(responseBody));
                RegistWaitUserData waitUserData = new Gson().fromJson(new String(responseBody), RegistWaitUserData.class);
                // Only a parsed body with status 200 updates the list; anything else just falls
                // through to hiding the indicators.
                if (waitUserData != null && waitUserData.getStatus() == 200) {

                    RegistWaitUserInfo userInfo = waitUserData.getData();

                    List<RegistWaitUser> userList = null;
                    userList = userInfo.getStudentList();
                    totalListCount = userInfo.getTotaltCount();

                    Logger2.log("mTotalListCnt = " + totalListCount);

                    // A total of 0 sets the title to "(0)" and shows the no-data view instead of
                    // building an adapter.
                    if (totalListCount > 0) {
                        if (isLoadingMore) {
                            appendWaitUsers(userList);

                            isLoadingMore = false;
                        } else {
                            userListAdapter = new RegistWaitUserListAdapter(EdApprovalActivity.this
                                    , R.layout.approval_answer_item, userList);
                            userAnswerList.setAdapter(userListAdapter);

                            if (userListAdapter != null) {
                                String userCount = String.valueOf(totalListCount);
                                setWaitCountTitle(userCount);
                            }
                        }
                    } else {
                        setWaitCountTitle("0");

                        if (noDataTitleView != null) {
                            noDataTitleView.setVisibility(View.VISIBLE);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Both indicators are hidden after every success, including parse errors, because
            // either one may have been shown.
            setLoadingState(false, true);
            setLoadingState(false, false);
        }

        @Override public void onFailure(int responseCode, Header[] headers, byte[] responseBody, Throwable arg3) {
            arg3.printStackTrace();
            // Both flags are reset so the next bottom reach issues the request again.
            isLoading = false;
            isLoadingMore = false;

            setLoadingState(false, true);
            setLoadingState(false, false);
        }
    };

    ApiResponseHandler approvalCallback = new ApiResponseHandler(this, true, 1) {

        // On status 200 it marks the screen modified and shows the server's message; the rows are
        // removed only after that dialog's OK.
        @Override public void onSuccess(int responseCode, Header[] headers, byte[] responseBody) {
            try {
                RegistWaitUserData resultData = new Gson().fromJson(new String(responseBody), RegistWaitUserData.class);
                if (resultData != null && resultData.getStatus() == 200) {

                    // Set Modify Flag
                    isModified = true;

                    String message = resultData.getMessage();

                    showApprovalMessage(message);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override public void onFailure(int responseCode, Header[] headers, byte[] responseBody, Throwable arg3) {
            arg3.printStackTrace();
        }
    };
}
