package org.alvalix.mooc.mobile.activity.player;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.animation.Animation;
import android.widget.LinearLayout;
import android.widget.TextView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.subjects.BehaviorSubject;
import java.util.ArrayList;
import java.util.List;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import org.alvalix.mooc.mobile.R;
import org.alvalix.mooc.mobile.activity.EdActivity;
import org.alvalix.mooc.mobile.activity.EdPictureActivity;
import org.alvalix.mooc.mobile.account.CourseManager;
import org.alvalix.mooc.mobile.retrofit.EdwithApi;
import org.alvalix.mooc.mobile.retrofit.RetrofitCreator;
import org.alvalix.mooc.mobile.callback.ItemsCallback;
import org.alvalix.mooc.mobile.constant.Const;
import org.alvalix.mooc.mobile.customview.CustomListDialog;
import org.alvalix.mooc.mobile.customview.SimpleListView;
import org.alvalix.mooc.mobile.data.CourseInfoParcelable;
import org.alvalix.mooc.mobile.data.ResponseData;
import org.alvalix.mooc.mobile.data.notice.NoticeList;
import org.alvalix.mooc.mobile.databinding.ActivityPlayerBinding;
import org.alvalix.mooc.mobile.dialog.CaptionLanguageSelectDialog;
import org.alvalix.mooc.mobile.dialog.EdDialog;
import org.alvalix.mooc.mobile.util.ViewUtils;
import org.alvalix.mooc.mobile.util.AnimationHelper;
import org.alvalix.mooc.mobile.enums.ManualPlayback;
import org.alvalix.mooc.mobile.enums.MoreMenu;
import org.alvalix.mooc.mobile.enums.PlayerResumeStatus;
import org.alvalix.mooc.mobile.enums.RepeatCount;
import org.alvalix.mooc.mobile.enums.ScriptFlow;
import org.alvalix.mooc.mobile.enums.ScriptTextSize;
import org.alvalix.mooc.mobile.enums.SubtitleTextSize;
import org.alvalix.mooc.mobile.extension.ViewExtensions;
import org.alvalix.mooc.mobile.network.ApiResponseHandler;
import org.alvalix.mooc.mobile.network.BoardApi;
import org.alvalix.mooc.mobile.network.CourseDownloader;
import org.alvalix.mooc.mobile.player.DownloadDialog;
import org.alvalix.mooc.mobile.player.VideoListAdapter;
import org.alvalix.mooc.mobile.player.caption.ScriptListAdapter;
import org.alvalix.mooc.mobile.player.data.PlayerInfoParcelable;
import org.alvalix.mooc.mobile.player.data.SubtitleInfoParcelable;
import org.alvalix.mooc.mobile.player.PlayerManager;
import org.alvalix.mooc.mobile.player.CaptionScriptManager;
import org.alvalix.mooc.mobile.viewmodel.ActivityStateListener;
import org.alvalix.mooc.mobile.viewmodel.lecture.CommentActionListener;
import org.alvalix.mooc.mobile.viewmodel.lecture.LectureEventListener;
import org.alvalix.mooc.mobile.viewmodel.player.PlayerNavigator;

/**
 * Player screen that hosts the video, its overlays (video list, caption dialog, more menu,
 * settings, coach mark) and the web board below it. It receives both the player's and the board's
 * callbacks through the interfaces it implements.
 */
