package org.alvalix.mooc.mobile.activity.player;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.TextView;

import com.downloader.Status;
import com.downloader.b_2;
import com.downloader.e_2;

import cz.msebera.android.httpclient.Header;

import io.reactivex.subjects.BehaviorSubject;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import org.alvalix.mooc.mobile.R;
import org.alvalix.mooc.mobile.account.AccountManager2;
import org.alvalix.mooc.mobile.activity.EdPictureActivity;
import org.alvalix.mooc.mobile.activity.lecture.BoardActivity;
import org.alvalix.mooc.mobile.customview.ShareDialog;
import org.alvalix.mooc.mobile.data.CourseInfoParcelable;
import org.alvalix.mooc.mobile.data.JsonConvertible;
import org.alvalix.mooc.mobile.data.ResponseData;
import org.alvalix.mooc.mobile.data.ResponseDataKt;
import org.alvalix.mooc.mobile.data.SharedPreferenceManager;
import org.alvalix.mooc.mobile.data.download.Caption;
import org.alvalix.mooc.mobile.data.download.DownloadDescriptor;
import org.alvalix.mooc.mobile.data.download.Video;
import org.alvalix.mooc.mobile.data.notice.NoticeList;
import org.alvalix.mooc.mobile.databinding.ActivityPlayerBinding;
import org.alvalix.mooc.mobile.dialog.EdDialog;
import org.alvalix.mooc.mobile.enums.DownloadStatus;
import org.alvalix.mooc.mobile.enums.PlayerResumeStatus;
import org.alvalix.mooc.mobile.extension.ViewExtensions;
import org.alvalix.mooc.mobile.network.ApiResponseHandler;
import org.alvalix.mooc.mobile.network.CourseDownloader;
import org.alvalix.mooc.mobile.network.EdonApi;
import org.alvalix.mooc.mobile.player.CaptionScriptManager;
import org.alvalix.mooc.mobile.player.DownloadDialog;
import org.alvalix.mooc.mobile.player.PlayerManager;
import org.alvalix.mooc.mobile.player.VideoListAdapter;
import org.alvalix.mooc.mobile.player.data.PlayerInfoParcelable;
import org.alvalix.mooc.mobile.util.CommonUtils;
import org.alvalix.mooc.mobile.util.DictionaryIntents;
import org.alvalix.mooc.mobile.util.StorageUtils;
import org.alvalix.mooc.mobile.util.ViewUtils;
import org.alvalix.mooc.mobile.viewmodel.ActivityStateListener;
import org.alvalix.mooc.mobile.viewmodel.lecture.CommentActionListener;
import org.alvalix.mooc.mobile.viewmodel.lecture.LectureEventListener;
import org.alvalix.mooc.mobile.viewmodel.player.PlayerNavigator;
import org.jetbrains.anko.k;

