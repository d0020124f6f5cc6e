/*
 * Tracks live BaseActivity instances in push order and logs the whole list as a text box after
 * every push and every successful pop; peek reads the newest entry and isLastActivity reports an
 * empty list.
 */
package org.alvalix.mooc.mobile.context

import org.alvalix.mooc.mobile.activity.BaseActivity
import timber.log.Timber

object ActivityStackManager {

    /**
     * The last element is the top; add does no duplicate check, so an activity pushed twice
     * appears twice.
     */
    private val activityList = mutableListOf<BaseActivity>()

    fun push(baseActivity: BaseActivity)
    {
        activityList.add(baseActivity)
        Timber.d("push -> ${baseActivity.javaClass.simpleName}", *emptyArray<Any>())
        printStack()
    }

    private fun printStack() {
        // Draws from a copy of the list; an empty list logs nothing.
        val snapshot = activityList.toList()
        var maxLength = 0
        snapshot.forEach {
            if (maxLength < it.javaClass.simpleName.length)
                maxLength = it.javaClass.simpleName.length
        }
        snapshot.forEachIndexed { i, a ->
            val logger = Timber.tag(javaClass.simpleName)
            // first entry -> print the blank top row of the box
            if (i == 0) logger.d("| ${StringBuilder().apply { repeat(maxLength + 1) { append(" ") } }} |")
            // Pads each name to maxLength + 1: with names of 12 and 1 characters, the short one
            // gets 12 spaces, so every row is 13 wide.
            logger.d("| ${a.javaClass.simpleName}${StringBuilder().apply { repeat(maxLength - a.javaClass.simpleName.length + 1) { append(" ") } }} |")
            // last entry -> print the bottom border with underscores
            if (i == snapshot.size - 1) logger.d("|_${StringBuilder().apply { repeat(maxLength + 1) { append("_") } }}_|")
        }
    }

    fun pop(baseActivity: BaseActivity) : Boolean {
        // Removes the first equal entry wherever it sits, not only the top; returns false if it is
        // absent.
        if (activityList.size > 0 && activityList.remove(baseActivity)) {
            // Checked after removal, so it is true when this pop emptied the list.
            if (isLastActivity())
                Timber.d("Last activity removed -> ${baseActivity.javaClass.simpleName}", *emptyArray<Any>())
            Timber.d("pop -> ${baseActivity.javaClass.simpleName}", *emptyArray<Any>())
            printStack()
            return true
        }
        return false
    }

    fun peek() : BaseActivity? {
        return if (activityList.size > 0) activityList[activityList.size - 1] else null
    }

    fun isLastActivity() = activityList.size == 0
}
