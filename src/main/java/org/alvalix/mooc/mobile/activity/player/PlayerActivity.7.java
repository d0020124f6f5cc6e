package org.alvalix.mooc.mobile.activity.player;

import android.Manifest;
import android.animation.ObjectAnimator;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Build;
import android.view.View;
import android.webkit.JavascriptInterface;
import com.google.gson.Gson;
import cz.msebera.android.httpclient.Header;
import io.reactivex.functions.Action;
import io.reactivex.subjects.BehaviorSubject;
import java.util.ArrayList;
import java.util.List;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import debug.log.DebugLogger;
import org.alvalix.mooc.mobile.R;
import org.alvalix.mooc.mobile.account.AccountManager2;
import org.alvalix.mooc.mobile.account.CourseManager;
import org.alvalix.mooc.mobile.activity.EdPictureActivity;
import org.alvalix.mooc.mobile.analytics.LogChunker;
import org.alvalix.mooc.mobile.customview.CustomListDialog;
import org.alvalix.mooc.mobile.customview.SimpleListView;
import org.alvalix.mooc.mobile.data.CourseInfoParcelable;
import org.alvalix.mooc.mobile.data.ResponseData;
import org.alvalix.mooc.mobile.data.comment.CommentInfo;
import org.alvalix.mooc.mobile.data.comment.CommentMaterial;
import org.alvalix.mooc.mobile.data.course.byname.CourseByNameInfo;
import org.alvalix.mooc.mobile.data.player.PlayerInfo;
import org.alvalix.mooc.mobile.databinding.ActivityPlayerBinding;
import org.alvalix.mooc.mobile.dialog.EdDialog;
import org.alvalix.mooc.mobile.enums.PlayerResumeStatus;
import org.alvalix.mooc.mobile.util.ToastUtils;
import org.alvalix.mooc.mobile.extension.ViewExtensions;
import org.alvalix.mooc.mobile.network.ApiResponseHandler;
import org.alvalix.mooc.mobile.network.EdonApi;
import org.alvalix.mooc.mobile.player.DownloadDialog;
import org.alvalix.mooc.mobile.player.VideoListAdapter;
import org.alvalix.mooc.mobile.player.data.PlayerInfoParcelable;
import org.alvalix.mooc.mobile.viewmodel.ActivityStateListener;
import org.alvalix.mooc.mobile.viewmodel.lecture.CommentActionListener;
import org.alvalix.mooc.mobile.viewmodel.lecture.LectureEventListener;
import org.alvalix.mooc.mobile.viewmodel.player.PlayerNavigator;
import org.jetbrains.anko.k;
import org.json.JSONArray;
import org.json.JSONObject;

public class PlayerActivity extends EdPictureActivity implements View.OnTouchListener, ActivityStateListener, CommentActionListener, LectureEventListener, PlayerNavigator {

    public final String logTag = PlayerActivity.class.getSimpleName();

    private List<String> commentOptions;
    private String currentUrl;

    PlayerInfoParcelable intentPlayerInfo;

    CourseInfoParcelable courseData;

    BroadcastReceiver broadcastReceiver;
    ApiResponseHandler downloadManager;
    private boolean confirmExit;

    /**
     * These methods are called from the page's JavaScript on a WebView background thread. Anything
     * that touches views is posted with runOnUiThread.
     */
    public class JsBridge {
        private Context mContext;

        private CourseByNameInfo courseByNameInfo = new CourseByNameInfo();

        JsBridge(Context c) {
            mContext = c;
        }

