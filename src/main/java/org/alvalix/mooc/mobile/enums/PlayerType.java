/*
 * Ties each player kind to the VideoPlayer class that implements it, so a player object can be
 * mapped back to its kind.
 */
package org.alvalix.mooc.mobile.enums;

import org.alvalix.mooc.mobile.notification.player.AudioServiceConnector;
import org.alvalix.mooc.mobile.player.CustomVideoView;
import org.alvalix.mooc.mobile.player.VideoPlayer;
import org.alvalix.mooc.mobile.player.YouTubePlayer;

/**
 * @file
 * @brief 再生Playerの種類
 */
public enum PlayerType {
	VIDEO_VIEW(CustomVideoView.class),
	AUDIO_SERVICE(AudioServiceConnector.class),
	YOUTUBE_PLAYER(YouTubePlayer.class);

	public final Class<? extends VideoPlayer> valueClass;
	private PlayerType(Class<? extends VideoPlayer> valueClass) {
		this.valueClass = valueClass;
	}

	public boolean isVideoView() {
		return this == VIDEO_VIEW;
	}

	public boolean isAudioService() {
		return this == AUDIO_SERVICE;
	}

	public boolean isYouTubePlayer() {
		return this == YOUTUBE_PLAYER;
	}

	/**
	 * Compares the player's exact runtime class, so a subclass of a listed class does not match
	 * and falls back to VIDEO_VIEW; a null player throws NullPointerException.
	 */
	public static PlayerType valueOf(VideoPlayer player) {
		PlayerType playerType = VIDEO_VIEW;
		for (PlayerType pType : PlayerType.values()) {
			if (player.getClass() == pType.valueClass) {
				playerType = pType;
			}
		}
		return playerType;
	}
}
