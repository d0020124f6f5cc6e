package org.alvalix.mooc.mobile.activity.setting;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebViewClient;

import org.alvalix.mooc.mobile.R;
import org.alvalix.mooc.mobile.activity.EdActivity;
import org.alvalix.mooc.mobile.databinding.EdLegalNoticeBinding;
import org.alvalix.mooc.mobile.network.EdonRestClient;

/**
 * The legal notice page of the mobile web host, shown in a WebView (opened from the app info screen).
 */
public class EdLegalNoticeActivity extends EdActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ed_legal_notice);
		EdLegalNoticeBinding binding = (EdLegalNoticeBinding) getContentBinding();

		binding.backButtonImg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		binding.webview.setWebViewClient(new WebViewClient());
		binding.webview.loadUrl(EdonRestClient.getMobileBaseUrl() + "policy/legal");
	}
}
