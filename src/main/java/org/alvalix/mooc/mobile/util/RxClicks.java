/*
 * Subscribes click handlers to one view or a list of views. Only the first click in each throttle
 * window gets through, 600 ms by default, and the clicked View is passed to the consumer. Each
 * subscription gives back a Disposable, which the caller disposes to stop listening.
 */
package org.alvalix.mooc.mobile.util;

import android.view.View;

import com.jakewharton.rxbinding2.view.RxView;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.alvalix.mooc.mobile.analytics.LogChunker;

public class RxClicks {
    private static final String TAG = RxClicks.class.getSimpleName();

    /**
     * Returns null, after logging, when the view is null.
     */
    public static Disposable throttleClicks(View v, long throttleMs, TimeUnit unit, Consumer throttlePeriod) {
        Disposable disposable = null;
        if (v == null) {
            LogChunker.logChunked(TAG, "clicks(): view is null !!");
        } else {
            // throttleFirst drops any click that comes within the window after one that passed;
            // map replaces the click event with the view itself.
            disposable = RxView.clicks(v).throttleFirst(throttleMs, unit).map((Function<Object, View>) view -> v)
                    .subscribe(throttlePeriod);
        }
        return disposable;
    }

    public static List<Disposable> throttleClicks(List<View> views, long throttleMs, TimeUnit unit, Consumer throttlePeriod) {
        List<Disposable> disposables = new ArrayList<>();
        // Null views are logged and skipped, so the returned list can be shorter than views, and
        // its indexes need not match.
        for (View v : views) {
            if (v != null) {
                disposables.add(RxView.clicks(v).throttleFirst(throttleMs, unit)
                        .map((Function<Object, View>) view -> v)
                        .subscribe(throttlePeriod));
            } else {
                LogChunker.logChunked(TAG, "clicks(): view is null !!");
            }
        }

        return disposables;
    }

    public static Disposable throttleClicks(View v, Consumer throttlePeriod) {
        return throttleClicks(v, 600, TimeUnit.MILLISECONDS, throttlePeriod);
    }

    public static List<Disposable> throttleClicks(List<View> views, Consumer throttlePeriod) {
        return throttleClicks(views, 600, TimeUnit.MILLISECONDS, throttlePeriod);
    }
}
