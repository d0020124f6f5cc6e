package org.alvalix.mooc.mobile.activity.player;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.BroadcastReceiver;
import android.content.pm.ApplicationInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Build;
import android.support.v4.view.ViewPager;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.TextView;

import io.reactivex.subjects.BehaviorSubject;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.alvalix.mooc.mobile.R;
import org.alvalix.mooc.mobile.account.AccountManager2;
import org.alvalix.mooc.mobile.account.CourseManager;
import org.alvalix.mooc.mobile.activity.EdPictureActivity;
import org.alvalix.mooc.mobile.adapter.PlayerHelpPagerAdapter;
import org.alvalix.mooc.mobile.analytics.SpLogManager;
import org.alvalix.mooc.mobile.customview.CustomListDialog;
import org.alvalix.mooc.mobile.customview.ObservableVideoEnabledWebView;
import org.alvalix.mooc.mobile.data.CourseInfoParcelable;
import org.alvalix.mooc.mobile.data.DownloadInfo;
import org.alvalix.mooc.mobile.data.SharedPreferenceManager;
import org.alvalix.mooc.mobile.data.notice.NoticeList;
import org.alvalix.mooc.mobile.databinding.ActivityPlayerBinding;
import org.alvalix.mooc.mobile.enums.DownloadStatus;
import org.alvalix.mooc.mobile.enums.MoreMenu;
import org.alvalix.mooc.mobile.enums.PlayerResumeStatus;
import org.alvalix.mooc.mobile.extension.ContextExtensions;
import org.alvalix.mooc.mobile.extension.ViewExtensions;
import org.alvalix.mooc.mobile.network.CourseDownloader;
import org.alvalix.mooc.mobile.network.EDDownloadListener;
import org.alvalix.mooc.mobile.network.NetworkMonitor;
import org.alvalix.mooc.mobile.notification.player.AudioServiceConnector;
import org.alvalix.mooc.mobile.player.HeadsetPlugReceiver;
import org.alvalix.mooc.mobile.player.VideoListAdapter;
import org.alvalix.mooc.mobile.player.caption.ScriptListAdapter;
import org.alvalix.mooc.mobile.player.data.PlayerInfoParcelable;
import org.alvalix.mooc.mobile.player.data.SubtitleInfoParcelable;
import org.alvalix.mooc.mobile.player.data.ThumbnailInfoParcelable;
import org.alvalix.mooc.mobile.player.CaptionScriptManager;
import org.alvalix.mooc.mobile.player.PlayerManager;
import org.alvalix.mooc.mobile.util.CommonUtils;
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

