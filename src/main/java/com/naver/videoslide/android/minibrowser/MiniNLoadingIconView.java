/*
 * Draws one drawable rotated in fixed steps about its own center, advancing one frame for each 100
 * ms of uptime and redrawing itself every 100 ms. The XML constructors capture the ImageView's
 * drawable, read the frame count and duration attributes, and start the animation. setVisibility
 * stops the animation when the view is hidden and restarts it from frame zero when shown. Only the
 * frame count sets the angle of each step, and onDraw keeps the frame index and last frame time
 * between calls.
 */
package com.naver.videoslide.android.minibrowser;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

/**
 * 약 1.2초 단위로 한 바퀴를 회전시키면서 이미지를 표시한다.
 * XML layout을 채우는데 사용되면 attribute를 다음과 같이 읽는다.
 * src: 문서에서 표현될 drawable
 * nhn_frame_count: int. 한 바퀴를 돌 때 표현할 frame의 수. 기본값 12. 매 0.1초마다
 * 		한 frame씩 drawable의 중심을 기준으로 회전한다.
 * nhn_duration: int. 기본값 600.
 */
public class MiniNLoadingIconView extends ImageView {
	Drawable drawable;
	int frameCount;
	float degreesPerFrame;
	int currentFrame; // [0 ~ frameCount-1]
	int duration;

	long lastFrameTime;

	public MiniNLoadingIconView(Context context) {
		super(context);
		readAttributes(context, null);
	}

	public MiniNLoadingIconView(Context context, AttributeSet attrs) {
		super(context, attrs);
		readAttributes(context, attrs);
	}

	public MiniNLoadingIconView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		readAttributes(context, attrs);
	}

	/**
	 * Only the XML constructors pass attributes, so a view built from a Context alone keeps a null
	 * drawable and draws nothing.
	 */
	void readAttributes(Context context, AttributeSet attrs) {
		if (null != attrs) {
			drawable = getDrawable();
			frameCount = attrs.getAttributeIntValue(null, "nhn_frame_count", 12);
			duration = attrs.getAttributeIntValue(null, "nhn_duration", 600);
			updateDegrees();
			start();
		}
	}

	public void setFrameCount(int frameCount) {
		this.frameCount = frameCount;
		updateDegrees();
	}

	public void setDuration(int duration) {
		this.duration = duration;
		updateDegrees();
	}

	void updateDegrees() {
		// A frame count of zero is raised to one so the division below cannot give infinity; with
		// 12 frames each step is 30 degrees.
		if (0 == frameCount)
			frameCount = 1;
		degreesPerFrame = 360f / frameCount;
	}

	@Override
	public void setVisibility(int visibility) {
		// Only a real change acts, so setting VISIBLE again does not reset the frame to zero.
		if (getVisibility() != visibility) {
			super.setVisibility(visibility);
			if (View.INVISIBLE == visibility || View.GONE == visibility) {
				stop();
			} else if (View.VISIBLE == visibility) {
				start();
			}
		}
	}

	private boolean running = false;
	void start() {
		running = true;
		currentFrame = 0;
		// With a last frame time of 0, the first draw adds uptime/100 frames; for example, uptime
		// 5,030 ms gives 50 frames, which becomes frame 2 after mod 12.
		lastFrameTime = 0;
		postInvalidate();
	}

	void stop() {
		running = false;
	}

	@Override
	protected synchronized void onDraw(Canvas canvas) {
		long currentTime = SystemClock.uptimeMillis();

		if (drawable != null) {
			canvas.save();
			canvas.translate(getPaddingLeft(), getPaddingTop());
			if (running) {
				// Advances by whole 100 ms steps and then restamps the time, so 250 ms elapsed
				// adds 2 frames and the extra 50 ms is not carried over.
				if (currentTime < lastFrameTime || 100 <= currentTime
						- lastFrameTime) {
					currentFrame += (currentTime - lastFrameTime) / 100;
					if (frameCount <= currentFrame)
						currentFrame %= frameCount;
					lastFrameTime = currentTime;
				}
			}
			// The angle is the frame times the step, e.g. frame 3 of 12 gives 90 degrees, turned
			// about the drawable's intrinsic center after the padding offset.
			canvas.rotate(degreesPerFrame * currentFrame, drawable.getIntrinsicWidth() / 2,
					drawable.getIntrinsicHeight() / 2);
			drawable.draw(canvas);
			canvas.restore();
		}
		// Scheduled on every draw, even when stopped or with no drawable, so the view keeps
		// redrawing every 100 ms.
		postInvalidateDelayed(100);
	}

	@Override
	protected void drawableStateChanged() {
		super.drawableStateChanged();
		int[] viewDrawableState = getDrawableState();
		Drawable d = drawable;
		if (d != null && d.isStateful())
			d.setState(viewDrawableState);
	}
}
