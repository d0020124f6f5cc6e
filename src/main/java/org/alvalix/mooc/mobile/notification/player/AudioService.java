/*
 * A bound service that plays one audio track at a time through a MediaPlayer and keeps a
 * media-control notification in sync. Clients bind through AudioServiceBinder and call initPlayer
 * to create the player and notification. They then call setTrack or playTrack, which reset the
 * player and start asynchronous preparation; the prepared flag, set in onPrepared, gates play,
 * pause, seek and speed changes. Notification buttons come back as start commands that toggle
 * playback, close, or open the player screen. A headset-unplug receiver pauses playback from
 * onCreate until onDestroy.
 */
package org.alvalix.mooc.mobile.notification.player;

import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.net.Uri;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;
import android.provider.MediaStore;
import android.provider.MediaStore.Audio.AudioColumns;

import java.util.ArrayList;

import org.alvalix.mooc.mobile.activity.player.PlayerActivity;
import org.alvalix.mooc.mobile.util.Logger2;
import org.alvalix.mooc.mobile.notification.PlayerNotification;
import org.alvalix.mooc.mobile.player.HeadsetPlugReceiver;

/**
 * 백그라운드 재생용 서비스. MediaPlayer를 사용한다.
 * VideoPlayer 인터페이스를 구현하는 AudioServiceConnector 를 통해 바인딩해서 사용한다.
 */
public class AudioService extends Service {

	private MediaPlayer mediaPlayer;
	/**
	 * True between onPrepared and a completion or error. While it is false, play, pause, seekTo
	 * and setPlaybackSpeed do nothing.
	 */
	private boolean prepared;
	/**
	 * The playlist position of the track loaded by loadTrack. playNext and playPrevious step from
	 * it.
	 */
	private int currentIndex;
	private HeadsetPlugReceiver headsetReceiver;
	private PlayerNotification notification;
	private final IBinder binder = new AudioServiceBinder();
	private AudioAdapter.TrackInfo currentTrack;
	/**
	 * Holds MediaStore audio ids, which playTrack, playNext and playPrevious index into.
	 */
	private ArrayList<Long> playlist = new ArrayList<Long>();

	@Override
	public void onCreate() {
		headsetReceiver = new HeadsetPlugReceiver(new HeadsetPlugReceiver.HeadsetPlugListener() {
			@Override
			public void onHeadsetUnplugged() {
				if (isPlaying()) {
					pause();
				}
			}
		});
		// Registered here and unregistered in onDestroy, so it is active for the service's whole
		// life whether or not a player exists.
		registerReceiver(headsetReceiver, new IntentFilter(Intent.ACTION_HEADSET_PLUG));
		super.onCreate();
	}

