/*
 * Shows the paged list of news notifications on the parent's pager, or a login prompt when no
 * account is logged in. refreshLoginState is the one place a load starts. onCreate and
 * setMenuVisibility reach it only when the parent shows page 1, and setMenuVisibility also not
 * during an adapter swap; a pull at the top and a successful login result call it too. It requests
 * the first page only when logged in. loadHandler installs a new adapter with the first page,
 * moreHandler appends later pages when the bottom is reached and hasNextPage is true, and
 * logHandler receives the read-mark request sent on item click. Clicking an item parses its target
 * string into key-value pairs and opens either the approval screen or a course screen.
 */
package org.alvalix.mooc.mobile.fragment.main;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.loopj.android.http.AsyncHttpResponseHandler;

import com.google.gson.Gson;

import cz.msebera.android.httpclient.Header;

import java.util.HashMap;
import java.util.List;

import org.alvalix.mooc.mobile.R;
import org.alvalix.mooc.mobile.account.AccountManager2;
import org.alvalix.mooc.mobile.activity.EdActivity;
import org.alvalix.mooc.mobile.activity.EdApprovalActivity;
import org.alvalix.mooc.mobile.activity.LoginActivity;
import org.alvalix.mooc.mobile.activity.main.MainActivity;
import org.alvalix.mooc.mobile.adapter.NotificationListAdapter;
import org.alvalix.mooc.mobile.analytics.LogChunker;
import org.alvalix.mooc.mobile.customview.ObservableScrollview;
import org.alvalix.mooc.mobile.customview.PullToLoadingView;
import org.alvalix.mooc.mobile.customview.SimpleListView;
import org.alvalix.mooc.mobile.data.ResponseData;
import org.alvalix.mooc.mobile.data.mypage.Notification;
import org.alvalix.mooc.mobile.data.mypage.NotificationInfo;
import org.alvalix.mooc.mobile.fragment.BaseFragment;
import org.alvalix.mooc.mobile.network.ApiResponseHandler;
import org.alvalix.mooc.mobile.network.EdonApi;
import org.json.JSONObject;

public class NotificationListFragment extends BaseFragment implements View.OnClickListener, ObservableScrollview.OnBottomReachedListener, ObservableScrollview.OnTopReachedListener {

    // 내 교육 소식 리스트뷰 관련 뷰
    private MainActivity activity;
    private SimpleListView listView;
    private LinearLayout listLayout;// 내교육 소식 리스트 부모 레이아웃

    private LinearLayout noNewsLayout; // 내교육 소식 리스트 없는 경우
    private LinearLayout findCourseLayout;
    private LinearLayout needLoginLayout; //로그인 등록이 필요한 경우

    private TextView goLoginButton; // 로그인 하러가기
    private TextView noDataText; //교육리스트 없는경우 텍스트
    private TextView noDataGuideText; //교육리스트 없는경우 텍스트2
    /**
     * List the item click listener indexes by position. loadHandler replaces it with the first
     * page, and showNotifications re-reads it from the adapter after each appended page, so
     * positions keep matching the rows shown.
     */
    private List<Notification> notifications;

    private View rootView;

    private View separationLine;
    private View separationLineEnd;

    private ObservableScrollview scrollView;

    private PullToLoadingView pullLoadingView;
    private PullToLoadingView moreLoadingView;

    public final String tag = "FragmentMyNotification";

    private NotificationListAdapter adapter;
    private ApiResponseHandler loadHandler;
    private ApiResponseHandler moreHandler;
    private AsyncHttpResponseHandler logHandler;

    /**
     * True from onTopReached until setLoading(false). It makes setLoading drive the pull indicator
     * instead of the activity header.
     */
    private boolean isRefreshing = false;

    /**
     * Both handlers update it from the page info's isExistNextNews, and onBottomReached asks for
     * another page only while it is true.
     */
    private Boolean hasNextPage = false;

