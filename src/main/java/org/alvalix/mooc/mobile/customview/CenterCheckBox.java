/*
 * A RelativeLayout that acts as a checkbox: one centred ImageView shows the checked or unchecked
 * background drawable, and each click flips the checked flag and then calls an optional listener.
 * Drawable ids start at 0 and are supplied by setStateResIds and setDisableButton; size, initial
 * state and a resource id come from XML attributes read in initAttributes. The same ImageView can
 * also play a frame animation for a repeat or a download mode, and the state field records which
 * mode started last so resetAnimation can pick the matching stop method. A GifImageView is added
 * underneath the ImageView but stays hidden.
 */
package org.alvalix.mooc.mobile.customview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import org.alvalix.mooc.mobile.R;
import org.alvalix.mooc.mobile.animation.GifImageView;

public class CenterCheckBox extends RelativeLayout implements
		View.OnClickListener {

	int resId;

	private boolean checked = false;
	private int checkedResId;
	private int uncheckedResId;
	private int disableResId;
	
	ImageView imageView;
	GifImageView gifView;
	View.OnClickListener clickListener;
	
	private boolean pressEffect;

    enum State {
        REPEAT, DOWNLOAD
    }

    /**
     * Set by showRepeat and showDownloading and read only by resetAnimation.
     */
    private State state = State.REPEAT;

    public CenterCheckBox(Context context) {
		super(context);
	}

	public CenterCheckBox(Context context, AttributeSet attrs) {
		super(context, attrs);
		initAttributes(attrs, -1);
	}

	public CenterCheckBox(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initAttributes(attrs, defStyleAttr);
	}
	public void setStateResIds(int check, int uncheck) {
		this.checkedResId = check;
		this.uncheckedResId = uncheck;
		// Applies the new pair at once for the current checked state, so the image changes without
		// waiting for a click.
		setBackgroundImage(isChecked());
	}

	public void setDisableButton(int disable) {
		// Only stored; it takes effect at the next setEnabled(false).
		this.disableResId = disable;
	}
	public boolean isChecked() {
		return checked;
	}

	/**
	 * Does not call the click listener; only a click through onClick does.
	 */
	public void setChecked(boolean checked) {
		this.checked = checked;
		setBackgroundImage(checked);
	}
	
	public void setBackgroundResId(int resId){
		// Bypasses the checked state; the next setChecked or setEnabled(true) replaces this
		// background.
		imageView.setBackgroundResource(resId);
	}

	private void setBackgroundImage(boolean checked) {
		int resId = checked ? this.checkedResId : this.uncheckedResId;
		imageView.setBackgroundResource(resId);
	}

	@Override
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		imageView.setEnabled(enabled);
		if (enabled) {
			setBackgroundImage(isChecked());
		} else {
			// While disabled the image shows disableResId whatever the checked flag is; enabling
			// again restores the checked or unchecked drawable.
			setBackgroundResId(disableResId);
		}
	}
	
	@Override
	public void setAnimation(Animation animation) {
		// setAnimation, clearAnimation and setSelected act on the inner ImageView, not on this
		// layout.
		imageView.setAnimation(animation);
	}

    @Override
    public void clearAnimation() {
        imageView.clearAnimation();
    }

    @Override
    public void setClickable(boolean clickable) {
        super.setClickable(clickable);
    }

	@Override
	public void setSelected(boolean selected) {
		imageView.setSelected(selected);
	}

	@SuppressLint("ResourceType")
	private void initAttributes(AttributeSet attrs, int defStyleAttr) {
		TypedArray a = null;
		// The two-argument constructor passes -1, which selects the overload without a default
		// style.
		if (defStyleAttr != -1) {
			a = getContext().obtainStyledAttributes(attrs,
					R.styleable.CenterCheckBox, defStyleAttr, 0);
		} else {
			a = getContext().obtainStyledAttributes(attrs,
					R.styleable.CenterCheckBox);
		}
		// The indices follow the order of R.styleable.CenterCheckBox. Width defaults
		// to -2 (WRAP_CONTENT) and height to -1 (MATCH_PARENT).
		this.resId = a.getResourceId(0, 0);
		boolean defaultState = a.getBoolean(1, 
				false);
		int width = a.getDimensionPixelSize(3, -2);
		int height = a.getDimensionPixelSize(2, -1);
		
		a.recycle();

		// Make the ImageView
        LayoutParams layoutParams = new LayoutParams(width, height);
        gifView = new GifImageView(getContext());
        // Set the center ImageView
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		// gifView is added first and imageView second, so the ImageView is drawn above it.
		addView(gifView, layoutParams);
        gifView.setVisibility(GONE);
		
		imageView = new ImageView(getContext());
		// Set the center ImageView
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		addView(imageView, layoutParams);
		
		// Must follow the creation of imageView, because setChecked sets its background.
		setChecked(defaultState);
		
		setClickable(true);
		setFocusable(true);

		// Clicks are routed to this class so it can toggle; outside code registers through
		// setClickListener, since a call to setOnClickListener would replace the toggle.
		setOnClickListener(this);
	}

	public void showDownloading(){
        this.state = State.DOWNLOAD;
        // Giving both states the same drawable keeps the animation visible whatever the checked
        // flag is; the cast below needs that drawable to be an AnimationDrawable.
        setStateResIds(R.drawable.downloading_animation, R.drawable.downloading_animation);
        AnimationDrawable ad = (AnimationDrawable) imageView.getBackground();
        ad.start();
    }

    public void stopDownloading(){
        // Any exception here, such as a background that is not an AnimationDrawable, is caught and
        // ignored, leaving the background as it was.
        try {
            AnimationDrawable ad = (AnimationDrawable) imageView.getBackground();
            ad.stop();
            setStateResIds(R.drawable.bt_tab_download_off, R.drawable.bt_tab_download_off);
        } catch(Exception e){

        }
    }

    public void showRepeat(){
        this.state = State.REPEAT;
        setStateResIds(R.drawable.repeat_animation, R.drawable.repeat_animation);
        AnimationDrawable ad = (AnimationDrawable) imageView.getBackground();
        ad.start();
    }

    public void stopRepeat(){
        try {
            AnimationDrawable ad = (AnimationDrawable) imageView.getBackground();
            ad.stop();
            // Unlike the download stop, this restores two different drawables, so the checked
            // state shows again.
            setStateResIds(R.drawable.bt_repeat_pre, R.drawable.bt_repeat_def);
        } catch(Exception e){

        }
    }

    public void resetAnimation(){
        if (imageView.getBackground() instanceof AnimationDrawable) {
            // Example: after showDownloading the state is DOWNLOAD, so a running animation is
            // stopped through stopDownloading; a background that is not animated just has its view
            // animation cleared.
            if (state == State.REPEAT) {
                stopRepeat();
            } else {
                stopDownloading();
            }
        } else {
            clearAnimation();
        }
    }

	@Override
	public void onClick(View v) {
		// Toggling before calling the listener lets it read the new value from isChecked.
		setChecked(!checked);
		if (clickListener != null) {
			clickListener.onClick(v);
		}
	}
	
	public void setClickListener(View.OnClickListener listener){
		clickListener = listener;
	}

	public void setPressEffect(boolean press) {
		pressEffect = press;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {

		// With pressEffect, the checked image shows while the finger is down and the unchecked one
		// on release or cancel, whatever the checked flag; super still runs, so the click, and
		// with it the toggle, happens as usual.
		if (pressEffect) {
			switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					setBackgroundImage(true);
					break;
				case MotionEvent.ACTION_UP:
				case MotionEvent.ACTION_CANCEL:
					setBackgroundImage(false);
					break;
			}
		}

		return super.onTouchEvent(event);
	}
}