	/**
	 * Must run before playback. Until it does, mediaPlayer is null, start commands are ignored and
	 * no notification object exists.
	 */
	public void initPlayer() {
		this.mediaPlayer = new MediaPlayer();

		mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
			@Override
			public void onPrepared(MediaPlayer mp) {
				// The null check covers callbacks that arrive after releasePlayer has cleared the
				// field.
				if (mediaPlayer != null) {
					prepared = true;
				}
			}
		});

		mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mp) {
				if (mediaPlayer != null) {
					prepared = false;
					hideNotification();
				}
			}
		});
		mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
			@Override
			public boolean onError(MediaPlayer mp, int what, int extra) {
				if (mediaPlayer != null) {
					prepared = false;
				}
				// Returning false makes MediaPlayer also call the completion listener, so an error
				// hides the notification as well.
				return false;
			}
		});
		mediaPlayer.setOnSeekCompleteListener(new MediaPlayer.OnSeekCompleteListener() {
			@Override
			public void onSeekComplete(MediaPlayer mp) {
			}
		});

		notification = new PlayerNotification(this);
		prepared = false;
	}

	/**
	 * After this, notification is null, so updates and hides do nothing until initPlayer is called
	 * again.
	 */
	public void releasePlayer() {
		if (mediaPlayer != null) {
			mediaPlayer.stop();
			mediaPlayer.release();
			mediaPlayer = null;
		}

		hideNotification();
		notification = null;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return binder;
	}

	@Override
	public void onDestroy() {
		unregisterReceiver(headsetReceiver);
		super.onDestroy();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// Notification button intents are ignored until initPlayer has created a player.
		if (mediaPlayer == null) {
			return super.onStartCommand(intent, flags, startId);
		}

		if (intent != null) {
			final String action = intent.getAction();
			if ("TOGGLE_PLAY".equals(action)) {
				if (isPlaying()) {
					pause();
				} else {
					play();
				}
				// Only TOGGLE_PLAY and CLOSE are re-broadcast to the rest of the app.
				broadcastAction(action);
			} else if ("REWIND".equals(action)) {
				playPrevious();
			} else if ("FORWARD".equals(action)) {
				playNext();
			} else if ("CLOSE".equals(action)) {
				pause();
				hideNotification();
				broadcastAction("CLOSE");
			} else if ("LAUNCH_PLAYER".equals(action)) {
				// The notification reappears on the next play or pause, since each of them
				// rebuilds it.
				hideNotification();
				launchPlayerActivity();
			}
		}

		return super.onStartCommand(intent, flags, startId);
	}

	private void launchPlayerActivity() {
		try {
			startActivity(PlayerActivity.buildNewTaskIntent(this));
		} catch (Exception e) {
			Logger2.log(e.toString());
		}
	}

	/**
	 * 액션을 앱 내부로 브로드캐스트
	 */
	private void broadcastAction(String action) {
		try {
			Intent intent = new Intent(action);
			intent.addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
			// setPackage limits delivery to receivers inside this app.
			intent.setPackage(getPackageName());
			sendBroadcast(intent);
		} catch (Exception e) {
			Logger2.log(e.toString());
		}
	}

	private void updateNotification() {
		if (notification != null) {
			notification.update();
		}
	}

	public void hideNotification() {
		if (notification != null) {
			notification.stop();
		}
	}

	/**
	 * Sets currentIndex first, then queries MediaStore for the row with that id. An out-of-range
	 * index throws from playlist.get. If no row matches, currentTrack keeps its previous value.
	 */
	private void loadTrack(final int index) {
		currentIndex = index;
		final long id = playlist.get(index);
		final Uri uri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
		final String[] projection = { AudioColumns._ID, AudioColumns.TITLE,
				AudioColumns.ARTIST, AudioColumns.ALBUM, AudioColumns.ALBUM_ID,
				AudioColumns.DURATION, AudioColumns.DATA };
		final String select = AudioColumns._ID + " = ?";
		final String selectArgs[] = { String.valueOf(id) };

		final Cursor cursor = getContentResolver().query(uri, projection,
				select, selectArgs, null);
		if (cursor != null) {
			if (cursor.getCount() > 0) {
				cursor.moveToFirst();
				currentTrack = AudioAdapter.TrackInfo.fromCursor(cursor);
			}
			cursor.close();
		}
	}

	/**
	 * setDataSource is only allowed in MediaPlayer's Idle state, which is why callers run
	 * resetPlayer first. Any exception, including one from a null currentTrack, is printed and
	 * swallowed. prepareAsync returns at once, and onPrepared later sets prepared.
	 */
	private void prepareSource() {
		try {
			if (mediaPlayer != null) {
			mediaPlayer.setDataSource(currentTrack.dataPath);
			mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
			mediaPlayer.prepareAsync();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void resetPlayer() {
		if (mediaPlayer != null) {
			mediaPlayer.stop();
			// reset returns the player to Idle so that a new data source can be set.
			mediaPlayer.reset();
		}
	}

	/**
	 * 미디어 셋팅
	 */
	public void setTrack(final long id, final String artist,
			final String title, final String album, final String dataPath,
			final long duration, final String thumbnailUrl) {

		// Builds the track from the arguments instead of querying MediaStore, so playlist and
		// currentIndex are left untouched.
		final AudioAdapter.TrackInfo track = new AudioAdapter.TrackInfo();
		track.id = id;
		track.title = title;
		track.album = album;
		track.dataPath = dataPath;
		track.duration = duration;
		track.thumbnailUrl = thumbnailUrl;

		currentTrack = track;

		// Reset, then prepare, in the same order playTrack uses.
		resetPlayer();
		prepareSource();
	}

	public AudioAdapter.TrackInfo getCurrentTrack() {
		return currentTrack;
	}

	public boolean isPlaying() {
		return (mediaPlayer != null && mediaPlayer.isPlaying()) ? true : false;
	}

	public void playTrack(final int index) {
		loadTrack(index);
		resetPlayer();
		prepareSource();
	}

	public void play() {
		if (this.prepared) {
			if (mediaPlayer != null) {
				mediaPlayer.start();	
			}
			// The broadcast and the notification refresh happen whenever prepared is true. The
			// first refresh after initPlayer, or after the notification was hidden, puts the
			// service into the foreground.
			sendBroadcast(new Intent("PLAY_STATE_CHANGED"));
			updateNotification();
		}
	}

	public void pause() {
		if (this.prepared) {
			// The isPlaying check avoids calling pause on a player that is not started, but the
			// broadcast and refresh below still run.
			if (mediaPlayer != null && mediaPlayer.isPlaying()) {
				mediaPlayer.pause();
			}
			sendBroadcast(new Intent("PLAY_STATE_CHANGED"));
			updateNotification();
		}
	}

	public void seekTo(final int time) {
		if (this.prepared && mediaPlayer != null) {
			// time is in milliseconds, and calls made before preparation are dropped.
			mediaPlayer.seekTo(time);
		}
	}

	public int getCurrentPosition() {
		if (mediaPlayer == null) {
			return 0;
		} else {
			return mediaPlayer.getCurrentPosition();
		}
	}

	public void setPlaybackSpeed(final float multiple) {
		if (this.prepared) {
			// Below Android M the requested speed is ignored without any signal to the caller.
			if (mediaPlayer != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
				final PlaybackParams playbackParams = mediaPlayer.getPlaybackParams();
				playbackParams.setSpeed(multiple);
				mediaPlayer.setPlaybackParams(playbackParams);
			}
		}
	}

	public void playNext() {
		// Wraps around: with 3 tracks, index 2 goes to 0. With an empty playlist (the lecture is
		// set by setTrack, not from the playlist) there is nothing to move to.
		if (playlist.isEmpty()) {
			return;
		}
		if (playlist.size() - 1 > currentIndex) {
			currentIndex++;
		} else {
			currentIndex = 0;
		}
		playTrack(currentIndex);
	}

	public void playPrevious() {
		// Wraps around: with 3 tracks, index 0 goes to 2. With an empty playlist there is nothing
		// to move to.
		if (playlist.isEmpty()) {
			return;
		}
		if (currentIndex > 0) {
			currentIndex--;
		} else {
			currentIndex = playlist.size() - 1;
		}
		playTrack(currentIndex);
	}

	public class AudioServiceBinder extends Binder {
		/**
		 * Get service
		 * 
		 * @return Service
		 */
		AudioService getService() {
			// getService is package-private, so only classes in this package, such as
			// AudioServiceConnector, can reach the service this way.
			return AudioService.this;
		}
	}

}
