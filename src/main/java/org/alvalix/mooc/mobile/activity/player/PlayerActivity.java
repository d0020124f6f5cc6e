/*
 * Turns a launch intent into a playing lecture video, with its script panel and lecture page.
 * onCreate picks the launch source and fills playerInfo and courseInfo. initUi and setupListeners
 * then build the views and handlers, and after that the shared PlayerManager and
 * CaptionScriptManager instances are set up with this screen's views. Two BehaviorSubjects carry
 * state across lifecycle calls: resumeStatusSubject records why the screen left the foreground,
 * and downloadStatusSubject drives the download button and its dialogs. onResume registers
 * receivers, starts two polling threads and subscribes to the script, download and playing
 * streams, and onPause unregisters and stops them; page script calls arrive through JsBridge off
 * the main thread. finish posts watch records and, for some plays, waits for the play-log post
 * before the screen closes.
 */
package org.alvalix.mooc.mobile.activity.player;

import android.Manifest;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.downloader.Status;
import com.downloader.b_2;
import com.downloader.e_2;
import com.google.gson.Gson;
import com.naver.videoslide.VideoSlideActivity;

import cz.msebera.android.httpclient.Header;

import debug.log.DebugLogger;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function3;
import io.reactivex.functions.Function;
import io.reactivex.subjects.BehaviorSubject;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import kotlin.Triple;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import org.alvalix.mooc.mobile.R;
import org.alvalix.mooc.mobile.account.AccountManager2;
import org.alvalix.mooc.mobile.account.CourseManager;
import org.alvalix.mooc.mobile.activity.EdActivity;
import org.alvalix.mooc.mobile.activity.EdExternalWebViewVideoEnabledActivity;
import org.alvalix.mooc.mobile.activity.EdPictureActivity;
import org.alvalix.mooc.mobile.activity.course.NewCourseActivity;
import org.alvalix.mooc.mobile.activity.lecture.BoardActivity;
import org.alvalix.mooc.mobile.activity.lecture.LectureActivity;
import org.alvalix.mooc.mobile.activity.lecture.QuizActivity;
import org.alvalix.mooc.mobile.activity.lecture.TaskActivity;
import org.alvalix.mooc.mobile.activity.main.SearchActivity;
import org.alvalix.mooc.mobile.adapter.PlayerHelpPagerAdapter;
import org.alvalix.mooc.mobile.analytics.LogChunker;
import org.alvalix.mooc.mobile.analytics.SpLogManager;
import org.alvalix.mooc.mobile.callback.ItemsCallback;
import org.alvalix.mooc.mobile.constant.Const;
import org.alvalix.mooc.mobile.context.EdwithApp;
import org.alvalix.mooc.mobile.customview.CustomListDialog;
import org.alvalix.mooc.mobile.customview.ObservableVideoEnabledWebView;
import org.alvalix.mooc.mobile.customview.ShareDialog;
import org.alvalix.mooc.mobile.customview.SimpleListView;
import org.alvalix.mooc.mobile.data.CourseInfoParcelable;
import org.alvalix.mooc.mobile.data.DownloadInfo;
import org.alvalix.mooc.mobile.data.JsonConvertible;
import org.alvalix.mooc.mobile.data.ResponseData;
import org.alvalix.mooc.mobile.data.ResponseDataKt;
import org.alvalix.mooc.mobile.data.SharedPreferenceManager;
import org.alvalix.mooc.mobile.data.comment.CommentInfo;
import org.alvalix.mooc.mobile.data.comment.CommentMaterial;
import org.alvalix.mooc.mobile.data.course.CourseData;
import org.alvalix.mooc.mobile.data.course.CourseInfo;
import org.alvalix.mooc.mobile.data.course.CourseLectureData;
import org.alvalix.mooc.mobile.data.course.CourseLectureInfo;
import org.alvalix.mooc.mobile.data.course.byname.CourseByNameData;
import org.alvalix.mooc.mobile.data.course.byname.CourseByNameInfo;
import org.alvalix.mooc.mobile.data.download.Caption;
import org.alvalix.mooc.mobile.data.download.DownloadDescriptor;
import org.alvalix.mooc.mobile.data.download.Video;
import org.alvalix.mooc.mobile.data.fileupload.FileUploadData;
import org.alvalix.mooc.mobile.data.fileupload.FileUploadDetail;
import org.alvalix.mooc.mobile.data.notice.NoticeList;
import org.alvalix.mooc.mobile.data.player.PlayerInfo;
import org.alvalix.mooc.mobile.data.player.VideoLog;
import org.alvalix.mooc.mobile.data.player.VideoRecordStartPositionItem;
import org.alvalix.mooc.mobile.data.task.TaskEditInfo;
import org.alvalix.mooc.mobile.databinding.ActivityPlayerBinding;
import org.alvalix.mooc.mobile.dialog.CaptionLanguageSelectDialog;
import org.alvalix.mooc.mobile.dialog.EdDialog;
import org.alvalix.mooc.mobile.enums.DownloadStatus;
import org.alvalix.mooc.mobile.enums.ManualPlayback;
import org.alvalix.mooc.mobile.enums.MoreMenu;
import org.alvalix.mooc.mobile.enums.PlayerResumeStatus;
import org.alvalix.mooc.mobile.enums.PlayingMode;
import org.alvalix.mooc.mobile.enums.RepeatCount;
import org.alvalix.mooc.mobile.enums.ScriptData;
import org.alvalix.mooc.mobile.enums.ScriptFlow;
import org.alvalix.mooc.mobile.enums.ScriptTextSize;
import org.alvalix.mooc.mobile.enums.SubtitleTextSize;
import org.alvalix.mooc.mobile.enums.VoiceRecordingStatus;
import org.alvalix.mooc.mobile.extension.ContextExtensions;
import org.alvalix.mooc.mobile.extension.ViewExtensions;
import org.alvalix.mooc.mobile.network.ApiResponseHandler;
import org.alvalix.mooc.mobile.network.CourseDownloader;
import org.alvalix.mooc.mobile.network.EDDownloadListener;
import org.alvalix.mooc.mobile.network.EdonApi;
import org.alvalix.mooc.mobile.notification.player.AudioServiceConnector;
import org.alvalix.mooc.mobile.player.CaptionScriptManager;
import org.alvalix.mooc.mobile.player.DownloadDialog;
import org.alvalix.mooc.mobile.player.HeadsetPlugReceiver;
import org.alvalix.mooc.mobile.player.PlayerManager;
import org.alvalix.mooc.mobile.player.VideoListAdapter;
import org.alvalix.mooc.mobile.player.VideoPlayer;
import org.alvalix.mooc.mobile.player.caption.Cue;
import org.alvalix.mooc.mobile.player.caption.ScriptListAdapter;
import org.alvalix.mooc.mobile.player.data.PlayerInfoParcelable;
import org.alvalix.mooc.mobile.player.data.SubtitleInfoParcelable;
import org.alvalix.mooc.mobile.player.data.ThumbnailInfoParcelable;
import org.alvalix.mooc.mobile.player.data.VideoPlayLogInfoParcelable;
import org.alvalix.mooc.mobile.player.data.VideoRecordInfoParcelable;
import org.alvalix.mooc.mobile.retrofit.EdwithApi;
import org.alvalix.mooc.mobile.retrofit.RetrofitCreator;
import org.alvalix.mooc.mobile.util.AnimationHelper;
import org.alvalix.mooc.mobile.util.CommonUtils;
import org.alvalix.mooc.mobile.util.DictionaryIntents;
import org.alvalix.mooc.mobile.util.NetworkUtils;
import org.alvalix.mooc.mobile.util.RxClicks;
import org.alvalix.mooc.mobile.util.StorageUtils;
import org.alvalix.mooc.mobile.util.ToastUtils;
import org.alvalix.mooc.mobile.util.ViewUtils;
import org.alvalix.mooc.mobile.viewmodel.ActionBarViewModel;
import org.alvalix.mooc.mobile.viewmodel.ActivityStateListener;
import org.alvalix.mooc.mobile.viewmodel.lecture.CommentActionListener;
import org.alvalix.mooc.mobile.viewmodel.lecture.CommentViewModel;
import org.alvalix.mooc.mobile.viewmodel.lecture.LectureEventListener;
import org.alvalix.mooc.mobile.viewmodel.lecture.LectureViewModel;
import org.alvalix.mooc.mobile.viewmodel.player.PlayerControllerViewModel;
import org.alvalix.mooc.mobile.viewmodel.player.PlayerNavigator;
import org.alvalix.mooc.mobile.viewmodel.player.PlayerViewModel;
import org.jetbrains.anko.k;
import org.json.JSONArray;
import org.json.JSONObject;

import timber.log.Timber;

/**
 * Player screen for a lecture video: it hosts the video, its overlays (video list, caption dialog,
 * more menu, settings, coach mark) and the lecture page below it, drives subtitle and script sync,
 * reports watch position and play logs when closing, and receives both the player's and the
 * page's callbacks through the interfaces it implements.
 */
public class PlayerActivity extends EdPictureActivity implements View.OnTouchListener, ActivityStateListener, CommentActionListener, LectureEventListener, PlayerNavigator {

    /**
     * The same object as this, typed as EdActivity. deleteBoard calls showLoading and hideLoading
     * through it and builds its error dialog on it.
     */
    private EdActivity activity;
    public final String logTag = PlayerActivity.class.getSimpleName();

    /**
     * Created lazily, by onContentDownload or by requestDownloadPermissionsAndStart, and then
     * reused. The same instance is attached to CourseDownloader and set as the listener of each
     * download request, so it must exist before startDownload runs.
     */
    private DownloadDialog downloadDialog;

    /**
     * Set from the page's isMyWriting in onLoadedBbsPage. For forum and notice pages,
     * showCommentMenu gives staff the fuller menu only when this is true.
     */
    private boolean hasUpdates = false;

    /**
     * Launch source that onCreate reads from EXTRA_WHERE. Each static intent builder writes
     * exactly one value, and both FROM_INTRODUCE and FROM_DOWNLOAD turn on confirmExit.
     */
    enum Where {
        FROM_COURSE, FROM_INTRODUCE, FROM_DOWNLOAD
    }

    // Player type; type 2 hides the status bar on resume.
    public static int defaultPlayerType = 1;
    private List<String> lectureIds = new ArrayList<>();
    /**
     * The three subtitle line views of the subtitle layer, filled in initUi. CaptionScriptManager
     * receives this array, and the subtitle-size setting resizes all three lines together.
     */
    private TextView[] optionTextViews = new TextView[3];
    /**
     * Course context of the page. FROM_INTRODUCE and FROM_DOWNLOAD use an empty instance, and the
     * page bridge later overwrites its lecture id and comment type as pages load.
     */
    private CourseInfoParcelable courseInfo;
    /**
     * The video being played. Every path through onCreate that reaches initUi must leave it
     * non-null, because initUi, the player setup and finish read it without checks.
     */
    private PlayerInfoParcelable playerInfo;
    /**
     * Next-play data, filled by autoVideoPlayer or initVideoPlayer when the page asks for a
     * different post. putResultIntent adds both objects to the result only when isCancelled is
     * set.
     */
    PlayerInfoParcelable intentPlayerInfo;
    CourseInfoParcelable courseData;

    private List<String> pendingUrls;
    /**
     * Lecture page address built in initUi. onReceivedError replaces it with the failing address
     * before loading the local error page, so doRetry and onLoginSuccess2 reload the page that
     * last failed or was opened.
     */
    private String currentUrl;

    /**
     * Why the screen last left the foreground. Callers set LOGIN, DICTIONARY or VIDEO_SLIDE before
     * starting another screen, and onPause sets AUDIO_SERVICE. onResume reads the value once, acts
     * on it and resets it to NONE. onPause hands playback to the notification player only while
     * the value is NONE.
     */
    private final BehaviorSubject<PlayerResumeStatus> resumeStatusSubject = BehaviorSubject.createDefault(PlayerResumeStatus.NONE);
    /**
     * Download state shared with DownloadDialog, which receives this subject. As a BehaviorSubject
     * it replays its latest state to the consumer subscribed on each onResume. So a COMPLETED
     * pushed by initUi before the first resume still sets the completed icon.
     */
    private final BehaviorSubject<DownloadStatus> downloadStatusSubject = BehaviorSubject.createDefault(DownloadStatus.NONE);

    /**
     * Board data parsed in onLoadedBbsPage, and null until the page reports it. deleteBoard,
     * sendReport and openBoardEditor read its ids.
     */
    private NoticeList noticeList;
    /**
     * The comment-menu dialog currently built, kept so that onDestroy can dismiss it.
     */
    private CustomListDialog listDialog;
    /**
     * Player height in portrait, the 16:9 height from CommonUtils.getImageHeight16x9.
     * onConfigurationChanged restores it in portrait and uses 0 in landscape.
     */
    private int portraitPadding = 0;
    /**
     * True while the user drags or flings the script list. The subtitle thread then leaves the
     * list selection alone, and when scrolling goes idle the subtitles are shown again for the
     * current cue.
     */
    private boolean isSeeking = false;

    /**
     * Only set on the videoView path of onCreate. onPause switches playback to it, and onResume
     * switches playback back to videoView.
     */
    private AudioServiceConnector notificationHelper;

    /**
     * Set by every touch on the script list and cleared by hideControlsRunnable 2000 ms after the
     * finger lifts. While it is set, the subtitle thread does not move the list selection.
     */
    private boolean isBlocked = false;
    /**
     * Created and enabled at the end of setupListeners; onDestroy disables it and clears the
     * field.
     */
    private OrientationEventListener orientationListener;

    boolean isFullscreen = false;
    /**
     * Set when the user confirms overwriting an existing download. startDownload passes it to
     * CourseDownloader.resumeDownload and then resets it, so it covers a single request.
     */
    boolean forceDownload = false;
    /**
     * Set from the page's isEditable in onLoadedBbsPage. For a forum post that is not the user's
     * own, it picks the delete menu over the report menu.
     */
    private boolean hasLoadedCourse = false;

    /**
     * Clears isBlocked so the subtitle thread may move the script selection again.
     * scheduleHideControls posts it with a delay and removes it.
     */
    private Runnable hideControlsRunnable = new Runnable() {
        @Override
        public void run() {
            isBlocked = false;
        }
    };

    /**
     * Touch tracking for onTouch. autoPlay means the next move of a gesture may record its start
     * Y, and hasMoved notes that a move has happened.
     */
    boolean autoPlay = true,hasMoved=false;
    /**
     * playbackPosition holds the Y where a move gesture started, not a playback time. onTouch
     * compares it with the Y where the finger lifts.
     */
    float playbackPosition = 0.0F,lastTouchY = 0.0F;

    /**
     * headerVisible gates setControlsVisible, and captionThreadRunning is the loop flag of the
     * video-list refresh thread. hasSubtitle comes from the player info's getYouTubeVideoId and
     * picks the player view. hasMovieFiles means a downloaded movie file is played, whose position
     * onStop saves.
     */
    private boolean headerVisible,optionFlag,captionThreadRunning,confirmExit,hasSubtitle,hasMovieFiles;
    /**
     * Set by any onScroll callback of the script list. onTouch records and compares swipe
     * positions only once it is true.
     */
    boolean hasScrolled = false;
    /**
     * 10 dp in pixels, rounded, set in initUi. The script header slides up by this amount, and the
     * list's top padding uses it.
     */
    int controlsPadding = 0;
    /**
     * Positions in MoreMenu.PLAYBACK_SPEED and MoreMenu.SUBTITLE_SYNC. They are loaded from the
     * stored settings and changed by the number pickers, and the more-menu labels read them.
     */
    private int playbackSpeedIndex,subtitleSyncIndex;
    /**
     * Display texts of the current settings. onCreate reads them from SharedPreferenceManager, and
     * the settings rows overwrite them. onCreate and setVideoListVisible compare courseUrl with
     * the R.string.select text. lectureTitle comes from the page bridge and goes to the share
     * dialog.
     */
    private String courseKey,postKey,lectureKey,repeatCountText,courseUrl,lectureTitle;

    private final int downloadRequestCode = 5;

    private boolean isLoading = false;
    /**
     * Polling thread created by startSubtitleThread(true). A new start interrupts the previous
     * thread, and onPause interrupts the current one.
     */
    private Thread subtitleThread;

    /**
     * Only created when the video has indexes. setVideoListVisible and the 500 ms refresh thread
     * read it, and the thread checks it for null.
     */
    private VideoListAdapter videoListAdapter;
    /**
     * Script rows adapter created in initUi and handed to CaptionScriptManager. Its selected index
     * holds a cue's startMillis, not a row position.
     */
    private ScriptListAdapter scriptAdapter;

    /**
     * Registered in onResume and unregistered in onPause, so unplugging a headset pauses playback
     * only while the screen is in front.
     */
    private HeadsetPlugReceiver headsetReceiver = new HeadsetPlugReceiver(new HeadsetPlugReceiver.HeadsetPlugListener() {
        @Override
        public void onHeadsetUnplugged() {
            PlayerManager.getInstance().pause();
        }
    });

    /**
     * Only one language dialog exists at a time: showCaptionLanguageDialog dismisses the previous
     * instance before it creates a new one.
     */
    private CaptionLanguageSelectDialog captionDialog;

    private ActivityPlayerBinding binding;

    /**
     * Subscriptions that live until onDestroy disposes them: the voice status, deleteBoard,
     * sendVideoPlayLog and finish's posts. The per-resume subscriptions in onResume go to
     * disposeOnPause instead.
     */
    private io.reactivex.disposables.CompositeDisposable disposables = new io.reactivex.disposables.CompositeDisposable();

    /**
     * canSeek lets initVideoPlayer accept its first same-post call silently. isCancelled marks
     * that the page asked for another post, which makes putResultIntent add the next-play data.
     */
    private boolean canSeek = true, isCancelled = false;

    /**
     * Starts true. A false isNextPlayEvent extra makes autoVideoPlayer ignore its first call,
     * after which the flag is set back to true.
     */
    private boolean isInitialized = true;