public class PlayerActivity extends EdPictureActivity implements View.OnTouchListener, ActivityStateListener, CommentActionListener, LectureEventListener, PlayerNavigator {
    private ActivityPlayerBinding binding5;
    private String courseKey;
    private boolean confirmExit;
    private CaptionLanguageSelectDialog captionDialog;
    private String postKey;
    private String lectureKey;
    private int playbackSpeedIndex;
    private int subtitleSyncIndex;
    private String courseUrl;
    private String lectureUrl;
    private PlayerInfoParcelable playerInfo;
    CourseInfoParcelable courseData;
    private boolean hasSubtitle;
    /**
     * Static, so every instance shares it. The code treats 1 as portrait. In type 2 the coach mark
     * also shows the player options, and any other value gets the landscape layouts.
     */
    public static int defaultPlayerType = 1;
    private CourseInfoParcelable courseInfo;
    private EdActivity activity;
    private boolean isReturningToList;
    private NoticeList noticeList;
    private CustomListDialog listDialog;
    private DownloadDialog downloadDialog;
    private VideoListAdapter videoListAdapter;
    private ScriptListAdapter scriptAdapter;
    private boolean hasUpdates = false;
    private boolean isLoading = false;
    private boolean hasLoadedCourse = false;
    private List<String> optionItems;
    private List<String> scriptLines = new ArrayList<>();
    private TextView[] optionTextViews = new TextView[3];
    private String currentUrl;
    /**
     * Starts at NONE so a subscriber gets a value at once. LOGIN is pushed when a report is picked
     * without the needed role.
     */
    private final BehaviorSubject<PlayerResumeStatus> resumeStatusSubject = BehaviorSubject.createDefault(PlayerResumeStatus.NONE);
    private int portraitPadding = 0;
    boolean autoPlay = true;
    boolean hasMoved = false;
    float playbackPosition = 0;
    int controlsPadding;
    boolean hasScrolled;
    private CompositeDisposable disposables;
    BroadcastReceiver broadcastReceiver;
    private Action disposeAction;
    ApiResponseHandler requestCallback;
    ApiResponseHandler commentCallback;

