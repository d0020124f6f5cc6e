package org.alvalix.mooc.mobile.activity.player;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.webkit.JavascriptInterface;
import com.google.gson.Gson;
import java.util.ArrayList;
import java.util.List;
import org.alvalix.mooc.mobile.R;
import org.alvalix.mooc.mobile.activity.EdPictureActivity;
import org.alvalix.mooc.mobile.activity.course.NewCourseActivity;
import org.alvalix.mooc.mobile.activity.lecture.QuizActivity;
import org.alvalix.mooc.mobile.activity.lecture.TaskActivity;
import org.alvalix.mooc.mobile.account.AccountSession;
import org.alvalix.mooc.mobile.account.CourseManager;
import org.alvalix.mooc.mobile.analytics.LogChunker;
import org.alvalix.mooc.mobile.data.CourseInfoParcelable;
import org.alvalix.mooc.mobile.data.ResponseData;
import org.alvalix.mooc.mobile.data.comment.CommentInfo;
import org.alvalix.mooc.mobile.data.notice.NoticeList;
import org.alvalix.mooc.mobile.data.player.VideoLog;
import org.alvalix.mooc.mobile.data.task.TaskEditInfo;
import org.alvalix.mooc.mobile.databinding.ActivityPlayerBinding;
import org.alvalix.mooc.mobile.dialog.EdDialog;
import org.alvalix.mooc.mobile.enums.PlayerResumeStatus;
import org.alvalix.mooc.mobile.extension.ViewExtensions;
import org.alvalix.mooc.mobile.player.data.PlayerInfoParcelable;
import org.alvalix.mooc.mobile.player.data.VideoPlayLogInfoParcelable;
import org.alvalix.mooc.mobile.player.PlayerManager;
import org.alvalix.mooc.mobile.retrofit.EdwithApi;
import org.alvalix.mooc.mobile.retrofit.RetrofitCreator;
import org.alvalix.mooc.mobile.viewmodel.ActivityStateListener;
import org.alvalix.mooc.mobile.viewmodel.lecture.CommentActionListener;
import org.alvalix.mooc.mobile.viewmodel.lecture.LectureEventListener;
import org.alvalix.mooc.mobile.viewmodel.player.PlayerNavigator;
import org.json.JSONObject;

