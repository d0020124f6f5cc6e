package org.alvalix.mooc.mobile.activity.player;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.net.Uri;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.DecelerateInterpolator;
import com.google.gson.Gson;
import com.naver.videoslide.VideoSlideActivity;

import cz.msebera.android.httpclient.Header;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.subjects.BehaviorSubject;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import org.alvalix.mooc.mobile.R;
import org.alvalix.mooc.mobile.account.AccountManager2;
import org.alvalix.mooc.mobile.account.CourseManager;
import org.alvalix.mooc.mobile.activity.EdActivity;
import org.alvalix.mooc.mobile.activity.EdPictureActivity;
import org.alvalix.mooc.mobile.analytics.LogChunker;
import org.alvalix.mooc.mobile.data.CourseInfoParcelable;
import org.alvalix.mooc.mobile.data.ResponseData;
import org.alvalix.mooc.mobile.data.comment.CommentMaterial;
import org.alvalix.mooc.mobile.data.fileupload.FileUploadData;
import org.alvalix.mooc.mobile.data.fileupload.FileUploadDetail;
import org.alvalix.mooc.mobile.data.notice.NoticeList;
import org.alvalix.mooc.mobile.data.player.VideoLog;
import org.alvalix.mooc.mobile.data.player.VideoRecordStartPositionItem;
import org.alvalix.mooc.mobile.databinding.ActivityPlayerBinding;
import org.alvalix.mooc.mobile.enums.PlayerResumeStatus;
import org.alvalix.mooc.mobile.extension.ViewExtensions;
import org.alvalix.mooc.mobile.network.EdonApi;
import org.alvalix.mooc.mobile.network.ApiResponseHandler;
import org.alvalix.mooc.mobile.network.CourseDownloader;
import org.alvalix.mooc.mobile.player.DownloadDialog;
import org.alvalix.mooc.mobile.player.CaptionScriptManager;
import org.alvalix.mooc.mobile.player.HeadsetPlugReceiver;
import org.alvalix.mooc.mobile.player.PlayerManager;
import org.alvalix.mooc.mobile.player.VideoListAdapter;
import org.alvalix.mooc.mobile.player.caption.Cue;
import org.alvalix.mooc.mobile.player.caption.ScriptListAdapter;
import org.alvalix.mooc.mobile.player.data.PlayerInfoParcelable;
import org.alvalix.mooc.mobile.player.data.VideoPlayLogInfoParcelable;
import org.alvalix.mooc.mobile.player.data.VideoRecordInfoParcelable;
import org.alvalix.mooc.mobile.retrofit.EdwithApi;
import org.alvalix.mooc.mobile.retrofit.RetrofitCreator;
import org.alvalix.mooc.mobile.util.ViewUtils;
import org.alvalix.mooc.mobile.viewmodel.ActivityStateListener;
import org.alvalix.mooc.mobile.viewmodel.lecture.CommentActionListener;
import org.alvalix.mooc.mobile.viewmodel.lecture.LectureEventListener;
import org.alvalix.mooc.mobile.viewmodel.player.PlayerNavigator;

/**
 * Player screen for a lecture video: drives subtitle and script sync, reports watch position and
 * play logs when closing, and hosts the comment, sticky bar and voice attachment actions of the
 * lecture page.
 */
public class PlayerActivity extends EdPictureActivity implements View.OnTouchListener, ActivityStateListener, CommentActionListener, LectureEventListener, PlayerNavigator {

    public final String logTag = PlayerActivity.class.getSimpleName();

    private ActivityPlayerBinding binding5;

    private PlayerInfoParcelable playerInfo;

    private boolean hasUpdates = false;

    /**
     * Static, so the value is shared by every instance; 2 is the mode in which rotating skips
     * hiding the comment input.
     */
    public static int displayMode = 1;

    private CourseInfoParcelable courseInfo;

    private int subtitleSyncIndex;

    private boolean hasSubtitle;
    private boolean isFinished;
    private boolean confirmExit;
    private boolean captionThreadRunning;
    private boolean isSeeking = false;
    private boolean isBlocked = false;

    private Thread subtitleThread;

    private ScriptListAdapter scriptAdapter;
    private VideoListAdapter videoListAdapter;

