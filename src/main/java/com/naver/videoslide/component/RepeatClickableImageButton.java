/*
 * An image button that fires repeated clicks while held. Touch events go to onRepeatTouch, which
 * posts messages to a main-looper Handler: one for touch down at once, one that starts a 20 ms
 * Timer after 500 ms, and one that stops it shortly after release. Each timer tick grows
 * pressDuration and reports a repeat count that rises with hold time, and a press released before
 * any tick becomes an ordinary click. Losing window focus or detaching also stops the repeat.
 */
package com.naver.videoslide.component;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v7.widget.AppCompatImageButton;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

public class RepeatClickableImageButton extends AppCompatImageButton {

    @FunctionalInterface
    public interface OnRepeatClickListener {
        void onRepeatClick(int count);
    }

    @FunctionalInterface
    public interface OnRepeatStartListener {
        void onRepeatStart();
    }

    @FunctionalInterface
    public interface OnRepeatStopListener {
        void onRepeatStop();
    }

    @FunctionalInterface
    public interface OnRepeatTouchDownListener {
        void onRepeatTouchDown();
    }

    private OnRepeatClickListener repeatClickListener;
    private OnRepeatStartListener repeatStartListener;
    private OnRepeatStopListener repeatStopListener;
    private OnRepeatTouchDownListener repeatTouchDownListener;

    /**
     * Replaced by a new Timer each time a repeat starts, since a cancelled Timer cannot schedule
     * again.
     */
    private Timer repeatTimer = new Timer();
    /**
     * Hold time in ms counted by timer ticks, capped at 5000; written on the main thread at touch
     * down and on the timer thread at each tick.
     */
    volatile long pressDuration = 0;

    @SuppressLint("HandlerLeak")
    Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // what 0 reports a touch down, 1 starts repeating with the TimerTask carried in obj,
            // and 2 stops.
            switch (msg.what) {
                case 0: {
                    if (repeatTouchDownListener != null) {
                        repeatTouchDownListener.onRepeatTouchDown();
                    }
                    break;
                }
                case 1:
                    if (msg.obj instanceof TimerTask) {
                        repeatTimer = new Timer();
                        // The first tick runs at once and then every 20 ms.
                        repeatTimer.scheduleAtFixedRate((TimerTask) msg.obj, 0, 20);
                    }
                    if (repeatStartListener != null) {
                        repeatStartListener.onRepeatStart();
                    }
                    break;
                case 2:
                    stopRepeat();
                    break;
                default:
                    break;
            }
            super.handleMessage(msg);
        }
    };

    public void setOnRepeatClickListener(OnRepeatClickListener listener) {
        this.repeatClickListener = listener;
    }

    public void setOnRepeatStartListener(OnRepeatStartListener listener) {
        this.repeatStartListener = listener;
    }

    public void setOnRepeatStopListener(OnRepeatStopListener listener) {
        this.repeatStopListener = listener;
    }

    public void setOnRepeatTouchDownListener(OnRepeatTouchDownListener listener) {
        this.repeatTouchDownListener = listener;
    }

    public static void bindRepeatClickListener(RepeatClickableImageButton button, OnRepeatClickListener listener) {
        button.setOnRepeatClickListener(listener);
    }

    public static void bindRepeatStartListener(RepeatClickableImageButton button, OnRepeatStartListener listener) {
        button.setOnRepeatStartListener(listener);
    }

    public static void bindRepeatStopListener(RepeatClickableImageButton button, OnRepeatStopListener listener) {
        button.setOnRepeatStopListener(listener);
    }

    public static void bindRepeatTouchDownListener(RepeatClickableImageButton button, OnRepeatTouchDownListener listener) {
        button.setOnRepeatTouchDownListener(listener);
    }

    public RepeatClickableImageButton(Context context) {
        super(context);

        initTouchListener();
    }

    public RepeatClickableImageButton(Context context, AttributeSet attrs) {
        super(context, attrs);

        initTouchListener();
    }

    public RepeatClickableImageButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initTouchListener();
    }

    private void initTouchListener() {
        setOnTouchListener(this::onRepeatTouch);
    }

    boolean onRepeatTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN: {
                    pressDuration = 0;
                    // Clears any messages still pending from an earlier gesture before queuing the
                    // new ones.
                    handler.removeCallbacksAndMessages(null);
                    handler.sendEmptyMessage(0);
                    // Repeating starts after a 500 ms hold, then ticks every 20 ms
                    Message message = new Message();
                    message.what = 1;
                    message.obj = new TimerTask() {
                        @Override
                        public void run() {
                            // Runs on the Timer's thread, so onRepeatClick is invoked off the main
                            // thread.
                            if (pressDuration < 5000) {
                                pressDuration += 20;
                            }
                            notifyRepeatClick();
                        }
                    };
                    handler.sendMessageDelayed(message, 500);
                    break;
                }
                case MotionEvent.ACTION_UP: {
                    // pressDuration is still 0 only if no tick ran, i.e. the button was released
                    // before the repeat started at 500 ms; only then is this a plain click.
                    if (pressDuration == 0) {
                        performClick();
                    }
                    // Dropping pending messages cancels a repeat start not yet due; the stop 10 ms
                    // later notifies OnRepeatStopListener even when no repeat ran.
                    handler.removeCallbacksAndMessages(null);
                    handler.sendEmptyMessageDelayed(2, 10);
                    break;
                }
                case MotionEvent.ACTION_CANCEL: {
                    // A cancelled gesture never clicks, but the pending start is dropped and the
                    // repeat is stopped as on release.
                    handler.removeCallbacksAndMessages(null);
                    handler.sendEmptyMessageDelayed(2, 10);
                    break;
                }
                default:
                    break;
            }
            // Every event is consumed, so the superclass's own touch handling never runs and
            // clicks come only from the explicit performClick on release.
            return true;
    }

    private void notifyRepeatClick() {
        if (repeatClickListener != null) {
            int repeat = 1;
            // The count is 1 for the first 2 s, then whole seconds times 6 by integer division:
            // 2020 ms gives 12, 3500 ms gives 18, and the 5000 ms cap gives at most 30.
            if (pressDuration > 2000) {
                repeat = (int) (pressDuration / TimeUnit.SECONDS.toMillis(1)) * 6;
            }
            repeatClickListener.onRepeatClick(repeat);
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        if (!hasWindowFocus) {
            stopRepeat();
        }
        super.onWindowFocusChanged(hasWindowFocus);
    }

    @Override
    protected void onDetachedFromWindow() {
        stopRepeat();
        super.onDetachedFromWindow();
    }

    private void stopRepeat() {
        // Removes a pending start, notifies the stop listener and cancels the timer; calling it
        // with nothing running still notifies.
        handler.removeMessages(1);
        if (repeatStopListener != null) {
            repeatStopListener.onRepeatStop();
        }
        repeatTimer.cancel();
    }
}
