/*
 * Keeps the signed-in user's role-priority info for a course as shared, process-wide state and
 * refreshes it from the API. updateRolePriority starts the request, moves results onto the Android
 * main thread and passes them to three handler objects. The success handler decodes the response
 * payload into RolePriorityInfo and replaces the cached value before calling the caller's
 * callback. The error handler only logs and calls the failure callback. The getters read whatever
 * is cached: the last successful decode, or the default instance.
 */
package org.alvalix.mooc.mobile.account

import com.google.gson.GsonBuilder
import com.google.gson.JsonNull
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import org.alvalix.mooc.mobile.data.ResponseData
import org.alvalix.mooc.mobile.data.rolepriority.RolePriorityInfo
import org.alvalix.mooc.mobile.enums.RolePriority
import org.alvalix.mooc.mobile.enums.UserCourseRoleStatus
import org.alvalix.mooc.mobile.retrofit.EdwithApi
import org.alvalix.mooc.mobile.retrofit.RetrofitCreator
import timber.log.Timber

object CourseManager {
    /**
     * Starts as an empty default and is replaced only when a successful response carries a
     * non-null payload.
     */
    var rolePriorityInfo = RolePriorityInfo()

    fun getRolePriority(): RolePriority {
        return RolePriority.get(rolePriorityInfo.rolePriority)
    }

    fun getUserCourseRoleStatus(): UserCourseRoleStatus {
        // A missing status or missing code falls back to EMPTY, so the enum lookup never receives
        // null.
        return rolePriorityInfo.userCourseRoleStatus?.code?.let {
            UserCourseRoleStatus.get(it)
        } ?: UserCourseRoleStatus.EMPTY
    }

    fun isLoggedIn(): Boolean {
        return AccountManager2.isLoggedIn()
    }

    @JvmOverloads
    fun updateRolePriority(
        courseId: Int,
        onSuccess: () -> Unit = {},
        onFailure: () -> Unit = {}
    ): Disposable {
        // Callbacks run on the main thread, and the returned Disposable lets the caller cancel the
        // request.
        return RetrofitCreator.create(EdwithApi::class.java)
            .getRolePriority(courseId)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                SuccessHandler(onSuccess),
                ErrorHandler(onFailure),
                CompleteHandler
            )
    }

    private class SuccessHandler(
        private val onSuccess: () -> Unit
    ) : Consumer<ResponseData?> {
        override fun accept(responseData: ResponseData?) {
            handleResponse(responseData)
        }

        private fun handleResponse(responseData: ResponseData?) {
            Timber.d("onSuccess %s", responseData?.toJson())
            // A null response or null data skips the cache update, but onSuccess below still runs.
            responseData?.data?.let {
                // A JSON null payload leaves the cached info untouched
                val priorityInfo = if (it is JsonNull) {
                    null
                } else {
                    GsonBuilder().serializeNulls().create().fromJson(it, RolePriorityInfo::class.java)
                }
                if (priorityInfo != null) {
                    CourseManager.rolePriorityInfo = priorityInfo
                }
            }
            // Runs whether or not the cache was replaced, so callers cannot tell an update from a
            // no-op.
            onSuccess()
        }
    }

    private class ErrorHandler(private val onFailure: () -> Unit) : Consumer<Throwable> {
        override fun accept(throwable: Throwable) {
            handleError(throwable)
        }

        private fun handleError(e: Throwable) {
            Timber.d("onError %s", e.toString())
            // The cached info is left as it was before the request.
            onFailure()
        }
    }

    private object CompleteHandler : Action {
        override fun run() {
            Timber.d("onComplete")
        }
    }
}
