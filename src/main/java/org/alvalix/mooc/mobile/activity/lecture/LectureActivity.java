/*
 * Shows one course item (a lecture, notice, forum post, task or info page) in a WebView and
 * exchanges calls with the page in both directions. Native code calls page functions by loading
 * javascript: URLs of the form mooc.externalInterface.callWeb(name, args), and the page calls
 * native code through the WebBridge object registered in onCreate. onCreate reads the intent
 * extras into fields, picks the URL segment and visible controls for the content type, and loads
 * the page. Bridge callbacks then overwrite shared fields such as type, lectureId, title and
 * noticeList, which the menu, share, delete and comment flows read later. The comment editor's
 * view model calls back through the listener methods at the bottom for permission checks,
 * attachments, voice recording and submission, and child screens report back through request codes
 * that onActivityResult dispatches on.
 */
package org.alvalix.mooc.mobile.activity.lecture;

import android.Manifest;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.DecelerateInterpolator;
import android.webkit.JavascriptInterface;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.google.gson.Gson;

import cz.msebera.android.httpclient.Header;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import org.alvalix.mooc.mobile.R;
import org.alvalix.mooc.mobile.account.AccountManager2;
import org.alvalix.mooc.mobile.account.CourseManager;
import org.alvalix.mooc.mobile.activity.EdActivity;
import org.alvalix.mooc.mobile.activity.EdExternalWebViewVideoEnabledActivity;
import org.alvalix.mooc.mobile.activity.EdPictureActivity;
import org.alvalix.mooc.mobile.activity.course.NewCourseActivity;
import org.alvalix.mooc.mobile.activity.main.SearchActivity;
import org.alvalix.mooc.mobile.activity.player.PlayerActivity;
import org.alvalix.mooc.mobile.analytics.LogChunker;
import org.alvalix.mooc.mobile.analytics.SpLogManager;
import org.alvalix.mooc.mobile.constant.Const;
import org.alvalix.mooc.mobile.context.ActivityStackManager;
import org.alvalix.mooc.mobile.customview.CustomListDialog;
import org.alvalix.mooc.mobile.customview.ObservableVideoEnabledWebChromeClient;
import org.alvalix.mooc.mobile.customview.ShareDialog;
import org.alvalix.mooc.mobile.customview.SimpleListView;
import org.alvalix.mooc.mobile.data.CourseInfoParcelable;
import org.alvalix.mooc.mobile.data.ResponseData;
import org.alvalix.mooc.mobile.data.comment.CommentInfo;
import org.alvalix.mooc.mobile.data.comment.CommentMaterial;
import org.alvalix.mooc.mobile.data.course.CourseData;
import org.alvalix.mooc.mobile.data.course.CourseInfo;
import org.alvalix.mooc.mobile.data.course.CourseLectureData;
import org.alvalix.mooc.mobile.data.course.CourseLectureInfo;
import org.alvalix.mooc.mobile.data.course.byname.CourseByNameData;
import org.alvalix.mooc.mobile.data.course.byname.CourseByNameInfo;
import org.alvalix.mooc.mobile.data.fileupload.FileUploadData;
import org.alvalix.mooc.mobile.data.fileupload.FileUploadDetail;
import org.alvalix.mooc.mobile.data.notice.NoticeList;
import org.alvalix.mooc.mobile.data.player.PlayerInfo;
import org.alvalix.mooc.mobile.data.task.TaskEditInfo;
import org.alvalix.mooc.mobile.databinding.ActivityLectureBinding;
import org.alvalix.mooc.mobile.dialog.EdDialog;
import org.alvalix.mooc.mobile.enums.VoiceRecordingStatus;
import org.alvalix.mooc.mobile.util.ToastUtils;
import org.alvalix.mooc.mobile.extension.FullscreenKtKt;
import org.alvalix.mooc.mobile.extension.ViewExtensions;
import org.alvalix.mooc.mobile.network.ApiResponseHandler;
import org.alvalix.mooc.mobile.network.EDDownloadListener;
import org.alvalix.mooc.mobile.network.EdonApi;
import org.alvalix.mooc.mobile.player.data.PlayerInfoParcelable;
import org.alvalix.mooc.mobile.retrofit.EdwithApi;
import org.alvalix.mooc.mobile.retrofit.RetrofitCreator;
import org.alvalix.mooc.mobile.util.CommonUtils;
import org.alvalix.mooc.mobile.util.Logger2;
import org.alvalix.mooc.mobile.viewmodel.ActionBarViewModel;
import org.alvalix.mooc.mobile.viewmodel.ActivityStateListener;
import org.alvalix.mooc.mobile.viewmodel.lecture.CommentActionListener;
import org.alvalix.mooc.mobile.viewmodel.lecture.CommentViewModel;
import org.alvalix.mooc.mobile.viewmodel.lecture.LectureEventListener;
import org.alvalix.mooc.mobile.viewmodel.lecture.LectureViewModel;
import org.jetbrains.anko.k;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 강의 상세를 분기별(게시판, 강의 콘텐츠, 과제 등) 표현하기 위한 규격을 모두 정의한 javascipt 함수와 웹뷰를 통해 통신한다.
 */
public class LectureActivity extends EdPictureActivity implements ActivityStateListener, CommentActionListener, LectureEventListener {
    /**
     * Id of the item shown. It starts from the "lectureId" extra and is replaced whenever the page
     * reports a loaded lecture. It is sent as typeId for new comments, passed to the share dialog,
     * and added to updatedLectureIdList.
     */
    private String lectureId;
    /**
     * Numeric course id kept as a string. onResume and onLoginSuccess2 run it through
     * Integer.parseInt, so it must hold decimal digits whenever it is non-null.
     */
    private String courseId;
    /**
     * Course path segment. It is passed to CommonUtils.buildUrl, the share dialog, every child
     * intent, and the "course" field of new comment payloads.
     */
    private String uriPath;
    private String courseTitle;
    /**
     * Starts empty so shareLecture has a non-null title before the page reports one through
     * onLoadedLecturePage, onLoadedInfoPage or onLoadedBbsPage.
     */
    private String title = "";
    /**
     * Content type, always compared case-insensitively against "lecture", "forum", "notice",
     * "task" and "infoPages". The extra sets it first, and the page replaces it from
     * onLoadedLecturePage and onLoadedBbsPage.
     */
    private String type = "";
    /**
     * Board post model parsed from the page in onLoadedBbsPage. deleteBoard, reportContent and
     * openModifyBoard read its ids, so those flows need the page to have reported a board model
     * first.
     */
    private NoticeList noticeList;
    /**
     * Set from the board model. It selects the richer menu variants in startGalleryPick for forum
     * and notice posts.
     */
    private boolean isMyWriting = false;
    /**
     * Set from the board model. For forum posts that are not the user's own, it chooses the delete
     * menu over the report menu.
     */
    private boolean isEditable = false;
    /**
     * Held in a field so onDestroy can dismiss an open menu before the window goes away.
     */
    private CustomListDialog menuDialog;
    /**
     * The list behind the open menu dialog. The click handler looks up the chosen label by
     * position in this list, so it must not be replaced while the dialog is showing.
     */
    private List<String> menuItems;

    private ActivityLectureBinding binding;
    /**
     * Chapter, board and menu ids plus the sub-type come from the extras. They are forwarded
     * unchanged to the player, the quiz screen and the back-navigation result.
     */
    private String chapterId;
    private String bbsId;
    private int menuId = 0;
    private String subType;

    /**
     * URL that doRetry and onLoginSuccess2 reload. onReceivedError stores the failing URL here
     * before showing the bundled error page, so a retry reloads the page that failed and not the
     * error page.
     */
    private String currentUrl;
    /**
     * Whether the course is public.
     */
    private boolean publicType = true;
    /**
     * Whether the course uses hidden (private) comments.
     */
    private boolean isUsingHiddenComment;
    /**
     * Same object as this. It is kept so lambdas and anonymous classes in deleteBoard can call
     * showLoading and hideLoading and build dialogs.
     */
    private EdActivity activity;
    private ActionBarViewModel actionBarViewModel;
    /**
     * Ids of lectures whose completion changed or whose task was posted during this visit. It is
     * returned in the back-navigation result. A toggle adds an id that is absent and removes one
     * that is present, so two toggles of the same lecture cancel out.
     */
    private List<String> updatedLectureIdList = new ArrayList<>();
    /**
     * Owns the Rx subscriptions made here (recording status, board delete). They are all disposed
     * in onDestroy.
     */
    private CompositeDisposable disposables = new CompositeDisposable();