public class PlayerActivity extends EdPictureActivity
        implements View.OnTouchListener, ActivityStateListener, CommentActionListener, LectureEventListener, PlayerNavigator {

    public static int defaultPlayerType = 1;
    public final String logTag = PlayerActivity.class.getSimpleName();

    private static final int REQUEST_CODE_TASK = 1005;
    private final io.reactivex.subjects.BehaviorSubject<PlayerResumeStatus> resumeStatusSubject = io.reactivex.subjects.BehaviorSubject.createDefault(PlayerResumeStatus.NONE);
    private ActivityPlayerBinding binding;
    private PlayerInfoParcelable playerInfo;
    private CourseInfoParcelable courseInfo;
    private NoticeList noticeList;
    private String lectureTitle;
    private boolean hasUpdates = false;
    private boolean hasSubtitle;
    private boolean isLoading = false;
    private boolean hasLoadedCourse = false;
    private List<String> scriptLines = new ArrayList<>();
    private List<String> lectureList;
    boolean stateFlag = false;
    int stateValue;

    private io.reactivex.disposables.CompositeDisposable disposables;

    /**
     * Methods here are called from the page's JavaScript, off the UI thread; all view work goes
     * through runOnUiThread or WebView.post.
     */
    public class JsBridge {

        private Context context;

        @JavascriptInterface
        public void sendVideoPlayLog() {
            timber.log.Timber.d("WebView requestHttp sendVideoPlayLog()");
            // The play log is sent only while hasSubtitle is false; otherwise the call does
            // nothing.
            if (!hasSubtitle) {
                try {
                    VideoPlayLogInfoParcelable videoPlayLogInfo = playerInfo.getVideoPlayLog();

                    // The rate read here is held in a final local so the failure handler can hand
                    // exactly this value back to restoreProgressRate; the same value is also the
                    // one sent in the log.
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

                    // Any exception while building this request, such as a null play log info or a
                    // failing Integer.valueOf, is caught below; then nothing is sent and the page
                    // gets no callback.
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
                                    // A null response ends here, and the page receives neither
                                    // callback.
                                    if (data != null) {
                                        timber.log.Timber.d("postVideoPlayLog responseData.getData(): " + data.getData());
                                        // JavascriptInterface methods run on a background thread,
                                        // and a WebView may only be called from its UI thread, so
                                        // the callbacks are posted to the view.
                                        binding.lectureBinding.webView.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                timber.log.Timber.d("App requestHttp onSendedVideoPlayLog(), recordStartPosition()");
                                                // onSendedVideoPlayLog is sent before
                                                // recordStartPosition, on the success path and the
                                                // failure path alike.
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
                                    // The rate taken for this attempt goes back to PlayerManager,
                                    // and then the page is notified exactly as on success, so it
                                    // does not wait on a request that has already ended.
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

            // The comment id is stored even when the reply info failed to parse.
            binding.getCommentViewModel().setCommentId(commentId);

            if (commentInfo != null) {
                // A final copy is needed because commentInfo is reassigned above and an anonymous
                // class can only capture a final or effectively final local.
                final CommentInfo commentInfo1 = commentInfo;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showModifyAlertThenRun(new io.reactivex.functions.Action() {
                            @Override
                            public void run() {
                                binding.getCommentViewModel().openReplyEditor(commentInfo1);
                            }
                        });
                    }
                });
            }

            // This stats event is recorded on every call, including those that open no editor.
            com.nhncorp.nstatlog.ace.a_2.a().a("video", "func", "reply");
        }

        @JavascriptInterface
        public void voted() {
            LogChunker.logChunked(0, logTag, "voted ()");
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // voteView is checked for null before use, so a layout without it makes the
                    // vote a no-op.
                    if (binding.voteView != null) binding.voteView.onVoted();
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

            // These fields are changed on the bridge thread; initTaskPost, goQuizLecture and the
            // completion handler read courseInfo later.
            courseInfo.setLectureId(lectureId);
            courseInfo.setCommentType(commentType);
            PlayerActivity.this.lectureTitle = lectureTitle;

            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The comment button is only updated once the player content has a view model.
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

            // Only the title changes here; the lecture id and comment type keep their earlier
            // values.
            PlayerActivity.this.lectureTitle = lectureTitle;
        }

        @JavascriptInterface
        public void onLoadedBbsPage(String commentType, String bbsModel) {
            LogChunker.logChunked(0, logTag, "onLoadedBbsPage ()"
                    + " :: bbsModel = " + bbsModel
                    + " type = " + commentType);

            courseInfo.setCommentType(commentType);

            try {
                // Without a view model the BBS model is ignored, and a parse failure leaves the
                // earlier noticeList and flags unchanged.
                if (binding.lectureBinding.getLectureViewModel() != null) {
                    noticeList = new Gson().fromJson(bbsModel, NoticeList.class);
                    // hasUpdates and hasLoadedCourse are overwritten from each parsed BBS model,
                    // not accumulated.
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

            // Started for a result under REQUEST_CODE_TASK so the task outcome comes back to this
            // activity; editorIsModify false marks a new post.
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

            TaskEditInfo lectureInfo = null;
            try {
                // A null or unparsable lectureInfoObject throws inside this try, and no task
                // screen is opened.
                lectureInfo = new Gson().fromJson(lectureInfoObject, TaskEditInfo.class);
                Intent intent = new Intent(context, TaskActivity.class);
                // Ids go in as strings so the extras have the same types as those initTaskPost
                // sends.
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
            // The quiz is started without a request code, so no result comes back here.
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
                    if (AccountSession.isLoggedIn()) {
                        LogChunker.logChunked(0, logTag, "isEdAccountLogin true");
                        // For roles above student, each call toggles the lecture id in
                        // scriptLines: an id already there is removed and a new one is added, so
                        // two calls cancel out before the activity finishes with its result.
                        if (CourseManager.INSTANCE.getRolePriority().isHigherThanStudent()) {
                            // The id compared here is the one last set by onLoadedLecturePage.
                            if (scriptLines.contains(courseInfo.getLectureId())) {
                                scriptLines.remove(courseInfo.getLectureId());
                            } else {
                                scriptLines.add(courseInfo.getLectureId());
                            }
                            finishWithResult();
                        } else {
                            new EdDialog.Builder(PlayerActivity.this)
                                    .setMessage(R.string.no_permission_need_register)
                                    .setPositiveButton(R.string.go_course_intro, new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int whichButton) {
                                            Intent intent = NewCourseActivity.createIntent(PlayerActivity.this,
                                                    courseInfo.getCourseId(), courseInfo.getCourseUriPath());
                                            // With CLEAR_TOP, if the course activity is already in
                                            // the task, the activities above it, this player
                                            // included, are finished.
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
                        // The status subject starts at NONE and is moved to LOGIN only here, after
                        // the login screen has been started.
                        resumeStatusSubject.onNext(PlayerResumeStatus.LOGIN);
                    }
                }
            });
        }

    }
}
