package org.alvalix.mooc.mobile.activity.player;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.OrientationEventListener;
import android.view.View;
import android.widget.AbsListView;
import android.widget.TextView;

import com.google.gson.Gson;

import cz.msebera.android.httpclient.Header;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Function3;
import io.reactivex.Observable;
import io.reactivex.subjects.BehaviorSubject;
import java.util.ArrayList;
import java.util.List;

import kotlin.Triple;

import org.alvalix.mooc.mobile.R;
import org.alvalix.mooc.mobile.activity.EdActivity;
import org.alvalix.mooc.mobile.activity.EdPictureActivity;
import org.alvalix.mooc.mobile.analytics.LogChunker;
import org.alvalix.mooc.mobile.context.EdwithApp;
import org.alvalix.mooc.mobile.customview.CustomListDialog;
import org.alvalix.mooc.mobile.data.CourseInfoParcelable;
import org.alvalix.mooc.mobile.data.DownloadInfo;
import org.alvalix.mooc.mobile.data.ResponseData;
import org.alvalix.mooc.mobile.data.SharedPreferenceManager;
import org.alvalix.mooc.mobile.data.notice.NoticeList;
import org.alvalix.mooc.mobile.databinding.ActivityPlayerBinding;
import org.alvalix.mooc.mobile.dialog.CaptionLanguageSelectDialog;
import org.alvalix.mooc.mobile.enums.DownloadStatus;
import org.alvalix.mooc.mobile.enums.ManualPlayback;
import org.alvalix.mooc.mobile.enums.MoreMenu;
import org.alvalix.mooc.mobile.enums.PlayerResumeStatus;
import org.alvalix.mooc.mobile.enums.ScriptData;
import org.alvalix.mooc.mobile.enums.VoiceRecordingStatus;
import org.alvalix.mooc.mobile.extension.ViewExtensions;
import org.alvalix.mooc.mobile.network.ApiResponseHandler;
import org.alvalix.mooc.mobile.network.CourseDownloader;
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
import org.alvalix.mooc.mobile.util.CommonUtils;
import org.alvalix.mooc.mobile.util.ViewUtils;
import org.alvalix.mooc.mobile.viewmodel.ActivityStateListener;
import org.alvalix.mooc.mobile.viewmodel.lecture.CommentActionListener;
import org.alvalix.mooc.mobile.viewmodel.lecture.LectureEventListener;
import org.alvalix.mooc.mobile.viewmodel.player.PlayerNavigator;
import org.jetbrains.anko.k;

public class PlayerActivity extends EdPictureActivity implements View.OnTouchListener, ActivityStateListener, CommentActionListener, LectureEventListener, PlayerNavigator {

    private EdActivity activity;
    public final String logTag = PlayerActivity.class.getSimpleName();

    private DownloadDialog downloadDialog;

    private boolean hasUpdates = false;

    enum Where {
        FROM_COURSE, FROM_INTRODUCE, FROM_DOWNLOAD
    }

    // Player type; type 2 hides the status bar on resume.
    public static int defaultPlayerType = 1;
    private List<String> lectureIds = new ArrayList<>();
    private TextView[] optionTextViews = new TextView[3];
    private CourseInfoParcelable courseInfo;
    private PlayerInfoParcelable playerInfo;
    PlayerInfoParcelable intentPlayerInfo;
    CourseInfoParcelable courseData;

    private List<String> pendingUrls;
    private String currentUrl;

    /**
     * Created with a default, so getValue in onResume always returns a status and the switch never
     * sees null.
     */
    private final BehaviorSubject<PlayerResumeStatus> resumeStatusSubject = BehaviorSubject.createDefault(PlayerResumeStatus.NONE);
    private final BehaviorSubject<DownloadStatus> downloadStatusSubject = BehaviorSubject.createDefault(DownloadStatus.NONE);

    private NoticeList noticeList;
    private CustomListDialog listDialog;
    private int portraitPadding = 0;
    private boolean isSeeking = false;

    private AudioServiceConnector notificationHelper;

    private boolean isBlocked = false;
    private OrientationEventListener orientationListener;

    boolean isFullscreen = false;
    boolean forceDownload = false;
    private boolean hasLoadedCourse = false;

    private Runnable hideControlsRunnable = new Runnable() {
        @Override
        public void run() {
            // Only lifts the block flag; it does not touch control visibility.
            isBlocked = false;
        }
    };

