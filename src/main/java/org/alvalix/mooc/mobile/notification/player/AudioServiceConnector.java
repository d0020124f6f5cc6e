/*
 * Adapts the bound AudioService to the app's VideoPlayer interface. The constructor starts an
 * asynchronous bind with BIND_AUTO_CREATE. service stays null until onServiceConnected runs, and
 * every forwarding method checks it. Calls made before the connection, or after a disconnect, are
 * therefore dropped or return 0 or false. The listener setters and reset have empty bodies, and
 * getDuration always returns 0.
 */
package org.alvalix.mooc.mobile.notification.player;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import org.alvalix.mooc.mobile.player.PlayerCompletionListener;
import org.alvalix.mooc.mobile.player.PlayerErrorListener;
import org.alvalix.mooc.mobile.player.PlayerPreparedListener;
import org.alvalix.mooc.mobile.player.PlayerStateListener;
import org.alvalix.mooc.mobile.player.VideoPlayer;

public class AudioServiceConnector implements VideoPlayer {

	private AudioService service;
	private ServiceConnection connection = new ServiceConnection() {
		@Override
		public void onServiceConnected(ComponentName compName, IBinder binder) {
			service = ((AudioService.AudioServiceBinder)binder).getService();
		}

		@Override
		public void onServiceDisconnected(ComponentName componentName) {
			// Both fields are cleared, so forwarded calls are dropped until the system calls
			// onServiceConnected again and sets service.
			connection = null;
			service = null;
		}
	};

	public AudioServiceConnector(final Context context) {
		final Intent bindIntent = new Intent(context, AudioService.class).setPackage(context.getPackageName());
		// BIND_AUTO_CREATE creates the service if it is not already running.
		context.bindService(bindIntent, connection, Context.BIND_AUTO_CREATE);
	}

	public void initPlayer() {
		if (service != null) {
			service.initPlayer();
		}
	}

	public void releasePlayer() {
		if (service != null) {
			service.releasePlayer();
		}
	}

	public void setTrack(long id, String artist, String title, String album, String dataPath, long duration, String thumbnailUrl) {
		if (service != null) {
			service.setTrack(id, artist, title, album, dataPath, duration, thumbnailUrl);
		}
	}

	@Override
	public void reset() {
	}

	@Override
	public void pause() {
		if (service != null) {
			service.pause();
		}
	}

	@Override
	public void release() {
		// releasePlayer already hides the notification and clears its reference, so the following
		// hideNotification finds nothing to stop.
		releasePlayer();
		hideNotification();
	}

	@Override
	public void stop() {
		hideNotification();
	}

	@Override
	public void setOnPlayerPreparedListener(PlayerPreparedListener onPlayerPreparedListener) {
	}

	@Override
	public void setOnPlayerCompletionListener(PlayerCompletionListener listener) {
	}

	@Override
	public void setOnPlayerErrorListener(PlayerErrorListener onPlayerErrorListener) {
	}

	@Override
	public void setOnPlayerStateChange(PlayerStateListener listener) {
	}

	@Override
	public long getDuration() {
		return 0;
	}

	@Override
	public void play() {
		if(service!=null){
			service.play();
		}
	}

	@Override
	public void seekTo2(long ms) {
		if(service!=null){
			// Milliseconds are narrowed to int, so values above Integer.MAX_VALUE (about 24.8
			// days) wrap around.
			service.seekTo((int)ms);
		}
	}

	@Override
	public long getCurrentPosition() {
		if(service!=null){
			return service.getCurrentPosition();
		}else {
			return 0;
		}
	}

	@Override
	public boolean setPlaybackSpeed(float multiple) {
		// Reports true whenever bound. This holds even when the service ignores the request
		// because it is not prepared or runs below Android M.
		boolean isSet = false;
		if(service!=null){
			service.setPlaybackSpeed(multiple);
			isSet = true;
		}
		
		return isSet;
	}

	@Override
	public boolean isPlaying() {
		return (service != null) ? service.isPlaying() : false;
	}

    public void hideNotification() {
		if (service != null) {
			service.hideNotification();
		}
	}
}
