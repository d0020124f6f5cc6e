package org.alvalix.mooc.mobile.activity.player;
import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.hardware.SensorManager;
import android.provider.Settings;
import android.support.constraint.ConstraintLayout;
import android.view.OrientationEventListener;
import android.view.View;
import android.widget.AbsListView;
import android.widget.TextView;

import io.reactivex.functions.Consumer;
import io.reactivex.subjects.BehaviorSubject;
import java.util.Arrays;
import java.util.List;
import org.alvalix.mooc.mobile.R;
import org.alvalix.mooc.mobile.account.AccountHelper;
import org.alvalix.mooc.mobile.activity.EdPictureActivity;
import org.alvalix.mooc.mobile.customview.CustomListDialog;
import org.alvalix.mooc.mobile.data.CourseInfoParcelable;
import org.alvalix.mooc.mobile.data.SharedPreferenceManager;
import org.alvalix.mooc.mobile.databinding.ActivityPlayerBinding;
import org.alvalix.mooc.mobile.dialog.EdDialog;
import org.alvalix.mooc.mobile.analytics.LogChunker;
import org.alvalix.mooc.mobile.util.NetworkUtils;
import org.alvalix.mooc.mobile.util.RxClicks;
import org.alvalix.mooc.mobile.util.ViewUtils;
import org.alvalix.mooc.mobile.enums.ManualPlayback;
import org.alvalix.mooc.mobile.enums.MoreMenu;
import org.alvalix.mooc.mobile.enums.PlayerResumeStatus;
import org.alvalix.mooc.mobile.enums.PlayingMode;
import org.alvalix.mooc.mobile.enums.RepeatCount;
import org.alvalix.mooc.mobile.enums.ScriptData;
import org.alvalix.mooc.mobile.enums.ScriptFlow;
import org.alvalix.mooc.mobile.enums.ScriptTextSize;
import org.alvalix.mooc.mobile.enums.SubtitleTextSize;
import org.alvalix.mooc.mobile.network.CourseDownloader;
import org.alvalix.mooc.mobile.network.ApiResponseHandler;
import org.alvalix.mooc.mobile.player.DownloadDialog;
import org.alvalix.mooc.mobile.player.VideoListAdapter;
import org.alvalix.mooc.mobile.player.caption.ScriptListAdapter;
import org.alvalix.mooc.mobile.player.data.PlayerInfoParcelable;
import org.alvalix.mooc.mobile.player.PlayerManager;
import org.alvalix.mooc.mobile.player.CaptionScriptManager;
import org.alvalix.mooc.mobile.viewmodel.ActivityStateListener;
import org.alvalix.mooc.mobile.viewmodel.lecture.CommentActionListener;
import org.alvalix.mooc.mobile.viewmodel.lecture.LectureEventListener;
import org.alvalix.mooc.mobile.viewmodel.player.PlayerNavigator;

