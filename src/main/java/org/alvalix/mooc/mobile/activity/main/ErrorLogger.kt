package org.alvalix.mooc.mobile.activity.main

import a.a.a_2
import io.reactivex.c.g

class ErrorLogger : g<Any> {
    override fun accept(throwable: Any?) {
        // A non-Throwable argument throws ClassCastException here.
        logError(throwable as Throwable?)
    }

    fun logError(throwable: Throwable?) {
        a_2.a(throwable)
    }

    companion object {
        /**
         * Stateless, so one shared instance serves every caller.
         */
        val ERROR_LOGGER = ErrorLogger()
    }
}
