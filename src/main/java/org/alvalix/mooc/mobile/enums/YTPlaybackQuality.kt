package org.alvalix.mooc.mobile.enums

/**
 * The playback qualities the YouTube IFrame player reports through onPlaybackQualityChange.
 */
enum class YTPlaybackQuality(val value: String) {
    UNKNOWN(""),
    SMALL("small"),
    MEDIUM("medium"),
    LARGE("large"),
    HD720("hd720"),
    HD1080("hd1080"),
    HIGH_RES("highres"),
    DEFAULT("default");

    companion object {
        /**
         * The constant for the value, or UNKNOWN when none has it.
         */
        fun fromValue(value: String): YTPlaybackQuality {
            return values().firstOrNull { it.value == value } ?: UNKNOWN
        }
    }
}
