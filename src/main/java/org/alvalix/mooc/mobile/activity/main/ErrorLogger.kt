/*
 * An RxJava error Consumer that casts each item to Throwable and writes it to Timber at error
 * level.
 */
package org.alvalix.mooc.mobile.activity.main

import timber.log.Timber
import io.reactivex.functions.Consumer

class ErrorLogger : Consumer<Any> {
    override fun accept(throwable: Any?) {
        logError(throwable as Throwable?)
    }

    fun logError(throwable: Throwable?) {
        Timber.e(throwable)
    }

    companion object {
        val ERROR_LOGGER = ErrorLogger()
    }
}