public class PlayerActivity extends EdPictureActivity implements
    View.OnTouchListener, ActivityStateListener, CommentActionListener,
    LectureEventListener, PlayerNavigator {

    private int playbackSpeedIndex;
    private int subtitleSyncIndex;
    private String savedText;
    private ActivityPlayerBinding binding;
    private PlayerInfoParcelable playerInfo;
    private CourseInfoParcelable courseInfo;
    private NoticeList noticeList;
    private CustomListDialog listDialog;
    private List<String> captionLines;
    private String currentUrl;
    private ScriptListAdapter scriptAdapter;
    private OrientationEventListener orientationListener;
    private boolean hasMovieFiles;
    private VideoListAdapter videoListAdapter;
    private boolean confirmExit;
    private AudioServiceConnector notificationHelper;
    PlayerInfoParcelable savedPlayerInfo;
    CourseInfoParcelable savedCourseInfo;
    private boolean isCommentEnabled = false;
    private boolean isInitialized = false;
    private List<String> scriptLines = new ArrayList<>();
    private TextView[] optionTextViews = new TextView[3];
    private final BehaviorSubject<PlayerResumeStatus> resumeStatusSubject =
        BehaviorSubject.createDefault(PlayerResumeStatus.NONE);
    private final BehaviorSubject<DownloadStatus> downloadStatusSubject =
        BehaviorSubject.createDefault(DownloadStatus.NONE);
    private int portraitPadding = 0;
    boolean isOfflineMode = false;
    boolean autoPlay = true;
    boolean isSeeking = false;
    float lastTouchY = 0.0F;
    int controlsPadding;
    boolean isTouching;
    private HeadsetPlugReceiver headsetReceiver;
    private io.reactivex.disposables.CompositeDisposable disposables;
    BroadcastReceiver broadcastReceiver;
    NetworkMonitor networkMonitor;

    @Override
    public void onPause() {
        super.onPause();
        unregisterReceiver(headsetReceiver);
        startSubtitleThread(false);
        toggleCaptionDisplay(false);
        if(resumeStatusSubject.getValue().isNone() && PlayerManager.getInstance().isPlaying() && !getEdActivity().isFinishing()) {
            PlayerManager.getInstance().setAudioService(notificationHelper);
            resumeStatusSubject.onNext(PlayerResumeStatus.AUDIO_SERVICE);
        } else {
            PlayerManager.getInstance().pauseAndSave();
        }

        unregisterReceiver(broadcastReceiver);
    }

    @Override
    protected void onStop() {
        super.onStop();

        if(hasMovieFiles) {
            CourseDownloader.getInstance().renameDownload(this, String.valueOf(playerInfo.getPostId()),
                String.valueOf(PlayerManager.getInstance().getCurrentPosition() / TimeUnit.SECONDS.toMillis(1)));
        }
    }

    @Override
    protected void onDestroy() {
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

        ViewGroup parent = (ViewGroup) binding.lectureBinding.webView.getParent();
        if (parent != null) {
            parent.removeView(binding.lectureBinding.webView);
        }
        binding.lectureBinding.webView.removeAllViews();
        binding.lectureBinding.webView.destroy();

        noticeList = null;
        captionLines = null;
        scriptLines = null;
        PlayerManager.getInstance().clear2();
        PlayerManager.getInstance().release();
        if (notificationHelper != null) {
            notificationHelper.releasePlayer();
        }
        CaptionScriptManager.getInstance().release();
    }

    private void applySubtitles(DownloadInfo downloadInfo) {
        List<SubtitleInfoParcelable> subtitles = playerInfo.getSubtitles();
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

    private void applyThumbnails(DownloadInfo downloadInfo) {
        List<ThumbnailInfoParcelable> thumbnails = playerInfo.getThumbnails();
        ThumbnailInfoParcelable thumbnailInfo = new ThumbnailInfoParcelable();
        thumbnailInfo.setSource(downloadInfo.getThumbnail());
        thumbnails.add(thumbnailInfo);
        thumbnails.add(thumbnailInfo);
        playerInfo.setThumbnails(thumbnails);
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    private void initUi() {
        SpLogManager.getInstance().resetHashes();
        binding = (ActivityPlayerBinding) getContentBinding();
        PlayerViewModel playerViewModel = new PlayerViewModel();
        playerViewModel.setNavigator(this);
        LectureViewModel lectureViewModel = new LectureViewModel();
        lectureViewModel.setLectureNavigator(new WeakReference<LectureEventListener>(this));
        lectureViewModel.setDivider(true);
        ActionBarViewModel actionBarViewModel = new ActionBarViewModel(new WeakReference<>(this));
        CommentViewModel commentViewModel = new CommentViewModel();
        commentViewModel.setCommentNavigator(new WeakReference<CommentActionListener>(this));
        PlayerControllerViewModel playerControllerViewModel =
            new PlayerControllerViewModel(this, commentViewModel);
        playerControllerViewModel.setNavigator(this);
        playerControllerViewModel.postSubject().set(playerInfo.getPostSubject());
        playerControllerViewModel.hasVideoSlide().set(playerInfo.hasVideoSlide());
        playerControllerViewModel.hasVideoIndexes().set(playerInfo.hasVideoIndexes());
        playerControllerViewModel.hasSubtitles().set(playerInfo.hasSubtitles());
        binding.setPlayerViewModel(playerViewModel);
        binding.setPlayerControllerViewModel(playerControllerViewModel);
        binding.setLectureViewModel(lectureViewModel);
        binding.setActionBarViewModel(actionBarViewModel);
        binding.setCommentViewModel(commentViewModel);

        portraitPadding = CommonUtils.getImageHeight16x9(getEdActivity(), getEdActivity());
        ViewUtils.setHeight(binding.playerLayout, portraitPadding);

        binding.subtitleBinding.setPortrait(true);

        optionTextViews[0] = binding.subtitleBinding.textSubtitle1;
        optionTextViews[1] = binding.subtitleBinding.textSubtitle2;
        optionTextViews[2] = binding.subtitleBinding.textSubtitle3;

        SharedPreferenceManager.getSubtitleTextSize(getEdActivity()).setTextSize(optionTextViews);

        binding.scriptControllerBinding.chkboxScript
            .setIconResources(R.drawable.bt_tab_script_on, R.drawable.bt_tab_script_off);
        int downloadResId = playerInfo.isDownloadable() && playerInfo.getMaterialId() != 0
            ? R.drawable.bt_tab_download_off : R.drawable.bt_tab_download_dis;
        binding.scriptControllerBinding.chkboxDownload.setIconResources(downloadResId, downloadResId);
        binding.scriptControllerBinding.chkboxBoomark.setIconResources(R.drawable.bt_tab_bookmark_on,
            R.drawable.bt_tab_bookmark_off);
        binding.scriptControllerBinding.chkboxBoomark
            .setDisableButton(R.drawable.bt_tab_bookmark_dis);


        isOfflineMode = getIntent().hasExtra("EXTRA_IS_OFFLINE_MODE") && getIntent()
            .getBooleanExtra("EXTRA_IS_OFFLINE_MODE", false);


        binding.scriptControllerBinding.chkboxBoomark.setEnabled(false);
        binding.scriptControllerBinding.chkboxLanguage
            .setIconResources(R.drawable.bt_tab_set_on, R.drawable.bt_tab_set_off);
        binding.scriptControllerBinding.chkboxLanguage.setDisableButton(R.drawable.bt_tab_set_dis);

        if (!confirmExit) {   // confirmExit가 true이면 스크립트를 바로 보여줌.
            binding.lectureBinding.webView.setWebChromeClient(new WebChromeClient());
            binding.lectureBinding.webView.setWebViewClient(new WebViewClient() {

                @Override
                @TargetApi(Build.VERSION_CODES.LOLLIPOP)
                public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                    return shouldOverrideUrlLoading(view, request.getUrl().toString());
                }

                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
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
                    }
                    return super.shouldOverrideUrlLoading(view, url);
                }

                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    super.onPageStarted(view, url, favicon);
                }

                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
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
                    onReceivedError(
                        view, error.getErrorCode(), error.getDescription().toString(),
                        request.getUrl().toString());
                }

                @Override
                public void onReceivedError(
                    WebView view, int errorCode, String description, String failingUrl) {
                    if (!failingUrl.contains("downloadFile/fileDownload?attachmentId")) {
                        binding.lectureBinding.webView
                            .loadUrl("file:///android_asset/network_connection_error.html");
                        currentUrl = failingUrl;
                    }
                }
            });
            WebSettings settings = binding.lectureBinding.webView.getSettings();
            settings.setJavaScriptEnabled(true);
            settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
            }
            if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
                && (0 != (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE))) {
                ObservableVideoEnabledWebView
                    .setWebContentsDebuggingEnabled(true);
            }
            binding.lectureBinding.webView.addJavascriptInterface(new PlayerActivity.JsBridge(this), "edWithJs");

            binding.lectureBinding.webView.setDownloadListener(new EDDownloadListener(this));
            String pageType = courseInfo.getCommentType().toLowerCase();
            if ("notice".equalsIgnoreCase(courseInfo.getCommentType())) {
                ViewExtensions.hide(binding.lectureBinding.commentButtonLayout);
                binding.getActionBarViewModel().getCommentVisible().set(false);
            } else if ("infoPages".equalsIgnoreCase(courseInfo.getCommentType())) {
                ViewExtensions.hide(binding.lectureBinding.commentButtonLayout);
                ViewExtensions.show(binding.lectureBinding.infoPagesView);
                binding.getActionBarViewModel().getCommentVisible().set(false);
                pageType = "infoPages";
            } else if ("task".equalsIgnoreCase(courseInfo.getCommentType())
                || "lecture".equalsIgnoreCase(courseInfo.getCommentType())) {
                pageType = "lecture";
                ViewExtensions.hide(binding.lectureBinding.commentButtonLayout);
            } else if ("forum".equalsIgnoreCase(courseInfo.getCommentType())) {
                ViewExtensions.show(binding.lectureBinding.commentButtonLayout);
            }
            currentUrl = CommonUtils.buildUrl(courseInfo.getCourseUriPath(), pageType,
                courseInfo.getLectureId(), isCommentEnabled);
            binding.lectureBinding.webView.loadUrl(currentUrl);
        } else {
            binding.scriptControllerBinding.chkboxScript.setChecked(true);
            binding.scriptControllerBinding.chkboxScript.setClickable(false);
            binding.scriptControllerBinding.chkboxBoomark.setEnabled(playerInfo.hasSubtitles());
        }

        ViewUtils.setVisibleAll(!confirmExit, binding.lectureBinding.getRoot(), binding.fadeImageLayout);
        ViewUtils.setVisibleAll(confirmExit, binding.scriptBinding.getRoot());

        controlsPadding = Math.round(ViewUtils.dpToPx(getEdActivity(), 10));

        binding.scriptBinding.scriptHeader.setPadding(0, controlsPadding, 0, 0);

        String postId = String.valueOf(playerInfo.getPostId());
        if (postId.length() > 0) {
            if (CourseDownloader.getInstance().hasVideoFiles(this, postId)) {
                downloadStatusSubject.onNext(DownloadStatus.COMPLETED);
            }
        }

        scriptAdapter = new ScriptListAdapter(this);
        scriptAdapter.setTextSize(SharedPreferenceManager.getScriptTextSize(getEdActivity()).getValue());
        binding.scriptBinding.scriptList.setAdapter(scriptAdapter);
        binding.scriptBinding.scriptList.setDivider(null);

        WindowManager.LayoutParams attrs = getWindow().getAttributes();
        attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
        attrs.flags &= (~WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().setAttributes(attrs);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);

        applyOrientationLock(Configuration.ORIENTATION_PORTRAIT);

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

        binding.moreMenu2Binding.portraitMenu.playbackSpeedPicker.setSaveFromParentEnabled(false);
        binding.moreMenu2Binding.portraitMenu.playbackSpeedPicker.setSaveEnabled(false);
        binding.moreMenu2Binding.portraitMenu.playbackSpeedPicker.setMinValue(0);
        binding.moreMenu2Binding.portraitMenu.playbackSpeedPicker
            .setMaxValue(MoreMenu.PLAYBACK_SPEED.getValueCount() - 1);
        binding.moreMenu2Binding.portraitMenu.playbackSpeedPicker
            .setDisplayedValues(MoreMenu.PLAYBACK_SPEED.getDisplayValues().toArray(new String[0]));
        binding.moreMenu2Binding.portraitMenu.playbackSpeedPicker.setWrapSelectorWheel(true);
        binding.moreMenu2Binding.portraitMenu.playbackSpeedPicker
            .setValue(SharedPreferenceManager.getPlaybackSpeed(getEdActivity()));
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

        ViewUtils.setVisibleAll(playerInfo.hasVideoSlide(), binding.playerHelpBinding.textVideoSlide);
        ViewUtils.setVisibleAll(playerInfo.hasVideoIndexes(), binding.playerHelpBinding.textVideoList);
        ViewUtils.setVisibleAll(playerInfo.hasSubtitles(), binding.playerHelpBinding.textSubtitle);

        ViewUtils.setEnabledAll(playerInfo.hasSubtitles(),
            binding.moreMenu1Binding.subtitleMenuRow.subtitleMenuScript);
        ViewUtils.setEnabledAll(playerInfo.hasSubtitles(),
            binding.moreMenu1Binding.speedMenuRow.speedMenuScript);
        ViewUtils.setEnabledAll(playerInfo.hasSubtitles(),
            binding.moreMenu1Binding.subtitleMenuRow.subtitleMenuOn);
        ViewUtils.setEnabledAll(playerInfo.hasSubtitles(),
            binding.moreMenu1Binding.speedMenuRow.speedMenuOn);
        ViewUtils.setEnabledAll(playerInfo.hasSubtitles(),
            binding.moreMenu1Binding.subtitleMenuRow.subtitleMenuSync);
        ViewUtils.setEnabledAll(playerInfo.hasSubtitles(),
            binding.moreMenu1Binding.speedMenuRow.speedMenuSync);
        ViewUtils.setEnabledAll(playerInfo.hasSubtitles(),
            binding.moreMenu1Binding.subtitleMenuRow.subtitleMenuLoop);
        ViewUtils.setEnabledAll(playerInfo.hasSubtitles(),
            binding.moreMenu1Binding.speedMenuRow.speedMenuLoop);
        ViewUtils.setEnabledAll(playerInfo.hasSubtitles(),
            binding.moreMenu1Binding.subtitleMenuRow.subtitleMenuBookmark);
        ViewUtils.setEnabledAll(playerInfo.hasSubtitles(),
            binding.moreMenu1Binding.speedMenuRow.speedMenuBookmark);

        if (SharedPreferenceManager.isFirstTimeToPlay(getEdActivity())) {
            setHelpVisible(true);
            SharedPreferenceManager.setIsFirstTimeToPlay(getEdActivity(), false);
        }
    }
}