    /**
     * Opens a finished download with the platform viewer. It is registered in onResume and
     * unregistered in onPause, so it only receives completions while this screen is in the
     * foreground. A missing download id extra defaults to 0.
     */
    BroadcastReceiver downloadReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            long downloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 0L);
            DownloadManager downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
            if(downloadManager != null) {
                CommonUtils.openUri(context, downloadManager.getUriForDownloadedFile(downloadId));
            }
        }
    };

    /**
     * Builds the full launch intent. The courseDesc argument is stored under "lectureId", parentId
     * under "chapterId" and parentTitle under "bbsId", so callers must pass values in that order.
     * isNoStackActivity is read in onCreate before super.onCreate runs.
     */
    public static Intent newLectureIntent(Context context, String uriPath, String courseTitle, String courseDesc, String courseId, String type, String parentId, String parentTitle, int mMenuId, String mSubType, boolean mIsPublic, boolean isNoStackActivity) {
        Intent intent = new Intent(context, LectureActivity.class);
        intent.putExtra("uriPath", uriPath);
        intent.putExtra("courseTitle", courseTitle);
        intent.putExtra("lectureId", courseDesc);
        intent.putExtra("courseId", courseId);
        intent.putExtra("type", type);
        intent.putExtra("chapterId", parentId);
        intent.putExtra("bbsId", parentTitle);
        intent.putExtra("menuId", mMenuId);
        intent.putExtra("subType", mSubType);
        intent.putExtra("publicType", mIsPublic);
        intent.putExtra("isNoStackActivity", isNoStackActivity);
        return intent;
    }

    /**
     * Same extras as newLectureIntent except "isNoStackActivity". onCreate then leaves the stack
     * mode untouched, so finish() may open the course screen afterwards.
     */
    public static Intent newLectureIntentSimple(Context context, String uriPath, String courseTitle, String courseDesc, String courseId, String type, String parentId, String parentTitle, int mMenuId, String mSubType, boolean mIsPublic) {
        Intent intent = new Intent(context, LectureActivity.class);
        intent.putExtra("uriPath", uriPath);
        intent.putExtra("courseTitle", courseTitle);
        intent.putExtra("lectureId", courseDesc);
        intent.putExtra("courseId", courseId);
        intent.putExtra("type", type);
        intent.putExtra("chapterId", parentId);
        intent.putExtra("bbsId", parentTitle);
        intent.putExtra("menuId", mMenuId);
        intent.putExtra("subType", mSubType);
        intent.putExtra("publicType", mIsPublic);
        return intent;
    }

    /**
     * The IS_FORUM_COMMENT flag makes setCommentCnt press the comment button each time the page
     * reports a comment count. The screen opens with the comments shown.
     */
    public static Intent newForumCommentIntent(Context context, String courseId, String typeId, String uriPath, String commentType) {
        Intent intent = new Intent(context, LectureActivity.class);
        intent.putExtra("courseId", courseId);
        intent.putExtra("lectureId", typeId);
        intent.putExtra("uriPath", uriPath);
        intent.putExtra("type", commentType);
        intent.putExtra("IS_FORUM_COMMENT", true);
        return intent;
    }

    /**
     * Board entry point. The board id goes under "bbsId", and no chapter, menu or sub-type extras
     * are set, so those fields stay null or 0.
     */
    public static Intent newBoardLectureIntent(Context context, String courseId, String uriPath, String courseTitle, Boolean isPublicCourse, String contentId, String contentType, String id) {
        Intent intent = new Intent(context, LectureActivity.class);
        intent.putExtra("courseId", courseId);
        intent.putExtra("uriPath", uriPath);
        intent.putExtra("courseTitle", courseTitle);
        intent.putExtra("publicType", isPublicCourse);
        intent.putExtra("lectureId", contentId);
        intent.putExtra("type", contentType);
        intent.putExtra("bbsId", id);
        return intent;
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    @Override
    protected void onCreate(Bundle pSavedInstantState) {
        // Stack mode is set before super.onCreate so that it is already in place while the base
        // class's onCreate runs.
        if(getIntent().hasExtra("isNoStackActivity")) {
            setIsNoStackActivity(getIntent().getBooleanExtra("isNoStackActivity", false));
        }
        super.onCreate(pSavedInstantState);
        // resetHashes is called once per screen here. SpLogManager.flush is called after every
        // page finish in onPageFinished.
        SpLogManager.getInstance().resetHashes();
        setContentView(R.layout.activity_lecture);
        activity = this;
        // Everything from reading extras to loading the page, including creating the binding, runs
        // only when the intent has extras.
        final Bundle vBundle = getIntent().getExtras();
        if(vBundle != null) {
            try {
                this.lectureId = vBundle.getString("lectureId");
                this.courseId = vBundle.getString("courseId");
                this.type = vBundle.getString("type");
                this.uriPath = vBundle.getString("uriPath");
                this.courseTitle = vBundle.getString("courseTitle");
                // Hidden-comment support starts from the flag last stored on NewCourseActivity.
                // For landing entries the course request below replaces it.
                isUsingHiddenComment = NewCourseActivity.hiddenCommentEnabled;
                // For landing entries the course is fetched asynchronously. Until the response
                // arrives the static flag stays in effect, and a null flag in the response counts
                // as false. A failed request keeps the static value.
                if(vBundle.getBoolean("is_landing")) {
                    EdonApi.getCourse(this, this.courseId, new ApiResponseHandler(this, false) {
                        @Override
                        public void onSuccess(int statusCode, Header[] headers, byte[] responseBytes) {
                            String response = new String(responseBytes);
                            CourseData course = new Gson().fromJson(response, CourseData.class);
                            CourseInfo courseInfo = course.getData();
                            if(courseInfo != null) {
                                isUsingHiddenComment = courseInfo.getIsUsingHiddenComment() != null ?
                                        courseInfo.getIsUsingHiddenComment() : false;
                            }
                        }

                        @Override
                        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

                        }
                    });
                }
                this.chapterId = vBundle.getString("chapterId");
                this.bbsId = vBundle.getString("bbsId");
                this.menuId = vBundle.getInt("menuId");
                this.subType = vBundle.getString("subType");
                // getBoolean returns false when "publicType" is absent, so an intent without it
                // replaces the field's initial true with false.
                this.publicType = vBundle.getBoolean("publicType");
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Both view models receive a WeakReference to this activity, so a view model outliving
            // the screen does not keep it in memory.
            final LectureViewModel lectureViewModel = new LectureViewModel();
            lectureViewModel.setLectureNavigator(new WeakReference<LectureEventListener>(this));
            lectureViewModel.setDivider(false);

            actionBarViewModel = new ActionBarViewModel(new WeakReference<>(this));
            actionBarViewModel.getBackVisible().set(true);
            actionBarViewModel.getTitleVisible().set(true);
            actionBarViewModel.getActionVisible().set(true);
            actionBarViewModel.getTitle().set(courseTitle);
            final CommentViewModel _commentViewModel = new CommentViewModel();
            _commentViewModel.setCommentNavigator(new WeakReference<CommentActionListener>(this));
            // The layout set above is reached through the base class's binding. All later view
            // access goes through this binding.
            binding = (ActivityLectureBinding) getContentBinding();
            binding.setLectureViewModel(lectureViewModel);
            binding.setActionBarViewModel(actionBarViewModel);
            binding.setCommentViewModel(_commentViewModel);
            // The WebView moves its video between lectureContainer and fullscreenContainer. Each
            // toggle also switches the activity's YouTube fullscreen mode to match.
            binding.lectureLayout.webView.setupFullscreen(binding.lectureContainer,
                    binding.fullscreenContainer, new ObservableVideoEnabledWebChromeClient.FullscreenListener() {
                        @Override
                        public void onFullscreenToggled(boolean isFullscreen) {
                            timber.log.Timber.d("toggledFullscreen========================================= in: " + isFullscreen, new Object[0]);
                            FullscreenKtKt.setYouTubeFullscreenMode(getEdActivity(), isFullscreen);
                        }
                    }
            );
            binding.lectureLayout.webView.setWebViewClient(new WebViewClient() {
                // On Lollipop and later this overload receives each navigation. A sub-frame (for
                // example an embedded player) that navigates to a host other than the page's host
                // returns false and stays inside its frame. Main-frame requests, and same-host
                // frame requests, fall through to the string overload below.
                @TargetApi(Build.VERSION_CODES.LOLLIPOP)
                @SuppressWarnings("deprecation")
                @Override
                public boolean shouldOverrideUrlLoading(WebView pView, WebResourceRequest request) {
                    // A frame embedded from another site navigates inside itself.
                    if (!request.isForMainFrame() && isOutsideLink(pView, request.getUrl().toString())) {
                        return false;
                    }
                    return shouldOverrideUrlLoading(pView, request.getUrl().toString());
                }

                // Decides whether the app takes over a navigation, in one of three ways. An
                // attachment download link from a user at student level or below is blocked, and
                // the user is asked to register (if logged in) or to log in. A link to a different
                // host opens in the external web view activity. Anything else is left to the
                // default client behavior.
                @Override
                public boolean shouldOverrideUrlLoading(WebView pView, String pUrl) {
                    boolean override = false;
                    // Example: a logged-in user who has not enrolled taps an attachment link. The
                    // role check fails, isLoggedIn is true, the register dialog opens, and true
                    // stops the WebView from loading the link.
                    if (pUrl.contains("downloadFile/fileDownload?attachmentId") && !CourseManager.INSTANCE.getRolePriority().isHigherThanStudent()) {
                        if (CourseManager.INSTANCE.isLoggedIn()) {
                            getEdActivity().showRegisterDialog(courseId, uriPath);
                        } else {
                            startLoginActivity();
                        }
                        override = true;
                    } else if (isOutsideLink(pView, pUrl)) {
                        Intent intent = new Intent(LectureActivity.this, EdExternalWebViewVideoEnabledActivity.class);
                        intent.putExtra("externalLink", pUrl);
                        startActivity(intent);
                        override = true;
                    } else {
                        override = super.shouldOverrideUrlLoading(pView, pUrl);
                    }
                    return override;
                }


                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    super.onPageStarted(view, url, favicon);
                }

                // After each page load, the page is told to enable its embedded player. For
                // landing entries, the landing UI is applied only while there is no back history,
                // which means only on the first page. Pending SpLogManager data is then flushed.
                @Override
                public void onPageFinished(WebView view, String url) {
                    timber.log.Timber.d("========== ========== onPageFinished in", new Object[0]);
                    super.onPageFinished(view, url);
                    view.loadUrl("javascript:mooc.externalInterface.callWeb(\"setYoutuPlayer\", \"true\")");
                    if(isLanding) {
                        if(!view.canGoBack()) {
                            view.loadUrl("javascript:mooc.externalInterface.callWeb(\"setSharedLandingUI\")");
                        }
                    }
                    SpLogManager.getInstance().flush();
                }

                // On Marshmallow and later only main-frame errors are forwarded. A failing image,
                // script or iframe therefore does not replace the whole page with the error page.
                @TargetApi(Build.VERSION_CODES.M)
                @SuppressWarnings("deprecation")
                @Override
                public void onReceivedError(WebView pView, WebResourceRequest request, WebResourceError error) {
                    if (request.isForMainFrame()) {
                        onReceivedError(pView, error.getErrorCode(), error.getDescription().toString(), request.getUrl().toString());
                    }
                }

                // Failed attachment downloads keep the current page. Any other failure loads the
                // bundled connection-error page and remembers the failing URL in currentUrl for
                // doRetry and onLoginSuccess2.
                @Override
                public void onReceivedError(WebView pView, int pErrorCode, String pDescription, String pFailingUrl) {
                    if (!pFailingUrl.contains("downloadFile/fileDownload?attachmentId")) {
                        binding.lectureLayout.webView.loadUrl("file:///android_asset/network_connection_error.html");
                        currentUrl = pFailingUrl;
                    }
                }
            });

            // JavaScript must be on, because the page calls into WebBridge and receives callWeb
            // calls. LOAD_NO_CACHE makes each load fetch from the network rather than the cache.
            WebSettings settings = binding.lectureLayout.webView.getSettings();
            settings.setJavaScriptEnabled(true);
            settings.setCacheMode(WebSettings.LOAD_NO_CACHE);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // Mixed content follows the browser's compatibility rules (passive content only)
                settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            }

            // Remote WebView debugging is switched on only for debuggable builds, and only from
            // KitKat, where the setting exists.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                if (0 != (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE)) {
                    binding.lectureLayout.webView.setWebContentsDebuggingEnabled(true);
                }
            }

            // Methods marked @JavascriptInterface become callable from the page under this name.
            // The WebView calls them on its own background thread, so bridge methods that touch
            // views post their work to the UI thread.
            binding.lectureLayout.webView.addJavascriptInterface(new WebBridge(this), "edWithJs");
            binding.lectureLayout.webView.setDownloadListener(new EDDownloadListener(this));

            // The URL segment defaults to the lower-cased type. Examples: "Forum" gives "forum"
            // and "NOTICE" gives "notice". "infoPages" keeps its camel case, and "task" is loaded
            // under the "lecture" segment with the extra paging flag.
            String url = type.toLowerCase();
            boolean isSameTypePaging = false;
            // Notices show neither the floating comment button nor the action-bar actions.
            if ("notice".equalsIgnoreCase(type)) {
                ViewExtensions.hide(binding.lectureLayout.commentButtonLayout);
                binding.getActionBarViewModel().getActionVisible().set(false);
            } else if ("infoPages".equalsIgnoreCase(type)) {
                ViewExtensions.hide(binding.lectureLayout.commentButtonLayout);
                ViewExtensions.show(binding.lectureLayout.infoPageLayout);
                binding.getActionBarViewModel().getActionVisible().set(false);
                url = "infoPages";
            } else if ("task".equalsIgnoreCase(type)) {
                url = "lecture";
                // The same-type paging flag is read from the extras only for tasks. Every other
                // type passes false to buildUrl.
                isSameTypePaging = vBundle.getBoolean("isSameTypePaging");
                ViewExtensions.hide(binding.lectureLayout.commentButtonLayout);
            } else if ("forum".equalsIgnoreCase(type)) {
                ViewExtensions.show(binding.lectureLayout.commentButtonLayout);
            }

            // The initial URL is kept in currentUrl so that retries and post-login reloads request
            // the same page.
            currentUrl = CommonUtils.buildUrl(uriPath, url, lectureId, isSameTypePaging);
            binding.lectureLayout.webView.loadUrl(currentUrl);
            Logger2.log("binding.layoutLecture.webviewLecture.getSettings(): " + binding.lectureLayout.webView.getSettings().getUserAgentString());
        }

        // Mirrors the recorder state into the comment view model. NONE reports that no recording
        // exists and RECORDED reports that one does. Any other status is ignored, so an
        // in-progress recording changes nothing here.
        disposables.add(binding.voiceRecordingView.observeRecordingStatusBehaviorSubject()
                .subscribe(new Consumer<VoiceRecordingStatus>() {
                    @Override
                    public void accept(VoiceRecordingStatus status) {
                        switch (status) {
                            case NONE:
                                binding.getCommentViewModel().onRecordingStatusChanged(false);
                                break;
                            case RECORDED:
                                binding.getCommentViewModel().onRecordingStatusChanged(true);
                                break;
                            default:
                                break;
                        }
                    }
                })
        );

        // Runs even when the intent had no extras, with type still at its initial empty string.
        // logScreen then matches no branch.
        logScreen(type);
    }

    /**
     * Picks a fixed key per content type and hands it to a().a(...). Only lecture, forum, notice
     * and task have keys, so infoPages and unknown types pass nothing. Matching ignores case, so
     * "LECTURE" gives "lecture_d".
     */
    private void logScreen(String vScreentype) {
        timber.log.Timber.d("type: " + vScreentype, new Object[0]);
        if("lecture".equalsIgnoreCase(vScreentype)) {
            timber.log.Timber.d("screenName: TYPE_LECTURE: ", new Object[0]);
            com.nhncorp.nstatlog.ace.a_2.a().a("lecture_d");
        } else if("forum".equalsIgnoreCase(vScreentype)) {
            timber.log.Timber.d("screenName: TYPE_FORUMS: ", new Object[0]);
            com.nhncorp.nstatlog.ace.a_2.a().a("discuss_d");
        } else if("notice".equalsIgnoreCase(vScreentype)) {
            timber.log.Timber.d("screenName: TYPE_NOTICES: ", new Object[0]);
            com.nhncorp.nstatlog.ace.a_2.a().a("announce_d");
        } else if("task".equalsIgnoreCase(vScreentype)) {
            timber.log.Timber.d("screenName: TYPE_TASK: ", new Object[0]);
            com.nhncorp.nstatlog.ace.a_2.a().a("task_d");
        }
    }

    /**
     * Returns this activity. Anonymous classes call it where a plain `this` would mean the inner
     * object.
     */
    private EdActivity getEdActivity() {
        return this;
    }

    /**
     * True when the link leaves the host of the page shown.
     */
    public static boolean isOutsideLink(WebView pView, String pUrl) {
        // Host comparison ignores case. A null page URL, or a link with no host such as a relative
        // path or a javascript: URL, gives false. Example: a page on host A and a link to host B
        // gives true, while a link to "a" on page host "A" gives false.
        String pageUrl = pView.getUrl();
        String pageHost = pageUrl == null ? null : Uri.parse(pageUrl).getHost();
        String linkHost = Uri.parse(pUrl).getHost();
        return pageHost != null && linkHost != null && !linkHost.equalsIgnoreCase(pageHost);
    }

    /**
     * Subscriptions are disposed and the menu dialog is dismissed, so neither calls into or draws
     * for a destroyed activity. The WebView is detached from its parent before destroy(), which
     * the platform requires before a WebView can be destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        disposables.dispose();
        if(menuDialog != null) {
            menuDialog.dismiss();
            menuDialog = null;
        }
        if(binding.lectureLayout.webView != null) {
            ViewGroup group = (ViewGroup) binding.lectureLayout.webView.getParent();
            if(group != null) {
                group.removeView(binding.lectureLayout.webView);
            }
            binding.lectureLayout.webView.removeAllViews();
            binding.lectureLayout.webView.destroy();
        }
        noticeList = null;
        menuItems = null;
        updatedLectureIdList = null;
    }

    /**
     * Runs on every finish, including finishes from menus, deletes and results. Unless the stack
     * manager's top activity is already the course screen, or the screen runs in no-stack mode,
     * the course screen is started for this course with uriPath as "courseName".
     */
    @Override
    public void finish() {
        super.finish();
        if(!(ActivityStackManager.INSTANCE.peek() instanceof NewCourseActivity) && !getIsNoStackActivity()) {
            Intent intent = new Intent(this, NewCourseActivity.class);
            intent.putExtra("courseId", courseId);
            intent.putExtra("courseName", uriPath);
            startActivity(intent);
        }
    }

    /**
     * Each resume refreshes the user's role for this course, and the subscription is tied to the
     * next pause. WebView timers are global to the process, so resumeTimers here undoes
     * pauseTimers from onPause for every WebView.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if(courseId != null) {
            disposeOnPause(CourseManager.INSTANCE.updateRolePriority(Integer.parseInt(courseId)));
        }
        if(binding.lectureLayout.webView != null) {
            binding.lectureLayout.webView.onResume();
            binding.lectureLayout.webView.resumeTimers();
        }
        // Registration here must stay paired with unregisterReceiver in onPause. Unregistering a
        // receiver that is not registered throws IllegalArgumentException.
        registerReceiver(downloadReceiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
    }

    /**
     * The page is asked to record its playback start position, and then the WebView and the
     * process-wide WebView timers are paused. The receiver registered in onResume is released.
     */
    @Override
    public void onPause() {
        super.onPause();
        if(binding.lectureLayout.webView != null) {
            binding.lectureLayout.webView.loadUrl("javascript:mooc.externalInterface.callWeb(\"recordStartPosition\")");
            binding.lectureLayout.webView.onPause();
            binding.lectureLayout.webView.pauseTimers();
        }
        unregisterReceiver(downloadReceiver);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }


    /**
     * An open comment editor turns Back into the discard-confirmation dialog, and the screen stays
     * open. Notices and forums return RESULT_OK. Other types blank the page, which stops any media
     * it plays, and return the 10000 result with the updated lecture ids.
     */
    @Override
    public void onBackPressed() {
        if(binding != null && binding.getCommentViewModel().isEditorVisible().get()) {
            binding.getCommentViewModel().showCommentDeleteDialog();
        } else {
            if("notice".equalsIgnoreCase(type) || "forum".equalsIgnoreCase(type)) {
                setResult(RESULT_OK);
            } else {
                binding.lectureLayout.webView.loadUrl("about:blank");
                setBackPressedResult();
            }
            super.onBackPressed();
        }
    }

    /**
     * Deletes the board post reported by the page. The loading indicator is shown on subscribe and
     * hidden in doFinally, so it also closes on error or dispose. A 200 status returns RESULT_OK
     * and finishes. Any error shows a non-cancelable dialog whose OK button only closes it.
     */
    private void deleteBoard() {
        try {
            String bbsId = String.valueOf(noticeList.getBbsId());
            // The endpoint expects the plural board type, built from the current type. For
            // example, "Forum" gives "forums" and "notice" gives "notices".
            String boardType = type.toLowerCase() + "s";
            String id = String.valueOf(noticeList.getId());
            timber.log.Timber.d("bbsId: " + bbsId + "\ntype: " + boardType + "\ntypeId: " + id, new Object[0]);

            // Results are observed on the main thread because the callbacks call setResult, finish
            // and dialog code. The disposable joins the shared set, so onDestroy cancels a pending
            // delete.
            disposables.add(RetrofitCreator.INSTANCE
                    .create(EdwithApi.class)
                    .deleteBoard(courseId, bbsId, boardType, id)
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnSubscribe(new Consumer<Disposable>() {
                        @Override
                        public void accept(Disposable disposable) {
                            activity.showLoading();
                        }
                    })
                    .doFinally(new Action() {
                        @Override
                        public void run() {
                            activity.hideLoading();
                        }
                    })
                    .subscribe(new Consumer<ResponseData>() {
                        @Override
                        public void accept(ResponseData responseData) {
                            if(responseData != null) {
                                timber.log.Timber.d("deleteBoard responseData.getData(): " + responseData.getData(), new Object[0]);
                                if(responseData.getStatus() == 200) {
                                    setResult(RESULT_OK);
                                    finish();
                                }
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable pThrowable) {
                            timber.log.Timber.d("deleteBoard throwable.getLocalizedMessage(): " + pThrowable.getLocalizedMessage(), new Object[0]);
                            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                            builder.setCancelable(false)
                                    .setMessage(getResources().getString(R.string.network_ok_msg))
                                    .setPositiveButton(getResources().getString(R.string.dialog_ok), new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                        }
                                    });
                            builder.show();
                        }
                    })
            );
        } catch (Exception e) {
            // Failures before the request is made are printed and nothing else happens. One
            // example is noticeList still being null because the page never reported a board
            // model.
            e.printStackTrace();
        }
    }

    /**
     * Reports the current post using the type and the board model's id. The server response goes
     * to reportResponseHandler, which shows a toast on status 200.
     */
    private void reportContent() {
        try {
            String id = String.valueOf(noticeList.getId());
            timber.log.Timber.d("typeId: " + id, new Object[0]);
            EdonApi.reportPost(LectureActivity.this, courseId, type, id, reportResponseHandler);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds and shows the more-menu for the current content type and role. Members above student
     * get type-specific lists. Everyone else gets share and view-list, plus report on forums.
     */
    public void startGalleryPick() {
        if(isDestroyed) {
            return;
        }
        // Above-student menus depend on content type. Lecture and task get the default list. Forum
        // gets the full list for the user's own post, delete when it is editable, and report
        // otherwise. Notice gets floating items for the user's own post and the plain list
        // otherwise. Info pages get the plain list. Other types keep whatever list was built
        // before.
        if(CourseManager.INSTANCE.getRolePriority().isHigherThanStudent()) {
            if("lecture".equalsIgnoreCase(type)) {
                menuItems = Const.FloatingMenuLabels.getDefaultListMenuItems(this);
            } else if("forum".equalsIgnoreCase(type)) {
                if(isMyWriting) {
                    menuItems = Const.FloatingMenuLabels.getFullFloatingMenuItems(this);
                } else if(isEditable) {
                    menuItems = Const.FloatingMenuLabels.getDeleteMenuItems(this);
                } else {
                    menuItems = Const.FloatingMenuLabels.getReportMenuItems(this);
                }

            } else if("notice".equalsIgnoreCase(type)) {
                if(isMyWriting) {
                    menuItems = Const.FloatingMenuLabels.getFloatingMenuItems(this, false);
                } else {
                    menuItems = Const.FloatingMenuLabels.getListMenuItems(this, false);
                }
            } else if("task".equalsIgnoreCase(type)) {
                menuItems = Const.FloatingMenuLabels.getDefaultListMenuItems(this);
            } else if("infoPages".equalsIgnoreCase(type)) {
                menuItems = Const.FloatingMenuLabels.getListMenuItems(this, false);
            }
        } else {
            // Users at student level or below get a fixed list: share, view list, and report only
            // on forums.
            List<String> items = new ArrayList<String>();
            items.add(getResources().getString(R.string.floating_menu_go_share));
            items.add(getResources().getString(R.string.floating_menu_view_list));
            if("forum".equalsIgnoreCase(type)) {
                items.add(getResources().getString(R.string.floating_menu_go_report));
            }
            menuItems = items;
        }
        menuDialog = new CustomListDialog(this, menuItems);
        menuDialog.setOnItemClickListener(new SimpleListView.OnItemClickListener() {
            @Override
            public void onItemClick(Object pItem, View pView, int pPosition) {
                menuDialog.dismiss();

                // The chosen entry is matched by its label text against string resources, ignoring
                // case, rather than by position. The different menu lists can therefore order
                // their entries freely, as long as their labels equal these resources.
                String selectedMenu = menuItems.get(pPosition);
                String modifyMenuLabel = getResources().getString(R.string.floating_menu_go_modify);
                String deleteMenuLabel = getResources().getString(R.string.floating_menu_go_delete);
                String viewListMenuLabel = getResources().getString(R.string.floating_menu_view_list);
                String reportMenuLabel = getResources().getString(R.string.floating_menu_go_report);
                String shareMenuLabel = getResources().getString(R.string.floating_menu_go_share);
                if(selectedMenu.equalsIgnoreCase(modifyMenuLabel)) {
                    confirmModify(getResources().getString(R.string.modify_board_alert));
                } else if(selectedMenu.equalsIgnoreCase(deleteMenuLabel)) {
                    String noticeMsg = getResources().getString(R.string.delete_notice_board_alert);
                    if("forum".equalsIgnoreCase(type)) {
                        noticeMsg = getResources().getString(R.string.delete__forum_board_alert);
                    }
                    confirmDelete(noticeMsg);
                } else if(selectedMenu.equalsIgnoreCase(viewListMenuLabel)) {
                    // View list simply finishes. finish() then opens the course screen when it is
                    // not already on top.
                    com.nhncorp.nstatlog.ace.a_2.a().a("lecture", "sticky_in", "toList");
                    finish();
                } else if(selectedMenu.equalsIgnoreCase(reportMenuLabel)) {
                    // Reporting needs a role above student. Anyone below that, even when logged
                    // in, is sent to the login screen.
                    if(CourseManager.INSTANCE.getRolePriority().isHigherThanStudent()) {
                        confirmReport(getResources().getString(R.string.report_noti));
                    } else {
                        startLoginActivity();
                    }
                } else if(selectedMenu.equalsIgnoreCase(shareMenuLabel)) {
                    com.nhncorp.nstatlog.ace.a_2.a().a("lecture", "sticky_in", "share");
                    shareLecture();
                }
            }
        });
        menuDialog.showDialog();
    }

    /**
     * Request codes: 100 and 200 upload the picked file in filePath when its size is valid. 1002
     * returns from the player. 1004 follows a board edit. 1005 follows a task post and 1008 a task
     * modification. After the code-specific handling, any result carrying isFinish=true also
     * finishes this screen.
     */
    @Override
    protected void onActivityResult(int pRequestCode, int pResultCode, Intent data) {
        super.onActivityResult(pRequestCode, pResultCode, data);
        if(pRequestCode == 100 && pResultCode == RESULT_OK) {
            if(isFileSizeValid()) {
                uploadFile(filePath, new Action() {
                    @Override
                    public void run() {
                    }
                });
            }
        } else if(pRequestCode == 200 && pResultCode == RESULT_OK) {
            if(isFileSizeValid()) {
                uploadFile(filePath, new Action() {
                    @Override
                    public void run() {
                    }
                });
            }
        } else if(pRequestCode == 1002) {
            if(pResultCode == RESULT_OK) {
                if(data != null) {
                    // These defaults apply only when reading the extras throws. Extras that are
                    // simply absent are returned as null and false by the getters.
                    String currentTime = "0";
                    String postKey = "";
                    boolean isPlaying = false;

                    try {
                        currentTime = data.getStringExtra("currentTime");
                        isPlaying = data.getBooleanExtra("isPlaying", false);
                        postKey = data.getStringExtra("postKey");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // The player's last position goes back to the page before the player might be
                    // reopened below.
                    sendClosedVideoPlayer(postKey, currentTime, isPlaying);

                    // When the player returns both parcelables, it is opened again with request
                    // code 1002, so consecutive videos keep coming back here. isNextPlayEvent
                    // selects the next-play intent variant.
                    if(data.hasExtra("course_info") && data.hasExtra("player_info")) {
                        PlayerInfoParcelable parcelable = data.getParcelableExtra("player_info");
                        CourseInfoParcelable courseInfoParcelable = data.getParcelableExtra("course_info");
                        if(data.hasExtra("isNextPlayEvent")) {
                            startActivityForResult(PlayerActivity.buildCourseIntentWithNextPlay(this, courseInfoParcelable, parcelable, false), 1002);
                        } else {
                            startActivityForResult(PlayerActivity.buildCourseIntent(this, courseInfoParcelable, parcelable), 1002);
                        }
                    }
                }
            }
        } else if(pRequestCode == 1004) {
            // A successful board edit tells the page to refresh the notice or forum post.
            if(pResultCode == RESULT_OK) {
                onCompleteEdit();
            }
        } else if(pRequestCode == 1005 || pRequestCode == 1008) {
            // Posting (1005) and modifying (1008) a task both tell the page that the task was
            // submitted. Only a new post records lectureId in updatedLectureIdList.
            if(pResultCode == RESULT_OK) {
                onCompleteSubmit();
                if(pRequestCode == 1005) {
                    updatedLectureIdList.add(lectureId);
                }
            }
        }

        // isFinish is checked for every request code, including results that were not RESULT_OK.
        boolean isFinish = false;
        if(data != null) {
            if(data.hasExtra("isFinish")) {
                isFinish = data.getBooleanExtra("isFinish", false);
            }
        }
        if(isFinish) {
            finish();
        }
    }

    /**
     * After a login from this screen, the role for this course is refreshed. Only when that
     * completes is currentUrl reloaded and the loading indicator hidden, so the page renders with
     * the new permissions.
     */
    @Override
    protected void onLoginSuccess2() {
        showLoading();
        disposeOnPause(CourseManager.INSTANCE.updateRolePriority(Integer.parseInt(courseId), new Function0<Unit>() {
            @Override
            public Unit invoke() {
                binding.lectureLayout.webView.loadUrl(currentUrl);
                hideLoading();
                return Unit.INSTANCE;
            }
        }));
    }

    /**
     * Tells the page that the comment button was pressed. The call is skipped once the activity is
     * destroyed or the WebView is gone.
     */
    private void clickCommentButton() {
        if(!isDestroyed && binding.lectureLayout.webView != null) {
            binding.lectureLayout.webView.loadUrl("javascript:mooc.externalInterface.callWeb(\"onClickCommentBtn\")");
        }
    }

    /**
     * Values are wrapped in single quotes inside the script, so the page receives all three as
     * strings. Example: postKey "p1", currentTime "35.2" and isPlaying true produce
     * callWeb("onClosedVideoPlayer", 'p1' , '35.2' , 'true').
     */
    private void sendClosedVideoPlayer(String postKey, String currentTime, boolean isPlaying) {
        if(!isDestroyed && binding.lectureLayout.webView != null) {
            binding.lectureLayout.webView.loadUrl("javascript:mooc.externalInterface.callWeb(\"onClosedVideoPlayer\", '" + postKey + "' , '" + currentTime + "' , '" + isPlaying + "')");
        }
    }

    /**
     * Notices receive the notice-edit event. Every other type, forum included, receives the
     * forum-edit event.
     */
    private void onCompleteEdit() {
        if(!isDestroyed && binding.lectureLayout.webView != null) {
            if("NOTICE".equalsIgnoreCase(type)) {
                binding.lectureLayout.webView.loadUrl("javascript:mooc.externalInterface.callWeb(\"onCompleteNoticeEdit\")");
            } else {
                binding.lectureLayout.webView.loadUrl("javascript:mooc.externalInterface.callWeb(\"onCompleteForumEdit\")");
            }
        }
    }

    /**
     * Tells the page that a task was posted or modified, so it can refresh the task view.
     */
    private void onCompleteSubmit() {
        if(!isDestroyed && binding.lectureLayout.webView != null) {
            binding.lectureLayout.webView.loadUrl("javascript:mooc.externalInterface.callWeb(\"onCompleteTaskSubmit\")");
        }
    }

    /**
     * Handles a delete response from EdonApi. A parsed status of 200 returns RESULT_OK and
     * finishes. A failure prints the error.
     */
    ApiResponseHandler deleteResponseHandler = new ApiResponseHandler(this, true, 1) {
        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {

            try {
                String returnData = new String(responseBody);
                Gson gson = new Gson();
                ResponseData responseData = gson.fromJson(returnData, ResponseData.class);
                timber.log.Timber.d("return responseBody :%s ", new String(responseBody, 0, responseBody.length));

                if(responseData != null && responseData.getStatus() == 200) {
                    setResult(RESULT_OK);
                    finish();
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
     * Handles the report response. Only a parsed status of 200 shows the success toast. Parse
     * errors and failures are printed.
     */
    ApiResponseHandler reportResponseHandler = new ApiResponseHandler(this, true, 1) {
        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
            try {
                ResponseData responseData = new Gson().fromJson(new String(responseBody), ResponseData.class);
                if(responseData != null && responseData.getStatus() == 200) {
                    ToastUtils.showToast(LectureActivity.this, getResources().getString(R.string.report_succes));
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
     * Opens the board editor in "modify" mode with the ids from noticeList. The 1004 result then
     * triggers onCompleteEdit.
     */
    private void openModifyBoard() {
        Intent boardIntent = new Intent(LectureActivity.this, BoardActivity.class);
        boardIntent.putExtra("currentMenu", type);
        boardIntent.putExtra("bbsId", String.valueOf(noticeList.getBbsId()));
        boardIntent.putExtra("boardId", String.valueOf(noticeList.getId()));
        boardIntent.putExtra("editorType", "modify");
        boardIntent.putExtra("courseId", courseId);
        boardIntent.putExtra("uriPath", uriPath);
        startActivityForResult(boardIntent, 1004);
    }

   /**
    * Asks before deleting, and OK runs deleteBoard. The message view can only be found after
    * show(), because the dialog creates its views then, so centering has to follow show.
    */
   private void confirmDelete(String message) {
       if(isDestroyed) {
           return;
       }
       AlertDialog.Builder builder = new AlertDialog.Builder(this);
       builder.setMessage(message);
       builder.setPositiveButton(getResources().getString(R.string.dialog_ok), new DialogInterface.OnClickListener() {
           public void onClick(DialogInterface dialog, int which) {
               deleteBoard();
           }
       });
       builder.setNegativeButton(getResources().getString(R.string.dialog_cancel), new DialogInterface.OnClickListener() {
           public void onClick(DialogInterface dialog, int which) {
           }
       });

       AlertDialog dialog1 = builder.show();
       TextView msgTxt = (TextView) dialog1.findViewById(android.R.id.message);
       msgTxt.setGravity(Gravity.CENTER);
   }

    /**
     * Asks before opening the board editor in modify mode. OK runs openModifyBoard, and the
     * message is centered after show() as in confirmDelete.
     */
    private void confirmModify(String message) {
        if(isDestroyed) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(message);
        builder.setPositiveButton(getResources().getString(R.string.dialog_ok), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                openModifyBoard();
            }
        });
        builder.setNegativeButton(getResources().getString(R.string.dialog_cancel), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
            }
        });

        AlertDialog dialog1 = builder.show();
        TextView msgTxt = (TextView) dialog1.findViewById(android.R.id.message);
        msgTxt.setGravity(Gravity.CENTER);
    }

    /**
     * Asks before reporting the post. OK runs reportContent.
     */
    private void confirmReport(String message) {
        if(isDestroyed) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(message);
        builder.setPositiveButton(getResources().getString(R.string.dialog_ok), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                reportContent();
            }
        });
        builder.setNegativeButton(getResources().getString(R.string.dialog_cancel), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
            }
        });

        AlertDialog dialog1 = builder.show();
        TextView msgTxt = (TextView) dialog1.findViewById(android.R.id.message);
        msgTxt.setGravity(Gravity.CENTER);
    }

    /**
     * Opens the share dialog with a numeric share type chosen from the content type: notice 4,
     * lecture 0, forum 3, task 1, and 5 for anything else, info pages included. The title is
     * whatever the page last reported.
     */
    private void shareLecture() {
        if(isDestroyed) {
            return;
        }
        int shareType;
        if("notice".equalsIgnoreCase(type)) {
            shareType = 4;
        } else if("lecture".equalsIgnoreCase(type)) {
            shareType = 0;
        } else if("forum".equalsIgnoreCase(type)) {
            shareType = 3;
        } else if("task".equalsIgnoreCase(type)) {
            shareType = 1;
        } else {
            shareType = 5;
        }
        ShareDialog dialog = new ShareDialog(LectureActivity.this, this, title, "", uriPath, "", shareType, lectureId, publicType);
        dialog.show();
    }

    /**
     * Asks before modifying a task. OK starts the prepared TaskActivity intent with 1008, which
     * leads to onCompleteSubmit but does not record the lecture id.
     */
    private void confirmTaskModify(final Intent intent) {
        if(isDestroyed) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(LectureActivity.this);
        builder.setMessage(getResources().getString(R.string.task_modify_alert))
                .setPositiveButton(getResources().getString(R.string.dialog_ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        startActivityForResult(intent, 1008);
                    }
                })
                .setNegativeButton(getResources().getString(R.string.dialog_cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });

        AlertDialog alert = builder.create();
        alert.show();

        TextView msgTxt = (TextView) alert.findViewById(android.R.id.message);
        msgTxt.setGravity(Gravity.CENTER);
    }

    /**
     * Runs the given action when the user confirms modifying. Action.run is declared to throw, so
     * its exceptions are caught and printed here.
     */
    private void confirmBoardModify(final Action pFunc) {
        if(isDestroyed) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(getResources().getString(R.string.modify_board_alert));
        builder.setPositiveButton(getResources().getString(R.string.dialog_ok), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                try {
                    pFunc.run();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        builder.setNegativeButton(getResources().getString(R.string.dialog_cancel), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
            }
        });

        AlertDialog dialog1 = builder.show();
        TextView msgTxt = (TextView) dialog1.findViewById(android.R.id.message);
        msgTxt.setGravity(Gravity.CENTER);
    }

    /**
     * Builds the result returned when leaving by Back. It uses the custom code 10000 rather than
     * RESULT_OK. The cast is valid because updatedLectureIdList is created as an ArrayList and is
     * only nulled in onDestroy.
     */
    public void setBackPressedResult() {
        Intent intent = new Intent();
        intent.putExtra("bbsId", bbsId);
        intent.putExtra("menuId", menuId);
        intent.putExtra("subType", subType);
        intent.putStringArrayListExtra("updatedLectureIdList", (ArrayList<String>) updatedLectureIdList);
        // Called on each completion toggle as well as on Back, so the result is already current if
        // the screen closes another way.
        setResult(10000, intent);
    }

    /**
     * When requestPermission returns true, the page is told at once that the check passed.
     * Otherwise the answer reaches the page from onRequestPermissionsResult for code 110.
     */
    private void requestDownloadPermission() {
        if(requestPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, 110)) {
            binding.lectureLayout.webView.loadUrl("javascript:mooc.externalInterface.callWeb(\"onCompletePermissionCheck\", \"true\")");
        }
    }

    /**
     * Code 1236 comes from the voice-recorder menu and needs both audio and storage granted.
     * Anything less does nothing. Code 110 comes from download checks and always sends the page a
     * "true" or "false" answer.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if(requestCode == 1236) {
            // The length check keeps a shortened grantResults array (for example from a cancelled
            // request) from being indexed beyond its end.
            if(grantResults.length > 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                ViewExtensions.hideKeyboard(binding.lectureLayout.getRoot());
                binding.getCommentViewModel().showVoiceRecording();
            }
        } else if(requestCode == 110) {
            // 110: request write/read permission
            if(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // The no-media file is created first, and then the page learns that it may start
                // the download.
                CommonUtils.createNoMediaFile(this);
                binding.lectureLayout.webView.loadUrl("javascript:mooc.externalInterface.callWeb(\"onCompletePermissionCheck\", \"true\")");
            } else {
                binding.lectureLayout.webView.loadUrl("javascript:mooc.externalInterface.callWeb(\"onCompletePermissionCheck\", \"false\")");
            }
        }
    }

    /**
     * JavaScript-facing object registered in onCreate. Its context is this activity. It reads and
     * writes the activity's fields directly, and its methods run on the WebView's background
     * thread, so view work is posted to the UI thread.
     */
    public class WebBridge {
        private Context context;

        WebBridge(Context context) {
            this.context = context;
        }

        /**
         * Reloads currentUrl on the UI thread. After an error, currentUrl holds the URL that
         * failed, so the failed page is requested again.
         */
        @JavascriptInterface
        public void doRetry() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    binding.lectureLayout.webView.loadUrl(currentUrl);
                }
            });
        }

        /**
         * Shows the reported count next to the reply label, for example "12" becomes the label
         * followed by " 12". The count must be a decimal integer string. For screens opened from
         * newForumCommentIntent, each report also presses the comment button.
         */
        @JavascriptInterface
        public void setCommentCnt(final String pCommentCnt) {
            timber.log.Timber.d("commentCnt :: " + pCommentCnt, new Object[0]);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    binding.lectureLayout.commentText.setText(String.format(getString(R.string.floating_reply_btn) + " %d", Integer.parseInt(pCommentCnt)));
                    if(getIntent().hasExtra("IS_FORUM_COMMENT") && getIntent().getBooleanExtra("IS_FORUM_COMMENT", false)) {
                        clickCommentButton();
                    }
                }
            });
        }

        /**
         * Opens the comment editor for the page. Anyone not logged in is sent to login, and anyone
         * at student level or below gets the register dialog. A parsed comment opens a
         * confirm-then-modify flow, and no comment opens an empty editor.
         */
        @JavascriptInterface
        public void initCommentEditor(String pCommentInfoObject, String pParentType, String pLectureId) {
            timber.log.Timber.d("commentInfoObject :: \n%s", pCommentInfoObject);
            timber.log.Timber.d("parentType :: %s", pParentType);
            timber.log.Timber.d("lectureId :: %s", pLectureId);
            CommentInfo commentInfo = null;
            try {
                if(!AccountManager2.isLoggedIn()) {
                    startLoginActivity();
                    return;
                } else if(!CourseManager.INSTANCE.getRolePriority().isHigherThanStudent()) {
                    showRegisterDialog(courseId, uriPath);
                    return;
                }
                // An empty string makes the JSONObject constructor throw here, before the isEmpty
                // check. The catch then leaves commentInfo null, so empty input opens a new
                // editor.
                timber.log.Timber.d("commentInfoObject :: \n%s", new JSONObject(pCommentInfoObject).toString(4));
                if(!pCommentInfoObject.isEmpty()) {
                    Gson gson = new Gson();
                    commentInfo = gson.fromJson(pCommentInfoObject, CommentInfo.class);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Editor work runs on the UI thread because this method is called from the WebView's
            // bridge thread.
            if(commentInfo != null) {
                final CommentInfo finalCommentInfo = commentInfo;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        confirmBoardModify(new Action() {
                            @Override
                            public void run() {
                                binding.getCommentViewModel().modifyComment(finalCommentInfo);
                            }
                        });
                    }
                });
            } else {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        binding.getCommentViewModel().showEditor();
                    }
                });
            }
            com.nhncorp.nstatlog.ace.a_2.a().a("lecture", "func", "comment");
        }

        /**
         * Sets up the reply editor for comment pCommentId. The id is stored on the view model
         * first. Only a parseable, non-empty reply JSON then opens the confirm-then-modify flow.
         * Empty input throws in the logging line, is caught, and leaves only the id set.
         */
        @JavascriptInterface
        public void initReplyEditor(String pReplyInfoObject, String pCommentId) {

            CommentInfo replyInfo = null;
            try {
                timber.log.Timber.d("replyInfoObject :: \n%s", new JSONObject(pReplyInfoObject).toString(4));
                timber.log.Timber.d("commentId :: %s", pCommentId);
                if(!pReplyInfoObject.isEmpty()) {
                    Gson gson = new Gson();
                    replyInfo = gson.fromJson(pReplyInfoObject, CommentInfo.class);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            binding.getCommentViewModel().setCommentId(pCommentId);
            if(replyInfo != null) {
                final CommentInfo finalReplyInfo = replyInfo;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        confirmBoardModify(new Action() {
                            @Override
                            public void run() {
                                binding.getCommentViewModel().modifyReply(finalReplyInfo);
                            }
                        });
                    }
                });
            }
            com.nhncorp.nstatlog.ace.a_2.a().a("lecture", "func", "reply");
        }

        /**
         * Starts the player from page data. The page's player JSON and labels are combined with
         * the activity's course fields, and the player intent is launched with request code 1002.
         * Parse and launch errors are only logged.
         */
        @JavascriptInterface
        public void autoVideoPlayer(String pPlayerInfoObject1, String pCourseName, String pBbsPath, String contextType) {
            Logger2.log("LectureActivity================autoVideoPlayer in");
            Logger2.log("LectureActivity================autoVideoPlayer in videoInfoObject1 = " + pPlayerInfoObject1);
            Logger2.log("LectureActivity================autoVideoPlayer in videoInfoObject2 = " + pCourseName);
            Logger2.log("LectureActivity================autoVideoPlayer in videoInfoObject3 = " + pBbsPath);
            Logger2.log("LectureActivity================autoVideoPlayer in videoInfoObject4 = " + contextType);
            try{
                Gson gson = new Gson();
                PlayerInfo playerInfo = gson.fromJson(pPlayerInfoObject1, PlayerInfo.class);
                PlayerInfoParcelable parcelable = new PlayerInfoParcelable(playerInfo, pCourseName, pBbsPath, contextType);

                // Every field the player needs to come back to this course, including comment
                // settings, is copied from the activity's current state, which the page may have
                // updated.
                CourseInfoParcelable courseInfoParcelable = new CourseInfoParcelable();
                courseInfoParcelable.setCourseUriPath(uriPath);
                courseInfoParcelable.setCourseId(courseId);
                courseInfoParcelable.setMenuId(menuId);
                courseInfoParcelable.setBbsId(bbsId);
                courseInfoParcelable.setChapterId(chapterId);
                courseInfoParcelable.setLectureId(lectureId);
                courseInfoParcelable.setCommentType(type);
                courseInfoParcelable.setCourseTitle(courseTitle);
                courseInfoParcelable.setSubType(subType);
                courseInfoParcelable.setPublicType(publicType);
                courseInfoParcelable.setUsingHiddenComment(isUsingHiddenComment);

                startActivityForResult(PlayerActivity.buildCourseIntent(context, courseInfoParcelable, parcelable), 1002);
                com.nhncorp.nstatlog.ace.a_2.a().a("lecture", "contents", "video.full");
            } catch (Exception e) {
                timber.log.Timber.e(e);
            }
        }

        /**
         * Same parcel building as autoVideoPlayer, but it launches the next-play intent variant
         * with false, again using request code 1002.
         */
        @JavascriptInterface
        public void initVideoPlayer(String pVideoInfo1, String pCourseName, String pBbsPath, String contextType) {
            timber.log.Timber.d("========== ========== initVideoPlayer in", new Object[0]);
            timber.log.Timber.d("================initVideoPlayer in", new Object[0]);
            timber.log.Timber.d("================initVideoPlayer in videoInfoObject1 = %s", pVideoInfo1);
            timber.log.Timber.d("================initVideoPlayer in videoInfoObject2 = %s", pCourseName);
            timber.log.Timber.d("================initVideoPlayer in videoInfoObject3 = %s", pBbsPath);
            timber.log.Timber.d("================initVideoPlayer in videoInfoObject4 = %s", contextType);

            try{
                Gson gson = new Gson();
                PlayerInfo playerInfo = gson.fromJson(pVideoInfo1, PlayerInfo.class);
                timber.log.Timber.d("================initVideoPlayer in playerInfo = %s", playerInfo);
                PlayerInfoParcelable parcelable = new PlayerInfoParcelable(playerInfo, pCourseName, pBbsPath, contextType);

                CourseInfoParcelable courseInfoParcelable = new CourseInfoParcelable();
                courseInfoParcelable.setCourseUriPath(uriPath);
                courseInfoParcelable.setCourseId(courseId);
                courseInfoParcelable.setMenuId(menuId);
                courseInfoParcelable.setBbsId(bbsId);
                courseInfoParcelable.setChapterId(chapterId);
                courseInfoParcelable.setLectureId(lectureId);
                courseInfoParcelable.setCommentType(type);
                courseInfoParcelable.setCourseTitle(courseTitle);
                courseInfoParcelable.setSubType(subType);
                courseInfoParcelable.setPublicType(publicType);
                courseInfoParcelable.setUsingHiddenComment(isUsingHiddenComment);

                startActivityForResult(PlayerActivity.buildCourseIntentWithNextPlay(context, courseInfoParcelable, parcelable, false), 1002);
                com.nhncorp.nstatlog.ace.a_2.a().a("lecture", "contents", "video.full");
            } catch (Exception e) {
                timber.log.Timber.e(e);
            }
        }

        /**
         * Posted to the WebView so that both loadUrl calls run on the UI thread, in this order:
         * first the log acknowledgment, then the start-position recording.
         */
        @JavascriptInterface
        public void sendVideoPlayLog() {
            timber.log.Timber.d("WebView requestHttp sendVideoPlayLog()", new Object[0]);
            binding.lectureLayout.webView.post(new Runnable() {
                @Override
                public void run() {
                    timber.log.Timber.d("App requestHttp onSendedVideoPlayLog(), recordStartPosition()", new Object[0]);

                    binding.lectureLayout.webView.loadUrl("javascript:mooc.externalInterface.callWeb(\"onSendedVideoPlayLog\")");
                    binding.lectureLayout.webView.loadUrl("javascript:mooc.externalInterface.callWeb(\"recordStartPosition\")");
                }
            });
        }

        /**
         * Plays the like animation on the UI thread.
         */
        @JavascriptInterface
        public void voted() {
            timber.log.Timber.d("voted ()", new Object[0]);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    binding.fadeImageLayout.showLikeSplash();
                }
            });
        }

        /**
         * Called when a lecture page finishes loading. The id, type and title are replaced before
         * anything else reads them, and the comment button's visibility follows the page's flag.
         */
        @JavascriptInterface
        public void onLoadedLecturePage(final String pType, String pLectureId, final String pLectureTitle, final boolean pIsUsedComment) {
            timber.log.Timber.d("onLoadedLecturePage () :: lectureId = " + pLectureId + " lectureTitle = " + pLectureTitle + " type = " + pType + " isUsedComment = " + pIsUsedComment, new Object[0]);
            // These writes happen on the bridge thread, and the menu, share and comment flows read
            // them later on the UI thread.
            lectureId = pLectureId;
            type = pType;
            title = pLectureTitle;
            actionBarViewModel.getTitle().set(pLectureTitle);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if(pIsUsedComment) {
                        ViewExtensions.show(binding.lectureLayout.commentButtonLayout);
                    } else {
                        ViewExtensions.hide(binding.lectureLayout.commentButtonLayout);
                    }
                }
            });
        }

        /**
         * Info pages only update the title, which is used in the action bar and in sharing.
         */
        @JavascriptInterface
        public void onLoadedInfoPage(final String pInfoPagesTitle) {

            timber.log.Timber.d("onLoadedInfoPage () :: lectureTitle = " + pInfoPagesTitle, new Object[0]);

            title = pInfoPagesTitle;
            actionBarViewModel.getTitle().set(pInfoPagesTitle);
        }

        /**
         * Records the board post shown. type changes first. If the JSON cannot be parsed, the
         * previous noticeList and flags stay in place.
         */
        @JavascriptInterface
        public void onLoadedBbsPage(final String pType, String pBbsModel) {
            timber.log.Timber.d("onLoadedBbsPage () :: bbsModel = " + pBbsModel + " type = " + pType, new Object[0]);
            type = pType;
            try {
                Gson gson = new Gson();
                noticeList = gson.fromJson(pBbsModel, NoticeList.class);

                isMyWriting = noticeList.getIsMyWriting();
                isEditable = noticeList.getIsEditable();
                title = noticeList.getTitle();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Opens the task editor for a new post, using the page's course id, lecture id and menu id
         * together with this screen's uriPath. Result 1005 records the lecture as updated.
         */
        @JavascriptInterface
        public void initTaskPost(String pCourseId, String pLectureId, final String pMenuId) {
            timber.log.Timber.d("initTaskPost () :: courseId = " + pCourseId + ", lectureId = " + pLectureId + ", bbsId = " + pMenuId, new Object[0]);

            Intent intent = new Intent(context, TaskActivity.class);
            intent.putExtra("lectureId", pLectureId);
            intent.putExtra("editorIsModify", false);
            intent.putExtra("courseId", pCourseId);
            intent.putExtra("courseName", uriPath);
            intent.putExtra("menuId", pMenuId);
            startActivityForResult(intent, 1005);
        }

        /**
         * Parses the task from the page and prepares an editor intent in modify mode, with ids
         * converted to strings. The user must confirm before it starts with request code 1008.
         */
        @JavascriptInterface
        public void initTaskEdit(String pLectureInfoObject) {
            timber.log.Timber.d("initTaskEdit () :: lectureInfoObject = " + pLectureInfoObject, new Object[0]);

            try {
                Gson gson = new Gson();
                TaskEditInfo taskEditInfo = gson.fromJson(pLectureInfoObject, TaskEditInfo.class);
                Intent intent = new Intent(context, TaskActivity.class);
                intent.putExtra("lectureId", String.valueOf(taskEditInfo.getId()));
                intent.putExtra("courseName", uriPath);
                intent.putExtra("editorIsModify", true);
                intent.putExtra("courseId", String.valueOf(taskEditInfo.getCourseId()));
                intent.putExtra("menuId", String.valueOf(taskEditInfo.getBbsId()));

                confirmTaskModify(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Opens the quiz with the page's course and lecture ids and this screen's chapter, board,
         * menu and visibility fields. It is started without a request code, so no result comes
         * back.
         */
        @JavascriptInterface
        public void goQuizLecture(final String pCourseId, final String pLectureId) {

            timber.log.Timber.d("goQuizLecture () :: courseId = " + pCourseId + " lectureId = " + pLectureId, new Object[0]);
            Intent intent = new Intent(context, QuizActivity.class);
            intent.putExtra("lectureId", pLectureId);
            intent.putExtra("courseId", pCourseId);
            intent.putExtra("uriPath", uriPath);
            intent.putExtra("chapterId", chapterId);
            intent.putExtra("bbsId", bbsId);

            intent.putExtra("menuId", menuId);
            intent.putExtra("subType", subType);
            intent.putExtra("publicType", publicType);
            startActivity(intent);
        }

        /**
         * Only the logged-in, above-student path records anything. The reported state is only
         * logged, and the current lectureId is toggled in updatedLectureIdList on every call.
         * Example: an empty list becomes [id], and a second call empties it again.
         */
        @JavascriptInterface
        public void onChangedLectureCompleteStatus(final boolean pLectureCompleteState) {
            timber.log.Timber.d("onChangedLectureCompleteStatus () :: isComplete = " + pLectureCompleteState, new Object[0]);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if(AccountManager2.isLoggedIn()) {
                        if(CourseManager.INSTANCE.getRolePriority().isHigherThanStudent()) {
                            if(updatedLectureIdList.contains(lectureId)) {
                                updatedLectureIdList.remove(lectureId);
                            } else {
                                updatedLectureIdList.add(lectureId);
                            }

                            setBackPressedResult();
                        } else {
                            // Users without a sufficient role are offered the course intro.
                            // CLEAR_TOP means a course screen already in the task is reused, and
                            // the activities above it are closed.
                            new EdDialog.Builder(LectureActivity.this)
                                    .setMessage(R.string.no_permission_need_register)
                                    .setPositiveButton(R.string.go_course_intro, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            Intent intent = NewCourseActivity.createIntent(LectureActivity.this, courseId, uriPath);
                                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                            startActivity(intent);
                                            dialog.dismiss();
                                        }
                                    })
                                    .setNegativeButton(R.string.close, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                        }
                                    })
                                    .show();
                        }
                    } else {
                        startLoginActivity();
                    }
                }
            });
        }

        /**
         * Routes a link from the page. Links into the course site are turned into native screens
         * by fetching course, and sometimes lecture, data. Anything that cannot be routed, or that
         * throws along the way, ends in the external web view at the bottom.
         */
        @JavascriptInterface
        public void externalLink(final String pLoadUrl) {
            timber.log.Timber.d("externalLink () :: loadUrl = %s", pLoadUrl);

            String[] data;

            try {
                // The URL is split on the site's host marker. data[1] is everything after it, and
                // when the URL contains no such marker this branch is skipped.
                if(pLoadUrl.contains("mooc.example")) {
                    data = pLoadUrl.split("mooc.example");
                    timber.log.Timber.d("========== MOOC URL 0: %d", data.length);

                    if(data.length > 1) {
                        // Example: a path "/abc/lecture/42" after the marker splits into ["",
                        // "abc", "lecture", "42"], giving course path "abc", type "lecture" and id
                        // 42.
                        data = data[1].split("/");
                        timber.log.Timber.d("========== data.length: %d", data.length);

                        // At least four parts are needed for a course path, type and id. Shorter
                        // paths are handled in the else branch below.
                        if(data.length > 3) {
                            timber.log.Timber.d("========== data[0](공백): " + data[0] + "\n========== data[1](urlpath): " + data[1] + "\n========== data[2](type): " + data[2] + "\n========== data[3](id): " + data[3], new Object[0]);

                            int flag = 0;
                            final String type = data[2];
                            // A non-numeric id throws NumberFormatException. The outer catch
                            // handles it, and the link then opens in the external web view.
                            final int id = Integer.valueOf(data[3]);
                            // Maps the path type to a routing flag. Only flags 5 (lecture), 6
                            // (quiz), 7 (notice) and 8 (forum) have their own cases. The other
                            // flags (forums 2, infoPages 3, notices 1, lectures left at 0, unknown
                            // -1) all reach the default case.
                            switch(type) {
                                case "forums":
                                    flag = 2;
                                    break;
                                case "notice":
                                    flag = 7;
                                    break;
                                case "quiz":
                                    flag = 6;
                                    break;
                                case "lecture":
                                    flag = 5;
                                    break;
                                case "forum":
                                    flag = 8;
                                    break;
                                case "infoPages":
                                    flag = 3;
                                    break;
                                case "lectures":
                                    break;
                                case "notices":
                                    flag = 1;
                                    break;
                                default:
                                    flag = -1;
                                    break;
                            }

                            // Every case returns after starting its request, so the fallback at
                            // the bottom is only reached through exceptions or the paths that skip
                            // this switch.
                            switch(flag) {
                                case 5:
                                    timber.log.Timber.d("========== type: lecture", new Object[0]);

                                    // Lecture links take three chained requests: course by path
                                    // name, then the course by its id, then the lecture by the
                                    // URL's id. A failure at any step ends the chain with no
                                    // screen opened.
                                    EdonApi.getCourseByName(context, data[1],
                                            new ApiResponseHandler(LectureActivity.this, false) {
                                        @Override
                                        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                                            String returnData = new String(responseBody);

                                            Gson gson = new Gson();

                                            CourseByNameData courseByName = gson.fromJson(returnData, CourseByNameData.class);
                                            final CourseByNameInfo courseByNameInfo = courseByName.getData();
                                            timber.log.Timber.d("courseByNameInfo: " + courseByNameInfo, new Object[0]);

                                            // courseId를 구한 후 코스 정보 받기
                                            if(courseByNameInfo != null) {
                                                String courseId = String.valueOf(courseByNameInfo.getId());

                                                EdonApi.getCourse(WebBridge.this.context, courseId, new ApiResponseHandler(LectureActivity.this, false) {
                                                    @Override
                                                    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                                                        String returnData = new String(responseBody);

                                                        Gson gson = new Gson();

                                                        CourseData course = gson.fromJson(returnData, CourseData.class);
                                                        CourseInfo mCourseInfo = course.getData();
                                                        timber.log.Timber.d("========== mCourseInfo: " + mCourseInfo, new Object[0]);
                                                        // 강의 정보 구하기
                                                        if(mCourseInfo != null) {
                                                            String courseId = String.valueOf(mCourseInfo.getId());

                                                            EdonApi.getLecture(WebBridge.this.context, courseId, id, new ApiResponseHandler(LectureActivity.this, false) {
                                                                @Override
                                                                public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                                                                    String returnData = new String(responseBody);
                                                                    Gson gson = new Gson();
                                                                    CourseLectureData courseLectureData = gson.fromJson(returnData, CourseLectureData.class);
                                                                    LogChunker.logChunked(0, "ApiHandler", "return responseBody : " + new String(responseBody, 0, responseBody.length));
                                                                    LogChunker.logChunked(0, "ApiHandler", "result.getData() : " + courseLectureData.getData());

                                                                    CourseLectureInfo courseLectureInfo = courseLectureData.getData();

                                                                    String contentsTitle = "";
                                                                    String contentsId = "";
                                                                    String contentsCourseId = "";
                                                                    String chapterId = "";
                                                                    String etypeType = "";
                                                                    int menuId;

                                                                    // With no lecture data, the strings stay empty and
                                                                    // menuId falls back to 0. The lecture screen is
                                                                    // still opened.
                                                                    if (courseLectureInfo != null) {
                                                                        contentsTitle = courseLectureInfo.getTitle();
                                                                        contentsId = (courseLectureInfo.getId() == null) ? "" : courseLectureInfo.getId().toString();
                                                                        contentsCourseId = (courseLectureInfo.getCourseId() == null) ? "" : courseLectureInfo.getCourseId().toString();
                                                                        chapterId = (courseLectureInfo.getChapterId() == null) ? "" : courseLectureInfo.getChapterId().toString();
                                                                        menuId = (courseLectureInfo.getBbsId() == null) ? 0 : courseLectureInfo.getBbsId();
                                                                        etypeType = (courseLectureInfo.getContType() == null) ? "" : courseLectureInfo.getContType();
                                                                    } else {
                                                                        menuId = 0;
                                                                    }

                                                                    // courseByNameInfo is the value captured from the
                                                                    // first response. A null public flag counts as not
                                                                    // public.
                                                                    boolean isPublicCourse = courseByNameInfo.getPublicType() == null ? false : courseByNameInfo.getPublicType();

                                                                    timber.log.Timber.d("========== mCourseByNameInfo.getUriPath(): " + courseByNameInfo.getUriPath()
                                                                            + "\n========== title: " + contentsTitle + "\n========== id: " + contentsId + "\n========== courseId: " + contentsCourseId
                                                                            + "\n========== contType: " + etypeType + "\n========== chapterId: " + chapterId + "\n========== bbsId: " + menuId + "\n========== publicType: " + isPublicCourse, new Object[0]);

                                                                    // The lecture title goes in as courseTitle, the
                                                                    // board id goes in both as a string bbsId and as
                                                                    // menuId, the sub-type is fixed to "LECTURE", and
                                                                    // the screen opens in no-stack mode so its finish
                                                                    // does not open the course screen.
                                                                    Intent intent = newLectureIntent(WebBridge.this.context, courseByNameInfo.getUriPath(), contentsTitle, contentsId, contentsCourseId
                                                                    , etypeType, chapterId, String.valueOf(menuId), menuId, "LECTURE", isPublicCourse, true);

                                                                    startActivityForResult(intent, 1006);
                                                                }

                                                                @Override
                                                                public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

                                                                }
                                                            });
                                                        }
                                                    }

                                                    @Override
                                                    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

                                                    }
                                                });
                                            }
                                        }

                                        @Override
                                        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

                                        }
                                    });

                                    return;
                                // Quiz links use the same three-request chain as lectures, but
                                // open QuizActivity with the sub-type "QUIZ" and the course's
                                // always-open flag.
                                case 6 :
                                    timber.log.Timber.d("========== type: quiz", new Object[0]);

                                    EdonApi.getCourseByName(context, data[1],
                                            new ApiResponseHandler(LectureActivity.this, false) {
                                        @Override
                                        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                                            String returnData = new String(responseBody);

                                            Gson gson = new Gson();

                                            CourseByNameData courseByName = gson.fromJson(returnData, CourseByNameData.class);
                                            final CourseByNameInfo courseByNameInfo = courseByName.getData();
                                            timber.log.Timber.d("courseByNameInfo: " + courseByNameInfo, new Object[0]);

                                            if(courseByNameInfo != null) {
                                                String courseId = String.valueOf(courseByNameInfo.getId());

                                                EdonApi.getCourse(WebBridge.this.context, courseId, new ApiResponseHandler(LectureActivity.this, false) {
                                                    @Override
                                                    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                                                        String returnData = new String(responseBody);

                                                        Gson gson = new Gson();

                                                        CourseData course = gson.fromJson(returnData, CourseData.class);
                                                        CourseInfo mCourseInfo = course.getData();
                                                        timber.log.Timber.d("========== mCourseInfo: " + mCourseInfo, new Object[0]);
                                                        // 강의 정보 구하기
                                                        if(mCourseInfo != null) {
                                                            String courseId = String.valueOf(mCourseInfo.getId());

                                                            EdonApi.getLecture(WebBridge.this.context, courseId, id, new ApiResponseHandler(LectureActivity.this, false) {
                                                                @Override
                                                                public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                                                                    String returnData = new String(responseBody);
                                                                    Gson gson = new Gson();
                                                                    CourseLectureData courseLectureData = gson.fromJson(returnData, CourseLectureData.class);
                                                                    LogChunker.logChunked(0, "ApiHandler", "return responseBody : " + new String(responseBody, 0, responseBody.length));
                                                                    LogChunker.logChunked(0, "ApiHandler", "result.getData() : " + courseLectureData.getData());

                                                                    CourseLectureInfo courseLectureInfo = courseLectureData.getData();

                                                                    String contentsTitle;
                                                                    String contentsId = "";
                                                                    String contentsCourseId;
                                                                    String chapterId;
                                                                    String etypeType;
                                                                    int menuId;

                                                                    if(courseLectureInfo != null) {
                                                                        contentsTitle = courseLectureInfo.getTitle();
                                                                        contentsId = (courseLectureInfo.getId() == null) ? "" : courseLectureInfo.getId().toString();
                                                                        contentsCourseId = (courseLectureInfo.getCourseId() == null) ? "" : courseLectureInfo.getCourseId().toString();
                                                                        chapterId = (courseLectureInfo.getChapterId() == null) ? "" : courseLectureInfo.getChapterId().toString();
                                                                        menuId = (courseLectureInfo.getBbsId() == null) ? 0 : courseLectureInfo.getBbsId();
                                                                        etypeType = (courseLectureInfo.getContType() == null) ? "" : courseLectureInfo.getContType();
                                                                    } else {
                                                                        menuId = 0;
                                                                        chapterId = "";
                                                                        contentsCourseId = "";
                                                                        contentsTitle = "";
                                                                        etypeType = "";
                                                                    }

                                                                    boolean isPublicCourse = courseByNameInfo == null ? false : courseByNameInfo.getPublicType() == null ? false : courseByNameInfo.getPublicType();

                                                                    timber.log.Timber.d("========== mCourseByNameInfo.getUriPath(): " + courseByNameInfo.getUriPath()
                                                                            + "\n========== title: " + contentsTitle + "\n========== id: " + contentsId + "\n========== courseId: " + contentsCourseId
                                                                            + "\n========== contType: " + etypeType + "\n========== chapterId: " + chapterId + "\n========== bbsId: " + menuId + "\n========== publicType: " + isPublicCourse, new Object[0]);

                                                                    // Arguments come from the lecture response, with
                                                                    // empty strings and 0 when it had no data. The
                                                                    // intent is started with request code 1009.
                                                                    Intent intent = QuizActivity.createIntent(WebBridge.this.context, courseByNameInfo.getUriPath(), contentsCourseId, contentsId, chapterId, String.valueOf(menuId), menuId, "QUIZ", isPublicCourse, courseByNameInfo.getIsAlwaysOpen(), true);
                                                                    startActivityForResult(intent, 1009);
                                                                }

                                                                @Override
                                                                public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

                                                                }
                                                            });
                                                        }
                                                    }

                                                    @Override
                                                    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

                                                    }
                                                });
                                            }
                                        }

                                        @Override
                                        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

                                        }
                                    });

                                    return;
                                // Notice links need only the course lookups. The notice id comes
                                // straight from the URL, and a new LectureActivity opens with type
                                // "notice" in no-stack mode under request code 1003.
                                case 7:
                                    timber.log.Timber.d("========== type: notices", new Object[0]);

                                    EdonApi.getCourseByName(context, data[1],
                                            new ApiResponseHandler(LectureActivity.this, false) {
                                        @Override
                                        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                                            String returnData = new String(responseBody);

                                            Gson gson = new Gson();

                                            CourseByNameData courseByName = gson.fromJson(returnData, CourseByNameData.class);
                                            final CourseByNameInfo courseByNameInfo = courseByName.getData();
                                            timber.log.Timber.d("courseByNameInfo: " + courseByNameInfo, new Object[0]);

                                            if(courseByNameInfo != null) {
                                                String courseId = String.valueOf(courseByNameInfo.getId());

                                                EdonApi.getCourse(WebBridge.this.context, courseId, new ApiResponseHandler(LectureActivity.this, false) {
                                                    @Override
                                                    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                                                        String returnData = new String(responseBody);

                                                        Gson gson = new Gson();

                                                        CourseData course = gson.fromJson(returnData, CourseData.class);
                                                        CourseInfo mCourseInfo = course.getData();
                                                        timber.log.Timber.d("========== mCourseInfo: " + mCourseInfo, new Object[0]);


                                                        // Without course data nothing opens, and the link is
                                                        // neither routed nor shown externally.
                                                        if(mCourseInfo == null) {
                                                            return;
                                                        }
                                                        Intent intent = new Intent(WebBridge.this.context, LectureActivity.class);
                                                        intent.putExtra("courseTitle", mCourseInfo.getName());
                                                        intent.putExtra("uriPath", mCourseInfo.getUriPath());
                                                        intent.putExtra("lectureId", String.valueOf(id));
                                                        intent.putExtra("courseId", String.valueOf(mCourseInfo.getId()));
                                                        intent.putExtra("type", "notice");
                                                        intent.putExtra("isNoStackActivity", true);
                                                        startActivityForResult(intent, 1003);
                                                    }

                                                    @Override
                                                    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

                                                    }
                                                });
                                            }
                                        }

                                        @Override
                                        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

                                        }
                                    });

                                    return;

                                // Forum links work like notice links, but open type "forum" and
                                // pass the course's public flag.
                                case 8:
                                    timber.log.Timber.d("========== type: forums", new Object[0]);

                                    EdonApi.getCourseByName(context, data[1], new ApiResponseHandler(LectureActivity.this, false) {
                                        @Override
                                        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                                            String returnData = new String(responseBody);

                                            Gson gson = new Gson();

                                            CourseByNameData courseByName = gson.fromJson(returnData, CourseByNameData.class);
                                            final CourseByNameInfo courseByNameInfo = courseByName.getData();
                                            timber.log.Timber.d("courseByNameInfo: " + courseByNameInfo, new Object[0]);

                                            // courseId를 구한 후 코스 정보 받기
                                            if(courseByNameInfo != null) {
                                                String courseId = String.valueOf(courseByNameInfo.getId());

                                                // 코스 정보 구하기
                                                EdonApi.getCourse(WebBridge.this.context, courseId, new ApiResponseHandler(LectureActivity.this, false) {
                                                    @Override
                                                    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                                                        String returnData = new String(responseBody);

                                                        Gson gson = new Gson();

                                                        CourseData course = gson.fromJson(returnData, CourseData.class);
                                                        CourseInfo mCourseInfo = course.getData();
                                                        timber.log.Timber.d("========== mCourseInfo: " + mCourseInfo, new Object[0]);

                                                        if(mCourseInfo == null) {
                                                            return;
                                                        }
                                                        Intent intent = new Intent(WebBridge.this.context, LectureActivity.class);
                                                        intent.putExtra("uriPath", mCourseInfo.getUriPath());
                                                        intent.putExtra("lectureId", String.valueOf(id));
                                                        intent.putExtra("courseId", String.valueOf(mCourseInfo.getId()));
                                                        intent.putExtra("type", "forum");
                                                        intent.putExtra("publicType", mCourseInfo.getPublicType());
                                                        intent.putExtra("isNoStackActivity", true);
                                                        startActivityForResult(intent, 1003);
                                                    }

                                                    @Override
                                                    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

                                                    }
                                                });
                                            }
                                        }

                                        @Override
                                        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

                                        }
                                    });

                                    return;

                                // All other types, including plural list types and info pages,
                                // open the course screen for the course found by its path name.
                                // Parse errors are printed, and nothing else is opened.
                                default:
                                    timber.log.Timber.d("========== type: lectures / notices / forums / infoPages", new Object[0]);
                                    EdonApi.getCourseByName(context, data[1],
                                            new ApiResponseHandler(LectureActivity.this, false) {
                                        @Override
                                        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                                            try {
                                                String returnData = new String(responseBody);

                                                Gson gson = new Gson();

                                                CourseByNameData courseByName = gson.fromJson(returnData, CourseByNameData.class);
                                                final CourseByNameInfo courseByNameInfo = courseByName.getData();

                                                if(courseByNameInfo != null) {
                                                    Intent intent = new Intent(WebBridge.this.context, NewCourseActivity.class);

                                                    intent.putExtra("courseId", String.valueOf(courseByNameInfo.getId()));
                                                    intent.putExtra("courseName", String.valueOf(courseByNameInfo.getUriPath()));

                                                    startActivity(intent);
                                                }
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }

                                        @Override
                                        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

                                        }
                                    });

                                    return;
                            }
                        } else {
                            // Reached when the part after the marker splits into three or fewer
                            // pieces. A lone "/" splits into an empty array, so a URL ending in
                            // marker plus "/" gives length 0 and opens the main screen when it has
                            // the www form.
                            if(data.length == 0 && pLoadUrl.contains("www.mooc.example")) {
                                openMainActivity();
                                return;
                            }

                            // The intro path opens the main screen, and the online-class path
                            // opens the flip-learning screen. Both checks use a plain substring
                            // test on the whole URL.
                            if(pLoadUrl.contains("https://www.mooc.example/boost-course/intro")) {
                                openMainActivity();
                                return;
                            }

                            if(pLoadUrl.contains("https://www.mooc.example/onlineclass")) {
                                openFlipLearningActivity();
                                return;
                            }

                            // Example: "/abc" splits into ["", "abc"], so "abc" is looked up as a
                            // course path. Text with only one part throws on data[1], and the
                            // outer catch sends the link to the external web view.
                            EdonApi.getCourseByName(context, data[1],
                                    new ApiResponseHandler(LectureActivity.this, false) {
                                @Override
                                public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                                    try {
                                        String returnData = new String(responseBody);

                                        Gson gson = new Gson();

                                        CourseByNameData courseByName = gson.fromJson(returnData, CourseByNameData.class);
                                        CourseByNameInfo courseByNameInfo = courseByName.getData();

                                        Intent intent = new Intent(WebBridge.this.context, NewCourseActivity.class);

                                        intent.putExtra("courseId", String.valueOf(courseByNameInfo.getId()));
                                        intent.putExtra("courseName", String.valueOf(courseByNameInfo.getUriPath()));

                                        startActivity(intent);
                                    } catch (Exception e) {
                                        // If parsing the course, or a missing course, throws
                                        // inside the callback, the link opens in the external web
                                        // view from there.
                                        e.printStackTrace();

                                        Intent intent = new Intent(WebBridge.this.context, EdExternalWebViewVideoEnabledActivity.class);
                                        intent.putExtra("externalLink", pLoadUrl);
                                        startActivity(intent);
                                    }
                                }

                                @Override
                                public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

                                }
                            });
                            return;
                        }
                    } else {
                        // split drops trailing empty strings, so a URL that ends right at the
                        // marker yields one part and arrives here. Only the www form opens the
                        // main screen, and other forms fall through to the external web view.
                        if(pLoadUrl.contains("www.mooc.example")) {
                            openMainActivity();
                            return;
                        }

                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Fallback for unrouted links and for exceptions in the routing above: the original
            // URL opens in the app's external web view.
            Intent intent = new Intent(context, EdExternalWebViewVideoEnabledActivity.class);
            intent.putExtra("externalLink", pLoadUrl);
            startActivity(intent);

        }

        /**
         * Shows the page's alert natively and reports the button back through onClosedAlertDialog.
         * The dialog cannot be cancelled, so the page gets exactly one answer from a button:
         * "true" for OK and "false" for Cancel, which is only present for confirm dialogs.
         */
        @JavascriptInterface
        public void openAlertDialog(final boolean pIsConfirm, final String pDialogMessage) {
            timber.log.Timber.d("isConfirm :: " + pIsConfirm, new Object[0]);
            timber.log.Timber.d("dialogMessage :: " + pDialogMessage, new Object[0]);

            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The dialog is shown when the message contains "PC" or the user's role is
                    // above student. Otherwise the user is sent to register or to log in, and the
                    // page receives "false" at once.
                    if(pDialogMessage.contains("PC") || CourseManager.INSTANCE.getRolePriority().isHigherThanStudent()) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(context);
                        builder.setMessage(pDialogMessage)
                                .setCancelable(false)
                                .setPositiveButton(R.string.dialog_ok, new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        binding.lectureLayout.webView.loadUrl("javascript:mooc.externalInterface.callWeb(\"onClosedAlertDialog\", \"true\")");
                                        dialog.cancel();
                                    }
                                });

                        if(pIsConfirm) {
                            builder.setNegativeButton(R.string.dialog_cancel, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    binding.lectureLayout.webView.loadUrl("javascript:mooc.externalInterface.callWeb(\"onClosedAlertDialog\", \"false\")");
                                    dialog.cancel();
                                }
                            });
                        }

                        AlertDialog alert = builder.create();
                        alert.show();
                    } else {
                        if(CourseManager.INSTANCE.isLoggedIn()) {
                            getEdActivity().showRegisterDialog(courseId, uriPath);
                            binding.lectureLayout.webView.loadUrl("javascript:mooc.externalInterface.callWeb(\"onClosedAlertDialog\", \"false\")");
                        } else {
                            startLoginActivity();
                            binding.lectureLayout.webView.loadUrl("javascript:mooc.externalInterface.callWeb(\"onClosedAlertDialog\", \"false\")");
                        }
                    }
                }
            });
        }

        /**
         * The permission request is posted to the UI thread, since requestDownloadPermission may
         * show the system dialog and loads script into the view.
         */
        @JavascriptInterface
        public void checkDownloadPermission() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    requestDownloadPermission();
                }
            });
        }

        /**
         * Opens search for the tapped tag. startActivity is called straight from the bridge
         * thread.
         */
        @JavascriptInterface
        public void onClickTag(String tagName) {
            timber.log.Timber.d("tagName: %s", tagName);
            startActivity(SearchActivity.createIntent(context, tagName));
            com.nhncorp.nstatlog.ace.a_2.a().a("lecture", "func", "tag");
        }

        /**
         * Prompts registration when logged in and login otherwise. No role check is made here.
         */
        @JavascriptInterface
        public void poll() {
            if(CourseManager.INSTANCE.isLoggedIn()) {
                showRegisterDialog(courseId, uriPath);
            } else {
                startLoginActivity();
            }
        }
    }

    /**
     * Tapping the comment area is gated like initCommentEditor. Members above student get the
     * editor opened, and the page is told that the comment button was pressed.
     */
    @Override
    public void onEmptyAction() {
        if(!AccountManager2.isLoggedIn()) {
            startLoginActivity();
        } else if(!CourseManager.INSTANCE.getRolePriority().isHigherThanStudent()) {
            showRegisterDialog(courseId, uriPath);
        } else {
            binding.getCommentViewModel().showEditor();
            clickCommentButton();
            com.nhncorp.nstatlog.ace.a_2.a().a("lecture", "sticky", "reply");
        }
    }

    /**
     * The more button opens the menu built by startGalleryPick.
     */
    @Override
    public void onMoreMenuClick() {
        com.nhncorp.nstatlog.ace.a_2.a().a("lecture", "sticky", "more");
        startGalleryPick();
    }

    /**
     * Runs once after layout. It stores the header height and the floating bar's offset for
     * toggleBars, pads the content below the header unless an animation holds the lock, and then
     * removes the layout listener so later layouts do not repeat this. Example: a bottom margin of
     * 16 gives an offset of 66.
     */
    @Override
    public void onLayoutMeasured() {
        ViewTreeObserver viewTreeObserver = binding.lectureLayout.headerLayout.getViewTreeObserver();
        int headerHeight = binding.lectureLayout.headerLayout.getHeight();
        // Floating bar offset: its bottom margin plus a fixed 50px
        int bottomOffset = ((ConstraintLayout.LayoutParams) binding.lectureLayout.floatingLayout.getLayoutParams()).bottomMargin + 50;
        binding.getLectureViewModel().setActionbarHeight(headerHeight);
        binding.getLectureViewModel().setFloatingButtonHeight(bottomOffset);
        if(!binding.getLectureViewModel().isAnimationLock()) {
            binding.lectureLayout.containerLayout.setPadding(0, headerHeight, 0, 0);
        }
        viewTreeObserver.removeOnGlobalLayoutListener(binding.getLectureViewModel().getGlobalLayoutListener());
    }

    /**
     * Shows or hides the header and the floating bar. Under the animation lock the header and the
     * padding stay put, but the floating bar still moves.
     */
    @Override
    public void toggleBars(boolean isVisible) {
        boolean isExpanded = binding.getLectureViewModel().getFloatingExpanded().get();
        int headerHeight = binding.getLectureViewModel().getActionbarHeight();
        int bottomOffset = binding.getLectureViewModel().getFloatingButtonHeight();
        if(!binding.getLectureViewModel().isAnimationLock()) {
            binding.lectureLayout.headerLayout.animate().translationY(isVisible ? 0 : -headerHeight).setInterpolator(new DecelerateInterpolator(2.0F)).start();
            binding.lectureLayout.containerLayout.setPadding(0, isVisible ? headerHeight : 0, 0, 0);
        }
        // Hidden offset: the bottom offset plus either the bar's own height when it is expanded,
        // or the header height when it is collapsed. Example: header 120 and offset 66 give 186
        // when collapsed, and with a floating height of 300, expanded gives 366.
        float translationY = isVisible ? 0.0F : bottomOffset + (isExpanded ? binding.lectureLayout.floatingLayout.getHeight() : headerHeight);
        binding.lectureLayout.floatingLayout.animate().translationY(translationY).setInterpolator(new DecelerateInterpolator(2.0F)).start();
    }

    @Override
    public void onActionBarMenuClick() {
    }

    /**
     * Same results as onBackPressed, but without the open-editor check, and it calls finish
     * directly instead of going through the default Back handling.
     */
    @Override
    public void onBackClick() {
        if("notice".equalsIgnoreCase(type) || "forum".equalsIgnoreCase(type)) {
            setResult(RESULT_OK);
        } else {
            binding.lectureLayout.webView.loadUrl("about:blank");
            setBackPressedResult();
        }
        finish();
        com.nhncorp.nstatlog.ace.a_2.a().a("lecture", "top_navi", "pre");
    }

    /**
     * Scrolls the page back to the top over 200 ms by animating the WebView's scrollY from its
     * current value to 0.
     */
    @Override
    public void onTitleClick() {
        ObjectAnimator animator = ObjectAnimator.ofInt(binding.lectureLayout.webView, "scrollY", binding.lectureLayout.webView.getScrollY(), 0);
        animator.setDuration(200L);
        animator.start();
    }

    /**
     * Top-bar share uses the same share dialog as the menu entry.
     */
    @Override
    public void onShareClick() {
        shareLecture();
        com.nhncorp.nstatlog.ace.a_2.a().a("lecture", "top_navi", "share");
    }

    /**
     * Returns true only for a logged-in member above student. Each false result also shows login
     * or registration, except after destroy, which returns false silently.
     */
    @Override
    public boolean checkCommentPermission() {
        if(isDestroyed) {
            return false;
        }
        boolean isAllowed = false;
        if(!AccountManager2.isLoggedIn()) {
            startLoginActivity();
        } else if(!CourseManager.INSTANCE.getRolePriority().isHigherThanStudent()) {
            showRegisterDialog(courseId, uriPath);
        } else {
            isAllowed = true;
        }
        return isAllowed;
    }

    /**
     * Any running recording is stopped first, so the returned file is complete. fileUri is also
     * set here, which lets uploadFile's non-null check pass for the voice file.
     */
    @Override
    public String getAttachmentPath() {
        if(binding.voiceRecordingView.isRecording()) {
            binding.voiceRecordingView.stopRecording();
        }
        fileUri = Uri.parse(binding.voiceRecordingView.getFilePath());
        return binding.voiceRecordingView.getFilePath();
    }

    /**
     * Stops the recorder and then deletes its file.
     */
    @Override
    public void resetVoiceRecorder() {
        binding.voiceRecordingView.stopRecording();
        binding.voiceRecordingView.deleteRecording();
    }

    /**
     * Deletes the recording without the stop call that resetVoiceRecorder makes first.
     */
    @Override
    public void stopVoiceRecording() {
        binding.voiceRecordingView.deleteRecording();
    }

    /**
     * Uploads the file at the given path. The calls shown pass filePath, and nothing is sent while
     * fileUri is null. A status of 100 in the parsed body counts as success. The returned detail
     * becomes a CommentMaterial for the editor, and the callback runs after that.
     */
    @Override
    public void uploadFile(final String url, final Action m_FuncUploadImage) {
        try {
            if(fileUri != null) {
                EdonApi.uploadFile(LectureActivity.this, url, new ApiResponseHandler(this, true, 1) {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                        try {
                            String returnData = new String(responseBody);
                            FileUploadData fileUploadData = new Gson().fromJson(returnData, FileUploadData.class);

                            if(fileUploadData.getStatus() == 100) {
                                FileUploadDetail fileDetail = fileUploadData.getData().getDetail();
                                CommentMaterial commentMaterial = new CommentMaterial();
                                commentMaterial.setAttachmentId(fileDetail.getAttachmentId());
                                commentMaterial.setDownloadPath(fileDetail.getDownloadPath());
                                commentMaterial.setExt(fileDetail.getExt());
                                commentMaterial.setFileSize(fileDetail.getFileSize().toString());
                                commentMaterial.setFilename(fileDetail.getFilename());
                                commentMaterial.setHeight(fileDetail.getHeight());
                                commentMaterial.setImage(fileDetail.getImage());
                                commentMaterial.setIsParsed(fileDetail.getIsParsed());
                                commentMaterial.setPageCount(fileDetail.getPageCount());
                                commentMaterial.setPlayTime(fileDetail.getPlayTime());
                                commentMaterial.setPostId(fileDetail.getPostId());
                                commentMaterial.setResultCode(fileDetail.getResultCode());
                                commentMaterial.setWidth(fileDetail.getWidth());
                                // Example: a null or empty image field gives type "File" and at =
                                // 1, and a non-empty one gives "Image" and at = 0.
                                commentMaterial.setType((fileDetail.getImage() != null) ? (fileDetail.getImage().isEmpty()) ? "File" : "Image" : "File");
                                commentMaterial.setAt((commentMaterial.getType().equalsIgnoreCase("Image")) ? 0 : 1);
                                if(binding.getCommentViewModel() != null) {
                                    binding.getCommentViewModel().updateCommentMaterial(commentMaterial, filePath);
                                }
                                // The callback runs only after a status of 100 and the material
                                // update. Its own exceptions are caught, so they cannot stop the
                                // upload handling.
                                try {
                                    m_FuncUploadImage.run();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                        error.printStackTrace();
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends a comment or reply, new or edited, as JSON, then passes the server response to the
     * page. The four combinations choose different endpoints and page events. Any exception while
     * building or sending shows the request-failed toast.
     */
    @Override
    public void submitComment(final boolean isComment, final boolean isEdit, CommentInfo pCommentInfo, final String pCommentId, int pPosition) {

        // Builds the aMaterials array. New posts keep every attachment in order with its stored at
        // value. Edits put images in order first and then append a single file last.
        JSONArray valueArray = new JSONArray();
        JSONObject dragonFlyJsonObject;
        JSONObject fileObject = null;
        List<CommentMaterial> attachments = pCommentInfo.getAMaterials();

        try {
            for(int i = 0; i < attachments.size(); i++) {
                dragonFlyJsonObject = new JSONObject();

                dragonFlyJsonObject.put("type", attachments.get(i).getType());
                dragonFlyJsonObject.put("downloadPath", attachments.get(i).getDownloadPath());
                dragonFlyJsonObject.put("ext", attachments.get(i).getExt());
                dragonFlyJsonObject.put("fileSize", attachments.get(i).getFileSize());
                dragonFlyJsonObject.put("filename", attachments.get(i).getFilename());
                dragonFlyJsonObject.put("height", attachments.get(i).getHeight());
                dragonFlyJsonObject.put("image", attachments.get(i).getImage());
                dragonFlyJsonObject.put("isParsed", attachments.get(i).getIsParsed());
                dragonFlyJsonObject.put("pageCount", attachments.get(i).getPageCount());
                dragonFlyJsonObject.put("playTime", attachments.get(i).getPlayTime());
                dragonFlyJsonObject.put("postId", attachments.get(i).getPostId());
                dragonFlyJsonObject.put("resultCode", attachments.get(i).getResultCode());
                dragonFlyJsonObject.put("width", attachments.get(i).getWidth());
                dragonFlyJsonObject.put("attachmentId", attachments.get(i).getAttachmentId());
                dragonFlyJsonObject.put("url", attachments.get(i).getUrl());
                // On edit, at is recomputed from the type. Only the last non-image attachment is
                // kept. Example: [file A, image B, file C] becomes [B, C].
                if(isEdit) {
                    dragonFlyJsonObject.put("at", attachments.get(i).getType().equalsIgnoreCase("Image") ? 0 : 1);
                    if(attachments.get(i).getType().equalsIgnoreCase("Image")) {
                        valueArray.put(dragonFlyJsonObject);
                    } else {
                        fileObject = dragonFlyJsonObject;
                    }
                } else {
                    dragonFlyJsonObject.put("at", attachments.get(i).getAt());
                    valueArray.put(dragonFlyJsonObject);
                }
            }

            if(fileObject != null) {
                valueArray.put(fileObject);
            }

            JSONObject jsonObject = new JSONObject();
            // The private flag is sent only when the course uses hidden comments, and false
            // otherwise.
            jsonObject.put("isPrivate", isUsingHiddenComment ? pCommentInfo.getIsPrivate() : false);
            // Newlines in the text are sent as <br> tags. For example, "a\nb" is sent as "a<br>b".
            jsonObject.put("content", pCommentInfo.getContent().replace("\n", "<br>"));
            jsonObject.put("aMaterials", valueArray);

            // Edits identify the target with the comment's own type and typeId, and replies also
            // carry the parent commentId. New comments use this screen's type and lectureId, new
            // replies only the commentId, and both also carry the course path.
            if(isEdit) {
                jsonObject.put("type", pCommentInfo.getType());
                jsonObject.put("typeId", pCommentInfo.getTypeId());

                if(!isComment) {
                    jsonObject.put("commentId", pCommentId);
                }
            } else {
                jsonObject.put("course", uriPath);
                if(isComment) {
                    jsonObject.put("type", type);
                    jsonObject.put("typeId", lectureId);
                } else {
                    jsonObject.put("commentId", pCommentId);
                }
            }

            // On a status of 200 the editor is cleared, and the page gets the raw response text.
            // JSONObject.quote turns it into a valid JavaScript string literal, whatever quotes or
            // newlines it contains.
            ApiResponseHandler m_Handler = new ApiResponseHandler(this, true, 1) {
                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                    String returnData = new String(responseBody);
                    Gson gson = new Gson();
                    ResponseData responseData = gson.fromJson(returnData, ResponseData.class);

                    String responseText = new String(responseBody, 0, responseBody.length);
                    timber.log.Timber.d("return responseBody : " + responseText, new Object[0]);

                    if(responseData != null && responseData.getStatus() == 200) {
                        binding.getCommentViewModel().deleteComment();

                        if(!isDestroyed) {
                            if(isComment) {
                                if(isEdit) {
                                    binding.lectureLayout.webView.loadUrl("javascript:mooc.externalInterface.callWeb(\"onCompleteCommentEdit\", " + JSONObject.quote(responseText) + ")");
                                } else {
                                    binding.lectureLayout.webView.loadUrl("javascript:mooc.externalInterface.callWeb(\"onCompleteCommentPost\", " + JSONObject.quote(responseText) + ")");
                                }
                            } else {
                                if(isEdit) {
                                    binding.lectureLayout.webView.loadUrl("javascript:mooc.externalInterface.callWeb(\"onCompleteReplyEdit\", " + JSONObject.quote(responseText) + " , " + JSONObject.quote(pCommentId) + ")");
                                } else {
                                    binding.lectureLayout.webView.loadUrl("javascript:mooc.externalInterface.callWeb(\"onCompleteReplyPost\", " + JSONObject.quote(responseText) + " , " + JSONObject.quote(pCommentId) + ")");
                                }
                            }
                        }
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                    error.printStackTrace();
                    ToastUtils.showToast(getEdActivity(), getEdActivity().getString(R.string.exception_req_fail));
                }
            };

            timber.log.Timber.d("commentJsonObject ::: %s", jsonObject.toString(4));
            // Endpoint choice: comment edit uses updateCommentAsync with the comment id, and a new
            // comment uses updateComment with an empty id. A reply edit uses updateReply with the
            // list position, and a new reply uses postReply.
            if(isComment) {
                if(isEdit) {
                    EdonApi.updateCommentAsync(LectureActivity.this, courseId, type, lectureId, jsonObject.toString(), pCommentId, m_Handler);
                } else {
                    EdonApi.updateComment(LectureActivity.this, courseId, type, lectureId, jsonObject.toString(), "", m_Handler);
                }
            } else {
                if(isEdit) {
                    EdonApi.updateReply(LectureActivity.this, courseId, jsonObject.toString(), pCommentId, pPosition, m_Handler);
                } else {
                    EdonApi.postReply(LectureActivity.this, courseId, jsonObject.toString(), pCommentId, m_Handler);
                }
            }
        } catch (Exception e) {
            timber.log.Timber.e(e);
            ToastUtils.showToast(getEdActivity(), getEdActivity().getString(R.string.exception_req_fail));
        }
    }

    @Override
    public void hideKeyboard() {
        ViewExtensions.hideKeyboard(binding.getRoot());
    }

    /**
     * Opens the editor's extra menu. Voice comment is always the first item. A privacy toggle is
     * second only when hidden comments are on, and its label names the state it would switch to.
     */
    @Override
    public void showVoiceRecorder() {
        final boolean isPrivate = binding.getCommentViewModel().getCommentInfo().getIsPrivate();
        List<String> items = new ArrayList<>();
        items.add(getResources().getString(R.string.voice_comment));
        if(isUsingHiddenComment) {
            items.add(getResources().getString(isPrivate ? R.string.public_comment : R.string.private_comment));
        }
        final CustomListDialog dialog = new CustomListDialog(this, items);
        dialog.setOnItemClickListener(new SimpleListView.OnItemClickListener() {
            @Override
            public void onItemClick(Object pItem, View pView, int pPosition) {
                if(0 == pPosition) {
                    // From API 23 the recorder needs both audio and storage permission at runtime.
                    // Missing either one requests both with code 1236, and
                    // onRequestPermissionsResult then opens the recorder.
                    if(Build.VERSION.SDK_INT >= 23) {
                        // Marshmallow+
                        if(checkSelfPermission(Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED &&
                                checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                            ViewExtensions.hideKeyboard(binding.lectureLayout.getRoot());
                            binding.getCommentViewModel().showVoiceRecording();
                        } else {
                            requestPermissions(new String[]{Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1236);
                        }
                    } else {
                        // Pre-Marshmallow
                        ViewExtensions.hideKeyboard(binding.lectureLayout.getRoot());
                        binding.getCommentViewModel().showVoiceRecording();
                    }
                } else if(1 == pPosition) {
                    // isPrivate was read when the menu opened, so this flips that value. The
                    // secret splash plays only when switching to private.
                    binding.getCommentViewModel().getCommentInfo().setIsPrivate(!isPrivate);
                    if(!isPrivate) {
                        binding.fadeImageLayout.showSecretSplash();
                    }
                }
                dialog.dismiss();
            }
        });
        dialog.showDialog();
    }

    /**
     * Offers camera or gallery. Each choice starts the matching permission check, and the dialog
     * closes afterwards.
     */
    @Override
    public void showAttachMenu() {
        List<String> items = new ArrayList<>();
        items.add(getResources().getString(R.string.attach_camera_picture));
        items.add(getResources().getString(R.string.attach_gallery_picture));
        final CustomListDialog dialog = new CustomListDialog(this, items);
        dialog.setOnItemClickListener(new SimpleListView.OnItemClickListener() {
            @Override
            public void onItemClick(Object pItem, View pView, int pPosition) {
                if(0 == pPosition) {
                    checkCameraPermission();
                } else if(1 == pPosition) {
                    checkGalleryPermission();
                }
                dialog.dismiss();
            }
        });
        dialog.showDialog();
    }

    /**
     * The positive button only continues writing. The cancel (negative) button runs pFunc, which
     * discards the draft.
     */
    @Override
    public void showCancelConfirm(final Function0<Unit> pFunc) {
        new EdDialog.Builder(this)
                .setMessage(R.string.dialog_comment_cancel)
                .setPositiveButton(R.string.dialog_continue_writing, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setNegativeButton(R.string.dialog_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        pFunc.invoke();
                    }
                })
                .show();
    }

    /**
     * Here pFunc runs on the positive register button, and cancel only closes the dialog.
     */
    @Override
    public void showAttachmentConfirm(final Function0<Unit> pFunc) {
        new EdDialog.Builder(this)
                .setMessage(R.string.ed_course_player_attachment_file)
                .setPositiveButton(R.string.register, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        pFunc.invoke();
                    }
                })
                .setNegativeButton(R.string.dialog_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .show();
    }

    @Override
    public void showMessage(int pMessageResId) {
        k.a(this, pMessageResId);
    }
}