    private String courseKey;
    private String postKey;
    private String lectureKey;
    private String lectureTitle;

    private List<String> items;

    private HeadsetPlugReceiver headsetReceiver;
    /**
     * Starts at NONE; it records which outside screen (login, video slide) this activity handed
     * control to, so the state on return can be told apart.
     */
    private final BehaviorSubject<PlayerResumeStatus> resumeStatusSubject = BehaviorSubject.createDefault(PlayerResumeStatus.NONE);

    private NoticeList noticeList;

    boolean autoPlay = true;
    int controlsPadding;
    boolean hasMoved = false;

    public void setHeaderVisible(boolean headerVisible) {
        this.headerVisible = headerVisible;
    }

    private boolean headerVisible;

    private io.reactivex.disposables.CompositeDisposable disposables;

    private static final String RESULT_IS_PLAYING = "isPlaying";
    private static final String RESULT_CURRENT_TIME = "currentTime";
    private static final String RESULT_POST_KEY = "postKey";
    private static final String RESULT_IS_FINISH = "isFinish";
    private static final String RESULT_COURSE_INFO = "course_info";
    private static final String RESULT_PLAYER_INFO = "player_info";
    private static final String RESULT_IS_NEXT_PLAY = "isNextPlayEvent";
    PlayerInfoParcelable intentPlayerInfo;
    CourseInfoParcelable courseData;
    private boolean isCancelled;

    private DownloadDialog downloadDialog;

    BroadcastReceiver downloadManager;

    private boolean isFirstResourceReady = false;

    ApiResponseHandler networkListener;
    ApiResponseHandler progressListener;

