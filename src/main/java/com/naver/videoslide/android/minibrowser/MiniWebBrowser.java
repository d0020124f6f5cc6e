/*
 * Hosts a single web view fragment that renders the URL carried as the launching intent's data.
 * Creation sets the layout, builds the fragment from the intent extras, gives it the layout's
 * progress bar and places it in the web holder. The URL is loaded only in onPostCreate. Back
 * finishes with result 1001, except while a video is fullscreen, when the back key goes to the
 * fragment instead.
 */
package com.naver.videoslide.android.minibrowser;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ProgressBar;

import com.naver.videoslide.R;
import com.naver.videoslide.android.baseapi.CommonBaseFragmentActivity;

/**
 *
 * 미니브라우저의 기본 액티비티. 임의의 URL을 contentView에 렌더링한다.
 * 다음 layout 레퍼런스를 사용한다.
 * 	1. naver_notice_webview_layout
 * 	  	progress_bar : ProgressBar
 * 		web_holder
 *
 */
public class MiniWebBrowser extends CommonBaseFragmentActivity implements
		View.OnClickListener {
	protected String pageUrl="";
	protected MiniWebViewFragment webFragment=null;
	/**
	 * creates new instance. Before any UI components are displayed, setup code occurs.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before any content view is set, and that happens after
		// super.onCreate.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		markFragmentsStateNotSaved();
	};

	protected void markFragmentsStateNotSaved() {
		setContentView(R.layout.naver_notice_webview_layout);
		Intent intent=getIntent();
		// Expects a data URI on the intent; its string form is kept for onPostCreate.
		pageUrl=intent.getData().toString();

		webFragment=new MiniWebViewFragment();
		webFragment.readIntentExtras(intent);
		// The fragment shows and hides this bar as pages start and finish, so it must be set
		// before any load.
		webFragment.progressBar = (ProgressBar)findViewById(R.id.progress_bar);

		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		ft.replace(R.id.web_holder, webFragment);
		ft.commit();
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		webFragment.loadUrl(pageUrl);
	}

	@Override
	public void onClick(View view) {

	}

	@Override
	public void onBackPressed() {
		setResult(1001);
		finish();
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		boolean isSuperHandled = true;
		// While a video is fullscreen the key is reported handled, and the activity stays open
		// instead of passing the key to the base class.
		if (keyCode == KeyEvent.KEYCODE_BACK && webFragment != null && webFragment.isVideoFullscreen()) {
			webFragment.handleBackPressed();
		} else {
			isSuperHandled = super.onKeyUp(keyCode, event);
		}
		return isSuperHandled;
	}
}
