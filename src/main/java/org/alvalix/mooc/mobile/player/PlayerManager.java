/*
 * Drives one VideoPlayer through a lazily created singleton. setup installs the player and
 * registers this object as its prepared, error, completion and state listener, and onPrepared then
 * seeks to the section start or saved resume position and starts playback. The caption modes
 * (bookmark, repeat, shadowing, manual) each go through setScriptItem, which fixes the
 * scriptBegin–scriptEnd window, and startProgressLoop, a main-thread runnable that polls the
 * position and acts once it passes scriptEnd. Mode, script data and playing state are held in
 * BehaviorSubjects. A java.util.Timer adds speed-weighted watched seconds each second, and
 * computeProgressRate turns them into a percentage of the duration.
 */
package org.alvalix.mooc.mobile.player;

import static org.alvalix.mooc.mobile.enums.PlayerType.VIDEO_VIEW;
import static org.alvalix.mooc.mobile.enums.PlayingMode.MANUAL_PLAYBACK;
import static org.alvalix.mooc.mobile.enums.PlayingMode.NONE;
import static org.alvalix.mooc.mobile.enums.PlayingMode.REPEAT;
import static org.alvalix.mooc.mobile.enums.PlayingMode.SHADOWING;
import static org.alvalix.mooc.mobile.enums.ScriptData.SCRIPT;

import android.content.Context;
import android.media.AudioManager;
import android.os.Handler;
import android.os.SystemClock;
import android.support.v4.util.Pair;

import io.reactivex.Observable;
import io.reactivex.subjects.BehaviorSubject;

import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

import org.alvalix.mooc.mobile.R;
import org.alvalix.mooc.mobile.data.SharedPreferenceManager;
import org.alvalix.mooc.mobile.util.CommonUtils;
import org.alvalix.mooc.mobile.enums.PlayerType;
import org.alvalix.mooc.mobile.enums.PlayingMode;
import org.alvalix.mooc.mobile.enums.ScriptData;
import org.alvalix.mooc.mobile.player.caption.Cue;
import org.alvalix.mooc.mobile.player.data.PlayerInfoParcelable;
import org.alvalix.mooc.mobile.viewmodel.player.PlayerControllerViewModel;
import org.jetbrains.anko.k;
import timber.log.Timber;

