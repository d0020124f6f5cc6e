/*
 * A reusable RxJava Action whose run does nothing, shared through NO_OP.
 */
package org.alvalix.mooc.mobile.activity.main

import io.reactivex.functions.Action

class EmptyAction : Action {
    override fun run() {
        // Do nothing
    }

    companion object {
        val NO_OP = EmptyAction()
    }
}
