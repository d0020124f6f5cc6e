/*
 * Names what the player was doing before a resume (audio service, video slide, dictionary, login,
 * or none), with one boolean check per constant.
 */
package org.alvalix.mooc.mobile.enums;

/**
 * @file
 * @brief プレイヤーのResume状態
 */
public enum PlayerResumeStatus {
	NONE,
	AUDIO_SERVICE,
	VIDEO_SLIDE,
	DICTIONARY,
	LOGIN;

	public boolean isNone() {
		return this == NONE;
	}

	public boolean isAudioService() {
		return this == AUDIO_SERVICE;
	}

	public boolean isVideoSlide() {
		return this == VIDEO_SLIDE;
	}

	public boolean isDictionary() {
		return this == DICTIONARY;
	}

	public boolean isLogin() {
		return this == LOGIN;
	}
}
