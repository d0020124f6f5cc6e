package org.alvalix.mooc.mobile.activity.main

import io.reactivex.c.a_2

class EmptyAction : a_2 {
    override fun a() {
        // Do nothing
    }

    companion object {
        /**
         * Stateless, so one shared instance serves every caller.
         */
        val NO_OP = EmptyAction()
    }
}
