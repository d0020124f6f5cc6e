/*
 * Shows the installed version read from the package manager, then sends it to the server through
 * EdonApi with versionHandler as the callback. When the answer arrives, the handler fills in the
 * latest version, keeps the download URL and may reveal the update button. A single onClick
 * dispatches every tap by view id, and the update tap reads the URL the handler stored.
 */
package org.alvalix.mooc.mobile.activity.setting;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.google.gson.Gson;

import cz.msebera.android.httpclient.Header;

import org.alvalix.mooc.mobile.R;
import org.alvalix.mooc.mobile.activity.EdActivity;
import org.alvalix.mooc.mobile.data.ResponseData;
import org.alvalix.mooc.mobile.data.appversion.VersionData;
import org.alvalix.mooc.mobile.databinding.AppInfoActivityBinding;
import org.alvalix.mooc.mobile.network.ApiResponseHandler;
import org.alvalix.mooc.mobile.network.EdonApi;

/**
 * App info: the installed and the latest version, an update button when a newer version exists,
 * and the terms, privacy policy and legal notice pages.
 */
public class EdAppInfoActivity extends EdActivity implements View.OnClickListener {

	private AppInfoActivityBinding binding;

	/**
	 * Set only by versionHandler after a successful answer, so it is null until then and onClick
	 * falls back to the store page.
	 */
	private String downloadUrl;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.app_info_activity);
		binding = (AppInfoActivityBinding) getContentBinding();

		// If the package lookup throws, the version stays empty and is still shown and sent to the
		// server.
		String appVersion = "";
		try {
			appVersion = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
		} catch (Exception e) {
			e.printStackTrace();
		}
		binding.installedAppVersionText.setText(appVersion);
		// The update button shows only once the server says a newer version exists.
		binding.appUpdateButtonLayout.setVisibility(View.GONE);
		binding.appUpdateButton.setVisibility(View.GONE);

		binding.backButtonImage.setOnClickListener(this);
		binding.appUpdateButton.setOnClickListener(this);
		binding.edTermsLayout.setOnClickListener(this);
		binding.edPrivacyPolicyLayout.setOnClickListener(this);
		binding.edLegalNoticeLayout.setOnClickListener(this);

		// The request runs asynchronously; until it answers, the latest-version text keeps
		// whatever the layout gives it and the update button stays hidden.
		EdonApi.getNativeAppVersion(this, "android", appVersion, versionHandler);

		com.nhncorp.nstatlog.ace.a_2.a().a("app_info");
	}

	/**
	 * A field initializer runs while the activity is being constructed, so the handler already
	 * exists when onCreate passes it to EdonApi.
	 */
	public ApiResponseHandler versionHandler = new ApiResponseHandler(this) {
		@Override
		public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
			try {
				Gson gson = new Gson();
				// The body is parsed as ResponseData, then its data as VersionData; any exception
				// from the parsing or from a missing field is caught and printed, and the screen
				// is left as it was.
				ResponseData responseData = gson.fromJson(new String(responseBody), ResponseData.class);
				if ("success".equalsIgnoreCase(responseData.getCode())) {
					VersionData versionData = gson.fromJson(responseData.getData(), VersionData.class);
					binding.latestAppVersionText.setText(versionData.getLatestVersion());
					downloadUrl = versionData.getDownLoadUrl();
					// Only these two statuses show the button; any other status leaves it hidden.
					if ("EXIST_UPDATE".equals(versionData.getAppStatus()) || "NEED_REINSTALL".equals(versionData.getAppStatus())) {
						binding.appUpdateButtonLayout.setVisibility(View.VISIBLE);
						binding.appUpdateButton.setVisibility(View.VISIBLE);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		@Override
		public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
			// A failed request is only printed, with no message shown.
			error.printStackTrace();
		}
	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_btn_img:
			finish();
			break;
		case R.id.app_update_button:
			String url = downloadUrl == null || downloadUrl.isEmpty() ? "market://details?id=" + getPackageName() : downloadUrl;
			startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
			break;
		case R.id.ed_with_terms_and_conditions_for_use_layout:
			startActivity(new Intent(this, EdTermsAndConditionActivity.class));
			break;
		case R.id.ed_with_privacy_policy_layout:
			startActivity(new Intent(this, EdPrivacyPolicyActivity.class));
			break;
		case R.id.ed_with_legal_notice_layout:
			startActivity(new Intent(this, EdLegalNoticeActivity.class));
			break;
		}
	}
}