        @JavascriptInterface
        public void doRetry() {
            // Reloads the last URL stored in currentUrl.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    binding5.lectureBinding.webView.loadUrl(currentUrl);
                }
            });
        }

        @JavascriptInterface
        public void setCommentCnt(String commentCnt) {
            LogChunker.logChunked(0, logTag, "commentCnt :: " + commentCnt);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (binding5.lectureBinding.getRoot() != null) {
                        binding5.lectureBinding.commentText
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
                // Order matters here. A logged-out user goes to login first, and LOGIN is pushed
                // to resumeStatusSubject so the resume path can see why the activity was left.
                // Only logged-in users get the role check, and at student level or below the
                // register dialog is shown instead of the editor.
                if (!AccountManager2.isLoggedIn()) {
                    startLoginActivity();
                    resumeStatusSubject.onNext(PlayerResumeStatus.LOGIN);
                    return;
                } else if(!CourseManager.INSTANCE.getRolePriority().isHigherThanStudent()) {
                    showRegisterDialog(courseInfo.getCourseId(), courseInfo.getCourseUriPath());
                    return;
                }

                // An empty or malformed payload throws here before Gson is reached. The catch then
                // leaves commentInfo null, so the editor is cleared instead of filled.
                DebugLogger.log("commentInfoObject :: \n%s", new JSONObject(commentInfoObject).toString(4));

                if (!commentInfoObject.isEmpty()) {
                    Gson g = new Gson();
                    commentInfo = g.fromJson(commentInfoObject, CommentInfo.class);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

            if (commentInfo != null) {
                // The anonymous Action needs an effectively final local, and commentInfo is
                // reassigned above, so the value is copied here.
                CommentInfo oldCommentInfo = commentInfo;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showModifyAlertThenRun(new Action() {
                            @Override
                            public void run() throws Exception {
                                binding5.getCommentViewModel().setCommentInfo(oldCommentInfo);
                            }
                        });
                    }
                });
            } else {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        binding5.getCommentViewModel().clearComment();
                    }
                });
            }
            com.nhncorp.nstatlog.ace.a_2.a().a("video", "func" ,"comment");
        }

        // add course data
        @JavascriptInterface
        public void autoVideoPlayer(String videoInfoObject1, String videoInfoObject2, String videoInfoObject3, String videoInfoObject4) {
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
                // The first call after start only sets isInitialized and returns, so it never
                // compares post ids or finishes the activity. Only later calls can switch the
                // lecture.
                if (!isInitialized) {
                    isInitialized = true;
                    return;
                }

                // A post id of 0 counts as different from the current one, so it always leads to
                // finishing. The next lecture is left in intentPlayerInfo, and courseData gets a
                // field-by-field copy of the current courseInfo. isCancelled is set before
                // finish().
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

                // Same switch rule as autoVideoPlayer, but there is no first-call skip.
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
                    // canSeek is cleared on every path. When the same post is sent again and
                    // canSeek is already false, the play_content_same message is shown.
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

    }

    /**
     * Static and mutable, so its value is shared by every PlayerActivity instance in the process.
     */
    public static int defaultPlayerType = 1;

    private int playbackSpeedIndex;
    private String lectureUrl;
    private String courseUrl;
    boolean autoPlay = true;

    private VideoListAdapter videoListAdapter;

    private boolean hasSubtitle;

    private boolean hasUpdates = false;

    /**
     * BehaviorSubject replays its latest value to each new subscriber. A subscriber added after a
     * login redirect still sees LOGIN, and one added before any event sees NONE.
     */
    private final BehaviorSubject<PlayerResumeStatus> resumeStatusSubject = BehaviorSubject.createDefault(PlayerResumeStatus.NONE);
    // Download UI/widgets //
    private DownloadDialog downloadDialog;

    private PlayerInfoParcelable playerInfo;
    private CourseInfoParcelable courseInfo;
    private ActivityPlayerBinding binding5;

    private int portraitPadding = 0;
    boolean hasMoved = false;
    boolean hasScrolled;

    private boolean canSeek;
    private boolean isCancelled;
    private boolean isInitialized;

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
                // In edit mode "at" is rebuilt from the type: 0 for Image, 1 for anything else.
                // Images keep their order. Each non-image overwrites jsonObject, so at most one
                // non-image is sent, the last one seen, and it goes after all images. For example
                // Image, Voice, Image, File gives [Image, Image, File].
                if (isEdit) {
                    // getType() is called without a null check. A material with no type throws,
                    // and the outer catch turns that into the request-failed toast.
                    object.put("at", aMaterials.get(i).getType().equalsIgnoreCase("Image") ? 0 : 1);
                    if (aMaterials.get(i).getType().equalsIgnoreCase("Image")) {
                        jsonArray.put(object);
                    } else {
                        jsonObject = object;
                    }
                } else {
                    // A new post keeps each material's own "at" value and the original order.
                    object.put("at", aMaterials.get(i).getAt());
                    jsonArray.put(object);
                }
            }
            if (jsonObject != null) {
                jsonArray.put(jsonObject);
            }

            JSONObject commentJsonObject = new JSONObject();
            // The private flag is sent only when the course uses hidden comments. In every other
            // case it is sent as false.
            commentJsonObject.put("isPrivate", courseInfo.isUsingHiddenComment() ? commentInfo.getIsPrivate() : false);
            // Line breaks from the editor are sent as HTML <br> tags.
            String content = commentInfo.getContent().replace("\n", "<br>");
            commentJsonObject.put("content", content);
            commentJsonObject.put("aMaterials", jsonArray);

            // An edit takes type and typeId from the comment being edited. A reply edit also needs
            // commentId. A new comment is tied to the course path and to the course's comment type
            // and lecture id. A new reply is tied only to the commentId of its parent.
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


                    // Success requires status 200 inside the response body, not only an HTTP
                    // success. Any other body status leaves the editor untouched and shows no
                    // toast.
                    if (responseData != null && responseData.getStatus() != null && responseData.getStatus().intValue() == 200) {
                        if (binding5.lectureBinding.getRoot() != null) {
                            binding5.getCommentViewModel().onSubmitComplete();

                            // The callback can arrive after the activity is destroyed, so the
                            // WebView is only called while it is still alive.
                            if (!destroyed) {
                                // Values are passed as quoted JS string literals so that quotes in the response cannot break the script
                                if (isComment) {
                                    if (isEdit) {
                                        binding5.lectureBinding.webView.loadUrl("javascript:mooc.externalInterface.callWeb(\"onCompleteCommentEdit\", " + JSONObject.quote(responseBodyString) + ")");
                                    } else {
                                        binding5.lectureBinding.webView.loadUrl("javascript:mooc.externalInterface.callWeb(\"onCompleteCommentPost\", " + JSONObject.quote(responseBodyString) + ")");
                                    }
                                } else {
                                    // The reply callbacks also receive commentId, quoted the same
                                    // way as the response body.
                                    if (isEdit) {
                                        binding5.lectureBinding.webView.loadUrl("javascript:mooc.externalInterface.callWeb(\"onCompleteReplyEdit\", " + JSONObject.quote(responseBodyString) + " , " + JSONObject.quote(commentId) + ")");
                                    } else {
                                        binding5.lectureBinding.webView.loadUrl("javascript:mooc.externalInterface.callWeb(\"onCompleteReplyPost\", " + JSONObject.quote(responseBodyString) + " , " + JSONObject.quote(commentId) + ")");
                                    }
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

            DebugLogger.log("commentJsonObject ::: %s", commentJsonObject.toString(4));

            // The four cases map to four endpoints. A new comment passes an empty commentId, and
            // webViewScroll is used only when editing a reply.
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
            ToastUtils.showToast(getEdActivity(), getEdActivity().getString(R.string.exception_req_fail));
        }

    }

    @Override
    public void hideKeyboard() {
        ViewExtensions.hideKeyboard(binding5.getRoot());
    }

    @Override
    public void showCommentTypeDialog() {
        boolean isPrivate = binding5.getCommentViewModel().getCommentInfo().getIsPrivate();
        List<String> commentOptions = new ArrayList<>();
        commentOptions.add(getResources().getString(R.string.voice_comment));
        // The privacy option exists only for courses with hidden comments. Its label shows the
        // state the tap will switch to, so a private comment offers "public".
        if (courseInfo != null && courseInfo.isUsingHiddenComment()) {
            commentOptions.add(getResources().getString(isPrivate ? R.string.public_comment : R.string.private_comment));
        }

        CustomListDialog dialog = new CustomListDialog(this, commentOptions);
        dialog.setOnItemClickListener(new SimpleListView.OnItemClickListener() {
            @Override
            public void onItemClick(Object item, View view, int position) {
                // Position 0 is always voice recording. Position 1 exists only when the privacy
                // option was added.
                if (position == 0) {
                    // From Android M on, both permissions must already be granted at runtime. If
                    // either is missing, both are requested with code 1236 and recording does not
                    // start on this tap. Below M they are granted at install time, so recording
                    // starts at once.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        if (checkSelfPermission(Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED
                                && checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                            ViewExtensions.hideKeyboard(binding5.lectureBinding.getRoot());
                            binding5.getCommentViewModel().startVoiceRecording();
                        } else {
                            requestPermissions(new String[]{Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1236);
                        }
                    } else {
                        ViewExtensions.hideKeyboard(binding5.lectureBinding.getRoot());
                        binding5.getCommentViewModel().startVoiceRecording();
                    }

                } else if (1 == position) {
                    binding5.getCommentViewModel().getCommentInfo().setIsPrivate(!isPrivate);
                    // isPrivate is the value from before the toggle, so the fade plays only when
                    // switching to private.
                    if (!isPrivate) {
                        binding5.fadeImageLayout.fadeIn();
                    }
                }
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    @Override
    public void showAttachDialog() {
        List<String> attachOptions = new ArrayList<>();
        attachOptions.add(getResources().getString(R.string.attach_camera_picture));
        attachOptions.add(getResources().getString(R.string.attach_gallery_picture));
        CustomListDialog dialog = new CustomListDialog(this, attachOptions);
        dialog.setOnItemClickListener(new SimpleListView.OnItemClickListener() {
            @Override
            public void onItemClick(Object item, View view, int position) {
                if (position == 0) {
                    openCamera();
                } else if (1 == position) {
                    checkGalleryPermission();
                }
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    @Override
    public void showCancelConfirm(Function0<Unit> onCancel) {
        // The positive button keeps the user writing and only closes the dialog. onCancel runs
        // only from the negative button.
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
    public void showAttachmentRegisterConfirm(Function0<Unit> onRegister) {
        new EdDialog.Builder(this)
                .setMessage(R.string.ed_course_player_attachment_file)
                .setPositiveButton(R.string.register, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The callback runs only when the user confirms registering the
                        // attachment.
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
    public void onNothing() { }

    @Override
    public void handleBack2() {
        // With confirmExit set, the user is always asked before finishing, whatever the editor
        // state.
        if (confirmExit) {
            showCancelConfirm(new Function0<Unit>() {
                @Override
                public Unit invoke() {
                    finish();
                    return Unit.INSTANCE;
                }
            });
        } else {
            if (binding5.lectureBinding.getRoot() != null) {
                // While editing, back only cancels the edit, with no dialog and no finish.
                if (binding5.getCommentViewModel().getEditing().get()) {
                    binding5.getCommentViewModel().cancelComment();
                } else {
                    showCancelConfirm(new Function0<Unit>() {
                        @Override
                        public Unit invoke() {
                            // Notice and forum screens return RESULT_OK. All other types unload
                            // the lecture page and go through finishWithResult() before finish().
                            if ("notice".equalsIgnoreCase(courseInfo.getCommentType()) || "forum".equalsIgnoreCase(courseInfo.getCommentType())) {
                                setResult(RESULT_OK);
                            } else {
                                binding5.lectureBinding.webView.loadUrl("about:blank");
                                finishWithResult();
                            }
                            finish();
                            return Unit.INSTANCE;
                        }
                    });
                }
            }
        }

        // Logged on every back press, including ones that only open the dialog or cancel editing.
        com.nhncorp.nstatlog.ace.a_2.a().a("lecture", "top_navi", "pre");
    }

    @Override
    public void scrollToTop() {
        // Animates the WebView's scrollY from its current value to 0 over 200 ms, not as an
        // instant jump.
        ObjectAnimator objectAnimator = ObjectAnimator.ofInt(binding5.lectureBinding.webView, "scrollY", binding5.lectureBinding.webView.getScrollY(), 0);
        objectAnimator.setDuration(200);
        objectAnimator.start();
    }

    @Override
    public void onShare() {
        showShareDialog();

        com.nhncorp.nstatlog.ace.a_2.a().a("lecture", "top_navi", "share");
    }

    @Override
    public void showToast(int messageResId) {
        k.a(this, messageResId);
    }

}
