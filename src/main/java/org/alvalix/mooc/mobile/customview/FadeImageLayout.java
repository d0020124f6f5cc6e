/*
 * A LinearLayout that shows an overlay image which fades in, stays, fades out and hides itself.
 * showLikeSplash and showSecretSplash pick the drawable and call animateSplash, which makes the
 * container visible, starts the fade-in and chains the fade-out after fadeDelay milliseconds
 * through a Handler. While the container is visible it consumes touches, since its touch listener
 * returns touchBlocked, true by default.
 */
package org.alvalix.mooc.mobile.customview;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;

import org.alvalix.mooc.mobile.R;

public class FadeImageLayout extends LinearLayout implements View.OnTouchListener{
	
	private LayoutInflater inflater = null;
	private LinearLayout container;
	private ImageView imageView;
    private Context context;
    boolean touchBlocked = true;
    /**
     * Pause in milliseconds between the end of the fade-in and the start of the fade-out.
     */
    private int fadeDelay = 500;
	
	public FadeImageLayout(Context context) {
		super(context);
		this.context = context;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		initView();
	}
	
	public FadeImageLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		initView();

	}

	public FadeImageLayout(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		this.context = context;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		initView();
	}
	
	private void initView() {
		// With attachToRoot true the layout is added to this view and the returned view is this
		// layout, so the lookups below search it.
		View v = inflater.inflate(R.layout.fade_image_layout, this, true);
		container = (LinearLayout) v.findViewById(R.id.small_splash_lay);
		imageView = (ImageView) v.findViewById(R.id.small_splah_image);
		container.setOnTouchListener(this);
	}
	
	public void showLikeSplash(){
		imageView.setImageResource(R.drawable.ic_like_splash);
		animateSplash();
	}

	public void showSecretSplash(){
		imageView.setImageResource(R.drawable.ic_secret_splash);
		animateSplash();
	}

	public void animateSplash(){
        container.setVisibility(View.VISIBLE);
        // The no-argument Handler binds to the calling thread's Looper, so animateSplash must run
        // on a thread that has one, such as the UI thread.
        final Handler handler = new Handler();
        final Animation fadeOutAnimation = AnimationUtils.loadAnimation(context, android.R.anim.fade_out);
        Animation fadeInAnimation = AnimationUtils.loadAnimation(context, android.R.anim.fade_in);
        imageView.startAnimation(fadeInAnimation);

        fadeInAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Example: with fadeDelay 500, the fade-out begins half a second after the fade-in
                // ends.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        imageView.startAnimation(fadeOutAnimation);
                    }
                }, fadeDelay);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });


        fadeOutAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Hiding the container ends the splash and removes the layer that swallows
                // touches.
                container.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
		
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Returning true consumes the event so it does not reach what lies under the splash.
		return touchBlocked;
	}

}
