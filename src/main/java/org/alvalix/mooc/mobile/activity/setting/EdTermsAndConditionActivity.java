package org.alvalix.mooc.mobile.activity.setting;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebViewClient;

import org.alvalix.mooc.mobile.R;
import org.alvalix.mooc.mobile.activity.EdActivity;
import org.alvalix.mooc.mobile.databinding.EdTermsAndConditionBinding;
import org.alvalix.mooc.mobile.network.EdonRestClient;

/**
 * The terms and conditions for use page of the mobile web host, shown in a WebView (opened from the app info screen).
 */
public class EdTermsAndConditionActivity extends EdActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ed_terms_and_condition);
		EdTermsAndConditionBinding binding = (EdTermsAndConditionBinding) getContentBinding();

		binding.backBtnImg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		binding.webview.setWebViewClient(new WebViewClient());
		binding.webview.loadUrl(EdonRestClient.getMobileBaseUrl() + "policy/terms");
	}
}
