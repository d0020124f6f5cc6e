package org.alvalix.mooc.mobile.activity.setting;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebViewClient;

import org.alvalix.mooc.mobile.R;
import org.alvalix.mooc.mobile.activity.EdActivity;
import org.alvalix.mooc.mobile.databinding.EdPrivacyPolicyBinding;
import org.alvalix.mooc.mobile.network.EdonRestClient;

/**
 * The privacy policy page of the mobile web host, shown in a WebView (opened from the app info screen).
 */
public class EdPrivacyPolicyActivity extends EdActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ed_privacy_policy);
		EdPrivacyPolicyBinding binding = (EdPrivacyPolicyBinding) getContentBinding();

		binding.backBtnImg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		binding.webview.setWebViewClient(new WebViewClient());
		binding.webview.loadUrl(EdonRestClient.getMobileBaseUrl() + "policy/privacy");
	}
}
