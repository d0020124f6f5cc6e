/*
 * Turns each setting's value range into indexed choices with display text. valueCount counts the
 * steps from min to max, getValueAt maps an index to its value, the formatter renders each value
 * for displayValues, and defaultIndex searches those values for the default.
 */
package org.alvalix.mooc.mobile.enums

import io.reactivex.functions.Function

enum class MoreMenu(
        valueRange: ValueRange,
        private val valueFormatter: Function<Number, String>
) {
    SUBTITLE_SYNC(ValueRange.SUBTITLE_SYNC, ValueFormatters.getSubtitleSyncFormatter()),
    PLAYBACK_SPEED(ValueRange.PLAYBACK_SPEED, ValueFormatters.getPlaybackSpeedFormatter());

    private val valueClass:Class<out Number> = valueRange.valueClass
    private val minValue:Number = valueRange.minValue
    private val maxValue:Number = valueRange.maxValue
    private val stepValue:Number = valueRange.stepValue
    private val defaultValue:Number = valueRange.defaultValue

    val valueCount:Int
        get(){
            return if(valueClass == Int::class.javaPrimitiveType)
                (maxValue.toInt() - minValue.toInt())/stepValue.toInt()+1
            else
                ((maxValue.toFloat() - minValue.toFloat())/stepValue.toFloat()).round().toInt()+1
        }

    /**
     * Math.round returns an Int, so the division by 100 is integer division and a whole number
     * comes back: a float count of 14.999 becomes 1500, then 15.
     */
    private fun Float.round(): Float {
        return (Math.round(this * 100)/100).toFloat()
    }

    /**
     * Compares with equals, so both the boxed type and the exact value must match; the last match
     * wins, and 0 is returned when none does.
     */
    private fun getIndexAt(number: Number):Int{
        var index = 0
        for(i in 0 until valueCount) {
            if (number == getValueAt(i)) {
                index = i
            }
        }
        return index
    }

    fun getDisplayValueAt(index: Int):String{
        // Any exception from the formatter is printed and yields an empty string for that index.
        return try {
            valueFormatter.apply(getValueAt(index))
        } catch (e:Exception){
            e.printStackTrace()
            ""
        }
    }

    fun getValueAt(index: Int):Number{
        return if(valueClass == Int::class.javaPrimitiveType)
            minValue.toInt() + stepValue.toInt()*index
        else
            minValue.toFloat() + stepValue.toFloat()*index
    }

    val displayValues: List<String>
        get(){
            val display = ArrayList<String>()
            for(i in 0 until valueCount) {
                display.add(getDisplayValueAt(i))
            }
            return display
        }

    val defaultIndex:Int
        get() = getIndexAt(defaultValue)
}
