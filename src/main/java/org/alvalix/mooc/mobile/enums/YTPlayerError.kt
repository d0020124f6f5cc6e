package org.alvalix.mooc.mobile.enums

/**
 * Each event value must be unique, since valueOf matches on it.
 */
enum class YTPlayerError(val event: Int) {
    /**
     * Any unknown error that not included below.
     */
    UNKNOWN(-2),
    /**
     * A parameter is not valid.
     */
    INVALID_PARAMETER_VALUE(2),
    /**
     * Error related to the HTML5 player.
     */
    HTML5_PROBLEM(5),
    /**
     * Video not found.
     */
    NOT_FOUND(100),
    /**
     * Not allowed playback in embedded in 3rd party websites.
     */
    NOT_ALLOW_IN_EMBEDDED(101),
    /**
     * Same as NOT_ALLOW_IN_EMBEDDED but just with different value.
     */
    NOT_ALLOW_IN_EMBEDDED_DISGUISE(150);

    fun isUnknown() = this == UNKNOWN
    fun isInvalidParameterValue() = this == INVALID_PARAMETER_VALUE
    fun isHtml5Problem() = this == HTML5_PROBLEM
    fun isNotFound() = this == NOT_FOUND
    fun isNotAllowInEmbedded() = this == NOT_ALLOW_IN_EMBEDDED
    fun isNotAllowInEmbeddedDisguise() = this == NOT_ALLOW_IN_EMBEDDED_DISGUISE

    companion object {
        /**
         * Returns the constant whose event equals the code, or UNKNOWN when none does; for example
         * 101 gives NOT_ALLOW_IN_EMBEDDED and 3 gives UNKNOWN.
         */
        fun valueOf(event: Int): YTPlayerError {
            var ret = UNKNOWN
            values().forEach { value ->
                if (value.event == event) {
                    ret = value
                }
            }
            return ret
        }
    }
}
