/*
 * Mirrors the activity tracker for BaseFragment instances: push appends, pop removes a matching
 * entry, and each change logs the list as a boxed text block under this object's class-name tag;
 * isLastFragment reports an empty list.
 */
package org.alvalix.mooc.mobile.context

import org.alvalix.mooc.mobile.fragment.BaseFragment
import timber.log.Timber

object FragmentStackManager {

    /**
     * Holds fragments despite its name; the newest is at the end, and duplicates are kept.
     */
    private val activityList = mutableListOf<BaseFragment>()

    fun push(baseFragment: BaseFragment)
    {
        activityList.add(baseFragment)
        Timber.d("push -> ${baseFragment.javaClass.simpleName}", *emptyArray<Any>())
        printStack()
    }

    private fun printStack() {
        val snapshot = activityList.toList()
        var maxLength = 0
        snapshot.forEach {
            if (maxLength < it.javaClass.simpleName.length)
                maxLength = it.javaClass.simpleName.length
        }
        // javaClass here is this object's, so the tag is FragmentStackManager, not the fragment's
        // name.
        snapshot.forEachIndexed { i, a ->
            val logger = Timber.tag(javaClass.simpleName)
            // first entry -> print the blank top row of the box
            if (i == 0) logger.d("| ${StringBuilder().apply { repeat(maxLength + 1) { append(" ") } }} |")
            logger.d("| ${a.javaClass.simpleName}${StringBuilder().apply { repeat(maxLength - a.javaClass.simpleName.length + 1) { append(" ") } }} |")
            // last entry -> print the bottom border with underscores
            if (i == snapshot.size - 1) logger.d("|_${StringBuilder().apply { repeat(maxLength + 1) { append("_") } }}_|")
        }
    }

    fun pop(baseFragment: BaseFragment) : Boolean {
        // remove matches by equality anywhere in the list; false means the fragment was never
        // pushed or was already popped.
        if (activityList.size > 0 && activityList.remove(baseFragment)) {
            // Evaluated after removal, so it fires when this pop emptied the list.
            if (isLastFragment())
                Timber.d("Last fragment removed -> ${baseFragment.javaClass.simpleName}", *emptyArray<Any>())
            Timber.d("pop -> ${baseFragment.javaClass.simpleName}", *emptyArray<Any>())
            printStack()
            return true
        }
        return false
    }

    fun isLastFragment() = activityList.size == 0
}