public class PlayerActivity extends EdPictureActivity
    implements View.OnTouchListener, ActivityStateListener, CommentActionListener, LectureEventListener,
    PlayerNavigator {

  /**
   * Static, so the value is shared by every instance. 1 opens the portrait option panels and any
   * other value opens the landscape ones.
   */
  public static int defaultPlayerType = 1;
  private boolean hasSubtitle;
  private int playbackSpeedIndex;
  private int subtitleSyncIndex;
  private String courseKey;
  private String lectureKey;
  private String postKey;
  private String repeatCountText;
  private String courseUrl;
  private ActivityPlayerBinding binding5;
  private PlayerInfoParcelable playerInfo;
  private CustomListDialog listDialog;
  private List<String> listValues;
  private ScriptListAdapter scriptAdapter;
  private OrientationEventListener orientationListener;
  private VideoListAdapter videoListAdapter;
  PlayerInfoParcelable intentPlayerInfo;
  CourseInfoParcelable courseData;
  private DownloadDialog downloadDialog;
  // 로깅 시에 사용될 태그
  public final String logTag = PlayerActivity.class.getSimpleName();
  private TextView[] optionTextViews = new TextView[3];
  /**
   * Starts as NONE. A subscriber that arrives late still receives the most recent status.
   */
  private final BehaviorSubject<PlayerResumeStatus> resumeStatusSubject = BehaviorSubject.createDefault(PlayerResumeStatus.NONE);
  private boolean isBlocked = false;
  boolean isFullscreen = false;
  boolean forceDownload = false;
  boolean autoPlay = true;
  boolean hasMoved = false;
  float playbackPosition = 0f;
  int controlsPadding;
  boolean hasScrolled;
  BroadcastReceiver broadcastReceiver;
  ApiResponseHandler apiResponseHandler;
  private AbsListView.OnScrollListener scrollListener;

  @SuppressLint({"ClickableViewAccessibility", "CheckResult"})
  private void setupListeners() {
    binding5.scriptControllerBinding.chkboxScript.setClickListener(new View.OnClickListener() {
      @Override
      public void onClick(final View v) {
        // Turning the script on enables the bookmark toggle only outside fullscreen and only when
        // the content has video.
        if (binding5.scriptControllerBinding.chkboxScript.isChecked()) {
          binding5.scriptControllerBinding.chkboxBoomark.setEnabled(
              !isFullscreen && playerInfo.hasVideo());
        }
        else {
          // Turning the script off with video always unchecks and disables bookmarks. The mode is
          // reapplied, with the pause that brings, only if bookmarks were on.
          if (playerInfo.hasVideo()) {
            if (binding5.scriptControllerBinding.chkboxBoomark.isChecked()) {
              binding5.scriptControllerBinding.chkboxBoomark.setChecked(false);
              binding5.scriptControllerBinding.chkboxBoomark.setEnabled(false);
              applyScriptMode();
            }
            else {
              binding5.scriptControllerBinding.chkboxBoomark.setChecked(false);
              binding5.scriptControllerBinding.chkboxBoomark.setEnabled(false);
            }
          }
        }
        com.nhncorp.nstatlog.ace.a_2.a().a("video", "view.f", "script");

        // This runs after the toggle states are settled above, so turning the script off with
        // video always selects ScriptData.SCRIPT.
        CaptionScriptManager.getInstance().changeScriptData(
            binding5.scriptControllerBinding.chkboxBoomark.isChecked() ? ScriptData.BOOKMARK : ScriptData.SCRIPT);
        CaptionScriptManager.getInstance().setScriptMode(binding5.scriptControllerBinding.chkboxScript.isChecked(),
            binding5.scriptControllerBinding.chkboxBoomark.isChecked());
      }
    });

    binding5.scriptControllerBinding.chkboxDownload.setClickListener(new View.OnClickListener() {
      @Override
      public void onClick(final View v) {
        onContentDownload(v);
      }
    });

    binding5.scriptControllerBinding.chkboxBoomark.setClickListener(new View.OnClickListener() {
      @Override
      public void onClick(final View v) {
        applyScriptMode();
      }
    });

    binding5.scriptControllerBinding.chkboxLanguage.setClickListener(new View.OnClickListener() {
      @Override
      public void onClick(final View v) {
        com.nhncorp.nstatlog.ace.a_2.a().a("video", "view.f", "caption");
        showControlPanel(true, false);
      }
    });

    binding5.scriptBinding.scriptList.setOnScrollListener(scrollListener);

    binding5.scriptBinding.scriptList.setOnTouchListener(this);

    RxClicks.throttleClicks(
        Arrays.asList(binding5.moreMenu1Binding.getRoot(), binding5.moreMenu2Binding.getRoot(), binding5.videoListBinding.getRoot(),
            binding5.moreMenu1Binding.rootLayout,
            binding5.moreMenu2Binding.rootLayout,
            binding5.videoListBinding.layoutButton), new Consumer<Object>() {
      @Override
      public void accept(final Object widget) {
        // A tap on any of these views closes whichever of the three overlays is visible. More than
        // one can close on the same tap.
        if (binding5.moreMenu1Binding.getRoot().getVisibility() == View.VISIBLE) {
          setMenuVisible(false);
        }
        if (binding5.moreMenu2Binding.getRoot().getVisibility() == View.VISIBLE) {
          setMoreMenuVisible(false);
        }
        if (null != binding5.videoListBinding.getRoot() && binding5.videoListBinding.getRoot().getVisibility()
            == View.VISIBLE) {
          setSectionVisible(false);
        }
      }
    });

    // Leaving the option panels copies the stored selections into both the portrait and landscape
    // rows of the first menu. Both layouts then match whichever one is shown next.
    RxClicks.throttleClicks(binding5.moreMenu2Binding.prevText, new Consumer<Object>() {
      @Override
      public void accept(final Object widget) {
        String speed = MoreMenu.PLAYBACK_SPEED.getDisplayValueAt(playbackSpeedIndex);
        binding5.moreMenu1Binding.portraitMenu.txtviewPlaybackSpeedDefault.setText(speed);
        binding5.moreMenu1Binding.landscapeMenu.txtviewPlaybackSpeedDefault.setText(speed);
        String subtitle = MoreMenu.SUBTITLE_SYNC.getDisplayValueAt(subtitleSyncIndex);
        // R.string.seconds is used as a format string, and the sync value fills its placeholder.
        binding5.moreMenu1Binding.portraitMenu.txtviewSubtitleSyncDefault.setText(String.format(getString(R.string.seconds), subtitle));
        binding5.moreMenu1Binding.landscapeMenu.txtviewSubtitleSyncDefault.setText(String.format(getString(R.string.seconds), subtitle));
        String usedCourseCode = courseKey;
        binding5.moreMenu1Binding.portraitMenu.txtviewScriptFlowDefault.setText(usedCourseCode);
        binding5.moreMenu1Binding.landscapeMenu.txtviewScriptFlowDefault.setText(usedCourseCode);
        String usedPacketInfo = lectureKey + " / " + postKey;
        binding5.moreMenu1Binding.portraitMenu.txtviewTextSizeDefault.setText(usedPacketInfo);
        binding5.moreMenu1Binding.landscapeMenu.txtviewTextSizeDefault.setText(usedPacketInfo);
        String userInfo = repeatCountText;
        binding5.moreMenu1Binding.portraitMenu.txtviewRepeatCountDefault.setText(userInfo);
        binding5.moreMenu1Binding.landscapeMenu.txtviewRepeatCountDefault.setText(userInfo);
        String osInfo = courseUrl;
        binding5.moreMenu1Binding.portraitMenu.txtviewManualPlaybackDefault.setText(osInfo);
        binding5.moreMenu1Binding.landscapeMenu.txtviewManualPlaybackDefault.setText(osInfo);
        setMoreMenuVisible(false);
      }
    });

    RxClicks.throttleClicks(
        Arrays.asList(binding5.moreMenu1Binding.portraitMenu.layoutPlaybackSpeed, binding5.moreMenu1Binding.landscapeMenu.layoutPlaybackSpeed),
        new Consumer<Object>() {
      @Override
      public void accept(final Object widget) {
        // Each row opens the matching panel in the option set chosen by defaultPlayerType.
        if (defaultPlayerType == 1) {
          showControlPanelAt(true, binding5.moreMenu2Binding.portraitMenu.layoutPlaybackSpeed);
        }
        else {
          showControlPanelAt(true, binding5.moreMenu2Binding.landscapeMenu.layoutPlaybackSpeed);
        }
      }
    });

    RxClicks.throttleClicks(
        Arrays.asList(binding5.moreMenu1Binding.portraitMenu.layoutSubtitleSync, binding5.moreMenu1Binding.landscapeMenu.layoutSubtitleSync),
        new Consumer<Object>() {
      @Override
      public void accept(final Object widget) {
        if (defaultPlayerType == 1) {
          showControlPanelAt(true, binding5.moreMenu2Binding.portraitMenu.layoutSubtitleSync);
        }
        else {
          showControlPanelAt(true, binding5.moreMenu2Binding.landscapeMenu.layoutSubtitleSync);
        }
      }
    });

    RxClicks.throttleClicks(
        Arrays.asList(binding5.moreMenu1Binding.portraitMenu.layoutScriptFlow, binding5.moreMenu1Binding.landscapeMenu.layoutScriptFlow),
        new Consumer<Object>() {
      @Override
      public void accept(final Object widget) {
        if (defaultPlayerType == 1) {
          showControlPanelAt(true, binding5.moreMenu2Binding.portraitMenu.layoutScriptFlow);
        }
        else {
          showControlPanelAt(true, binding5.moreMenu2Binding.landscapeMenu.layoutScriptFlow);
        }
      }
    });

    RxClicks.throttleClicks(
        Arrays.asList(binding5.moreMenu1Binding.portraitMenu.layoutTextSize, binding5.moreMenu1Binding.landscapeMenu.layoutTextSize),
        new Consumer<Object>() {
      @Override
      public void accept(final Object widget) {
        if (defaultPlayerType == 1) {
          showControlPanelAt(true, binding5.moreMenu2Binding.portraitMenu.layoutTextSize);
        }
        else {
          showControlPanelAt(true, binding5.moreMenu2Binding.landscapeMenu.layoutTextSize);
        }
      }
    });

    RxClicks.throttleClicks(
        Arrays.asList(binding5.moreMenu1Binding.portraitMenu.layoutRepeatCount, binding5.moreMenu1Binding.landscapeMenu.layoutRepeatCount),
        new Consumer<Object>() {
      @Override
      public void accept(final Object widget) {
        if (defaultPlayerType == 1) {
          showControlPanelAt(true, binding5.moreMenu2Binding.portraitMenu.layoutRepeatCount);
        }
        else {
          showControlPanelAt(true, binding5.moreMenu2Binding.landscapeMenu.layoutRepeatCount);
        }
      }
    });

    RxClicks.throttleClicks(
        Arrays.asList(binding5.moreMenu1Binding.portraitMenu.layoutPlayerHelp, binding5.moreMenu1Binding.landscapeMenu.layoutPlayerHelp),
        new Consumer<Object>() {
      @Override
      public void accept(final Object widget) {
        setMenuVisible(false);
        setPanelVisible(true);
      }
    });

    RxClicks.throttleClicks(
        Arrays.asList(binding5.moreMenu1Binding.portraitMenu.layoutManualPlayback, binding5.moreMenu1Binding.landscapeMenu.layoutManualPlayback),
        new Consumer<Object>() {
      @Override
      public void accept(final Object widget) {
        if (defaultPlayerType == 1) {
          showControlPanelAt(true, binding5.moreMenu2Binding.portraitMenu.layoutManualPlayback);
        }
        else {
          showControlPanelAt(true, binding5.moreMenu2Binding.landscapeMenu.layoutManualPlayback);
        }
      }
    });


    RxClicks.throttleClicks(
        Arrays.asList(binding5.moreMenu2Binding.portraitMenu.layoutScriptFlowUp, binding5.moreMenu2Binding.portraitMenu.layoutScriptFlowDown,
            binding5.moreMenu2Binding.landscapeMenu.layoutScriptFlowUp, binding5.moreMenu2Binding.landscapeMenu.layoutScriptFlowDown),
        new Consumer<View>() {
      @Override
      public void accept(final View widget) {
        // Each option is a ConstraintLayout whose first child TextView holds its label. The label
        // text is stored and mapped back to a ScriptFlow by findByText.
        ConstraintLayout layout = (ConstraintLayout) widget;
        if (layout.getChildCount() > 0) {
          TextView itemTv = (TextView) layout.getChildAt(0);
          courseKey = itemTv.getText().toString();
          ScriptFlow item = ScriptFlow.findByText(getEdActivity(), courseKey);
          // The choice is saved only for logged-in users, but it is always applied to the current
          // session.
          if (AccountHelper.isLoggedIn()) {
            SharedPreferenceManager.setScriptFlow(getEdActivity(), item);
          }
          // Both orientation sets are recolored so the highlight still matches after a rotation.
          item.setTextColor(binding5.moreMenu2Binding.portraitMenu.getRoot());
          item.setTextColor(binding5.moreMenu2Binding.landscapeMenu.getRoot());
          CaptionScriptManager.getInstance().setFlow(item);
        }
        else {
          LogChunker.logChunked(logTag, "accept(): layout.getChildCount() < 0 !!");
        }
      }
    });

    RxClicks.throttleClicks(
        Arrays.asList(binding5.moreMenu2Binding.portraitMenu.layoutSubtitleTextTitle, binding5.moreMenu2Binding.portraitMenu.layoutSubtitleTextNormal,
            binding5.moreMenu2Binding.portraitMenu.layoutSubtitleTextBig,
            binding5.moreMenu2Binding.portraitMenu.layoutSubtitleTextBigger,
            binding5.moreMenu2Binding.landscapeMenu.layoutSubtitleTextTitle, binding5.moreMenu2Binding.landscapeMenu.layoutSubtitleTextNormal,
            binding5.moreMenu2Binding.landscapeMenu.layoutSubtitleTextBig,
            binding5.moreMenu2Binding.landscapeMenu.layoutSubtitleTextBigger), new Consumer<View>() {
      @Override
      public void accept(final View widget) {
        ConstraintLayout layout = (ConstraintLayout) widget;
        // the title rows are not selectable options
        if (layout.getId() != binding5.moreMenu2Binding.portraitMenu.layoutSubtitleTextTitle.getId()
            && layout.getId() != binding5.moreMenu2Binding.landscapeMenu.layoutSubtitleTextTitle.getId()) {
          if (layout.getChildCount() > 0) {
            TextView itemTv = (TextView) layout.getChildAt(0);
            lectureKey = itemTv.getText().toString();
            SubtitleTextSize item = SubtitleTextSize.findByText(getEdActivity(), lectureKey);
            if (AccountHelper.isLoggedIn()) {
              SharedPreferenceManager.setSubtitleTextSize(getEdActivity(), item);
            }
            item.setTextColor(binding5.moreMenu2Binding.portraitMenu.getRoot());
            item.setTextColor(binding5.moreMenu2Binding.landscapeMenu.getRoot());
            item.setTextSize(optionTextViews);
          }
          else {
            LogChunker.logChunked(logTag, "accept(): layout.getChildCount() <= 0 !!");
          }
        }
      }
    });

    RxClicks.throttleClicks(
        Arrays.asList(binding5.moreMenu2Binding.portraitMenu.layoutScriptTextTitle, binding5.moreMenu2Binding.portraitMenu.layoutScriptTextNormal,
            binding5.moreMenu2Binding.portraitMenu.layoutScriptTextBig,
            binding5.moreMenu2Binding.portraitMenu.layoutScriptTextBigger,
            binding5.moreMenu2Binding.landscapeMenu.layoutScriptTextTitle, binding5.moreMenu2Binding.landscapeMenu.layoutScriptTextNormal,
            binding5.moreMenu2Binding.landscapeMenu.layoutScriptTextBig,
            binding5.moreMenu2Binding.landscapeMenu.layoutScriptTextBigger), new Consumer<View>() {
      @Override
      public void accept(final View widget) {
        ConstraintLayout layout = (ConstraintLayout) widget;
        // the title rows are not selectable options
        if (layout.getId() != binding5.moreMenu2Binding.portraitMenu.layoutScriptTextTitle.getId()
            && layout.getId() != binding5.moreMenu2Binding.landscapeMenu.layoutScriptTextTitle.getId()) {
          if (layout.getChildCount() > 0) {
            TextView itemTv = (TextView) layout.getChildAt(0);
            postKey = itemTv.getText().toString();
            ScriptTextSize item = ScriptTextSize.findByText(getEdActivity(), postKey);
            if (AccountHelper.isLoggedIn()) {
              SharedPreferenceManager.setScriptTextSize(getEdActivity(), item);
            }
            item.setTextColor(binding5.moreMenu2Binding.portraitMenu.getRoot());
            item.setTextColor(binding5.moreMenu2Binding.landscapeMenu.getRoot());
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
        Arrays.asList(binding5.moreMenu2Binding.portraitMenu.layoutFiveTimes, binding5.moreMenu2Binding.portraitMenu.layoutTenTimes,
            binding5.moreMenu2Binding.portraitMenu.layoutFifteenTimes, binding5.moreMenu2Binding.portraitMenu.layoutTwentyTimes,
            binding5.moreMenu2Binding.portraitMenu.layoutInfinite,
            binding5.moreMenu2Binding.landscapeMenu.layoutFiveTimes, binding5.moreMenu2Binding.landscapeMenu.layoutTenTimes,
            binding5.moreMenu2Binding.landscapeMenu.layoutFifteenTimes, binding5.moreMenu2Binding.landscapeMenu.layoutTwentyTimes,
            binding5.moreMenu2Binding.landscapeMenu.layoutInfinite), new Consumer<View>() {
      @Override
      public void accept(final View widget) {
        ConstraintLayout layout = (ConstraintLayout) widget;
        if (layout.getChildCount() > 0) {
          TextView itemTv = (TextView) layout.getChildAt(0);
          repeatCountText = itemTv.getText().toString();
          RepeatCount item = RepeatCount.findByText(getEdActivity(), repeatCountText);
          // Unlike the other options, the repeat count is saved whether or not the user is logged
          // in.
          SharedPreferenceManager.setRepeatCount(getEdActivity(), item);
          item.setTextColor(binding5.moreMenu2Binding.portraitMenu.getRoot());
          item.setTextColor(binding5.moreMenu2Binding.landscapeMenu.getRoot());

          // The new count reaches the player only while repeat or shadowing is active. isRepeat2
          // picks which of the two values applies.
          if (PlayerManager.getInstance().isRepeatOrShadowing2()) {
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
        binding5.playerHelpBinding.getRoot(), new Consumer<Object>() {
      @Override
      public void accept(final Object widget) {
        // consumes clicks so they do not reach the views below
      }
    });

    RxClicks.throttleClicks(
        Arrays.asList(binding5.playerHelpBinding.imageButtonClosePortrait, binding5.playerHelpBinding.imageButtonCloseLandscape,
            binding5.playerHelpBinding.layoutPlayerHelpClose), new Consumer<Object>() {
      @Override
      public void accept(final Object widget) {
        setPanelVisible(false);
      }
    });

    RxClicks.throttleClicks(
        Arrays.asList(binding5.moreMenu2Binding.portraitMenu.layoutManualPlaybackSelect, binding5.moreMenu2Binding.portraitMenu.layoutManualPlaybackDeSelect,
            binding5.moreMenu2Binding.landscapeMenu.layoutManualPlaybackSelect, binding5.moreMenu2Binding.landscapeMenu.layoutManualPlaybackDeSelect),
        new Consumer<View>() {
      @Override
      public void accept(final View widget) {
        ConstraintLayout layout = (ConstraintLayout) widget;
        if (layout.getChildCount() > 0) {
          TextView itemTv = (TextView) layout.getChildAt(0);
          courseUrl = itemTv.getText().toString();
          ManualPlayback item = ManualPlayback.findByText(getEdActivity(), courseUrl);
          if (AccountHelper.isLoggedIn()) {
            SharedPreferenceManager.setManualPlayback(getEdActivity(), item);
          }
          // Any choice other than DESELECT turns manual playback on in the controller view model.
          binding5.getPlayerControllerViewModel().setManualPlaybackEnabled(ManualPlayback.DESELECT != item);
          item.setTextColor(binding5.moreMenu2Binding.portraitMenu.getRoot());
          item.setTextColor(binding5.moreMenu2Binding.landscapeMenu.getRoot());

          // Deselecting clears the manual state and resumes normal playback.
          if (ManualPlayback.DESELECT == item) {
            PlayerManager.getInstance().clear2();
            PlayerManager.getInstance().resumePlayback();
          }
          else {
            int currentPosition = CaptionScriptManager.getInstance().getCurrentIndex();
            // -1 means there is no current caption, so there is nothing to jump to and playback is
            // left as is.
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
      private final int initialCount = 0;
      private final int unitCount = 1;
      int accelerometerRotation = 0;
      int sensorEventCount = 0;
      int lastRequestedOrientation = -1;

      @Override
      public void onOrientationChanged(int orientation) {
        timber.log.Timber.i("sensorEventCount: " + sensorEventCount + ", orientation angle: " + orientation + ", getRequestedOrientation(): "
            + getRequestedOrientation());

        // A change in requested orientation since the previous callback restarts the count,
        // whether this listener or other code in the activity made it. lastRequestedOrientation
        // starts at -1, which equals SCREEN_ORIENTATION_UNSPECIFIED, so an unspecified request at
        // start causes no reset.
        if (getRequestedOrientation() != lastRequestedOrientation) {
          sensorEventCount = initialCount;
        }
        // The setting is read on every callback, so switching auto-rotate in system settings takes
        // effect without re-registering. A missing setting reads as 0, which blocks the release.
        accelerometerRotation = Settings.System.getInt(getEdActivity().getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0);

        if (accelerometerRotation == 1) {
          if (!binding5.getPlayerControllerViewModel().isScreenLocked()) {

            // The release acts only after more than 20 callbacks since the last reset. After a
            // reset it waits about 20 more sensor events before it can release again, and the
            // first readings after a requested orientation changes are ignored.
            if ((sensorEventCount > 20)) {

              // Angles from 45 to 315 inclusive release the request only while the configuration
              // is portrait. Angles strictly between 0 and 45, or between 315 and 360, release it
              // only while landscape. An angle of exactly 0, or ORIENTATION_UNKNOWN (-1) when the
              // device lies flat, matches no branch and changes nothing.
              if (45 <= orientation && orientation <= 315) {
                if (getEdActivity().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                  timber.log.Timber.i("orientation angle: " + orientation + ", current orientation: ORIENTATION_PORTRAIT");
                  // UNSPECIFIED hands orientation back to the system and its auto-rotate.
                  // Resetting the counter starts a new wait before the next release.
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
        // The count grows on every callback, even while auto-rotate is off or the screen is
        // locked. Once those end, the next qualifying angle can act at once if the requested
        // orientation has not changed.
        sensorEventCount += unitCount;
        lastRequestedOrientation = getRequestedOrientation();
      }
    };
    orientationListener.enable();
  }

  /**
   * Pushes the bookmark or script choice to CaptionScriptManager, then stops playback through
   * startGalleryPick. Every switch of the script data therefore also pauses the player.
   */
  private void applyScriptMode() {
    CaptionScriptManager.getInstance().changeScriptData(
        binding5.scriptControllerBinding.chkboxBoomark.isChecked() ? ScriptData.BOOKMARK : ScriptData.SCRIPT);
    CaptionScriptManager.getInstance().setScriptMode(binding5.scriptControllerBinding.chkboxScript.isChecked(),
        binding5.scriptControllerBinding.chkboxBoomark.isChecked());
    startGalleryPick();
  }

  private void applyOrientationLayout(int orientation) {
    // Any value other than ORIENTATION_PORTRAIT, including ORIENTATION_UNDEFINED, gets the
    // landscape layout.
    if (orientation == Configuration.ORIENTATION_PORTRAIT) {
      ViewUtils.applyPortraitLayout(getEdActivity());
    }
    else {
      ViewUtils.applyLandscapeLayout(getEdActivity());
    }
  }

  public void onContentDownload(View view) {
    // Nothing happens unless the content is downloadable and has a non-zero video id.
    if (playerInfo.isDownloadable() && playerInfo.getVideoId() != 0L) {
      if (!AccountHelper.isLoggedIn()) {
        startLoginActivity();
        // LOGIN is emitted so the resume path knows playback was left for login. Being a
        // BehaviorSubject, it hands this latest value to later subscribers.
        resumeStatusSubject.onNext(PlayerResumeStatus.LOGIN);
      }
      else {
        String postId = String.valueOf(playerInfo.getPostId());
        if (!NetworkUtils.isNetworkAvailable(this)) {
          showNetworkError();
        }
        else if (CourseDownloader.getInstance().isRunning(postId)) {
          // A download already running for this post toggles its dialog instead of starting
          // another.
          if (downloadDialog.isShowing()) {
            downloadDialog.dismiss();
          }
          else {
            downloadDialog.show();
          }
        }
        else if (CourseDownloader.getInstance().isDownloaded(this, postId)) {
          new EdDialog.Builder(this).setMessage(R.string.this_is_the_file_that_was_downloaded)
              .setPositiveButton(R.string.overwrite, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                  // The flag records the overwrite choice before startDownload runs. Cancel leaves
                  // everything unchanged.
                  forceDownload = true;
                  startDownload();
                }
              }).setNegativeButton(R.string.dialog_cancel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                }
              }).setCancelable(true).show();
        }
        else {
          startDownload();
        }
      }
    }
  }

  public void startGalleryPick() {
    // The mode is read before clearAndPause2 so that manual playback can be switched back on after
    // the clear.
    boolean manualPlaybackEnable = PlayerManager.getInstance()
        .getPlayingMode() == PlayingMode.MANUAL_PLAYBACK;
    PlayerManager.getInstance().clearAndPause2();
    if (manualPlaybackEnable) {
      PlayerManager.getInstance().setManualPlaybackMode2();
    }

    // With bookmarks shown, the position is kept through pauseAndSave. Otherwise playback pauses
    // and returns to the start.
    if (binding5.scriptControllerBinding.chkboxBoomark.isChecked()) {
      PlayerManager.getInstance().pauseAndSave();
    }
    else {
      PlayerManager.getInstance().pause();
      PlayerManager.getInstance().seekToStart();
    }
  }
}