public class PlayerManager implements PlayerCompletionListener, PlayerErrorListener,
    PlayerPreparedListener, PlayerStateListener {
  /**
   * Created on the first getInstance call and never reassigned afterwards; setup swaps the player
   * it drives instead.
   */
  private static PlayerManager instance;

  public static PlayerManager getInstance() {
    if (instance == null) {
      instance = new PlayerManager();
    }

    return instance;
  }

  // Variables
  private Context context;
  /**
   * Current playback engine; setup and switchPlayer replace it.
   */
  private VideoPlayer player;
  private PlayerControllerViewModel viewModel;
  /**
   * Bound to the main looper in setup, so the progress loop runs on the main thread.
   */
  private Handler handler;
  private AudioManager audioManager;
  /**
   * Stream volume saved by muteVolume; -1 means nothing is saved, which makes setVolume do
   * nothing.
   */
  private int previousVolume;
  private Runnable progressRunnable;
  /**
   * currentIndex is the caption position last played; repeatCount is the number of passes the
   * repeat or shadowing loop still owes.
   */
  private int currentIndex, repeatCount;
  private Cue currentCaption;
  /**
   * Loop window in milliseconds; for a caption inside a section it spans from the section's first
   * caption start to its last caption end.
   */
  private long scriptBegin, scriptEnd;
  /**
   * Milliseconds to start from, parsed in setup, saved by pauseAndSave and zeroed on completion.
   */
  private long resumePosition;
  private final BehaviorSubject<PlayerType> playerTypeSubject = BehaviorSubject.createDefault(VIDEO_VIEW);
  private final BehaviorSubject<ScriptData> scriptDataSubject = BehaviorSubject.createDefault(SCRIPT);
  private final BehaviorSubject<PlayingMode> playingModeSubject = BehaviorSubject.createDefault(NONE);
  private final BehaviorSubject<Boolean> playingSubject = BehaviorSubject.createDefault(false);
  private boolean started;
  private float playbackSpeed;
  /**
   * Long.MAX_VALUE means no point is set; VideoListAdapter sets pauseAt in milliseconds.
   */
  private long pauseAt = Long.MAX_VALUE;
  private long endAt = Long.MAX_VALUE;
  /**
   * playedTime and playStartTime are SystemClock.elapsedRealtime milliseconds, and playedTime is
   * pushed forward by each paused stretch so that now minus playedTime is time spent playing.
   * lastDuration is the last duration over 1 ms the player reported. lastSwitchTime is the
   * System.currentTimeMillis of the progress loop's last seek.
   */
  private long playedTime, playStartTime, lastDuration, lastSwitchTime;
  /**
   * Section bounds in seconds from the video info; a sectionStart of -1 turns section mode off.
   */
  private int sectionStart = -1;
  private int sectionEnd = -1;
  private boolean sectionMode = false;
  /**
   * Copied from hasSubtitles in setup; onPrepared enters the manual caption flow only when this is
   * true.
   */
  private boolean manualPlayback = false;
  /**
   * Mode in effect before the latest bookmark or repeat/shadowing start. It is captured before
   * clearAndPause resets the mode to NONE and is read when a loop ends.
   */
  private PlayingMode previousMode = NONE;
  private Timer progressTimer;
  /**
   * Video seconds watched, scaled by playback speed; the Timer thread and callers both write it,
   * and every write happens while holding the lock on this.
   */
  private double progressSeconds = 0;

  /**
   * Must run before any other call, since it creates the handler and audio manager and installs
   * the player. The previous player is stopped and released first. All loop and mode state is then
   * reset before the listeners are registered, so an onPrepared from the new player starts from
   * reset state.
   */
  public void setup(Context context, PlayerInfoParcelable videoInfo, VideoPlayer player,
                    PlayerControllerViewModel viewModel) {
    this.context = context;

    if (this.player != null) {
      this.player.stop();
      this.player.release();
    }

    this.player = player;
    this.viewModel = viewModel;
    handler = new Handler(context.getMainLooper());
    audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    previousVolume = -1;

    // Initialize variables
    playerTypeSubject.onNext(PlayerType.valueOf(player));
    setScriptData(SCRIPT);
    setPlayingMode(NONE);
    progressRunnable = null;
    currentIndex = 0;
    repeatCount = 0;
    currentCaption = null;
    scriptBegin = 0;
    scriptEnd = 0;
    pauseAt = Long.MAX_VALUE;
    endAt = Long.MAX_VALUE;
    started = false;

    // "초.밀리초" 형식의 재생 시작위치
    String resumePosition = videoInfo.getMainVideoId();
    // Example: "12.345" gives 12 * 1000 + 345 = 12345 ms, and a string with no dot is taken as
    // milliseconds as it stands. When the string is null, the field keeps its previous value.
    if (resumePosition != null) {
      if (resumePosition.contains(".")) {
        String[] positions = resumePosition.split("\\.");
        long timeSeconds = Integer.valueOf(positions[0]) * 1000;
        this.resumePosition = timeSeconds + Integer.valueOf(positions[1]);
      }
      else {
        this.resumePosition = Integer.valueOf(resumePosition);
      }
    }
    this.playbackSpeed = 1.0f;
    this.player.setOnPlayerPreparedListener(this);
    this.player.setOnPlayerErrorListener(this);
    this.player.setOnPlayerCompletionListener(this);
    this.player.setOnPlayerStateChange(this);

    // Both start equal, so getRuntimeSeconds reads 0 until playing time accrues.
    playedTime = playStartTime = SystemClock.elapsedRealtime();

    // set Start time, end time
    sectionStart = videoInfo.getStartTime();
    sectionEnd = videoInfo.getEndTime();

    // The reset holds the lock shared with the Timer task; manualPlayback decides whether
    // onPrepared may start the manual caption flow.
    synchronized (this) { progressSeconds = 0; } manualPlayback = videoInfo.hasSubtitles();
  }

  // PlayerPreparedListener

  @Override
  public void onPrepared() {
    // 동영상이 재생 준비가 되었을때
    if (player != null) {

      // 총재생 시간을 얻지 못할때를 위해, 이전 값을 보관한다
      if (getDuration() > 1) {
        lastDuration = getDuration();
      }

      // 총재생 시간, 만약에 "0" 이면, 이전 값을 쓴다.
      long duration = (getDuration() > 0) ? getDuration() : lastDuration;

      // seek 을 동영상 시작부분으로 건너 띄기.
      seekToStart();

      // sectionMode 이면, 구간을 설정한다.
      if (sectionStart > -1) {
        // In section mode endAt becomes the section end in milliseconds (sectionEnd 90 gives
        // 90000), and the view model also receives the section bounds.
        Timber.d("YoutubeVideoTimeSectionMode...", new Object[0]);
        sectionMode = true;
        setEndAt(sectionEnd * 1000);
        viewModel.onPrepared(duration, resumePosition, sectionStart, sectionEnd);
      }
      else {
        sectionMode = false;
        viewModel.onPrepared(duration, resumePosition);
      }
      // Marks playback as begun so resumeIfStarted acts; onCompletion clears it again.
      started = true;

      // A stored manual-playback preference equal to the R.string.select text switches the mode to
      // MANUAL_PLAYBACK; this has to happen before the checks below read the mode.
      if (SharedPreferenceManager.getManualPlayback(context).getString(context)
          .equalsIgnoreCase(context.getString(R.string.select))) {
        setManualPlaybackMode();
      }

      // Exactly one branch runs. With subtitles in manual mode, playback starts at the caption
      // index findIndexAtTime gives for resumePosition, and nothing plays when that is -1.
      // Otherwise playback resumes directly.
      if (!(manualPlayback && getPlayingMode() == MANUAL_PLAYBACK)) {
        resumePlayback();
      }
      if (manualPlayback && getPlayingMode() == MANUAL_PLAYBACK) {
          playAtResumePosition();
      }
      // Restarts the once-a-second progress Timer; each prepare replaces the earlier one.
      startTimer();
    }

  }

  // PlayerErrorListener

  @Override
  public boolean onError2(Exception e) {
    // Ends any loop and pauses, then stops and releases the player and disables the controller
    // view model.
    Timber.e("onError() e: %s", e.toString());

    clearAndPause();
    if (player != null) {
      player.stop();
      player.release();
    }
      /** onError 시 예외처리 */
    if (viewModel != null) {
      viewModel.setEnabled(false);
      k.a(context, R.string.string_video_play_error);
    }

    // Resets the pause mark so paused time is measured from the error.
    playStartTime = SystemClock.elapsedRealtime();
    return true;
  }

  // PlayerCompletionListener

  @Override
  public void onCompletion() {
    // Resets the player and rewinds to the section start (seconds times 1000) or to 0.
    // resumePosition and started are cleared, so resumeIfStarted does nothing until onPrepared or
    // pauseAndSave sets started again.
    if (null != player) {
      player.reset();
    }

    // seek
    if (sectionMode) {
      seekTo(sectionStart * 1000);
    }
    else {
      seekTo(0);
    }

    resumePosition = 0;
    started = false;
    playingSubject.onNext(false);
    playStartTime = SystemClock.elapsedRealtime();
  }

  @Override
  public void onStateChanged() {
    // Republishes isPlaying() to observePlaying subscribers whenever the player reports a state
    // change.
    playingSubject.onNext(isPlaying());
  }

  /**
   * Plays only while the player activity shows no menu and no coach mark. When playback was
   * paused, the paused stretch is added to playedTime. For example, pausing at 10 s and resuming
   * at 15 s adds 5 s, which keeps getRuntimeSeconds counting only playing time.
   */
  public void resumePlayback() {
    if (player != null
        && viewModel != null
        && ! CommonUtils.findPlayerActivity(context).isAnyMenuVisible()
        && ! CommonUtils.findPlayerActivity(context).isCoachMarkVisible()) {
      boolean wasPlaying = isPlaying();
      player.play();
      playingSubject.onNext(true);
      if (!wasPlaying) {
        playedTime += (SystemClock.elapsedRealtime() - playStartTime);
      }
    }
  }

  /**
   * Resumes only if playback had begun, as recorded by onPrepared or pauseAndSave.
   */
  public void resumeIfStarted() {
    if (started) {
      resumePlayback();
    }
  }

  /**
   * In script mode this jumps to the caption's start and keeps normal playback.
   * Otherwise the caption is played as a bookmark loop.
   */
  public void playIndex(int position) {
    if (CaptionScriptManager.getInstance().isScriptMode()) {
      setScriptData(SCRIPT);
      seekTo(CaptionScriptManager.getInstance().getCaptionAt(position).startMillis);
      resumePlayback();
    }
    else {
      playBookmark(position);
    }
  }

  /**
   * Records the pause moment in playStartTime so resumePlayback can later add the paused stretch.
   */
  public void pause() {
    if (player != null && viewModel != null) {
      player.pause();
      playingSubject.onNext(false);
      playStartTime = SystemClock.elapsedRealtime();
    }
  }

  /**
   * Order matters: started and resumePosition are read before pause changes the playing state.
   */
  public void pauseAndSave() {
    started = isPlaying();
    resumePosition = getCurrentPosition();
    pause();
  }

  /**
   * The value is in milliseconds, since callers pass sectionStart * 1000 or caption millis and
   * seekTo2 takes milliseconds.
   */
  public void seekTo(long seconds) {
    if (player != null && viewModel != null) {
      player.seekTo2(seconds);
    }
  }

  /**
   * A section start takes priority over the saved resume position.
   */
  public void seekToStart() {
    if (sectionStart > -1) {
      Timber.d("YoutubeVideoTimeSectionMode...", new Object[0]);
      seekTo(sectionStart * 1000);
    }
    else {
      seekTo(resumePosition);
    }
  }

  /**
   * Rounds to one decimal with Locale.US so the decimal point always parses back; 1.26 becomes
   * 1.3. The speed is stored before the player call, so switchPlayer can reapply it even when that
   * call throws and is caught.
   */
  public void setSpeed(float speed) {
    try {
      playbackSpeed = Float.parseFloat(String.format(Locale.US, "%.1f", speed));
      player.setPlaybackSpeed(playbackSpeed);
    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Returns 0 when no player is set; callers fall back to lastDuration when the value is not
   * positive.
   */
  public long getDuration() {
    long result = 0;
    if (player != null) {
      result = player.getDuration();
    }
    return result;
  }

  public long getCurrentPosition() {
    long result = 0;
    if (player != null) {
      result = player.getCurrentPosition();
    }
    return result;
  }

  public boolean isPlaying() {
    return player != null && player.isPlaying();
  }

  public boolean isRepeat2() {
    return playingModeSubject.getValue().isRepeat();
  }

  public boolean isRepeatOrShadowing() {
    return playingModeSubject.getValue().isRepeatOrShadowing();
  }

  public PlayingMode getPlayingMode() {
    return playingModeSubject.getValue();
  }

  /**
   * previousMode is captured first because clearAndPause resets the mode to NONE. A null caption
   * leaves playback untouched. Manual playback mode is kept across bookmark jumps, and any other
   * mode becomes NONE.
   */
  private void playBookmark(int position) {
    Timber.d("playBookmark() position: %d", position);
    previousMode = getPlayingMode();
    Cue caption = CaptionScriptManager.getInstance().getCaptionAt(position);
    if (caption != null) {
      clearAndPause();

      // Set ScriptData & PlayingMode
      setScriptData(CaptionScriptManager.getInstance().getScriptData());
      if (previousMode == MANUAL_PLAYBACK) {
        setPlayingMode(MANUAL_PLAYBACK);
      }
      else {
        setPlayingMode(NONE);
      }

      currentIndex = position;

      // Set current item & start loop
      setScriptItem(caption, position);
      startProgressLoop();
    }
  }

  /**
   * Loops one caption (or its whole section) repeat times in total, shown underlined; previousMode
   * decides where playback goes once the passes are used up.
   */
  public void playRepeat(int position, int repeat) {
    Timber.d("playRepeatMode() position: %d, repeatCount: %d", position, repeat);
    Cue caption = CaptionScriptManager.getInstance().getCaptionAt(position);
    previousMode = getPlayingMode();

    if (caption != null) {
      clearAndPause();

      setScriptData(CaptionScriptManager.getInstance().getScriptData());
      setPlayingMode(REPEAT);

      // Repeat specific parameters
      currentIndex = position;
      repeatCount = repeat;
      // The caption is underlined and shown while repeating, whereas shadowing hides it. clear
      // resets both flags.
      caption.underline = true;
      caption.hidden = false;

      // Set current item & start loop
      setScriptItem(caption, position);
      startProgressLoop();
    }
  }

  public void setManualPlaybackMode() {
    Timber.d("setManualPlaybackMode()", new Object[0]);
    setPlayingMode(MANUAL_PLAYBACK);
  }

  /**
   * In script mode the neighbouring index is played in manual mode, and playManualAt does nothing
   * when getCaptionAt returns null. Otherwise the caption manager supplies the previous bookmark
   * index, where -1 means there is none.
   */
  public void playPrevious() {
    Timber.d("playManualPlayback()", new Object[0]);
    if (CaptionScriptManager.getInstance().isScriptMode()) {
      int index = currentIndex - 1;
      playManualAt(index);
    }
    else {
      int index = CaptionScriptManager.getInstance().getPreviousIndex(currentIndex);
      if (index > -1) {
        playBookmark(index);
      }
    }
  }

  /**
   * Mirror of playPrevious, using the next index.
   */
  public void playNext() {
    Timber.d("playManualPlayback()", new Object[0]);
    if (CaptionScriptManager.getInstance().isScriptMode()) {
      int index = currentIndex + 1;
      playManualAt(index);
    }
    else {
      int index = CaptionScriptManager.getInstance().getNextIndex(currentIndex);
      if (index > -1) {
        playBookmark(index);
      }
    }
  }

  /** 재생 재시작시에 필요함
   */
  public void playAtResumePosition() {
    // Plays, in manual mode, the caption index findIndexAtTime gives for resumePosition; -1 leaves
    // playback as it is.
    int index = CaptionScriptManager.getInstance().findIndexAtTime(resumePosition);
    if (index != -1) {
      playManualAt(index);
    }
  }

  /**
   * Like playBookmark but always in MANUAL_PLAYBACK, where the progress loop rewinds to
   * scriptBegin and stays paused at the end of the caption instead of moving on.
   */
  public void playManualAt(int index) {
    Cue caption = CaptionScriptManager.getInstance().getCaptionAt(index);
    if (caption != null) {
      clearAndPause();

      setScriptData(CaptionScriptManager.getInstance().getScriptData());
      setPlayingMode(MANUAL_PLAYBACK);
      currentIndex = index;

      setScriptItem(caption, index);
      startProgressLoop();
    }
  }

  /**
   * Same as playRepeat, except that the caption is hidden and not underlined and the progress loop
   * alternates the volume between passes.
   */
  public void playShadowing(int position, int repeat) {
    Timber.d("playShadowingMode() position: %d, repeatCount: %d", position, repeat);
    Cue caption = CaptionScriptManager.getInstance().getCaptionAt(position);
    if (caption != null) {
      previousMode = getPlayingMode();
      clearAndPause();

      // Set ScriptData & PlayingMode
      setScriptData(CaptionScriptManager.getInstance().getScriptData());
      setPlayingMode(SHADOWING);

      // Shadowing specific parameters
      currentIndex = position;
      repeatCount = repeat;
      caption.underline = false;
      caption.hidden = true;

      // Set current item & start loop
      setScriptItem(caption, position);
      startProgressLoop();
    }
  }

  /**
   * Publishes to the BehaviorSubject holding the current script data; setPlayingMode does the same
   * for the mode.
   */
  private void setScriptData(ScriptData data) {
    scriptDataSubject.onNext(data);
  }

  private void setPlayingMode(PlayingMode mode) {
    playingModeSubject.onNext(mode);
  }

  /**
   * Fixes the loop window. Example: a caption inside a section covering captions 4 to 6 gives
   * scriptBegin = caption 4 start and scriptEnd = caption 6 end, so the whole section loops.
   */
  private void setScriptItem(Cue caption, int position) {
    currentCaption = caption;

    if (CaptionScriptManager.getInstance().isInSection(position)) {
      Pair<Integer, Integer> section = CaptionScriptManager.getInstance().getSectionAt(position);
      Cue start = CaptionScriptManager.getInstance().getCaptionAt(section.first);
      Cue end = CaptionScriptManager.getInstance().getCaptionAt(section.second);
      scriptBegin = start.startMillis;
      scriptEnd = end.endMillis;
    }
    else {
      scriptBegin = caption.startMillis;
      scriptEnd = caption.endMillis;
    }

    Timber.d(
        "setScriptItem() position: %d, mScriptBegin: %d, mScriptEnd: %d",
        position,
        scriptBegin,
        scriptEnd);
  }

  /**
   * 스크립트 구간 재생 루프:
   * * 재생 위치가 "scriptEnd" 을 넘어가면, 반복/섀도잉 횟수가 남아있을때는 "scriptBegin" 으로 되돌리고,
   *   아니면 재생 모드에 따라 다음 구간으로 넘어가거나 정지한다.
   * * 구간 전환 뒤 1 초 동안은 다시 검사하지 않는다.
   */
  private void startProgressLoop() {
    // Removes any earlier runnable so only one loop polls at a time.
    stopProgressLoop();
    progressRunnable = new Runnable() {
      @Override
      public void run() {
        // A runnable that stopProgressLoop cleared or a newer start replaced stops here without
        // re-posting.
        if (progressRunnable == this) {
          // Acts only once the position passes scriptEnd and more than a second has elapsed since
          // the last seek, so a position still past scriptEnd just after seeking to scriptBegin
          // does not trigger another switch.
          if (getCurrentPosition() > scriptEnd) {
            if ((System.currentTimeMillis() - lastSwitchTime) > 1000) {
              // Repeat or shadowing replays while passes remain and leaves the loop otherwise.
              if (getPlayingMode().isRepeatOrShadowing()) {
                // Continue repeating...
                if (repeatCount > 0) {
                  // Shadowing sets the sound by the parity of the passes left before the
                  // decrement. With repeat 3, the start leaves 2 and the first pass is audible. At
                  // its end 2 is even, so the volume is restored. At the next end 1 is odd, so the
                  // third pass is muted. At 0, clearAndPause restores the volume.
                  if (getPlayingMode().isShadowing()) {
                    if (CommonUtils.isEven(repeatCount)) {
                      restoreVolume();
                    }
                    else {
                      muteVolume();
                    }
                  }
                  repeatCount--;
                  Timber.d("%s - mRepeatCount: %d", getPlayingMode().name(), repeatCount);
                  seekTo(scriptBegin);
                  lastSwitchTime = System.currentTimeMillis();
                  resumePlayback();
                }
                // Go to next position...
                else {
                  // The passes are used up, so the mode from before the loop picks the next step.
                  clearAndPause();
                  // Returns to manual mode at the caption findIndexAtTime gives for scriptBegin,
                  // left paused.
                  if (previousMode == MANUAL_PLAYBACK) {
                    int index =
                        CaptionScriptManager.getInstance().findIndexAtTime(scriptBegin);
                    if (index != -1) {
                      playManualAt(index);
                      pause();
                      CaptionScriptManager.getInstance().notifyListChanged();
                    }
                  }
                  else if (CaptionScriptManager.getInstance().isScriptMode()) {
                    resumePlayback();
                  }
                  else {
                    // Bookmark mode moves to the next bookmark; with none left, it ends the loop
                    // and keeps playing.
                    int index = CaptionScriptManager.getInstance().getNextIndex(currentIndex);
                    if (index > -1) {
                      playBookmark(index);
                    }
                    else {
                      clear();
                      resumePlayback();
                    }

                    lastSwitchTime = System.currentTimeMillis();
                  }
                }
                // Reset so a later loop end only sees a mode that a new start records.
                previousMode = NONE;
              }
              else if (getPlayingMode() == MANUAL_PLAYBACK) {
                Timber.d("%s - mRepeatCount: %d", getPlayingMode().name(), repeatCount);
                seekTo(scriptBegin);

                lastSwitchTime = System.currentTimeMillis();
                resumePlayback();
                pause();
              }
              else {
                // Plain bookmark playback advances to the next bookmark; with none left, it clears
                // and keeps playing.
                int index = CaptionScriptManager.getInstance().getNextIndex(currentIndex);
                if (index > -1) {
                  playBookmark(index);
                }
                else {
                  clear();
                  resumePlayback();
                }

                lastSwitchTime = System.currentTimeMillis();
              }
            }
          }
          // Re-posts itself every millisecond while progressRunnable still refers to it
          // (stopProgressLoop clears it, a new startProgressLoop replaces it).
          handler.postDelayed(this, 1);
        }
      }
    };

    // Play script...
    if (repeatCount > 0) {
      repeatCount--;
      Timber.d("%s - mRepeatCount: %d", getPlayingMode().name(), repeatCount);
    }
    seekTo(scriptBegin);
    lastSwitchTime = System.currentTimeMillis();
    resumePlayback();
    // First poll after 1 ms; the runnable re-posts itself for every later poll.
    handler.postDelayed(progressRunnable, 1);
  }

  private void stopProgressLoop() {
    // Nulling the field also makes a runnable already running skip its re-post.
    if (progressRunnable != null) {
      handler.removeCallbacks(progressRunnable);
      progressRunnable = null;
    }
  }

  private void muteVolume() {
    if (audioManager != null) {
      // Saves the current music volume before muting so restoreVolume can put it back.
      previousVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
      setVolume(0);
    }
  }

  private void restoreVolume() {
    setVolume(previousVolume);
  }

  private void setVolume(int volume) {
    if (audioManager != null) {
      // -1 means no saved volume, so nothing changes; flag 0 sets the volume without showing the
      // system volume panel.
      if (volume == -1) {
        return;
      }

      audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume,
          0);
    }
  }

  public void clear() {
    // Ends any caption loop and returns to plain playback state without changing play or pause.
    Timber.d("clear()", new Object[0]);

    stopProgressLoop();
    // Checked before the mode is reset to NONE below; afterwards isRepeatOrShadowing would be
    // false and the caption flags would stay set.
    if (isRepeatOrShadowing() && currentCaption != null) {
      currentCaption.underline = false;
      currentCaption.hidden = false;
    }

    // Restores first and then forgets the saved volume, so a later restore does nothing.
    restoreVolume();
    previousVolume = -1;
    setPlayingMode(NONE);
    setScriptData(SCRIPT);
    // This resets pauseAt, so a caller that wants a pause point must set it after clear.
    setPauseAt(Long.MAX_VALUE);
  }

  public void clearAndPause() {
      // Each mode start calls this so the previous loop, volume and caption flags are reset with
      // playback paused.
      Timber.d("clearAndPause()", new Object[0]);
    pause();
    clear();
  }

  /**
   * Milliseconds despite the parameter name; VideoListAdapter passes TimeUnit.SECONDS.toMillis
   * values.
   */
  public void setPauseAt(long seconds) {
    this.pauseAt = seconds;
  }

  public long getPauseAt() {
    return pauseAt;
  }

  /**
   * Also milliseconds, since onPrepared passes sectionEnd * 1000.
   */
  public void setEndAt(long seconds) {
    this.endAt = seconds;
  }

  public long getEndAt() {
    return endAt;
  }

  public int getCurrentIndex() {
    return currentIndex;
  }

  public void setRepeatCount(int count) {
    repeatCount = count;
  }

  public void switchPlayer(VideoPlayer target) {
    Timber.d("switchPlayer()", new Object[0]);
    // YouTube players are left alone. Otherwise pauseAndSave records whether playback was running,
    // and the position plus 1 ms is read from the old player before it is stopped. The target then
    // gets the stored speed and that position, and playback resumes only if it was running.
    if (playerTypeSubject.getValue().isYouTubePlayer()) {
      ;
    }
    else {
      pauseAndSave();
      long seekTo = getCurrentPosition() + 1;
      if (player != null) {
        player.stop();
      }
      player = target;
      setSpeed(playbackSpeed);
      seekTo(seekTo);
      resumeIfStarted();
    }
  }

  /**
   * "runtime" 뽑아오기 (초)
   */
  public long getRuntimeSeconds() {
    // Time spent playing since setup, in whole seconds. Example: setup at 0 s, paused from 10 s to
    // 15 s and playing now at 20 s gives 20 - 5 = 15. While paused, the current pause is also
    // subtracted. The result is clamped to 0 and to the duration in seconds.
    long current = SystemClock.elapsedRealtime();
    long runtime =
        isPlaying() ? current - playedTime : current - (playedTime + (current - playStartTime));
    long runtimeSeconds = TimeUnit.MILLISECONDS.toSeconds(runtime);
    long maxRuntimeSeconds =
        TimeUnit.MILLISECONDS.toSeconds((getDuration() > 0) ? getDuration() : lastDuration);

    if (runtimeSeconds > maxRuntimeSeconds) {
      runtimeSeconds = maxRuntimeSeconds;
    }
    else if (runtimeSeconds < 0) {
      runtimeSeconds = 0;
    }

    Timber.d("runtime: %d", runtimeSeconds);
    return runtimeSeconds;
  }

  /**
   * 재생된 경과 시간 (초) 을 지정한다.
   */
  public synchronized void setProgressSeconds(long seconds) {
    progressSeconds = seconds;
  }

  /**
   *
   * @param reset
   * @return : 진행된 경과율
   */
  public synchronized long takeProgressRate(boolean reset) {
    // The rate is computed under the lock, then the counter is optionally zeroed so the next rate
    // counts only newly watched seconds.
    long result = computeProgressRate();
    if (reset) {
      progressSeconds = 0;
    }

    return result;
  }


  /**
   * Gives back a rate taken by takeProgressRate whose log could not be sent, so that the next log
   * counts it again: the percentage becomes seconds of the current duration and is added to the
   * seconds played since.
   */
  public synchronized void restoreProgressRate(long progressRate) {
    // Example: a 600 s duration and a rate of 25 add 600 * 25 / 100 = 150 s.
    long totalSeconds =
        TimeUnit.MILLISECONDS.toSeconds((getDuration() > 0) ? getDuration() : lastDuration);
    progressSeconds += totalSeconds * progressRate / 100.0;
  }

  /**
   * 영상에 대한 시청 경과율을 구한다. "%" 값으로
   * @return "%" 값을 돌린다.
   */
  public long computeProgressRate() {
    // Example: 150 watched seconds of a 600 s video gives 25. The fraction is truncated, so 149.9
    // s gives 24. A duration under 1 s makes totalSeconds 0, and the double division then yields
    // infinity or NaN, which the int cast and the clamp turn into 100 or 0.
    long totalSeconds =
        TimeUnit.MILLISECONDS.toSeconds((getDuration() > 0) ? getDuration() : lastDuration);
    int progressRate = (int) ((progressSeconds / totalSeconds) * 100);
    if (progressRate > 100) {
      progressRate = 100;  /** 0~100 범위가 아닐경우 */
    }
    else if (progressRate < 0) {
      progressRate = 0;
    }

    Timber.d(
        "==========progressRate: %d (%f / %d)", progressRate, progressSeconds, totalSeconds);
    return progressRate;
  }

  /**
   * 진행 타이머를 멈추고, player 에게 정지 신호를 보낸다.
   */
  public void release() {
    stopTimer();
    player.stop();
  }


  /**
   * 재생 상태를 구독한다.
   *
   * @return {@link Observable} object,
   *  "true" 면, player 는 현재 재생중이다,
   *  "false" 면, player 는 이미 "pause" 되어있거나, 정지되어 있다.
   */
  public Observable<Boolean> observePlaying() {
    // hide() exposes the subject only as an Observable; being a BehaviorSubject, it gives each new
    // subscriber the latest value, false until playback starts.
    return playingSubject.hide();
  }

    // Timer
    private void startTimer() {
        // Cancels any earlier timer so only one task counts; the new task fires at once and then
        // every 1000 ms on the Timer's own thread.
        if (progressTimer != null) {
            progressTimer.cancel();
            progressTimer = null;
        }
        progressTimer = new Timer();
        progressTimer.schedule(createProgressTask(), 0, 1000);
    }

    private void stopTimer() {
        if(progressTimer != null) {
            progressTimer.cancel();
        }
    }

    private TimerTask createProgressTask() {
        return new TimerTask() {

            @Override
            public void run() {
                // action after 0s, repeat every 1s: 초당 "1 초" 마다 반복한다.
                if (isPlaying()) {
                    try {
                        double seconds =  1f * playbackSpeed ;

                        synchronized (PlayerManager.this) {
                            progressSeconds =   Double.parseDouble(String.format(Locale.US, "%.1f", (seconds + progressSeconds)) );
                        }
                    } catch (Exception ex) { ex.printStackTrace(); }
                }
            }
        };
    }
}
