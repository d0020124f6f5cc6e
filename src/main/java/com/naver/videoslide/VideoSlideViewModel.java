/*
 * Runs a slide player: it loads a story, holds its pages, current page and playback flags in
 * observable fields for data binding, and plays one HLS audio track whose time ranges map onto
 * pages. Page changes go through moveToPage, which sets pageIndex and calls resumePlayback.
 * resumePlayback either schedules advanceRunnable after 3000 ms for silent pages, or seeks to the
 * page start and schedules it for the page length. onPageFinished moves on when autoPlay is on.
 * Overlays open only on an empty fragment back stack, and the back-stack listener pauses or
 * resumes playback around them.
 */
package com.naver.videoslide;

import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;
import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleObserver;
import android.arch.lifecycle.OnLifecycleEvent;
import android.arch.lifecycle.ViewModel;
import android.arch.lifecycle.ViewModelProvider;
import android.content.Context;
import android.databinding.ObservableArrayList;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.databinding.ObservableInt;
import android.os.Handler;
import android.os.Vibrator;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.PagerAdapter;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.naver.videoslide.ace.AceClient;
import com.naver.videoslide.ace.Event;
import com.naver.videoslide.ace.config.ButtonConfig;
import com.naver.videoslide.ace.config.PlayerOptions;
import com.naver.videoslide.ace.config.ScreenViewParams;
import com.naver.videoslide.audioplatform.AudioLogClient;
import com.naver.videoslide.audioplatform.model.Audio;
import com.naver.videoslide.base.BaseDialogFragment;
import com.naver.videoslide.base.BindingViewHolder;
import com.naver.videoslide.chapter.ChapterFragment;
import com.naver.videoslide.chapter.ChapterItem;
import com.naver.videoslide.component.BlockTextView;
import com.naver.videoslide.component.ImageViewPager;
import com.naver.videoslide.component.RepeatClickableImageButton;
import com.naver.videoslide.component.SubtitleSizeType;
import com.naver.videoslide.component.ToggleImageButton;
import com.naver.videoslide.databinding.VideoslideViewSkimmingItemBinding;
import com.naver.videoslide.dictionary.DictionaryResultDialog;
import com.naver.videoslide.dictionary.model.DictionaryResponse;
import com.naver.videoslide.error.DataLoadingErrorDialogFragment;
import com.naver.videoslide.error.NetworkErrorDialogFragment;
import com.naver.videoslide.image.ImageUriMapper;
import com.naver.videoslide.log.Logger2;
import com.naver.videoslide.model.AudioTrack;
import com.naver.videoslide.model.ChapterInfo;
import com.naver.videoslide.model.SlidePage;
import com.naver.videoslide.model.StoryBook;
import com.naver.videoslide.model.VideoSlide;
import com.naver.videoslide.more.MoreMenuFragment;
import com.naver.videoslide.more.SubtitleLanguageItem;
import com.naver.videoslide.network.NetworkManager;
import com.naver.videoslide.player.HlsPlayer;
import com.naver.videoslide.player.PlayerEventLogger;
import com.naver.videoslide.search.SearchFragment;
import com.naver.videoslide.search.SearchResult;
import com.naver.videoslide.seek.ThumbnailSeekView;
import com.naver.videoslide.services.SlideService;
import com.naver.videoslide.preference.AppPreferences;
import com.naver.videoslide.tutorial.TutorialFragment;
import com.naver.videoslide.util.Stopwatch;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class VideoSlideViewModel extends AndroidViewModel implements LifecycleObserver {

  static final String TAG = "VideoSlideViewModel";

  /**
   * Lets ViewModelProvider build this view model with its story arguments. create ignores
   * modelClass and returns a VideoSlideViewModel behind an unchecked cast, so this factory must
   * only be used to request that class.
   */
  public static class ViewModelFactory implements ViewModelProvider.Factory {

    private final Application application;

    private final String storyId;

    /**
     * Start position on the same timeline as page start times: pageIndexAt maps it to a page, and
     * the story callback's error exits hand it back to onFinish.
     */
    private final long startPos;

    private final String language;

    ViewModelFactory(Application app, String id, long start, String lang) {
      application = app;
      storyId = id;
      startPos = start;
      language = lang;
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
      return (T) new VideoSlideViewModel(application, storyId, startPos, language);
    }

  }

  /**
   * Receives exit and volume-key calls. The story request starts in the constructor, so this must
   * be set before its response is handled.
   */
  NavigationListener navListener;

  FragmentManager fragmentManager;

  // Configuration.ORIENTATION_LANDSCAPE until the constructor reads the current orientation
  int orientation = 2;

  /**
   * OFFLINE means no audio in use; only the player listener, toggleSound and onPlaybackError
   * change it.
   */
  final public ObservableField<PlayerState> playerState = new ObservableField<>(PlayerState.OFFLINE);

  /**
   * Pages now shown, backing both adapters; pageIndex points into this list, which loadPages and a
   * subtitle switch replace wholesale.
   */
  final public ObservableArrayList<SlidePage> pages = new ObservableArrayList<>();

  VideoSlide slideModel;

  /**
   * Set only by the story callback, which stops before any setup step when it is null.
   */
  StoryBook storybook;

  /**
   * Bound to the looper of the thread that builds the view model; it runs page advances and hint
   * and notification hides, and onStop clears them all.
   */
  private Handler handler = new Handler();

  SlideService apiService = new SlideService();

  /**
   * True from drag start until the pager settles; onPageFinished does not auto-advance while it is
   * set.
   */
  private boolean scrolling = false;

  /**
   * The audio play log, in AudioTrack's fields as AppPreferences and AudioLogClient store and send
   * them: localPath holds the quality, startMs the load time, endMs the prepare time and sizeBytes
   * the watch time.
   */
  private AudioTrack playbackLog = new AudioTrack();

  /**
   * Zero-based index into pages. The seek bar and the repeat-swipe handlers change it without
   * resuming; moveToPage also restarts page timing.
   */
  final public ObservableInt pageIndex = new ObservableInt(0);

  final public ObservableInt seekPosition = new ObservableInt(0);

  /**
   * True from construction until story setup finishes; onResume does not resume playback while it
   * is set.
   */
  final public ObservableBoolean loading = new ObservableBoolean(true);

  /**
   * Also saved as the thumbnail-seek visibility preference and reported as the skimming option.
   */
  final public ObservableBoolean tutorialDone = new ObservableBoolean(false);

  final public ObservableBoolean autoPlay = new ObservableBoolean(false);

  /**
   * hasAudio says the story has sound and soundOn is the user's choice; audio plays only when both
   * are true.
   */
  final public ObservableBoolean hasAudio = new ObservableBoolean(false);

  final public ObservableBoolean soundOn = new ObservableBoolean(false);

  final public ObservableBoolean resumed = new ObservableBoolean(true);

  final public ObservableBoolean subtitleAvailable = new ObservableBoolean(true);

  /**
   * Set by onPageFinished when sound is on and autoplay off, and cleared by any page move or user
   * seek.
   */
  final public ObservableBoolean showPageNav = new ObservableBoolean(false);

  final public ObservableBoolean hasChapters = new ObservableBoolean(false);

  final public ObservableBoolean showToolbar = new ObservableBoolean(true);

  /**
   * swipingBack and swipingForward are never both true, since each begin handler refuses while the
   * other is set.
   */
  final public ObservableBoolean swipingBack = new ObservableBoolean(false);

  final public ObservableBoolean swipingForward = new ObservableBoolean(false);

  final public ObservableField<NotificationType> notificationType = new ObservableField<>(NotificationType.AUTO_ENABLED);

  final public ObservableBoolean notificationVisible = new ObservableBoolean(false);

  final public ObservableField<SubtitleSizeType> subtitleSize = new ObservableField<>(SubtitleSizeType.MEDIUM);

  final public ObservableBoolean hintVisible = new ObservableBoolean(false);

  /**
   * False while any back-stack entry exists, or from a repeat button's touch-down until a release
   * handler runs; showFragment and showDialog do nothing while it is false.
   */
  final public ObservableBoolean controlsEnabled = new ObservableBoolean(true);

  /**
   * Keeps playback and controls in step with overlays. When the stack empties, controls return and
   * playback resumes with the toolbar, unless the tutorial was on top; then only tutorialPending
   * is cleared. While an entry is on top, controls are off and that entry decides the rest. A
   * dictionary dialog pauses but keeps the toolbar, the tutorial only sets tutorialPending and
   * does not pause, and anything else hides the toolbar and pauses.
   */
  private static void onBackStackChanged(VideoSlideViewModel model) {
    if (model.fragmentManager.getBackStackEntryCount() == 0) {
      model.controlsEnabled.set(true);
      if (model.tutorialPending) {
        model.tutorialPending = false;
      } else {
        model.showToolbar.set(true);
        model.resumePlayback();
      }
    } else {
      model.controlsEnabled.set(false);
      int index = model.fragmentManager.getBackStackEntryCount() - 1;
      FragmentManager.BackStackEntry  backStackEntry = model.fragmentManager.getBackStackEntryAt(index);
      // Entries pushed by showFragment and showDialog carry their tag as name.
      if (backStackEntry.getName().equals(DictionaryResultDialog.class.getCanonicalName())) {
        model.pausePlayback();
      } else if (TutorialFragment.class.getCanonicalName().equals(backStackEntry.getName())) {
        model.tutorialPending = true;
      } else {
        model.showToolbar.set(false);
        model.pausePlayback();
      }
    }
  }

  /**
   * True only after the player reported ready for the current play() call; each new play() and
   * onPlaybackError reset it, and resumePlayback replays the manifest while it is false.
   */
  private boolean audioLoaded = false;

  /**
   * Started when an audio request begins; read at the response for the load time and at the first
   * ready state for the prepare time.
   */
  private Stopwatch audioTimer = new Stopwatch();

  /**
   * Started when the one-shot listener sees ready; a player error more than an hour later makes
   * the audio be fetched again.
   */
  private Stopwatch expireTimer = new Stopwatch();

  /**
   * Restarted each time playback reaches ready with sound on; its reading is added to the watch
   * time on pause.
   */
  private Stopwatch playTimer = new Stopwatch();

  /**
   * True while the seek bar is dragged; page-view events are not sent meanwhile.
   */
  private boolean seeking = false;

  /**
   * Set while the tutorial is on top so that closing it neither resumes playback nor shows the
   * toolbar.
   */
  boolean tutorialPending = false;

  /**
   * Kept as one instance so setFragmentManager can remove it before adding it.
   */
  private final FragmentManager.OnBackStackChangedListener backStackListener = () -> onBackStackChanged(this);

  /**
   * One-shot listener attached before each play() call. At playbackState 3 it records the prepare
   * time, detaches itself, starts expireTimer and calls moveToPage on the current page. With
   * audioLoaded now true, moveToPage seeks to the page start and plays. Player errors go to
   * onPlaybackError.
   */
  private final com.google.android.exoplayer2.n.a_2 playerListener = new PlayerEventLogger("playerPrepareListener") {

    @Override
    public void a(boolean playWhenReady, int playbackState) {
      super.a(playWhenReady, playbackState);
      // 3: ready
      if (playbackState == 3) {
        audioLoaded = true;
        playbackLog.endMs = audioTimer.elapsed();
        // Detaching first keeps a later ready state, such as after the seek moveToPage makes, from
        // running moveToPage again.
        playerHelper.removeListener(playerListener);
        expireTimer.start();
        moveToPage(pageIndex.get());
      }
    }

    @Override
    public void a(ExoPlaybackException error) {
      super.a(error);
      onPlaybackError();
    }
  };

  /**
   * Ends the current page. With sound on, it compares the player position to the page end and
   * reposts for the rest: end 12000 at position 10500 reposts after 1500 ms. With sound off, it
   * runs once after resumePlayback's fixed delay.
   */
  private Runnable advanceRunnable = new Runnable() {
    @Override
    public void run() {
      if (soundOn.get()) {
        final long endTime = pages.get(pageIndex.get()).getEndTime();
        if (playerHelper.getCurrentPosition() >= endTime) {
          onPageFinished();
        } else {
          handler.postDelayed(this, endTime - playerHelper.getCurrentPosition());
        }
      } else {
        onPageFinished();
      }
    }
  };

  public final View.OnClickListener onNextClick = view -> onNextClicked();

  public final View.OnClickListener onPrevClick = view -> onPrevClicked();

  /**
   * progress is the step count of each repeat; pageIndex moves by it and playback waits until
   * release.
   */
  public final RepeatClickableImageButton.OnRepeatClickListener onForwardRepeat = progress -> swipeForward(this, progress);

  public final RepeatClickableImageButton.OnRepeatClickListener onBackRepeat = progress -> swipeBack(this, progress);

  public final RepeatClickableImageButton.OnRepeatTouchDownListener onRepeatPress = () -> hideControls(this);

  public final RepeatClickableImageButton.OnRepeatStartListener onForwardLongPress = () -> beginSwipeForward(this);

  public final RepeatClickableImageButton.OnRepeatStartListener onBackLongPress = () -> beginSwipeBack(this);

  public final RepeatClickableImageButton.OnRepeatStopListener onForwardRelease = this::finishSwipeForward;

  public final RepeatClickableImageButton.OnRepeatStopListener onBackRelease = this::finishSwipeBack;

  /**
   * Confirming an error dialog with this listener shows the toolbar and resumes the current page.
   */
  private final BaseDialogFragment.ConfirmListener errorDismissListener = () -> showToolbarAndResume(this);

  /**
   * Picking a different subtitle language fetches the page list in that language; on success it
   * swaps that list into pages and records the code. Picking the current one only sends the event.
   * Hiding subtitles clears the code, which also stops dictionary lookups. A size choice is
   * applied and saved.
   */
  private final MoreMenuFragment.MoreMenuListener moreMenuListener = new MoreMenuFragment.MoreMenuListener() {
    @Override
    public void onSubtitleSelected(final SubtitleLanguageItem menuItem) {
      Logger2.logDebug(TAG, "onSubtitleMenuItemSelected: menuItem = " + menuItem.getCode());
      if (!subtitleLang.equals(menuItem.getCode())) {
        apiService.loadPageList(storybook.getStoryNo(), menuItem.getLangNo(), new Callback<List<SlidePage>>() {
          @Override
          public void onResponse(Call<List<SlidePage>> call, Response<List<SlidePage>> response) {
            if (!response.isSuccessful()) {
              showDataLoadingError(R.string.videoslide_fail_switch_subtitle, R.string.videoslide_close, errorDismissListener);
            } else {
              if (menuItem.getCode().equals("en_US")) {
                // Compared against the old code, which may have changed while the request ran; it
                // must stay before the assignment below or the hint would never show.
                if (!subtitleLang.equals(menuItem.getCode())) {
                  showDictionaryHint();
                }
              }

              subtitleLang = menuItem.getCode();
              pages.clear();
              pages.addAll(response.body());
              pagerAdapter.notifyDataSetChanged();
              subtitleAvailable.set(true);
            }
          }

          @Override
          public void onFailure(Call<List<SlidePage>> call, Throwable t) {
            showDataLoadingError(R.string.videoslide_fail_switch_subtitle, R.string.videoslide_close, errorDismissListener);
          }
        });
      }
      aceClient.sendEvent(Event.PLAYER_BTN_SUBTITLE);
    }

    @Override
    public void onDismiss() {
      Logger2.logDebug(TAG, "onSubtitleHideMenuItemSelected:");
      subtitleAvailable.set(false);
      subtitleLang = "";
      aceClient.sendEvent(Event.PLAYER_BTN_SUBTITLE);
    }

    @Override
    public void onSizeSelected(SubtitleSizeType sizeType) {
      subtitleSize.set(sizeType);
      settings.setSubtitleSizeType(sizeType);
    }
  };

  public final BlockTextView.OnSubtitleLongPressListener onWordClick = word -> lookupDictionary(this, word);

  /**
   * One instance so showNotification can cancel a pending hide before posting a new one.
   */
  private final Runnable hideNotificationRunnable = () -> hideNotification(this);

  public final View.OnClickListener onSkimClick = view -> onSkimClicked(this, view);

  public final ToggleImageButton.OnToggleCheckedListener onToggleChanged =
      (button, checked) -> onToggleChanged(this, button, checked);

  /**
   * During a drag only pageIndex follows the thumb. Playback pauses at drag start, and
   * resumePlayback at the stop plays the page the drag ended on.
   */
  public final ThumbnailSeekView.OnSeekChangeListener seekListener = new ThumbnailSeekView.OnSeekChangeListener() {

    @Override
    public void onSeekPositionChanged(ThumbnailSeekView thumbnailSeekView, int position, boolean fromUser) {
      Logger2.logDebug(TAG, "onSeekChanged: position = " + position + ", fromUser = " + fromUser);
      if (fromUser) {
        showPageNav.set(false);
        pageIndex.set(position);
      }
    }

    @Override
    public void onSeekStart(ThumbnailSeekView thumbnailSeekView) {
      Logger2.logDebug(TAG, "onStartTrackingTouch:");
      seeking = true;
      pausePlayback();
      aceClient.sendEvent(Event.PLAYER_NAVI_SWIPESKIMTHUMB);
    }

    @Override
    public void onSeekStop(ThumbnailSeekView thumbnailSeekView) {
      Logger2.logDebug(TAG, "onStopTrackingTouch:");
      seeking = false;
      resumePlayback();
    }
  };

  /**
   * Builds one full-size image view per page; the view itself is the key object, checked by
   * identity in isViewFromObject.
   */
  public final PagerAdapter pagerAdapter = new PagerAdapter() {
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
      final SlidePage page = pages.get(position);
      final SimpleDraweeView imageView = new SimpleDraweeView(container.getContext());
      imageView.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER);
      imageView.getHierarchy().setPlaceholderImage(R.drawable.videoslide_page_placeholder);

      // orientation picks the URI variant; the constructor reads it before loadStory, so it is set
      // before any page is built.
      ImageRequest smallImageRequest = ImageRequestBuilder
          .newBuilderWithSource(ImageUriMapper.buildUri(page.getImageUrl(), orientation, ImageUriMapper.ImageScaleType.SMALL))
          .setCacheChoice(ImageRequest.CacheChoice.SMALL)
          .build();

      ImageRequest largeImageRequest = ImageRequestBuilder
          .newBuilderWithSource(ImageUriMapper.buildUri(page.getImageUrl(), orientation, ImageUriMapper.ImageScaleType.LARGE))
          .setCacheChoice(ImageRequest.CacheChoice.DEFAULT)
          .build();

      // Fresco shows the SMALL image from the small cache first and swaps in the LARGE one when it
      // arrives.
      AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
          .setLowResImageRequest(smallImageRequest)
          .setImageRequest(largeImageRequest)
          .build();

      imageView.setController(controller);

      container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

      return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
      if (object instanceof View) {
        container.removeView((View) object);
      }
    }

    @Override
    public int getCount() {
      return pages.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
      return view == object;
    }
  };

  public final ImageViewPager.SingleTapListener onPageTap = () -> toggleResumed(this);

  /**
   * Pauses while the pager is dragged and resumes only when it settles. A user selection updates
   * pageIndex and sends a previous or next event. Any selection of the last page sends a last-page
   * event, and a page-view event for pageIndex goes out unless the seek bar is dragged.
   */
  public final ImageViewPager.PageChangeListener pageChangeListener = new ImageViewPager.PageChangeListener() {

    @Override
    public void onDragStarted() {
      Logger2.logDebug(TAG, "SCROLL_STATE_DRAGGING");
      scrolling = true;
      pausePlayback();
    }

    @Override
    public void onScrollSettled(boolean isSettled) {
      if (isSettled) {
        resumePlayback();
      }
      scrolling = false;
    }

    @Override
    public void onPageSelected2(int position, boolean isFromUser) {
      if (isFromUser) {
        Logger2.logDebug(TAG, "onPageSelected: position = " + position);
        // Checked before pageIndex is set below, so it sees the old page: pageIndex 4 and position
        // 3 report a previous swipe, and equal values report nothing.
        if (pageIndex.get() > position) {
          // 이전 페이지
          aceClient.sendEvent(Event.PLAYER_NAVI_SWIPEPREVIOUS);
        } else if (pageIndex.get() < position) {
          // 다음 페이지
          aceClient.sendEvent(Event.PLAYER_NAVI_SWIPENEXT);
        }
        pageIndex.set(position);
        showPageNav.set(false);
      }

      if (position == (pages.size() - 1)) {
        // 최종페이지이동
        aceClient.sendEvent(Event.PLAYER_NAVI_LASTPAGE);
      }

      if (!seeking) {
        // 스와이프 중 화면감지되는 페이지 View 이벤트
        ScreenViewParams screenViewParams = new ScreenViewParams();
        screenViewParams.pageId = Long.toString(pages.get(pageIndex.get()).getPageNo());
        screenViewParams.pageIndex = pageIndex.get();
        aceClient.sendEventWithParam(Event.PLAYER_SCREENVIEW_SCREEN, "slide", screenViewParams);
      }
    }
  };

  public final RecyclerView.Adapter<BindingViewHolder<VideoslideViewSkimmingItemBinding>> skimAdapter =
      new VideoSlideViewModel$3(this);

  /**
   * Permanent listener added in the constructor; it maps player state onto playerState and keeps
   * the watch-time log.
   */
  private final com.google.android.exoplayer2.n.a_2 playerEventListener = new PlayerEventLogger("PlayerEvent") {
    @Override
    public void a(boolean playWhenReady, int playbackState) {
      super.a(playWhenReady, playbackState);

      Logger2.logDebug(TAG, "loading = " + playerHelper.isLoading());

      if (soundOn.get()) {
        if (playWhenReady) {
          // 1: idle, 3: ready, 4: ended
          switch (playbackState) {
            case 1:
              playerState.set(PlayerState.PAUSED);
              break;
            case 3:
              playerState.set(PlayerState.PLAYING);
              playTimer.start();
              break;
            case 4:
              playerState.set(PlayerState.PAUSED);
              break;
            default:
              break;
          }
        } else {
          // A paused player adds the time since playTimer last started to the watch time and saves
          // the log.
          playerState.set(PlayerState.PAUSED);
          playbackLog.sizeBytes += playTimer.elapsed();
          settings.saveAudioQuality(playbackLog);
          Logger2.logDebug(TAG, "audioLog.wt = " + playbackLog.sizeBytes);
        }
      } else {
        playerState.set(PlayerState.OFFLINE);
      }
    }

    @Override
    public void a(boolean isLoading) {
      super.a(isLoading);
      // Only loading start is shown; the next state change sets the state after loading.
      if (isLoading) {
        playerState.set(PlayerState.BUFFERING);
      }
    }

    @Override
    public void a(ExoPlaybackException error) {
      super.a(error);
      Logger2.logWarningWithThrowable(TAG, "onPlayerError", error);
      // An hour is 3,600,000 ms since the last ready. After that, the quality log is sent and
      // audio is dropped and fetched again, and the new play() brings the page back. Before that,
      // only an error with no network pauses playback and marks the audio as failed. Other errors
      // leave the state unchanged.
      if (expireTimer.elapsed() > TimeUnit.HOURS.toMillis(1L)) {
        Logger2.logDebug(TAG, "onPlayerError: audio expire");
        audioPlatform.logQuality(playbackLog);
        audio = null;
        loadAudio(slideModel.getAudioId());
      } else {
        if (!networkMonitor.isConnected()) {
          pausePlayback();
          onPlaybackError();
        }
      }
    }
  };

  private HlsPlayer playerHelper;

  private AudioLogClient audioPlatform;

  AppPreferences settings;

  private NetworkManager networkMonitor;

  AceClient aceClient;

  /**
   * Current subtitle code, empty with subtitles off; dictionary lookups run only for en_US, and
   * finishPlayer passes it to onFinish.
   */
  String subtitleLang;

  long startPosition;

  private String languageCode;

  /**
   * Null until the audio request succeeds and reset to null on expiry, so resumePlayback fetches
   * it again.
   */
  private Audio audio;

  /**
   * Sets up the player and the logging, preference, network and event clients, and reads the
   * orientation. It starts the story request last, so everything the request uses already exists.
   */
  public VideoSlideViewModel(Application application, String storyId, long startPosition, String language) {
    super(application);
    this.startPosition = startPosition;
    this.languageCode = language;
    playerHelper = new HlsPlayer(application);
    playerHelper.addListener(playerEventListener);
    audioPlatform = AudioLogClient.getInstance(application);
    settings = AppPreferences.getInstance(application);
    networkMonitor = NetworkManager.getInstance(application);
    aceClient = AceClient.getInstance(application);
    aceClient.setVideoId(storyId);
    aceClient.setServiceId(VideoSlideConfig.getAppName());
    orientation = application.getApplicationContext().getResources().getConfiguration().orientation;
    loadStory(storyId, language);
  }

  void setNavListener(NavigationListener listener) {
    navListener = listener;
  }

  /**
   * Removing before adding keeps one registration when the same manager is passed again.
   */
  void setFragmentManager(FragmentManager fragmentManager) {
    this.fragmentManager = fragmentManager;
    this.fragmentManager.removeOnBackStackChangedListener(backStackListener);
    this.fragmentManager.addOnBackStackChangedListener(backStackListener);
  }

  /**
   * Also the network-error retry path; loading is set true again while the request runs.
   */
  void loadStory(String storyId, String language) {
    loading.set(true);
    apiService.loadStory(storyId, language, new VideoSlideViewModel$1(this, storyId, language));
  }

  /**
   * hasChapters is true only for a non-null, non-empty chapter list.
   */
  final void loadSettings() {
    hasAudio.set(storybook.isSoundEnabled());
    soundOn.set(settings.isAudioEnabled());
    autoPlay.set(settings.isAutomaticEnabled());
    tutorialDone.set(settings.isThumbnailSeekVisible());
    subtitleSize.set(settings.getSubtitleSizeType());
    hasChapters.set(storybook.getChapterList() != null && storybook.getChapterList().size() > 0);
  }

  final void loadSubtitle() {
    if (storybook.isSubtitleEnabled()) {
      subtitleAvailable.set(true);
      subtitleLang = storybook.getCurrentLangCode();
      if (subtitleLang.equals("en_US")) {
        showDictionaryHint();
      }
    } else {
      subtitleAvailable.set(false);
      subtitleLang = "";
    }
  }

  /**
   * Replaces pages and refreshes both adapters, then maps startPosition to a page; a negative
   * index such as -1 falls back to page 0.
   */
  final void loadPages() {
    pages.clear();
    pages.addAll(storybook.getPageList());
    pagerAdapter.notifyDataSetChanged();
    skimAdapter.notifyDataSetChanged();
    int index = storybook.pageIndexAt(startPosition);
    pageIndex.set(index < 0 ? 0 : index);
  }

  final void loadAudioIfReady() {
    if (hasAudio.get() && soundOn.get()) {
      loadAudio(slideModel.getAudioId());
    }
  }

  /**
   * Runs only until the tutorial has been shown once. For that run, autoPlay and tutorialDone are
   * cleared in memory without saving, and the shown flag is saved.
   */
  final void showTutorialIfNeeded() {
    if (!settings.isTutorialShown()) {
      showToolbar.set(true);
      autoPlay.set(false);
      tutorialDone.set(false);
      showTutorial();
      settings.setTutorialShown(true);
    }
  }

  final void reportPlayerState() {
    PlayerOptions playerOptions = new PlayerOptions();
    // Sound counts as enabled only when hasAudio and soundOn are both true.
    playerOptions.soundEnabled = hasAudio.get() && soundOn.get();
    playerOptions.autoplayEnabled = autoPlay.get();
    playerOptions.skimmingEnabled = tutorialDone.get();
    playerOptions.subtitleText = subtitleLang;
    aceClient.sendEventWithParam(Event.PLAYER_NAVI_SHOW, "optplayer", playerOptions);
  }

  /**
   * Fetches the audio record, then starts the player. On success it fills the play log, counts a
   * play and attaches the one-shot ready listener before play(). Audio failures turn sound off and
   * show an error.
   */
  private void loadAudio(String audioId) {
    audioTimer.start();
    apiService.loadAudio(audioId, new Callback<Audio>() {
      @Override
      public void onResponse(Call<Audio> call, Response<Audio> response) {
        // An unsuccessful response while offline reaches the else branch, where Retrofit gives a
        // null body and the same error handling runs.
        if (!response.isSuccessful() && networkMonitor.isConnected()) {
          onPlaybackError();
          showDataLoadingError(R.string.videoslide_server_error, R.string.videoslide_cancel, errorDismissListener);
        } else {
          audio = response.body();
          if (audio == null) {
            onPlaybackError();
            showDataLoadingError(R.string.videoslide_server_error, R.string.videoslide_cancel, errorDismissListener);
          } else {
            playbackLog.audioId = slideModel.getAudioId();
            playbackLog.localPath = audio.getQuality();
            playbackLog.durationMs = audio.getDuration();
            playbackLog.startMs = audioTimer.elapsed();
            audioPlatform.logPlayCount(playbackLog);

            // Reset before play() so resumePlayback does not treat the new stream as ready.
            audioLoaded = false;
            playerHelper.addListener(playerListener);
            playerHelper.play(audio.getManifestUrl());
          }
        }
      }

      @Override
      public void onFailure(Call<Audio> call, Throwable t) {
        onPlaybackError();
        showDataLoadingError(R.string.videoslide_fail_load_audio, R.string.videoslide_cancel, errorDismissListener);
      }
    });
  }

  /**
   * Volume keys go to onAction with a stream type and return before the preferences are written.
   * Next and previous keys move one page. Play, pause and stop keys set soundOn and autoPlay
   * together, and every other key path ends by saving both flags.
   */
  void onKeyEvent(KeyEvent event) {
    switch (event.getKeyCode()) {
      case KeyEvent.KEYCODE_VOLUME_DOWN:
      case KeyEvent.KEYCODE_VOLUME_UP:
      case KeyEvent.KEYCODE_VOLUME_MUTE:
        // audio stream types: 3 is music, 2 is ring
        if (soundOn.get()) {
          navListener.onAction(3);
        } else {
          navListener.onAction(2);
        }
        return;
      case KeyEvent.KEYCODE_MEDIA_NEXT:
        nextPage();
        break;
      case KeyEvent.KEYCODE_MEDIA_PREVIOUS:
        previousPage();
        break;
    }

    switch (event.getKeyCode()) {
      case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
      case KeyEvent.KEYCODE_HEADSETHOOK:
        // Only PLAYING counts, so a press while buffering or paused turns sound and autoplay on.
        if (playerState.get() == PlayerState.PLAYING) {
          soundOn.set(false);
          autoPlay.set(false);
          pausePlayback();
        }  else {
          soundOn.set(true);
          autoPlay.set(true);
          resumePlayback();
        }
        break;
      case KeyEvent.KEYCODE_MEDIA_PLAY:
        soundOn.set(true);
        autoPlay.set(true);
        if (playerState.get() != PlayerState.PLAYING) {
          resumePlayback();
        }
        break;
      case KeyEvent.KEYCODE_MEDIA_STOP:
      case KeyEvent.KEYCODE_MEDIA_PAUSE:
        soundOn.set(false);
        autoPlay.set(false);
        pausePlayback();
        break;
    }

    settings.setAudioEnabled(soundOn.get());
    settings.setAutomaticEnabled(autoPlay.get());
  }

  /**
   * Turns sound off and saves it, so the next story also loads with sound off, and marks the audio
   * as not ready.
   */
  private void onPlaybackError() {
    playerState.set(PlayerState.OFFLINE);
    soundOn.set(false);
    settings.setAudioEnabled(soundOn.get());
    audioLoaded = false;
  }

  /**
   * Does not wrap: with 10 pages and pageIndex 9 it only logs.
   */
  private void nextPage() {
    if (pageIndex.get() >= pages.size() - 1) {
      Logger2.logWarning(TAG, "currentPageIndex is exceeded than pageList");
    } else {
      moveToPage(pageIndex.get() + 1);
    }
  }

  /**
   * Does not go below page 0, and sends the previous-click event only when it moves.
   */
  private void previousPage() {
    if (pageIndex.get() <= 0) {
      Logger2.logWarning(TAG, "currentPageIndex is lower than 0");
    } else {
      moveToPage(pageIndex.get() - 1);
      aceClient.sendEvent(Event.PLAYER_NAVI_CLICKPREVIOUS);
    }
  }

  /**
   * The path that both changes the page and restarts its timing; with 5 pages, 5 and -1 only log.
   */
  void moveToPage(int index) {
    Logger2.logDebug(TAG, "move: pageIndex = " + index);
    if (index < 0 || index >= pages.size()) {
      Logger2.logWarning(TAG, "pageIndex < 0 || pageIndex >= pageList.size()");
    } else {
      showPageNav.set(false);
      pageIndex.set(index);
      resumePlayback();
    }
  }

  /**
   * Plays the current page, cancelling any pending advance so at most one is queued. Without sound
   * the player stops and the page ends after 3000 ms. Without an audio record one is fetched. A
   * stream not ready or idle is replayed, and the ready listener returns through moveToPage.
   * Otherwise the player seeks to the page start and the advance is queued for the page length.
   */
  final void resumePlayback() {
    // Also catches an empty page list, where index 0 is out of range.
    if (pages.size() <= pageIndex.get()) {
      Logger2.logWarning(TAG, "pageList.size() <= currentPageIndex.get()");
      return;
    }

    handler.removeCallbacks(advanceRunnable);

    if (!hasAudio.get() || !soundOn.get()) {
      playerHelper.setPlayWhenReady(false);
      handler.postDelayed(advanceRunnable, 3000);
    } else if (audio == null){
      loadAudio(slideModel.getAudioId());
    } else if (!audioLoaded || playerHelper.getPlaybackState() == 1) {
      // not prepared yet or idle: prepare again and move to the page once ready
      audioLoaded = false;
      playerHelper.addListener(playerListener);
      playerHelper.play(audio.getManifestUrl());
    } else {
      final SlidePage currentPage = pages.get(pageIndex.get());
      playerHelper.seekTo(currentPage.getStartTime());
      playerHelper.setPlayWhenReady(true);
      // Page length: start 4000 and end 9500 give 5500 ms; advanceRunnable then rechecks the real
      // position.
      handler.postDelayed(advanceRunnable, currentPage.getEndTime() - currentPage.getStartTime());
    }
  }

  /**
   * Cancelling the advance keeps a paused page from ending on its own.
   */
  final void pausePlayback() {
    playerHelper.setPlayWhenReady(false);
    handler.removeCallbacks(advanceRunnable);
  }

  /**
   * With sound on, the player pauses at the page end. autoPlay moves on unless the pager is
   * dragged, and the nav shows only with sound on and autoPlay off. On the last page nextPage only
   * logs, so autoplay stops there.
   */
  private void onPageFinished() {
    if (soundOn.get()) {
      pausePlayback();
    }
    if (autoPlay.get() && !scrolling) {
      nextPage();
    }
    showPageNav.set(soundOn.get() && !autoPlay.get());
  }

  /**
   * Each chapter becomes an item for the first storybook page with the same page number, carrying
   * that page's index. A chapter without a matching page is left out, and with no chapter list
   * nothing opens.
   */
  public void showChapterFragment() {
    ChapterFragment fragment = new ChapterFragment();
    fragment.setImageUri(ImageUriMapper.buildUri(pages.get(pageIndex.get()).getImageUrl(), orientation, ImageUriMapper.ImageScaleType.LARGE));

    if (storybook.getChapterList() == null) {
      Logger2.logWarning(TAG, "showChapterFragment: chapter is null");
    } else {
      final List<ChapterItem> items = new ArrayList<>();
      for (ChapterInfo chapteritem : storybook.getChapterList()) {
        int pageCount = storybook.getPageList().size();
        for (int i = 0; i < pageCount; i++) {
          if (chapteritem.getPageNo() == storybook.getPageList().get(i).getPageNo()) {
            items.add(new ChapterItem(chapteritem, ImageUriMapper.buildUri(storybook.getPageList().get(i).getImageUrl(), orientation, ImageUriMapper.ImageScaleType.SMALL), i));
            break;
          }
        }
      }
      fragment.setChapters(items);
      fragment.setClickListener((item, position) -> onChapterSelected(this, item, position));

      showFragment(fragment, ChapterFragment.class.getCanonicalName(), false);
      aceClient.sendEvent(Event.PLAYER_BTN_CHAPTER);
    }
  }

  /**
   * seekPosition is read after moveToPage, so it holds the page actually shown even for an
   * out-of-range index.
   */
  private static void onChapterSelected(VideoSlideViewModel model, ChapterItem item, int position) {
    model.moveToPage(item.getIndex());
    model.seekPosition.set(model.pageIndex.get());
    model.showNotification(NotificationType.MOVE_PAGE);
  }

  /**
   * Step 1 moves one page on. Completion pops the tutorial, which clears tutorialPending without
   * resuming, then enables skimming and saves it.
   */
  private void showTutorial() {
    TutorialFragment tutorialFragment = new TutorialFragment();
    tutorialFragment.setListener(new TutorialFragment.TutorialListener() {
      @Override
      public void onStep1Complete() {
        Logger2.logDebug(TAG, "onStep1Complete");
        nextPage();
      }

      @Override
      public void notifyComplete() {
        Logger2.logDebug(TAG, "onComplete:");
        fragmentManager.popBackStack();
        tutorialDone.set(true);
        settings.setThumbnailSeekVisible(true);
      }
    });
    showFragment(tutorialFragment, TutorialFragment.class.getCanonicalName(), false);
  }

  /**
   * Each page becomes a result whose id is its index in pages, which onSearchResultSelected passes
   * to moveToPage; highlights start empty.
   */
  public void showSearchFragment() {
    Logger2.logDebug(TAG, "showSearchFragment:");
    SearchFragment fragment = SearchFragment.newInstance();
    ArrayList<SearchResult> searchResults = new ArrayList<>(pages.size());
    for (int i = 0, size = pages.size(); i < size; i++) {
      SlidePage page = pages.get(i);
      SearchResult result = new SearchResult();
      result.setId(i);
      result.setPageNo(page.getPageNo());
      result.setTitle(page.getTextContent());
      result.setUri(ImageUriMapper.buildUri(page.getImageUrl(), orientation, ImageUriMapper.ImageScaleType.LARGE));
      result.setHighlights(Collections.emptyList());
      searchResults.add(result);
    }
    fragment.setResults(searchResults);
    fragment.setResultSelectListener(result -> onSearchResultSelected(this, result));
    showFragment(fragment, SearchFragment.class.getCanonicalName(), true);
    aceClient.sendEvent(Event.PLAYER_BTN_SEARCH);
  }

  private static void onSearchResultSelected(VideoSlideViewModel model, SearchResult result) {
    model.moveToPage(result.getId());
    model.seekPosition.set(model.pageIndex.get());
    model.showNotification(NotificationType.MOVE_PAGE);
  }

  public void showMoreMenuFragment() {
    Logger2.logDebug(TAG, "showMoreMenuFragment");
    MoreMenuFragment fragment = MoreMenuFragment.newInstance(storybook.getLangList(), subtitleLang, subtitleSize.get());
    fragment.setListener(moreMenuListener);
    showFragment(fragment, MoreMenuFragment.class.getCanonicalName(), false);
    aceClient.sendEvent(Event.PLAYER_BTN_MORE);
  }

  /**
   * Opens an overlay only with controls enabled and an empty back stack, and otherwise drops the
   * request. The tag is also the entry name that onBackStackChanged checks.
   */
  private void showFragment(Fragment fragment, String tag, boolean slideUp) {
    if (controlsEnabled.get() && fragmentManager.getBackStackEntryCount() == 0) {
      FragmentTransaction transaction = fragmentManager.beginTransaction();
      if (slideUp) {
        transaction.setCustomAnimations(
            R.anim.slide_in_from_bottom,
            R.anim.slide_out_to_bottom,
            R.anim.slide_in_from_bottom,
            R.anim.slide_out_to_bottom);
      }
      transaction
          .replace(R.id.fragment_holder, fragment, tag)
          .addToBackStack(tag)
          .commit();
    }
  }

  /**
   * Confirming finishes the player; the optional dismiss listener is the story load's retry.
   */
  void showNetworkError(BaseDialogFragment.DismissListener listener) {
    NetworkErrorDialogFragment errorDialogFragment = new NetworkErrorDialogFragment();
    errorDialogFragment.setConfirmListener(this::finishPlayer);
    if (listener != null) {
      errorDialogFragment.setDismissListener(listener);
    }
    showDialog(errorDialogFragment, NetworkErrorDialogFragment.class.getCanonicalName());
  }

  void showDataLoadingError(int messageId, int buttonTextId, BaseDialogFragment.ConfirmListener listener) {
    DataLoadingErrorDialogFragment errorDialogFragment = new DataLoadingErrorDialogFragment();
    errorDialogFragment.setConfirmListener(listener);
    errorDialogFragment.setMessage(getApplication().getString(messageId));
    errorDialogFragment.setButtonText(getApplication().getString(buttonTextId));
    showDialog(errorDialogFragment, DataLoadingErrorDialogFragment.class.getCanonicalName());
  }

  /**
   * Same gating as showFragment, so an error arriving while an overlay is open is not shown.
   * Dictionary results vibrate for 100 ms. The transaction already holds the back-stack entry
   * named by the tag when show commits it.
   */
  private void showDialog(BaseDialogFragment dialogFragment, String tag) {
    if (controlsEnabled.get() && fragmentManager.getBackStackEntryCount() == 0) {
      if (tag.equals(DictionaryResultDialog.class.getCanonicalName())) {
        Vibrator vibrator = (Vibrator) getApplication().getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator != null) {
          vibrator.vibrate(100);
        }
      }
      FragmentTransaction transaction = fragmentManager.beginTransaction().addToBackStack(tag);
      dialogFragment.show(transaction, tag);
    }
  }

  /**
   * Restarts the current page from its start time.
   */
  public void replay() {
    resumePlayback();
    aceClient.sendEvent(Event.PLAYER_BTN_REPLAY);
  }

  public void onNextClicked() {
    nextPage();
    aceClient.sendEvent(Event.PLAYER_NAVI_CLICKNEXT);
  }

  public void onPrevClicked() {
    previousPage();
    aceClient.sendEvent(Event.PLAYER_NAVI_CLICKPREVIOUS);
  }

  /**
   * Steps pageIndex during a forward repeat swipe and clamps at the last page, ending the swipe:
   * with 20 pages, index 17 and progress 5 give 22, so it stops at 19.
   */
  private static void swipeForward(VideoSlideViewModel model, int progress) {
    if (model.swipingForward.get()) {
      if (model.pageIndex.get() + progress >= model.pages.size()) {
        model.pageIndex.set(model.pages.size() - 1);
        model.finishSwipeForward();
      } else {
        model.pageIndex.set(model.pageIndex.get() + progress);
      }
    }
  }

  /**
   * Clamps at 0: index 4 with progress 3 goes to 1, while index 3 with progress 3 stops at 0 and
   * ends the swipe.
   */
  private static void swipeBack(VideoSlideViewModel model, int progress) {
    if (model.swipingBack.get()) {
      if (model.pageIndex.get() - progress <= 0) {
        model.pageIndex.set(0);
        model.finishSwipeBack();
      } else {
        model.pageIndex.set(model.pageIndex.get() - progress);
      }
    }
  }

  /**
   * The release handlers re-enable controls whether or not a swipe started.
   */
  private static void hideControls(VideoSlideViewModel model) {
    model.controlsEnabled.set(false);
  }

  /**
   * Starts only when no backward swipe runs, the page is not the last and no overlay is open.
   */
  private static void beginSwipeForward(VideoSlideViewModel model) {
    if (!model.swipingBack.get() && model.pageIndex.get() != model.pages.size() - 1 && model.fragmentManager.getBackStackEntryCount() == 0) {
      model.swipingForward.set(true);
      model.showToolbar.set(false);
      model.pausePlayback();
    }
  }

  private static void beginSwipeBack(VideoSlideViewModel model) {
    if (!model.swipingForward.get() && model.pageIndex.get() != 0 && model.fragmentManager.getBackStackEntryCount() == 0) {
      model.swipingBack.set(true);
      model.showToolbar.set(false);
      model.pausePlayback();
    }
  }

  /**
   * moveToPage resumes on the page the swipe reached; controls return even if no swipe was active.
   */
  final void finishSwipeForward() {
    if (swipingForward.get()) {
      swipingForward.set(false);
      showToolbar.set(true);
      moveToPage(pageIndex.get());
    }
    controlsEnabled.set(true);
  }

  final void finishSwipeBack() {
    if (swipingBack.get()) {
      swipingBack.set(false);
      showToolbar.set(true);
      moveToPage(pageIndex.get());
    }
    controlsEnabled.set(true);
  }

  private static void showToolbarAndResume(VideoSlideViewModel model) {
    model.showToolbar.set(true);
    model.resumePlayback();
  }

  /**
   * Turning autoPlay on restarts the current page so it can advance; the new value is saved.
   */
  public void toggleAutoPlay() {
    notificationVisible.set(false);
    autoPlay.set(!autoPlay.get());

    if (autoPlay.get()) {
      resumePlayback();
      showNotification(NotificationType.AUTO_ENABLED);
    } else {
      showNotification(NotificationType.AUTO_DEFAULT);
    }

    settings.setAutomaticEnabled(autoPlay.get());
    aceClient.sendEvent(Event.PLAYER_BTN_AUTOPLAY);
  }

  /**
   * Turning sound on shows BUFFERING until the player listener reports a state; resumePlayback
   * then takes the silent or audio path by the new soundOn.
   */
  public void toggleSound() {
    notificationVisible.set(false);
    if (soundOn.get()) {
      showPageNav.set(false);
      soundOn.set(false);
      playerState.set(PlayerState.OFFLINE);
      showNotification(NotificationType.AUDIO_DEFAULT);
    } else {
      soundOn.set(true);
      playerState.set(PlayerState.BUFFERING);
      showNotification(NotificationType.AUDIO_ENABLED);
    }
    settings.setAudioEnabled(soundOn.get());
    resumePlayback();
    aceClient.sendEvent(Event.PLAYER_BTN_SOUND);
  }

  private void showDictionaryHint() {
    hintVisible.set(true);
    handler.postDelayed(() -> hideHint(this), 1500);
  }

  private static void hideHint(VideoSlideViewModel model) {
    model.hintVisible.set(false);
  }

  /**
   * Looks words up only with en_US subtitles. The request uses the lower-cased word and the dialog
   * shows the word as pressed. An empty result still opens a dialog for the word, and an
   * unsuccessful response or null body shows nothing.
   */
  private static void lookupDictionary(final VideoSlideViewModel model, final String word) {
    if (model.subtitleLang.equals("en_US")) {
      model.apiService.loadDictionary(word.toLowerCase(), new Callback<DictionaryResponse>() {
        @Override
        public void onResponse(Call<DictionaryResponse> call, Response<DictionaryResponse> response) {
          DictionaryResponse dictionaryResponse = response.body();
          if (response.isSuccessful() && dictionaryResponse != null) {
            DictionaryResultDialog dialogFragment = new DictionaryResultDialog();
            if (!dictionaryResponse.getItems().isEmpty()) {
              dictionaryResponse.setQuery(word);
              dialogFragment.setResult(dictionaryResponse);
            } else {
              dialogFragment.setResult(new DictionaryResponse(word));
            }
            model.showDialog(dialogFragment, DictionaryResultDialog.class.getCanonicalName());
          }
        }

        @Override
        public void onFailure(Call<DictionaryResponse> call, Throwable t) {
          Logger2.logDebug(TAG, "onFailure : " + t.getMessage());
          model.showDataLoadingError(R.string.videoslide_fail_dictionary_translation, R.string.videoslide_close, model.errorDismissListener);
        }
      });
    }
  }

  @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
  public void onCreate() {
    aceClient.sendEvent(Event.LOADING_SCREENVIEW_SCREEN);
  }

  /**
   * Cancels the story, page list and audio requests and every pending handler post, so no page
   * advance or hide runs while stopped.
   */
  @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
  public void onStop() {
    apiService.cancelStory();
    apiService.cancelPageList();
    apiService.cancelAudio();
    handler.removeCallbacksAndMessages(null);
  }

  @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
  public void onPause() {
    pausePlayback();
  }

  /**
   * Resumes only after the story has loaded and with no overlay open.
   */
  @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
  public void onResume() {
    resumed.set(true);
    if (!loading.get() && fragmentManager.getBackStackEntryCount() == 0) {
      resumePlayback();
    }
  }

  @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
  public void onDestroy() {
    if (playerHelper != null) {
      playerHelper.release();
    }
  }

  /**
   * Reports which control closed the player; onUpPressed differs only in that type.
   */
  public void onBackPressed() {
    Logger2.logDebug(TAG, "onBackPressed:");
    ButtonConfig buttonConfig = new ButtonConfig();
    buttonConfig.btnType = "back";
    aceClient.sendEventWithParam(Event.PLAYER_BTN_BACKBTN, "button", buttonConfig);
    finishPlayer();
  }

  public void onUpPressed() {
    ButtonConfig buttonConfig = new ButtonConfig();
    buttonConfig.btnType = "up";
    aceClient.sendEventWithParam(Event.PLAYER_BTN_BACKBTN, "button", buttonConfig);
    finishPlayer();
  }

  /**
   * Sends the quality log only when playable. It then reports the current page's start time, or 0
   * with no pages, together with the subtitle code.
   */
  public void finishPlayer() {
    Logger2.logDebug(TAG, playbackLog.toString());
    if (playbackLog.isPlayable()) {
      audioPlatform.logQuality(playbackLog);
    }

    long timestamp = pages.isEmpty() ? 0 : pages.get(pageIndex.get()).getStartTime();
    navListener.onFinish(timestamp, subtitleLang);
  }

  private static void toggleResumed(VideoSlideViewModel model) {
    model.resumed.set(!model.resumed.get());
  }

  /**
   * Cancels any pending hide so the notification stays up 1500 ms from the latest call.
   */
  private void showNotification(NotificationType type) {
    notificationType.set(type);
    notificationVisible.set(true);
    handler.removeCallbacks(hideNotificationRunnable);
    handler.postDelayed(hideNotificationRunnable, 1500);
  }

  private static void hideNotification(VideoSlideViewModel model) {
    model.notificationVisible.set(false);
  }

  private static void onSkimClicked(VideoSlideViewModel model, View button) {
    model.aceClient.sendEvent(Event.PLAYER_BTN_SKIM);
  }

  private static void onToggleChanged(VideoSlideViewModel model, ToggleImageButton button, boolean checked) {
    model.tutorialDone.set(checked);
    model.settings.setThumbnailSeekVisible(model.tutorialDone.get());
  }

  /**
   * onFinish gets a timestamp and subtitle code, null on the story callback's exit paths; onAction
   * gets the audio stream type for volume keys.
   */
  public interface NavigationListener {

    void onFinish(long timestamp, String subtitle);

    void onAction(int actionType);

  }

  public enum PlayerState {
    OFFLINE,
    PAUSED,
    BUFFERING,
    PLAYING;
  }

  public enum NotificationType {
    AUTO_DEFAULT,
    AUTO_ENABLED,
    AUDIO_DEFAULT,
    AUDIO_ENABLED,
    MOVE_PAGE;

  }

}
