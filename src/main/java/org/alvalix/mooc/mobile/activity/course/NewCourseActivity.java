/*
 * Shows one course as a web page in a WebView and connects that page to native screens. loadCourse
 * reads the course id and name from the intent and loads the page at the mobile base URL plus the
 * name. It then starts checkCourseStatus, which refreshes the user's course role through
 * CourseManager and fetches course details into courseInfo, the field most other methods read. The
 * bottom register bar is redrawn from the role status after each course or registration response,
 * and its button leads through requestRegistration (login, a question dialog or a direct request)
 * to registerHandler. The page calls native code through JsBridge to open lectures, quizzes,
 * boards, polls, shares and links. Native code answers by running mooc.externalInterface.callWeb
 * scripts in the WebView, either at once or when a child screen returns to onActivityResult.
 */
package org.alvalix.mooc.mobile.activity.course;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.TextView;

import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import timber.log.Timber;

import org.alvalix.mooc.mobile.R;
import org.alvalix.mooc.mobile.account.AccountManager2;
import org.alvalix.mooc.mobile.account.CourseManager;
import org.alvalix.mooc.mobile.activity.EdActivity;
import org.alvalix.mooc.mobile.activity.EdExternalWebViewVideoEnabledActivity;
import org.alvalix.mooc.mobile.activity.LoginActivity;
import org.alvalix.mooc.mobile.activity.lecture.BoardActivity;
import org.alvalix.mooc.mobile.activity.lecture.LectureActivity;
import org.alvalix.mooc.mobile.activity.lecture.QuizActivity;
import org.alvalix.mooc.mobile.activity.lecture.SurveyActivity;
import org.alvalix.mooc.mobile.activity.main.MainActivity;
import org.alvalix.mooc.mobile.activity.main.SearchActivity;
import org.alvalix.mooc.mobile.activity.player.PlayerActivity;
import org.alvalix.mooc.mobile.analytics.LogChunker;
import org.alvalix.mooc.mobile.retrofit.EdwithApi;
import org.alvalix.mooc.mobile.retrofit.RetrofitCreator;
import org.alvalix.mooc.mobile.context.ActivityStackManager;
import org.alvalix.mooc.mobile.customview.FadeImageLayout;
import org.alvalix.mooc.mobile.customview.RegisterCoursesDialog;
import org.alvalix.mooc.mobile.customview.ShareDialog;
import org.alvalix.mooc.mobile.data.JsonConvertible;
import org.alvalix.mooc.mobile.data.ResponseData;
import org.alvalix.mooc.mobile.data.course.CourseData;
import org.alvalix.mooc.mobile.data.course.CourseInfo;
import org.alvalix.mooc.mobile.data.course.CourseLectureData;
import org.alvalix.mooc.mobile.data.course.CourseLectureInfo;
import org.alvalix.mooc.mobile.data.course.CourseRegisterInfo;
import org.alvalix.mooc.mobile.data.course.byname.CourseByNameData;
import org.alvalix.mooc.mobile.data.course.byname.CourseByNameInfo;
import org.alvalix.mooc.mobile.data.like.LikeInfo;
import org.alvalix.mooc.mobile.data.player.PlayerInfo;
import org.alvalix.mooc.mobile.databinding.NewCourseActivityBinding;
import org.alvalix.mooc.mobile.enums.UserCourseRoleStatus;
import org.alvalix.mooc.mobile.extension.ContextExtensions;
import org.alvalix.mooc.mobile.extension.ViewExtensions;
import org.alvalix.mooc.mobile.network.ApiResponseHandler;
import org.alvalix.mooc.mobile.network.EDDownloadListener;
import org.alvalix.mooc.mobile.network.ImageUrls;
import org.alvalix.mooc.mobile.network.EdonApi;
import org.alvalix.mooc.mobile.network.EdonRestClient;
import org.alvalix.mooc.mobile.player.data.PlayerInfoParcelable;
import org.alvalix.mooc.mobile.util.CommonUtils;
import org.alvalix.mooc.mobile.util.RxClicks;

/**
 * The activity is its own click listener for the home and share buttons that setupWebView wires
 * up. The handlers, the WebView client and the bridge are inner objects that read and write this
 * instance's fields directly.
 */
public class NewCourseActivity extends EdActivity implements View.OnClickListener {
    /**
     * Set by setupWebView and cleared in onDestroy. Bridge, dialog and page callbacks that may run
     * after destruction check it for null before calling loadUrl.
     */
    private WebView webView;

    /**
     * Cast from getContentBinding after setContentView. setupWebView and updateRegisterButtons
     * reach the register bar views only through it.
     */
    private NewCourseActivityBinding binding;

    /**
     * context and parentActivity are both assigned this in onCreate. The lecture launchers and the
     * bridge use them as the Context for intents and as the activity that starts child screens for
     * a result.
     */
    public Context context;
    public EdActivity parentActivity;
    /**
     * Starts as an empty CourseInfo, so reads made before the first course response find an
     * object. courseInfoHandler replaces it with the server's data, and onDestroy sets it to null.
     */
    public CourseInfo courseInfo = new CourseInfo();
    /**
     * Overwritten by loadCourse from the courseId extra. When that extra is missing or empty the
     * activity finishes instead. The value must parse as an int, because checkCourseStatus passes
     * it to Integer.parseInt.
     */
    public String courseId = "571";
    /**
     * The course's URL path segment. setupWebView and doRetry append it to the mobile base URL,
     * and it is also passed to the register dialog and to a relaunch of this activity.
     */
    public String courseName;
    /**
     * Board id of the latest vote request. It is written before the request and read by the
     * response callback to address onChangeVoted, then reset to 0 once the like splash is shown.
     */
    public int debateVoteBbsId = 0;

    /**
     * The registration status dialog most recently built. dismissStatusDialog dismisses and clears
     * it, and each new build replaces the reference.
     */
    private Dialog mStatusDialog;

    /**
     * Guards the check, dismiss and clear sequence in dismissStatusDialog.
     */
    private final Object dialogLock2 = new Object();

    /**
     * mNeedReload is raised by a successful login for registration (result 9000).
     * mIsCheckingCourseStatus is raised by registerHandler. Both are read and cleared inside the
     * checkCourseStatus callback, which checks mNeedReload first.
     */
    private boolean mNeedReload = false,
            mIsCheckingCourseStatus = false;
    /**
     * Status code saved by registerHandler for the dialog that checkCourseStatus shows after the
     * role refresh. An empty value means no dialog is shown.
     */
    private String mCheckedCourseStatus = "";

    /**
     * Set by JsBridge.lecture before its request and read by the response handlers to choose the
     * screen. A second call made before the first response arrives changes the screen chosen for
     * both responses.
     */
    public String lectureType = "";

    /**
     * Found in onCreate. debateVote plays its like splash on it when a vote is registered.
     */
    public FadeImageLayout fadeImageLayout;

    /**
     * Holds the bridge's lecture and vote subscriptions. onDestroy disposes them, so responses
     * that have not arrived yet are no longer delivered.
     */
    private CompositeDisposable disposables = new CompositeDisposable();

    /**
     * Found in setupWebView and filled with the course name by courseInfoHandler. It must be found
     * before that response arrives. onDestroy clears it.
     */
    private TextView titleText;

    /**
     * Static, so the value from the last course response is shared by every instance and by any
     * class that reads it. A missing flag in the response counts as false.
     */
    public static boolean hiddenCommentEnabled = false;

    /**
     * Builds the launch intent. loadCourse reads exactly these two extras, and an absent or empty
     * courseId makes the activity finish at once.
     */
    public static Intent createIntent(Context context, String courseId, String courseName) {
        Intent intent = new Intent(context, NewCourseActivity.class);
        intent.putExtra("courseId", courseId);
        intent.putExtra("courseName", courseName);
        return intent;
    }

