package org.alvalix.mooc.mobile.enums

/**
 * The states the YouTube IFrame player reports through onStateChange; each code must be unique,
 * since fromCode matches on it.
 */
enum class YTPlayerState(val code: Int) {
    UNKNOWN(-2),
    UNSTARTED(-1),
    ENDED(0),
    PLAYING(1),
    PAUSED(2),
    BUFFERING(3),
    VIDEO_CUED(5);

    val isEnded: Boolean
        get() = this == ENDED

    val isPlaying: Boolean
        get() = this == PLAYING

    companion object {
        /**
         * The constant for the code, or UNKNOWN when none has it.
         */
        fun fromCode(code: Int): YTPlayerState {
            return values().firstOrNull { it.code == code } ?: UNKNOWN
        }
    }
}
