/*
 * Names the playback modes: none, repeat, shadowing and manual playback. There is one check per
 * mode, and isRepeatOrShadowing is true for REPEAT and SHADOWING.
 */
package org.alvalix.mooc.mobile.enums;

/**
 * @file
 * @brief 再生モード
 */
public enum PlayingMode {
	NONE,
	REPEAT,
	SHADOWING,
	MANUAL_PLAYBACK;

	public boolean isNone() {
		return this == NONE;
	}

	public boolean isRepeat() {
		return this == REPEAT;
	}

	public boolean isShadowing() {
		return this == SHADOWING;
	}

	public boolean isManualPlayback() {
		return this == MANUAL_PLAYBACK;
	}

	public boolean isRepeatOrShadowing() {
		return isRepeat() || isShadowing();
	}
}