public class PlayerActivity extends EdPictureActivity
        implements View.OnTouchListener, ActivityStateListener, CommentActionListener, LectureEventListener, PlayerNavigator {

    /**
     * Static, so the last unlocked orientation is shared by every PlayerActivity instance and
     * survives recreation within the process.
     */
    public static int defaultPlayerType = Configuration.ORIENTATION_PORTRAIT;

    private PlayerInfoParcelable playerInfo;
    PlayerInfoParcelable selectedPlayerInfo;
    private CourseInfoParcelable courseInfo;

    private boolean hasUpdates = false;
    private NoticeList noticeList;

    private String currentUrl;

    private boolean hasMovieFiles;
    private boolean headerVisible;
    private boolean isInitialized = false;

    private ActivityPlayerBinding binding;
    private String lectureTitle;
    private List<String> scriptLines = new ArrayList<>();
    private OrientationEventListener orientationListener;
    private DownloadDialog downloadDialog;
    private VideoListAdapter videoListAdapter;

    /**
     * Both subjects replay their latest value to new subscribers and start at NONE.
     * downloadStatusSubject is shared with DownloadDialog.
     */
    private final BehaviorSubject<PlayerResumeStatus> resumeStatusSubject = BehaviorSubject.createDefault(PlayerResumeStatus.NONE);
    private final BehaviorSubject<DownloadStatus> downloadStatusSubject = BehaviorSubject.createDefault(DownloadStatus.NONE);

    private int portraitPadding = 0;
    boolean forceDownload = false;
    private final int layoutHeight;
    boolean hasScrolledToEnd;
    private io.reactivex.functions.Action disposeAction;
    ApiResponseHandler responseHandler;

    /**
     * The destroyed check keeps the script call away from a WebView that is already torn down.
     */
    private void notifyTaskSubmitComplete() {
        if (!destroyed) {
            binding.lectureBinding.webView.loadUrl("javascript:mooc.externalInterface.callWeb(\"onCompleteTaskSubmit\")");
        }
    }

    /**
     * noticeList and courseInfo must be set before this is used. The ids are passed as strings.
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

    private void showConfirmDialog(String message) {
        if (!destroyed) {
            AlertDialog.Builder builder = new AlertDialog.Builder(PlayerActivity.this);
            builder.setMessage(message);
            builder.setPositiveButton(getResources().getString(R.string.dialog_ok),
                    (dialog, which) -> performConfirmedAction());
            builder.setNegativeButton(getResources().getString(R.string.dialog_cancel),
                    (dialog, which) -> {
                    });

            final AlertDialog dialog = builder.show();
            TextView messageText = dialog.findViewById(android.R.id.message);
            messageText.setGravity(Gravity.CENTER);
        }
    }

    private void showBoardConfirmDialog(String message) {
        if (!destroyed) {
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

    private void showRetryDialog(String message) {
        if (!destroyed) {
            AlertDialog.Builder builder = new AlertDialog.Builder(PlayerActivity.this);
            builder.setMessage(message);
            builder.setPositiveButton(getResources().getString(R.string.dialog_ok),
                    (dialogInterface, i) -> performRetry());
            builder.setNegativeButton(getResources().getString(R.string.dialog_cancel),
                    (dialogInterface, i) -> {
                    });

            final AlertDialog dialog = builder.show();
            TextView messageText = dialog.findViewById(android.R.id.message);
            messageText.setGravity(Gravity.CENTER);
        }
    }

    /**
     * The comment type is matched ignoring case. Any other value, including null, gives type 5.
     */
    private void showShareDialog() {
        if (!destroyed) {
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
     * The message view exists only after show(), so its gravity is set afterwards, as in the other
     * confirm dialogs.
     */
    private void showModifyAlertThenStart(Intent intent) {
        if (!destroyed) {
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
     * Exceptions from the action are printed and swallowed, so a failing action does not end the
     * click handler with an error.
     */
    private void showModifyAlertThenRun(io.reactivex.functions.Action action) {
        if (!destroyed) {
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
     * This only sets result code 10000 and its extras, and the caller still has to finish the
     * activity. The cast holds because scriptLines starts as an ArrayList. Assigning another List
     * type would throw ClassCastException here.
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
     * hasScrolledToEnd are both set does a vertical swipe of more than 5 px toggle the controls.
     */
    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        isBlocked = true;
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
                scheduleHideControls(false);
                break;
            case MotionEvent.ACTION_UP:
                scheduleHideControls(true);
                float position = motionEvent.getY();
                currentViewPosX = position;
                autoPlay = true;
                // playbackPosition holds the Y of the first move and currentViewPosX the Y at
                // lift. For example, a start of 300 and a lift at 290 is a 10 px upward swipe, so
                // the controls hide. A lift at 303 moves only 3 px and changes nothing.
                if (hasMoved && hasScrolledToEnd) {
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

                // autoPlay acts as a one-shot flag here: the first move records the start Y and
                // clears it, and the next ACTION_UP sets it again.
                if (autoPlay && hasScrolledToEnd) {
                    playbackPosition = motionEvent.getY();
                    autoPlay = false;
                }

                break;
        }

        return false;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // While the screen is locked, rotation is pushed back to defaultPlayerType and
        // defaultPlayerType itself is not changed. Only an unlocked rotation resets repeat,
        // shadowing and normal modes and adopts the new orientation.
        if (binding.getPlayerControllerViewModel().isLockScreen()) {
            if (defaultPlayerType != newConfig.orientation) {
                setRequestedOrientation(defaultPlayerType == Configuration.ORIENTATION_PORTRAIT ?
                        ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT : ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
            }
        } else {
            setRepeatMode(false);
            setRepeatChecked(false, true);
            setShadowingMode(false);
            setNormalChecked(false);
            defaultPlayerType = newConfig.orientation;
            boolean isPortrait = newConfig.orientation == Configuration.ORIENTATION_PORTRAIT;
            binding.getPlayerControllerViewModel().setPlayerType(defaultPlayerType);
            applyOrientationLock(defaultPlayerType);
            binding.subtitleBinding.setPortrait(isPortrait);

            ViewUtils.setHeight(binding.playerLayout, isPortrait ? portraitPadding : 0);
            ViewUtils.ConstraintBuilder builder = new ViewUtils.ConstraintBuilder(binding.contentLayout, binding.playerLayout.getId());
            if (isPortrait) {
                builder.clear(4).apply();
                // In portrait, the script list jumps to the caption at the current repeat or
                // shadowing position. An index of -1 means there is none, and the list is left
                // where it is.
                if (PlayerManager.getInstance().isRepeatOrShadowing()) {
                    int lectureIndex = PlayerManager.getInstance().getCurrentIndex();
                    if (lectureIndex > -1) {
                        binding.scriptBinding.scriptList.setSelection(CaptionScriptManager.getInstance().getCaptionIndexAt(lectureIndex));
                    }
                }
            } else {
                binding.getCommentViewModel().onLandscapeMode();
                builder.connect(0, 4).apply();
            }
        }
    }

    /**
     * An already-granted permission is reported to the page at once, without creating the no-media
     * file. Otherwise the 1235 branch below answers.
     */
    private void checkStoragePermission() {
        if (requestPermissionIfNeeded(Manifest.permission.WRITE_EXTERNAL_STORAGE, 1235))
            binding.lectureBinding.webView.loadUrl("javascript:mooc.externalInterface.callWeb(\"onCompletePermissionCheck\", \"true\")");
    }

    /**
     * 1236 needs both grants, 1235 answers the web page either way, and 1234 resumes the download
     * flow.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 1236) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED &&
                    grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                ViewExtensions.hideKeyboard(binding.lectureBinding.getRoot());
                binding.getCommentViewModel().onStoragePermissionGranted();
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
     * The dialog is built once and reused on retries. Both read and write storage are needed. A
     * request result under 1234 that grants the first permission calls back in here, which checks
     * both again.
     */
    private void requestDownloadPermissionsAndStart() {
        if (downloadDialog == null) {
            downloadDialog = new DownloadDialog(PlayerActivity.this, playerInfo.getPostId(), playerInfo.getPostSubject(),
                    binding.scriptControllerBinding.chkboxDownload, downloadStatusSubject);
        }

        int readPermission = ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.READ_EXTERNAL_STORAGE);
        int writePermission = ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (readPermission == PackageManager.PERMISSION_GRANTED && writePermission == PackageManager.PERMISSION_GRANTED) {

            // The status goes to DOWNLOADING before the lookup. Every failure path in
            // fetchDownloadDescriptor sets it back to NONE.
            PlayerActivity.this.downloadStatusSubject.onNext(DownloadStatus.DOWNLOADING);
            fetchDownloadDescriptor(String.valueOf(playerInfo.getMaterialId()));
        } else {
            ActivityCompat.requestPermissions(PlayerActivity.this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    1234);
        }
    }

    private void fetchDownloadDescriptor(String mediaId) {
        EdonApi.getVideoDownloadLink(getEdActivity(), mediaId, new ApiResponseHandler(getEdActivity(), false, -1) {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                try {
                    ResponseData responseData = JsonConvertible.Companion.toObject(new String(responseBody), ResponseData.class);
                    timber.log.Timber.d("getDownloadDescriptor[ResponseData] : %s", responseData.toJson());
                    // An unsuccessful response shows the server message with no retry dialog. A
                    // successful response without data, or any exception while parsing or starting
                    // the download, shows the retry-capable fail dialog.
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
     * Captions are queued before the video. Each caption's label is stored under its locale, and a
     * caption with locale "en" is saved as "en.ttml".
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

        // With several videos, only the one whose encoding height is 480 is used, and ".mp4" is
        // always appended. size stays 0 in this branch. If nothing matches, the empty url, empty
        // name and "--:--" defaults are passed on as they are.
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
            // A subject such as "Intro.mp4" is kept as it is, while "Intro" becomes "Intro.mp4".
            // The test is for "mp4" without the dot.
            fileName = playerInfo.getPostSubject().endsWith("mp4") ? playerInfo.getPostSubject() : playerInfo.getPostSubject() + ".mp4";
            size = video.getSize();
        }

        com.downloader.database.c model = new com.downloader.database.c();
        // The post id, cast to int, identifies this download here and in the request and attach
        // calls below, so the same post always maps to the same entry.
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
        model.l(playerInfo.getContentTitle());
        HashMap<String, List<String>> headers = new HashMap<>();
        List<String> value = new ArrayList<>();
        // The session token goes out as a NEO_SES cookie header on the video request.
        value.add("NEO_SES=\"" + AccountManager2.getNeoIdSessionToken() + "\"");
        headers.put("Cookie", value);
        model.a(headers);

        com.downloader.d.a_2 request;
        if (forceDownload) {
            request = downloader.resumeDownload(getEdActivity(), model, downloadDialog, true);
        } else {
            request = downloader.resumeDownload(getEdActivity(), model, downloadDialog);
        }

        // forceDownload is one-shot: it is cleared after every attempt, whichever call was made.
        forceDownload = false;

        // When no request comes back, the dialog is attached to the download already kept under
        // this post id instead.
        if (request != null) {
            request.a((e_2) downloadDialog).a((b_2) downloadDialog).a((com.downloader.f) downloadDialog).b((int) playerInfo.getPostId());
        } else {
            downloader.attachDialog((int) playerInfo.getPostId(), downloadDialog);
        }
    }

    /**
     * The caption id is derived from url, storage path and file name, and the request is given the
     * same post id as the video.
     */
    public void downloadCaption(String url, String fileName) {
        int downloadId = com.downloader.e.b.c(url, StorageUtils.getStoragePath(getEdActivity()), fileName);
        CourseDownloader.getInstance().startDownload(getEdActivity(), downloadId, url, fileName, null)
                .b((int) playerInfo.getPostId());
    }

    /**
     * Skipped while paused. Closing the dialog by any path resumes playback only if it had been
     * started.
     */
    private void showDownloadCompleteDialog() {
        if (!paused) {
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

    private void showDownloadCancelDialog() {
        new EdDialog.Builder(this)
                .setMessage(R.string.download_cancel)
                .setPositiveButton(R.string.dialog_ok, (dialogInterface, i) -> {
                    // disposeAction runs at most once and is cleared only when it succeeds. If it
                    // throws, it stays set and a later OK tries it again.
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
        playDownloadedContent();
    }

    /**
     * This does nothing while headerVisible is set. Hiding slides the header up by controlsPadding
     * and drops the container's top padding so the list takes that space.
     */
    public void setControlsVisible(boolean isVisible) {
        if (!headerVisible && binding.scriptBinding.scriptHeader != null && binding.scriptBinding.layoutListView != null) {
            binding.scriptBinding.scriptHeader
                    .animate()
                    .translationY(isVisible ? 0 : -controlsPadding)
                    .setInterpolator(new DecelerateInterpolator(2))
                    .start();
            binding.scriptBinding.layoutListView.setPadding(0, (isVisible ? controlsPadding : 0), 0, 0);

        }
    }

    int controlsPadding;

    private boolean isBlocked = false;

    float playbackPosition = 0;
    float currentViewPosX = 0;

    boolean autoPlay = true;
    boolean hasMoved = false;

    private Runnable hideControlsRunnable = () -> isBlocked = false;

    /**
     * true posts the reset of isBlocked after 2 s. false drops every pending reset, so a new touch
     * keeps isBlocked set until its own lift.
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

    /**
     * start and end must satisfy 0 <= start <= end <= sentence.length(), or substring throws. The
     * DICTIONARY status is published before the dictionary is launched.
     */
    public void openDictionary(String word, String sentence, int start, int end) {
        resumeStatusSubject.onNext(PlayerResumeStatus.DICTIONARY);

        Intent dictionaryIntent = DictionaryIntents.createDictionaryIntent(PlayerActivity.this, word, sentence.substring(start, end), sentence, start, sentence);
        startActivityForResult(dictionaryIntent, 1112);
    }
}