    /**
     * 인스턴스 생성
     */
    public static NotificationListFragment newInstance() {
        NotificationListFragment fragment = new NotificationListFragment();
        return fragment;
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (activity == null && context instanceof MainActivity) {
            activity = (MainActivity) context;
            // The handlers are built once, on the first attach to a MainActivity, and hold that
            // activity. With any other host they stay null, and refreshLoginState then skips the
            // request.
            createHandlers();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Loads at once only when the parent's pager is on page 1. This can run before the view
        // exists, which is why refreshLoginState null-checks each view it touches.
        if(getParentFragment() != null) {
            NotificationFragment parent = (NotificationFragment) getParentFragment();
            if (parent.getCurrentPage() == 1) {
                this.refreshLoginState();
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_notification_list, container, false);

        initViews();

        return rootView;
    }

    /**
     * Looks up the views and sets the fixed no-data image and texts. Only the logged-out case is
     * applied here; refreshLoginState applies the logged-in case.
     */
    private void initViews() {
        goLoginButton = (TextView) rootView.findViewById(R.id.go_login_btn);
        goLoginButton.setOnClickListener(this);

        needLoginLayout = (LinearLayout) rootView.findViewById(R.id.need_login);
        scrollView = (ObservableScrollview) rootView.findViewById(R.id.observable_scrollview);
        pullLoadingView = (PullToLoadingView) rootView.findViewById(R.id.pull_loading);
        moreLoadingView = (PullToLoadingView) rootView.findViewById(R.id.notification_list_more_loading_view);

        // 리스너 설정
        scrollView.setOnTopReachedListener(this);
        scrollView.setOnBottomReachedListener(this);

        noNewsLayout = (LinearLayout) rootView.findViewById(R.id.no_news_info_layout);
        ImageView noDataImage = (ImageView) rootView.findViewById(R.id.no_data_image);
        noDataImage.setImageResource(R.drawable.img_noti_nodata);
        noDataText = (TextView) rootView.findViewById(R.id.my_course_no_data);
        noDataText.setText(R.string.main_no_news_data);
        noDataGuideText = (TextView) rootView.findViewById(R.id.my_course_no_data_guide);
        noDataGuideText.setText(R.string.main_no_data_extra_text);

        findCourseLayout = (LinearLayout) rootView.findViewById(R.id.find_course_lay);
        findCourseLayout.setVisibility(View.GONE);

        //교육 리스트 등록
        listView = (SimpleListView) rootView.findViewById(R.id.notification_list);
        listLayout = (LinearLayout) rootView.findViewById(R.id.notification_list_lay);

        separationLine = rootView.findViewById(R.id.seperation_line_view);
        separationLineEnd = rootView.findViewById(R.id.separation_line_end_view);
        if(!(AccountManager2.isLoggedIn())) {
            needLoginLayout.setVisibility(View.VISIBLE);
            separationLineEnd.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroyView() {

        super.onDestroyView();
        // With rootView cleared, handler callbacks that arrive later see it null and return before
        // touching the list views.
        listView = null;
        listLayout = null;
        noNewsLayout = null;
        findCourseLayout = null;
        needLoginLayout = null;
        this.goLoginButton = null;
        this.noDataText = null;
        this.noDataGuideText = null;
        this.rootView = null;
        this.separationLineEnd = null;

        scrollView = null;
        pullLoadingView = null;
        moreLoadingView = null;
    }

    @Override
    public void setMenuVisibility(boolean menuVisible) {
        super.setMenuVisibility(menuVisible);

        if (menuVisible) {
            if (getParentFragment() == null) {
                return;
            }

            NotificationFragment parent = (NotificationFragment) getParentFragment();

            // isAdapterUpdating is true only while the parent runs setAdapter, so a page made
            // visible by that swap does not start its own load here.
            if (parent.getCurrentPage() == 1 && !parent.isAdapterUpdating()) {
                refreshLoginState();
            }
        }
    }

    /**
     * Shows or hides the login prompt by login state and, when logged in, starts the first-page
     * request through loadHandler. The view fields may be null here because onCreate can call this
     * before onCreateView.
     */
    private void refreshLoginState() {
        try {

            // 내교육 로그인 상태별 처리

            if(AccountManager2.isLoggedIn()) {

                if(needLoginLayout != null) {
                    needLoginLayout.setVisibility(View.GONE);
                }

                // Loading starts before the request: the pull indicator when refreshing from the
                // top, otherwise the activity header.
                this.setLoading(true);
                if(separationLineEnd != null) {
                    separationLineEnd.setVisibility(View.VISIBLE);
                }


                if (loadHandler != null) {
                    // Skipped when handlers were never built; the loading state set just above
                    // then stays on.
                    EdonApi.getNews(getContext(), loadHandler);
                }
            } else {
                if(needLoginLayout != null) {
                    needLoginLayout.setVisibility(View.VISIBLE);
                }
                if(separationLineEnd != null) {
                    separationLineEnd.setVisibility(View.GONE);
                }
                // Logged out during a pull refresh: no request will finish the pull indicator, so
                // it is ended here.
                if (isRefreshing) {
                    setLoading(false);
                }
            }
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.go_login_btn:
                if (activity != null) {
                    Intent intent = new Intent(activity, LoginActivity.class);
                    // Request code 1000 is the one onActivityResult checks before reloading.
                    activity.startActivityForResult(intent, 1000);
                }
                break;
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // -1 is the platform's RESULT_OK value, so only a successful login reloads the list.
        if (1000 == requestCode && (-1) == resultCode) {
            refreshLoginState();
        }
    }

    /**
     * With isRefreshing set and the pull view present, this drives the pull indicator; otherwise
     * it toggles the activity header. Turning loading off always clears isRefreshing. For example,
     * a top pull sets the flag, setLoading(true) shows the pull indicator, and the response's
     * setLoading(false) hides it, shows the separator again and clears the flag, so the next load
     * uses the header.
     */
    private void setLoading(boolean isLoading) {
        if (isLoading) {
            if(pullLoadingView != null && isRefreshing) {
                pullLoadingView.showLoading();
            } else {
                if (activity != null & !isRefreshing) {
                    activity.setHeaderVisible(true);
                }
            }
        } else {
            if(pullLoadingView != null && isRefreshing) {
                pullLoadingView.hideLoading();
                separationLine.setVisibility(View.VISIBLE);
            } else {
                if (activity != null & !isRefreshing) {
                    activity.setHeaderVisible(false);
                }
            }
            isRefreshing = false;
        }
    }

    @Override
    public void onTopReached() {
        // While the pull indicator is visible a second pull starts nothing. The separator stays
        // hidden until setLoading(false) shows it again.
        if (pullLoadingView.getVisibility() != View.VISIBLE) {
            separationLine.setVisibility(View.GONE);
            isRefreshing = true;
            refreshLoginState();
        }
    }

    @Override
    public void onBottomReached() {
        // The more-loading view's visibility acts as the in-flight flag, and both moreHandler
        // callbacks hide it again. The next page is asked for after the adapter's last news id.
        if (moreLoadingView.getVisibility() != View.VISIBLE) {
            if(hasNextPage && adapter != null) {
                separationLineEnd.setVisibility(View.GONE);
                moreLoadingView.showLoading();
                try {
                    EdonApi.getMoreNews(getContext(), adapter.getLastNewsId(), moreHandler);
                } catch (Exception e){
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Appends to the existing adapter and re-reads its list so item clicks index the combined
     * rows. With no adapter, because no non-empty first page has loaded, the page is dropped.
     */
    private void showNotifications(List<Notification> notifications) {
        if(adapter != null) {
            this.adapter.addNotifications(notifications);
            adapter.notifyDataSetChanged();
            this.notifications = adapter.getNotifications();
        }
    }

    private void createHandlers() {
        loadHandler = new ApiResponseHandler(activity, false) {

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseString) {
                // Loading ends before the early return, so the indicator clears even when the view
                // is already gone.
                NotificationListFragment.this.setLoading(false);
                try {
                    if (NotificationListFragment.this.activity == null || NotificationListFragment.this.rootView == null ) {
                        return;
                    }

                    Gson gson = new Gson();
                    String result = new String(responseString);
                    ResponseData responseData = gson.fromJson(result, ResponseData.class);
                    // Only a "success" code changes anything; any other code leaves the list and
                    // layouts as they were. On success the parent is asked to send confirmAllNews
                    // before the page is parsed.
                    if ("success".equalsIgnoreCase(responseData.getCode())) {
                        ((NotificationFragment)getParentFragment()).fetchNotificationCount();
                        NotificationInfo info = new Gson().fromJson(responseData.getData(),
                                NotificationInfo.class);
                        notifications = info.getNewses();
                        hasNextPage = info.getIsExistNextNews();

                        // A non-empty page gets a new adapter, which replaces any pages appended
                        // earlier. An empty or null list shows the empty-state layout instead and
                        // leaves any earlier adapter in place.
                        if(notifications != null && notifications.size() > 0) {
                            adapter = new NotificationListAdapter(activity,
                                    R.layout.notification_list_item_notification, notifications);
                            listView.setAdapter(adapter);
                            listLayout.setVisibility(View.VISIBLE);
                            noNewsLayout.setVisibility(View.GONE);

                            // Set anew with each first page. It reads the notifications field at
                            // click time, so rows from appended pages resolve to the right item.
                            listView.setOnItemClickListener(new SimpleListView.OnItemClickListener() {
                                @Override
                                public void onItemClick(Object item, View view, int position) {
                                    // The row is marked visually at once, without waiting for the
                                    // read request.
                                    view.setBackgroundColor(Color.parseColor("#F7F7F7"));

                                    // 읽음 처리
                                    HashMap<String, Object> keyValuePairs = new HashMap<String, Object>();
                                    keyValuePairs.put("newsId",
                                            notifications.get(position).getNewsId());
                                    JSONObject object = new JSONObject(keyValuePairs);

                                    try {
                                        // The read request body is a JSON object holding only
                                        // newsId, and its response goes to logHandler. The
                                        // navigation below does not wait for it.
                                        EdonApi.readNews(activity, object.toString(),
                                                logHandler);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                    String targetViewURL = notifications.get(position)
                                            .getTargetViewUrl();

                                    // With no target the item cannot be opened, so a dialog with a
                                    // single dismiss button is shown instead.
                                    if (targetViewURL == null) {
                                        AlertDialog.Builder builder  = new AlertDialog.Builder(
                                                getActivity());
                                        builder.setPositiveButton("확인", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.dismiss();
                                            }
                                        });
                                        builder.setMessage("글이 삭제되었거나, 추천(주목할 글) 해지되어 찾을 수 없습니다.");
                                        builder.show();
                                    } else {
                                        String[] temp;
                                        String delimeter = "&";
                                        // Splits on "&" and then on "=", so
                                        // "type=COURSE&courseId=12" gives type to COURSE and
                                        // courseId to 12. The -1 limit keeps an empty value, so
                                        // "typeId=" maps typeId to an empty string, and a repeated
                                        // key keeps its last value.
                                        temp = targetViewURL.split(delimeter);
                                        HashMap<String, String> map = new HashMap<String, String>();
                                        for (int i = 0; i < temp.length; i++) {
                                            String[] stringValuePairs = temp[i].split("=", -1);
                                            map.put(stringValuePairs[0], stringValuePairs[1]);
                                        }


                                        // COURSE_MAIN is renamed to COURSE before the dispatch
                                        // below, so both open the same course path.
                                        if (map.get("type").equalsIgnoreCase("COURSE_MAIN")) {
                                            map.put("type", "COURSE");
                                        }
                                        // MANAGE opens the approval screen with only courseId;
                                        // every other type goes through
                                        // EdActivity.checkCourseAndOpen.
                                        if (map.get("type").equalsIgnoreCase("MANAGE")) {
                                            Intent intent = new Intent(activity,
                                                    EdApprovalActivity.class);
                                            intent.putExtra("courseId", map.get("courseId"));
                                            activity.startActivity(intent);
                                        } else {
                                            // Boolean.parseBoolean gives true only for "true" in
                                            // any case, so a missing publicType key yields false.
                                            EdActivity.checkCourseAndOpen(activity,
                                                    map.get("type"), map.get("courseId"),
                                                    map.get("typeId"), map.get("courseUri"),
                                                    notifications.get(position).getCourseName(),
                                                    notifications.get(position).getIsAlwaysOpen(),
                                                    Boolean.parseBoolean(map.get("publicType")),
                                                    0, false, false, true);
                                        }
                                    }
                                }
                            });
                        } else {
                            separationLineEnd.setVisibility(View.GONE);
                            noNewsLayout.setVisibility(View.VISIBLE);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {
                // Failure logs the error and the status code, then ends loading; the list and
                // layouts keep their previous state.
                LogChunker.logChunked(0, "ApiHandler", "onFailure error ::"
                        + e.toString());
                LogChunker.logChunked(0, "ApiHandler", "onFailure statusCode ::"
                        + statusCode);
                NotificationListFragment.this.setLoading(false);
            }
        };

        // 추가 핸들러
        moreHandler = new ApiResponseHandler(activity, false) {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseString) {
                // The loading view and end separator are restored before any check, as in
                // onFailure, so the bottom trigger works again whatever the response.
                if (NotificationListFragment.this.moreLoadingView != null) {
                    NotificationListFragment.this.moreLoadingView.hideLoading();
                }
                if (NotificationListFragment.this.separationLineEnd != null) {
                    NotificationListFragment.this.separationLineEnd.setVisibility(View.VISIBLE);
                }
                try {
                    if (NotificationListFragment.this.activity == null ||
                            NotificationListFragment.this.rootView == null) {
                        return;
                    }
                    Gson gson = new Gson();
                    String result = new String(responseString);
                    ResponseData responseData = gson.fromJson(result, ResponseData.class);
                    if ("success".equalsIgnoreCase(responseData.getCode())) {
                        NotificationInfo info = new Gson().fromJson(responseData.getData(),
                                NotificationInfo.class);
                        // Appends first and then updates hasNextPage, so the next bottom reach
                        // asks for more only if this page reported another one.
                        showNotifications(info.getNewses());
                        hasNextPage = info.getIsExistNextNews();
                    }
                } catch(Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {
                if (moreLoadingView != null) {
                    moreLoadingView.hideLoading();
                }
                if (separationLineEnd != null) {
                    separationLineEnd.setVisibility(View.VISIBLE);
                }
            }
        };

        // Parses the read-mark response for its code. The result is not acted on, and failures do
        // nothing.
        logHandler = new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseString) {
                try {
                    Gson gson = new Gson();
                    String result = new String(responseString);
                    ResponseData responseData = gson.fromJson(result, ResponseData.class);
                    "success".equalsIgnoreCase(responseData.getCode());
                } catch(Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {
            }
        };
    }
}