    /**
     * The binding must exist before loadCourse, because setupWebView wires the register button
     * through binding.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.new_course_activity);

        // The cast assumes that the content layout is new_course_activity, inflated just above.
        binding = (NewCourseActivityBinding)getContentBinding();
        binding.courseIntroRegisterStatus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        // These are set before loadCourse, so the handlers and the bridge created during it can
        // use them.
        context = this;
        parentActivity = this;

        fadeImageLayout = findViewById(R.id.layoutFadeImage);

        com.nhncorp.nstatlog.ace.a_2.a().a("course_v");

        // Starts the page load and the status check. If no course id was given, it finishes the
        // activity instead.
        loadCourse();
    }

    /**
     * A new intent delivered to this running instance reruns loadCourse. That rebuilds the WebView
     * setup, reloads the page and refreshes the role and course details.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        loadCourse();
    }

    /**
     * webView is still null here when loadCourse finished the activity for lack of a course id,
     * hence the check. The receiver registered below is removed in onPause.
     */
    @Override
    protected void onResume() {
        super.onResume();

        if (webView != null) {
            webView.onResume();
            webView.resumeTimers();
        }

        // Registered here and removed in onPause, so downloads that complete while the activity is
        // in the foreground reach downloadReceiver. The two calls must stay balanced, because
        // unregisterReceiver throws for a receiver that is not registered.
        registerReceiver(downloadReceiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Matches the registration in onResume. Moving either call to a different lifecycle step
        // would break the pairing.
        unregisterReceiver(downloadReceiver);
    }

    /**
     * Reads the extras, then starts the page load and the status check in that order. Both
     * setupWebView and checkCourseStatus depend on the courseId and courseName set here.
     */
    private void loadCourse() {
        String id = "";
        // The catch turns any failure while reading the intent into the empty id that is handled
        // below.
        try {
            id = getIntent().getStringExtra("courseId");
        } catch (Exception e) {
            id = "";
        }

        // A null or empty id finishes the activity and returns before any view or network work.
        // For example, an intent built without the courseId extra gives null here.
        if (id != null && id.length() > 0) {
            courseId = id;
            courseName = getIntent().getStringExtra("courseName");
        } else {
            finish();
            return;
        }

        // The spinner shown here is hidden by onPageFinished once the page has loaded.
        setLoading(true);

        // setupWebView must run before checkCourseStatus, because courseInfoHandler writes to
        // titleText, which setupWebView looks up.
        setupWebView();

        checkCourseStatus();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Disposing first cancels pending bridge subscriptions. The fields are cleared afterwards,
        // so callbacks that still arrive, such as the course response, find null titleText,
        // courseInfo or webView.
        disposables.dispose();

        titleText = null;

        courseInfo = null;

        webView = null;
    }

    /**
     * After finishing, when the activity stack manager reports this as the last activity,
     * MainActivity is started, so the user lands on the main screen. The home button, loadCourse
     * on a missing id and any other finish call all take this path.
     */
    @Override
    public void finish() {
        super.finish();

        if (ActivityStackManager.INSTANCE.isLastActivity()) {
            startActivity(new Intent(this, MainActivity.class));
        }
    }

    /**
     * Maps each request code used by the launchers in this class to a page callback or a reload.
     * Codes without a case, such as 1002 from the video player, cause nothing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            // Results of the notice and forum views opened with 1003 are only logged.
            case 1003:
                Timber.d("토론게시판 돌아왔을때 처리 할것이 있는지 확인 필요", new Object[0]);
                break;
            case 1004:
                // Board editor results. A returned type of NOTICE, in any letter case, tells the
                // page that a notice was saved. Any other type tells it that a forum post was
                // saved. A null intent or a missing type extra sends nothing.
                if (data != null && data.hasExtra("type")) {
                    if ("NOTICE".equalsIgnoreCase(data.getStringExtra("type"))) {
                        webView.loadUrl("javascript:mooc.externalInterface.callWeb(\"onCompleteNoticeEdit\")");
                    } else {
                        webView.loadUrl("javascript:mooc.externalInterface.callWeb(\"onCompleteForumEdit\")");
                    }
                }
                break;
            // Lecture, task and quiz screens (1006, 1007 and 1009) all make the page reload its
            // lecture list when they return, whatever their result code.
            case 1006:
            case 1007:
            case 1009:
                webView.loadUrl("javascript:mooc.externalInterface.callWeb(\"reloadLectureList\")");
                break;
            // 1100 reruns the whole load: the page, the role refresh and the course details.
            case 1100:
                loadCourse();
                break;
            // 9000 is the login started by requestRegistration. After a successful login,
            // mNeedReload makes the checkCourseStatus callback continue registration when the
            // refreshed status is REGISTRATION_PERIOD. A cancelled login does nothing.
            case 9000:
                if (resultCode == RESULT_OK) {
                    mNeedReload = true;
                    checkCourseStatus();
                }
                break;
        }
    }

    /**
     * Receives the course details requested in checkCourseStatus. It stores them in courseInfo,
     * updates the static hidden-comment flag and the title, and redraws the register bar. Every
     * exception is printed and swallowed. For example, a response without data leaves courseInfo
     * null, and the next call then throws, so the title and bar keep their earlier state. Failures
     * are ignored entirely.
     */
    public ApiResponseHandler courseInfoHandler = new ApiResponseHandler(this, false) {
        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
            try {
                String s = new String(responseBody);
                Gson gson = new Gson();
                CourseData result = gson.fromJson(s, CourseData.class);

                courseInfo = result.getData();
                Timber.d("mCourseInfo: " + courseInfo, new Object[0]);

                // A null flag counts as false. For example, getIsUsingHiddenComment() returning
                // null gives false, and TRUE gives true.
                hiddenCommentEnabled = courseInfo.getIsUsingHiddenComment() != null ? courseInfo.getIsUsingHiddenComment() : false;
                titleText.setText(courseInfo.getName());

                // The bar is drawn from CourseManager's role status, which checkCourseStatus
                // refreshed just before sending this request.
                updateRegisterButtons();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] responseBody,Throwable error) {
        }
    };

    /**
     * 수강신청 핸들러
     */
    public ApiResponseHandler registerHandler = new ApiResponseHandler(this, false, 1) {
        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
            try {

                String s = new String(responseBody);
                Gson gson = new Gson();
                CourseRegisterInfo result = gson.fromJson(s, CourseRegisterInfo.class);
                // The response data is a status code string. It is written into CourseManager's
                // role status before the bar is redrawn, so the bar shows the new state at once.
                CourseManager.INSTANCE.getRolePriorityInfo().getUserCourseRoleStatus().setCode(result.getData());

                updateRegisterButtons();

                // REQUEST, NORMAL and NOT_IN_REGISTRATION_PERIOD, in any letter case, save the
                // code and rerun checkCourseStatus. Its callback refreshes the role and course
                // details and then shows the dialog for the saved code. HIDE and SYSTEM_REJECT
                // show their dialog at once, built from the stored status. Any other code only
                // redraws the bar.
                if (result.getData().equalsIgnoreCase( "REQUEST" )
                        || result.getData().equalsIgnoreCase( "NORMAL" )
                        || result.getData().equalsIgnoreCase( "NOT_IN_REGISTRATION_PERIOD" )) {
                    mIsCheckingCourseStatus = true;
                    mCheckedCourseStatus = result.getData();
                    checkCourseStatus();
                } else if (result.getData().equalsIgnoreCase("HIDE") || result.getData().equalsIgnoreCase("SYSTEM_REJECT")) {
                    // Replaces any earlier mStatusDialog reference. The new dialog is shown only
                    // if it is not already visible.
                    mStatusDialog = buildStatusDialog(CourseManager.INSTANCE.getUserCourseRoleStatus());

                    if (mStatusDialog != null && !mStatusDialog.isShowing()) {
                        mStatusDialog.show();
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] responseBody,Throwable error) {
            // A failed registration request is only printed; the bar and the stored status stay
            // unchanged.
            error.printStackTrace();
        }
    };

    /**
     * Opens each completed download it is told about. A broadcast without the id extra yields 0.
     * Whatever getUriForDownloadedFile returns for that id, null included for an id it cannot
     * resolve to a finished file, goes to CommonUtils.openUri.
     */
    BroadcastReceiver downloadReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            long downloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 0);
            // A missing DownloadManager service ends the handling quietly.
            DownloadManager dm = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
            if (dm == null) {
                return;
            }