    boolean autoPlay = true,hasMoved=false;
    float playbackPosition = 0.0F,lastTouchY = 0.0F;

    private boolean headerVisible,optionFlag,captionThreadRunning,confirmExit,hasSubtitle,hasMovieFiles;
    boolean hasScrolled = false;
    int controlsPadding = 0;
    private int playbackSpeedIndex,subtitleSyncIndex;
    private String courseKey,postKey,lectureKey,lectureUrl,courseUrl,lectureTitle;

    private final int downloadRequestCode = 5;

    private boolean isLoading = false;
    private Thread subtitleThread;

    private VideoListAdapter videoListAdapter;
    private ScriptListAdapter scriptAdapter;

    private HeadsetPlugReceiver headsetReceiver = new HeadsetPlugReceiver(new HeadsetPlugReceiver.HeadsetPlugListener() {
        @Override
        public void onHeadsetUnplugged() {
            PlayerManager.getInstance().pause();
        }
    });

    private CaptionLanguageSelectDialog captionDialog;

    private ActivityPlayerBinding binding;

    private io.reactivex.disposables.CompositeDisposable disposables = new io.reactivex.disposables.CompositeDisposable();

    private boolean canSeek = true, isCancelled = false;

    private boolean isInitialized = true;

    BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Without the extra the id is 0, and the lookup is made with that id.
            long downloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 0);
            DownloadManager manager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
            if (manager != null) {
                CommonUtils.openUri(context, manager.getUriForDownloadedFile(downloadId));
            }
        }
    };

    private Action disposeAction = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_player);
        // Static and shared by every instance, so each create resets it to 1. Type 2 takes effect
        // only if it is set again before onResume.
        defaultPlayerType = 1;
        activity = this;
        if (getIntent() != null && getIntent().getExtras() != null) {
            SharedPreferenceManager.clearTempRepeatCount(getEdActivity());

            if (getIntent().hasExtra("isNextPlayEvent")){
                // Defaults to true and changes only when the caller passed isNextPlayEvent
                // explicitly.
                isInitialized = getIntent().getBooleanExtra("isNextPlayEvent", true);
            }

            Where where = (Where) getIntent().getExtras().getSerializable("EXTRA_WHERE");
            Bundle bundle = getIntent().getExtras();

            if (where != null) {
                if (where == Where.FROM_COURSE) {
                    courseInfo = (CourseInfoParcelable) bundle.getParcelable("EXTRA_COURSE_INFO");
                    playerInfo = (PlayerInfoParcelable) bundle.getParcelable("VOD_DATA");
                    if (playerInfo != null && !TextUtils.isEmpty(playerInfo.getCurrentPlayTime())) {
                        playerInfo.setCurrentPlayTime(CommonUtils.timeTextToMillisText(playerInfo.getCurrentPlayTime()));
                    }
                } else if (where == Where.FROM_INTRODUCE) {
                    confirmExit = true;
                    courseInfo = new CourseInfoParcelable();
                    playerInfo = (PlayerInfoParcelable) bundle.getParcelable("VOD_DATA");
                    if (playerInfo != null && !TextUtils.isEmpty(playerInfo.getCurrentPlayTime())) {
                        playerInfo.setCurrentPlayTime(CommonUtils.timeTextToMillisText(playerInfo.getCurrentPlayTime()));
                    }
                } else if (where == Where.FROM_DOWNLOAD) {
                    confirmExit = true;
                    String postId = bundle.getString("PLAY_POST_ID");
                    DownloadInfo downloadInfo = CourseDownloader.getInstance().getDownloadInfo(getApplicationContext(), postId);
                    // Returns from onCreate before initUi, so none of the player setup below runs
                    // for a missing download record.
                    if (downloadInfo == null) {
                        k.b(this, R.string.download_content_information_does_not_exist);
                        return;
                    }

                    courseInfo = new CourseInfoParcelable();

                    playerInfo = new PlayerInfoParcelable();
                    // postId must be a decimal int, or parseInt throws NumberFormatException.
                    // Example: "1234" becomes 1234L.
                    playerInfo.setPostId((long) Integer.parseInt(postId));
                    playerInfo.setPostSubject(downloadInfo.getLectureTitle());
                    playerInfo.setPlayMode(0);
                    playerInfo.setHasVideoSlide(downloadInfo.hasVideoSlide());

                    playerInfo.setMasterVideoId(downloadInfo.getMasterVideoId());

                    // hasMovieFiles is set whenever the list is non-null, including when it is
                    // empty.
                    if (downloadInfo.getMovieFiles() != null) {
                        playerInfo.setVideoFilePath(firstFilePath(downloadInfo.getMovieFiles()));
                        hasMovieFiles = true;
                    }

                    // Only offsets without a ':' are converted. A colon-formatted offset leaves
                    // current and total play time unset.
                    if (!TextUtils.isEmpty(downloadInfo.getLastOffset()) && !downloadInfo.getLastOffset().contains(":")) {
                        playerInfo.setCurrentPlayTime(CommonUtils.timeTextToMillisText(downloadInfo.getLastOffset()));
                        playerInfo.setPlayTime(CommonUtils.timeTextToMillisText(String.valueOf(downloadInfo.getPlayTime())));
                    }

                    if (downloadInfo.getSubtitleFiles() != null) {
                        applySubtitles(downloadInfo);
                    }

                    if (!TextUtils.isEmpty(downloadInfo.getThumbnail())) {
                        applyThumbnails(downloadInfo);
                    }
                }

                // Bundle.getBoolean returns false when the extra is absent.
                hasUpdates = bundle.getBoolean("isSameTypePaging");
            }

            initUi();
            setupListeners();

            // A non-empty subtitle id selects the embedded player. A null or empty id selects
            // videoView, which also gets the audio notification setup.
            String subtitleId = playerInfo.getSubtitleId();
            hasSubtitle = subtitleId != null && !subtitleId.isEmpty();

            // The controller view model is shared with PlayerManager, so controls reflect
            // whichever view was chosen.
            PlayerManager.getInstance().setup(PlayerActivity.this, playerInfo, (VideoPlayer) (hasSubtitle ? binding.youTubePlayer : binding.videoView), binding.getPlayerControllerViewModel());
            ViewUtils.setVisibleAll(hasSubtitle, binding.youTubePlayer);
            ViewUtils.setVisibleAll(!hasSubtitle, binding.videoView);

            if (hasSubtitle) {
                int startTime = playerInfo.getStartTime();
                int endTime = playerInfo.getEndTime();
                // A start time of -1 or less loads the whole item. Any other value loads only the
                // startTime..endTime range.
                if (startTime > -1) {
                    binding.youTubePlayer.loadWithRange(subtitleId, false, PlayerActivity.this, binding.playerLayout, binding.fullscreenLayout, startTime, endTime);
                } else {
                    binding.youTubePlayer.load(subtitleId, false, PlayerActivity.this, binding.playerLayout, binding.fullscreenLayout);
                }
                ViewExtensions.setVisibleOrGone(binding.getRoot(), true, binding.scriptControllerBinding.getRoot(), binding.playerControllerBinding.getRoot());
                ViewExtensions.show(binding.titleLayout.upperBar.actionButton);
                ViewExtensions.show(binding.titleLayout.lowerBar.actionButton);

            } else {
                Uri uri = Uri.parse(playerInfo.getFinalVideoUrl());
                binding.videoView.setVideoURI(uri);

                // Set only in the videoView branch, so notificationHelper stays null when the
                // embedded player is used.
                notificationHelper = ((EdwithApp) getApplication()).getAudioServiceConnector();
                notificationHelper.initPlayer();
                timber.log.Timber.d("========== ========== initVideoPlayer getPostId " + playerInfo.getPostId(), new Object[0]);
                timber.log.Timber.d("========== ========== initVideoPlayer getLectureId " + courseInfo.getLectureId(), new Object[0]);
                timber.log.Timber.d("========== ========== initVideoPlayer getPostSubject " + playerInfo.getPostSubject(), new Object[0]);
                timber.log.Timber.d("========== ========== initVideoPlayer getCourseTitle " + courseInfo.getCourseTitle(), new Object[0]);
                timber.log.Timber.d("========== ========== initVideoPlayer getFinalVideoUrl " + playerInfo.getFinalVideoUrl(), new Object[0]);
                timber.log.Timber.d("========== ========== initVideoPlayer getCurrentPlayTime " + playerInfo.getCurrentPlayTime(), new Object[0]);
                timber.log.Timber.d("========== ========== initVideoPlayer getPosterUrl " + playerInfo.getPosterUrl(), new Object[0]);

                // Empty titles fall back to the generic lecture and course strings so the
                // notification never shows a blank line.
                notificationHelper.setPlaybackInfo(
                        playerInfo.getPostId(),
                        courseInfo.getLectureId(),
                        TextUtils.isEmpty(playerInfo.getPostSubject()) ? getString(R.string.lecture_ok) : playerInfo.getPostSubject(),
                        TextUtils.isEmpty(courseInfo.getCourseTitle()) ? getString(R.string.course_ok) : courseInfo.getCourseTitle(),
                        playerInfo.getFinalVideoUrl(),
                        Integer.parseInt(playerInfo.getCurrentPlayTime()),
                        playerInfo.getPosterUrl()
                );
            }

            CaptionScriptManager.getInstance().init(scriptAdapter, optionTextViews, binding.scriptBinding.scriptList, confirmExit,
                    SharedPreferenceManager.getScriptFlow(getEdActivity()),
                    SharedPreferenceManager.getSubtitleSync(getEdActivity()),
                    hasSubtitle);

            CaptionScriptManager.getInstance().loadCaptions(this, playerInfo, courseInfo);

            playbackSpeedIndex = SharedPreferenceManager.getPlaybackSpeed(getEdActivity());
            subtitleSyncIndex = SharedPreferenceManager.getSubtitleSync(getEdActivity());

            // These fields hold the display text of each stored setting, not keys or URLs. For
            // example, courseUrl holds the manual playback setting's text, which is matched
            // against enum text at 321 and against R.string.select at 328.
            courseKey = SharedPreferenceManager.getScriptFlow(getEdActivity()).getString(getEdActivity());
            postKey = SharedPreferenceManager.getSubtitleTextSize(getEdActivity()).getString(getEdActivity());
            lectureKey = SharedPreferenceManager.getScriptTextSize(getEdActivity()).getString(getEdActivity());
            lectureUrl = SharedPreferenceManager.getRepeatCount(getEdActivity()).getString(getEdActivity());
            courseUrl = SharedPreferenceManager.getManualPlayback(getEdActivity()).getString(getEdActivity());

            // The stored index selects a speed from the PLAYBACK_SPEED menu values.
            PlayerManager.getInstance().setSpeed(MoreMenu.PLAYBACK_SPEED.getValueAt(playbackSpeedIndex));

            disposables.add(binding.voiceRecordingView.observeRecordingStatus().subscribe(new Consumer<VoiceRecordingStatus>() {
                @Override
                public void accept(VoiceRecordingStatus status) {
                    // Any status other than NONE or RECORDED leaves the recording flag as it was.
                    switch (status) {
                        case NONE:
                            binding.getPlayerViewModel().setHasRecording(false);
                            break;

                        case RECORDED:
                            binding.getPlayerViewModel().setHasRecording(true);
                            break;
                    }
                }
            }));

            ManualPlayback manualPlayback = ManualPlayback.findByText(getEdActivity(), courseUrl);
            // The manual playback control is enabled only when the item supports it and the stored
            // choice is not DESELECT.
            if (playerInfo.isManualPlaybackSupported()) {
                binding.getPlayerControllerViewModel().setManualPlaybackEnabled(manualPlayback != ManualPlayback.DESELECT);
            } else {
                binding.getPlayerControllerViewModel().setManualPlaybackEnabled(false);
            }

            // Manual playback mode is switched on by the stored text alone, even when the item
            // does not support it. The comparison ignores case.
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

    @Override
    protected void onResume() {
        super.onResume();

        com.nhncorp.nstatlog.ace.a_2.a().a("video_player");

        // Headset unplug pauses playback only while this receiver is registered.
        registerReceiver(headsetReceiver, new IntentFilter(Intent.ACTION_HEADSET_PLUG));
        boolean canResume = false;
        startSubtitleThread(true);

        toggleCaptionDisplay(true);

        PlayerResumeStatus status = resumeStatusSubject.getValue();

        // AUDIO_SERVICE only reattaches the video view and does not restart playback. VIDEO_SLIDE,
        // DICTIONARY and LOGIN resume playback through resumeIfStarted. Any other status does
        // neither.
        switch (status) {
            case AUDIO_SERVICE:
                PlayerManager.getInstance().attachVideoView(binding.videoView);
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

        // The stored reason is cleared before acting on it, so a later resume that came from
        // somewhere else does not reuse it.
        resumeStatusSubject.onNext(PlayerResumeStatus.NONE);

        if (canResume) {
            PlayerManager.getInstance().resumeIfStarted();
        }

        CaptionScriptManager.getInstance().notifyListChanged();

        if (defaultPlayerType == 2) {
            ViewUtils.hideStatusBar(getEdActivity());
        }

        binding.lectureBinding.webView.onResume();
        binding.lectureBinding.webView.resumeTimers();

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

        // Emits a triple only after the selection, script and bookmark sources have each emitted,
        // so the panel layout below never runs on partial state.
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

        // Switched to the main thread because the consumer changes view visibility. disposeOnPause
        // ties the subscription to this resume, and the next resume creates a new one.
        disposeOnPause(scriptData.observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Triple<ScriptData, Boolean, Boolean>>() {
            @Override
            public void accept(Triple<ScriptData, Boolean, Boolean> triple) {
                ScriptData scriptData = triple.getFirst();
                boolean isScriptEmpty = triple.getSecond();
                boolean isBookmarkEmpty = triple.getThird();

                ViewUtils.setVisibleAll(!isScriptEmpty, binding.scriptControllerBinding.getRoot());

                // confirmExit is true for FROM_INTRODUCE and FROM_DOWNLOAD, so only FROM_COURSE
                // starts fall back to the web info panel when no script mode is selected. If
                // script or bookmark mode is selected but not available, no branch runs and the
                // views keep their last state.
                if (scriptData.isNone() && !confirmExit) {
                    if (binding.getPlayerViewModel().getPanelOpen().get()) {
                        binding.getPlayerViewModel().closePanel();
                    }

                    ViewUtils.setVisibleAll(true, binding.lectureBinding.getRoot(), binding.infoPanel);
                    ViewUtils.setVisibleAll(false, binding.scriptBinding.getRoot());
                    ViewUtils.setEnabledAll(false, binding.scriptControllerBinding.chkboxScript);
                } else if (scriptData.isScript() && CaptionScriptManager.getInstance().isScriptAvailable()) {
                    binding.getPlayerViewModel().openPanel();

                    ViewUtils.setVisibleAll(false, binding.lectureBinding.getRoot(), binding.infoPanel, binding.scriptBinding.layoutBookmarkEmpty);
                    ViewUtils.setVisibleAll(true, binding.scriptBinding.getRoot());
                    ViewUtils.setVisibleAll(isScriptEmpty, binding.scriptBinding.layoutScriptEmpty);
                    ViewUtils.setVisibleAll(!isScriptEmpty, binding.scriptBinding.scriptList);
                    ViewUtils.setEnabledAll(CaptionScriptManager.getInstance().isTabEnabled(), binding.scriptControllerBinding.chkboxScript);
                } else if (scriptData.isBookmark() && CaptionScriptManager.getInstance().isBookmarkAvailable()) {
                    binding.getPlayerViewModel().openPanel();

                    ViewUtils.setVisibleAll(false, binding.lectureBinding.getRoot(), binding.infoPanel, binding.scriptBinding.layoutScriptEmpty);
                    ViewUtils.setVisibleAll(true, binding.scriptBinding.getRoot());
                    ViewUtils.setVisibleAll(isBookmarkEmpty, binding.scriptBinding.layoutBookmarkEmpty);
                    ViewUtils.setVisibleAll(!isBookmarkEmpty, binding.scriptBinding.scriptList);
                    ViewUtils.setEnabledAll(CaptionScriptManager.getInstance().isTabEnabled(), binding.scriptControllerBinding.chkboxScript);

                    // With no bookmarks to show, playback is started instead of waiting on the
                    // empty list.
                    if (isBookmarkEmpty) {
                        setPlayWhenReady(true);
                    }
                }
            }
        }));

        registerReceiver(broadcastReceiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));

        disposeOnPause(
                downloadStatusSubject.subscribe(new Consumer<DownloadStatus>() {
                    @Override
                    public void accept(DownloadStatus status) {
                        switch (status) {
                            case NONE:
                                binding.scriptControllerBinding.chkboxDownload.stopProgress();
                                break;

                            case DOWNLOADING:
                                binding.scriptControllerBinding.chkboxDownload.startProgress();
                                break;

                            // Falls through on purpose: after the completion dialog, DOWNLOADED
                            // gets the same progress stop and completed icons as COMPLETED.
                            case DOWNLOADED:
                                showDownloadCompleteDialog();
                            case COMPLETED:
                                binding.scriptControllerBinding.chkboxDownload.stopProgress();
                                binding.scriptControllerBinding.chkboxDownload.setIcons(R.drawable.bt_tab_download_completed,R.drawable.bt_tab_download_completed);
                                break;

                            // The subject replays its latest value to each new subscriber, and
                            // this subscription is renewed on every resume. Resetting to NONE
                            // after the dialog keeps it from reappearing on the next resume, and
                            // the re-entrant NONE emission stops the progress indicator.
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

        disposeOnPause(
                PlayerManager.getInstance().observePlaying().subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean playing) {
                        binding.getPlayerControllerViewModel().getPlaying().set(playing);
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

    ApiResponseHandler downloadManager = new ApiResponseHandler(this, true, 1) {
        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
            try {
                Gson gson = new Gson();
                // new String(bytes) decodes with the platform default charset.
                ResponseData responseFormat = gson.fromJson(new String(responseBody), ResponseData.class);

                LogChunker.logChunkedWithLevel(0,"ApiHandler","return responseBody : " + new String(responseBody, 0, responseBody.length));
                // Success is judged by the status field in the JSON body, not by the HTTP status
                // code. A body that parses to null, or any other status, leaves the activity open.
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

    ApiResponseHandler networkListener = new ApiResponseHandler(this, true, 1) {
        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
            try {
                Gson gson = new Gson();
                ResponseData responseFormat = gson.fromJson(new String(responseBody), ResponseData.class);
                // Same body-status rule as downloadManager, but here success only shows the report
                // notice.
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
                case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                    // Subtitles are re-shown at the current cue only when the idle state follows a
                    // user touch-scroll or fling. Every idle state still refreshes the list.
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
            // Set on any scroll callback, including scrolls caused by the list itself, and never
            // cleared here.
            hasScrolled = true;
        }
    };

    public static Intent buildCourseIntentWithNextPlay(Context context, CourseInfoParcelable courseInfo, PlayerInfoParcelable playerInfo,boolean isNextPlay) {
        Intent intent = new Intent(context, PlayerActivity.class);
        intent.putExtra("EXTRA_COURSE_INFO", courseInfo);
        intent.putExtra("VOD_DATA", playerInfo);
        intent.putExtra("EXTRA_WHERE", Where.FROM_COURSE);
        // Read back in onCreate as isInitialized.
        intent.putExtra("isNextPlayEvent",isNextPlay);
        return intent;
    }

    public static Intent buildCourseIntent(Context context, CourseInfoParcelable courseInfo, PlayerInfoParcelable playerInfo) {
        Intent intent = new Intent(context, PlayerActivity.class);
        intent.putExtra("EXTRA_COURSE_INFO", courseInfo);
        intent.putExtra("VOD_DATA", playerInfo);
        intent.putExtra("EXTRA_WHERE", Where.FROM_COURSE);
        return intent;
    }

    public static Intent buildIntroduceIntent(Context context, PlayerInfoParcelable playerInfo) {
        Intent intent = new Intent(context, PlayerActivity.class);
        intent.putExtra("VOD_DATA", playerInfo);
        intent.putExtra("EXTRA_WHERE", Where.FROM_INTRODUCE);
        return intent;
    }

    /**
     * postId must parse as an int in onCreate.
     */
    public static Intent buildDownloadIntent(Context context, String postId, boolean isOffline) {
        Intent intent = new Intent(context, PlayerActivity.class);
        intent.putExtra("PLAY_POST_ID", postId);
        intent.putExtra("EXTRA_IS_OFFLINE_MODE", isOffline);
        intent.putExtra("EXTRA_WHERE", Where.FROM_DOWNLOAD);
        return intent;
    }

    /**
     * Carries no extras, so onCreate only logs and skips all player setup.
     */
    public static Intent buildNewTaskIntent(Context context) {
        Intent intent = new Intent(context, PlayerActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }
}