    /**
     * Shows or hides the video list overlay. The visible flag is set true at once on show, but
     * false only when the fade-out ends, so it stays true while the list animates away.
     */
    @Override
    public void setVideoListVisible(boolean visible) {
        if (visible) {
            // A courseUrl equal to the "select" label means manual playback. There the list is
            // refused with a notice and nothing else changes. courseUrl must be non-null here.
            if (courseUrl.equalsIgnoreCase(getString(R.string.select))) {
                showNoticeDialog(getString(R.string.can_not_be_used_in_manual_play_mode));
            } else {
                ViewExtensions.show(binding5.videoListBinding.getRoot());
                boolean isPortrait = defaultPlayerType == 1;
                // List height is 288dp in portrait and 192dp in every other player type.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ViewUtils.dpToPx(this, isPortrait ? 288 : 192));
                binding5.videoListBinding.listVideoList.setLayoutParams(params);
                // Scrolls the list so the item the adapter reports as current is in view.
                binding5.videoListBinding.listVideoList.setSelection(videoListAdapter.findCurrentIndex());
                AnimationHelper.fadeIn(binding5.videoListBinding.getRoot());
                AnimationHelper.slideIn(binding5.videoListBinding.layoutContent);
                binding5.getPlayerViewModel().getVideoListVisible().set(true);
            }
        } else {
            binding5.getPlayerViewModel().hideOptions();
            AnimationHelper.fadeOut(binding5.videoListBinding.getRoot(), new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    binding5.getPlayerViewModel().getVideoListVisible().set(false);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            AnimationHelper.slideOut(binding5.videoListBinding.layoutContent);
        }
    }

    /**
     * Opens or closes the caption language picker. isPrimary picks which subtitle list is edited
     * and which view anchors the dialog. With no script loaded, a request to show does nothing.
     */
    @Override
    public void showCaptionLanguageDialog(boolean show, boolean isPrimary) {

        if (show) {
            if (CaptionScriptManager.getInstance().hasScript()) {
                // Closes any earlier picker first, so only one is ever open and only the newest
                // gets the listeners.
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
                        // After the primary picker closes, the subtitle layout stays visible only
                        // if some subtitle is marked default. The loop stops at the first default,
                        // and an empty list leaves the layout hidden.
                        if (isPrimary) {
                            binding5.getPlayerViewModel().hideOptions();
                            binding5.getPlayerViewModel().getCaptionVisible().set(false);
                            // This local shadows the field of the same name, and the field is left
                            // unchanged.
                            boolean hasSubtitle=false;
                            for(SubtitleInfoParcelable info: CaptionScriptManager.getInstance().getSubtitles()){
                                hasSubtitle=info.isDefault();
                                if(hasSubtitle){
                                    break;
                                }
                            }
                            ViewUtils.setVisibleAll(hasSubtitle,binding5.subtitleBinding.getRoot());
                        } else {
                            // The secondary picker unticks the script checkbox on every dismissal,
                            // whether or not a language was chosen.
                            binding5.scriptControllerBinding.chkboxScript.setChecked(false);
                        }
                    }
                });
                // courseInfo must already be set. Its course id is passed as text.
                captionDialog.setup(
                        String.valueOf(courseInfo.getCourseId()),
                        isPrimary,
                        isPrimary ? CaptionScriptManager.getInstance().getSubtitles() : CaptionScriptManager.getInstance().getSecondSubtitles(),
                        isPrimary ? binding5.subtitleBinding.textSubtitle1 : binding5.scriptBinding.getRoot()
                ).show();

                // Only the primary picker drives the caption menu flag. The secondary one has no
                // flag of its own.
                if (isPrimary) binding5.getPlayerViewModel().getCaptionVisible().set(true);
            }
        } else {
            if (captionDialog != null) {
                captionDialog.dismiss();
            }
        }

    }

    /**
     * Shows or hides the more menu. Playback is paused and saved on show and resumed only after
     * the fade-out ends, and only if it had started.
     */
    @Override
    public void setMoreMenuVisible(boolean visible) {
        binding5.getPlayerViewModel().setVisible(visible);
        if (visible) {
            ViewExtensions.show(binding5.moreMenu1Binding.getRoot());
            PlayerManager.getInstance().pauseAndSave();

            // Each row shows the current value in both orientation layouts, so the hidden layout
            // is already right after a rotation.
            String value = MoreMenu.PLAYBACK_SPEED.getDisplayValueAt(playbackSpeedIndex);
            binding5.moreMenu1Binding.portraitMenu.txtviewPlaybackSpeedDefault.setText(value);
            binding5.moreMenu1Binding.landscapeMenu.txtviewPlaybackSpeedDefault.setText(value);

            value = MoreMenu.SUBTITLE_SYNC.getDisplayValueAt(subtitleSyncIndex);
            binding5.moreMenu1Binding.portraitMenu.txtviewSubtitleSyncDefault.setText(String.format(getString(R.string.seconds), value));
            binding5.moreMenu1Binding.landscapeMenu.txtviewSubtitleSyncDefault.setText(String.format(getString(R.string.seconds), value));

            // The texts shown here are the ones applySettingsVisibility maps back with findByText.
            // courseKey is the script flow, lectureKey the subtitle size, postKey the script size,
            // lectureUrl the repeat count and courseUrl the manual playback. Each field must
            // therefore hold exactly one of those display strings.
            value = courseKey;
            binding5.moreMenu1Binding.portraitMenu.txtviewScriptFlowDefault.setText(value);
            binding5.moreMenu1Binding.landscapeMenu.txtviewScriptFlowDefault.setText(value);

            // Both sizes share one row, shown as subtitle size then script size, e.g. "A / B".
            value = lectureKey + " / " + postKey;
            binding5.moreMenu1Binding.portraitMenu.txtviewTextSizeDefault.setText(value);
            binding5.moreMenu1Binding.landscapeMenu.txtviewTextSizeDefault.setText(value);

            value = lectureUrl;
            binding5.moreMenu1Binding.portraitMenu.txtviewRepeatCountDefault.setText(value);
            binding5.moreMenu1Binding.landscapeMenu.txtviewRepeatCountDefault.setText(value);

            value = courseUrl;
            binding5.moreMenu1Binding.portraitMenu.txtviewManualPlaybackDefault.setText(value);
            binding5.moreMenu1Binding.landscapeMenu.txtviewManualPlaybackDefault.setText(value);

            // Exactly one of the two menu layouts is visible, chosen by player type.
            boolean isPortrait = defaultPlayerType == 1;
            ViewUtils.setVisibleAll(!isPortrait, binding5.moreMenu1Binding.landscapeMenu.getRoot());
            ViewUtils.setVisibleAll(isPortrait, binding5.moreMenu1Binding.portraitMenu.getRoot());
            AnimationHelper.fadeIn(binding5.moreMenu1Binding.getRoot());
            AnimationHelper.slideIn(binding5.moreMenu1Binding.menuPanel);

            binding5.getPlayerViewModel().getMoreMenuVisible().set(true);
        } else {
            binding5.getPlayerViewModel().hideOptions();
            AnimationHelper.fadeOut(binding5.moreMenu1Binding.getRoot(), new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    binding5.getPlayerViewModel().getMoreMenuVisible().set(false);
                    PlayerManager.getInstance().resumeIfStarted();
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            AnimationHelper.slideOut(binding5.moreMenu1Binding.menuPanel);
        }
    }

    /**
     * Opens or closes settings without revealing any particular row.
     */
    private void setSettingsVisible(boolean visible) {
        applySettingsVisibility(visible, null);
    }

    /**
     * Swaps the more menu panel for the settings panel, or back. All six rows are hidden in both
     * layouts first, so only preselection can end up shown.
     */
    private void applySettingsVisibility(boolean visible, View preselection) {
        if (visible) {
            ViewUtils.setVisibleAll(false, binding5.moreMenu2Binding.portraitMenu.layoutPlaybackSpeed,
                    binding5.moreMenu2Binding.portraitMenu.layoutSubtitleSync,
                    binding5.moreMenu2Binding.portraitMenu.layoutManualPlayback,
                    binding5.moreMenu2Binding.portraitMenu.layoutScriptFlow,
                    binding5.moreMenu2Binding.portraitMenu.layoutTextSize,
                    binding5.moreMenu2Binding.portraitMenu.layoutRepeatCount);
            ViewUtils.setVisibleAll(false, binding5.moreMenu2Binding.landscapeMenu.layoutPlaybackSpeed,
                    binding5.moreMenu2Binding.landscapeMenu.layoutSubtitleSync,
                    binding5.moreMenu2Binding.landscapeMenu.layoutManualPlayback,
                    binding5.moreMenu2Binding.landscapeMenu.layoutScriptFlow,
                    binding5.moreMenu2Binding.landscapeMenu.layoutTextSize,
                    binding5.moreMenu2Binding.landscapeMenu.layoutRepeatCount);
            ViewUtils.setVisibleAll(true, preselection);
            boolean isPortrait = defaultPlayerType == 1;
            ViewUtils.setVisibleAll(isPortrait, binding5.moreMenu2Binding.portraitMenu.getRoot());
            ViewUtils.setVisibleAll(!isPortrait, binding5.moreMenu2Binding.landscapeMenu.getRoot());

            // Each setting's stored display text is mapped back to its enum, which colours the
            // current choice in both layouts.
            ScriptFlow flow = ScriptFlow.findByText(this, courseKey);
            flow.setTextColor(binding5.moreMenu2Binding.portraitMenu.getRoot());
            flow.setTextColor(binding5.moreMenu2Binding.landscapeMenu.getRoot());

            SubtitleTextSize sts = SubtitleTextSize.findByText(this, lectureKey);
            sts.setTextColor(binding5.moreMenu2Binding.portraitMenu.getRoot());
            sts.setTextColor(binding5.moreMenu2Binding.landscapeMenu.getRoot());

            ScriptTextSize scriptTextSize = ScriptTextSize.findByText(this, postKey);
            scriptTextSize.setTextColor(binding5.moreMenu2Binding.portraitMenu.getRoot());
            scriptTextSize.setTextColor(binding5.moreMenu2Binding.landscapeMenu.getRoot());

            RepeatCount rc = RepeatCount.findByText(this, lectureUrl);
            rc.setTextColor(binding5.moreMenu2Binding.portraitMenu.getRoot());
            rc.setTextColor(binding5.moreMenu2Binding.landscapeMenu.getRoot());

            ManualPlayback mp = ManualPlayback.findByText(this, courseUrl);
            mp.setTextColor(binding5.moreMenu2Binding.portraitMenu.getRoot());
            mp.setTextColor(binding5.moreMenu2Binding.landscapeMenu.getRoot());

            AnimationHelper.fadeIn(binding5.moreMenu2Binding.getRoot());
            AnimationHelper.slideIn(binding5.moreMenu2Binding.menuContainer);

            // Stops any running slide on the more menu panel before forcing its visibility, so an
            // animation still in progress does not keep drawing it over settings.
            binding5.moreMenu1Binding.menuPanel.clearAnimation();
            ViewUtils.setVisibleAll(false, binding5.moreMenu1Binding.menuPanel);
        } else {
            // The reverse order: the more menu panel comes back at once while settings animate
            // out.
            binding5.moreMenu1Binding.menuPanel.clearAnimation();
            ViewUtils.setVisibleAll(true, binding5.moreMenu1Binding.menuPanel);
            AnimationHelper.fadeOut(binding5.moreMenu2Binding.getRoot());
            AnimationHelper.slideOut(binding5.moreMenu2Binding.menuContainer);
        }
    }

    /**
     * Shows or hides the help overlay. Playback pauses while it is up and resumes on hide only if
     * it had started.
     */
    private void setCoachMarkVisible(boolean visible) {
        if (visible) {
            com.nhncorp.nstatlog.ace.a_2.a().a("coach_mark");
            PlayerManager.getInstance().pause();
            // Only type 2 shows the player options under the overlay, and it is also the only type
            // that hides them again.
            if (defaultPlayerType == 2) {
                binding5.getPlayerViewModel().showOptions();
                binding5.getPlayerViewModel().getOptionsVisible().set(true);
            }

            // Type 1 uses the first help image and all other types the second. On hide both images
            // are hidden, whichever was shown.
            ViewUtils.setVisibleAll(true, binding5.playerHelpBinding.getRoot(), defaultPlayerType == 1 ? binding5.playerHelpBinding.portraitLayout : binding5.playerHelpBinding.landscapeLayout);
            binding5.getPlayerViewModel().setVisible(true);
        } else {
            binding5.getPlayerViewModel().setVisible(false);
            if (defaultPlayerType == 2) {
                binding5.getPlayerViewModel().hideOptions();
            }
            ViewUtils.setVisibleAll(false, binding5.playerHelpBinding.getRoot(), binding5.playerHelpBinding.portraitLayout, binding5.playerHelpBinding.landscapeLayout);
            PlayerManager.getInstance().resumeIfStarted();
        }
    }

    /**
     * True while either the more menu or the settings overlay is visible.
     */
    public boolean isAnyMenuVisible() {
        return ViewUtils.isVisible(binding5.moreMenu1Binding.getRoot()) || ViewUtils.isVisible(binding5.moreMenu2Binding.getRoot());
    }

    public boolean isCoachMarkVisible() {
        return ViewUtils.isVisible(binding5.playerHelpBinding.getRoot());
    }

    /**
     * Steps run in mirrored order: entering hides the board, then the header, then shows controls.
     * Leaving undoes them in reverse. Board steps run only when the web layout exists.
     */
    public void setFullscreenMode(boolean enabled) {
        if (enabled) {
            if (binding5.lectureBinding.getRoot() != null) {
                binding5.getLectureViewModel().setVisible(false);
                animateStickyBar(true);
            }
            setHeaderVisible(false);
            setControlsVisible(true);
        } else {
            if (binding5.lectureBinding.getRoot() != null) {
                animateStickyBar(false);
                binding5.getLectureViewModel().setVisible(true);
            }
            setControlsVisible(false);
            setHeaderVisible(true);
        }
    }

    /**
     * Does not call super, so Back never closes the screen by itself. With confirmExit set, it
     * finishes after confirmation. Otherwise, when the web layout exists, an open comment view
     * closes first. When neither holds, the press is consumed and nothing happens.
     */
    @Override
    public void onBackPressed() {
        if (confirmExit) {
            showCancelConfirm(new Action() {
                @Override
                public void run() {
                    finish();
                }
            });
        } else if (binding5.lectureBinding.getRoot() != null) {
            if (binding5.getCommentViewModel().getCommentVisible().get()) {
                binding5.getCommentViewModel().hideComment();
            } else {
                showCancelConfirm(new Action() {
                    @Override
                    public void run() {
                        // Types other than notice and forum blank the web view and finish through
                        // finishWithResult. Notice and forum only set RESULT_OK before finishing.
                        if (!"notice".equalsIgnoreCase(courseInfo.getCommentType()) && !"forum".equalsIgnoreCase(courseInfo.getCommentType())) {
                            binding5.lectureBinding.webView.loadUrl("about:blank");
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
     * Runs onConfirm now unless a download tagged with this post id is running. In that case the
     * user is asked first. On "move", onConfirm is kept in disposeAction rather than run here.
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
            // Exceptions from onConfirm are printed and swallowed, so a failing action leaves the
            // screen open.
            try {
                onConfirm.run();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Deletes the current board post. The type is the comment type lower-cased plus "s", e.g.
     * "Forum" becomes "forums". Any exception while building the request is printed and swallowed.
     */
    private void deleteBoard() {
        try {
            final String bbsId = String.valueOf(noticeList.getBbsId());
            // the server expects the plural form of the comment type
            final String type = courseInfo.getCommentType().toLowerCase() + "s";
            final String typeId = String.valueOf(noticeList.getId());
            timber.log.Timber.d("bbsId: " + bbsId + "\ntype: " + type + "\ntypeId: " + typeId, new Object[0]);
            // Kept in disposables so the request can be disposed with the screen.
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
                                                // 200. A null response, a null status or any other
                                                // status leaves it open with no message.
                                                if (responseData.getStatus() != null && responseData.getStatus() == 200) {
                                                    setResult(RESULT_OK);
                                                    finish();
                                                }
                                            }
                                        }
                                    },
                                    new Consumer<Throwable>() {
                                        @Override
                                        public void accept(Throwable throwable) {
                                            timber.log.Timber.d("deleteBoard throwable.getLocalizedMessage(): " + throwable.getLocalizedMessage(), new Object[0]);
                                            // Errors show a dialog that cannot be cancelled and
                                            // must be closed with OK. The activity stays open.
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
     * Reports the current post. The result arrives in commentCallback, and an exception before the
     * call is printed and swallowed.
     */
    private void sendReport() {
        try {
            final String typeId = String.valueOf(noticeList.getId());
            timber.log.Timber.d("typeId: " + typeId, new Object[0]);
            BoardApi.reportPost(this, courseInfo.getCourseId(), courseInfo.getCommentType(), typeId, commentCallback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the floating menu for the current comment type and role, then shows it. Nothing
     * happens once the activity is destroyed.
     */
    public void showCommentMenu() {
        if (!isDestroyed) {
            if (CourseManager.INSTANCE.getRolePriority().isHigherThanStudent()) {
                if ("lecture".equalsIgnoreCase(courseInfo.getCommentType())) {
                    optionItems = Const.FloatingMenuLabels.getDefaultListMenuItems(this);
                } else if ("forum".equalsIgnoreCase(courseInfo.getCommentType())) {
                    // For forums, staff get the full menu while isLoading is set. Otherwise they
                    // get the delete menu if hasLoadedCourse is set, and the report menu if not.
                    if (isLoading) {
                        optionItems = Const.FloatingMenuLabels.getFullFloatingMenuItems(this);
                    } else {
                        if (hasLoadedCourse) {
                            optionItems = Const.FloatingMenuLabels.getDeleteMenuItems(this);
                        } else {
                            optionItems = Const.FloatingMenuLabels.getReportMenuItems(this);
                        }
                    }
                } else if ("notice".equalsIgnoreCase(courseInfo.getCommentType())) {
                    if (isLoading) {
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
                // At student level the menu is always share and view list, plus report for forums.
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
                    // A choice is matched by comparing its label with the string resources,
                    // ignoring case. Each menu label must therefore differ from the others.
                    String selectedOption = optionItems.get(position);

                    String modifyOptionStr = getResources().getString(R.string.floating_menu_go_modify);
                    String deleteOptionStr = getResources().getString(R.string.floating_menu_go_delete);
                    String viewListOptionStr = getResources().getString(R.string.floating_menu_view_list);
                    String reportStr = getResources().getString(R.string.floating_menu_go_report);
                    String shareStr = getResources().getString(R.string.floating_menu_go_share);

                    if (selectedOption.equalsIgnoreCase(modifyOptionStr)) {
                        showBoardConfirmDialog(getResources().getString(R.string.modify_board_alert));
                    } else if (selectedOption.equalsIgnoreCase(deleteOptionStr)) {
                        String notice_del_alert_str = getResources().getString(R.string.delete_notice_board_alert);
                        String selectedDelAlert = "forum".equalsIgnoreCase(courseInfo.getCommentType()) ? getResources().getString(R.string.delete__forum_board_alert) : notice_del_alert_str;
                        showConfirmDialog(selectedDelAlert);
                    } else if (selectedOption.equalsIgnoreCase(viewListOptionStr)) {
                        // Marks that the screen closes to go back to the list.
                        com.nhncorp.nstatlog.ace.a_2.a().a("lecture", "sticky_in", "toList");
                        isReturningToList = true;
                        finish();
                    } else if (selectedOption.equalsIgnoreCase(reportStr)) {
                        // Only staff see the report prompt. Anyone else is sent to log in, and
                        // LOGIN is pushed so the caller can react on return.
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

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1111) {
            // Missing "seek" seeks to 0.
            long playbackTime = data.getLongExtra("seek", 0);
            PlayerManager.getInstance().seekTo(Math.round(playbackTime));
        } else if (requestCode == 100 && resultCode == Activity.RESULT_OK) {

            // Requests 100 and 200 are handled alike: filePath is uploaded only on RESULT_OK and
            // when its size passes the check.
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
                // The defaults survive only if reading throws. getStringExtra returns null for an
                // absent key, and that null is what gets passed on.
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
            // 1005 and 1008 both notify the page. Only 1005 also records the lecture id in
            // scriptLines.
            if (resultCode == Activity.RESULT_OK) {
                notifyTaskSubmitComplete();
                if (requestCode == 1005) {
                    scriptLines.add(courseInfo.getLectureId());
                }
            }
        }
    }

    @Override
    protected void onLoginSuccess2() {
        showCancelConfirm(CourseManager.INSTANCE.updateRolePriority(
                Integer.parseInt(courseInfo.getCourseId()), new Function0<Unit>() {
                    @Override
                    public Unit invoke() {
                        binding5.lectureBinding.webView.loadUrl(currentUrl);
                        return Unit.INSTANCE;
                    }
                }
        ));
    }

    /**
     * Calls into the page's script bridge by loading a javascript: URL. Skipped once the activity
     * is destroyed, as are the other bridge calls below.
     */
    private void clickCommentButton() {
        if (!isDestroyed) {
            binding5.lectureBinding.webView.loadUrl("javascript:mooc.externalInterface.callWeb(\"onClickCommentBtn\")");
        }
    }

    /**
     * Each argument is wrapped in single quotes, so the page gets text. For example postKey "p1",
     * time "12" and true produce callWeb("onClosedVideoPlayer", 'p1' , '12' , 'true').
     */
    private void notifyVideoClosed(String postKey, String time, boolean isPlaying) {
        if (!isDestroyed) {
            binding5.lectureBinding.webView.loadUrl("javascript:mooc.externalInterface.callWeb(\"onClosedVideoPlayer\", '" + postKey + "' , '" + time + "' , '" + isPlaying + "')");
        }
    }

    private void notifyEditCompleted() {
        if (!isDestroyed) {
            // Only the notice type, in any case, sends the notice event. Every other type sends
            // the forum event.
            if ("NOTICE".equalsIgnoreCase(courseInfo.getCommentType())) {
                binding5.lectureBinding.webView.loadUrl("javascript:mooc.externalInterface.callWeb(\"onCompleteNoticeEdit\")");
            } else {
                binding5.lectureBinding.webView.loadUrl("javascript:mooc.externalInterface.callWeb(\"onCompleteForumEdit\")");
            }
        }
    }

}
