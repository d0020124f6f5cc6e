/*
 * Provides the mini browser's web view fragment, which reads its settings from the launching
 * intent and adds a title bar and a toolbar around the page. readIntentExtras must run before the
 * frames are built. Mode 0 chooses the custom toolbar and other modes use the base bottom frame,
 * the title decides whether there is a top bar, and the named plugins are offered every URL load
 * first. When the web view is attached, the fragment sets the user agent, download handling,
 * progress and login callbacks, and a fullscreen video helper. Page start and finish show and hide
 * the progress bar and, in mode 0, refresh the toolbar's back and forward states.
 */
package com.naver.videoslide.android.minibrowser;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.naver.videoslide.R;
import com.naver.videoslide.android.inappwebview.listener.NavigationPolicy;
import com.naver.videoslide.android.inappwebview.listener.ProgressListener;
import com.naver.videoslide.android.inappwebview.fragment.InAppWebViewFragment;
import com.naver.videoslide.android.logging.LogUtil;
import com.naver.videoslide.webkit.DownloadListener2;
import com.naver.videoslide.webkit.WebPlugin;
import com.naver.videoslide.webkit.WebViewWrapper;

import java.lang.reflect.Constructor;
import java.util.Vector;

public class MiniWebViewFragment extends InAppWebViewFragment implements
		NavigationPolicy, ProgressListener {
	ViewGroup titleBar=null;
	public ViewGroup toolBar = null;

	/**
	 * 0 builds the custom toolbar and 3 picks the green title bar; other values use the other
	 * layouts.
	 */
	public int mode=0;
	public String title2=null;
	public String appId=null;
	/**
	 * True when the EXTRA_SERVICE string is present at all, whatever its value.
	 */
	boolean serviceMode=false;
	int unusedFlag=0;
	int closeOption=0;

	protected Vector<WebPlugin> plugins=new Vector<WebPlugin>();
	public ProgressBar progressBar=null;

	public VideoFullscreenHelper fullscreenHelper=null;

	public void readIntentExtras(Intent intent) {
		mode=intent.getIntExtra("mode", 0);
		if(intent.getStringExtra("EXTRA_SERVICE")!=null) {
			serviceMode=true;
		}
		title2=intent.getStringExtra("title");
		appId=intent.getStringExtra("appID");
		String[] pluginNames=intent.getStringArrayExtra("url_plugins");
		if(pluginNames!=null) {
			try {
				for(String pluginName: pluginNames) {
					// Each name must be a WebPlugin subclass with a constructor taking a
					// WebPlugin.ActivityHolder, and this fragment is passed as that holder.
					// Because one try wraps the whole loop, the first failing name stops the rest,
					// while plugins already built are kept.
					Class<? extends WebPlugin> pluginClass=Class.forName(pluginName, false, WebPlugin.class.getClassLoader()).asSubclass(WebPlugin.class);
					Constructor<?> ctor=pluginClass.getConstructor(WebPlugin.ActivityHolder.class);
					WebPlugin plugin =(WebPlugin) ctor.newInstance(this);
					plugins.add(plugin);
				}
			} catch(Exception e) {
				e.printStackTrace();
			}
		}
		this.closeOption = intent.getIntExtra("close_option", 0);
	}

	@Override
	public void onViewAttached(ViewGroup mainFrame, WebViewWrapper webView) {
		super.onViewAttached(mainFrame, webView);
		// Without an app ID the web view keeps its default user agent.
		if(appId!=null)
			webView.setDefaultUserAgent(appId);
		webView.setDownloadListener(new DownloadListener2() {
			@Override
			public void onDownloadStart(String url, String userAgent,
                                        String contentDisposition, String mimetype, long contentLength) {
				// In service mode, APK downloads are broadcast locally for the app to handle;
				// every other download goes to a viewer activity.
				if(mimetype != null && mimetype.indexOf("application/vnd.android.package-archive")>=0 && serviceMode) {
					Intent intent=new Intent();
					intent.setAction("com.nhn.android.minibrowser.ACTION_APK_DOWNLOAD");
					intent.putExtra("url", url);
					try {
						if(!LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent))
							LogUtil.info("MiniWeb", "failed to download");
					} catch(Exception e) {
						e.printStackTrace();
					}
				} else {
					Intent i = new Intent(Intent.ACTION_VIEW);
					i.setDataAndType(Uri.parse(url), mimetype);
					try {
						startActivity(i);
					} catch(Throwable e) {
						e.printStackTrace();
						// Retries with the URL alone; setData clears the MIME type, so an activity
						// that does not match the reported type can still match the URL.
						try {
							i.setData(Uri.parse(url));
							startActivity(i);
						} catch (Exception e1) {
							// pass
						}
					}
				}
			}
		});
		webView.setOnProgressChangedListener(this);
		webView.setOnNaverLoginRequestHandler(this);

		// Created on each attach and registered as the video view listener, so fullscreen requests
		// from the page go to it.
		this.fullscreenHelper=new VideoFullscreenHelper(webView, this);
		this.setVideoViewListener(fullscreenHelper);
	}


	private void isSlideHostActivity() {
		// Needs titleBar to be inflated already, so it is only called from createTopFrame after
		// inflation.
		if(title2!=null) {
			TextView text=(TextView) titleBar.findViewById(R.id.title);
			text.setText(title2);
		}
	}
	@Override
	public View createTopFrame(View holder) {
		// Without a title no top bar is shown.
		if(title2!=null) {
			if (mode == 3) {
				titleBar = (ViewGroup) (LayoutInflater.from(holder.getContext()).inflate(R.layout.naver_notice_top_green_bar, null));
			} else {
				titleBar = (ViewGroup) (LayoutInflater.from(holder.getContext()).inflate(R.layout.naver_notice_top_option_common, null));
			}
			isSlideHostActivity();
			return titleBar;
		} else {
			return null;
		}
	}

	@Override
	public View createBottomFrame(View holder) {
		View bottomFrame=null;
		if(mode==0) {
			MiniWebBrowserToolBar toolBar=new MiniWebBrowserToolBar(holder.getContext());
			toolBar.webView=webView;
			toolBar.gotoEnabled=true;
			// Reads the web view's history right away, so webView must already be attached when
			// the bottom frame is built.
			toolBar.updateButtonStates();
			toolBar.endHandler=finishHandler;
			this.toolBar=toolBar;
			bottomFrame=this.toolBar;
		} else {
			bottomFrame=super.createBottomFrame(holder);
		}
		return bottomFrame;
	}

	/**
	 * Target of the toolbar's end button: it finishes with result 1000, while the back button in
	 * MiniWebBrowser finishes with 1001.
	 */
	final Handler finishHandler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
				getActivity().setResult(1000);
				getActivity().finish();
			return true;
		}
	});

	@Override
	public boolean shouldOverrideUrlLoading(WebViewWrapper view, String url) {
		boolean retvalue=false;

		// Plugins are checked in intent order, and the first that claims the URL handles it, which
		// keeps the web view from loading it.
		for(int i=0; i<plugins.size();++i) {
			if(plugins.get(i).shouldHandleUrl(url)) {
				plugins.get(i).handleJsCall(view, url, null);
				return true;
			}
		}

		retvalue=super.shouldOverrideUrlLoading(view, url);
		return retvalue;
	}

	@Override
	public void onPageStarted(WebViewWrapper webView, String url,
			Bitmap favicon) {
		super.onPageStarted(webView, url, favicon);
		if(mode==0) {
			((MiniWebBrowserToolBar) this.toolBar).updateButtonStates();
		}
		// progressBar must be set by the host before any page starts.
		progressBar.setVisibility(View.VISIBLE);
	}

	@Override
	public void onPageFinished(WebViewWrapper webView, String url) {
		super.onPageFinished(webView, url);
		if (mode == 0) {
			((MiniWebBrowserToolBar) this.toolBar).updateButtonStates();
		}
		progressBar.setVisibility(View.GONE);
	}

	@Override
	public void onProgressChanged(WebViewWrapper webView, int newProgress) {
		progressBar.setProgress(newProgress);
	}

	@Override
	public boolean handleNavigation(String uri, boolean newWindow,
			boolean positive) {
		// Always false, so no navigation is taken over here.
		boolean handled=false;

		return handled;
	}

	@Override
	public boolean handleUrl(String url) {
		return false;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}
}