    /**
     * Registered for download-complete broadcasts in onResume and unregistered in onPause. It asks
     * DownloadManager for the finished file's URI by EXTRA_DOWNLOAD_ID, which is 0 when absent,
     * and passes it to CommonUtils.openUri.
     */
    BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            long downloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 0);
            DownloadManager manager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
            if (manager != null) {
                CommonUtils.openUri(context, manager.getUriForDownloadedFile(downloadId));
            }
        }
    };

    /**
     * Back action held while a running download is stopped. showCancelConfirm stores it, and the
     * OK button of showDownloadCancelDialog runs it and then clears it.
     */
    private Action disposeAction = null;

    /**
     * Builds the whole screen from the launch intent. It reads EXTRA_WHERE into playerInfo and
     * courseInfo and runs initUi and setupListeners. It then sets up PlayerManager with one of the
     * two player views, and then CaptionScriptManager and the stored settings. Without extras it
     * only logs and leaves binding null, which onDestroy checks.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_player);
        // Reset because the field is static and keeps the orientation stored by an earlier
        // instance. The value 1 matches the portrait layout that initUi applies.
        defaultPlayerType = 1;
        activity = this;
        if (getIntent() != null && getIntent().getExtras() != null) {
            // The temporary repeat count is cleared on every launch that carries extras, so a new
            // video starts without the previous one's count.
            SharedPreferenceManager.clearTempRepeatCount(getEdActivity());

            if (getIntent().hasExtra("isNextPlayEvent")){
                // A next-play launch passes false here, and autoVideoPlayer then skips its first
                // call.
                isInitialized = getIntent().getBooleanExtra("isNextPlayEvent", true);
            }

            Where where = (Where) getIntent().getExtras().getSerializable("EXTRA_WHERE");
            Bundle bundle = getIntent().getExtras();

            if (where != null) {
                if (where == Where.FROM_COURSE) {
                    courseInfo = (CourseInfoParcelable) bundle.getParcelable("EXTRA_COURSE_INFO");
                    playerInfo = (PlayerInfoParcelable) bundle.getParcelable("VOD_DATA");
                    // The start offset kept in getMainVideoId is run through
                    // CommonUtils.timeTextToMillisText before the player reads it.
                    if (playerInfo != null && !TextUtils.isEmpty(playerInfo.getMainVideoId())) {
                        playerInfo.setMainVideoId(CommonUtils.timeTextToMillisText(playerInfo.getMainVideoId()));
                    }
                } else if (where == Where.FROM_INTRODUCE) {
                    // From the introduce screen there is no course context. confirmExit turns on
                    // the script-only layout and the exit confirmation, and courseInfo stays an
                    // empty instance.
                    confirmExit = true;
                    courseInfo = new CourseInfoParcelable();
                    playerInfo = (PlayerInfoParcelable) bundle.getParcelable("VOD_DATA");
                    if (playerInfo != null && !TextUtils.isEmpty(playerInfo.getMainVideoId())) {
                        playerInfo.setMainVideoId(CommonUtils.timeTextToMillisText(playerInfo.getMainVideoId()));
                    }
                } else if (where == Where.FROM_DOWNLOAD) {
                    confirmExit = true;
                    String postId = bundle.getString("PLAY_POST_ID");
                    DownloadInfo downloadInfo = CourseDownloader.getInstance().getDownloadInfo(getApplicationContext(), postId);
                    // When no download record exists, super.finish is called instead of finish.
                    // This skips the overridden finish, which reads courseInfo and playerInfo
                    // while both are still null, and binding also stays null for onDestroy.
                    if (downloadInfo == null) {
                        k.b(this, R.string.download_content_information_does_not_exist);
                        super.finish();
                        return;
                    }

                    courseInfo = new CourseInfoParcelable();

                    // For a download, the player info is rebuilt from the stored download record
                    // instead of a parcel, with play mode 0.
                    playerInfo = new PlayerInfoParcelable();
                    playerInfo.setPostId((long) Integer.parseInt(postId));
                    playerInfo.setPostSubject(downloadInfo.getLectureTitle());
                    playerInfo.setPlayMode(0);
                    playerInfo.setHasVideoSlide(downloadInfo.hasVideoSlide());

                    playerInfo.setMasterVideoId(downloadInfo.getMasterVideoId());

                    if (downloadInfo.getMovieFiles() != null) {
                        // firstFilePath turns the first movie file into a file URI. Setting
                        // hasMovieFiles makes onStop save the played position back to the record.
                        playerInfo.setVideoFilePath(firstFilePath(downloadInfo.getMovieFiles()));
                        hasMovieFiles = true;
                    }

                    // Only an offset without a colon is used. For example "125" is converted,
                    // while "02:05" is ignored and the video starts without an offset.
                    if (!TextUtils.isEmpty(downloadInfo.getLastOffset()) && !downloadInfo.getLastOffset().contains(":")) {
                        playerInfo.setMainVideoId(CommonUtils.timeTextToMillisText(downloadInfo.getLastOffset()));
                        playerInfo.setPlayTime(CommonUtils.timeTextToMillisText(String.valueOf(downloadInfo.getPlayTime())));
                    }

                    if (downloadInfo.getSubtitleFiles() != null) {
                        // applySubtitles pairs the downloaded subtitle files with the stored
                        // languages.
                        applySubtitles(downloadInfo);
                    }

                    if (!TextUtils.isEmpty(downloadInfo.getThumbnail())) {
                        // applyThumbnails uses the stored thumbnail when the record has one.
                        applyThumbnails(downloadInfo);
                    }
                }

                // Read only when EXTRA_WHERE is present. initUi passes it to CommonUtils.buildUrl
                // when it builds the lecture page address.
                isCommentEnabled = bundle.getBoolean("isSameTypePaging");
            }

            // initUi must run first, because it creates binding and the view models that every
            // line below uses.
            initUi();
            setupListeners();

            // hasSubtitle is true only for a non-empty getYouTubeVideoId. It decides which view
            // plays: binding.youTubePlayer when true, binding.videoView otherwise, and the other
            // view is hidden.
            String subtitleId = playerInfo.getYouTubeVideoId();
            hasSubtitle = subtitleId != null && !subtitleId.isEmpty();

            PlayerManager.getInstance().setup(PlayerActivity.this, playerInfo, (VideoPlayer) (hasSubtitle ? binding.youTubePlayer : binding.videoView), binding.getPlayerControllerViewModel());
            ViewUtils.setVisibleAll(hasSubtitle, binding.youTubePlayer);
            ViewUtils.setVisibleAll(!hasSubtitle, binding.videoView);

            if (hasSubtitle) {
                int startTime = playerInfo.getStartTime();
                int endTime = playerInfo.getEndTime();
                // A startTime of -1 or lower means no range, so the shorter init is used.
                // Otherwise the start and end times are passed along.
                if (startTime > -1) {
                    binding.youTubePlayer.init(subtitleId, false, PlayerActivity.this, binding.playerLayout, binding.fullscreenLayout, startTime, endTime);
                } else {
                    binding.youTubePlayer.init(subtitleId, false, PlayerActivity.this, binding.playerLayout, binding.fullscreenLayout);
                }
                // On the youTubePlayer path the script and player controllers and the extra
                // action-bar buttons are shown.
                ViewExtensions.setVisibleOrGone(binding.getRoot(), true, binding.scriptControllerBinding.getRoot(), binding.playerControllerBinding.getRoot());
                ViewExtensions.show(binding.lectureBinding.actionBar.secondButton);
                ViewExtensions.show(binding.lectureBinding.actionBar.thirdButton);

            } else {
                // The videoView path plays getFinalVideoUrl and registers the track with the
                // application's player notification manager. onPause can later move playback to
                // that player.
                Uri uri = Uri.parse(playerInfo.getFinalVideoUrl());
                binding.videoView.setVideoURI(uri);

                notificationHelper = ((EdwithApp) getApplication()).getPlayerNotificationManager();
                notificationHelper.initPlayer();
                timber.log.Timber.d("========== ========== initVideoPlayer getPostId " + playerInfo.getPostId(), new Object[0]);
                timber.log.Timber.d("========== ========== initVideoPlayer getLectureId " + courseInfo.getLectureId(), new Object[0]);
                timber.log.Timber.d("========== ========== initVideoPlayer getPostSubject " + playerInfo.getPostSubject(), new Object[0]);
                timber.log.Timber.d("========== ========== initVideoPlayer getCourseTitle " + courseInfo.getCourseTitle(), new Object[0]);
                timber.log.Timber.d("========== ========== initVideoPlayer getFinalVideoUrl " + playerInfo.getFinalVideoUrl(), new Object[0]);
                timber.log.Timber.d("========== ========== initVideoPlayer getMainVideoId " + playerInfo.getMainVideoId(), new Object[0]);
                timber.log.Timber.d("========== ========== initVideoPlayer getPosterUrl " + playerInfo.getThumbnailUrl(), new Object[0]);

                // Empty titles fall back to the lecture and course string resources, and an empty
                // play time is sent as 0.
                notificationHelper.setTrack(
                        playerInfo.getPostId(),
                        courseInfo.getLectureId(),
                        TextUtils.isEmpty(playerInfo.getPostSubject()) ? getString(R.string.lecture_ok) : playerInfo.getPostSubject(),
                        TextUtils.isEmpty(courseInfo.getCourseTitle()) ? getString(R.string.course_ok) : courseInfo.getCourseTitle(),
                        playerInfo.getFinalVideoUrl(),
                        TextUtils.isEmpty(playerInfo.getPlayTime()) ? 0 : Long.parseLong(playerInfo.getPlayTime()),
                        playerInfo.getThumbnailUrl()
                );
            }

            // CaptionScriptManager is a shared instance. init hands it this screen's script
            // adapter, subtitle views, list and stored flow and sync. loadCaptions starts filling
            // the caption data that the onResume streams observe.
            CaptionScriptManager.getInstance().init(scriptAdapter, optionTextViews, binding.scriptBinding.scriptList, confirmExit,
                    SharedPreferenceManager.getScriptFlow(getEdActivity()),
                    SharedPreferenceManager.getSubtitleSync(getEdActivity()),
                    hasSubtitle);

            CaptionScriptManager.getInstance().loadCaptions(this, playerInfo, courseInfo);

            // The stored indexes and display texts seed the more menu, and the speed index is
            // applied to the player at once.
            playbackSpeedIndex = SharedPreferenceManager.getPlaybackSpeed(getEdActivity());
            subtitleSyncIndex = SharedPreferenceManager.getSubtitleSync(getEdActivity());

            courseKey = SharedPreferenceManager.getScriptFlow(getEdActivity()).getString(getEdActivity());
            postKey = SharedPreferenceManager.getScriptTextSize(getEdActivity()).getString(getEdActivity());
            lectureKey = SharedPreferenceManager.getSubtitleTextSize(getEdActivity()).getString(getEdActivity());
            repeatCountText = SharedPreferenceManager.getRepeatCount(getEdActivity()).getString(getEdActivity());
            courseUrl = SharedPreferenceManager.getManualPlayback(getEdActivity()).getString(getEdActivity());

            PlayerManager.getInstance().setSpeed(MoreMenu.PLAYBACK_SPEED.getValueAt(playbackSpeedIndex).floatValue());

            // Recording status feeds the comment view model: NONE clears its recorded flag and
            // RECORDED sets it. Other statuses are ignored.
            disposables.add(binding.voiceRecordingView.observeRecordingStatusBehaviorSubject().subscribe(new Consumer<VoiceRecordingStatus>() {
                @Override
                public void accept(VoiceRecordingStatus status) {
                    switch (status) {
                        case NONE:
                            binding.getCommentViewModel().onRecordingStatusChanged(false);
                            break;

                        case RECORDED:
                            binding.getCommentViewModel().onRecordingStatusChanged(true);
                            break;
                    }
                }
            }));

            // The manual-playback center view is offered only when the video has subtitles and the
            // stored choice is not DESELECT.
            ManualPlayback manualPlayback = ManualPlayback.findByText(getEdActivity(), courseUrl);
            if (playerInfo.hasSubtitles()) {
                binding.getPlayerControllerViewModel().setCenterViewMode(manualPlayback != ManualPlayback.DESELECT);
            } else {
                binding.getPlayerControllerViewModel().setCenterViewMode(false);
            }

            // The check compares display text case-insensitively, so the stored text must equal
            // the R.string.select text for manual mode to start.
            if (courseUrl.equalsIgnoreCase(getString(R.string.select))) {
                PlayerManager.getInstance().setManualPlaybackMode();
            }

        } else {
            String msg = "getIntent() == null || getIntent().getExtras() == null";
            LogChunker.logChunked(logTag, msg);
        }

    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * Registers the headset and download receivers and restarts both polling threads. It acts on
     * resumeStatusSubject and resumes the lecture web view. It then subscribes the script,
     * download and playing-state streams through disposeOnPause, so every resume creates these
     * subscriptions anew.
     */
    @Override
    protected void onResume() {
        super.onResume();

        com.nhncorp.nstatlog.ace.a_2.a().a("video_player");

        registerReceiver(headsetReceiver, new IntentFilter(Intent.ACTION_HEADSET_PLUG));
        boolean canResume = false;
        startSubtitleThread(true);

        toggleCaptionDisplay(true);

        PlayerResumeStatus status = resumeStatusSubject.getValue();

        // AUDIO_SERVICE means onPause moved playback to the notification player, so it is moved
        // back to videoView here. VIDEO_SLIDE, DICTIONARY and LOGIN were set before leaving, which
        // made onPause pause and save instead. Playback therefore resumes here if it had started.
        switch (status) {
            case AUDIO_SERVICE:
                PlayerManager.getInstance().switchPlayer(binding.videoView);
                canResume = false;
                break;

            case VIDEO_SLIDE:
            case DICTIONARY:
            case LOGIN:
                canResume = true;
                break;

            default:
                break;
        }

        // Reset before acting, so that the next onPause sees NONE unless a caller sets a new
        // reason.
        resumeStatusSubject.onNext(PlayerResumeStatus.NONE);

        if (canResume) {
            PlayerManager.getInstance().resumeIfStarted();
        }

        CaptionScriptManager.getInstance().notifyListChanged();

        // defaultPlayerType 2 is landscape, because onConfigurationChanged stores
        // Configuration.orientation in it, so the status bar stays hidden on return.
        if (defaultPlayerType == 2) {
            ViewUtils.hideStatusBar(getEdActivity());
        }

        binding.lectureBinding.webView.onResume();
        binding.lectureBinding.webView.resumeTimers();

        // isScriptEmpty and isBookmarkEmpty turn the caption and bookmark lists into empty flags
        // for the combine below.
        Observable<Boolean> isScriptEmpty = CaptionScriptManager.getInstance().getCaptionsObservable()
                .map(new Function<ArrayList<Cue>, Boolean>() {
                    @Override
                    public Boolean apply(ArrayList<Cue> cues) {
                        return cues.isEmpty();
                    }
                });

        Observable<Boolean> isBookmarkEmpty = CaptionScriptManager.getInstance().getBookmarksObservable()
                .map(new Function<ArrayList<Cue>, Boolean>() {
                    @Override
                    public Boolean apply(ArrayList<Cue> cues) {
                        return cues.isEmpty();
                    }
                });

        // combineLatest emits once all three streams have a value and again on every change. The
        // panel is laid out again whenever the selection or either list changes.
        Observable<Triple<ScriptData, Boolean, Boolean>> scriptData = Observable.combineLatest(
                CaptionScriptManager.getInstance().getScriptSelectionObservable(),
                isScriptEmpty, isBookmarkEmpty,
                new Function3<ScriptData, Boolean, Boolean, Triple<ScriptData, Boolean, Boolean>>() {
                    @Override
                    public Triple<ScriptData, Boolean, Boolean> apply(ScriptData scriptData, Boolean isScriptEmpty, Boolean isBookmarkEmpty) {
                        timber.log.Timber.d("scriptData: " + scriptData.name() + ", isScriptEmpty: " + isScriptEmpty + ", isBookmarkEmpty: " + isBookmarkEmpty, new Object[0]);
                        return new Triple<>(scriptData, isScriptEmpty, isBookmarkEmpty);
                    }
                }
        );

        disposeOnPause(scriptData.observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Triple<ScriptData, Boolean, Boolean>>() {
            @Override
            public void accept(Triple<ScriptData, Boolean, Boolean> triple) {
                ScriptData scriptData = triple.getFirst();
                boolean isScriptEmpty = triple.getSecond();
                boolean isBookmarkEmpty = triple.getThird();

                // The script controller row is hidden while there are no caption cues.
                ViewUtils.setVisibleAll(!isScriptEmpty, binding.scriptControllerBinding.getRoot());

                // With no selection, outside the script-only layout, the panel is closed and the
                // lecture page and comments come back. The script tab is disabled.
                if (scriptData.isNone() && !confirmExit) {
                    if (binding.getPlayerViewModel().getPanelOpen().get()) {
                        binding.getPlayerViewModel().closePanel();
                    }

                    ViewUtils.setVisibleAll(true, binding.lectureBinding.getRoot(), binding.commentBinding.getRoot());
                    ViewUtils.setVisibleAll(false, binding.scriptBinding.getRoot());
                    ViewUtils.setEnabledAll(false, binding.scriptControllerBinding.chkboxScript);
                } else if (scriptData.isScript() && CaptionScriptManager.getInstance().isScriptAvailable()) {
                    binding.getPlayerViewModel().openPanel();

                    ViewUtils.setVisibleAll(false, binding.lectureBinding.getRoot(), binding.commentBinding.getRoot(), binding.scriptBinding.layoutBookmarkEmpty);
                    ViewUtils.setVisibleAll(true, binding.scriptBinding.getRoot());
                    ViewUtils.setVisibleAll(isScriptEmpty, binding.scriptBinding.layoutScriptEmpty);
                    ViewUtils.setVisibleAll(!isScriptEmpty, binding.scriptBinding.scriptList);
                    ViewUtils.setEnabledAll(CaptionScriptManager.getInstance().isTabEnabled(), binding.scriptControllerBinding.chkboxScript);
                } else if (scriptData.isBookmark() && CaptionScriptManager.getInstance().isBookmarkAvailable()) {
                    binding.getPlayerViewModel().openPanel();

                    ViewUtils.setVisibleAll(false, binding.lectureBinding.getRoot(), binding.commentBinding.getRoot(), binding.scriptBinding.layoutScriptEmpty);
                    ViewUtils.setVisibleAll(true, binding.scriptBinding.getRoot());
                    ViewUtils.setVisibleAll(isBookmarkEmpty, binding.scriptBinding.layoutBookmarkEmpty);
                    ViewUtils.setVisibleAll(!isBookmarkEmpty, binding.scriptBinding.scriptList);
                    ViewUtils.setEnabledAll(CaptionScriptManager.getInstance().isTabEnabled(), binding.scriptControllerBinding.chkboxScript);

                    if (isBookmarkEmpty) {
                        PlayerManager.getInstance().resumePlayback();
                    }
                }
            }
        }));

        registerReceiver(broadcastReceiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));

        // Maps each download state to the download button and its dialogs. Because the subject
        // replays, the button is correct again after each resume.
        disposeOnPause(
                downloadStatusSubject.subscribe(new Consumer<DownloadStatus>() {
                    @Override
                    public void accept(DownloadStatus status) {
                        switch (status) {
                            case NONE:
                                binding.scriptControllerBinding.chkboxDownload.stopDownloading();
                                break;

                            case DOWNLOADING:
                                binding.scriptControllerBinding.chkboxDownload.showDownloading();
                                break;

                            // DOWNLOADED shows the completion dialog and pushes COMPLETED. It then
                            // falls through into the COMPLETED case, so the button ends with the
                            // completed icon either way.
                            case DOWNLOADED:
                                showDownloadCompleteDialog();
                                downloadStatusSubject.onNext(DownloadStatus.COMPLETED);
                            case COMPLETED:
                                binding.scriptControllerBinding.chkboxDownload.stopDownloading();
                                binding.scriptControllerBinding.chkboxDownload.setStateResIds(R.drawable.bt_tab_download_completed,R.drawable.bt_tab_download_completed);
                                break;

                            // CANCEL and ERROR show their dialogs and put the state back to NONE,
                            // which returns the button to its idle look.
                            case CANCEL:
                                showDownloadCancelDialog();
                                downloadStatusSubject.onNext(DownloadStatus.NONE);

                                break;

                            case ERROR:
                                showDownloadFailDialog();

                                downloadStatusSubject.onNext(DownloadStatus.NONE);
                                break;
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        timber.log.Timber.e(throwable);
                    }
                }, new Action() {
                    @Override
                    public void run() {
                        // do nothing
                    }
                })
        );

        // Keeps the controller's playing flag in step with PlayerManager on every change.
        disposeOnPause(
                PlayerManager.getInstance().observePlaying().subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean playing) {
                        binding.getPlayerControllerViewModel().isPlaying().set(playing);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        timber.log.Timber.e(throwable);
                    }
                }, new Action() {
                    @Override
                    public void run() {
                        // do nothing
                    }
                })
        );
    }

    /**
     * On status 200 in the parsed body it sets RESULT_OK and finishes. Any other status keeps the
     * screen open, and a parse error is printed.
     */
    ApiResponseHandler downloadManager = new ApiResponseHandler(this, true, 1) {
        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
            try {
                Gson gson = new Gson();
                ResponseData responseFormat = gson.fromJson(new String(responseBody), ResponseData.class);

                LogChunker.logChunked(0,"ApiHandler","return responseBody : " + new String(responseBody, 0, responseBody.length));
                if (responseFormat != null && responseFormat.getStatus() == 200) {
                    setResult(RESULT_OK);
                    finish();
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            error.printStackTrace();
        }
    };

    /**
     * Handler for sendReport. It shows the report-success notice only for status 200; other
     * statuses and failures show nothing.
     */
    ApiResponseHandler networkListener = new ApiResponseHandler(this, true, 1) {
        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
            try {
                Gson gson = new Gson();
                ResponseData responseFormat = gson.fromJson(new String(responseBody), ResponseData.class);
                if (responseFormat != null && responseFormat.getStatus() == 200) {
                    showNoticeDialog(getResources().getString(R.string.report_succes));
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            error.printStackTrace();
        }
    };

    private AbsListView.OnScrollListener scrollListener = new AbsListView.OnScrollListener() {

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            switch (scrollState) {
                // When scrolling goes idle after a drag or fling, the subtitles are shown again
                // for the current cue so the layer matches playback. The flag then clears and the
                // rows redraw.
                case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                    if (isSeeking) {
                        int index = CaptionScriptManager.getInstance().getCurrentIndex();
                        CaptionScriptManager.getInstance().showSubtitles(getEdActivity(), index);
                    }
                    isSeeking = false;
                    scriptAdapter.notifyDataSetChanged();
                    break;

                case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                    isSeeking = true;
                    break;

                case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
                    isSeeking = true;
                    break;
            }
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            // Any scroll callback sets hasScrolled, which onTouch needs before it tracks swipes.
            hasScrolled = true;
        }
    };

    /**
     * Like buildCourseIntent, plus isNextPlayEvent. Passing false makes the new screen ignore the
     * page's first autoVideoPlayer call.
     */
    public static Intent buildCourseIntentWithNextPlay(Context context, CourseInfoParcelable courseInfo, PlayerInfoParcelable playerInfo,boolean isNextPlay) {
        Intent intent = new Intent(context, PlayerActivity.class);
        intent.putExtra("EXTRA_COURSE_INFO", courseInfo);
        intent.putExtra("VOD_DATA", playerInfo);
        intent.putExtra("EXTRA_WHERE", Where.FROM_COURSE);
        intent.putExtra("isNextPlayEvent",isNextPlay);
        return intent;
    }

    /**
     * FROM_COURSE launch. onCreate reads both parcels and converts the main video id.
     */
    public static Intent buildCourseIntent(Context context, CourseInfoParcelable courseInfo, PlayerInfoParcelable playerInfo) {
        Intent intent = new Intent(context, PlayerActivity.class);
        intent.putExtra("EXTRA_COURSE_INFO", courseInfo);
        intent.putExtra("VOD_DATA", playerInfo);
        intent.putExtra("EXTRA_WHERE", Where.FROM_COURSE);
        return intent;
    }

    /**
     * FROM_INTRODUCE launch with only the player parcel. onCreate supplies an empty course info
     * and turns on confirmExit.
     */
    public static Intent buildIntroduceIntent(Context context, PlayerInfoParcelable playerInfo) {
        Intent intent = new Intent(context, PlayerActivity.class);
        intent.putExtra("VOD_DATA", playerInfo);
        intent.putExtra("EXTRA_WHERE", Where.FROM_INTRODUCE);
        return intent;
    }

    /**
     * FROM_DOWNLOAD launch. onCreate looks up the download record for postId and finishes at once
     * when there is none. initUi reads EXTRA_IS_OFFLINE_MODE into isOfflineMode.
     */
    public static Intent buildDownloadIntent(Context context, String postId, boolean isOffline) {
        Intent intent = new Intent(context, PlayerActivity.class);
        intent.putExtra("PLAY_POST_ID", postId);
        intent.putExtra("EXTRA_IS_OFFLINE_MODE", isOffline);
        intent.putExtra("EXTRA_WHERE", Where.FROM_DOWNLOAD);
        return intent;
    }

    /**
     * Carries no extras: it brings the running player forward (the notification's tap), it does
     * not set up a new one.
     */
    public static Intent buildNewTaskIntent(Context context) {
        Intent intent = new Intent(context, PlayerActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        return intent;
    }

    private String savedText;
    private List<String> captionLines;
    PlayerInfoParcelable savedPlayerInfo;
    CourseInfoParcelable savedCourseInfo;
    /**
     * Passed to CommonUtils.buildUrl. It is set only from the isSameTypePaging extra.
     */
    private boolean isCommentEnabled = false;
    /**
     * Lecture ids whose state changed. onChangedLectureCompleteStatus toggles the current id, and
     * a new task result (1005) adds it. finishWithResult puts the list in its result as
     * updatedLectureIdList, and onDestroy sets it to null.
     */
    private List<String> scriptLines = new ArrayList<>();
    /**
     * True only when the launch intent carries EXTRA_IS_OFFLINE_MODE set to true.
     */
    boolean isOfflineMode = false;
    boolean isTouching;

    /**
     * Undoes the receivers and polling threads of onResume. It then either hands playback to the
     * notification player or pauses and saves the position.
     */
    @Override
    public void onPause() {
        super.onPause();
        unregisterReceiver(headsetReceiver);
        startSubtitleThread(false);
        toggleCaptionDisplay(false);
        // Playback moves to the notification player only when no other reason is pending,
        // something is playing and the screen is not finishing. For example, leaving while playing
        // records AUDIO_SERVICE. Leaving for the dictionary finds DICTIONARY already set, so
        // playback is paused and saved.
        if(resumeStatusSubject.getValue().isNone() && PlayerManager.getInstance().isPlaying() && !getEdActivity().isFinishing()) {
            PlayerManager.getInstance().switchPlayer(notificationHelper);
            resumeStatusSubject.onNext(PlayerResumeStatus.AUDIO_SERVICE);
        } else {
            PlayerManager.getInstance().pauseAndSave();
        }

        unregisterReceiver(broadcastReceiver);
    }

    @Override
    protected void onStop() {
        super.onStop();

        // A played download gets its position saved as whole seconds through renameDownload. For
        // example 125400 ms is stored as "125".
        if(hasMovieFiles) {
            CourseDownloader.getInstance().renameDownload(this, String.valueOf(playerInfo.getPostId()),
                String.valueOf(PlayerManager.getInstance().getCurrentPosition() / TimeUnit.SECONDS.toMillis(1)));
        }
    }

    /**
     * Tears down what onCreate built. binding is null when onCreate left early, and then only the
     * base teardown runs.
     */
    @Override
    protected void onDestroy() {
        if (binding == null) {
            super.onDestroy();
            return;
        }
        // The player view model is released before the base teardown, and the subscriptions in
        // disposables are disposed right after it.
        binding.getPlayerViewModel().release();
        super.onDestroy();
        disposables.dispose();
        if (orientationListener != null) {
            orientationListener.disable();
            orientationListener = null;
        }
        if (listDialog != null) {
            listDialog.dismiss();
            listDialog = null;
        }

        // The web view is detached from its parent and emptied before destroy is called on it.
        ViewGroup parent = (ViewGroup) binding.lectureBinding.webView.getParent();
        if (parent != null) {
            parent.removeView(binding.lectureBinding.webView);
        }
        binding.lectureBinding.webView.removeAllViews();
        binding.lectureBinding.webView.destroy();

        noticeList = null;
        captionLines = null;
        scriptLines = null;
        // The shared PlayerManager and CaptionScriptManager instances are cleared and released
        // here. So are the controller view model and the notification player, when one was
        // created.
        PlayerManager.getInstance().clear();
        PlayerManager.getInstance().release();
        binding.getPlayerControllerViewModel().release();
        if (notificationHelper != null) {
            notificationHelper.releasePlayer();
        }
        CaptionScriptManager.getInstance().release();
        if (scriptAdapter != null) {
            scriptAdapter.release();
        }
    }

    /**
     * Rebuilds the subtitle list from the downloaded files, pairing file i with language i. Files
     * beyond the language count keep only their path: 3 files and 2 languages give a third entry
     * without srclang or label. Labels come from getCaptionLanguageLabel, which startDownload
     * filled per locale.
     */
    private void applySubtitles(DownloadInfo downloadInfo) {
        List<SubtitleInfoParcelable> subtitles = playerInfo.getSubtitles();
        // A missing list is replaced by a new one, and an existing list is cleared and reused.
        // Either way the result is set back on playerInfo at the end.
        if (subtitles == null) {
            subtitles = new ArrayList<>();
        } else {
            subtitles.clear();
        }
        File[] subtitleFiles = downloadInfo.getSubtitleFiles();
        String[] languages = downloadInfo.getLanguages();
        int languageSize = languages == null ? 0 : languages.length;
        int languageCount = 0;
        for (File file : subtitleFiles) {
            SubtitleInfoParcelable subtitle = new SubtitleInfoParcelable();
            subtitle.setSrc(file.getPath());
            if (languageSize > 0) {
                if (languageCount < languageSize) {
                    subtitle.setSrclang(languages[languageCount]);
                    subtitle.setLabel(SharedPreferenceManager.getCaptionLanguageLabel(this,
                        languages[languageCount]));
                    languageCount++;
                }
            }
            subtitles.add(subtitle);
        }

        playerInfo.setSubtitles(subtitles);
    }

    /**
     * Adds an entry with the downloaded thumbnail source to the list from getThumbnails and sets
     * that list back on the player info.
     */
    private void applyThumbnails(DownloadInfo downloadInfo) {
        List<ThumbnailInfoParcelable> thumbnails = playerInfo.getThumbnails();
        ThumbnailInfoParcelable thumbnailInfo = new ThumbnailInfoParcelable();
        thumbnailInfo.setSource(downloadInfo.getThumbnail());
        thumbnails.add(thumbnailInfo);
        thumbnails.add(thumbnailInfo);
        playerInfo.setThumbnails(thumbnails);
    }

    /**
     * Creates the view models and binds them, then sizes the player. It configures the lecture web
     * view, or the script-only layout when confirmExit is set, and then the script adapter,
     * settings pickers, help pager and first-play coach mark. It reads playerInfo and courseInfo,
     * so onCreate must have filled both.
     */
    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    private void initUi() {
        SpLogManager.getInstance().resetHashes();
        binding = (ActivityPlayerBinding) getContentBinding();
        PlayerViewModel playerViewModel = new PlayerViewModel();
        playerViewModel.setNavigator(this);
        LectureViewModel lectureViewModel = new LectureViewModel();
        // The lecture and comment view models hold weak references back to this screen, while the
        // player view models get a direct reference.
        lectureViewModel.setLectureNavigator(new WeakReference<LectureEventListener>(this));
        lectureViewModel.setDivider(true);
        ActionBarViewModel actionBarViewModel = new ActionBarViewModel(new WeakReference<>(this));
        CommentViewModel commentViewModel = new CommentViewModel();
        commentViewModel.setCommentNavigator(new WeakReference<CommentActionListener>(this));
        PlayerControllerViewModel playerControllerViewModel =
            new PlayerControllerViewModel(this, commentViewModel);
        playerControllerViewModel.setPlayerNavigator(this);
        playerControllerViewModel.getVideoTitle().set(playerInfo.getPostSubject());
        playerControllerViewModel.getHasVideoSlide().set(playerInfo.getHasVideoSlide());
        playerControllerViewModel.getHasVideoList().set(playerInfo.hasVideoIndexes());
        playerControllerViewModel.getHasSubtitle().set(playerInfo.hasSubtitles());
        binding.setPlayerViewModel(playerViewModel);
        binding.setPlayerControllerViewModel(playerControllerViewModel);
        binding.setLectureViewModel(lectureViewModel);
        binding.setActionBarViewModel(actionBarViewModel);
        binding.setCommentViewModel(commentViewModel);

        // The player layout starts at the portrait 16:9 height, which onConfigurationChanged
        // reuses when the device returns to portrait.
        portraitPadding = CommonUtils.getImageHeight16x9(getEdActivity(), getEdActivity());
        ViewUtils.setHeight(binding.playerLayout, portraitPadding);

        binding.subtitleBinding.setPortrait(true);

        optionTextViews[0] = binding.subtitleBinding.textSubtitle1;
        optionTextViews[1] = binding.subtitleBinding.textSubtitle2;
        optionTextViews[2] = binding.subtitleBinding.textSubtitle3;

        // The stored subtitle size is applied to all three subtitle lines at once.
        SharedPreferenceManager.getSubtitleTextSize(getEdActivity()).setTextSize(optionTextViews);

        binding.scriptControllerBinding.chkboxScript
            .setStateResIds(R.drawable.bt_tab_script_on, R.drawable.bt_tab_script_off);
        // The download tab gets the usable icon only for downloadable content with a non-zero
        // material id, and the disabled icon otherwise. This is the same condition
        // onContentDownload checks.
        int downloadResId = playerInfo.isDownloadable() && playerInfo.getMaterialId() != 0
            ? R.drawable.bt_tab_download_off : R.drawable.bt_tab_download_dis;
        binding.scriptControllerBinding.chkboxDownload.setStateResIds(downloadResId, downloadResId);
        binding.scriptControllerBinding.chkboxBoomark.setStateResIds(R.drawable.bt_tab_bookmark_on,
            R.drawable.bt_tab_bookmark_off);
        binding.scriptControllerBinding.chkboxBoomark
            .setDisableButton(R.drawable.bt_tab_bookmark_dis);

        isOfflineMode = getIntent().hasExtra("EXTRA_IS_OFFLINE_MODE") && getIntent()
            .getBooleanExtra("EXTRA_IS_OFFLINE_MODE", false);

        // The bookmark tab starts disabled; the script tab's click handler enables it.
        binding.scriptControllerBinding.chkboxBoomark.setEnabled(false);
        binding.scriptControllerBinding.chkboxLanguage
            .setStateResIds(R.drawable.bt_tab_set_on, R.drawable.bt_tab_set_off);
        binding.scriptControllerBinding.chkboxLanguage.setDisableButton(R.drawable.bt_tab_set_dis);

        // Only launches with course context load the lecture page; the introduce and download
        // launches show the script instead.
        if (!confirmExit) {   // confirmExit가 true이면 스크립트를 바로 보여줌.
            binding.lectureBinding.webView.setWebChromeClient(new WebChromeClient());
            binding.lectureBinding.webView.setWebViewClient(new WebViewClient() {

                @Override
                @TargetApi(Build.VERSION_CODES.LOLLIPOP)
                public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                    // A frame embedded from another site navigates inside itself.
                    if (!request.isForMainFrame() && LectureActivity.isOutsideLink(view, request.getUrl().toString())) {
                        return false;
                    }
                    return shouldOverrideUrlLoading(view, request.getUrl().toString());
                }

                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    // Attachment download links pause playback when it is running. Viewers below
                    // staff rank are stopped there: a logged-in one gets the register dialog when
                    // course id and path are known, others go to login, and the load is cancelled.
                    // Staff fall through to the default handling.
                    if (url.contains("downloadFile/fileDownload?attachmentId")) {
                        if (PlayerManager.getInstance().isPlaying()) {
                            PlayerManager.getInstance().pause();
                            PlayerManager.getInstance().resumePlayback();
                        }
                        if (!CourseManager.INSTANCE.getRolePriority()
                            .isHigherThanStudent()) {
                            if (CourseManager.INSTANCE.isLoggedIn()) {
                                if (courseInfo != null &&
                                    courseInfo.getCourseId() != null && courseInfo.getCourseUriPath() != null) {
                                    getEdActivity().showRegisterDialog(
                                        courseInfo.getCourseId(), courseInfo.getCourseUriPath());
                                }
                            } else {
                                startLoginActivity();
                            }
                            return true;
                        }
                    } else if (LectureActivity.isOutsideLink(view, url)) {
                        // A link to another site opens in the outside-link screen, without this
                        // page's bridge.
                        Intent intent = new Intent(PlayerActivity.this, EdExternalWebViewVideoEnabledActivity.class);
                        intent.putExtra("externalLink", url);
                        startActivity(intent);
                        return true;
                    }
                    // Every other address loads in place.
                    return super.shouldOverrideUrlLoading(view, url);
                }

                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    super.onPageStarted(view, url, favicon);
                }

                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    // Runs on every finished load, the local error page included, so the page
                    // receives setYoutuPlayer each time. setSharedLandingUI is sent only for a
                    // landing page that has no back history, and pending SpLogManager entries are
                    // flushed afterward.
                    view.loadUrl("javascript:mooc.externalInterface.callWeb(\"setYoutuPlayer\", \"true\")");

                    if (isLanding && !view.canGoBack()) {
                        view.loadUrl(
                            "javascript:mooc.externalInterface.callWeb(\"setSharedLandingUI\")");
                    }

                    SpLogManager.getInstance().flush();
                }

                @Override
                @TargetApi(Build.VERSION_CODES.M)
                public void onReceivedError(
                    WebView view, WebResourceRequest request, WebResourceError error) {
                    // Errors of sub-resources are ignored. Only main-frame errors reach the older
                    // overload, which shows the error page.
                    if (request.isForMainFrame()) {
                        onReceivedError(
                            view, error.getErrorCode(), error.getDescription().toString(),
                            request.getUrl().toString());
                    }
                }

                @Override
                public void onReceivedError(
                    WebView view, int errorCode, String description, String failingUrl) {
                    // Failures of attachment downloads leave the page as it is. Any other failure
                    // loads the bundled error page and keeps the failing address in currentUrl, so
                    // the page's doRetry reloads that address rather than the error page.
                    if (!failingUrl.contains("downloadFile/fileDownload?attachmentId")) {
                        binding.lectureBinding.webView
                            .loadUrl("file:///android_asset/network_connection_error.html");
                        currentUrl = failingUrl;
                    }
                }
            });
            WebSettings settings = binding.lectureBinding.webView.getSettings();
            // JavaScript is needed for the edWithJs bridge and the callWeb calls, and with caching
            // off every load fetches the page again.
            settings.setJavaScriptEnabled(true);
            settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // On Lollipop and later, mixed content uses the compatibility mode, so insecure
                // sub-resources may still load on secure pages.
                settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            }
            // Remote debugging of the web contents is switched on only for a debuggable build on
            // KitKat or later.
            if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
                && (0 != (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE))) {
                ObservableVideoEnabledWebView
                    .setWebContentsDebuggingEnabled(true);
            }
            // Exposes JsBridge to the page under the name edWithJs. Its methods are called on the
            // web view's script thread, not the main thread.
            binding.lectureBinding.webView.addJavascriptInterface(new PlayerActivity.JsBridge(this), "edWithJs");

            binding.lectureBinding.webView.setDownloadListener(new EDDownloadListener(this));
            // The page type is the lower-cased comment type with a few mappings. For example
            // "Notice" becomes "notice" with the comment button hidden. "TASK" becomes "lecture",
            // "infoPages" keeps its case and shows the info layout, and "forum" shows the comment
            // button.
            String pageType = courseInfo.getCommentType().toLowerCase();
            if ("notice".equalsIgnoreCase(courseInfo.getCommentType())) {
                ViewExtensions.hide(binding.lectureBinding.commentButtonLayout);
                binding.getActionBarViewModel().getCommentVisible().set(false);
            } else if ("infoPages".equalsIgnoreCase(courseInfo.getCommentType())) {
                ViewExtensions.hide(binding.lectureBinding.commentButtonLayout);
                ViewExtensions.show(binding.lectureBinding.infoPageLayout);
                binding.getActionBarViewModel().getCommentVisible().set(false);
                pageType = "infoPages";
            } else if ("task".equalsIgnoreCase(courseInfo.getCommentType())
                || "lecture".equalsIgnoreCase(courseInfo.getCommentType())) {
                pageType = "lecture";
                ViewExtensions.hide(binding.lectureBinding.commentButtonLayout);
            } else if ("forum".equalsIgnoreCase(courseInfo.getCommentType())) {
                ViewExtensions.show(binding.lectureBinding.commentButtonLayout);
            }
            // CommonUtils.buildUrl builds the address from the course path, the page type, the
            // lecture id and isCommentEnabled, and the result is kept in currentUrl.
            currentUrl = CommonUtils.buildUrl(courseInfo.getCourseUriPath(), pageType,
                courseInfo.getLectureId(), isCommentEnabled);
            binding.lectureBinding.webView.loadUrl(currentUrl);
        } else {
            // With confirmExit there is no lecture page. The script tab is checked and cannot be
            // clicked, and the bookmark tab is enabled only when subtitles exist.
            binding.scriptControllerBinding.chkboxScript.setChecked(true);
            binding.scriptControllerBinding.chkboxScript.setClickable(false);
            binding.scriptControllerBinding.chkboxBoomark.setEnabled(playerInfo.hasSubtitles());
        }

        // The lecture page and the like splash layer show only with course context; the script
        // panel shows only without it.
        ViewUtils.setVisibleAll(!confirmExit, binding.lectureBinding.getRoot(), binding.fadeImageLayout);
        ViewUtils.setVisibleAll(confirmExit, binding.scriptBinding.getRoot());

        controlsPadding = Math.round(ViewUtils.dpToPx(getEdActivity(), 10));

        binding.scriptBinding.scriptHeader.setPadding(0, controlsPadding, 0, 0);

        String postId = String.valueOf(playerInfo.getPostId());
        if (postId.length() > 0) {
            // A post whose video files already exist starts in COMPLETED, and the onResume
            // subscription replays that state onto the button.
            if (CourseDownloader.getInstance().hasVideoFiles(this, postId)) {
                downloadStatusSubject.onNext(DownloadStatus.COMPLETED);
            }
        }

        scriptAdapter = new ScriptListAdapter(this);
        // The stored script text size is applied to the adapter before it is attached to the list.
        scriptAdapter.setTextSize(SharedPreferenceManager.getScriptTextSize(getEdActivity()).getValue());
        binding.scriptBinding.scriptList.setAdapter(scriptAdapter);
        binding.scriptBinding.scriptList.setDivider(null);

        // Clears the fullscreen and keep-screen-on flags and shows the system bars. It then
        // applies the portrait layout, matching defaultPlayerType 1.
        WindowManager.LayoutParams attrs = getWindow().getAttributes();
        attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
        attrs.flags &= (~WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().setAttributes(attrs);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);

        applyOrientationLayout(Configuration.ORIENTATION_PORTRAIT);

        // The video list adapter is only created when the video has indexes, so code that reads it
        // must allow for null.
        if (playerInfo.hasVideoIndexes()) {
            videoListAdapter = new VideoListAdapter(this);
            videoListAdapter.setItems(playerInfo.getVideoIndexes());
            binding.videoListBinding.listVideoList.setAdapter(videoListAdapter);
        }

        //set divider color
        ViewUtils.setDividerColor(binding.moreMenu2Binding.portraitMenu.playbackSpeedPicker,
            getResources().getColor(R.color.number_picker_divider));
        ViewUtils.setDividerColor(binding.moreMenu2Binding.landscapeMenu.playbackSpeedPicker,
            getResources().getColor(R.color.number_picker_divider));

        ViewUtils.setDividerHeight(binding.moreMenu2Binding.portraitMenu.playbackSpeedPicker,
            ViewUtils.dpToPx(getEdActivity(), 1.0f));
        ViewUtils.setDividerHeight(binding.moreMenu2Binding.landscapeMenu.playbackSpeedPicker,
            ViewUtils.dpToPx(getEdActivity(), 1.0f));

        // The pickers neither save nor restore their own state. After recreation they show the
        // SharedPreferenceManager value set below rather than a restored one.
        binding.moreMenu2Binding.portraitMenu.playbackSpeedPicker.setSaveFromParentEnabled(false);
        binding.moreMenu2Binding.portraitMenu.playbackSpeedPicker.setSaveEnabled(false);
        // The range runs from 0 to count-1 and shows the menu's display labels. The wheel wraps,
        // so scrolling past the last speed returns to the first.
        binding.moreMenu2Binding.portraitMenu.playbackSpeedPicker.setMinValue(0);
        binding.moreMenu2Binding.portraitMenu.playbackSpeedPicker
            .setMaxValue(MoreMenu.PLAYBACK_SPEED.getValueCount() - 1);
        binding.moreMenu2Binding.portraitMenu.playbackSpeedPicker
            .setDisplayedValues(MoreMenu.PLAYBACK_SPEED.getDisplayValues().toArray(new String[0]));
        binding.moreMenu2Binding.portraitMenu.playbackSpeedPicker.setWrapSelectorWheel(true);
        binding.moreMenu2Binding.portraitMenu.playbackSpeedPicker
            .setValue(SharedPreferenceManager.getPlaybackSpeed(getEdActivity()));
        // The new speed applies at once. It is stored only for a logged-in user, so a guest's
        // choice lasts until the screen closes.
        binding.moreMenu2Binding.portraitMenu.playbackSpeedPicker
            .setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker numberPicker, int i, int i1) {
                    playbackSpeedIndex = i1;
                    PlayerManager.getInstance()
                        .setSpeed(MoreMenu.PLAYBACK_SPEED.getValueAt(i1).floatValue());
                    if (AccountManager2.isLoggedIn()) {
                        SharedPreferenceManager
                            .setPlaybackSpeed(getEdActivity(), i1);
                    }
                }
            });

        // The landscape picker repeats the portrait setup. The two are separate views, and each
        // writes the same index and player speed.
        binding.moreMenu2Binding.landscapeMenu.playbackSpeedPicker.setSaveFromParentEnabled(false);
        binding.moreMenu2Binding.landscapeMenu.playbackSpeedPicker.setSaveEnabled(false);
        binding.moreMenu2Binding.landscapeMenu.playbackSpeedPicker.setMinValue(0);
        binding.moreMenu2Binding.landscapeMenu.playbackSpeedPicker
            .setMaxValue(MoreMenu.PLAYBACK_SPEED.getValueCount() - 1);
        binding.moreMenu2Binding.landscapeMenu.playbackSpeedPicker
            .setDisplayedValues(MoreMenu.PLAYBACK_SPEED.getDisplayValues().toArray(new String[0]));
        binding.moreMenu2Binding.landscapeMenu.playbackSpeedPicker.setWrapSelectorWheel(true);
        binding.moreMenu2Binding.landscapeMenu.playbackSpeedPicker
            .setValue(SharedPreferenceManager.getPlaybackSpeed(getEdActivity()));
        binding.moreMenu2Binding.landscapeMenu.playbackSpeedPicker
            .setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker numberPicker, int i, int i1) {
                    playbackSpeedIndex = i1;
                    PlayerManager.getInstance()
                        .setSpeed(MoreMenu.PLAYBACK_SPEED.getValueAt(i1).floatValue());
                    if (AccountManager2.isLoggedIn()) {
                        SharedPreferenceManager
                            .setPlaybackSpeed(getEdActivity(), i1);
                    }
                }
            });

        //set divider color
        ViewUtils.setDividerColor(binding.moreMenu2Binding.portraitMenu.subtitleSyncPicker,
            getResources().getColor(R.color.number_picker_divider));
        ViewUtils.setDividerColor(binding.moreMenu2Binding.landscapeMenu.subtitleSyncPicker,
            getResources().getColor(R.color.number_picker_divider));

        ViewUtils.setDividerHeight(binding.moreMenu2Binding.portraitMenu.subtitleSyncPicker,
            ViewUtils.dpToPx(getEdActivity(), 1.0f));
        ViewUtils.setDividerHeight(binding.moreMenu2Binding.landscapeMenu.subtitleSyncPicker,
            ViewUtils.dpToPx(getEdActivity(), 1.0f));

        // The sync pickers follow the same pattern as the speed pickers, over
        // MoreMenu.SUBTITLE_SYNC.
        binding.moreMenu2Binding.portraitMenu.subtitleSyncPicker.setSaveFromParentEnabled(false);
        binding.moreMenu2Binding.portraitMenu.subtitleSyncPicker.setSaveEnabled(false);
        binding.moreMenu2Binding.portraitMenu.subtitleSyncPicker.setMinValue(0);
        binding.moreMenu2Binding.portraitMenu.subtitleSyncPicker
            .setMaxValue(MoreMenu.SUBTITLE_SYNC.getValueCount() - 1);
        binding.moreMenu2Binding.portraitMenu.subtitleSyncPicker
            .setDisplayedValues(MoreMenu.SUBTITLE_SYNC.getDisplayValues().toArray(new String[0]));
        binding.moreMenu2Binding.portraitMenu.subtitleSyncPicker.setWrapSelectorWheel(true);
        binding.moreMenu2Binding.portraitMenu.subtitleSyncPicker
            .setValue(SharedPreferenceManager.getSubtitleSync(getEdActivity()));
        // The new sync index goes to CaptionScriptManager at once and is stored only for a
        // logged-in user.
        binding.moreMenu2Binding.portraitMenu.subtitleSyncPicker
            .setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker numberPicker, int i, int i1) {
                    subtitleSyncIndex = i1;
                    CaptionScriptManager.getInstance().setSubtitleSyncIndex(i1);
                    if (AccountManager2.isLoggedIn()) {
                        SharedPreferenceManager
                            .setSubtitleSync(getEdActivity(), i1);
                    }
                }
            });

        binding.moreMenu2Binding.landscapeMenu.subtitleSyncPicker.setSaveFromParentEnabled(false);
        binding.moreMenu2Binding.landscapeMenu.subtitleSyncPicker.setSaveEnabled(false);
        binding.moreMenu2Binding.landscapeMenu.subtitleSyncPicker.setMinValue(0);
        binding.moreMenu2Binding.landscapeMenu.subtitleSyncPicker
            .setMaxValue(MoreMenu.SUBTITLE_SYNC.getValueCount() - 1);
        binding.moreMenu2Binding.landscapeMenu.subtitleSyncPicker
            .setDisplayedValues(MoreMenu.SUBTITLE_SYNC.getDisplayValues().toArray(new String[0]));
        binding.moreMenu2Binding.landscapeMenu.subtitleSyncPicker.setWrapSelectorWheel(true);
        binding.moreMenu2Binding.landscapeMenu.subtitleSyncPicker
            .setValue(SharedPreferenceManager.getSubtitleSync(getEdActivity()));
        binding.moreMenu2Binding.landscapeMenu.subtitleSyncPicker
            .setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker numberPicker, int i, int i1) {
                    subtitleSyncIndex = i1;
                    CaptionScriptManager.getInstance().setSubtitleSyncIndex(i1);
                    if (AccountManager2.isLoggedIn()) {
                        SharedPreferenceManager
                            .setSubtitleSync(getEdActivity(), i1);
                    }
                }
            });

        // Three help pages, each marked by one of three dot images. An offscreen limit of 3 keeps
        // every page alive while paging.
        PlayerHelpPagerAdapter adapter =
            new PlayerHelpPagerAdapter(getSupportFragmentManager());
        binding.playerHelpBinding.helpPager.setAdapter(adapter);
        binding.playerHelpBinding.helpPager.setOffscreenPageLimit(3);
        binding.playerHelpBinding.helpPager.addOnPageChangeListener(
            new ViewPager.OnPageChangeListener() {
                private int selectedPage;
                private ArrayList<ImageView> dots = new ArrayList<>(
                    Arrays.asList(binding.playerHelpBinding.imagePageMark1,
                        binding.playerHelpBinding.imagePageMark2,
                        binding.playerHelpBinding.imagePageMark3));

                @Override
                public void onPageScrolled(
                    int position, float positionOffset, int positionOffsetPixels) {
                }

                // The previously selected dot is reset before the new one is marked. selectedPage
                // starts at 0, the first page.
                @Override
                public void onPageSelected(int position) {
                    // 기본 상태로 돌리기.
                    dots.get(selectedPage).setImageResource(
                        R.drawable.oval_inact);
                    dots.get(position).setImageResource(R.drawable.oval_act);
                    selectedPage = position;
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                }
            });

        // Each help text shows only when its feature exists for this video: slides, the index list
        // or subtitles.
        ViewUtils.setVisibleAll(playerInfo.getHasVideoSlide(), binding.playerHelpBinding.textVideoSlide);
        ViewUtils.setVisibleAll(playerInfo.hasVideoIndexes(), binding.playerHelpBinding.textVideoList);
        ViewUtils.setVisibleAll(playerInfo.hasSubtitles(), binding.playerHelpBinding.textSubtitle);

        // Every settings row that needs captions is disabled, in both orientations, for a video
        // without subtitles.
        ViewUtils.setEnabledAll(playerInfo.hasSubtitles(),
            binding.moreMenu1Binding.portraitMenu.layoutScriptFlow);
        ViewUtils.setEnabledAll(playerInfo.hasSubtitles(),
            binding.moreMenu1Binding.landscapeMenu.layoutScriptFlow);
        ViewUtils.setEnabledAll(playerInfo.hasSubtitles(),
            binding.moreMenu1Binding.portraitMenu.layoutManualPlayback);
        ViewUtils.setEnabledAll(playerInfo.hasSubtitles(),
            binding.moreMenu1Binding.landscapeMenu.layoutManualPlayback);
        ViewUtils.setEnabledAll(playerInfo.hasSubtitles(),
            binding.moreMenu1Binding.portraitMenu.layoutSubtitleSync);
        ViewUtils.setEnabledAll(playerInfo.hasSubtitles(),
            binding.moreMenu1Binding.landscapeMenu.layoutSubtitleSync);
        ViewUtils.setEnabledAll(playerInfo.hasSubtitles(),
            binding.moreMenu1Binding.portraitMenu.layoutRepeatCount);
        ViewUtils.setEnabledAll(playerInfo.hasSubtitles(),
            binding.moreMenu1Binding.landscapeMenu.layoutRepeatCount);
        ViewUtils.setEnabledAll(playerInfo.hasSubtitles(),
            binding.moreMenu1Binding.portraitMenu.layoutTextSize);
        ViewUtils.setEnabledAll(playerInfo.hasSubtitles(),
            binding.moreMenu1Binding.landscapeMenu.layoutTextSize);

        // The coach mark shows once, on the first play, and the flag is stored right after.
        if (SharedPreferenceManager.isFirstTimeToPlay(getEdActivity())) {
            setCoachMarkVisible(true);
            SharedPreferenceManager.setIsFirstTimeToPlay(getEdActivity(), false);
        }
    }

  private List<String> listValues;
  ApiResponseHandler apiResponseHandler;

  /**
   * Wires the script controller tabs, the menu overlays and the settings rows through
   * RxClicks.throttleClicks. It also sets the script list's scroll and touch listeners and builds
   * the orientation listener, which it enables last.
   */
  @SuppressLint({"ClickableViewAccessibility", "CheckResult"})
  private void setupListeners() {
    binding.scriptControllerBinding.chkboxScript.setClickListener(new View.OnClickListener() {
      @Override
      public void onClick(final View v) {
        // Checking the script tab enables the bookmark tab only outside fullscreen and only when
        // the content has a video.
        if (binding.scriptControllerBinding.chkboxScript.isChecked()) {
          binding.scriptControllerBinding.chkboxBoomark.setEnabled(
              !isFullscreen && playerInfo.hasVideo());
        }
        else {
          // Turning the script tab off also unchecks and disables the bookmark tab. If the
          // bookmark tab was on, applyScriptMode runs to switch the data and pause playback.
          if (playerInfo.hasVideo()) {
            if (binding.scriptControllerBinding.chkboxBoomark.isChecked()) {
              binding.scriptControllerBinding.chkboxBoomark.setChecked(false);
              binding.scriptControllerBinding.chkboxBoomark.setEnabled(false);
              applyScriptMode();
            }
            else {
              binding.scriptControllerBinding.chkboxBoomark.setChecked(false);
              binding.scriptControllerBinding.chkboxBoomark.setEnabled(false);
            }
          }
        }
        com.nhncorp.nstatlog.ace.a_2.a().a("video", "view.f", "script");

        // The data and mode are sent after the tab states settle: BOOKMARK when the bookmark tab
        // is checked, otherwise SCRIPT.
        CaptionScriptManager.getInstance().changeScriptData(
            binding.scriptControllerBinding.chkboxBoomark.isChecked() ? ScriptData.BOOKMARK : ScriptData.SCRIPT);
        CaptionScriptManager.getInstance().setScriptMode(binding.scriptControllerBinding.chkboxScript.isChecked(),
            binding.scriptControllerBinding.chkboxBoomark.isChecked());
      }
    });

    binding.scriptControllerBinding.chkboxDownload.setClickListener(new View.OnClickListener() {
      @Override
      public void onClick(final View v) {
        // The download tab goes through onContentDownload, which does nothing unless the content
        // is downloadable.
        onContentDownload(v);
      }
    });

    binding.scriptControllerBinding.chkboxBoomark.setClickListener(new View.OnClickListener() {
      @Override
      public void onClick(final View v) {
        applyScriptMode();
      }
    });

    binding.scriptControllerBinding.chkboxLanguage.setClickListener(new View.OnClickListener() {
      @Override
      public void onClick(final View v) {
        com.nhncorp.nstatlog.ace.a_2.a().a("video", "view.f", "caption");
        showCaptionLanguageDialog(true, false);
      }
    });

    binding.scriptBinding.scriptList.setOnScrollListener(scrollListener);

    binding.scriptBinding.scriptList.setOnTouchListener(this);

    // Clicks on the overlay backgrounds close whichever of the more menu, settings or video list
    // is visible.
    RxClicks.throttleClicks(
        Arrays.asList(binding.moreMenu1Binding.getRoot(), binding.moreMenu2Binding.getRoot(), binding.videoListBinding.getRoot(),
            binding.moreMenu1Binding.rootLayout,
            binding.moreMenu2Binding.rootLayout,
            binding.videoListBinding.layoutButton), new Consumer<Object>() {
      @Override
      public void accept(final Object widget) {
        if (binding.moreMenu1Binding.getRoot().getVisibility() == View.VISIBLE) {
          setMoreMenuVisible(false);
        }
        if (binding.moreMenu2Binding.getRoot().getVisibility() == View.VISIBLE) {
          setSettingsVisible(false);
        }
        if (null != binding.videoListBinding.getRoot() && binding.videoListBinding.getRoot().getVisibility()
            == View.VISIBLE) {
          setVideoListVisible(false);
        }
      }
    });

    RxClicks.throttleClicks(binding.moreMenu2Binding.prevText, new Consumer<Object>() {
      @Override
      public void accept(final Object widget) {
        // The settings back button refreshes the more menu's labels from the current values and
        // closes settings, which brings the more menu panel back.
        String speed = MoreMenu.PLAYBACK_SPEED.getDisplayValueAt(playbackSpeedIndex);
        binding.moreMenu1Binding.portraitMenu.txtviewPlaybackSpeedDefault.setText(speed);
        binding.moreMenu1Binding.landscapeMenu.txtviewPlaybackSpeedDefault.setText(speed);
        String subtitle = MoreMenu.SUBTITLE_SYNC.getDisplayValueAt(subtitleSyncIndex);
        binding.moreMenu1Binding.portraitMenu.txtviewSubtitleSyncDefault.setText(String.format(getString(R.string.seconds), subtitle));
        binding.moreMenu1Binding.landscapeMenu.txtviewSubtitleSyncDefault.setText(String.format(getString(R.string.seconds), subtitle));
        String usedCourseCode = courseKey;
        binding.moreMenu1Binding.portraitMenu.txtviewScriptFlowDefault.setText(usedCourseCode);
        binding.moreMenu1Binding.landscapeMenu.txtviewScriptFlowDefault.setText(usedCourseCode);
        String usedPacketInfo = lectureKey + " / " + postKey;
        binding.moreMenu1Binding.portraitMenu.txtviewTextSizeDefault.setText(usedPacketInfo);
        binding.moreMenu1Binding.landscapeMenu.txtviewTextSizeDefault.setText(usedPacketInfo);
        String userInfo = repeatCountText;
        binding.moreMenu1Binding.portraitMenu.txtviewRepeatCountDefault.setText(userInfo);
        binding.moreMenu1Binding.landscapeMenu.txtviewRepeatCountDefault.setText(userInfo);
        String osInfo = courseUrl;
        binding.moreMenu1Binding.portraitMenu.txtviewManualPlaybackDefault.setText(osInfo);
        binding.moreMenu1Binding.landscapeMenu.txtviewManualPlaybackDefault.setText(osInfo);
        setSettingsVisible(false);
      }
    });

    RxClicks.throttleClicks(
        Arrays.asList(binding.moreMenu1Binding.portraitMenu.layoutPlaybackSpeed, binding.moreMenu1Binding.landscapeMenu.layoutPlaybackSpeed),
        new Consumer<Object>() {
      @Override
      public void accept(final Object widget) {
        // Each more-menu row opens settings with only its own section shown. defaultPlayerType
        // chooses the portrait or the landscape copy.
        if (defaultPlayerType == 1) {
          applySettingsVisibility(true, binding.moreMenu2Binding.portraitMenu.layoutPlaybackSpeed);
        }
        else {
          applySettingsVisibility(true, binding.moreMenu2Binding.landscapeMenu.layoutPlaybackSpeed);
        }
      }
    });

    RxClicks.throttleClicks(
        Arrays.asList(binding.moreMenu1Binding.portraitMenu.layoutSubtitleSync, binding.moreMenu1Binding.landscapeMenu.layoutSubtitleSync),
        new Consumer<Object>() {
      @Override
      public void accept(final Object widget) {
        if (defaultPlayerType == 1) {
          applySettingsVisibility(true, binding.moreMenu2Binding.portraitMenu.layoutSubtitleSync);
        }
        else {
          applySettingsVisibility(true, binding.moreMenu2Binding.landscapeMenu.layoutSubtitleSync);
        }
      }
    });

    RxClicks.throttleClicks(
        Arrays.asList(binding.moreMenu1Binding.portraitMenu.layoutScriptFlow, binding.moreMenu1Binding.landscapeMenu.layoutScriptFlow),
        new Consumer<Object>() {
      @Override
      public void accept(final Object widget) {
        if (defaultPlayerType == 1) {
          applySettingsVisibility(true, binding.moreMenu2Binding.portraitMenu.layoutScriptFlow);
        }
        else {
          applySettingsVisibility(true, binding.moreMenu2Binding.landscapeMenu.layoutScriptFlow);
        }
      }
    });

    RxClicks.throttleClicks(
        Arrays.asList(binding.moreMenu1Binding.portraitMenu.layoutTextSize, binding.moreMenu1Binding.landscapeMenu.layoutTextSize),
        new Consumer<Object>() {
      @Override
      public void accept(final Object widget) {
        if (defaultPlayerType == 1) {
          applySettingsVisibility(true, binding.moreMenu2Binding.portraitMenu.layoutTextSize);
        }
        else {
          applySettingsVisibility(true, binding.moreMenu2Binding.landscapeMenu.layoutTextSize);
        }
      }
    });

    RxClicks.throttleClicks(
        Arrays.asList(binding.moreMenu1Binding.portraitMenu.layoutRepeatCount, binding.moreMenu1Binding.landscapeMenu.layoutRepeatCount),
        new Consumer<Object>() {
      @Override
      public void accept(final Object widget) {
        if (defaultPlayerType == 1) {
          applySettingsVisibility(true, binding.moreMenu2Binding.portraitMenu.layoutRepeatCount);
        }
        else {
          applySettingsVisibility(true, binding.moreMenu2Binding.landscapeMenu.layoutRepeatCount);
        }
      }
    });

    RxClicks.throttleClicks(
        Arrays.asList(binding.moreMenu1Binding.portraitMenu.layoutPlayerHelp, binding.moreMenu1Binding.landscapeMenu.layoutPlayerHelp),
        new Consumer<Object>() {
      @Override
      public void accept(final Object widget) {
        // Help closes the more menu first, then shows the coach mark, which pauses playback.
        setMoreMenuVisible(false);
        setCoachMarkVisible(true);
      }
    });

    RxClicks.throttleClicks(
        Arrays.asList(binding.moreMenu1Binding.portraitMenu.layoutManualPlayback, binding.moreMenu1Binding.landscapeMenu.layoutManualPlayback),
        new Consumer<Object>() {
      @Override
      public void accept(final Object widget) {
        if (defaultPlayerType == 1) {
          applySettingsVisibility(true, binding.moreMenu2Binding.portraitMenu.layoutManualPlayback);
        }
        else {
          applySettingsVisibility(true, binding.moreMenu2Binding.landscapeMenu.layoutManualPlayback);
        }
      }
    });

    RxClicks.throttleClicks(
        Arrays.asList(binding.moreMenu2Binding.portraitMenu.layoutScriptFlowUp, binding.moreMenu2Binding.portraitMenu.layoutScriptFlowDown,
            binding.moreMenu2Binding.landscapeMenu.layoutScriptFlowUp, binding.moreMenu2Binding.landscapeMenu.layoutScriptFlowDown),
        new Consumer<View>() {
      @Override
      public void accept(final View widget) {
        // A script flow row's first child holds the option text. The text is mapped back with
        // ScriptFlow.findByText and stored for a logged-in user, then highlighted in both menus
        // and applied to CaptionScriptManager.
        ConstraintLayout layout = (ConstraintLayout) widget;
        if (layout.getChildCount() > 0) {
          TextView itemTv = (TextView) layout.getChildAt(0);
          courseKey = itemTv.getText().toString();
          ScriptFlow item = ScriptFlow.findByText(getEdActivity(), courseKey);
          if (AccountManager2.isLoggedIn()) {
            SharedPreferenceManager.setScriptFlow(getEdActivity(), item);
          }
          item.setTextColor(binding.moreMenu2Binding.portraitMenu.getRoot());
          item.setTextColor(binding.moreMenu2Binding.landscapeMenu.getRoot());
          CaptionScriptManager.getInstance().setFlow(item);
        }
        else {
          LogChunker.logChunked(logTag, "accept(): layout.getChildCount() < 0 !!");
        }
      }
    });

    RxClicks.throttleClicks(
        Arrays.asList(binding.moreMenu2Binding.portraitMenu.layoutSubtitleTextTitle, binding.moreMenu2Binding.portraitMenu.layoutSubtitleTextNormal,
            binding.moreMenu2Binding.portraitMenu.layoutSubtitleTextBig,
            binding.moreMenu2Binding.portraitMenu.layoutSubtitleTextBigger,
            binding.moreMenu2Binding.landscapeMenu.layoutSubtitleTextTitle, binding.moreMenu2Binding.landscapeMenu.layoutSubtitleTextNormal,
            binding.moreMenu2Binding.landscapeMenu.layoutSubtitleTextBig,
            binding.moreMenu2Binding.landscapeMenu.layoutSubtitleTextBigger), new Consumer<View>() {
      @Override
      public void accept(final View widget) {
        // A subtitle size row's text becomes lectureKey. The chosen size is highlighted in both
        // menus and resizes the three subtitle lines.
        ConstraintLayout layout = (ConstraintLayout) widget;
        // the title rows are not selectable options
        if (layout.getId() != binding.moreMenu2Binding.portraitMenu.layoutSubtitleTextTitle.getId()
            && layout.getId() != binding.moreMenu2Binding.landscapeMenu.layoutSubtitleTextTitle.getId()) {
          if (layout.getChildCount() > 0) {
            TextView itemTv = (TextView) layout.getChildAt(0);
            lectureKey = itemTv.getText().toString();
            SubtitleTextSize item = SubtitleTextSize.findByText(getEdActivity(), lectureKey);
            if (AccountManager2.isLoggedIn()) {
              SharedPreferenceManager.setSubtitleTextSize(getEdActivity(), item);
            }
            item.setTextColor(binding.moreMenu2Binding.portraitMenu.getRoot());
            item.setTextColor(binding.moreMenu2Binding.landscapeMenu.getRoot());
            item.setTextSize(optionTextViews);
          }
          else {
            LogChunker.logChunked(logTag, "accept(): layout.getChildCount() <= 0 !!");
          }
        }
      }
    });

    RxClicks.throttleClicks(
        Arrays.asList(binding.moreMenu2Binding.portraitMenu.layoutScriptTextTitle, binding.moreMenu2Binding.portraitMenu.layoutScriptTextNormal,
            binding.moreMenu2Binding.portraitMenu.layoutScriptTextBig,
            binding.moreMenu2Binding.portraitMenu.layoutScriptTextBigger,
            binding.moreMenu2Binding.landscapeMenu.layoutScriptTextTitle, binding.moreMenu2Binding.landscapeMenu.layoutScriptTextNormal,
            binding.moreMenu2Binding.landscapeMenu.layoutScriptTextBig,
            binding.moreMenu2Binding.landscapeMenu.layoutScriptTextBigger), new Consumer<View>() {
      @Override
      public void accept(final View widget) {
        // A script size row's text becomes postKey. The adapter then gets the new size, and the
        // rows are rebuilt so it shows.
        ConstraintLayout layout = (ConstraintLayout) widget;
        // the title rows are not selectable options
        if (layout.getId() != binding.moreMenu2Binding.portraitMenu.layoutScriptTextTitle.getId()
            && layout.getId() != binding.moreMenu2Binding.landscapeMenu.layoutScriptTextTitle.getId()) {
          if (layout.getChildCount() > 0) {
            TextView itemTv = (TextView) layout.getChildAt(0);
            postKey = itemTv.getText().toString();
            ScriptTextSize item = ScriptTextSize.findByText(getEdActivity(), postKey);
            if (AccountManager2.isLoggedIn()) {
              SharedPreferenceManager.setScriptTextSize(getEdActivity(), item);
            }
            item.setTextColor(binding.moreMenu2Binding.portraitMenu.getRoot());
            item.setTextColor(binding.moreMenu2Binding.landscapeMenu.getRoot());
            scriptAdapter.setTextSize(item.getValue());
            CaptionScriptManager.getInstance().notifyListChanged();// refresh the script rows with the new text size
          }
          else {
            LogChunker.logChunked(logTag, "accept(): layout.getChildCount() <= 0 !!");
          }
        }
      }
    });

    RxClicks.throttleClicks(
        Arrays.asList(binding.moreMenu2Binding.portraitMenu.layoutFiveTimes, binding.moreMenu2Binding.portraitMenu.layoutTenTimes,
            binding.moreMenu2Binding.portraitMenu.layoutFifteenTimes, binding.moreMenu2Binding.portraitMenu.layoutTwentyTimes,
            binding.moreMenu2Binding.portraitMenu.layoutInfinite,
            binding.moreMenu2Binding.landscapeMenu.layoutFiveTimes, binding.moreMenu2Binding.landscapeMenu.layoutTenTimes,
            binding.moreMenu2Binding.landscapeMenu.layoutFifteenTimes, binding.moreMenu2Binding.landscapeMenu.layoutTwentyTimes,
            binding.moreMenu2Binding.landscapeMenu.layoutInfinite), new Consumer<View>() {
      @Override
      public void accept(final View widget) {
        // Unlike the other settings, the repeat count is stored even for a guest. When repeat or
        // shadowing is active the new count applies at once: the repeat value when isRepeat2
        // holds, the shadowing value otherwise.
        ConstraintLayout layout = (ConstraintLayout) widget;
        if (layout.getChildCount() > 0) {
          TextView itemTv = (TextView) layout.getChildAt(0);
          repeatCountText = itemTv.getText().toString();
          RepeatCount item = RepeatCount.findByText(getEdActivity(), repeatCountText);
          SharedPreferenceManager.setRepeatCount(getEdActivity(), item);
          item.setTextColor(binding.moreMenu2Binding.portraitMenu.getRoot());
          item.setTextColor(binding.moreMenu2Binding.landscapeMenu.getRoot());

          if (PlayerManager.getInstance().isRepeatOrShadowing()) {
            PlayerManager.getInstance().setRepeatCount(
                PlayerManager.getInstance().isRepeat2() ? item.getValueForRepeat() : item.getValueForShadowing());
          }
        }
        else {
          LogChunker.logChunked(logTag, "accept(): layout.getChildCount() < 0 !!");
        }
      }
    });

    RxClicks.throttleClicks(
        binding.playerHelpBinding.getRoot(), new Consumer<Object>() {
      @Override
      public void accept(final Object widget) {
        // consumes clicks so they do not reach the views below
      }
    });

    RxClicks.throttleClicks(
        Arrays.asList(binding.playerHelpBinding.imageButtonClosePortrait, binding.playerHelpBinding.imageButtonCloseLandscape,
            binding.playerHelpBinding.layoutPlayerHelpClose), new Consumer<Object>() {
      @Override
      public void accept(final Object widget) {
        // Any of the three close controls hides the coach mark, which resumes playback if it had
        // started.
        setCoachMarkVisible(false);
      }
    });

    RxClicks.throttleClicks(
        Arrays.asList(binding.moreMenu2Binding.portraitMenu.layoutManualPlaybackSelect, binding.moreMenu2Binding.portraitMenu.layoutManualPlaybackDeSelect,
            binding.moreMenu2Binding.landscapeMenu.layoutManualPlaybackSelect, binding.moreMenu2Binding.landscapeMenu.layoutManualPlaybackDeSelect),
        new Consumer<View>() {
      @Override
      public void accept(final View widget) {
        // Choosing DESELECT clears the manual state and resumes normal playback. Choosing select
        // starts manual playback at the current cue when there is one, since index -1 means none.
        ConstraintLayout layout = (ConstraintLayout) widget;
        if (layout.getChildCount() > 0) {
          TextView itemTv = (TextView) layout.getChildAt(0);
          courseUrl = itemTv.getText().toString();
          ManualPlayback item = ManualPlayback.findByText(getEdActivity(), courseUrl);
          if (AccountManager2.isLoggedIn()) {
            SharedPreferenceManager.setManualPlayback(getEdActivity(), item);
          }
          binding.getPlayerControllerViewModel().setCenterViewMode(ManualPlayback.DESELECT != item);
          item.setTextColor(binding.moreMenu2Binding.portraitMenu.getRoot());
          item.setTextColor(binding.moreMenu2Binding.landscapeMenu.getRoot());

          if (ManualPlayback.DESELECT == item) {
            PlayerManager.getInstance().clear();
            PlayerManager.getInstance().resumePlayback();
          }
          else {
            int currentPosition = CaptionScriptManager.getInstance().getCurrentIndex();
            if (currentPosition != -1) {
              CaptionScriptManager.getInstance().getCaptionAt(currentPosition);
              PlayerManager.getInstance().playManualAt(currentPosition);
            }
          }
        }
        else {
          LogChunker.logChunked(logTag, "accept(): layout.getChildCount() < 0 !!");
        }
      }
    });

    // Releases a requested orientation once auto-rotate is on and the device has been turned
    orientationListener = new OrientationEventListener(getEdActivity(), SensorManager.SENSOR_DELAY_NORMAL) {
      // initialCount and unitCount reset and step sensorEventCount. lastRequestedOrientation
      // remembers the request seen on the previous event.
      private final int initialCount = 0;
      private final int unitCount = 1;
      int accelerometerRotation = 0;
      int sensorEventCount = 0;
      int lastRequestedOrientation = -1;

      @Override
      public void onOrientationChanged(int orientation) {
        timber.log.Timber.i("sensorEventCount: " + sensorEventCount + ", orientation angle: " + orientation + ", getRequestedOrientation(): "
            + getRequestedOrientation());

        // A change in the requested orientation since the last event restarts the count, so a
        // rotation the app has just requested is not released at once.
        if (getRequestedOrientation() != lastRequestedOrientation) {
          sensorEventCount = initialCount;
        }
        // A value of 1 means the system auto-rotate setting is on. With it off, or with the player
        // locked, the request is never released.
        accelerometerRotation = Settings.System.getInt(getEdActivity().getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0);

        if (accelerometerRotation == 1) {
          if (!binding.getPlayerControllerViewModel().isLock().get()) {

            // The check reads the count before it is incremented. After a reset, 21 further events
            // must pass before a release can happen.
            if ((sensorEventCount > 20)) {

              // Between 45 and 315 degrees in portrait, or below 45 or above 315 in landscape, the
              // device is held away from the current layout. The request becomes UNSPECIFIED so
              // the system may rotate, and the count restarts. For example 90 degrees in portrait
              // releases it; an angle of exactly 0 matches no branch.
              if (45 <= orientation && orientation <= 315) {
                if (getEdActivity().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                  timber.log.Timber.i("orientation angle: " + orientation + ", current orientation: ORIENTATION_PORTRAIT");
                  setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
                  sensorEventCount = initialCount;
                }
              }
              else if (0 < orientation && orientation < 45) {
                if (getEdActivity().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                  timber.log.Timber.i("orientation angle: " + orientation + ", current orientation: ORIENTATION_LANDSCAPE");
                  setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
                  sensorEventCount = initialCount;
                }
              }
              else if (315 < orientation && orientation < 360) {
                if (getEdActivity().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                  timber.log.Timber.i("orientation angle: " + orientation + ", current orientation: ORIENTATION_LANDSCAPE");
                  setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
                  sensorEventCount = initialCount;
                }
              }
            }
          }
        }
        // The count grows on every event, including ones that take no action.
        sensorEventCount += unitCount;
        lastRequestedOrientation = getRequestedOrientation();
      }
    };
    orientationListener.enable();
  }

  /**
   * Sends the tab state to CaptionScriptManager; startGalleryPick then clears the player state and
   * pauses. The bookmark tab uses it, and so does the script tab when it turns off with bookmarks
   * on.
   */
  private void applyScriptMode() {
    CaptionScriptManager.getInstance().changeScriptData(
        binding.scriptControllerBinding.chkboxBoomark.isChecked() ? ScriptData.BOOKMARK : ScriptData.SCRIPT);
    CaptionScriptManager.getInstance().setScriptMode(binding.scriptControllerBinding.chkboxScript.isChecked(),
        binding.scriptControllerBinding.chkboxBoomark.isChecked());
    startGalleryPick();
  }

  /**
   * The status bar shows in portrait and is hidden for any other value.
   */
  private void applyOrientationLayout(int orientation) {
    if (orientation == Configuration.ORIENTATION_PORTRAIT) {
      ViewUtils.showStatusBar(getEdActivity());
    }
    else {
      ViewUtils.hideStatusBar(getEdActivity());
    }
  }

  public void onContentDownload(View view) {
    // Nothing happens unless the content is downloadable and has a non-zero material id.
    if (playerInfo.isDownloadable() && playerInfo.getMaterialId() != 0L) {
      // A guest is sent to login, and LOGIN is recorded so that onResume resumes playback
      // afterwards.
      if (!AccountManager2.isLoggedIn()) {
        startLoginActivity();
        resumeStatusSubject.onNext(PlayerResumeStatus.LOGIN);
      }
      else {
        String postId = String.valueOf(playerInfo.getPostId());
        // Without a network connection only the error dialog shows, even when the files already
        // exist.
        if (!NetworkUtils.isNetworkAvailable(this)) {
          showNetworkErrorDialog();
        }
        else if (CourseDownloader.getInstance().isRunning(postId)) {
          // A running download only toggles the progress dialog. The dialog is created and
          // attached to the running task once and is reused afterwards.
          if (downloadDialog == null) {
            downloadDialog = new DownloadDialog(PlayerActivity.this, playerInfo.getPostId(), playerInfo.getPostSubject(),
                    binding.scriptControllerBinding.chkboxDownload, downloadStatusSubject);
            CourseDownloader.getInstance().attachDialog((int) playerInfo.getPostId(), downloadDialog);
          }
          if (downloadDialog.isShowing()) {
            downloadDialog.dismiss();
          }
          else {
            downloadDialog.show();
          }
        }
        else if (CourseDownloader.getInstance().hasVideoFiles(this, postId)) {
          // Files that already exist need an overwrite confirmation. Confirming sets forceDownload
          // for the next request only.
          new EdDialog.Builder(this).setMessage(R.string.this_is_the_file_that_was_downloaded)
              .setPositiveButton(R.string.overwrite, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                  forceDownload = true;
                  requestDownloadPermissionsAndStart();
                }
              }).setNegativeButton(R.string.dialog_cancel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                }
              }).setCancelable(true).show();
        }
        else {
          requestDownloadPermissionsAndStart();
        }
      }
    }
  }

  public void startGalleryPick() {
    // The mode is read before clearAndPause so that manual playback can be switched back on after
    // the clear.
    boolean manualPlaybackEnable = PlayerManager.getInstance()
        .getPlayingMode() == PlayingMode.MANUAL_PLAYBACK;
    PlayerManager.getInstance().clearAndPause();
    if (manualPlaybackEnable) {
      PlayerManager.getInstance().setManualPlaybackMode();
    }

    // With the bookmark tab on, playback pauses and keeps its position; otherwise it pauses and
    // goes back to the start.
    if (binding.scriptControllerBinding.chkboxBoomark.isChecked()) {
      PlayerManager.getInstance().pauseAndSave();
    }
    else {
      PlayerManager.getInstance().pause();
      PlayerManager.getInstance().seekToStart();
    }
  }

    /**
     * Set when the comment menu's view-list item finishes the screen.
     */
    private boolean isReturningToList;
    /**
     * Items of the comment menu in its current order. onItemClick indexes into it, so it must stay
     * unchanged while the dialog is open.
     */
    private List<String> optionItems;
    ApiResponseHandler requestCallback;
    ApiResponseHandler commentCallback;

    /**
     * Not available in manual playback mode, which is detected by courseUrl matching the
     * R.string.select text. The list is 288 dp tall in portrait and 192 dp otherwise, and scrolls
     * to the current video. Hiding clears the view model flag only after the fade-out ends.
     */
    @Override
    public void setVideoListVisible(boolean visible) {
        if (visible) {
            if (courseUrl.equalsIgnoreCase(getString(R.string.select))) {
                showNoticeDialog(getString(R.string.can_not_be_used_in_manual_play_mode));
            } else {
                ViewExtensions.show(binding.videoListBinding.getRoot());
                boolean isPortrait = defaultPlayerType == 1;
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ViewUtils.dpToPx(this, isPortrait ? 288 : 192));
                binding.videoListBinding.listVideoList.setLayoutParams(params);
                binding.videoListBinding.listVideoList.setSelection(videoListAdapter.findCurrentIndex());
                AnimationHelper.fadeIn(binding.videoListBinding.getRoot());
                AnimationHelper.slideIn(binding.videoListBinding.layoutContent);
                binding.getPlayerViewModel().getVideoListVisible().set(true);
            }
        } else {
            binding.getPlayerViewModel().hideOptions();
            AnimationHelper.fadeOut(binding.videoListBinding.getRoot(), new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    binding.getPlayerViewModel().getVideoListVisible().set(false);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            AnimationHelper.slideOut(binding.videoListBinding.layoutContent);
        }
    }

    /**
     * isPrimary chooses the subtitle layer's list and first subtitle line; otherwise the script's
     * second list and panel are used. Nothing opens when CaptionScriptManager has no script.
     */
    @Override
    public void showCaptionLanguageDialog(boolean show, boolean isPrimary) {

        if (show) {
            if (CaptionScriptManager.getInstance().hasScript()) {
                if (captionDialog != null) {
                    captionDialog.dismiss();
                }

                captionDialog = new CaptionLanguageSelectDialog(getEdActivity());
                captionDialog.setSelectionListener(new ItemsCallback<SubtitleInfoParcelable>() {
                    @Override
                    public void onItemsLoaded(List<SubtitleInfoParcelable> sips) {
                        if (isPrimary) {
                            CaptionScriptManager.getInstance().setSubtitles(sips);
                        } else {
                            CaptionScriptManager.getInstance().setSecondSubtitles(sips);
                        }
                    }
                });
                captionDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        // After the primary dialog closes, the subtitle layer stays visible only
                        // if some subtitle is marked default. Two entries with only the second
                        // default keep it shown; none default hides it. Closing the secondary
                        // dialog unchecks the script tab.
                        if (isPrimary) {
                            binding.getPlayerViewModel().hideOptions();
                            binding.getPlayerViewModel().getCaptionVisible().set(false);
                            boolean hasSubtitle=false;
                            for(SubtitleInfoParcelable info: CaptionScriptManager.getInstance().getSubtitles()){
                                hasSubtitle=info.isDefault();
                                if(hasSubtitle){
                                    break;
                                }
                            }
                            ViewUtils.setVisibleAll(hasSubtitle,binding.subtitleBinding.getRoot());
                        } else {
                            binding.scriptControllerBinding.chkboxScript.setChecked(false);
                        }
                    }
                });
                captionDialog.setup(
                        String.valueOf(courseInfo.getCourseId()),
                        isPrimary,
                        isPrimary ? CaptionScriptManager.getInstance().getSubtitles() : CaptionScriptManager.getInstance().getSecondSubtitles(),
                        isPrimary ? binding.subtitleBinding.textSubtitle1 : binding.scriptBinding.getRoot()
                ).show();

                // Only the primary dialog marks captions as visible in the player view model.
                if (isPrimary) binding.getPlayerViewModel().getCaptionVisible().set(true);
            }
        } else {
            if (captionDialog != null) {
                captionDialog.dismiss();
            }
        }

    }

    @Override
    public void setMoreMenuVisible(boolean visible) {
        // Opening pauses and saves playback and fills both menus' value labels. Closing resumes
        // playback only after the fade-out ends, and only if it had started.
        binding.getPlayerViewModel().setVisible(visible);
        if (visible) {
            ViewExtensions.show(binding.moreMenu1Binding.getRoot());
            PlayerManager.getInstance().pauseAndSave();

            String value = MoreMenu.PLAYBACK_SPEED.getDisplayValueAt(playbackSpeedIndex);
            binding.moreMenu1Binding.portraitMenu.txtviewPlaybackSpeedDefault.setText(value);
            binding.moreMenu1Binding.landscapeMenu.txtviewPlaybackSpeedDefault.setText(value);

            // The sync value is shown through the R.string.seconds format.
            value = MoreMenu.SUBTITLE_SYNC.getDisplayValueAt(subtitleSyncIndex);
            binding.moreMenu1Binding.portraitMenu.txtviewSubtitleSyncDefault.setText(String.format(getString(R.string.seconds), value));
            binding.moreMenu1Binding.landscapeMenu.txtviewSubtitleSyncDefault.setText(String.format(getString(R.string.seconds), value));

            // The texts shown here are the ones applySettingsVisibility maps back with findByText.
            // courseKey is the script flow, lectureKey the subtitle size, postKey the script size,
            // repeatCountText the repeat count and courseUrl the manual playback. Each field must
            // therefore hold exactly one of those display strings.
            value = courseKey;
            binding.moreMenu1Binding.portraitMenu.txtviewScriptFlowDefault.setText(value);
            binding.moreMenu1Binding.landscapeMenu.txtviewScriptFlowDefault.setText(value);

            value = lectureKey + " / " + postKey;
            binding.moreMenu1Binding.portraitMenu.txtviewTextSizeDefault.setText(value);
            binding.moreMenu1Binding.landscapeMenu.txtviewTextSizeDefault.setText(value);

            value = repeatCountText;
            binding.moreMenu1Binding.portraitMenu.txtviewRepeatCountDefault.setText(value);
            binding.moreMenu1Binding.landscapeMenu.txtviewRepeatCountDefault.setText(value);

            value = courseUrl;
            binding.moreMenu1Binding.portraitMenu.txtviewManualPlaybackDefault.setText(value);
            binding.moreMenu1Binding.landscapeMenu.txtviewManualPlaybackDefault.setText(value);

            // defaultPlayerType 1 is portrait, so only the matching menu copy is made visible.
            boolean isPortrait = defaultPlayerType == 1;
            ViewUtils.setVisibleAll(!isPortrait, binding.moreMenu1Binding.landscapeMenu.getRoot());
            ViewUtils.setVisibleAll(isPortrait, binding.moreMenu1Binding.portraitMenu.getRoot());
            AnimationHelper.fadeIn(binding.moreMenu1Binding.getRoot());
            AnimationHelper.slideIn(binding.moreMenu1Binding.menuPanel);

            binding.getPlayerViewModel().getMoreMenuVisible().set(true);
        } else {
            binding.getPlayerViewModel().hideOptions();
            AnimationHelper.fadeOut(binding.moreMenu1Binding.getRoot(), new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    binding.getPlayerViewModel().getMoreMenuVisible().set(false);
                    PlayerManager.getInstance().resumeIfStarted();
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            AnimationHelper.slideOut(binding.moreMenu1Binding.menuPanel);
        }
    }

    /**
     * Closing settings needs no preselected section, so it passes null.
     */
    private void setSettingsVisible(boolean visible) {
        applySettingsVisibility(visible, null);
    }

    /**
     * Showing hides all six sections in both orientations, then shows the preselected one, if any.
     * It highlights the current choice in each group by mapping the stored texts back with
     * findByText, and hides the more menu panel underneath. Hiding brings that panel back.
     */
    private void applySettingsVisibility(boolean visible, View preselection) {
        if (visible) {
            ViewUtils.setVisibleAll(false, binding.moreMenu2Binding.portraitMenu.layoutPlaybackSpeed,
                    binding.moreMenu2Binding.portraitMenu.layoutSubtitleSync,
                    binding.moreMenu2Binding.portraitMenu.layoutManualPlayback,
                    binding.moreMenu2Binding.portraitMenu.layoutScriptFlow,
                    binding.moreMenu2Binding.portraitMenu.layoutTextSize,
                    binding.moreMenu2Binding.portraitMenu.layoutRepeatCount);
            ViewUtils.setVisibleAll(false, binding.moreMenu2Binding.landscapeMenu.layoutPlaybackSpeed,
                    binding.moreMenu2Binding.landscapeMenu.layoutSubtitleSync,
                    binding.moreMenu2Binding.landscapeMenu.layoutManualPlayback,
                    binding.moreMenu2Binding.landscapeMenu.layoutScriptFlow,
                    binding.moreMenu2Binding.landscapeMenu.layoutTextSize,
                    binding.moreMenu2Binding.landscapeMenu.layoutRepeatCount);
            ViewUtils.setVisibleAll(true, preselection);
            boolean isPortrait = defaultPlayerType == 1;
            ViewUtils.setVisibleAll(isPortrait, binding.moreMenu2Binding.portraitMenu.getRoot());
            ViewUtils.setVisibleAll(!isPortrait, binding.moreMenu2Binding.landscapeMenu.getRoot());

            ScriptFlow flow = ScriptFlow.findByText(this, courseKey);
            flow.setTextColor(binding.moreMenu2Binding.portraitMenu.getRoot());
            flow.setTextColor(binding.moreMenu2Binding.landscapeMenu.getRoot());

            SubtitleTextSize sts = SubtitleTextSize.findByText(this, lectureKey);
            sts.setTextColor(binding.moreMenu2Binding.portraitMenu.getRoot());
            sts.setTextColor(binding.moreMenu2Binding.landscapeMenu.getRoot());

            ScriptTextSize scriptTextSize = ScriptTextSize.findByText(this, postKey);
            scriptTextSize.setTextColor(binding.moreMenu2Binding.portraitMenu.getRoot());
            scriptTextSize.setTextColor(binding.moreMenu2Binding.landscapeMenu.getRoot());

            RepeatCount rc = RepeatCount.findByText(this, repeatCountText);
            rc.setTextColor(binding.moreMenu2Binding.portraitMenu.getRoot());
            rc.setTextColor(binding.moreMenu2Binding.landscapeMenu.getRoot());

            ManualPlayback mp = ManualPlayback.findByText(this, courseUrl);
            mp.setTextColor(binding.moreMenu2Binding.portraitMenu.getRoot());
            mp.setTextColor(binding.moreMenu2Binding.landscapeMenu.getRoot());

            AnimationHelper.fadeIn(binding.moreMenu2Binding.getRoot());
            AnimationHelper.slideIn(binding.moreMenu2Binding.menuContainer);

            // Any running animation on the more menu panel is cleared before its visibility
            // changes, so the animation's end cannot undo the change.
            binding.moreMenu1Binding.menuPanel.clearAnimation();
            ViewUtils.setVisibleAll(false, binding.moreMenu1Binding.menuPanel);
        } else {
            binding.moreMenu1Binding.menuPanel.clearAnimation();
            ViewUtils.setVisibleAll(true, binding.moreMenu1Binding.menuPanel);
            AnimationHelper.fadeOut(binding.moreMenu2Binding.getRoot());
            AnimationHelper.slideOut(binding.moreMenu2Binding.menuContainer);
        }
    }

    /**
     * Showing pauses playback, and in landscape (type 2) also shows the player options. Hiding
     * reverses that and resumes playback if it had started.
     */
    private void setCoachMarkVisible(boolean visible) {
        if (visible) {
            com.nhncorp.nstatlog.ace.a_2.a().a("coach_mark");
            PlayerManager.getInstance().pause();
            if (defaultPlayerType == 2) {
                binding.getPlayerViewModel().showOptions();
                binding.getPlayerViewModel().getOptionsVisible().set(true);
            }

            ViewUtils.setVisibleAll(true, binding.playerHelpBinding.getRoot(), defaultPlayerType == 1 ? binding.playerHelpBinding.portraitLayout : binding.playerHelpBinding.landscapeLayout);
            binding.getPlayerViewModel().setVisible(true);
        } else {
            binding.getPlayerViewModel().setVisible(false);
            if (defaultPlayerType == 2) {
                binding.getPlayerViewModel().hideOptions();
            }
            ViewUtils.setVisibleAll(false, binding.playerHelpBinding.getRoot(), binding.playerHelpBinding.portraitLayout, binding.playerHelpBinding.landscapeLayout);
            PlayerManager.getInstance().resumeIfStarted();
        }
    }

    /**
     * True when either the more menu or the settings overlay is visible.
     */
    public boolean isAnyMenuVisible() {
        return ViewUtils.isVisible(binding.moreMenu1Binding.getRoot()) || ViewUtils.isVisible(binding.moreMenu2Binding.getRoot());
    }

    public boolean isCoachMarkVisible() {
        return ViewUtils.isVisible(binding.playerHelpBinding.getRoot());
    }

    /**
     * setControlsVisible acts only while headerVisible is false. Enabling therefore clears the
     * header flag before showing the controls. Disabling hides the controls while the flag is
     * still false, then sets it.
     */
    public void setFullscreenMode(boolean enabled) {
        if (enabled) {
            if (binding.lectureBinding.getRoot() != null) {
                binding.getLectureViewModel().getActionBarHidden().set(true);
                toggleBars(true);
            }
            setHeaderVisible(false);
            setControlsVisible(true);
        } else {
            if (binding.lectureBinding.getRoot() != null) {
                toggleBars(false);
                binding.getLectureViewModel().getActionBarHidden().set(false);
            }
            setControlsVisible(false);
            setHeaderVisible(true);
        }
    }

    @Override
    public void onBackPressed() {
        // With confirmExit, the back press goes through the Action form of showCancelConfirm,
        // which first asks about a running download.
        if (confirmExit) {
            showCancelConfirm(new Action() {
                @Override
                public void run() {
                    finish();
                }
            });
        } else if (binding.lectureBinding.getRoot() != null) {
            // An open comment editor gets the delete dialog instead of leaving. Otherwise notice
            // and forum pages set RESULT_OK, and other pages blank the web view and call
            // finishWithResult before finishing. Nothing happens when the lecture root is null.
            if (binding.getCommentViewModel().isEditorVisible().get()) {
                binding.getCommentViewModel().showCommentDeleteDialog();
            } else {
                showCancelConfirm(new Action() {
                    @Override
                    public void run() {
                        if (!"notice".equalsIgnoreCase(courseInfo.getCommentType()) && !"forum".equalsIgnoreCase(courseInfo.getCommentType())) {
                            binding.lectureBinding.webView.loadUrl("about:blank");
                            finishWithResult();
                        } else {
                            setResult(RESULT_OK);
                        }
                        finish();
                    }
                });
            }
        }
    }

    /**
     * Runs onConfirm at once unless this post's download is running. In that case the user is
     * asked first: confirming stores onConfirm in disposeAction and passes the post id to
     * com.downloader.g.a. The action then runs from showDownloadCancelDialog's OK button. An
     * exception from an immediate run is printed.
     */
    private void showCancelConfirm(final Action onConfirm) {
        String tag = String.valueOf(playerInfo.getPostId());
        if (CourseDownloader.getInstance().isRunning(tag)) {
            new EdDialog.Builder(this)
                    .setMessage(R.string.download_finished)
                    .setPositiveButton(R.string.move, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            disposeAction = onConfirm;
                            com.downloader.g.a((int) playerInfo.getPostId());
                        }
                    })
                    .setNegativeButton(R.string.dialog_cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    })
                    .setCancelable(true)
                    .show();
        } else {
            try {
                onConfirm.run();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Deletes the current board post through the Retrofit API with noticeList's ids and the plural
     * type; for example "Forum" becomes "forums". A null noticeList throws inside the try and is
     * only printed. Loading shows from subscription until the call ends.
     */
    private void deleteBoard() {
        try {
            final String bbsId = String.valueOf(noticeList.getBbsId());
            // the server expects the plural form of the comment type
            final String type = courseInfo.getCommentType().toLowerCase() + "s";
            final String typeId = String.valueOf(noticeList.getId());
            timber.log.Timber.d("bbsId: " + bbsId + "\ntype: " + type + "\ntypeId: " + typeId, new Object[0]);
            disposables.add(
                    RetrofitCreator.INSTANCE.create(EdwithApi.class)
                            .deleteBoard(courseInfo.getCourseId(), bbsId, type, typeId)
                            .observeOn(AndroidSchedulers.mainThread())
                            .doOnSubscribe(new Consumer<Disposable>() {
                                @Override
                                public void accept(Disposable value) {
                                    activity.showLoading();
                                }
                            })
                            .doFinally(new Action() {
                                @Override
                                public void run() {
                                    activity.hideLoading();
                                }
                            })
                            .subscribe(
                                    new Consumer<ResponseData>() {
                                        @Override
                                        public void accept(ResponseData responseData) {
                                            if (responseData != null) {
                                                timber.log.Timber.d("deleteBoard responseData.getData(): " + responseData.getData(), new Object[0]);
                                                // The screen finishes with RESULT_OK only on status
                                                // 200. A null response or any other status leaves
                                                // it open with no message.
                                                if (responseData.getStatus() == 200) {
                                                    setResult(RESULT_OK);
                                                    finish();
                                                }
                                            }
                                        }
                                    },
                                    new Consumer<Throwable>() {
                                        // Any error of the call shows a dialog that cannot be
                                        // cancelled; its OK button only closes it.
                                        @Override
                                        public void accept(Throwable throwable) {
                                            timber.log.Timber.d("deleteBoard throwable.getLocalizedMessage(): " + throwable.getLocalizedMessage(), new Object[0]);
                                            AlertDialog.Builder inspectDialog = new AlertDialog.Builder(activity);
                                            inspectDialog.setCancelable(false);
                                            inspectDialog.setMessage(getResources().getString(R.string.network_ok_msg));
                                            inspectDialog
                                                    .setPositiveButton(
                                                            getResources().getString(R.string.dialog_ok),
                                                            new DialogInterface.OnClickListener() {
                                                                @Override
                                                                public void onClick(DialogInterface dialog, int which) {
                                                                }
                                                            });
                                            inspectDialog.show();
                                        }
                                    }
                            )
            );
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reports the current post. The result arrives in networkListener, which shows the report
     * notice; an exception before the call is printed and swallowed.
     */
    private void sendReport() {
        try {
            final String typeId = String.valueOf(noticeList.getId());
            timber.log.Timber.d("typeId: " + typeId, new Object[0]);
            EdonApi.reportPost(this, courseInfo.getCourseId(), courseInfo.getCommentType(), typeId, networkListener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the item list from the role and the comment type. The chosen item is matched by its
     * display text, ignoring case, rather than by position. Nothing opens after the screen is
     * destroyed.
     */
    public void showCommentMenu() {
        if (!isDestroyed) {
            if (CourseManager.INSTANCE.getRolePriority().isHigherThanStudent()) {
                if ("lecture".equalsIgnoreCase(courseInfo.getCommentType())) {
                    optionItems = Const.FloatingMenuLabels.getDefaultListMenuItems(this);
                } else if ("forum".equalsIgnoreCase(courseInfo.getCommentType())) {
                    // For forums, staff get the full menu on their own post (hasUpdates, the page's
                    // isMyWriting). Otherwise they get the delete menu if hasLoadedCourse is set,
                    // and the report menu if not.
                    if (hasUpdates) {
                        optionItems = Const.FloatingMenuLabels.getFullFloatingMenuItems(this);
                    } else {
                        if (hasLoadedCourse) {
                            optionItems = Const.FloatingMenuLabels.getDeleteMenuItems(this);
                        } else {
                            optionItems = Const.FloatingMenuLabels.getReportMenuItems(this);
                        }
                    }
                } else if ("notice".equalsIgnoreCase(courseInfo.getCommentType())) {
                    if (hasUpdates) {
                        optionItems = Const.FloatingMenuLabels.getFloatingMenuItems(this, false);
                    } else {
                        optionItems = Const.FloatingMenuLabels.getListMenuItems(this, false);
                    }
                } else if ("task".equalsIgnoreCase(courseInfo.getCommentType())) {
                    optionItems = Const.FloatingMenuLabels.getDefaultListMenuItems(this);
                } else if ("infoPages".equalsIgnoreCase(courseInfo.getCommentType())) {
                    optionItems = Const.FloatingMenuLabels.getListMenuItems(this, false);
                }
            } else {
                // Viewers without staff rank get share and view list, plus report on forum pages.
                List<String> mt = new ArrayList<>();
                mt.add(getResources().getString(R.string.floating_menu_go_share));
                mt.add(getResources().getString(R.string.floating_menu_view_list));
                if ("forum".equalsIgnoreCase(courseInfo.getCommentType())) {
                    mt.add(getResources().getString(R.string.floating_menu_go_report));
                }
                optionItems = mt;
            }
            listDialog = new CustomListDialog(this, optionItems);
            listDialog.setOnItemClickListener(new SimpleListView.OnItemClickListener() {

                @Override
                public void onItemClick(Object parent, View view, int position) {
                    listDialog.dismiss();
                    String selectedOption = optionItems.get(position);

                    String modifyOptionStr = getResources().getString(R.string.floating_menu_go_modify);
                    String deleteOptionStr = getResources().getString(R.string.floating_menu_go_delete);
                    String viewListOptionStr = getResources().getString(R.string.floating_menu_view_list);
                    String reportStr = getResources().getString(R.string.floating_menu_go_report);
                    String shareStr = getResources().getString(R.string.floating_menu_go_share);

                    // Modify and delete each go through a centred confirm, opening the board
                    // editor or calling deleteBoard. View list finishes the screen. Report reaches
                    // its confirm only for staff, and others go to login. Share opens the share
                    // dialog.
                    if (selectedOption.equalsIgnoreCase(modifyOptionStr)) {
                        showBoardConfirmDialog(getResources().getString(R.string.modify_board_alert));
                    } else if (selectedOption.equalsIgnoreCase(deleteOptionStr)) {
                        String notice_del_alert_str = getResources().getString(R.string.delete_notice_board_alert);
                        String selectedDelAlert = "forum".equalsIgnoreCase(courseInfo.getCommentType()) ? getResources().getString(R.string.delete__forum_board_alert) : notice_del_alert_str;
                        showConfirmDialog(selectedDelAlert);
                    } else if (selectedOption.equalsIgnoreCase(viewListOptionStr)) {
                        com.nhncorp.nstatlog.ace.a_2.a().a("lecture", "sticky_in", "toList");
                        isReturningToList = true;
                        finish();
                    } else if (selectedOption.equalsIgnoreCase(reportStr)) {
                        if (CourseManager.INSTANCE.getRolePriority().isHigherThanStudent()) {
                            showRetryDialog(getResources().getString(R.string.report_noti));
                        } else {
                            startLoginActivity();
                            resumeStatusSubject.onNext(PlayerResumeStatus.LOGIN);
                        }
                    } else if (selectedOption.equalsIgnoreCase(shareStr)) {
                        com.nhncorp.nstatlog.ace.a_2.a().a("lecture", "sticky_in", "share");
                        showShareDialog();
                    }
                }
            });
            listDialog.show();
        }
    }

    /**
     * Dispatches on the request code. 1111 is the slide screen from showVideoSlide, and the player
     * jumps to its "seek" value. 100 and 200 upload filePath when isFileSizeValid passes. 1002
     * reports a closed video to the page, and 1004 is the board editor. 1005 (REQUEST_CODE_TASK)
     * and 1008 are the task editor, and only 1005 adds the lecture id to scriptLines.
     */
    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1111) {
            long playbackTime = data.getLongExtra("seek", 0);
            PlayerManager.getInstance().seekTo(Math.round(playbackTime));
        } else if (requestCode == 100 && resultCode == Activity.RESULT_OK) {

            if (isFileSizeValid()) {
                uploadFile(filePath, new Action() {
                    @Override
                    public void run() {
                    }
                });
            }
        } else if (requestCode == 200 && resultCode == Activity.RESULT_OK) {

            if (isFileSizeValid()) {
                uploadFile(filePath, new Action() {
                    @Override
                    public void run() {
                    }
                });
            }
        } else if (requestCode == 1002) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                String currentTime = "0";
                String pKey = "";
                boolean isPlay = false;
                // The defaults "0", "" and false remain only if reading throws. A missing string
                // extra comes back as null and is passed to the page as is.
                try{
                    currentTime = data.getStringExtra("currentTime");
                    isPlay = data.getBooleanExtra("isPlaying", false);
                    pKey = data.getStringExtra("postKey");
                }catch(Exception e){
                    e.printStackTrace();
                }
                notifyVideoClosed(pKey, currentTime, isPlay);
            }
        } else if (requestCode == 1004) {
            if (resultCode == Activity.RESULT_OK) {
                notifyEditCompleted();
            }
        } else if (requestCode == 1005 || requestCode == 1008) {
            if (resultCode == Activity.RESULT_OK) {
                notifyTaskSubmitComplete();
                if (requestCode == 1005) {
                    scriptLines.add(courseInfo.getLectureId());
                }
            }
        }
    }

    /**
     * After login the role for this course is refreshed, and only then is the lecture page
     * reloaded, so the page loads with the new rights. The course id must be numeric for
     * Integer.parseInt.
     */
    @Override
    protected void onLoginSuccess2() {
        disposeOnPause(CourseManager.INSTANCE.updateRolePriority(
                Integer.parseInt(courseInfo.getCourseId()), new Function0<Unit>() {
                    @Override
                    public Unit invoke() {
                        binding.lectureBinding.webView.loadUrl(currentUrl);
                        return Unit.INSTANCE;
                    }
                }
        ));
    }

    private void clickCommentButton() {
        if (!isDestroyed) {
            // Tells the page that the comment button was clicked; skipped once the screen is
            // destroyed.
            binding.lectureBinding.webView.loadUrl("javascript:mooc.externalInterface.callWeb(\"onClickCommentBtn\")");
        }
    }

    private void notifyVideoClosed(String postKey, String time, boolean isPlaying) {
        if (!isDestroyed) {
            // Passes the post key, the time and the playing flag to the page's onClosedVideoPlayer
            // as single-quoted arguments.
            binding.lectureBinding.webView.loadUrl("javascript:mooc.externalInterface.callWeb(\"onClosedVideoPlayer\", '" + postKey + "' , '" + time + "' , '" + isPlaying + "')");
        }
    }

    private void notifyEditCompleted() {
        if (!isDestroyed) {
            // NOTICE, in any case, picks the notice callback, and every other type gets the forum
            // one.
            if ("NOTICE".equalsIgnoreCase(courseInfo.getCommentType())) {
                binding.lectureBinding.webView.loadUrl("javascript:mooc.externalInterface.callWeb(\"onCompleteNoticeEdit\")");
            } else {
                binding.lectureBinding.webView.loadUrl("javascript:mooc.externalInterface.callWeb(\"onCompleteForumEdit\")");
            }
        }
    }

    PlayerInfoParcelable selectedPlayerInfo;

    private int layoutHeight;
    ApiResponseHandler responseHandler;

    private void notifyTaskSubmitComplete() {
        if (!isDestroyed) {
            // Tells the page that a task was submitted or edited; skipped once the screen is
            // destroyed.
            binding.lectureBinding.webView.loadUrl("javascript:mooc.externalInterface.callWeb(\"onCompleteTaskSubmit\")");
        }
    }

    /**
     * Opens the board editor in modify mode for the current post. Its OK result (1004) makes
     * notifyEditCompleted refresh the page. It needs noticeList, so it can only follow
     * onLoadedBbsPage.
     */
    private void openBoardEditor() {
        Intent intent = new Intent(PlayerActivity.this, BoardActivity.class);
        intent.putExtra("currentMenu", courseInfo.getCommentType());
        intent.putExtra("bbsId", String.valueOf(noticeList.getBbsId()));
        intent.putExtra("boardId", String.valueOf(noticeList.getId()));
        intent.putExtra("editorType", "modify");
        intent.putExtra("courseId", courseInfo.getCourseId());
        intent.putExtra("uriPath", courseInfo.getCourseUriPath());
        startActivityForResult(intent, 1004);
    }

    /**
     * OK deletes the board post. The message is centred after show, because the dialog's message
     * view is only found once the dialog is shown.
     */
    private void showConfirmDialog(String message) {
        if (!isDestroyed) {
            AlertDialog.Builder builder = new AlertDialog.Builder(PlayerActivity.this);
            builder.setMessage(message);
            builder.setPositiveButton(getResources().getString(R.string.dialog_ok),
                    (dialog, which) -> deleteBoard());
            builder.setNegativeButton(getResources().getString(R.string.dialog_cancel),
                    (dialog, which) -> {
                    });

            final AlertDialog dialog = builder.show();
            TextView messageText = dialog.findViewById(android.R.id.message);
            messageText.setGravity(Gravity.CENTER);
        }
    }

    /**
     * The same centred confirm as showConfirmDialog, but OK opens the board editor.
     */
    private void showBoardConfirmDialog(String message) {
        if (!isDestroyed) {
            AlertDialog.Builder builder = new AlertDialog.Builder(PlayerActivity.this);
            builder.setMessage(message);
            builder.setPositiveButton(getResources().getString(R.string.dialog_ok),
                    (dialogInterface, i) -> openBoardEditor());
            builder.setNegativeButton(getResources().getString(R.string.dialog_cancel),
                    (dialogInterface, i) -> {
                    });

            final AlertDialog dialog = builder.show();
            TextView messageText = dialog.findViewById(android.R.id.message);
            messageText.setGravity(Gravity.CENTER);
        }
    }

    /**
     * The same centred confirm, but OK sends the report through sendReport.
     */
    private void showRetryDialog(String message) {
        if (!isDestroyed) {
            AlertDialog.Builder builder = new AlertDialog.Builder(PlayerActivity.this);
            builder.setMessage(message);
            builder.setPositiveButton(getResources().getString(R.string.dialog_ok),
                    (dialogInterface, i) -> sendReport());
            builder.setNegativeButton(getResources().getString(R.string.dialog_cancel),
                    (dialogInterface, i) -> {
                    });

            final AlertDialog dialog = builder.show();
            TextView messageText = dialog.findViewById(android.R.id.message);
            messageText.setGravity(Gravity.CENTER);
        }
    }

    private void showShareDialog() {
        if (!isDestroyed) {
            // Maps the comment type to the ShareDialog type: notice 4, lecture 0, forum 3, task 1,
            // anything else 5. The title is lectureTitle from the page bridge.
            int type = 5;
            if ("notice".equalsIgnoreCase(courseInfo.getCommentType())) {
                type = 4;
            } else if ("lecture".equalsIgnoreCase(courseInfo.getCommentType())) {
                type = 0;
            } else if ("forum".equalsIgnoreCase(courseInfo.getCommentType())) {
                type = 3;
            } else if ("task".equalsIgnoreCase(courseInfo.getCommentType())) {
                type = 1;
            }
            ShareDialog shareDialog = new ShareDialog(PlayerActivity.this, this, lectureTitle, "", courseInfo.getCourseUriPath(), "", type,
                    courseInfo.getLectureId(), courseInfo.getPublicType());
            shareDialog.show();
        }
    }

    /**
     * OK starts the task editor with request code 1008, which onActivityResult treats as a
     * finished task submission.
     */
    private void showModifyAlertThenStart(Intent intent) {
        if (!isDestroyed) {
            AlertDialog.Builder builder = new AlertDialog.Builder(PlayerActivity.this);
            builder.setMessage(getResources().getString(R.string.task_modify_alert))
                    .setPositiveButton(getResources().getString(R.string.dialog_ok),
                            (dialog, which) -> startActivityForResult(intent, 1008))
                    .setNegativeButton(getResources().getString(R.string.dialog_cancel),
                            (dialog, which) -> {
                            });

            AlertDialog alert = builder.create();
            alert.show();

            TextView messageText = alert.findViewById(android.R.id.message);
            messageText.setGravity(Gravity.CENTER);
        }
    }

    /**
     * OK runs the given action; an exception from it is printed and the dialog closes anyway.
     */
    private void showModifyAlertThenRun(io.reactivex.functions.Action action) {
        if (!isDestroyed) {
            AlertDialog.Builder builder = new AlertDialog.Builder(PlayerActivity.this);
            builder.setMessage(getResources().getString(R.string.modify_board_alert));
            builder.setPositiveButton(getResources().getString(R.string.dialog_ok),
                    (dialogInterface, i) -> {
                        try {
                            action.run();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    });
            builder.setNegativeButton(getResources().getString(R.string.dialog_cancel),
                    (dialogInterface, i) -> {
                    });

            final AlertDialog dialog = builder.show();
            TextView messageText = dialog.findViewById(android.R.id.message);
            messageText.setGravity(Gravity.CENTER);
        }
    }

    /**
     * Sets result code 10000 with the board id, menu id, subtype and the changed lecture ids from
     * scriptLines. It does not finish, so callers call finish afterwards.
     */
    public void finishWithResult() {
        Intent intent = new Intent();
        intent.putExtra("bbsId", courseInfo.getBbsId());
        intent.putExtra("menuId", courseInfo.getMenuId());
        intent.putExtra("subType", courseInfo.getSubType());
        intent.putStringArrayListExtra("updatedLectureIdList", (ArrayList<String>) scriptLines);
        setResult(10000, intent);
    }

    /**
     * Touches on the script list set isBlocked, and it is cleared again 2000 ms after the finger
     * lifts. Returning false lets the list still scroll on the same events. Only when hasMoved and
     * hasScrolled are both set does a vertical swipe of more than 5 px toggle the controls.
     */
    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Set on every event of the gesture, so the subtitle thread leaves the selection alone
        // while a finger is down.
        isBlocked = true;
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A new touch cancels a pending clear, and lifting the finger schedules it again.
                scheduleHideControls(false);
                break;
            case MotionEvent.ACTION_UP:
                scheduleHideControls(true);
                float position = motionEvent.getY();
                currentViewPosX = position;
                autoPlay = true;
                // For example, a move starts at y 400 and the finger lifts at y 380: 400 - 380 =
                // 20 > 5, so the controls hide. Lifting at y 402 is a 2 px change and does
                // nothing.
                if (hasMoved && hasScrolled) {
                    if (playbackPosition > currentViewPosX) {
                        if (playbackPosition - currentViewPosX > 5)
                            setControlsVisible(false);
                    } else if (playbackPosition < currentViewPosX) {
                        if (currentViewPosX - playbackPosition > 5)
                            setControlsVisible(true);
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:
                hasMoved = true;

                // Only the first move after autoPlay is re-armed records the start Y. Later moves
                // of the same gesture keep it.
                if (autoPlay && hasScrolled) {
                    playbackPosition = motionEvent.getY();
                    autoPlay = false;
                }

                break;
        }

        // Returning false leaves the event to the list, so scrolling still works.
        return false;
    }

    /**
     * While the player is locked, a rotation away from the saved orientation is pushed back: a
     * portrait lock requests SENSOR_PORTRAIT, otherwise SENSOR_LANDSCAPE. Unlocked, the new
     * orientation (1 portrait, 2 landscape) becomes defaultPlayerType and the layout is rebuilt
     * for it.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (binding.getPlayerControllerViewModel().isLock().get()) {
            if (defaultPlayerType != newConfig.orientation) {
                setRequestedOrientation(defaultPlayerType == Configuration.ORIENTATION_PORTRAIT ?
                        ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT : ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
            }
        } else {
            // ends repeat and shadowing, and the rows' repeat marks with them
            PlayerManager.getInstance().clear();
            defaultPlayerType = newConfig.orientation;
            boolean isPortrait = newConfig.orientation == Configuration.ORIENTATION_PORTRAIT;
            binding.getPlayerControllerViewModel().onOrientationChanged(defaultPlayerType);
            applyOrientationLayout(defaultPlayerType);
            binding.subtitleBinding.setPortrait(isPortrait);

            // Portrait restores the 16:9 player height, landscape sets it to 0, and the player's
            // constraints are applied again below.
            ViewUtils.setHeight(binding.playerLayout, isPortrait ? portraitPadding : 0);
            ViewUtils.ConstraintBuilder builder = new ViewUtils.ConstraintBuilder(binding.contentLayout, binding.playerLayout.getId());
            if (isPortrait) {
                builder.setDimension(4).apply();
                if (PlayerManager.getInstance().isRepeatOrShadowing()) {
                    int lectureIndex = PlayerManager.getInstance().getCurrentIndex();
                    if (lectureIndex > -1) {
                        binding.scriptBinding.scriptList.setSelection(CaptionScriptManager.getInstance().getCaptionIndexAt(lectureIndex));
                    }
                }
            } else {
                // The comment editor is closed in landscape before the player is constrained to
                // the bottom of the content.
                binding.getCommentViewModel().hideEditor();
                builder.connectBottom(0, 4).apply();
            }
        }
    }

    /**
     * When requestPermission returns true the page is told at once. Otherwise the answer comes
     * from onRequestPermissionsResult under code 1235.
     */
    private void checkStoragePermission() {
        if (requestPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, 1235))
            binding.lectureBinding.webView.loadUrl("javascript:mooc.externalInterface.callWeb(\"onCompletePermissionCheck\", \"true\")");
    }

    /**
     * 1236 is the voice recorder request and needs both audio and storage granted. 1235 is the
     * page's storage check: a grant creates the no-media file, and the page gets an answer either
     * way. 1234 is the download request, which starts the download again on a grant.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 1236) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED &&
                    grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                ViewExtensions.hideKeyboard(binding.lectureBinding.getRoot());
                binding.getCommentViewModel().showVoiceRecording();
            }
        } else if (requestCode == 1235) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                CommonUtils.createNoMediaFile(this);
                binding.lectureBinding.webView.loadUrl("javascript:mooc.externalInterface.callWeb(\"onCompletePermissionCheck\", \"true\")");
            } else {
                binding.lectureBinding.webView.loadUrl("javascript:mooc.externalInterface.callWeb(\"onCompletePermissionCheck\", \"false\")");
            }
        } else if (requestCode == 1234) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                requestDownloadPermissionsAndStart();
            }
        }
    }

    /**
     * Makes sure the download dialog exists first. With read and write storage granted it marks
     * DOWNLOADING and asks for the descriptor. Without them it requests both under 1234, and a
     * grant calls this method again.
     */
    private void requestDownloadPermissionsAndStart() {
        if (downloadDialog == null) {
            downloadDialog = new DownloadDialog(PlayerActivity.this, playerInfo.getPostId(), playerInfo.getPostSubject(),
                    binding.scriptControllerBinding.chkboxDownload, downloadStatusSubject);
        }

        int readPermission = ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.READ_EXTERNAL_STORAGE);
        int writePermission = ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (readPermission == PackageManager.PERMISSION_GRANTED && writePermission == PackageManager.PERMISSION_GRANTED) {

            PlayerActivity.this.downloadStatusSubject.onNext(DownloadStatus.DOWNLOADING);
            fetchDownloadDescriptor(String.valueOf(playerInfo.getMaterialId()));
        } else {
            ActivityCompat.requestPermissions(PlayerActivity.this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    1234);
        }
    }

    /**
     * On success with data, the descriptor is parsed and downloaded. Success without data, a parse
     * error or a network failure resets the state to NONE and shows the fail dialog. A non-success
     * response passes its message to k.a and resets to NONE without a dialog.
     */
    private void fetchDownloadDescriptor(String mediaId) {
        EdonApi.getVideoDownloadLink(getEdActivity(), mediaId, new ApiResponseHandler(getEdActivity(), false, -1) {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                try {
                    ResponseData responseData = JsonConvertible.Companion.toObject(new String(responseBody), ResponseData.class);
                    timber.log.Timber.d("getDownloadDescriptor[ResponseData] : %s", responseData.toJson());
                    if (ResponseDataKt.isSuccess(responseData)) {
                        if (ResponseDataKt.hasData(responseData)) {
                            DownloadDescriptor descriptor = JsonConvertible.Companion.toObject(responseData.getData(), DownloadDescriptor.class);
                            timber.log.Timber.d("onSuccess[DownloadDescriptor] : %s", descriptor.toJson());
                            startDownload(descriptor);
                        } else {
                            PlayerActivity.this.downloadStatusSubject.onNext(DownloadStatus.NONE);
                            showDownloadFailDialog();
                        }
                    } else {
                        k.a(PlayerActivity.this, responseData.getMessage());
                        PlayerActivity.this.downloadStatusSubject.onNext(DownloadStatus.NONE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    PlayerActivity.this.downloadStatusSubject.onNext(DownloadStatus.NONE);
                    showDownloadFailDialog();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                timber.log.Timber.d("onFailure : statusCode: %d, responseBody: %s, error: %s", statusCode,
                        responseBody != null ? new String(responseBody) : null, error.getLocalizedMessage());
                PlayerActivity.this.downloadStatusSubject.onNext(DownloadStatus.NONE);
                showDownloadFailDialog();
            }
        });
    }

    /**
     * Queues the captions first, each as its locale plus ".ttml", storing the label for
     * applySubtitles. It then picks one video and builds the download model with the course,
     * lecture and session data.
     */
    private void startDownload(DownloadDescriptor descriptor) {
        CourseDownloader downloader = CourseDownloader.getInstance();
        downloader.init(getEdActivity());
        if (descriptor.getCaptionList() != null) {
            for (Caption caption : descriptor.getCaptionList()) {
                String source = caption.getSource();
                String fileName = caption.getLocale() + ".ttml";
                SharedPreferenceManager.setCaptionLanguageLabel(getEdActivity(), caption.getLocale(), caption.getLabel());
                downloadCaption(source, fileName);
            }
        }
        List<Video> videos = descriptor.getVideos();
        String courseTitle = courseInfo.getCourseTitle();
        String thumbnailUrl = descriptor.getCoverImageUrl();
        String downloadUrl = "";
        String fileName = "";
        String duration = "--:--";
        long size = 0;

        // With several videos only the one with height 480 is used, and size stays 0. With none at
        // that height the address and name stay empty and duration stays "--:--".
        if (videos.size() > 1) {
            // with several encodings, only the 480p one is downloaded
            for (Video video : videos) {
                if (video.getEncodingOption().getHeight() == 480) {
                    downloadUrl = video.getSource();
                    fileName = playerInfo.getPostSubject() + ".mp4";
                    duration = String.valueOf(video.getDuration());
                    break;
                }
            }
        } else if (videos.size() == 1) {
            Video video = videos.get(0);
            duration = String.valueOf(video.getDuration());
            downloadUrl = video.getSource();
            // The name gets ".mp4" unless the title already ends in "mp4". For example "Intro"
            // becomes "Intro.mp4", while "Intro.mp4" is kept.
            fileName = playerInfo.getPostSubject().endsWith("mp4") ? playerInfo.getPostSubject() : playerInfo.getPostSubject() + ".mp4";
            size = video.getSize();
        }

        com.downloader.database.c model = new com.downloader.database.c();
        model.a((int) playerInfo.getPostId());
        model.a(downloadUrl);
        model.d(fileName);
        model.f(courseTitle);
        model.g(duration);
        model.h(thumbnailUrl);
        model.i(Status.QUEUED.name());
        model.j(courseInfo.getLectureId());
        model.k(courseInfo.getCourseUriPath());
        model.a(size);
        model.a(playerInfo.getHasVideoSlide());
        model.l(playerInfo.getPostTitle());
        HashMap<String, List<String>> headers = new HashMap<>();
        List<String> value = new ArrayList<>();
        // The session token from AccountManager2 is sent as a quoted cookie value with the
        // request.
        value.add("NEO_SES=\"" + AccountManager2.getNeoIdSessionToken() + "\"");
        headers.put("Cookie", value);
        model.a(headers);

        com.downloader.d.a_2 request;
        if (forceDownload) {
            request = downloader.resumeDownload(getEdActivity(), model, downloadDialog, true);
        } else {
            request = downloader.resumeDownload(getEdActivity(), model, downloadDialog);
        }

        // Reset whatever the outcome, so that a later download does not overwrite without asking
        // again.
        forceDownload = false;

        // A returned request gets the dialog as its listeners and is tagged with the post id. When
        // resumeDownload returns null, the dialog is attached to the post's existing task instead.
        if (request != null) {
            request.a((e_2) downloadDialog).a((b_2) downloadDialog).a((com.downloader.f) downloadDialog).b((int) playerInfo.getPostId());
        } else {
            downloader.attachDialog((int) playerInfo.getPostId(), downloadDialog);
        }
    }

    /**
     * Saves the caption under StorageUtils.getStoragePath and tags its download with the post id,
     * the same tag the video download uses.
     */
    public void downloadCaption(String url, String fileName) {
        int downloadId = com.downloader.e.b.c(url, StorageUtils.getStoragePath(getEdActivity()), fileName);
        CourseDownloader.getInstance().startDownload(getEdActivity(), downloadId, url, fileName, null)
                .b((int) playerInfo.getPostId());
    }

    private void showDownloadCompleteDialog() {
        // Skipped while the screen is paused. Play switches the video to the downloaded file, and
        // any dismissal resumes playback if it had started.
        if (!isPaused) {
            new EdDialog.Builder(this)
                    .setMessage(R.string.download_completed)
                    .setPositiveButton(R.string.download_is_play, (dialogInterface, i) -> {
                        playAfterDownload();
                    })
                    .setNegativeButton(R.string.close, (dialogInterface, i) -> {

                    }).setOnDismissListener(dialogInterface -> PlayerManager.getInstance().resumeIfStarted())
                    .setCancelable(true)
                    .show();
        }
    }

    private void showNetworkErrorDialog() {
        new EdDialog.Builder(this)
                .setMessage(R.string.download_newtwork_error)
                .setPositiveButton(R.string.dialog_ok, (dialogInterface, i) -> {

                })
                .setCancelable(true)
                .show();
    }

    /**
     * OK runs the back action that showCancelConfirm left and then clears it. If the action
     * throws, the exception is printed and the action stays stored.
     */
    private void showDownloadCancelDialog() {
        new EdDialog.Builder(this)
                .setMessage(R.string.download_cancel)
                .setPositiveButton(R.string.dialog_ok, (dialogInterface, i) -> {
                    if (disposeAction != null) {
                        try {
                            disposeAction.run();
                            disposeAction = null;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    try {
                        Thread.sleep(500);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                })
                .setCancelable(true)
                .show();
    }

    /**
     * OK retries through requestDownloadPermissionsAndStart.
     */
    private void showDownloadFailDialog() {
        new EdDialog.Builder(this)
                .setMessage(R.string.download_fail)
                .setPositiveButton(R.string.dialog_ok, (dialogInterface, integer) -> requestDownloadPermissionsAndStart())
                .setNegativeButton(R.string.dialog_cancel, (dialogInterface, integer) -> {
                    try {
                        Thread.sleep(500);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                })
                .setCancelable(true)
                .show();
    }

    private void playAfterDownload() {
        playDownloadContent();
    }

    public void setControlsVisible(boolean isVisible) {
        // Acts only while headerVisible is false. Visible slides the script header to 0 and pads
        // the list by controlsPadding. Hidden slides the header up by the same amount and removes
        // the padding: with controlsPadding 30 the header moves to -30.
        if (!headerVisible && binding.scriptBinding.scriptHeader != null && binding.scriptBinding.layoutListView != null) {
            binding.scriptBinding.scriptHeader
                    .animate()
                    .translationY(isVisible ? 0 : -controlsPadding)
                    .setInterpolator(new DecelerateInterpolator(2))
                    .start();
            binding.scriptBinding.layoutListView.setPadding(0, (isVisible ? controlsPadding : 0), 0, 0);

        }
    }

    /**
     * Despite its name, it holds the Y where the last touch on the script list lifted; onTouch
     * compares it with playbackPosition.
     */
    float currentViewPosX = 0;

    /**
     * true posts the isBlocked reset 2000 ms later on the script list, and false removes a pending
     * one.
     */
    private void scheduleHideControls(boolean delayed) {
        if (hideControlsRunnable != null) {
            if (delayed) {
                binding.scriptBinding.scriptList.postDelayed(hideControlsRunnable, 2000);
            } else {
                binding.scriptBinding.scriptList.removeCallbacks(hideControlsRunnable);
            }
        }
    }

    private List<String> selectedIds;

    public void openDictionary(String word, String sentence, int start, int end) {
        resumeStatusSubject.onNext(PlayerResumeStatus.DICTIONARY);

        Intent dictionaryIntent = DictionaryIntents.createDictionaryIntent(PlayerActivity.this, word, sentence.substring(start, end), sentence, start, sentence);
        startActivityForResult(dictionaryIntent, 1112);
    }

    private boolean isFinished;

    private List<String> items;

    public void setHeaderVisible(boolean headerVisible) {
        // Only gates setControlsVisible, which setFullscreenMode calls around it.
        this.headerVisible = headerVisible;
    }

    /**
     * Extra names of the result that putResultIntent builds. The next-play key reuses the launch
     * extra name isNextPlayEvent.
     */
    private static final String RESULT_IS_PLAYING = "isPlaying";
    private static final String RESULT_CURRENT_TIME = "currentTime";
    private static final String RESULT_POST_KEY = "postKey";
    private static final String RESULT_IS_FINISH = "isFinish";
    private static final String RESULT_COURSE_INFO = "course_info";
    private static final String RESULT_PLAYER_INFO = "player_info";
    private static final String RESULT_IS_NEXT_PLAY = "isNextPlayEvent";

    private boolean isFirstResourceReady = false;

    ApiResponseHandler progressListener;

    /**
     * Does nothing for a video without subtitles. true replaces any running thread with a new one,
     * and false interrupts it. The sleep inside then throws, and the caught exception ends the
     * loop.
     */
    private void startSubtitleThread(boolean flag) {
        if (playerInfo != null
                && playerInfo.hasSubtitles()) {
            if (flag) {
                if (subtitleThread != null)
                    subtitleThread.interrupt();
                subtitleThread = new Thread(
                        new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    boolean flag = false;
                                    while (!Thread.currentThread().isInterrupted()) {
                                        Thread.sleep(300);
                                        PlayerManager mediaController = PlayerManager.getInstance();
                                        CaptionScriptManager scriptManager = CaptionScriptManager.getInstance();
                                        // Every 300 ms while playing with a script, the subtitle
                                        // for the current cue is shown. If the script panel is
                                        // visible, the cue's row is selected when its startMillis
                                        // differs from the adapter's selected index. The row only
                                        // moves while the user is neither scrolling nor touching
                                        // the list.
                                        if (mediaController.isPlaying() && scriptManager.hasScript()) {
                                            flag = true;
                                            int i = scriptManager.getCurrentIndex();
                                            scriptManager.showSubtitles(getEdActivity(), i);
                                            if (ViewUtils.isVisible(binding.scriptBinding.getRoot())) {
                                                Cue caption = scriptManager.getCaptionAt(i);
                                                if (caption != null) {
                                                    if (caption.startMillis != scriptAdapter.getSelectedIndex() || isSeeking) {
                                                        if (!isSeeking && !isBlocked) {
                                                            scriptAdapter.setSelectedIndex(caption.startMillis);
                                                            scriptManager.refreshList(getEdActivity(), i);
                                                        }
                                                    }
                                                }
                                            }
                                        } else {
                                            // Once playback stops, the subtitle is refreshed one
                                            // more time, and the flag keeps this from repeating
                                            // until playback starts again.
                                            if (flag && scriptManager.hasScript()) {
                                                int i = scriptManager.getCurrentIndex();
                                                scriptManager.showSubtitles(getEdActivity(), i);
                                                flag = false;
                                            }
                                        }
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                subtitleThread.setName("updateSubtitleAndScriptThread" + System.currentTimeMillis());
                subtitleThread.start();
            } else {
                if (subtitleThread != null)
                    subtitleThread.interrupt();
            }
        }
    }

    /**
     * true starts a thread that redraws the video list on the main thread every 500 ms while
     * captionThreadRunning holds. false clears the flag, and the thread ends after its current
     * sleep.
     */
    private void toggleCaptionDisplay(boolean flag) {
        if (flag) {
            captionThreadRunning = true;
            timber.log.Timber.d(">> updateVideoList()", new Object[0]);
            Thread thread = new Thread(
                    new Runnable() {
                        @Override
                        public void run() {
                            while (captionThreadRunning) {
                                try {
                                    Thread.sleep(500);
                                    getEdActivity().runOnUiThread(
                                            new Runnable() {
                                                @Override
                                                public void run() {
                                                    if (videoListAdapter != null)
                                                        videoListAdapter.notifyDataSetChanged();
                                                }
                                            });
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    });
            thread.setName("CaptionDisplayTH" + System.currentTimeMillis());
            thread.start();
        } else {
            captionThreadRunning = false;
        }
    }

    /**
     * Before closing, if the course has a path and the player info has video records, the current
     * post's record gets the current position in whole seconds. The full list is then posted
     * without waiting. putResultIntent sets the result. A videoView play with course context and a
     * play log waits for the log post; every other case closes at once.
     */
    @Override
    public void finish() {
        if (!TextUtils.isEmpty(courseInfo.getCourseUriPath()) && playerInfo.getVideoRecords() != null) {
            try {
                ArrayList<VideoRecordStartPositionItem> videoRecordItem = new ArrayList<>();

                for (VideoRecordInfoParcelable videoRecord : playerInfo.getVideoRecords()) {

                    timber.log.Timber.d("getVideoTitle: " + videoRecord.getVideoTitle() + "\ngetPostId: " + videoRecord.getPostId(), new Object[0]);

                    // Only the record whose post id matches the playing post is updated; the
                    // others are sent with their stored positions.
                    if (videoRecord.getPostId() == playerInfo.getPostId()) {
                        videoRecord.setStartPosition((int) (PlayerManager.getInstance().getCurrentPosition() / TimeUnit.SECONDS.toMillis(1)));
                    }

                    videoRecordItem.add(new VideoRecordStartPositionItem(videoRecord.getPostId(), videoRecord.getStartPosition(), videoRecord.getVideoTitle()));
                }

                timber.log.Timber.d("CourseUriPath: " + courseInfo.getCourseUriPath()
                        + "\nLectureId: " + courseInfo.getLectureId()
                        + "\nlist: " + videoRecordItem.toString(), new Object[0]);
                disposables.add(
                        RetrofitCreator.INSTANCE.create(EdwithApi.class)
                                .postVideoRecordEntity(courseInfo.getCourseUriPath(), courseInfo.getLectureId(), videoRecordItem)
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(
                                        new Consumer() {
                                            @Override
                                            public void accept(Object o) {
                                                ResponseData responseData = (ResponseData) o;
                                                timber.log.Timber.d("postVideoRecordEntity : responseData" + responseData, new Object[0]);
                                            }
                                        }, new Consumer() {
                                            @Override
                                            public void accept(Object o) {
                                                Throwable throwable = (Throwable) o;
                                                timber.log.Timber.d("throwable.getLocalizedMessage(): " + throwable.getLocalizedMessage(), new Object[0]);
                                            }
                                        }
                                ));
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        putResultIntent();
        if (!(hasSubtitle) && !confirmExit) {
            timber.log.Timber.d("finish() else", new Object[0]);
            // Only a videoView play, which is not a script-only launch, posts the play log with
            // the runtime and progress rate read at this moment.
            if (!TextUtils.isEmpty(courseInfo.getCourseUriPath()) && playerInfo.getVideoPlayLog() != null) {
                timber.log.Timber.d("finish() (getCourseUriPath && getVideoPlayLog)", new Object[0]);
                try {
                    VideoPlayLogInfoParcelable videoPlayLogInfoParcelable = playerInfo.getVideoPlayLog();
                    disposables.add(RetrofitCreator.INSTANCE.create(EdwithApi.class)
                            .postVideoPlayLog(new org.alvalix.mooc.mobile.data.player.VideoLog(videoPlayLogInfoParcelable.getAccessType()
                                    , Integer.valueOf(videoPlayLogInfoParcelable.getPostId())
                                    , Integer.valueOf(videoPlayLogInfoParcelable.getUserId())
                                    , Integer.valueOf(videoPlayLogInfoParcelable.getCourseId())
                                    , videoPlayLogInfoParcelable.getVideoType()
                                    , Integer.valueOf(videoPlayLogInfoParcelable.getVideoTypeId())
                                    , videoPlayLogInfoParcelable.getPlayTime()
                                    , PlayerManager.getInstance().getRuntimeSeconds()
                                    , PlayerManager.getInstance().computeProgressRate()
                            ))
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(
                                    new Consumer() {
                                        @Override
                                        public void accept(Object o) {
                                            ResponseData responseData = (ResponseData) o;

                                            if (responseData != null) {
                                                timber.log.Timber.d("postVideoPlayLog responseData.getData(): " + responseData.getData(), new Object[0]);

                                                // The screen closes from the response callback or
                                                // the error callback, so closing waits for the
                                                // server.
                                                PlayerActivity.super.finish();
                                            }
                                        }
                                    }, new Consumer() {
                                        @Override
                                        public void accept(Object o) {
                                            Throwable throwable = (Throwable) o;

                                            timber.log.Timber.d("postVideoPlayLog throwable.getLocalizedMessage(): " + throwable.getLocalizedMessage(), new Object[0]);

                                            PlayerActivity.super.finish();
                                        }
                                    }
                            ));
                } catch (Exception e) {
                    // An exception while building the log, such as an id that Integer.valueOf
                    // cannot parse, closes the screen at once.
                    timber.log.Timber.d("postVideoPlayLog: Exception", new Object[0]);
                    e.printStackTrace();
                    super.finish();
                }
            } else {
                super.finish();
            }
        } else {
            timber.log.Timber.d("finish() (isYouTubeVideo || isFromIntroduceOrDownload)", new Object[0]);
            super.finish();
        }
    }

    /**
     * The result holds the playing flag, the position in whole seconds as a string (75300 ms gives
     * "75"), the post key and isFinished. When isCancelled is set, it also holds the next-play
     * course and player data and true under the next-play key.
     */
    private void putResultIntent() {
        Intent intent = new Intent();
        intent.putExtra(RESULT_IS_PLAYING, PlayerManager.getInstance().isPlaying());
        intent.putExtra(RESULT_CURRENT_TIME, String.valueOf(PlayerManager.getInstance().getCurrentPosition() / TimeUnit.SECONDS.toMillis(1)));
        intent.putExtra(RESULT_POST_KEY, playerInfo.getPostKey());
        intent.putExtra(RESULT_IS_FINISH, isFinished);

        if (isCancelled) {
            intent.putExtra(RESULT_COURSE_INFO, courseData);
            intent.putExtra(RESULT_PLAYER_INFO, intentPlayerInfo);
            intent.putExtra(RESULT_IS_NEXT_PLAY, isCancelled);
        }

        setResult(RESULT_OK, intent);
    }

    public void playDownloadContent() {
        // Plays this post's first downloaded movie file in videoView, pausing and saving first and
        // resuming after. With no file, only a log line is written.
        File[] files = CourseDownloader.getInstance().getDownloadInfo(this, String.valueOf(playerInfo.getPostId())).getMovieFiles();
        String path = firstFilePath(files);
        if (TextUtils.isEmpty(path)) {
            LogChunker.logChunked(0, logTag, "-- playDownloadContent() mp4 file is null");
        } else {
            PlayerManager.getInstance().pauseAndSave();
            binding.videoView.setVideoURI(Uri.parse(path));
            PlayerManager.getInstance().resumePlayback();
        }
    }

    /**
     * The first file as a file: URI (a title may hold '?' or '#', which a bare path would lose to
     * Uri.parse); null when the array is null, empty, or its first entry is null.
     */
    private String firstFilePath(File[] files) {
        String path = null;
        if (files != null && files.length > 0 && files[0] != null)
            path = Uri.fromFile(files[0]).toString();
        return path;
    }

    /**
     * This screen as an EdActivity, for listeners that need a Context or the base class.
     */
    private EdActivity getEdActivity() {
        return this;
    }

    @Override
    public void handleBack() {
        // Same choices as onBackPressed. The Action form of showCancelConfirm runs first, so a
        // running download is asked about before leaving.
        if (confirmExit) {
            showCancelConfirm(new io.reactivex.functions.Action() {
                @Override
                public void run() {
                    PlayerActivity.this.finish();
                }
            });
        } else if (binding.lectureBinding.getRoot() != null) {
            if (binding.getCommentViewModel().isEditorVisible().get()) {
                binding.getCommentViewModel().showCommentDeleteDialog();
            } else {
                showCancelConfirm(new io.reactivex.functions.Action() {
                    @Override
                    public void run() {
                        if ("notice".equalsIgnoreCase(courseInfo.getCommentType())
                                || "forum".equalsIgnoreCase(courseInfo.getCommentType())) {
                            setResult(RESULT_OK);
                        } else {
                            binding.lectureBinding.webView.loadUrl("about:blank");
                            finishWithResult();
                        }
                        finish();
                    }
                });
            }
        }
    }

    @Override
    public void showVideoSlide() {
        // Goes through the comment delete dialog so an open comment draft is dealt with first. The
        // editor then closes, and VIDEO_SLIDE is recorded so onPause pauses. The slide screen gets
        // the video id and current position, and its result (1111) moves the player there.
        binding.getCommentViewModel().showCommentDeleteDialog(new Function0<Unit>() {
            @Override
            public Unit invoke() {
                binding.getCommentViewModel().hideEditor();
                resumeStatusSubject.onNext(PlayerResumeStatus.VIDEO_SLIDE);
                Intent intent = new Intent(getEdActivity(), VideoSlideActivity.class);
                intent.putExtra("vid", playerInfo.getVideoId());
                intent.putExtra("orientation", 2);
                intent.putExtra("seek", PlayerManager.getInstance().getCurrentPosition());
                startActivityForResult(intent, 1111);
                overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_left);
                return Unit.INSTANCE;
            }
        });
    }

    @Override
    public void rotateAndSaveImage(int orientation) {
        // A change away from any orientation other than 2 first goes through the comment delete
        // dialog, which closes the editor and keyboard before rotating. From 2, or with no change,
        // the orientation is requested at once.
        if (defaultPlayerType != orientation) {
            if (defaultPlayerType != 2) {
                binding.getCommentViewModel().showCommentDeleteDialog(new Function0<Unit>() {
                    @Override
                    public Unit invoke() {
                        binding.getCommentViewModel().hideEditor();
                        ViewExtensions.hideKeyboard(binding.getRoot());
                        // Rotate
                        setRequestedOrientation(orientation);
                        return Unit.INSTANCE;
                    }
                });
            } else {
                setRequestedOrientation(orientation);
            }
        } else {
            setRequestedOrientation(orientation);
        }
    }

    @Override
    public void onEmptyAction() {
        // A guest goes to login, and a viewer below staff rank gets the register dialog. Staff get
        // the comment editor, and the page is told the comment button was clicked.
        if (binding.lectureBinding.getRoot() != null) {
            if (!AccountManager2.isLoggedIn()) {
                startLoginActivity();
                resumeStatusSubject.onNext(PlayerResumeStatus.LOGIN);
            } else if (!CourseManager.INSTANCE.getRolePriority().isHigherThanStudent()) {
                showRegisterDialog(courseInfo.getCourseId(), courseInfo.getCourseUriPath());
            } else {
                binding.getCommentViewModel().showEditor();
                clickCommentButton();
                com.nhncorp.nstatlog.ace.a_2.a().a("lecture", "sticky", "reply");
            }
        }
    }

    @Override
    public void onMoreMenuClick() {
        com.nhncorp.nstatlog.ace.a_2.a().a("lecture", "sticky", "more");
        showCommentMenu();
    }

    @Override
    public void onLayoutMeasured() {
        // Runs once. It stores the header height and the floating button offset, the bottom margin
        // plus 50, for toggleBars; a bottom margin of 30 gives 80. Unless an animation lock is
        // held it pads the content under the header, then removes its own layout listener.
        ViewTreeObserver observer = binding.lectureBinding.headerLayout.getViewTreeObserver();
        int stickyHeight = binding.lectureBinding.headerLayout.getHeight();
        int fabButtonSpace = 50;
        int editboxHeight = ((ConstraintLayout.LayoutParams) binding.lectureBinding.floatingLayout.getLayoutParams()).bottomMargin + fabButtonSpace;

        binding.getLectureViewModel().setActionbarHeight(stickyHeight);
        binding.getLectureViewModel().setFloatingButtonHeight(editboxHeight);
        if (!binding.getLectureViewModel().isAnimationLock()) {
            binding.lectureBinding.containerLayout.setPadding(0, stickyHeight, 0, 0);
        }
        observer.removeOnGlobalLayoutListener(binding.getLectureViewModel().getGlobalLayoutListener());
    }

    @Override
    public void toggleBars(boolean hasSticky) {
        // With hasSticky false the header slides up by its height and the floating layout moves
        // down. The distance is editboxHeight plus the floating layout's height when it was
        // expanded, otherwise plus the header height. For example 80 + 120 = 200 for a collapsed
        // layout under a 120 px header; true returns everything to 0.
        boolean wasSticky = binding.getLectureViewModel().getFloatingExpanded().get();
        int stickyHeight = binding.getLectureViewModel().getActionbarHeight();
        int editboxHeight = binding.getLectureViewModel().getFloatingButtonHeight();
        if (!binding.getLectureViewModel().isAnimationLock()) {
            binding.lectureBinding.headerLayout.animate().translationY(hasSticky ? 0 : -stickyHeight).setInterpolator(new DecelerateInterpolator(2)).start();
            binding.lectureBinding.containerLayout.setPadding(0, hasSticky ? stickyHeight : 0, 0, 0);
        }
        float end = hasSticky ? 0 : editboxHeight + (wasSticky ? binding.lectureBinding.floatingLayout.getHeight() : stickyHeight);
        binding.lectureBinding.floatingLayout.animate().translationY(end).setInterpolator(new DecelerateInterpolator(2)).start();
    }

    @Override
    public boolean checkCommentPermission() {
        // True only for a logged-in staff viewer on a live screen. The other cases start login or
        // show the register dialog and return false.
        if (!isDestroyed) {
            if (!AccountManager2.isLoggedIn()) {
                startLoginActivity();
                resumeStatusSubject.onNext(PlayerResumeStatus.LOGIN);
            } else if (!CourseManager.INSTANCE.getRolePriority().isHigherThanStudent()) {
                showRegisterDialog(courseInfo.getCourseId(), courseInfo.getCourseUriPath());
            } else {
                return true;
            }
        }
        return false;
    }

    @Override
    public String getAttachmentPath() {
        // Stops a recording in progress and keeps its file in fileUri, which uploadFile requires
        // to be non-null, then returns the path.
        if (binding.voiceRecordingView.isRecording()) {
            binding.voiceRecordingView.stopRecording();
        }
        fileUri = Uri.parse(binding.voiceRecordingView.getFilePath());
        return binding.voiceRecordingView.getFilePath();
    }

    @Override
    public void resetVoiceRecorder() {
        // Stops the recorder and deletes the recorded file.
        binding.voiceRecordingView.stopRecording();
        binding.voiceRecordingView.deleteRecording();
    }

    @Override
    public void stopVoiceRecording() {
        // Deletes the recorded file without stopping the recorder.
        binding.voiceRecordingView.deleteRecording();
    }

    @Override
    public void uploadFile(String filePath, final io.reactivex.functions.Action afterAction) {
        // Uploads only when fileUri is set; otherwise nothing happens and afterAction never runs.
        // On status 100 the returned detail becomes a CommentMaterial, which goes to the comment
        // view model before afterAction runs.
        try {
            if (fileUri != null) {
                EdonApi.uploadFile(this, filePath, new ApiResponseHandler(this, true, 1) {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, byte[] response) {
                        try {
                            String responseBody = new String(response);
                            FileUploadData data = new Gson().fromJson(responseBody, FileUploadData.class);

                            if (data.getStatus() == 100) {
                                FileUploadDetail detail = data.getData().getDetail();
                                CommentMaterial material = new CommentMaterial();
                                material.setAttachmentId(detail.getAttachmentId());
                                material.setDownloadPath(detail.getDownloadPath());
                                material.setExt(detail.getExt());
                                material.setFileSize(detail.getFileSize().toString());
                                material.setFilename(detail.getFilename());
                                material.setHeight(detail.getHeight());
                                material.setImage(detail.getImage());
                                material.setIsParsed(detail.getIsParsed());
                                material.setPageCount(detail.getPageCount());
                                material.setPlayTime(detail.getPlayTime());
                                material.setPostId(detail.getPostId());
                                material.setResultCode(detail.getResultCode());
                                material.setWidth(detail.getWidth());
                                // A null or empty image field marks a file, and anything else an
                                // image. at is then 0 for images and 1 for files, the same mapping
                                // submitComment uses for edits.
                                material.setType(detail.getImage() == null ? "File" : detail.getImage() != null ? detail.getImage().isEmpty() ? "File" : "Image" : "File");
                                material.setAt(material.getType().equalsIgnoreCase("Image") ? 0 : 1);

                                if(binding.getCommentViewModel() != null) {
                                    binding.getCommentViewModel().updateCommentMaterial(material, filePath);
                                }

                                try {
                                    afterAction.run();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, byte[] error, Throwable throwable) {

                        throwable.printStackTrace();
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private List<String> commentOptions;

    public class JsBridge {
        /**
         * The activity that created the bridge, used to build intents and dialogs.
         */
        private Context context;

        /**
         * The last course looked up by externalLink. Its nested callbacks read and overwrite this
         * shared field.
         */
        private CourseByNameInfo courseByNameInfo = new CourseByNameInfo();

        JsBridge(Context c) {
            context = c;
        }

        @JavascriptInterface
        public void doRetry() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Reloads currentUrl on the main thread. After a failure that is the failing
                    // address, not the error page.
                    binding.lectureBinding.webView.loadUrl(currentUrl);
                }
            });
        }

        @JavascriptInterface
        public void setCommentCnt(String commentCnt) {
            LogChunker.logChunked(0, logTag, "commentCnt :: " + commentCnt);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Shows the count in the floating reply button, after the
                    // R.string.floating_reply_btn text.
                    if (binding.lectureBinding.getRoot() != null) {
                        binding.lectureBinding.commentText
                                .setText(String.format(getString(R.string.floating_reply_btn) + " %d", Integer.parseInt(commentCnt)));
                    }
                }
            });
        }

        @JavascriptInterface
        public void initCommentEditor(String commentInfoObject, String parentType, String lectureId) {
            DebugLogger.log("commentInfoObject :: \n%s", commentInfoObject);
            DebugLogger.log("parentType :: %s", parentType);
            DebugLogger.log("lectureId :: %s", lectureId);

            CommentInfo commentInfo = null;
            try {
                // A guest goes to login and a viewer below staff rank gets the register dialog,
                // and in both cases no editor opens.
                if (!AccountManager2.isLoggedIn()) {
                    startLoginActivity();
                    resumeStatusSubject.onNext(PlayerResumeStatus.LOGIN);
                    return;
                } else if(!CourseManager.INSTANCE.getRolePriority().isHigherThanStudent()) {
                    showRegisterDialog(courseInfo.getCourseId(), courseInfo.getCourseUriPath());
                    return;
                }

                // An empty or malformed object throws here, before the isEmpty check. commentInfo
                // then stays null and a new comment editor opens instead of the modify path.
                DebugLogger.log("commentInfoObject :: \n%s", new JSONObject(commentInfoObject).toString(4));

                if (!commentInfoObject.isEmpty()) {
                    Gson g = new Gson();
                    commentInfo = g.fromJson(commentInfoObject, CommentInfo.class);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

            // A parsed comment asks for confirmation before the modify editor opens with it;
            // otherwise an empty editor opens.
            if (commentInfo != null) {
                CommentInfo oldCommentInfo = commentInfo;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showModifyAlertThenRun(new Action() {
                            @Override
                            public void run() throws Exception {
                                binding.getCommentViewModel().modifyComment(oldCommentInfo);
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
            com.nhncorp.nstatlog.ace.a_2.a().a("video", "func" ,"comment");
        }

        // add course data
        @JavascriptInterface
        public void autoVideoPlayer(String videoInfoObject1, String videoInfoObject2, String videoInfoObject3, String videoInfoObject4) {
            // The page reports the video it moves to. After a next-play launch the first call only
            // re-arms isInitialized. Later, a zero or different post id copies this course context
            // into courseData, sets isCancelled and finishes, so putResultIntent sends the caller
            // intentPlayerInfo. The same post is ignored.
            DebugLogger.log("playerActivity================autoVideoPlayer in");
            DebugLogger.log("playerActivity================autoVideoPlayer in videoInfoObject1 = " + videoInfoObject1);
            DebugLogger.log("playerActivity================autoVideoPlayer in videoInfoObject2 = " + videoInfoObject2);
            DebugLogger.log("playerActivity================autoVideoPlayer in videoInfoObject3 = " + videoInfoObject3);
            DebugLogger.log("playerActivity================autoVideoPlayer in videoInfoObject4 = " + videoInfoObject4);
            try {
                Gson g = new Gson();
                PlayerInfo playerInfo = g.fromJson(videoInfoObject1, PlayerInfo.class);
                PlayerInfoParcelable playerInfoParcelable =
                        new PlayerInfoParcelable(playerInfo, videoInfoObject2, videoInfoObject3, videoInfoObject4);

                DebugLogger.log("mPlayerInfoParcelable.getPostId(): " + PlayerActivity.this.playerInfo.getPostId());
                DebugLogger.log("playerInfoParcelable.getPostId(): " + playerInfoParcelable.getPostId());
                if (!isInitialized) {
                    isInitialized = true;
                    return;
                }

                if (0L == playerInfoParcelable.getPostId() || playerInfoParcelable.getPostId() != PlayerActivity.this.playerInfo.getPostId()) {
                    canSeek = false;
                    intentPlayerInfo = playerInfoParcelable;
                    courseData = new CourseInfoParcelable();
                    courseData.setCourseUriPath(courseInfo.getCourseUriPath());
                    courseData.setCourseId(courseInfo.getCourseId());
                    courseData.setMenuId(courseInfo.getMenuId());
                    courseData.setBbsId(courseInfo.getBbsId());
                    courseData.setChapterId(courseInfo.getChapterId());
                    courseData.setLectureId(courseInfo.getLectureId());
                    courseData.setCommentType(courseInfo.getCommentType());
                    courseData.setRolePriority(courseInfo.getRolePriority());
                    courseData.setCourseTitle(courseInfo.getCourseTitle());
                    courseData.setSubType(courseInfo.getSubType());
                    courseData.setPublicType(courseInfo.getPublicType());
                    isCancelled = true;
                    finish();
                }
            } catch (Exception e) {
                DebugLogger.logException(e);
            }
        }

        @JavascriptInterface
        public void initVideoPlayer(String videoInfoObject1, String videoInfoObject2, String videoInfoObject3, String videoInfoObject4) {
            // Like autoVideoPlayer, but without the first-call skip. For the same post, the first
            // call only clears canSeek, and later calls pass R.string.play_content_same to k.a.
            DebugLogger.log("================initVideoPlayer in");
            DebugLogger.log("================initVideoPlayer in videoInfoObject1 = " + videoInfoObject1);
            DebugLogger.log("================initVideoPlayer in videoInfoObject2 = " + videoInfoObject2);
            DebugLogger.log("================initVideoPlayer in videoInfoObject3 = " + videoInfoObject3);
            DebugLogger.log("================initVideoPlayer in videoInfoObject4 = " + videoInfoObject4);
            try {
                Gson g = new Gson();
                PlayerInfo playerInfo = g.fromJson(videoInfoObject1, PlayerInfo.class);
                PlayerInfoParcelable playerInfoParcelable =
                        new PlayerInfoParcelable(playerInfo, videoInfoObject2, videoInfoObject3, videoInfoObject4);

                DebugLogger.log("mPlayerInfoParcelable.getPostId(): " + PlayerActivity.this.playerInfo.getPostId());
                DebugLogger.log("playerInfoParcelable.getPostId(): " + playerInfoParcelable.getPostId());

                if (0L == playerInfoParcelable.getPostId() || playerInfoParcelable.getPostId() != PlayerActivity.this.playerInfo.getPostId()) {
                    canSeek = false;
                    intentPlayerInfo = playerInfoParcelable;
                    courseData = new CourseInfoParcelable();
                    courseData.setCourseUriPath(courseInfo.getCourseUriPath());
                    courseData.setCourseId(courseInfo.getCourseId());
                    courseData.setMenuId(courseInfo.getMenuId());
                    courseData.setBbsId(courseInfo.getBbsId());
                    courseData.setChapterId(courseInfo.getChapterId());
                    courseData.setLectureId(courseInfo.getLectureId());
                    courseData.setCommentType(courseInfo.getCommentType());
                    courseData.setRolePriority(courseInfo.getRolePriority());
                    courseData.setCourseTitle(courseInfo.getCourseTitle());
                    courseData.setSubType(courseInfo.getSubType());
                    courseData.setPublicType(courseInfo.getPublicType());
                    isCancelled = true;
                    finish();
                }else {
                    if (canSeek) {
                        canSeek = false;
                    } else {
                        k.a(PlayerActivity.this, R.string.play_content_same);
                    }
                }
            } catch (Exception e) {
                DebugLogger.log(e.toString());
            }

        }

        @JavascriptInterface
        public void sendVideoPlayLog() {
            // Only for videoView plays. The progress rate is taken with takeProgressRate(true)
            // before the post and handed back with restoreProgressRate if the post fails. A
            // non-null response or a failure then sends the page onSendedVideoPlayLog and
            // recordStartPosition on the web view's thread.
            timber.log.Timber.d("WebView requestHttp sendVideoPlayLog()");
            if (!hasSubtitle) {
                try {
                    VideoPlayLogInfoParcelable videoPlayLogInfo = playerInfo.getVideoPlayLog();

                    final long progressRate = PlayerManager.getInstance().takeProgressRate(true);
                    timber.log.Timber.d(""
                            + "getAccessType: " + videoPlayLogInfo.getAccessType()
                            + "\ngetPostId: " + videoPlayLogInfo.getPostId()
                            + "\ngetUserId: " + videoPlayLogInfo.getUserId()
                            + "\ngetCourseId: " + videoPlayLogInfo.getCourseId()
                            + "\ngetVideoType: " + videoPlayLogInfo.getVideoType()
                            + "\ngetVideoTypeId: " + videoPlayLogInfo.getVideoTypeId()
                            + "\ngetPlayTime: " + videoPlayLogInfo.getPlayTime()
                            + "\ngetRuntimeSecond: " + PlayerManager.getInstance().getRuntimeSeconds()
                            + "\nprogressRate: " + progressRate
                    );

                    disposables.add(RetrofitCreator.INSTANCE.create(EdwithApi.class)
                            .postVideoPlayLog(new VideoLog(
                                    videoPlayLogInfo.getAccessType(),
                                    Integer.valueOf(videoPlayLogInfo.getPostId()),
                                    Integer.valueOf(videoPlayLogInfo.getUserId()),
                                    Integer.valueOf(videoPlayLogInfo.getCourseId()),
                                    videoPlayLogInfo.getVideoType(),
                                    Integer.valueOf(videoPlayLogInfo.getVideoTypeId()),
                                    videoPlayLogInfo.getPlayTime(),
                                    PlayerManager.getInstance().getRuntimeSeconds(),
                                    progressRate
                            ))
                            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                            .subscribe(new io.reactivex.functions.Consumer() {
                                @Override
                                public void accept(Object o) {
                                    onVideoPlayLogSuccess((ResponseData) o);
                                }

                                public void onVideoPlayLogSuccess(ResponseData data) {
                                    if (data != null) {
                                        timber.log.Timber.d("postVideoPlayLog responseData.getData(): " + data.getData());
                                        binding.lectureBinding.webView.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                timber.log.Timber.d("App requestHttp onSendedVideoPlayLog(), recordStartPosition()");
                                                binding.lectureBinding.webView.loadUrl("javascript:mooc.externalInterface.callWeb(\"onSendedVideoPlayLog\")");
                                                binding.lectureBinding.webView.loadUrl("javascript:mooc.externalInterface.callWeb(\"recordStartPosition\")");
                                            }
                                        });
                                    }
                                }
                            }, new io.reactivex.functions.Consumer() {
                                @Override
                                public void accept(Object o) {
                                    onVideoPlayLogFailure((Throwable) o);
                                }

                                public void onVideoPlayLogFailure(Throwable throwable) {
                                    timber.log.Timber.d("postVideoPlayLog throwable.getLocalizedMessage(): " + throwable.getLocalizedMessage());
                                    PlayerManager.getInstance().restoreProgressRate(progressRate);
                                    binding.lectureBinding.webView.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            timber.log.Timber.d("App requestHttp onSendedVideoPlayLog(), recordStartPosition()");
                                            binding.lectureBinding.webView.loadUrl("javascript:mooc.externalInterface.callWeb(\"onSendedVideoPlayLog\")");
                                            binding.lectureBinding.webView.loadUrl("javascript:mooc.externalInterface.callWeb(\"recordStartPosition\")");
                                        }
                                    });
                                }
                            }));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        @JavascriptInterface
        public void initReplyEditor(String replyInfoObject, String commentId) {
            // The comment id is stored even when the reply object is empty or malformed. Only a
            // parsed reply opens the modify confirmation; otherwise nothing else happens.
            CommentInfo commentInfo = null;
            try {
                timber.log.Timber.d("replyInfoObject :: \n%s", new JSONObject(replyInfoObject).toString(4));
                timber.log.Timber.d("commentId :: %s", commentId);
                if (!replyInfoObject.isEmpty()) {
                    commentInfo = new Gson().fromJson(replyInfoObject, CommentInfo.class);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            binding.getCommentViewModel().setCommentId(commentId);

            if (commentInfo != null) {
                final CommentInfo commentInfo1 = commentInfo;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showModifyAlertThenRun(new io.reactivex.functions.Action() {
                            @Override
                            public void run() {
                                binding.getCommentViewModel().modifyReply(commentInfo1);
                            }
                        });
                    }
                });
            }

            com.nhncorp.nstatlog.ace.a_2.a().a("video", "func", "reply");
        }

        @JavascriptInterface
        public void voted() {
            // Shows the like splash over the page on the main thread.
            LogChunker.logChunked(0, logTag, "voted ()");
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The like splash is shown over the page.
                    if (binding.fadeImageLayout != null) binding.fadeImageLayout.showLikeSplash();
                }
            });
        }

        @JavascriptInterface
        public void onLoadedLecturePage(String commentType, String lectureId, String lectureTitle, boolean isUsedComment) {
            LogChunker.logChunked(0, logTag, "onLoadedLecturePage ()"
                    + " :: lectureId = " + lectureId
                    + " lectureTitle = " + lectureTitle
                    + " type = " + commentType
                    + " isUsedComment = " + isUsedComment);

            // The page's lecture id and comment type replace those in courseInfo. showCommentMenu,
            // the share dialog and submitComment then use them, and the comment button follows
            // isUsedComment.
            courseInfo.setLectureId(lectureId);
            courseInfo.setCommentType(commentType);
            PlayerActivity.this.lectureTitle = lectureTitle;

            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (binding.lectureBinding.getLectureViewModel() != null) {
                        ViewExtensions.setVisibleOrGone(binding.lectureBinding.commentButtonLayout, isUsedComment);
                    }
                }
            });

        }

        @JavascriptInterface
        public void onLoadedInfoPage(String lectureTitle) {
            LogChunker.logChunked(0, logTag, "onLoadedInfoPage ()"
                    + " :: lectureTitle = " + lectureTitle);

            // Only the title is kept for the share dialog.
            PlayerActivity.this.lectureTitle = lectureTitle;
        }

        @JavascriptInterface
        public void onLoadedBbsPage(String commentType, String bbsModel) {
            LogChunker.logChunked(0, logTag, "onLoadedBbsPage ()"
                    + " :: bbsModel = " + bbsModel
                    + " type = " + commentType);

            courseInfo.setCommentType(commentType);

            // Board data is parsed only when the lecture layout has its view model. A parse error
            // leaves the previous noticeList and flags in place.
            try {
                if (binding.lectureBinding.getLectureViewModel() != null) {
                    noticeList = new Gson().fromJson(bbsModel, NoticeList.class);
                    hasUpdates = noticeList.getIsMyWriting();
                    hasLoadedCourse = noticeList.getIsEditable();
                    lectureTitle = noticeList.getTitle();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @JavascriptInterface
        public void initTaskPost(String courseId, String lectureId, String bbsId) {
            LogChunker.logChunked(0, logTag, "initTaskPost ()"
                    + " :: courseId = " + courseId
                    + ", lectureId = " + lectureId
                    + ", bbsId = " + bbsId);

            // Opens a new task with REQUEST_CODE_TASK. A successful result notifies the page and
            // adds the lecture id to scriptLines.
            Intent intent = new Intent(context, TaskActivity.class);
            intent.putExtra("lectureId", lectureId);
            intent.putExtra("editorIsModify", false);
            intent.putExtra("courseId", courseId);
            intent.putExtra("courseName", courseInfo.getCourseUriPath());
            intent.putExtra("menuId", bbsId);
            startActivityForResult(intent, REQUEST_CODE_TASK);
        }

        @JavascriptInterface
        public void initTaskEdit(String lectureInfoObject) {
            LogChunker.logChunked(0, logTag, "initTaskEdit ()"
                    + " :: lectureInfoObject = " + lectureInfoObject);

            // The edit runs behind the task-modify confirmation and returns with request code
            // 1008. A parse error is printed and nothing opens.
            TaskEditInfo lectureInfo = null;
            try {
                lectureInfo = new Gson().fromJson(lectureInfoObject, TaskEditInfo.class);
                Intent intent = new Intent(context, TaskActivity.class);
                intent.putExtra("lectureId", String.valueOf(lectureInfo.getId()));
                intent.putExtra("courseName", courseInfo.getCourseUriPath());
                intent.putExtra("editorIsModify", true);
                intent.putExtra("courseId", String.valueOf(lectureInfo.getCourseId()));
                intent.putExtra("menuId", String.valueOf(lectureInfo.getBbsId()));
                showModifyAlertThenStart(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @JavascriptInterface
        public void goQuizLecture(String courseId, String lectureId) {
            LogChunker.logChunked(0, logTag, "goQuizLecture ()"
                    + " :: courseId = " + courseId
                    + " lectureId = " + lectureId);
            // The quiz screen gets the course context from courseInfo, and no result is awaited.
            Intent intent = new Intent(context, QuizActivity.class);
            intent.putExtra("lectureId", lectureId);
            intent.putExtra("courseId", courseId);
            intent.putExtra("uriPath", courseInfo.getCourseUriPath());
            intent.putExtra("chapterId", courseInfo.getChapterId());
            intent.putExtra("bbsId", courseInfo.getBbsId());
            intent.putExtra("menuId", courseInfo.getMenuId());
            intent.putExtra("subType", courseInfo.getSubType());
            intent.putExtra("publicType", courseInfo.getPublicType());
            startActivity(intent);
        }

        @JavascriptInterface
        public void onChangedLectureCompleteStatus(boolean isComplete) {
            LogChunker.logChunked(0, logTag, "onChangedLectureCompleteStatus ()"
                    + " :: isComplete = " + isComplete
            );

            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // 권한에 따른 수강 상태 처리
                    if (AccountManager2.isLoggedIn()) {
                        LogChunker.logChunked(0, logTag, "isEdAccountLogin true");
                        if (CourseManager.INSTANCE.getRolePriority().isHigherThanStudent()) {
                            // Toggles the current lecture id, so a second report undoes the first.
                            // Id "42" missing is added; reported again, it is removed. The list is
                            // then placed in the result.
                            if (scriptLines.contains(courseInfo.getLectureId())) {
                                scriptLines.remove(courseInfo.getLectureId());
                            } else {
                                scriptLines.add(courseInfo.getLectureId());
                            }
                            finishWithResult();
                        } else {
                            // A viewer below staff rank is offered the course introduction, opened
                            // with CLEAR_TOP, or a close button.
                            new EdDialog.Builder(PlayerActivity.this)
                                    .setMessage(R.string.no_permission_need_register)
                                    .setPositiveButton(R.string.go_course_intro, new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int whichButton) {
                                            Intent intent = NewCourseActivity.createIntent(PlayerActivity.this,
                                                    courseInfo.getCourseId(), courseInfo.getCourseUriPath());
                                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                            startActivity(intent);
                                            dialog.dismiss();
                                        }
                                    })
                                    .setNegativeButton(R.string.close, new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int whichButton) {
                                            dialog.dismiss();
                                        }
                                    })
                                    .show();
                        }
                    } else {
                        LogChunker.logChunked(0, logTag, "isEdAccountLogin false");
                        startLoginActivity();
                        resumeStatusSubject.onNext(PlayerResumeStatus.LOGIN);
                    }
                }
            });
        }

        // Sends service links to the matching lecture, quiz, notice, forum or course screen, and
        // other links to the external web view.
        @JavascriptInterface
        public void externalLink(String loadUrl) {

            Timber.d("externalLink () :: loadUrl = %s", loadUrl);

            try {
                // URL에 서비스 도메인이 있을 시
                if (loadUrl.contains("mooc.example")) {

                    String[] data = null;
                    data = loadUrl.split("mooc.example");
                    Timber.d("========== 무크 URL 0: %d", data.length);

                    if (data.length > 1) {
                        data = data[1].split("/");
                        // 예: /url-path/type/id → {"", url-path, type, id}
                        Timber.d("========== data.length: %d", data.length);

                        if (data.length > 3) {
                            Timber.d("========== data[0](공백): " + data[0] + "\n========== data[1](urlpath): " + data[1] + "\n========== data[2](type): " + data[2]
                                    + "\n========== data[3](id): " + data[3]);

                            // A non-numeric id makes Integer.valueOf throw, and the catch at the
                            // end then opens the link in the external web view.
                            String type = data[2];
                            int lectureId = Integer.valueOf(data[3]);

                            switch (type) {
                                // Three lookups are chained: the course by path, the course by id,
                                // then the lecture. The lecture screen starts with request code
                                // 1006, using the fields that came back and empty defaults
                                // otherwise. A failure at any step ends without a message.
                                case "lecture":
                                    Timber.d("========== type: lecture");

                                    // Get course info
                                    EdonApi.getCourseByName(context, data[1], new ApiResponseHandler(PlayerActivity.this, false) {
                                        @Override
                                        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                                            Gson gson = new Gson();
                                            CourseByNameData result = gson.fromJson(new String(responseBody), CourseByNameData.class);

                                            courseByNameInfo = result.getData();

                                            Timber.d("courseByNameInfo: " + courseByNameInfo);

                                            if (courseByNameInfo != null) {

                                                String courseId = String.valueOf(courseByNameInfo.getId());

                                                EdonApi.getCourse(context, courseId, new ApiResponseHandler(PlayerActivity.this, false) {

                                                    @Override
                                                    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                                                        CourseInfo mCourseInfo = new Gson().fromJson(new String(responseBody), CourseData.class).getData();


                                                        Timber.d("========== mCourseInfo: " + mCourseInfo);

                                                        if (mCourseInfo != null) {
                                                            EdonApi.getLecture(context, String.valueOf(mCourseInfo.getId()), lectureId, new ApiResponseHandler(
                                                                    PlayerActivity.this, false) {

                                                                @Override
                                                                public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                                                                    Gson mGson = new Gson();

                                                                    CourseLectureData courseLectureData = mGson.fromJson(new String(responseBody), CourseLectureData.class);

                                                                    LogChunker.logChunked(0, "ApiHandler", "return responseBody : " + new String(responseBody, 0, responseBody.length));
                                                                    LogChunker.logChunked(0, "ApiHandler", "result.getData() : " + courseLectureData.getData());

                                                                    CourseLectureInfo mCourseLectureInfo = courseLectureData.getData();

                                                                    String title = "";
                                                                    String id = "";
                                                                    String courseId = "";
                                                                    String contType = "";
                                                                    String chapterId = "";
                                                                    int bbsId = 0;

                                                                    Boolean publicType = false;

                                                                    if (mCourseLectureInfo != null) {
                                                                        title = mCourseLectureInfo.getTitle();
                                                                        id = mCourseLectureInfo.getId() != null ? mCourseLectureInfo.getId().toString() : "";
                                                                        courseId = mCourseLectureInfo.getCourseId() != null ? mCourseLectureInfo.getCourseId().toString() : "";
                                                                        chapterId = mCourseLectureInfo.getChapterId() != null ? mCourseLectureInfo.getChapterId().toString() : "";
                                                                        bbsId = mCourseLectureInfo.getBbsId() != null ? mCourseLectureInfo.getBbsId() : 0;
                                                                        contType = mCourseLectureInfo.getContType() != null ? mCourseLectureInfo.getContType() : "";
                                                                    }

                                                                    if (courseByNameInfo != null) {
                                                                        publicType = courseByNameInfo.getPublicType() != null ? courseByNameInfo.getPublicType() : false;
                                                                    }

                                                                    Timber.d("========== mCourseByNameInfo.getUriPath(): " + courseByNameInfo.getUriPath() + "\n========== title: " + title + "\n========== id: " + id
                                                                            + "\n========== courseId: " + courseId + "\n========== contType: " + contType + "\n========== chapterId: " + chapterId
                                                                            + "\n========== bbsId: " + bbsId + "\n========== publicType: " + publicType);

                                                                    Intent intent = LectureActivity.newLectureIntent(context, courseByNameInfo.getUriPath(), title, id, courseId, contType, chapterId, String.valueOf(bbsId), bbsId,
                                                                            "LECTURE", publicType, true);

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
                                    break;
                                // Same chain as the lecture case, ending in QuizActivity with
                                // request code 1009 and the course's always-open flag.
                                case "quiz":
                                    Timber.d("========== type: quiz");

                                    EdonApi.getCourseByName(context, data[1], new ApiResponseHandler(PlayerActivity.this, false) {

                                        @Override
                                        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                                            Gson gson = new Gson();
                                            CourseByNameData result = gson.fromJson(new String(responseBody), CourseByNameData.class);

                                            courseByNameInfo = result.getData();

                                            Timber.d("courseByNameInfo: " + courseByNameInfo);

                                            if (courseByNameInfo != null) {

                                                String courseId = String.valueOf(courseByNameInfo.getId());

                                                EdonApi.getCourse(context, courseId, new ApiResponseHandler(PlayerActivity.this, false) {

                                                    @Override
                                                    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                                                        CourseInfo mCourseInfo = new Gson().fromJson(new String(responseBody), CourseData.class).getData();


                                                        Timber.d("========== mCourseInfo: " + mCourseInfo);

                                                        if (mCourseInfo != null) {
                                                            EdonApi.getLecture(context, String.valueOf(mCourseInfo.getId()), lectureId, new ApiResponseHandler(
                                                                    PlayerActivity.this, false) {

                                                                @Override
                                                                public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                                                                    Gson mGson = new Gson();

                                                                    CourseLectureData courseLectureData = mGson.fromJson(new String(responseBody), CourseLectureData.class);

                                                                    LogChunker.logChunked(0, "ApiHandler", "return responseBody : " + new String(responseBody, 0, responseBody.length));
                                                                    LogChunker.logChunked(0, "ApiHandler", "result.getData() : " + courseLectureData.getData());

                                                                    CourseLectureInfo mCourseLectureInfo = courseLectureData.getData();

                                                                    String title = "";
                                                                    String id = "";
                                                                    String courseId = "";
                                                                    String contType = "";
                                                                    String chapterId = "";
                                                                    int bbsId = 0;

                                                                    Boolean publicType = false;

                                                                    if (mCourseLectureInfo != null) {
                                                                        title = mCourseLectureInfo.getTitle();
                                                                        id = mCourseLectureInfo.getId() != null ? mCourseLectureInfo.getId().toString() : "";
                                                                        courseId = mCourseLectureInfo.getCourseId() != null ? mCourseLectureInfo.getCourseId().toString() : "";
                                                                        chapterId = mCourseLectureInfo.getChapterId() != null ? mCourseLectureInfo.getChapterId().toString() : "";
                                                                        bbsId = mCourseLectureInfo.getBbsId() != null ? mCourseLectureInfo.getBbsId() : 0;
                                                                        contType = mCourseLectureInfo.getContType() != null ? mCourseLectureInfo.getContType() : "";
                                                                    }

                                                                    if (courseByNameInfo != null) {
                                                                        publicType = courseByNameInfo.getPublicType() != null ? courseByNameInfo.getPublicType() : false;
                                                                    }

                                                                    Timber.d("========== mCourseByNameInfo.getUriPath(): " + courseByNameInfo.getUriPath() + "\n========== title: " + title + "\n========== id: " + id
                                                                            + "\n========== courseId: " + courseId + "\n========== contType: " + contType + "\n========== chapterId: " + chapterId
                                                                            + "\n========== bbsId: " + bbsId + "\n========== publicType: " + publicType);

                                                                    Intent intent = QuizActivity.createIntent(context, courseByNameInfo.getUriPath(), courseId, id, chapterId, String.valueOf(bbsId), bbsId,
                                                                            "QUIZ", publicType, courseByNameInfo.getIsAlwaysOpen(), true);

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
                                    break;
                                // Two lookups, then LectureActivity in notice mode with request
                                // code 1003, as its own task entry.
                                case "notice":
                                    Timber.d("========== type: notices");

                                    EdonApi.getCourseByName(context, data[1], new ApiResponseHandler(PlayerActivity.this, false) {

                                        @Override
                                        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                                            Gson gson = new Gson();
                                            CourseByNameData result = gson.fromJson(new String(responseBody), CourseByNameData.class);

                                            courseByNameInfo = result.getData();

                                            Timber.d("courseByNameInfo: " + courseByNameInfo);

                                            if (courseByNameInfo != null) {

                                                String courseId = String.valueOf(courseByNameInfo.getId());

                                                EdonApi.getCourse(context, courseId, new ApiResponseHandler(PlayerActivity.this, false) {

                                                    @Override
                                                    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                                                        CourseInfo mCourseInfo = new Gson().fromJson(new String(responseBody), CourseData.class).getData();
                                                        Timber.d("========== mCourseInfo: " + mCourseInfo);

                                                        Intent intent = new Intent(context, LectureActivity.class);
                                                        intent.putExtra("courseTitle", mCourseInfo.getName());
                                                        intent.putExtra("uriPath", mCourseInfo.getUriPath());
                                                        intent.putExtra("lectureId", String.valueOf(lectureId));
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
                                    break;
                                // Same as the notice case, but in forum mode and with the course's
                                // public type.
                                case "forum":
                                    Timber.d("========== type: forums");

                                    EdonApi.getCourseByName(context, data[1], new ApiResponseHandler(PlayerActivity.this, false) {

                                        @Override
                                        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                                            Gson gson = new Gson();
                                            CourseByNameData result = gson.fromJson(new String(responseBody), CourseByNameData.class);

                                            courseByNameInfo = result.getData();

                                            Timber.d("courseByNameInfo: " + courseByNameInfo);

                                            if (courseByNameInfo != null) {

                                                String courseId = String.valueOf(courseByNameInfo.getId());

                                                Timber.d("========== courseId: " + courseId);

                                                EdonApi.getCourse(context, courseId, new ApiResponseHandler(PlayerActivity.this, false) {

                                                    @Override
                                                    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                                                        CourseInfo mCourseInfo = new Gson().fromJson(new String(responseBody), CourseData.class).getData();

                                                        Timber.d("========== mCourseInfo: " + mCourseInfo);

                                                        Intent intent = new Intent(context, LectureActivity.class);
                                                        intent.putExtra("uriPath", mCourseInfo.getUriPath());
                                                        intent.putExtra("lectureId", String.valueOf(lectureId));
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
                                // Any other type, such as a list page, opens the course page found
                                // by its path.
                                default:
                                    // lectures, notices, forums, infoPages and unknown types open the course page
                                    Timber.d("========== type: lectures / notices / forums / infoPages");

                                    EdonApi.getCourseByName(context, data[1], new ApiResponseHandler(PlayerActivity.this, false) {

                                        @Override
                                        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                                            try {
                                                Gson gson = new Gson();
                                                CourseByNameData result = gson.fromJson(new String(responseBody), CourseByNameData.class);

                                                courseByNameInfo = result.getData();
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
                                        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

                                        }
                                    });
                                    break;
                            }

                            return;
                        } else if (data.length == 0 && loadUrl.contains("www.mooc.example")) {
                            openMainActivity();

                            return;
                        } else {
                            // Links with one to three path parts take data[1] as the course path
                            // and open the course page. If the response cannot be used, the link
                            // opens in the external web view instead.
                            EdonApi.getCourseByName(context, data[1], new ApiResponseHandler(PlayerActivity.this, false) {

                                @Override
                                public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                                    try {
                                        Gson gson = new Gson();
                                        CourseByNameData result = gson.fromJson(new String(responseBody), CourseByNameData.class);

                                        courseByNameInfo = result.getData();
                                        Intent intent = new Intent(context, NewCourseActivity.class);
                                        intent.putExtra("courseId", String.valueOf(courseByNameInfo.getId()));
                                        intent.putExtra("courseName", String.valueOf(courseByNameInfo.getUriPath()));
                                        startActivity(intent);

                                    } catch (Exception e) {
                                        e.printStackTrace();

                                        Intent intent = new Intent(context, EdExternalWebViewVideoEnabledActivity.class);
                                        intent.putExtra("externalLink", loadUrl);
                                        startActivity(intent);
                                    }
                                }

                                @Override
                                public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                                }
                            });
                            return;
                        }
                    }

                    else{
                        // Nothing after the domain: the www form opens the main screen, and any
                        // other form falls through to the external web view.
                        if(loadUrl.contains("www.mooc.example")) {
                            openMainActivity();

                            return;
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Every path that does not return ends here, including links outside the service and
            // exceptions while parsing.
            Intent intent = new Intent(context, EdExternalWebViewVideoEnabledActivity.class);
            intent.putExtra("externalLink", loadUrl);
            startActivity(intent);
        }

        /**
         * openAlertDialog
         * @param isConfirm
         *      확인창만 있을지, '취소'도 있는 confirm창인지 분기
         * @param dialogMessage
         *      confirm창 메시지
         */
        @JavascriptInterface
        public void openAlertDialog(final boolean isConfirm, final String dialogMessage) {
            LogChunker.logChunked(0, logTag, "isConfirm :: " + isConfirm);
            LogChunker.logChunked(0, logTag, "dialogMessage :: " + dialogMessage);

            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (binding.lectureBinding.getLectureViewModel() != null) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(context);
                        // Not cancelable, so the page always gets onClosedAlertDialog: "true" for
                        // OK and "false" for cancel. Nothing shows when the lecture layout has no
                        // view model.
                        builder.setMessage(dialogMessage).setCancelable(false).setPositiveButton(R.string.dialog_ok, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                binding.lectureBinding.webView.loadUrl("javascript:mooc.externalInterface.callWeb(\"onClosedAlertDialog\", \"true\")");
                                dialog.cancel();
                            }
                        });
                        if (isConfirm) {
                            builder.setNegativeButton(R.string.dialog_cancel, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    binding.lectureBinding.webView.loadUrl("javascript:mooc.externalInterface.callWeb(\"onClosedAlertDialog\", \"false\")");
                                    dialog.cancel();
                                }
                            });
                        }
                        builder.create().show();
                    }
                }
            });
        }

        @JavascriptInterface
        public void checkDownloadPermission() {
            // The storage check must run on the main thread; its answer reaches the page through
            // callWeb.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    checkStoragePermission();
                }
            });
        }

        /**
         * Opens the search screen for the tag clicked in the web page.
         *
         * @param tagName
         */
        @JavascriptInterface
        public void onClickTag(String tagName) {
            DebugLogger.log("tagName: %s", tagName);
            startActivity(SearchActivity.createIntent(context, tagName));
        }
    }

    /**
     * Builds the comment or reply JSON and sends it with one of four API calls: comment or reply,
     * new or edit. On status 200 the editor is cleared, and the page gets the matching completion
     * callback with the response.
     */
    @Override
    public void submitComment(boolean isComment, boolean isEdit, CommentInfo commentInfo, String commentId, int webViewScroll) {

        List<CommentMaterial> aMaterials = commentInfo.getAMaterials();
        JSONObject jsonObject = null;
        JSONArray jsonArray = new JSONArray();

        try {
            for (int i=0; i<aMaterials.size(); i++) {
                JSONObject object = new JSONObject();
                object.put("type", aMaterials.get(i).getType());
                object.put("downloadPath", aMaterials.get(i).getDownloadPath());
                object.put("ext", aMaterials.get(i).getExt());
                object.put("fileSize", aMaterials.get(i).getFileSize());
                object.put("filename", aMaterials.get(i).getFilename());
                object.put("height", aMaterials.get(i).getHeight());
                object.put("image", aMaterials.get(i).getImage());
                object.put("isParsed", aMaterials.get(i).getIsParsed());
                object.put("pageCount", aMaterials.get(i).getPageCount());
                object.put("playTime", aMaterials.get(i).getPlayTime());
                object.put("postId", aMaterials.get(i).getPostId());
                object.put("resultCode", aMaterials.get(i).getResultCode());
                object.put("width", aMaterials.get(i).getWidth());
                object.put("attachmentId", aMaterials.get(i).getAttachmentId());
                object.put("url", aMaterials.get(i).getUrl());
                // When editing, images are added in order. Only the last non-image entry is kept,
                // and it is appended after all the images: image B, file C, image D give B, D, C.
                if (isEdit) {
                    object.put("at", aMaterials.get(i).getType().equalsIgnoreCase("Image") ? 0 : 1);
                    if (aMaterials.get(i).getType().equalsIgnoreCase("Image")) {
                        jsonArray.put(object);
                    } else {
                        jsonObject = object;
                    }
                } else {
                    object.put("at", aMaterials.get(i).getAt());
                    jsonArray.put(object);
                }
            }
            if (jsonObject != null) {
                jsonArray.put(jsonObject);
            }

            JSONObject commentJsonObject = new JSONObject();
            // The private flag is sent only when the course uses hidden comments, and is false
            // otherwise.
            commentJsonObject.put("isPrivate", courseInfo.isUsingHiddenComment() ? commentInfo.getIsPrivate() : false);
            // Line breaks become <br> tags, so "a\nb" is sent as "a<br>b".
            String content = commentInfo.getContent().replace("\n", "<br>");
            commentJsonObject.put("content", content);
            commentJsonObject.put("aMaterials", jsonArray);

            // An edit keeps the comment's own type and type id, and a reply edit adds the comment
            // id. A new item carries the course path, plus the page's type and lecture id for a
            // comment, or the parent comment id for a reply.
            if (isEdit) {
                commentJsonObject.put("type", commentInfo.getType());
                commentJsonObject.put("typeId", commentInfo.getTypeId());
                if (!isComment) {
                    commentJsonObject.put("commentId", commentId);
                }
            } else {
                commentJsonObject.put("course", courseInfo.getCourseUriPath());
                if (isComment) {
                    commentJsonObject.put("type", courseInfo.getCommentType());
                    commentJsonObject.put("typeId", courseInfo.getLectureId());
                } else {
                    commentJsonObject.put("commentId", commentId);
                }
            }

            ApiResponseHandler handler = new ApiResponseHandler(this, true, 1) {
                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                    String responseBodyStr = new String(responseBody);
                    ResponseData responseData = new Gson().fromJson(responseBodyStr, ResponseData.class);

                    String responseBodyString = new String(responseBody, 0, responseBody.length);

                    LogChunker.logChunked(0, "ApiHandler", "return responseBody : " + responseBodyString);

                    if (responseData != null && responseData.getStatus() == 200) {
                        if (binding.lectureBinding.getRoot() != null) {
                            // The editor's draft is removed first; the page is only told while the
                            // screen is alive.
                            binding.getCommentViewModel().deleteComment();

                            if (!isDestroyed) {
                                // Values are passed as quoted JS string literals so that quotes in the response cannot break the script
                                if (isComment) {
                                    if (isEdit) {
                                        binding.lectureBinding.webView.loadUrl("javascript:mooc.externalInterface.callWeb(\"onCompleteCommentEdit\", " + JSONObject.quote(responseBodyString) + ")");
                                    } else {
                                        binding.lectureBinding.webView.loadUrl("javascript:mooc.externalInterface.callWeb(\"onCompleteCommentPost\", " + JSONObject.quote(responseBodyString) + ")");
                                    }
                                } else {
                                    if (isEdit) {
                                        binding.lectureBinding.webView.loadUrl("javascript:mooc.externalInterface.callWeb(\"onCompleteReplyEdit\", " + JSONObject.quote(responseBodyString) + " , " + JSONObject.quote(commentId) + ")");
                                    } else {
                                        binding.lectureBinding.webView.loadUrl("javascript:mooc.externalInterface.callWeb(\"onCompleteReplyPost\", " + JSONObject.quote(responseBodyString) + " , " + JSONObject.quote(commentId) + ")");
                                    }
                                }
                            }
                        }
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                    // A failed call shows the request-failure toast; the draft stays in the
                    // editor.
                    error.printStackTrace();
                    ToastUtils.showToast(getEdActivity(), getEdActivity().getString(R.string.exception_req_fail));
                }
            };

            DebugLogger.log("commentJsonObject ::: %s", commentJsonObject.toString(4));

            if (isComment) {
                if (isEdit) {
                    EdonApi.updateCommentAsync(this, courseInfo.getCourseId(), courseInfo.getCommentType(), courseInfo.getLectureId(), commentJsonObject.toString(), commentId, handler);
                } else {
                    EdonApi.updateComment(this, courseInfo.getCourseId(), courseInfo.getCommentType(), courseInfo.getLectureId(), commentJsonObject.toString(), "", handler);
                }
            } else {
                if (isEdit) {
                    EdonApi.updateReply(this, courseInfo.getCourseId(), commentJsonObject.toString(), commentId, webViewScroll, handler);
                } else {
                    EdonApi.postReply(this, courseInfo.getCourseId(), commentJsonObject.toString(), commentId, handler);
                }
            }

        } catch (Exception e) {
            DebugLogger.logException(e);
            // An error while building the JSON shows the same failure toast, and nothing is sent.
            ToastUtils.showToast(getEdActivity(), getEdActivity().getString(R.string.exception_req_fail));
        }

    }

    @Override
    public void hideKeyboard() {
        ViewExtensions.hideKeyboard(binding.getRoot());
    }

    @Override
    public void showVoiceRecorder() {
        // The privacy state is read when the menu opens, and the second option offers the opposite
        // of it.
        boolean isPrivate = binding.getCommentViewModel().getCommentInfo().getIsPrivate();
        List<String> commentOptions = new ArrayList<>();
        commentOptions.add(getResources().getString(R.string.voice_comment));
        if (courseInfo != null && courseInfo.isUsingHiddenComment()) {
            commentOptions.add(getResources().getString(isPrivate ? R.string.public_comment : R.string.private_comment));
        }

        CustomListDialog dialog = new CustomListDialog(this, commentOptions);
        dialog.setOnItemClickListener(new SimpleListView.OnItemClickListener() {
            @Override
            public void onItemClick(Object item, View view, int position) {
                // The voice item needs audio and storage permission on M and later, and requests
                // both under 1236 when either is missing.
                if (position == 0) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        if (checkSelfPermission(Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED
                                && checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                            ViewExtensions.hideKeyboard(binding.lectureBinding.getRoot());
                            binding.getCommentViewModel().showVoiceRecording();
                        } else {
                            requestPermissions(new String[]{Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1236);
                        }
                    } else {
                        ViewExtensions.hideKeyboard(binding.lectureBinding.getRoot());
                        binding.getCommentViewModel().showVoiceRecording();
                    }

                } else if (1 == position) {
                    binding.getCommentViewModel().getCommentInfo().setIsPrivate(!isPrivate);
                    if (!isPrivate) {
                        binding.fadeImageLayout.showSecretSplash();
                    }
                }
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    @Override
    public void showAttachMenu() {
        List<String> attachOptions = new ArrayList<>();
        attachOptions.add(getResources().getString(R.string.attach_camera_picture));
        attachOptions.add(getResources().getString(R.string.attach_gallery_picture));
        CustomListDialog dialog = new CustomListDialog(this, attachOptions);
        dialog.setOnItemClickListener(new SimpleListView.OnItemClickListener() {
            @Override
            public void onItemClick(Object item, View view, int position) {
                // The first item checks camera permission, and the second checks gallery
                // permission.
                if (position == 0) {
                    checkCameraPermission();
                } else if (1 == position) {
                    checkGalleryPermission();
                }
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * The comment-cancel dialog: positive keeps writing, and negative dismisses it and runs
     * onCancel. This overload does not look at downloads, unlike the Action overload.
     */
    @Override
    public void showCancelConfirm(Function0<Unit> onCancel) {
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
                        onCancel.invoke();
                    }
                })
                .show();
    }

    @Override
    public void showAttachmentConfirm(Function0<Unit> onRegister) {
        new EdDialog.Builder(this)
                .setMessage(R.string.ed_course_player_attachment_file)
                .setPositiveButton(R.string.register, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Registering runs onRegister and leaves closing the dialog to the dialog
                        // itself.
                        onRegister.invoke();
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
    public void onActionBarMenuClick() { }

    @Override
    public void onBackClick() {
        // Back from the action bar. The outcomes match onBackPressed, but confirmation uses the
        // comment-cancel dialog rather than the running-download check.
        if (confirmExit) {
            showCancelConfirm(new Function0<Unit>() {
                @Override
                public Unit invoke() {
                    finish();
                    return Unit.INSTANCE;
                }
            });
        } else {
            if (binding.lectureBinding.getRoot() != null) {
                if (binding.getCommentViewModel().isEditorVisible().get()) {
                    binding.getCommentViewModel().showCommentDeleteDialog();
                } else {
                    showCancelConfirm(new Function0<Unit>() {
                        @Override
                        public Unit invoke() {
                            if ("notice".equalsIgnoreCase(courseInfo.getCommentType()) || "forum".equalsIgnoreCase(courseInfo.getCommentType())) {
                                setResult(RESULT_OK);
                            } else {
                                binding.lectureBinding.webView.loadUrl("about:blank");
                                finishWithResult();
                            }
                            finish();
                            return Unit.INSTANCE;
                        }
                    });
                }
            }
        }

        com.nhncorp.nstatlog.ace.a_2.a().a("lecture", "top_navi", "pre");
    }

    @Override
    public void onTitleClick() {
        // Scrolls the lecture web view back to the top over 200 ms.
        ObjectAnimator objectAnimator = ObjectAnimator.ofInt(binding.lectureBinding.webView, "scrollY", binding.lectureBinding.webView.getScrollY(), 0);
        objectAnimator.setDuration(200);
        objectAnimator.start();
    }

    @Override
    public void onShareClick() {
        showShareDialog();

        com.nhncorp.nstatlog.ace.a_2.a().a("lecture", "top_navi", "share");
    }

    @Override
    public void showMessage(int messageResId) {
        k.a(this, messageResId);
    }

    /**
     * Request code of the new-task editor started by initTaskPost. onActivityResult adds the
     * lecture id to scriptLines only for this code.
     */
    private static final int REQUEST_CODE_TASK = 1005;
}
