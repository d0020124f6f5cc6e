/*
 * Shows a page's fullscreen video view on top of the activity and restores the page afterwards.
 * Either show method refuses a request while a view is already up. Otherwise it records the
 * current orientation, places the view in a black, touch-consuming container on the decor view,
 * hides the web view at once or after 1.2 seconds, and hides the system bars. The rotation path is
 * taken only when the page's host matches an entry in hostWhitelist. isVideoAvailable undoes all
 * of this, isPlaying reports whether the container exists, and the shared fields hold what must be
 * restored.
 */
package com.naver.videoslide.android.minibrowser;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.naver.videoslide.R;
import com.naver.videoslide.android.inappwebview.listener.VideoEventListener;
import com.naver.videoslide.android.system.DeviceUtils;
import com.naver.videoslide.webkit.ActivityResultHandler;
import com.naver.videoslide.webkit.WebViewWrapper;

public class VideoFullscreenHelper implements VideoEventListener {
	/**
	 * Shared by all instances; the video fills the whole container.
	 */
	protected final static FrameLayout.LayoutParams matchParentParams = new FrameLayout.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
	final static FrameLayout.LayoutParams centeredParams = new FrameLayout.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT, Gravity.CENTER);

	/** 전체 화면 비디오를 담는 검은 배경의 컨테이너. 터치 이벤트를 모두 소비한다. */
	static class FullscreenContainer extends FrameLayout {
		public FullscreenContainer(Context context) {
			super(context);
			setBackgroundColor(0xff000000);
		}

		@Override
		public boolean onTouchEvent(MotionEvent event) {
			return true;
		}
	}
	WebViewWrapper webView =null;
	FrameLayout fullscreenContainer=null;
	private Fragment fragment=null;
	private int originalOrientation=0;
	/**
	 * -1 means no system UI flags were changed, so nothing is restored on exit.
	 */
	private int originalUiVisibility=-1;
	private View fullscreenView=null;

	private ActivityResultHandler.ActivityProvider fullscreenCallback;

	/**
	 * True when the orientation was changed on entry and must be restored on exit.
	 */
	private boolean orientationChanged=false;

	private Handler hideHandler;
	/**
	 * Orientation requested on entry when autoRotate holds.
	 */
	private int videoOrientation=0;
	private boolean autoRotate=true;
	private String[] hostWhitelist=null;

	public VideoFullscreenHelper(WebViewWrapper webView, Fragment fragment) {
		super();
		this.webView=webView;
		this.fragment=fragment;
	}

	/**
	 * Substring match on the current page's host, e.g. the entry "example.com" matches the host
	 * "m.example.com"; returns false when there is no list or web view.
	 */
	boolean isWhitelistedHost() {
		boolean v=false;
		String[] hosts=hostWhitelist;
		if(webView==null || hosts==null)
			return v;
		Uri uri=Uri.parse(webView.getUrl());
		for(String host:hosts) {
			if(uri.getHost()!=null && uri.getHost().indexOf(host)!=-1) {
				v=true;
				break;
			}
		}
		return v;
	}

	@Override
	public boolean onShowCustomView(View view, ActivityResultHandler.ActivityProvider callback) {
		// Only one fullscreen view is allowed at a time: a second request calls the callback's
		// getActivity and is refused.
		if (this.fullscreenView != null) {
			callback.getActivity();
			return false;
		}
		this.autoRotate = isWhitelistedHost();
		if(autoRotate) {
			orientationChanged=true;
			originalOrientation=fragment.getActivity().getRequestedOrientation();
			fragment.getActivity().setRequestedOrientation(videoOrientation);
		} else {
			orientationChanged=false;
		}
		// Adding to the decor view puts the container above the activity's whole layout.
		FrameLayout decorView = (FrameLayout) fragment.getActivity().getWindow().getDecorView();
		this.fullscreenContainer=new FullscreenContainer(fragment.getActivity());
		this.fullscreenContainer.addView(view, centeredParams);
		decorView.addView(this.fullscreenContainer, centeredParams);
		this.fullscreenView=view;
		this.fullscreenCallback=callback;
		// Passing false sets FLAG_FULLSCREEN, which hides the status bar.
		setFullscreenFlag(false);

		// On legacy models with rotation, the web view is hidden only after 1,200 ms; otherwise it
		// is hidden at once.
		if(autoRotate && DeviceUtils.isLegacyDeviceModel()) {
			hideLoadingLater();
		} else {
			webView.setVisibility(View.INVISIBLE);
		}
		updateSystemUiVisibility();
		return true;
	}

	@Override
	public boolean onShowCustomViewWithOrientation(View view,
												   ActivityResultHandler.ActivityProvider callback, int requestedOrientation) {
		if (this.fullscreenView != null) {
			callback.getActivity();
			return false;
		}
		// Always recorded on this path, so exit always restores the orientation.
		originalOrientation=fragment.getActivity().getRequestedOrientation();
		orientationChanged=true;
		FrameLayout decorView = (FrameLayout) fragment.getActivity().getWindow().getDecorView();
		this.fullscreenContainer=new FullscreenContainer(fragment.getActivity());
		this.fullscreenContainer.addView(view, matchParentParams);
		decorView.addView(this.fullscreenContainer, matchParentParams);
		this.fullscreenView=view;
		// A failure to change the window attributes does not stop the video from showing.
		try {
			setWindowFullscreen(true);
		} catch(Exception e) {
			e.printStackTrace();
		}
		this.fullscreenCallback=callback;

		this.autoRotate = isWhitelistedHost();

		if(autoRotate && DeviceUtils.isLegacyDeviceModel()) {
			hideLoadingLater();
		} else {
			webView.setVisibility(View.INVISIBLE);
		}

		// The page's requested orientation is used unless the host is whitelisted.
		if(autoRotate) {
			fragment.getActivity().setRequestedOrientation(videoOrientation);
		} else {
			fragment.getActivity().setRequestedOrientation(requestedOrientation);
		}
		updateSystemUiVisibility();

		return true;
	}

	@Override
	public boolean isVideoAvailable() {
		// Cancels a pending delayed hide, so an exit within 1,200 ms does not hide the page again.
		if(hideHandler!=null) {
			hideHandler.removeCallbacksAndMessages(null);
		}
		// Runs before the null check, so the web view is shown even when no video was up.
		webView.setVisibility(View.VISIBLE);
		if (this.fullscreenView==null)
			return false;
		FrameLayout decorView=(FrameLayout) fragment.getActivity().getWindow().getDecorView();
		decorView.removeView(this.fullscreenContainer);
		this.fullscreenContainer=null;
		this.fullscreenView=null;
		try {
			fullscreenCallback.getActivity();
		} catch(Exception e) {
			// pass
		}
		// return from fullscreen
		if(orientationChanged) {
			// Entries that changed orientation clear the flag through the window attributes,
			// restore the old orientation and relayout the page; other entries clear it with
			// setFullscreenFlag(true).
			setWindowFullscreen(false);
			fragment.getActivity().setRequestedOrientation(originalOrientation);
			webView.requestLayout();
			orientationChanged=false;
		} else {
			setFullscreenFlag(true);
		}
		// Restores the system UI flags saved on entry and resets the marker.
		if (Build.VERSION.SDK_INT >= 11 && originalUiVisibility != -1) {
			decorView.setSystemUiVisibility(originalUiVisibility);
			originalUiVisibility = -1;
		}

		return true;
	}

	private void hideLoadingLater() {
		// Created lazily on the calling thread's looper, so the delayed hide runs on that thread.
		if(null==hideHandler) {
			hideHandler=new Handler();
		}
		hideHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				webView.setVisibility(View.INVISIBLE);
			}
		}, 1200);
	}
	@Override
	public View getVideoView() {
		// Inflates a fresh loading layout on each call.
		return LayoutInflater.from(fragment.getActivity()).inflate(R.layout.minibrowser_video_loading_progress, null);
	}

	@Override
	public Bitmap getDefaultPoster() {
		return null;
	}

	@Override
	public boolean isPlaying() {
		if(this.fullscreenContainer!=null) {
			return true;
		}
		return false;
	}

	/** 전체 화면 여부를 바꾼다.
	 */
	@SuppressLint("NewApi")
	private void setWindowFullscreen(boolean toFullscreen) {
		Activity activity = fragment.getActivity();
		final Window window=activity.getWindow();
		final WindowManager.LayoutParams params=window.getAttributes();
		if (toFullscreen) {
			params.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
		}
		else {
			// Leaving fullscreen also resets the video view's own system UI flags.
			params.flags &= ~(WindowManager.LayoutParams.FLAG_FULLSCREEN);
			if(this.fullscreenView!=null) {
				this.fullscreenView.setSystemUiVisibility(0);
			}
		}
		try {
			window.setAttributes(params);
		} catch(Exception e) {
			e.printStackTrace();
		}
	}

	private void updateSystemUiVisibility() {
		View decorView = fragment.getActivity().getWindow().getDecorView();
		if(decorView==null || Build.VERSION.SDK_INT<11)
			return;
		// Adds flags by API level; on API 19, for example, it adds hide-navigation, fullscreen and
		// immersive-sticky. The old value is saved only if something changed, so a second call
		// with every flag already set keeps the first saved value.
		int systemUiVisibility = decorView.getSystemUiVisibility();
		int uiVisibility = systemUiVisibility;
		if (Build.VERSION.SDK_INT >= 14)
			uiVisibility |= View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
		if (Build.VERSION.SDK_INT >= 16)
			uiVisibility |= View.SYSTEM_UI_FLAG_FULLSCREEN;
		if (Build.VERSION.SDK_INT >= 19)
			uiVisibility |= View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
		if(uiVisibility!=systemUiVisibility) {
			originalUiVisibility = systemUiVisibility;
			decorView.setSystemUiVisibility(uiVisibility);
		}
	}

	private void setFullscreenFlag(boolean showNavigationBar) {
		// Sets the flag within the FLAG_FULLSCREEN mask: true clears it and false sets it.
		int flags=showNavigationBar ? 0: WindowManager.LayoutParams.FLAG_FULLSCREEN;
		fragment.getActivity().getWindow().setFlags(flags, WindowManager.LayoutParams.FLAG_FULLSCREEN);
	}
}
