/*
 * Gives the bounds, step and default for two float player settings, held as boxed Numbers.
 */
package org.alvalix.mooc.mobile.enums

enum class ValueRange(val valueClass: Class<out Number>, val minValue: Number, val maxValue: Number, val stepValue: Number, val defaultValue: Number) {

    SUBTITLE_SYNC(Float::class.javaPrimitiveType!!, -60f, 60f, 0.1f, 0f),
    PLAYBACK_SPEED(Float::class.javaPrimitiveType!!, 0.5f, 2f, 0.1f, 1f),

}
