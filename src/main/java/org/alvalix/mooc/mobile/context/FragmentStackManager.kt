package org.alvalix.mooc.mobile.context

import org.alvalix.mooc.mobile.fragment.BaseFragment
import a.a.a_2

object FragmentStackManager {

    /**
     * Holds fragments in push order despite its name; duplicates are not rejected.
     */
    private val activityList = mutableListOf<BaseFragment>()

    fun push(baseFragment: BaseFragment)
    {
        activityList.add(baseFragment)
        a_2.a("push -> ${baseFragment.javaClass.simpleName}", *emptyArray<Any>())
        printStack()
    }

    private fun printStack() {
        val snapshot = activityList.toList()
        var maxLength = 0
        snapshot.forEach {
            if (maxLength < it.javaClass.simpleName.length)
                maxLength = it.javaClass.simpleName.length
        }
        snapshot.forEachIndexed { i, a ->
            val logger = a_2.a(javaClass.simpleName)
            // first entry -> print the blank top row of the box
            if (i == 0) logger.a("| ${StringBuilder().apply { repeat(maxLength + 1) { append(" ") } }} |")
            logger.a("| ${a.javaClass.simpleName}${StringBuilder().apply { repeat(maxLength - a.javaClass.simpleName.length + 1) { append(" ") } }} |")
            // last entry -> print the bottom border with underscores
            if (i == snapshot.size - 1) logger.a("|_${StringBuilder().apply { repeat(maxLength + 1) { append("_") } }}_|")
        }
    }

    fun pop(baseFragment: BaseFragment) : Boolean {
        if (activityList.size > 0 && activityList.remove(baseFragment)) {
            // Checked after removal, so true only when this pop emptied the list.
            if (isLastFragment())
                a_2.a("Last fragment removed -> ${baseFragment.javaClass.simpleName}", *emptyArray<Any>())
            a_2.a("pop -> ${baseFragment.javaClass.simpleName}", *emptyArray<Any>())
            printStack()
            return true
        }
        return false
    }

    fun isLastFragment() = activityList.size == 0
}
