/*
 * Extension functions on View that change visibility and selection for several views at once, turn
 * clicks into throttled Rx subscriptions, run scale or listener-wrapped animations, and show or
 * hide the soft keyboard. The visibility and selection helpers accept a nullable receiver and
 * nullable views, and skip nulls. Every clicks overload ends in one of two base versions, filling
 * in a 600 ms window and a DebugLogger error handler when they are omitted. The caller keeps the
 * returned Disposable and must dispose it.
 */
@file:JvmName("ViewExtensions")

package org.alvalix.mooc.mobile.extension

import android.annotation.SuppressLint
import android.content.Context
import android.support.v4.view.ViewCompat
import android.view.View
import android.view.animation.Animation
import android.view.animation.ScaleAnimation
import android.view.inputmethod.InputMethodManager
import com.jakewharton.rxbinding2.view.RxView
import debug.log.DebugLogger
import io.reactivex.ObservableTransformer
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import java.util.concurrent.TimeUnit

/**
 * The receiver is not changed here; only the listed views are, which is why the single-view
 * overload passes itself explicitly.
 */
fun View?.setVisibleOrGone(visibleOrGone: Boolean, vararg views : View?) {
    views.forEach {
        it?.visibility = if (visibleOrGone) View.VISIBLE else View.GONE
    }
}

fun View?.setVisibleOrInvisible(visibleOrInvisible: Boolean, vararg views : View?) {
    views.forEach {
        it?.visibility = if (visibleOrInvisible) View.VISIBLE else View.INVISIBLE
    }
}

/**
 * Passes the receiver as the only vararg element, so a null receiver changes nothing.
 */
fun View?.setVisibleOrGone(visibleOrGone: Boolean) = setVisibleOrGone(visibleOrGone, this)

fun View?.setVisibleOrInvisible(visibleOrInvisible: Boolean) = this.setVisibleOrInvisible(visibleOrInvisible, this)

/**
 * Hiding uses GONE, so the view also gives up its layout space.
 */
fun View?.show(vararg views : View?) = setVisibleOrGone(true, *views)

fun View?.hide(vararg views : View?) = setVisibleOrGone(false, *views)

fun View?.show() = show(this)

fun View?.hide() = hide(this)

/**
 * A null receiver yields false, because null never equals VISIBLE.
 */
fun View?.isVisible(): Boolean {
    return this?.visibility == View.VISIBLE
}

fun View?.isGone(): Boolean {
    return this?.visibility == View.GONE
}

/**
 * True until the view has been through at least one layout since it was last attached.
 */
val View.isNotLaidOut: Boolean
    get() = !ViewCompat.isLaidOut(this)

/**
 * Unlike the visibility helpers, this sets the receiver as well as the listed views.
 */
fun View?.setSelected(isSelected: Boolean, vararg views: View?){
    this?.run { this.isSelected = isSelected }
    views.forEach {
        it?.run { this.isSelected = isSelected }
    }
}

// Emits this view for the first click in each window; later clicks in the same window are dropped.
@SuppressLint("CheckResult")
fun <R> View.clicks(
    composer: ObservableTransformer<in Any, out R>,
    windowDuration: Long,
    timeUnit: TimeUnit,
    onNext: (View) -> Unit,
    onError: (Throwable) -> Unit

): Disposable {
    // The composer runs before throttling, so the window applies to what the composer emits. map
    // then replaces each item with this view. With a 600 ms window, clicks at 0, 300 and 700 ms
    // emit at 0 and 700.
    return RxView.clicks(this).compose(composer)
        .throttleFirst(windowDuration, timeUnit)
        .map { this }
        .subscribe(Consumer(onNext), Consumer(onError))
}

@SuppressLint("CheckResult")
fun <R> View.clicks(
    composer: ObservableTransformer<in Any, out R>,
    onNext: (View) -> Unit,
    onError: (Throwable) -> Unit

): Disposable {
    // The window is DEFAULT_CLICK_WINDOW_DURATION in milliseconds.
    return clicks(composer, DEFAULT_CLICK_WINDOW_DURATION, TimeUnit.MILLISECONDS, onNext, onError)
}

@SuppressLint("CheckResult")
fun <R> View.clicks(
    composer: ObservableTransformer<in Any, out R>,
    onNext: (View) -> Unit

): Disposable {
    // Errors are only logged, and they end the subscription.
    return clicks(composer, onNext) { e -> DebugLogger.log(e) }
}

@SuppressLint("CheckResult")
fun View.clicks(
    windowDuration: Long,
    timeUnit: TimeUnit,
    onNext: (View) -> Unit,
    onError: (Throwable) -> Unit

): Disposable {
    // Same pipeline as the composer version, with no transform before throttling.
    return RxView.clicks(this).throttleFirst(windowDuration, timeUnit)
        .map { this }
        .subscribe(Consumer(onNext), Consumer(onError))
}

@SuppressLint("CheckResult")
fun View.clicks(
    onNext: (View) -> Unit,
    onError: (Throwable) -> Unit

): Disposable {
    return clicks(DEFAULT_CLICK_WINDOW_DURATION, TimeUnit.MILLISECONDS, onNext, onError)
}

@SuppressLint("CheckResult")
fun View.clicks(
    onNext: (View) -> Unit
): Disposable {
    return clicks(onNext) { e -> DebugLogger.log(e) }
}

fun View.startScaleAnimation(
    fromX: Float,
    toX: Float,
    fromY: Float,
    toY: Float
) {
    // Both pivots are 0.5 of the view's own size, so the view scales about its centre.
    val animation = ScaleAnimation(
        fromX,
        toX,
        fromY,
        toY,
        Animation.RELATIVE_TO_SELF,
        0.5f,
        Animation.RELATIVE_TO_SELF,
        0.5f
    )

    // Keeps the final scale after the 200 ms run instead of snapping back.
    animation.fillAfter = true
    animation.duration = 200

    startAnimation(animation)
}

/**
 * toggleSoftInput flips the keyboard's state. SHOW_FORCED applies when it shows, and
 * HIDE_NOT_ALWAYS applies when it hides.
 */
fun View.showKeyboard() {
    (context.getSystemService(
        Context.INPUT_METHOD_SERVICE
    ) as InputMethodManager).toggleSoftInput(
        InputMethodManager.SHOW_FORCED,
        InputMethodManager.HIDE_NOT_ALWAYS
    )
}

/**
 * Uses this view's window token, so the view must be attached for the hide to apply.
 */
fun View.hideKeyboard() {
    (context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
        .hideSoftInputFromWindow(
            windowToken, 0
        )
}

fun View.startAnimation(
    animation: Animation,
    onAnimationRepeat: () -> Unit = {},
    onAnimationStart: () -> Unit = {},
    onAnimationEnd: () -> Unit = {}
) {
    // Replaces any listener already set on the animation.
    animation.setAnimationListener(object: Animation.AnimationListener {
        override fun onAnimationRepeat(animation: Animation) {
            onAnimationRepeat()
        }

        override fun onAnimationEnd(animation: Animation) {
            onAnimationEnd()
        }

        override fun onAnimationStart(animation: Animation) {
            onAnimationStart()
        }
    })
    // Resolves to the member View.startAnimation, because members take precedence over extensions,
    // so this does not recurse.
    startAnimation(animation)
}

const val DEFAULT_CLICK_WINDOW_DURATION = 600L