    /**
     * A true flag replaces any running sync thread, so only one polls at a time; false only
     * interrupts it. Nothing happens when there is no player info or no subtitles.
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
                                    // Set while subtitles are refreshed during playback, so that
                                    // after a pause the subtitles are redrawn once more and then
                                    // left alone.
                                    boolean flag = false;
                                    while (!Thread.currentThread().isInterrupted()) {
                                        // Polls every 300 ms; an interrupt during the sleep throws
                                        // and ends the loop through the catch below.
                                        Thread.sleep(300);
                                        PlayerManager mediaController = PlayerManager.getInstance();
                                        CaptionScriptManager scriptManager = CaptionScriptManager.getInstance();
                                        if (mediaController.isPlaying() && scriptManager.hasScript()) {
                                            flag = true;
                                            int i = scriptManager.getCurrentIndex();
                                            scriptManager.showSubtitles(getEdActivity(), i);
                                            if (ViewUtils.isVisible(binding5.scriptBinding.getRoot())) {
                                                Cue caption = scriptManager.getCaptionAt(i);
                                                if (caption != null) {
                                                    // The script list is moved only when the current cue
                                                    // differs from the selected one, and never while
                                                    // seeking or blocked, so a drag by the user is not
                                                    // overridden.
                                                    if (caption.startMillis != scriptAdapter.getSelectedIndex() || isSeeking) {
                                                        if (!isSeeking && !isBlocked) {
                                                            scriptAdapter.setSelectedIndex(caption.startMillis);
                                                            scriptManager.refreshList(getEdActivity(), i);
                                                        }
                                                    }
                                                }
                                            }
                                        } else {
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
     * True starts a loop that refreshes the video list every 500 ms on the UI thread; false clears
     * the flag, and the loop exits after its current sleep.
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
     * Sends the saved start positions and, for ordinary lectures, the play log before closing; in
     * that case the real close is delayed until the log request ends.
     */
    @Override
    public void finish() {
        if (!TextUtils.isEmpty(courseInfo.getCourseUriPath()) && playerInfo.getVideoRecords() != null) {
            try {
                ArrayList<VideoRecordStartPositionItem> videoRecordItem = new ArrayList<>();

                for (VideoRecordInfoParcelable videoRecord : playerInfo.getVideoRecords()) {

                    timber.log.Timber.d("getVideoTitle: " + videoRecord.getVideoTitle() + "\ngetPostId: " + videoRecord.getPostId(), new Object[0]);

                    if (videoRecord.getPostId() == playerInfo.getPostId()) {
                        // Only the video now playing gets a new position, in whole seconds: 83500
                        // ms becomes 83. The others keep their stored positions.
                        videoRecord.setStartPosition((int) (PlayerManager.getInstance().getCurrentPosition() / TimeUnit.SECONDS.toMillis(1)));
                    }

                    videoRecordItem.add(new VideoRecordStartPositionItem(videoRecord.getPostId(), videoRecord.getStartPosition(), videoRecord.getVideoTitle()));
                }

                timber.log.Timber.d("CourseUriPath: " + courseInfo.getCourseUriPath()
                        + "\nLectureId: " + courseInfo.getLectureId()
                        + "\nlist: " + videoRecordItem.toString(), new Object[0]);
                // The record post is fire and forget: its result is only logged and does not hold
                // back the close.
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

        // The result must be set before super.finish(), which is reached either right away or from
        // the play log callbacks below.
        putResultIntent();
        // Screens with subtitles or a confirm-on-exit flow close at once without sending the play
        // log.
        if (!(hasSubtitle) && !confirmExit) {
            timber.log.Timber.d("finish() else", new Object[0]);
            if (!TextUtils.isEmpty(courseInfo.getCourseUriPath()) && playerInfo.getVideoPlayLog() != null) {
                timber.log.Timber.d("finish() (getCourseUriPath && getVideoPlayLog)", new Object[0]);
                try {
                    VideoPlayLogInfoParcelable videoPlayLogInfoParcelable = playerInfo.getVideoPlayLog();
                    // Runtime and progress rate are read at close time, so they cover the whole
                    // viewing session.
                    disposables.add(RetrofitCreator.INSTANCE.create(EdwithApi.class)
                            .postVideoPlayLog(new org.alvalix.mooc.mobile.data.player.VideoLog(videoPlayLogInfoParcelable.getLogKey()
                                    , Integer.valueOf(videoPlayLogInfoParcelable.getCourseId())
                                    , Integer.valueOf(videoPlayLogInfoParcelable.getLectureId())
                                    , Integer.valueOf(videoPlayLogInfoParcelable.getPostId())
                                    , videoPlayLogInfoParcelable.getVideoId()
                                    , Integer.valueOf(videoPlayLogInfoParcelable.getStartTime())
                                    , videoPlayLogInfoParcelable.getPlayType()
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

                                                PlayerActivity.super.finish();
                                            }
                                        }
                                    }, new Consumer() {
                                        @Override
                                        public void accept(Object o) {
                                            Throwable throwable = (Throwable) o;

                                            timber.log.Timber.d("postVideoPlayLog throwable.getLocalizedMessage(): " + throwable.getLocalizedMessage(), new Object[0]);

                                            // A failed log post still closes the screen, so a
                                            // network error never traps the user here.
                                            PlayerActivity.super.finish();
                                        }
                                    }
                            ));
                } catch (Exception e) {
                    timber.log.Timber.d("postVideoPlayLog: Exception", new Object[0]);
                    e.printStackTrace();
                    super.finish();
                }
            }
        } else {
            timber.log.Timber.d("finish() (isYouTubeVideo || isFromIntroduceOrDownload)", new Object[0]);
            super.finish();
        }
    }

    /**
     * Reports playback state to the caller; current time is seconds as a string, e.g. 125000 ms
     * gives "125".
     */
    private void putResultIntent() {
        Intent intent = new Intent();
        intent.putExtra(RESULT_IS_PLAYING, PlayerManager.getInstance().isPlaying());
        intent.putExtra(RESULT_CURRENT_TIME, String.valueOf(PlayerManager.getInstance().getCurrentPosition() / TimeUnit.SECONDS.toMillis(1)));
        intent.putExtra(RESULT_POST_KEY, playerInfo.getPostKey());
        intent.putExtra(RESULT_IS_FINISH, isFinished);

        // Only a cancelled screen carries the next course and player info, so the caller can start
        // the next video.
        if (isCancelled) {
            intent.putExtra(RESULT_COURSE_INFO, courseData);
            intent.putExtra(RESULT_PLAYER_INFO, intentPlayerInfo);
            intent.putExtra(RESULT_IS_NEXT_PLAY, isCancelled);
        }

        setResult(RESULT_OK, intent);
    }

