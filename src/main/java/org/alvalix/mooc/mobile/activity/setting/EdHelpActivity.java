package org.alvalix.mooc.mobile.activity.setting;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebViewClient;

import org.alvalix.mooc.mobile.R;
import org.alvalix.mooc.mobile.activity.EdActivity;
import org.alvalix.mooc.mobile.databinding.EdHelpBinding;
import org.alvalix.mooc.mobile.network.EdonRestClient;

/**
 * The help page of the mobile web host, shown in a WebView (settings' help row).
 */
public class EdHelpActivity extends EdActivity {

	private EdHelpBinding binding;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ed_help);
		binding = (EdHelpBinding) getContentBinding();

		binding.backButtonImg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// Links stay in this WebView instead of opening a browser.
		binding.webview.setWebViewClient(new WebViewClient());
		binding.webview.loadUrl(EdonRestClient.getMobileBaseUrl() + "help");

		com.nhncorp.nstatlog.ace.a_2.a().a("help");
	}

	@Override
	public void onBackPressed() {
		if (binding.webview.canGoBack()) {
			binding.webview.goBack();
		} else {
			super.onBackPressed();
		}
	}
}