            CommonUtils.openUri(context, dm.getUriForDownloadedFile(downloadId));
        }
    };

    private void setLoading(boolean loading) {
        if (loading) {
            showLoading();
        } else {
            hideLoading();
        }
    }

    /**
     * Wires the register button, configures and loads the WebView, and finds the top bar views. It
     * runs on every loadCourse, so the WebView is reconfigured and the page reloaded each time.
     */
    private void setupWebView(){
        // Clicks on the register button pass through RxClicks.throttleClicks to
        // onBottomButtonClick, which decides from the role status what the click does.
        RxClicks.throttleClicks(binding.courseIntroRegister, new Consumer<Object>() {
            @Override
            public void accept(Object o) {
                onBottomButtonClick();
            }
        });

        webView = findViewById(R.id.webview);

        // JavaScript must stay on. The page calls the edWithJs bridge, and native code answers by
        // loading javascript: URLs.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setDisplayZoomControls(false);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);
        // With no cache, every load, including doRetry and reloads, fetches the page from the
        // network.
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webView.getSettings().setEnableSmoothTransition(true);
        // Remote debugging of the page is turned on only for debuggable builds, and only on API 19
        // and above, where the call exists.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (0 != (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE)) {
                WebView.setWebContentsDebuggingEnabled(true);
            }
        }

        webView.setWebViewClient(new CourseWebViewClient());
        // Exposes JsBridge to page scripts as window.edWithJs. From API 17 on, only methods
        // annotated @JavascriptInterface can be called from the page.
        webView.addJavascriptInterface(new NewCourseActivity.JsBridge(this), "edWithJs");
        // Downloads that the page starts, including attachment links that CourseWebViewClient lets
        // through, go to EDDownloadListener.
        webView.setDownloadListener(new EDDownloadListener(this));

        Timber.d("testset:" + courseName, new Object[0]);
        Timber.d(EdonRestClient.getMobileBaseUrl() + courseName, new Object[0]);

        // The URL is the base URL followed directly by courseName, with no separator added here.
        // For example, a courseName of abc is appended as is. doRetry builds the same URL.
        webView.loadUrl(EdonRestClient.getMobileBaseUrl() + courseName);

        // The WebView uses a hardware layer from API 19 and a software layer below that.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        } else {
            webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }

        titleText = (TextView) findViewById(R.id.new_course_top_title_text);

        // Both top bar buttons route to onClick, which tells them apart by view id.
        final ImageButton imageButtonHome = (ImageButton) findViewById(R.id.new_course_top_img_home);
        imageButtonHome.setOnClickListener(this);

        final ImageButton imageButtonShare = (ImageButton) findViewById(R.id.new_course_top_img_share);
        imageButtonShare.setOnClickListener(this);
    }

    /**
     * Refreshes the user's role for this course through CourseManager. Its completion callback
     * always requests course details and then continues any pending action. A pending registration
     * after login (mNeedReload) takes precedence over a pending status dialog from
     * registerHandler. Integer.parseInt requires courseId to be a decimal integer string,
     * otherwise it throws before any request. The returned disposable goes to disposeOnPause.
     */
    private void checkCourseStatus() {
        disposeOnPause(CourseManager.INSTANCE.updateRolePriority(Integer.parseInt(courseId), new Function0<Unit>() {
            @Override
            public Unit invoke() {
                // Course details arrive later in courseInfoHandler. The branches below run right
                // after the request is sent and use only the refreshed role status.
                EdonApi.getCourse(NewCourseActivity.this, courseId, courseInfoHandler);

                // Login-for-registration path. Registration resumes only if the refreshed status
                // code is REGISTRATION_PERIOD, ignoring letter case; any other status ends the
                // action with nothing further.
                if (mNeedReload) {
                    mNeedReload = false;
                    if (CourseManager.INSTANCE.getRolePriorityInfo().getUserCourseRoleStatus()
                            .getCode().equalsIgnoreCase( "REGISTRATION_PERIOD" )) {
                        requestRegistration();
                    }
                    return Unit.INSTANCE;
                } else if (mIsCheckingCourseStatus) {
                    // Dialog path after a registration answer. The saved code is mapped back to a
                    // UserCourseRoleStatus and its dialog is shown. For example, a saved
                    // NOT_IN_REGISTRATION_PERIOD shows the before-open message.
                    mIsCheckingCourseStatus = false;
                    if (mNeedReload) {
                        mNeedReload = false;
                    }

                    if (mCheckedCourseStatus.length() > 0) {
                        mStatusDialog = buildStatusDialog(UserCourseRoleStatus.Companion.get(mCheckedCourseStatus));
                        // The condition holds only when the new dialog exists and is not showing,
                        // so a freshly built dialog is shown.
                        if ((mStatusDialog == null || !mStatusDialog.isShowing()) && mStatusDialog != null) {
                            mStatusDialog.show();
                        }
                    }
                }

                return null;
            }
        }));
    }

    /**
     * 수강신청
     */
    private void requestRegistration() {
        // A user who is not logged in is sent to login with code 9000, and onActivityResult
        // resumes registration after success. For a logged-in user, a course that needs approval
        // and asks a question opens RegisterCoursesDialog, whose answer returns through
        // enrollHandler. Every other case requests registration at once with an empty answer.
        if (AccountManager2.isLoggedIn()) {
            // A null courseInfo takes the direct request path, the same as a course that needs no
            // approval.
            if (courseInfo != null && courseInfo.getApproval()) {
                if (courseInfo.getUseQuestion()) {
                    // The dialog is given enrollHandler, which sends the applicant's answer with
                    // the request once the dialog posts it.
                    RegisterCoursesDialog mRegisterDialog = new RegisterCoursesDialog(NewCourseActivity.this
                            , enrollHandler
                            , courseInfo.getCourseQuestion().toString());
                    mRegisterDialog.show();
                } else {
                    EdonApi.requestCourse(NewCourseActivity.this, courseId, "", registerHandler);
                }
            } else {
                EdonApi.requestCourse(NewCourseActivity.this, courseId, "", registerHandler);
            }
        } else {
            startActivityForResult(new Intent(this, LoginActivity.class), 9000);
        }
    }

    /**
     * Receives the applicant's answer from RegisterCoursesDialog as msg.obj and sends it with the
     * registration request. The answer then follows the same registerHandler path as a direct
     * request. msg.obj must not be null, since toString is called on it. Built with the
     * no-argument constructor during activity construction, it handles messages on that thread's
     * looper.
     */
    private Handler enrollHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            String courseQuestionMessage = msg.obj.toString();
            com.nhncorp.nstatlog.ace.a_2.a().a("new_course","enroll.ask","");
            EdonApi.requestCourse(NewCourseActivity.this, courseId, courseQuestionMessage, registerHandler);
        }
    };

    /**
     * Turns a lecture detail response into the screen for lectureType, with the same steps as the
     * success branch of JsBridge.lecture. LECTURE opens the lecture view (1006). TASK opens it
     * only when the task is open (1007) and otherwise shows the waiting notice. QUIZ opens the
     * quiz (1009). Other types do nothing.
     */
    ApiResponseHandler lectureHandler = new ApiResponseHandler(this, false, 1) {
        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
            try {
                String s = new String(responseBody);
                Gson gson = new Gson();
                CourseLectureData result = gson.fromJson(s, CourseLectureData.class);

                LogChunker.logChunked(0, "ApiHandler", "return responseBody : " + new String(responseBody, 0, responseBody.length));
                LogChunker.logChunked(0, "ApiHandler", "result.getData() : " + result.getData());

                CourseLectureInfo lectureInfo = result.getData();

                // Defaults used when the response has no data: empty strings, board id 0 and a
                // non-public course.
                String title = "";
                String id = "";
                String sCourseId = "";
                String chapterId = "";
                int bbsId = 0;
                String contType = "";
                Boolean publicType_b = false;

                if (lectureInfo != null) {
                    title = lectureInfo.getTitle();
                    id = lectureInfo.getId() != null ? lectureInfo.getId().toString() : "";
                    sCourseId = lectureInfo.getCourseId() != null ? lectureInfo.getCourseId().toString() : "";
                    chapterId = lectureInfo.getChapterId() != null ? lectureInfo.getChapterId().toString() : "";
                    // Null numbers become 0 or empty text. For example, a chapterId of 12 becomes
                    // "12" and a null one becomes "".
                    bbsId = lectureInfo.getBbsId() != null ? lectureInfo.getBbsId() : 0;
                    contType = lectureInfo.getContType() != null ? lectureInfo.getContType() : "";
                }

                // publicType_b stays false when courseInfo or its flag is null.
                if (courseInfo != null)
                    publicType_b = courseInfo.getPublicType() != null ? courseInfo.getPublicType() : false;

                switch (lectureType) {
                    case "LECTURE":
                        // The board id is passed both as text and as a number. For example, bbsId
                        // 7 is passed as "7" and as 7.
                        Intent intentLecture = LectureActivity.newLectureIntentSimple(NewCourseActivity.this.context, courseInfo.getUriPath(), title, id, sCourseId, contType, chapterId, String.valueOf(bbsId), bbsId, lectureType, publicType_b);
                        parentActivity.startActivityForResult(intentLecture, 1006);
                        break;
                    case "TASK":
                        try {
                            // A null lectureInfo makes getOpen throw. The inner catch prints it
                            // and no screen opens.
                            if (lectureInfo.getOpen()) {
                                Intent intentTask = new Intent(NewCourseActivity.this.context, LectureActivity.class);
                                intentTask.putExtra("courseTitle", title);
                                intentTask.putExtra("uriPath", courseInfo.getUriPath());
                                intentTask.putExtra("lectureId", id);
                                intentTask.putExtra("courseId", sCourseId);
                                intentTask.putExtra("type", lectureType);
                                intentTask.putExtra("chapterId", chapterId);
                                intentTask.putExtra("bbsId", String.valueOf(bbsId));
                                intentTask.putExtra("menuId", bbsId);
                                intentTask.putExtra("subType", lectureType);
                                intentTask.putExtra("isSameTypePaging", false);
                                intentTask.putExtra("publicType", publicType_b);
                                parentActivity.startActivityForResult(intentTask, 1007);
                            } else {
                                String sCloseMsg = NewCourseActivity.this.context.getResources().getString(R.string.waiting_task);
                                showNoticeDialog(sCloseMsg);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case "QUIZ":
                        // The quiz uses the course id from courseInfo, not the one in the lecture
                        // response, and passes the course's public and always-open flags
                        // unconverted.
                        Intent intent = QuizActivity.createIntent(NewCourseActivity.this.context, courseInfo.getUriPath(), String.valueOf(courseInfo.getId()), id, chapterId, String.valueOf(bbsId), bbsId, lectureType, courseInfo.getPublicType(), courseInfo.getIsAlwaysOpen());
                        NewCourseActivity.this.startActivityForResult(intent, 1009);
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            error.printStackTrace();
        }
    };

    /**
     * Home finishes the activity, which may start MainActivity through finish. Share opens
     * ShareDialog with the course name, intro, path and image from courseInfo. The public flag
     * counts as true only when it is Boolean.TRUE, so null means not public.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.new_course_top_img_home:
                this.finish();
                com.nhncorp.nstatlog.ace.a_2.a().a("new_course","top_navi","pre");
                    break;
                case R.id.new_course_top_img_share:
                    ShareDialog shareDialog = new ShareDialog(this
                            , this
                            , courseInfo.getName()
                            , courseInfo.getCourseIntro()
                            , courseInfo.getUriPath()
                            , courseInfo.getIntroImageUrl()
                            , 5, "", Boolean.TRUE.equals(courseInfo.getPublicType()));
                    shareDialog.show();
                    com.nhncorp.nstatlog.ace.a_2.a().a("new_course","top_navi","share");
                    break;
                default:
                    break;
            }
    }

    /**
     * Draws the bottom bar from CourseManager's role status. Either the register button or a
     * status label is visible, never both, unless the status hides the whole bar. For example,
     * REQUEST shows the label with the completed text and hides the button, while
     * REGISTRATION_PERIOD shows the button with the register background and text.
     */
    private void updateRegisterButtons() {
        boolean visibleRegister = false;
        // The bar is made visible first, because an earlier call with HIDE, NORMAL or PASSED may
        // have hidden it.
        binding.courseIntroStatus.setVisibility(View.VISIBLE);

        Timber.d("CourseManager.INSTANCE.getUserCourseRoleStatus() = " + CourseManager.INSTANCE.getUserCourseRoleStatus(), new Object[0]);
        switch (CourseManager.INSTANCE.getUserCourseRoleStatus()) {
            case EMPTY:
            case REGISTRATION_PERIOD:
                binding.courseIntroRegister.setBackgroundResource(R.drawable.course_btn_register_title_selector);
                binding.courseIntroRegisterText.setText(getResources().getString(R.string.register_status_empty));
                visibleRegister = true;
                break;
            case REQUEST:
            case ADMISSION:
                binding.courseIntroRegisterStatusText.setText(getResources().getString(R.string.course_btn_text_course_complete));
                break;
            case END_OF_COURSE:
                binding.courseIntroRegisterStatusText.setText(getResources().getString(R.string.course_btn_text_course_close));
                break;
            case HIDE:
            case NORMAL:
            case PASSED:
                // These statuses hide the whole bar and return before the visibility toggles
                // below. The button and the label therefore keep their last visibility inside the
                // hidden bar.
                binding.courseIntroStatus.setVisibility(View.GONE);
                return;
            default:
                // Any other status, such as NOT_IN_REGISTRATION_PERIOD or SYSTEM_REJECT, shows the
                // button with the registration-period text and whatever background it already had.
                binding.courseIntroRegisterText.setText(getResources().getString(R.string.register_status_registration_period));
                visibleRegister = true;
                break;
        }

        // setVisibleOrGone, driven by visibleRegister, keeps exactly one of the two views shown.
        ViewExtensions.setVisibleOrGone(binding.courseIntroRegister, visibleRegister);
        ViewExtensions.setVisibleOrGone(binding.courseIntroRegisterStatus, !visibleRegister);
    }

    /**
     * Acts on a register bar click according to the role status. REGISTRATION_PERIOD registers.
     * NORMAL and PASSED start a new instance of this activity with the same id and name. Every
     * other status, EMPTY included, registers only when the role priority reports a guest, and
     * otherwise does nothing.
     */
    private void onBottomButtonClick() {
        Timber.d("bottomBtnAction ininini", new Object[0]);
        switch (CourseManager.INSTANCE.getUserCourseRoleStatus()) {
            case REGISTRATION_PERIOD:
                requestRegistration();
                break;
            case NORMAL:
            case PASSED:
                Timber.d("============ courseId: " + courseId, new Object[0]);
                Intent intent = new Intent(this, NewCourseActivity.class);
                intent.putExtra("courseId", courseId);
                intent.putExtra("courseName", courseName);
                startActivity(intent);
                break;
            default:
                if (CourseManager.INSTANCE.getRolePriority().isGuest()) {
                    requestRegistration();
                }
                break;
        }
    }

    /**
     * Builds, without showing, a non-cancelable dialog for a registration status. REQUEST, HIDE,
     * SYSTEM_REJECT and NOT_IN_REGISTRATION_PERIOD each get their own message and an OK button.
     * Any other status gets the move-home message, a move-home positive button and a close button.
     * Every positive button runs dismissStatusDialog, so callers store the result in
     * mStatusDialog, which lets the OK button clear the reference.
     */
    private AlertDialog buildStatusDialog(UserCourseRoleStatus status) {

        AlertDialog.Builder builder = new AlertDialog.Builder(this)
                .setCancelable(false)
                .setPositiveButton(getResources().getString(R.string.dialog_ok)
                        , new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dismissStatusDialog();
                    }
                });

        switch (status) {
            case REQUEST:
                builder.setMessage(getResources().getString(R.string.course_register_result_request_msg));
                break;
            case HIDE: {
                builder.setMessage(getResources().getString(R.string.course_register_result_course_hide_msg));
                break;
            }
            case SYSTEM_REJECT:
                builder.setMessage(getResources().getString(R.string.course_register_result_course_system_reject_msg));
                break;

            case NOT_IN_REGISTRATION_PERIOD: {
                builder.setMessage(getResources().getString(R.string.course_register_result_before_open_course_msg));
                break;
            }
            default:
                builder.setMessage(getResources().getString(R.string.course_register_result_move_home_msg));
                // Setting the positive button again replaces the OK label set above with the
                // move-home label. The action stays dismissStatusDialog.
                builder.setPositiveButton(getResources().getString(R.string.course_register_result_move_home_btn)
                        , new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dismissStatusDialog();
                            }
                        });

                // The close button's listener is empty. An AlertDialog button dismisses its dialog
                // after the listener returns, so this only closes the dialog and leaves
                // mStatusDialog set.
                builder.setNegativeButton(R.string.close,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {

                            }
                        });
                break;
        }

        return builder.create();
    }

    /**
     * Dismisses and clears mStatusDialog only when it is showing. The network error dialogs in
     * JsBridge also call this from their OK button. There it acts on mStatusDialog, while the
     * error dialog itself closes because AlertDialog buttons dismiss their own dialog.
     */
    private void dismissStatusDialog() {
        synchronized(dialogLock2) {
            if (mStatusDialog != null && mStatusDialog.isShowing()) {
                mStatusDialog.dismiss();
                mStatusDialog = null;
            }
        }
    }

    /**
     * Leaves navigation to the WebView, gates attachment downloads on role, and drives the loading
     * spinner and the offline page.
     */
    private class CourseWebViewClient extends WebViewClient {
        /**
         * The default implementation of this overload passes the URL string to the String overload
         * below, so the download check there also applies on newer Android versions.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {

            return super.shouldOverrideUrlLoading(view, request);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {

            // true means the URL was handled here and the WebView must not load it.
            boolean loaded = false;

            // Users below student (isHigherThanStudent includes STUDENT) get the register dialog
            // when logged in, or are sent to login. Either way the WebView does not load the URL.
            // Students and higher roles fall through to the default, which lets the WebView load
            // it and hand it to the download listener.
            if (url.contains("downloadFile/fileDownload?attachmentId")) {
                if (!CourseManager.INSTANCE.getRolePriority().isHigherThanStudent()) {
                    if (CourseManager.INSTANCE.isLoggedIn()) {
                        parentActivity.showRegisterDialog(courseId, courseName);
                        loaded = true;
                    } else {
                        startLoginActivity();
                        loaded = true;
                    }
                }
            }

            if (!loaded) {
                // Any URL not handled here gets the superclass answer, which lets the WebView load
                // it.
                loaded = super.shouldOverrideUrlLoading(view, url);
            }

            return loaded;
        }

        /**
         * Every page start, including the error page and reloads, shows the spinner;
         * onPageFinished hides it again.
         */
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            setLoading(true);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);

            setLoading(false);
        }

        /**
         * Any failing URL other than an attachment download replaces the page with the bundled
         * network error page. Download failures leave the current page in place.
         */
        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);

            if (!failingUrl.contains("downloadFile/fileDownload?attachmentId")) {
                // The null check covers errors reported after onDestroy cleared webView.
                if (webView != null) {
                    webView.loadUrl("file:///android_asset/network_connection_error.html");
                }
            }
        }

        /**
         * Converts the newer error callback into the older overload's arguments. This overload
         * also fires for failed sub-resources; only main-frame failures are passed on.
         */
        @TargetApi(Build.VERSION_CODES.M)
        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);

            if (request.isForMainFrame()) {
                onReceivedError(view,error.getErrorCode(),error.getDescription().toString(), request.getUrl().toString());
            }
        }
    }

    /**
     * Methods the page calls as edWithJs.<name>. The WebView calls them on its own background
     * thread, not the UI thread. doRetry, openAlertDialog, checkDownloadPermission and debateShare
     * move their work there with runOnUiThread. Overloads with the same name are told apart only by the
     * number of arguments.
     */
    public class JsBridge {
        /**
         * The activity passed in by setupWebView. It is used for intents, resources and dialog
         * builders.
         */
        private Context context;

        JsBridge(Context c) {
            context = c;
        }

        /* 다시 가져오기 클릭 */
        @JavascriptInterface
        public void doRetry() {
            // Loads the same URL that setupWebView built. Nothing happens once onDestroy has
            // cleared webView.
            Timber.d("================doRetry in", new Object[0]);
            runOnUiThread(new Runnable() {
                public void run() {
                    if(webView!=null)
                        webView.loadUrl(EdonRestClient.getMobileBaseUrl()+courseName);
                }
            });

        }

        /* 해시태그 클릭 */
        @JavascriptInterface
        public void onClickTag(String tagName) {
            // Opens search for the tag name directly from the bridge call.
            Timber.d("================onClickTag in >>> \ntagName: " + tagName, new Object[0]);
            startActivity(SearchActivity.createIntent(context, tagName));
            com.nhncorp.nstatlog.ace.a_2.a().a("new_course","func","tag");
        }

        /* 앱 로그인 팝업 */
        @JavascriptInterface
        public void openDialogLogin() {
            // Delegates to the base activity's startLoginActivity.
            Timber.d("================openDialogLogin in", new Object[0]);
            startLoginActivity();

        }

        /* 회원가입 팝업 */
        @JavascriptInterface
        public void openDialogRegister() {
            // Only logs the call; the page gets no native response.
            Timber.d("================openDialogRegister in", new Object[0]);
        }

        /* 모바일지원 않함 팝업 */
        @JavascriptInterface
        public void openDialogOnlyPc() {
            // Only logs; no dialog is shown natively.
            Timber.d("================openDialogOnlyPc in", new Object[0]);
        }

        /* 단체과정 팝업 */
        @JavascriptInterface
        public void openDialogGroupCourse() {
            // Only logs the call.
            Timber.d("================openDialogGroupCourse in", new Object[0]);
        }

        /* 그룹과정 팝업(단체과정 제휴사 팝업) */
        @JavascriptInterface
        public void openDialogPartnerRegister() {
            // Only logs the call.
            Timber.d("================openDialogPartnerRegister in", new Object[0]);
        }

        /**
         * The page's course id goes to the poll screen, while the membership check inside
         * openCoursePoll uses the role loaded for this activity's course.
         */
        @JavascriptInterface
        public void coursePoll(String courseId) {
            Timber.d("coursePoll in >>>\ncourseId: " + courseId, new Object[0]);

            openCoursePoll(courseId);
        }

        /*
            강의 클릭
            QUIZ-퀴즈
            PEER-동료평가, 오픈이 안되서 여기를 사용 안함
            TASK-과제
            LECTURE-강의
        */
        @JavascriptInterface
        public void lecture(String type, int lectureId) {
            // The type is saved before the request, so the subscriber can choose the screen when
            // the response arrives.
            Timber.d("================lecture in >>>\ntype: " + type + "\nlectureId: " + lectureId, new Object[0]);
            lectureType = type;

            try {
                switch (type) {
                    case "LECTURE":
                    case "TASK":
                    case "QUIZ":
                        // A new Retrofit service is created for each call. LECTURE, TASK and QUIZ
                        // share one request for the lecture details by course and lecture id.
                        EdwithApi courseApi = RetrofitCreator.INSTANCE.create(EdwithApi.class);

                        // The subscription joins disposables, so onDestroy cancels a response that
                        // has not arrived yet. Results and errors are handled on the main thread.
                        // The spinner is shown on subscribe and hidden in doFinally, which runs
                        // after success, error or disposal.
                        disposables.add(courseApi.getCoursesLecture(courseId, lectureId)
                                .observeOn(AndroidSchedulers.mainThread())
                                .doOnSubscribe(new Consumer<Disposable>() {
                                    @Override
                                    public void accept(Disposable disposable) {
                                        parentActivity.showLoading();
                                    }
                                })
                                .doFinally(new Action() {
                                    @Override
                                    public void run() {
                                        parentActivity.hideLoading();
                                    }
                                })
                                .subscribe(new Consumer<ResponseData>() {
                                    @Override
                                    public void accept(ResponseData responseData) {
                                        // The data is converted with JsonConvertible. The field
                                        // mapping below matches lectureHandler's, including the
                                        // fallbacks for null fields.
                                        CourseLectureInfo lectureInfo = JsonConvertible.Companion.toObject(responseData.getData(), CourseLectureInfo.class);
                                        Timber.d("mCourseLectureInfo: " + lectureInfo, new Object[0]);

                                        String title = "";
                                        String id = "";
                                        String sCourseId = "";
                                        int bbsId = 0;
                                        String chapterId = "";
                                        String contType = "";
                                        Boolean publicType_b = false;

                                        if (lectureInfo != null) {
                                            title = lectureInfo.getTitle();
                                            id =  lectureInfo.getId() != null ? lectureInfo.getId().toString() : "";
                                            sCourseId = lectureInfo.getCourseId() != null ? lectureInfo.getCourseId().toString() : "";
                                            id = lectureInfo.getId() != null ? lectureInfo.getId().toString() : "";
                                            chapterId = lectureInfo.getChapterId() != null ? lectureInfo.getChapterId().toString() : "";
                                            bbsId = lectureInfo.getBbsId() != null ? lectureInfo.getBbsId() : 0;
                                            contType = lectureInfo.getContType() != null ? lectureInfo.getContType() : "";
                                        }

                                        if (courseInfo != null)
                                            publicType_b = courseInfo.getPublicType() != null ? courseInfo.getPublicType() : false;

                                        switch (lectureType) {
                                            case "LECTURE":
                                                Intent intentLecture = LectureActivity.newLectureIntentSimple(context, courseInfo.getUriPath(), title, id, sCourseId, contType, chapterId, String.valueOf(bbsId), bbsId, lectureType, publicType_b);
                                                parentActivity.startActivityForResult(intentLecture, 1006);
                                                break;
                                            case "TASK":
                                                try {
                                                    // A task that is not open shows the waiting notice.
                                                    // A null lectureInfo throws here, and the inner
                                                    // catch prints it.
                                                    if (lectureInfo.getOpen()) {
                                                        Intent intentTask = new Intent(context, LectureActivity.class);
                                                        intentTask.putExtra("courseTitle", title);
                                                        intentTask.putExtra("uriPath", courseInfo.getUriPath());
                                                        intentTask.putExtra("lectureId", id);
                                                        intentTask.putExtra("courseId", sCourseId);
                                                        intentTask.putExtra("type", lectureType);
                                                        intentTask.putExtra("chapterId", chapterId);    // 이전 강의 또는 다음 강의로 이동시 사용하는 id
                                                        intentTask.putExtra("bbsId", String.valueOf(bbsId));
                                                        intentTask.putExtra("menuId", bbsId);
                                                        intentTask.putExtra("subType", lectureType);
                                                        intentTask.putExtra("isSameTypePaging", false);
                                                        intentTask.putExtra("publicType", publicType_b);
                                                        parentActivity.startActivityForResult(intentTask, 1007);
                                                    } else {
                                                        String sCloseMsg = context.getResources().getString(R.string.waiting_task);
                                                        showNoticeDialog(sCloseMsg);
                                                    }
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                                break;
                                            case "QUIZ":
                                                // courseInfo.getId() + "" turns the id into text, so
                                                // a null id becomes "null".
                                                Intent intent = QuizActivity.createIntent(context, courseInfo.getUriPath(), courseInfo.getId() + "", id, chapterId, String.valueOf(bbsId), bbsId, lectureType, courseInfo.getPublicType(), courseInfo.getIsAlwaysOpen());
                                                NewCourseActivity.this.startActivityForResult(intent, 1009);
                                                break;
                                        }
                                    }
                                }, new Consumer<Throwable>() {
                                    @Override
                                    public void accept(Throwable throwable) {
                                        // Any request error shows a non-cancelable network
                                        // message. Its OK button runs dismissStatusDialog, and the
                                        // button itself closes the dialog.
                                        Timber.d("throwable.getLocalizedMessage(): " + throwable.getLocalizedMessage(), new Object[0]);

                                        AlertDialog.Builder builder = new AlertDialog.Builder(context);
                                        builder.setCancelable(false)
                                                .setMessage(getResources().getString(R.string.network_ok_msg))
                                                .setPositiveButton(getResources().getString(R.string.dialog_ok)
                                                        , new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialog, int which) {
                                                        dismissStatusDialog();
                                                    }
                                                });
                                        builder.show();
                                    }
                                }));
                        break;
                    // PEER and PROJECT open no screen; each shows its own notice. Other types are
                    // ignored. A null type makes the switch throw, and the outer catch prints it.
                    case "PEER":
                        String sCloseMsg = getResources().getString(R.string.no_support);
                        showNoticeDialog(sCloseMsg);
                        break;
                    case "PROJECT":
                        String sCloseMsg2 = getString(R.string.course_no_data2);
                        showNoticeDialog(sCloseMsg2);
                        break;
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /* PC와 동일하게 공지사항의 공지 항목 클릭 */
        @JavascriptInterface
        public void notice(String bbsId, String id) {
            // Opens the notice in LectureActivity with type notice and the page's id as lectureId.
            // When it returns, result code 1003 is only logged.
            Timber.d("================notice in >>>\nbbsId: " + bbsId + "\nid: " + id, new Object[0]);

            Intent intent2 = new Intent(context, LectureActivity.class);
            intent2.putExtra("courseTitle", courseInfo.getName());
            intent2.putExtra("uriPath", courseInfo.getUriPath());
            intent2.putExtra("lectureId", id);
            intent2.putExtra("courseId", String.valueOf(courseInfo.getId()));
            intent2.putExtra("type", "notice");
            startActivityForResult(intent2, 1003);
        }

        /* PC와 동일하게 공지사항의 글쓰기 클릭 */
        @JavascriptInterface
        public void noticeWrite(String bbsId) {
            // Opens a new NOTICE editor on the page's board. On return with code 1004,
            // onActivityResult tells the page which kind of post was saved.
            Timber.d("================noticeWrite in >>>\nbbsId: " + bbsId, new Object[0]);

            Intent intent = new Intent(context, BoardActivity.class);
            intent.putExtra("currentMenu", "NOTICE");
            intent.putExtra("courseId", String.valueOf(courseInfo.getId()));
            intent.putExtra("menuId", String.valueOf(bbsId));
            intent.putExtra("editorType", "new");
            intent.putExtra("uriPath", courseInfo.getUriPath());
            intent.putExtra("courseTitle", courseInfo.getName());
            startActivityForResult(intent, 1004);
        }

        /* PC와 동일하게 토론의 토론 항목 클릭 */
        @JavascriptInterface
        public void debate(String bbsId, String id, String title) {
            // Opens the forum entry with code 1003. The title sent by the page, not the course
            // name, goes in courseTitle, and the course's public flag is passed unconverted.
            Timber.d("================debate in >>>\nbbsId: " + bbsId + "\nid: " + id + "\ntitle: " + title, new Object[0]);

            LogChunker.logChunked(0,activityName, "lectureId :: " + id);
            LogChunker.logChunked(0,activityName, "courseId :: " + courseInfo.getId());

            Intent intent = new Intent(context, LectureActivity.class);
            intent.putExtra("courseTitle", title);
            intent.putExtra("uriPath", courseInfo.getUriPath());
            intent.putExtra("lectureId", id);
            intent.putExtra("courseId", String.valueOf(courseInfo.getId()));
            intent.putExtra("type", "forum");
            intent.putExtra("publicType", courseInfo.getPublicType());
            startActivityForResult(intent, 1003);
        }

        /* PC와 동일하게 토론의 토론 댓글 항목 클릭 */
        @JavascriptInterface
        public void debateComment(String bbsId, String id, String title) {
            // Builds the forum comment intent through LectureActivity.newForumCommentIntent, with
            // the page's entry id as text, and starts it with code 1003.
            Timber.d("================debateComment in >>>\nbbsId: " + bbsId + "\nid: " + id + "\ntitle: " + title, new Object[0]);

            Intent intent = LectureActivity.newForumCommentIntent(parentActivity,
                    String.valueOf(courseInfo.getId()),
                    String.valueOf(id),
                    courseInfo.getUriPath(),
                    "forum"
            );


            startActivityForResult(intent, 1003);
        }

        /* PC와 동일하게 토론의 글쓰기 클릭 */
        @JavascriptInterface
        public void debateWrite(String bbsId) {
            // Same as noticeWrite, but for the FORUM menu. On return, a type other than NOTICE
            // makes the page run onCompleteForumEdit.
            Timber.d("================debateWrite in =" + bbsId, new Object[0]);

            Intent intent = new Intent(context, BoardActivity.class);

            intent.putExtra("currentMenu", "FORUM");
            intent.putExtra("courseId", String.valueOf(courseInfo.getId()));
            intent.putExtra("menuId", String.valueOf(bbsId));
            intent.putExtra("editorType", "new");
            intent.putExtra("uriPath", courseInfo.getUriPath());
            intent.putExtra("courseTitle", courseInfo.getName());

            startActivityForResult(intent, 1004);
        }

        /**
         * Toggles a like on a forum board entry. Logged-out users go to login, and users below
         * student get the register dialog. Otherwise the like is posted, and its answer updates
         * the page through onChangeVoted and plays the splash when the entry is now voted.
         */
        @JavascriptInterface
        public void debateVote(int bbsId) {
            Timber.d("================debateVote in >>>\nbbsId: " + bbsId, new Object[0]);

            if (CourseManager.INSTANCE.isLoggedIn()) {
                if (CourseManager.INSTANCE.getRolePriority().isHigherThanStudent()) {
                    RequestParams param = ImageUrls.createPostParams("FORUM", bbsId);

                    try {
                        // Saved before posting, because the response callback reads the field, not
                        // the parameter, when it builds the page call.
                        debateVoteBbsId = bbsId;

                        Timber.d("bbsId: " + bbsId + ", param: " + param.toString(), new Object[0]);

                        disposables.add(RetrofitCreator.INSTANCE.create(EdwithApi.class)
                                .postCourseForumLike(courseId, "FORUM", bbsId)
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Consumer<ResponseData>() {
                                    @Override
                                    public void accept(ResponseData responseData) {
                                        if (responseData != null) {
                                            try {
                                                Gson gson = new Gson();
                                                LikeInfo result = gson.fromJson(responseData.getData(), LikeInfo.class);

                                                int voteCnt = result.getVoteCount();
                                                Timber.d("========== voteCount: " + voteCnt + "\nisVoted: " + (result.isVoted() ? "true" : "false") + "\nmDebateVoteBBSId: " + debateVoteBbsId, new Object[0]);

                                                // For example, bbsId 12, voted true and a count of 5
                                                // run callWeb with the arguments onChangeVoted, 12 ,
                                                // true , 5 in the page. A response that does not
                                                // parse into LikeInfo throws before this, and the
                                                // catch prints it.
                                                webView.loadUrl("javascript:mooc.externalInterface.callWeb(\"onChangeVoted\", " + debateVoteBbsId + " , " + result.isVoted() + " , " + voteCnt + ")");
                                                // The splash and the reset of debateVoteBbsId to 0
                                                // happen only for a vote, not an unvote, and only
                                                // while fadeImageLayout exists.
                                                if (result.isVoted()) {
                                                    parentActivity.runOnUiThread(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            if (fadeImageLayout != null) {
                                                                fadeImageLayout.showLikeSplash();
                                                                debateVoteBbsId = 0;
                                                            }
                                                        }
                                                    });
                                                }

                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    }
                                }, new Consumer<Throwable>() {
                                    @Override
                                    public void accept(Throwable throwable) {
                                        // A failed post shows the same network message as lecture
                                        // does, and the page's like state is left unchanged.
                                        Timber.d("throwable.getLocalizedMessage(): " + throwable.getLocalizedMessage(), new Object[0]);

                                        AlertDialog.Builder builder = new AlertDialog.Builder(context);
                                        builder.setCancelable(false)
                                                .setMessage(getResources().getString(R.string.network_ok_msg))
                                                .setPositiveButton(getResources().getString(R.string.dialog_ok)
                                                        , new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialog, int which) {
                                                        dismissStatusDialog();
                                                    }
                                                });
                                        builder.show();
                                    }
                                }));


                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } else {
                    // Logged in but below student: the register dialog for this activity's course.
                    showRegisterDialog(courseId, courseName);
                }

            } else {
                startLoginActivity();
            }
        }

        /* PC와 동일하게 토론의 공유 클릭(Title 없음) */
        @JavascriptInterface
        public void debateShare(String bbsId) {
            // Shares the forum entry on the UI thread, with a fixed title text, the course path,
            // the board id and the public flag.
            Timber.d("================debateShare in >>>\nbbsId: " + bbsId, new Object[0]);

            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    new ShareDialog(context
                            , parentActivity
                            , "포럼 타이틀"
                            , courseInfo.getUriPath()
                            , 3, bbsId
                            , Boolean.TRUE.equals(courseInfo.getPublicType())).show();
                }
            });
        }

        /**
         * PC와 동일하게 토론의 공유 클릭(Title 있음)
         *
         * @param bbsId bbsId
         * @param title title
         */
        @JavascriptInterface
        public void debateShare(String bbsId, String title) {
            // The same share, using the title the page sent instead of the fixed text.
            Timber.d("================debateShare in >>>\nbbsId: " + bbsId + "\ntitle: " + title, new Object[0]);

            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    new ShareDialog(context
                            , parentActivity
                            , title
                            , courseInfo.getUriPath()
                            , 3, bbsId
                            , Boolean.TRUE.equals(courseInfo.getPublicType())).show();
                }
            });
        }

        /**
         * Uses this activity's course id, unlike coursePoll, which takes one from the page.
         */
        @JavascriptInterface
        public void poll() {
            Timber.d("================poll in", new Object[0]);

            openCoursePoll(courseId);
        }

        @JavascriptInterface
        public void initVideoPlayer(String videoInfoObject1, String videoInfoObject2, String videoInfoObject3, String videoInfoObject4) {
            Timber.d("================initVideoPlayer in", new Object[0]);
            Timber.d("================initVideoPlayer in videoInfoObject1 = " + videoInfoObject1, new Object[0]);
            Timber.d("================initVideoPlayer in videoInfoObject2 = " + videoInfoObject2, new Object[0]);
            Timber.d("================initVideoPlayer in videoInfoObject3 = " + videoInfoObject3, new Object[0]);
            Timber.d("================initVideoPlayer in videoInfoObject4 = " + videoInfoObject4, new Object[0]);

            // The first argument is JSON parsed into PlayerInfo; the other three go to
            // PlayerInfoParcelable as raw strings. A parse failure is printed and no player opens.
            try {
                Gson gson = new Gson();
                PlayerInfo videoInfo = gson.fromJson(videoInfoObject1, PlayerInfo.class);

                PlayerInfoParcelable playerInfoParcelable = new PlayerInfoParcelable(videoInfo, videoInfoObject2, videoInfoObject3, videoInfoObject4);
                Intent intent = PlayerActivity.buildIntroduceIntent(context, playerInfoParcelable);

                // onActivityResult has no case for 1002, so returning from the player makes no
                // page call.
                startActivityForResult(intent, 1002);
                com.nhncorp.nstatlog.ace.a_2.a().a("lecture","contents","video.full");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Only logs its arguments; no player opens for this form.
         */
        @JavascriptInterface
        public void initVideoPlayer(String youTubeVideoId, String captions) {
            Timber.d("================initVideoPlayer in >>>\nyouTubeVideoId: " + youTubeVideoId + "\ncaptions: " + captions, new Object[0]);
        }

        /* 댓글 개수 */
        @JavascriptInterface
        public void setCommentCnt(String totalCount) {
            // Only logs the count the page reports.
            Timber.d("================setCommentCnt in >>>\ntotalCount: " + totalCount, new Object[0]);
        }

        /**
         * Only logs the editor data; no native editor opens.
         */
        @JavascriptInterface
        public void initCommentEditor(String commentInfoObject, String type, String typeId) {
            Timber.d("================initCommentEditor in >>>\ncommentInfoObject: " + commentInfoObject + "\ntype: " + type + "\ntypeId: " + typeId, new Object[0]);
        }

        /**
         * Only logs the reply data.
         */
        @JavascriptInterface
        public void initReplyEditor(String replyInfoObject, String commentId) {
            Timber.d("================initReplyEditor in >>>\nreplyInfoObject: " + replyInfoObject + "\ncommentId: " + commentId, new Object[0]);
        }

        /**
         * Only logs the call.
         */
        @JavascriptInterface
        public void voted() {
            Timber.d("================voted in", new Object[0]);
        }

        /**
         * Its courseId parameter shadows the activity's field; the call is only logged.
         */
        @JavascriptInterface
        public void initTaskPost(String courseId, String bbsId) {
            Timber.d("================initTaskPost in >>>\ncourseId: " + courseId + "\nbbsId: " + bbsId, new Object[0]);
        }

        /**
         * Only logs the lecture data.
         */
        @JavascriptInterface
        public void initTaskEdit(String lectureInfoObject) {
            Timber.d("================initTaskEdit in >>>\nlectureInfoObject: " + lectureInfoObject, new Object[0]);
        }

        /**
         * Only logs the page-load notice.
         */
        @JavascriptInterface
        public void onLoadedLecturePage(String type, String lectureId, String lectureTitle) {
            Timber.d("================onLoadedLecturePage in >>>\ntype: " + type + "\nlectureId: " + lectureId + "\nlectureTitle: " + lectureTitle, new Object[0]);
        }

        /**
         * Only logs the page-load notice.
         */
        @JavascriptInterface
        public void onLoadedBbsPage(String type, String model) {
            Timber.d("================onLoadedBbsPage in >>>\ntype: " + type + "\nmodel: " + model, new Object[0]);
        }

        /**
         * Only logs the page title.
         */
        @JavascriptInterface
        public void onLoadedInfoPage(String title) {
            Timber.d("================onLoadedInfoPage in >>>\ntitle: " + title, new Object[0]);
        }

        /**
         * Only logs; no quiz opens from this call.
         */
        @JavascriptInterface
        public void goQuizLecture(String courseId, String lectureId) {
            Timber.d("================goQuizLecture in >>>\ncourseId: " + courseId + "\nlectureId: " + lectureId, new Object[0]);
        }

        /**
         * Only logs the completion flag.
         */
        @JavascriptInterface
        public void onChangedLectureCompleteStatus(String isComplete) {
            Timber.d("================onChangedLectureCompleteStatus in >>>\nisComplete: " + isComplete, new Object[0]);
        }

        /**
         * Routes a link from the page. Links that contain the site host marker are split on it,
         * and the rest is split on slashes. With at least four parts, part 1 is the course path,
         * part 2 the target type and part 3 a numeric id. For example, a rest of /abc/lecture/42
         * gives ["", "abc", "lecture", "42"], so the type is lecture and the id 42. Links without
         * the marker, and any exception here, open EdExternalWebViewVideoEnabledActivity with the
         * original URL.
         */
        @JavascriptInterface
        public void externalLink(final String loadUrl) {
            // A final copy used as the external viewer's link in the fallbacks, including the one
            // inside a response handler.
            final String sURL_ = loadUrl;
            Timber.d("externalLink () :: loadUrl = %s", loadUrl);

            try {
                if (loadUrl.contains("mooc.example")) {
                    String type, id;
                    int id_num;

                    // Only the text after the first marker, url0[1], is used. A URL that ends
                    // right at the marker splits into a single part and skips to the checks near
                    // the end.
                    String[] url0 = loadUrl.split("mooc.example");
                    Timber.d("========== 사이트 URL 0: %d", url0.length);

                    if (url0.length > 1) {
                        String[] data = url0[1].split("/");
                        Timber.d("========== data.length: %d", data.length);

                        // With fewer than four parts: a rest of exactly / splits into zero parts
                        // and opens the main screen when the www form of the host is present. A
                        // rest like /abc gives ["", "abc"] and opens that course through the
                        // lookup in the last branch.
                        if (data.length > 3) {
                            Timber.d(
                                    "========== data[0](공백): " + data[0]
                                            + "\n========== data[1](urlpath): " + data[1]
                                            + "\n========== data[2](type): " + data[2]
                                            + "\n========== data[3](id): " + data[3], new Object[0]);

                            type = data[2];
                            id = data[3];
                            // A non-numeric id throws NumberFormatException here, and the outer
                            // catch then opens the external viewer.
                            id_num = Integer.valueOf(id);

                            switch (type) {
                                case "lecture":
                                    Timber.d("========== type: lecture", new Object[0]);
                                    // Three chained requests: the course by path, then the course
                                    // details for its id, then the lecture by id_num, ending in
                                    // the lecture view with code 1006. Every failure callback is
                                    // empty, so a failed step stops the chain without notice. The
                                    // course details go into a local that shadows the field, so
                                    // the activity's own courseInfo is not changed.
                                    EdonApi.getCourseByName(context, data[1], new ApiResponseHandler(NewCourseActivity.this, false) {
                                        @Override
                                        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                                            String s = new String(responseBody);
                                            Gson gson = new Gson();
                                            CourseByNameData result = gson.fromJson(s, CourseByNameData.class);
                                            CourseByNameInfo courseByNameInfo = result.getData();
                                            Timber.d("courseByNameInfo: " + courseByNameInfo, new Object[0]);
                                            if (courseByNameInfo != null) {
                                                String courseId = String.valueOf(courseByNameInfo.getId());
                                                EdonApi.getCourse(context, courseId, new ApiResponseHandler(NewCourseActivity.this, false) {
                                                    @Override
                                                    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                                                        String s = new String(responseBody);
                                                        Gson gson = new Gson();
                                                        CourseData result = gson.fromJson(s, CourseData.class);

                                                        CourseInfo courseInfo = result.getData();
                                                        Timber.d("========== mCourseInfo: " + courseInfo, new Object[0]);
                                                        if (courseInfo != null) {
                                                            EdonApi.getLecture(context, String.valueOf(courseInfo.getId()), id_num, new ApiResponseHandler(NewCourseActivity.this, false) {
                                                                @Override
                                                                public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                                                                    String s = new String(responseBody);
                                                                    Gson gson = new Gson();
                                                                    CourseLectureData result = gson.fromJson(s, CourseLectureData.class);

                                                                    LogChunker.logChunked(0, "ApiHandler", "return responseBody : " + new String(responseBody, 0, responseBody.length));
                                                                    LogChunker.logChunked(0, "ApiHandler", "result.getData() : " + result.getData());

                                                                    CourseLectureInfo mCourseLectureInfo = result.getData();

                                                                    String title = "";
                                                                    String id = "";
                                                                    String courseId = "";
                                                                    int bbsId = 0;
                                                                    String chapterId = "";
                                                                    String contType = "";
                                                                    Boolean publicType_b = false;

                                                                    if (mCourseLectureInfo != null) {
                                                                        title = mCourseLectureInfo.getTitle();
                                                                        id = mCourseLectureInfo.getId() != null ? mCourseLectureInfo.getId().toString() : "";
                                                                        courseId = mCourseLectureInfo.getCourseId() != null ? mCourseLectureInfo.getCourseId().toString() : "";
                                                                        chapterId = mCourseLectureInfo.getChapterId() != null ? mCourseLectureInfo.getChapterId().toString() : "";
                                                                        bbsId = mCourseLectureInfo.getBbsId() != null ? mCourseLectureInfo.getBbsId() : 0;
                                                                        contType = mCourseLectureInfo.getContType() != null ? mCourseLectureInfo.getContType() : "";
                                                                    }

                                                                    // The public flag and the path come from the course
                                                                    // found by path, not from the second response.
                                                                    if (courseByNameInfo != null) {
                                                                        publicType_b = courseByNameInfo.getPublicType() != null ? courseByNameInfo.getPublicType() : false;
                                                                    }

                                                                    Timber.d(
                                                                            "========== mCourseByNameInfo.getUriPath(): " + courseByNameInfo.getUriPath()
                                                                                    + "\n========== title: " + title
                                                                                    + "\n========== id: " + id
                                                                                    + "\n========== courseId: " + courseId
                                                                                    + "\n========== contType: " + contType
                                                                                    + "\n========== chapterId: " + chapterId
                                                                                    + "\n========== bbsId: " + bbsId
                                                                                    + "\n========== publicType: " + publicType_b
                                                                            , new Object[0]);

                                                                    // The screen type is fixed to LECTURE here,
                                                                    // independent of lectureType.
                                                                    Intent intent = LectureActivity.newLectureIntentSimple(context, courseByNameInfo.getUriPath(), title, id, courseId, contType, chapterId, String.valueOf(bbsId), bbsId, "LECTURE", publicType_b);
                                                                    startActivityForResult(intent, 1006);
                                                                }

                                                                @Override
                                                                public void onFailure(int statusCode, Header[] headers, byte[] responseBody,Throwable error) {
                                                                }
                                                            });
                                                        }
                                                    }

                                                    @Override
                                                    public void onFailure(int statusCode, Header[] headers, byte[] responseBody,Throwable error) {
                                                    }
                                                });
                                            }
                                        }

                                        @Override
                                        public void onFailure(int statusCode, Header[] headers, byte[] responseBody,Throwable error) {
                                        }
                                    });
                                    break;
                                case "quiz":
                                    Timber.d("========== type: quiz", new Object[0]);
                                    // Same three-step chain as the lecture case, ending in the
                                    // quiz screen with code 1009. The course id passed is the one
                                    // in the lecture response.
                                    EdonApi.getCourseByName(context, data[1], new ApiResponseHandler(NewCourseActivity.this, false) {
                                        @Override
                                        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                                            String s = new String(responseBody);
                                            Gson gson = new Gson();
                                            CourseByNameData result = gson.fromJson(s, CourseByNameData.class);
                                            CourseByNameInfo courseByNameInfo = result.getData();
                                            Timber.d("courseByNameInfo: " + courseByNameInfo, new Object[0]);
                                            if (courseByNameInfo != null) {
                                                String courseId = String.valueOf(courseByNameInfo.getId());
                                                EdonApi.getCourse(context, courseId, new ApiResponseHandler(NewCourseActivity.this, false) {
                                                    @Override
                                                    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                                                        String s = new String(responseBody);
                                                        Gson gson = new Gson();
                                                        CourseData result = gson.fromJson(s, CourseData.class);

                                                        CourseInfo courseInfo = result.getData();
                                                        Timber.d("========== mCourseInfo: " + courseInfo, new Object[0]);
                                                        if (courseInfo != null) {
                                                            EdonApi.getLecture(context, String.valueOf(courseInfo.getId()), id_num, new ApiResponseHandler(NewCourseActivity.this, false) {
                                                                @Override
                                                                public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                                                                    String s = new String(responseBody);
                                                                    Gson gson = new Gson();
                                                                    CourseLectureData result = gson.fromJson(s, CourseLectureData.class);

                                                                    LogChunker.logChunked(0, "ApiHandler", "return responseBody : " + new String(responseBody, 0, responseBody.length));
                                                                    LogChunker.logChunked(0, "ApiHandler", "result.getData() : " + result.getData());

                                                                    CourseLectureInfo mCourseLectureInfo = result.getData();

                                                                    String title = "";
                                                                    String id = "";
                                                                    String courseId = "";
                                                                    int bbsId = 0;
                                                                    String chapterId = "";
                                                                    String contType = "";
                                                                    Boolean publicType_b = false;

                                                                    if (mCourseLectureInfo != null) {
                                                                        title = mCourseLectureInfo.getTitle();
                                                                        id = mCourseLectureInfo.getId() != null ? mCourseLectureInfo.getId().toString() : "";
                                                                        courseId = mCourseLectureInfo.getCourseId() != null ? mCourseLectureInfo.getCourseId().toString() : "";
                                                                        chapterId = mCourseLectureInfo.getChapterId() != null ? mCourseLectureInfo.getChapterId().toString() : "";
                                                                        bbsId = mCourseLectureInfo.getBbsId() != null ? mCourseLectureInfo.getBbsId() : 0;
                                                                        contType = mCourseLectureInfo.getContType() != null ? mCourseLectureInfo.getContType() : "";
                                                                    }

                                                                    if (courseByNameInfo != null) {
                                                                        publicType_b = courseByNameInfo.getPublicType() != null ? courseByNameInfo.getPublicType() : false;
                                                                    }

                                                                    Timber.d(
                                                                            "========== mCourseByNameInfo.getUriPath(): " + courseByNameInfo.getUriPath()
                                                                                    + "\n========== title: " + title
                                                                                    + "\n========== id: " + id
                                                                                    + "\n========== courseId: " + courseId
                                                                                    + "\n========== contType: " + contType
                                                                                    + "\n========== chapterId: " + chapterId
                                                                                    + "\n========== bbsId: " + bbsId
                                                                                    + "\n========== publicType: " + publicType_b
                                                                            , new Object[0]);

                                                                    Intent intent = QuizActivity.createIntent(context, courseByNameInfo.getUriPath(), courseId, id, chapterId, String.valueOf(bbsId), bbsId, "QUIZ", publicType_b, courseByNameInfo.getIsAlwaysOpen());
                                                                    startActivityForResult(intent, 1009);
                                                                }

                                                                @Override
                                                                public void onFailure(int statusCode, Header[] headers, byte[] responseBody,Throwable error) {
                                                                }
                                                            });
                                                        }
                                                    }

                                                    @Override
                                                    public void onFailure(int statusCode, Header[] headers, byte[] responseBody,Throwable error) {
                                                    }
                                                });
                                            }
                                        }

                                        @Override
                                        public void onFailure(int statusCode, Header[] headers, byte[] responseBody,Throwable error) {
                                        }
                                    });
                                    break;
                                case "notice":
                                    Timber.d("========== type: notices", new Object[0]);
                                    // Two requests: the course by path, then its details, then
                                    // LectureActivity for the link's id with code 1003.
                                    EdonApi.getCourseByName(context, data[1], new ApiResponseHandler(NewCourseActivity.this, false) {
                                        @Override
                                        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                                            String s = new String(responseBody);
                                            Gson gson = new Gson();
                                            CourseByNameData result = gson.fromJson(s, CourseByNameData.class);
                                            CourseByNameInfo courseByNameInfo = result.getData();
                                            Timber.d("courseByNameInfo: " + courseByNameInfo, new Object[0]);
                                            if (courseByNameInfo != null) {
                                                String courseId = String.valueOf(courseByNameInfo.getId());
                                                EdonApi.getCourse(context, courseId, new ApiResponseHandler(NewCourseActivity.this, false) {
                                                    @Override
                                                    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                                                        String s = new String(responseBody);
                                                        Gson gson = new Gson();
                                                        CourseData result = gson.fromJson(s, CourseData.class);

                                                        CourseInfo courseInfo = result.getData();
                                                        Timber.d("========== mCourseInfo: " + courseInfo, new Object[0]);

                                                        Intent intent = new Intent(context, LectureActivity.class);
                                                        intent.putExtra("courseTitle", courseInfo.getName());
                                                        intent.putExtra("uriPath", courseInfo.getUriPath());
                                                        intent.putExtra("lectureId", String.valueOf(id_num));
                                                        intent.putExtra("courseId", String.valueOf(courseInfo.getId()));
                                                        // type is the link's own segment, which inside this
                                                        // case is always notice.
                                                        intent.putExtra("type", type);
                                                        startActivityForResult(intent, 1003);
                                                    }

                                                    @Override
                                                    public void onFailure(int statusCode, Header[] headers, byte[] responseBody,Throwable error) {
                                                    }
                                                });
                                            }
                                        }

                                        @Override
                                        public void onFailure(int statusCode, Header[] headers, byte[] responseBody,Throwable error) {
                                        }
                                    });
                                    break;
                                case "forum":
                                    Timber.d("========== type: forums", new Object[0]);
                                    // Like the notice case, but with type forum, the course's
                                    // public flag and no courseTitle extra.
                                    EdonApi.getCourseByName(context, data[1], new ApiResponseHandler(NewCourseActivity.this, false) {
                                        @Override
                                        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                                            String s = new String(responseBody);
                                            Gson gson = new Gson();
                                            CourseByNameData result = gson.fromJson(s, CourseByNameData.class);
                                            CourseByNameInfo courseByNameInfo = result.getData();
                                            Timber.d("courseByNameInfo: " + courseByNameInfo, new Object[0]);
                                            if (courseByNameInfo != null) {
                                                String courseId = String.valueOf(courseByNameInfo.getId());
                                                EdonApi.getCourse(context, courseId, new ApiResponseHandler(NewCourseActivity.this, false) {
                                                    @Override
                                                    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                                                        String s = new String(responseBody);
                                                        Gson gson = new Gson();
                                                        CourseData result = gson.fromJson(s, CourseData.class);

                                                        CourseInfo courseInfo = result.getData();
                                                        Timber.d("========== mCourseInfo: " + courseInfo, new Object[0]);

                                                        Intent intent = new Intent(context, LectureActivity.class);
                                                        intent.putExtra("uriPath", courseInfo.getUriPath());
                                                        intent.putExtra("lectureId", String.valueOf(id_num));
                                                        intent.putExtra("courseId", String.valueOf(courseInfo.getId()));
                                                        intent.putExtra("type", "forum");
                                                        intent.putExtra("publicType", courseInfo.getPublicType());
                                                        startActivityForResult(intent, 1003);
                                                    }

                                                    @Override
                                                    public void onFailure(int statusCode, Header[] headers, byte[] responseBody,Throwable error) {
                                                    }
                                                });
                                            }
                                        }

                                        @Override
                                        public void onFailure(int statusCode, Header[] headers, byte[] responseBody,Throwable error) {
                                        }
                                    });
                                    break;
                                default:
                                    // 강좌페이지로 이동
                                    Timber.d("========== type: lectures / notices / forums / infoPages", new Object[0]);
                                    // Any other type opens this activity again for the linked
                                    // course, with its path as courseName, so the new page loads
                                    // at the base URL plus that path. A lookup without data opens
                                    // nothing.
                                    EdonApi.getCourseByName(context, data[1], new ApiResponseHandler(NewCourseActivity.this, false) {
                                        @Override
                                        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                                            try {
                                                String s = new String(responseBody);
                                                Gson gson = new Gson();
                                                CourseByNameData result = gson.fromJson(s, CourseByNameData.class);
                                                CourseByNameInfo courseByNameInfo = result.getData();

                                                if (courseByNameInfo != null) {
                                                    Intent intent = new Intent(context, NewCourseActivity.class);
                                                    intent.putExtra("courseId", String.valueOf(courseByNameInfo.getId()));
                                                    intent.putExtra("courseName", String.valueOf(courseByNameInfo.getUriPath()));
                                                    startActivity(intent);
                                                }
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }

                                        @Override
                                        public void onFailure(int statusCode, Header[] headers, byte[] responseBody,Throwable error) {
                                        }
                                    });
                                    break;
                            }
                        } else if (data.length == 0 && loadUrl.contains("www.mooc.example")) {
                            // Zero parts come from a rest made only of slashes. With the www form
                            // of the host, it opens the main screen.
                            openMainActivity();
                        } else {
                            // 강좌페이지로 이동
                            EdonApi.getCourseByName(context, data[1], new ApiResponseHandler(NewCourseActivity.this, false) {
                                @Override
                                public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                                    try {
                                        String s = new String(responseBody);
                                        Gson gson = new Gson();
                                        CourseByNameData result = gson.fromJson(s, CourseByNameData.class);
                                        CourseByNameInfo courseByNameInfo = result.getData();

                                        // A rest like /abc opens course abc. If the lookup
                                        // returned no data, this line throws, and the catch opens
                                        // the external viewer with the original link.
                                        Intent intent = new Intent(context, NewCourseActivity.class);
                                        intent.putExtra("courseId", String.valueOf(courseByNameInfo.getId()));
                                        intent.putExtra("courseName", String.valueOf(courseByNameInfo.getUriPath()));
                                        startActivity(intent);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        // 외부 링크 뷰어
                                        Intent i = new Intent(context, EdExternalWebViewVideoEnabledActivity.class);
                                        i.putExtra("externalLink", sURL_);
                                        startActivity(i);
                                    }
                                }

                                @Override
                                public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                                }
                            });
                        }
                    } else if (loadUrl.contains("www.mooc.example")) {
                        // No path after the marker: the www form of the host opens the main
                        // screen.
                        openMainActivity();
                    } else {
                        // Any other link that ends at the marker opens in the external viewer.
                        Intent i = new Intent(context, EdExternalWebViewVideoEnabledActivity.class);
                        i.putExtra("externalLink", sURL_);
                        startActivity(i);
                    }
                } else {
                    // 외부 링크 이므로 액티비티에서 처리
                    Intent i = new Intent(context, EdExternalWebViewVideoEnabledActivity.class);
                    i.putExtra("externalLink", sURL_);
                    startActivity(i);
                }
            } catch (Exception e) {
                // Exceptions thrown while parsing fall back to the external viewer. Exceptions
                // inside the response handlers are not caught here, because those run later.
                e.printStackTrace();

                // 외부 링크 이므로 액티비티에서 처리
                Intent i = new Intent(context, EdExternalWebViewVideoEnabledActivity.class);
                i.putExtra("externalLink", sURL_);
                startActivity(i);
            }
        }

        /**
         * Declared on JsBridge, not on the activity, so the page's title call only logs and does
         * not change the activity title.
         */
        @JavascriptInterface
        public void setTitle(String title) {
            Timber.d("================setTitle in >>>\ntitle: " + title, new Object[0]);
        }

        /**
         * Shows the page's message natively and reports the choice back. OK sends
         * onClosedAlertDialog with "true"; when isConfirm is set, a Cancel button sends "false".
         * The dialog cannot be cancelled, so the page gets an answer only through a button.
         */
        @JavascriptInterface
        public void openAlertDialog(boolean isConfirm, String dialogMessage) {

            Timber.d("================openAlertDialog in >>>\nisConfirm: " + isConfirm + "\ndialogMessage: " + dialogMessage, new Object[0]);

            runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    builder.setMessage(dialogMessage)
                            .setCancelable(false)
                            .setPositiveButton(R.string.dialog_ok,
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            if (webView != null)
                                                webView.loadUrl("javascript:mooc.externalInterface.callWeb(\"onClosedAlertDialog\", \"true\")");
                                            dialog.cancel();
                                        }
                                    });

                    if (isConfirm) {
                        builder.setNegativeButton(R.string.dialog_cancel,
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        if (webView != null)
                                            webView.loadUrl("javascript:mooc.externalInterface.callWeb(\"onClosedAlertDialog\", \"false\")");
                                        dialog.cancel();
                                    }
                                });
                    }

                    AlertDialog alert = builder.create();
                    alert.show();
                }
            });
        }

        /**
         * The four-string form handles four-argument page calls and only logs them.
         */
        @JavascriptInterface
        public void openAlertDialog(String isConfirm, String messageString, String isRefresh, String anchorUrl) {
            Timber.d("================openAlertDialog in >>>\nisConfirm: " + isConfirm + "\nmessageString: " + messageString + "\nisRefresh: " + isRefresh + "\nanchorUrl: " + anchorUrl, new Object[0]);
        }

        /**
         * The permission request runs on the UI thread. The page learns the outcome through
         * onCompletePermissionCheck.
         */
        @JavascriptInterface
        public void checkDownloadPermission() {
            Timber.d("================checkDownloadPermission in", new Object[0]);

            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    requestStoragePermission();
                }
            });
        }

        /**
         * Only logs the call.
         */
        @JavascriptInterface
        public void doAppLogin() {
            Timber.d("================doAppLogin in", new Object[0]);
        }
    }

    /**
     * Opens the course poll for its members. Guests are sent to login, and logged-in users who
     * have not joined get the register dialog. The bridge calls this on its own thread, so the
     * work moves to the UI thread.
     */
    private void openCoursePoll(final String pollCourseId) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!CourseManager.INSTANCE.isLoggedIn()) {
                    startLoginActivity();
                } else if (!CourseManager.INSTANCE.getRolePriority().isHigherThanStudent()) {
                    showRegisterDialog(courseId, courseName);
                } else {
                    Intent intent = new Intent(NewCourseActivity.this, SurveyActivity.class);
                    // The poll opens for the id the caller passed, which may differ from this
                    // activity's courseId when the page calls coursePoll.
                    intent.putExtra("courseId", pollCourseId);
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * Asks for write access to external storage with request code 110, for logged-in users only; a
     * logged-out user gets no page call. When requestPermission returns true, the page is told at
     * once. Otherwise the outcome arrives in onRequestPermissionsResult.
     */
    private void requestStoragePermission() {
        if(AccountManager2.isLoggedIn()){
            if (requestPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, 110)) {
                if(webView!=null)
                    webView.loadUrl("javascript:mooc.externalInterface.callWeb(\"onCompletePermissionCheck\", \"true\")");
            }
        }
    }

    /**
     * For code 110, a first result of PERMISSION_GRANTED creates the no-media file and reports
     * true to the page. An empty result array, as after an interrupted request, or a denial
     * reports false. Code 1236 is accepted and ignored.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (requestCode == 1236) {

        } else if (requestCode == 110) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                CommonUtils.createNoMediaFile(this);
                webView.loadUrl("javascript:mooc.externalInterface.callWeb(\"onCompletePermissionCheck\", \"true\")");
            } else {
                webView.loadUrl("javascript:mooc.externalInterface.callWeb(\"onCompletePermissionCheck\", \"false\")");
            }
        }
    }

}