    /**
     * Plays the first downloaded movie file of this post; with no file the call only logs and
     * playback is left as it was.
     */
    public void playDownloadContent2() {
        File[] files = CourseDownloader.getInstance().getDownloadInfo(this, String.valueOf(playerInfo.getPostId())).getMovieFiles();
        String path = firstFilePath(files);
        if (TextUtils.isEmpty(path)) {
            LogChunker.logChunked(0, logTag, "-- playDownloadContent() mp4 file is null");
        } else {
            // Playback is paused and its state saved before the source changes, then resumed on
            // the new local file.
            PlayerManager.getInstance().pauseAndSave();
            binding5.videoView.setVideoURI(Uri.parse(path));
            PlayerManager.getInstance().resumePlayback();
        }
    }

    /**
     * Returns null when the array is null, empty, or its first entry is null.
     */
    private String firstFilePath(File[] files) {
        String path = null;
        if (files != null && files.length > 0 && files[0] != null)
            path = files[0].getPath();
        return path;
    }

    private EdActivity getEdActivity() {
        return this;
    }

    @Override
    public void handleBack() {
        // With confirm-on-exit the user must agree before closing; otherwise, on a lecture page,
        // an open comment input is closed first and back only asks to leave once it is shut.
        if (confirmExit) {
            showCancelConfirm(new io.reactivex.functions.Action() {
                @Override
                public void run() {
                    PlayerActivity.this.finish();
                }
            });
        } else if (binding5.lectureBinding.getRoot() != null) {
            if (binding5.getCommentViewModel().isInputOpen().get()) {
                binding5.getCommentViewModel().closeInput();
            } else {
                showCancelConfirm(new io.reactivex.functions.Action() {
                    @Override
                    public void run() {
                        // Notice and forum comments only need RESULT_OK; other types blank the web
                        // view first so its page stops before the result is sent.
                        if ("notice".equalsIgnoreCase(courseInfo.getCommentType())
                                || "forum".equalsIgnoreCase(courseInfo.getCommentType())) {
                            setResult(RESULT_OK);
                        } else {
                            binding5.lectureBinding.webView.loadUrl("about:blank");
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
        // The comment input is hidden before the slide screen opens, and the resume status marks
        // that control went to it.
        binding5.getCommentViewModel().hideInputThen(new Function0<Unit>() {
            @Override
            public Unit invoke() {
                binding5.getCommentViewModel().hideInput();
                resumeStatusSubject.onNext(PlayerResumeStatus.VIDEO_SLIDE);
                Intent intent = new Intent(getEdActivity(), VideoSlideActivity.class);
                intent.putExtra("vid", playerInfo.getVideoId());
                intent.putExtra("orientation", 2);
                // Seek position is in milliseconds, as returned by the player.
                intent.putExtra("seek", PlayerManager.getInstance().getCurrentPosition());
                // Request code 1111 identifies the slide screen result.
                startActivityForResult(intent, 1111);
                overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_left);
                return Unit.INSTANCE;
            }
        });
    }

    @Override
    public void rotateAndSaveImage(int orientation) {
        // When leaving a mode other than 2 for a different orientation, the input and keyboard are
        // hidden before rotating; in every other case the rotation is applied at once.
        if (displayMode != orientation) {
            if (displayMode != 2) {
                binding5.getCommentViewModel().hideInputThen(new Function0<Unit>() {
                    @Override
                    public Unit invoke() {
                        binding5.getCommentViewModel().hideInput();
                        ViewExtensions.hideKeyboard(binding5.getRoot());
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
    public void scanMediaFile() {
        if (binding5.lectureBinding.getRoot() != null) {
            // Replying needs a login and a role above student; the LOGIN status lets the return
            // from the login screen be recognised.
            if (!AccountManager2.isLoggedIn()) {
                requestLogin();
                resumeStatusSubject.onNext(PlayerResumeStatus.LOGIN);
            } else if (!CourseManager.INSTANCE.getRolePriority().isHigherThanStudent()) {
                showRegisterDialog(courseInfo.getCourseId(), courseInfo.getCourseUriPath());
            } else {
                binding5.getCommentViewModel().openReplyInput();
                focusCommentInput();
                com.nhncorp.nstatlog.ace.a_2.a().a("lecture", "sticky", "reply");
            }
        }
    }

    @Override
    public void onStickyMore() {
        com.nhncorp.nstatlog.ace.a_2.a().a("lecture", "sticky", "more");
        openStickyMore();
    }

    @Override
    public void updateStickyLayout() {
        // Run once from a global layout pass: it measures the sticky bar, stores the sizes in the
        // view model and then removes its own listener.
        ViewTreeObserver observer = binding5.lectureBinding.headerLayout.getViewTreeObserver();
        int stickyHeight = binding5.lectureBinding.headerLayout.getHeight();
        // Extra space kept for the floating button: with a bottom margin of 16, editboxHeight is
        // 16 + 50 = 66.
        int fabButtonSpace = 50;
        int editboxHeight = ((ConstraintLayout.LayoutParams) binding5.lectureBinding.floatingLayout.getLayoutParams()).bottomMargin + fabButtonSpace;

        binding5.getLectureViewModel().setStickyHeight(stickyHeight);
        binding5.getLectureViewModel().setEditboxHeight(editboxHeight);
        if (!binding5.getLectureViewModel().isStickyFixed()) {
            // An unfixed sticky bar overlays the content, so the content is pushed down by the bar
            // height.
            binding5.lectureBinding.containerLayout.setPadding(0, stickyHeight, 0, 0);
        }
        observer.removeOnGlobalLayoutListener(binding5.getLectureViewModel().getGlobalLayoutListener());
    }

    @Override
    public void animateStickyBar(boolean hasSticky) {
        boolean wasSticky = binding5.getLectureViewModel().getExpanded().get();
        int stickyHeight = binding5.getLectureViewModel().getStickyHeight();
        int editboxHeight = binding5.getLectureViewModel().getEditboxHeight();
        if (!binding5.getLectureViewModel().isStickyFixed()) {
            // Hiding slides the sticky bar up by its own height; showing brings it back to 0.
            binding5.lectureBinding.headerLayout.animate().translationY(hasSticky ? 0 : -stickyHeight).setInterpolator(new DecelerateInterpolator(2)).start();
            binding5.lectureBinding.containerLayout.setPadding(0, hasSticky ? stickyHeight : 0, 0, 0);
        }
        // The edit box slides down by editboxHeight plus the expanded edit box height, or else the
        // sticky height; e.g. 66 + 120 = 186 when not expanded.
        float end = hasSticky ? 0 : editboxHeight + (wasSticky ? binding5.lectureBinding.floatingLayout.getHeight() : stickyHeight);
        binding5.lectureBinding.floatingLayout.animate().translationY(end).setInterpolator(new DecelerateInterpolator(2)).start();
    }

    @Override
    public boolean canWriteComment() {
        // True only when the screen is alive, the user is logged in and the role is above student;
        // otherwise the login or register prompt is shown and false is returned.
        if (!isDestroyed) {
            if (!AccountManager2.isLoggedIn()) {
                requestLogin();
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
        // Recording is stopped first so the returned file is complete before it is attached.
        if (binding5.voiceRecordingView.isRecording()) {
            binding5.voiceRecordingView.stopRecording();
        }
        // uploadFile only sends when fileUri is set, which happens here.
        fileUri = Uri.parse(binding5.voiceRecordingView.getFilePath());
        return binding5.voiceRecordingView.getFilePath();
    }

    @Override
    public void resetAttachment() {
        binding5.voiceRecordingView.stopRecording();
        binding5.voiceRecordingView.resetRecording();
    }

    @Override
    public void showAttachment() {
        binding5.voiceRecordingView.resetRecording();
    }

    @Override
    public void uploadFile(String filePath, final io.reactivex.functions.Action afterAction) {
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
                                // Type is "Image" only when the image field is non-null and
                                // non-empty, otherwise "File".
                                material.setType(detail.getImage() == null ? "File" : detail.getImage() != null ? detail.getImage().isEmpty() ? "File" : "Image" : "File");
                                // The at flag is 0 for an image and 1 for any other file.
                                material.setAt(material.getType().equalsIgnoreCase("Image") ? 0 : 1);

                                if(binding5.getCommentViewModel() != null) {
                                    binding5.getCommentViewModel().addAttachment(material, attachmentPath);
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
}
