/*
 * Builds the mini browser's bottom toolbar, inflated into this frame, with back, forward,
 * open-elsewhere and end buttons. The owner must set webView and endHandler before the buttons are
 * used. Back and forward move through the web view's history when possible, and the goto button
 * hands the current URL to an external browser while gotoEnabled is true. The end button sends
 * message 0 to endHandler, and updateButtonStates marks a button selected when its navigation is
 * not possible.
 */
package com.naver.videoslide.android.minibrowser;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.naver.videoslide.R;
import com.naver.videoslide.webkit.WebViewWrapper;

public class MiniWebBrowserToolBar extends FrameLayout {
	View toolbarView=null;
	public WebViewWrapper webView =null;
	public Handler endHandler=null;
	public boolean gotoEnabled=true;
	public MiniWebBrowserToolBar(Context context) {
		super(context);
		initViews();
	}

	/**
	 * Sends the URL to any activity that can view it; FLAG_ACTIVITY_NEW_TASK lets the start work
	 * from a context that is not an activity. If no activity starts, a file URL gets the
	 * cannot-show message and any other URL gets the no-other-browser message.
	 */
	void openInExternalBrowser(String url) {
		if (url == null) {
			return;
		}
		Uri uri=Uri.parse(url);
		try {
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.setData(uri);
			getContext().startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
			if (uri.getScheme() != null && uri.getScheme().startsWith("file")) {
				Toast.makeText(getContext(), R.string.minibrowser_toast_msg_cannot_show_on_other_browser, Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(getContext(), R.string.minibrowser_toast_msg_not_exist_other_browser, Toast.LENGTH_SHORT).show();
			}
		}
	}

	View.OnClickListener backClickListener=new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if(webView!=null && webView.canGoBack()) {
				webView.goBack();
			}
		}
	}, forwardClickListener=new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if(webView!=null && webView.canGoForward()) {
				webView.goForward();
			}
		}
	};

	void initViews() {
		LayoutInflater inflater=LayoutInflater.from(getContext());
		View view=inflater.inflate(R.layout.naver_notice_minibrowser_toolbar, null);
		addView(view);
		findViewById(R.id.webview_backkey).setOnClickListener(backClickListener);
		findViewById(R.id.webview_forwordkey).setOnClickListener(forwardClickListener);
		findViewById(R.id.webview_gotoKey).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(gotoEnabled)
					openInExternalBrowser(webView.getUrl());
			}
		});
		findViewById(R.id.webview_endkey).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// What message 0 does is up to the handler; MiniWebViewFragment's handler finishes
				// the activity with result 1000.
				endHandler.obtainMessage(0).sendToTarget();
			}
		});
	}


	public void updateButtonStates() {
		// Selected here means the step is unavailable; for example, a first page with no history
		// marks back as selected. webView must be set first.
		findViewById(R.id.webview_backkey).setSelected(!webView.canGoBack());
		findViewById(R.id.webview_forwordkey).setSelected(
				!webView.canGoForward());
	}
}
