/*
 * Shows the nickname passed in the intent and sends a trimmed, changed value to the server as a
 * JSON body. On a success code, the handler keeps the nickname the server returns, marks the
 * change and finishes. The back button, the system back key and a successful update all leave
 * through finishWithResult, so the caller gets the same two extras in every case.
 */
package org.alvalix.mooc.mobile.activity.setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.google.gson.Gson;

import cz.msebera.android.httpclient.Header;

import java.util.HashMap;
import java.util.Map;

import org.alvalix.mooc.mobile.R;
import org.alvalix.mooc.mobile.activity.EdActivity;
import org.alvalix.mooc.mobile.data.ResponseData;
import org.alvalix.mooc.mobile.data.settings.UserProfileSetting;
import org.alvalix.mooc.mobile.databinding.UserProfileNicknameSettingActivityBinding;
import org.alvalix.mooc.mobile.network.ApiResponseHandler;
import org.alvalix.mooc.mobile.network.EdonApi;
import org.json.JSONObject;

/**
 * Changes the nickname. Takes the current one as the extra "nickname" and always finishes with a
 * result holding "nicknameModified" and "nickname", which the profile screen reads.
 */
public class EdUserProfileChangeNicknameActivity extends EdActivity implements View.OnClickListener {

	private UserProfileNicknameSettingActivityBinding binding;

	/**
	 * Starts as the intent extra, which is null if the caller set none, and is replaced by the
	 * server's value after a success; finishWithResult returns it.
	 */
	private String nickname;
	/**
	 * Stays false until the server confirms an update.
	 */
	private boolean nicknameModified;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_profile_nickname_setting_activity);
		binding = (UserProfileNicknameSettingActivityBinding) getContentBinding();

		nickname = getIntent().getStringExtra("nickname");
		binding.nicknameEditText.setText(nickname);
		binding.backButton.setOnClickListener(this);
		binding.clearTextButton.setOnClickListener(this);
		binding.updateButton.setOnClickListener(this);

		com.nhncorp.nstatlog.ace.a_2.a().a("nickname");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_btn_img:
			finishWithResult();
			break;
		case R.id.clear_text_img:
			// Only the text is cleared; an empty field is later rejected by updateNickname without
			// a request.
			binding.nicknameEditText.setText(null);
			break;
		case R.id.nickname_update_button:
			updateNickname();
			break;
		}
	}

	@Override
	public void onBackPressed() {
		finishWithResult();
	}

	private void updateNickname() {
		String newNickname = binding.nicknameEditText.getText().toString().trim();
		// For example, typing " abc " when the current nickname is "abc" trims to "abc", so no
		// request is sent.
		if (newNickname.isEmpty() || newNickname.equals(nickname)) {
			return;
		}
		Map<String, String> paramMap = new HashMap<String, String>();
		// JSONObject turns the map into the body {"nickname":"abc"}.
		paramMap.put("nickname", newNickname);
		try {
			EdonApi.updateNickname(this, new JSONObject(paramMap).toString(), nicknameHandler);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public ApiResponseHandler nicknameHandler = new ApiResponseHandler(this) {
		@Override
		public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
			try {
				Gson gson = new Gson();
				ResponseData responseData = gson.fromJson(new String(responseBody), ResponseData.class);
				if ("success".equalsIgnoreCase(responseData.getCode())) {
					// The stored nickname comes from the server's data, not from the typed text.
					nickname = gson.fromJson(responseData.getData(), UserProfileSetting.class).getNickname();
					nicknameModified = true;
					Toast.makeText(EdUserProfileChangeNicknameActivity.this, R.string.user_account_profile_settings_success_message, Toast.LENGTH_SHORT).show();
					finishWithResult();
				} else {
					// On any non-success code the server's message is shown and the screen stays
					// open for another try.
					Toast.makeText(EdUserProfileChangeNicknameActivity.this, responseData.getMessage(), Toast.LENGTH_SHORT).show();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		@Override
		public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
			// Network failures are only printed and the screen stays as it is.
			error.printStackTrace();
		}
	};

	private void finishWithResult() {
		Intent intent = new Intent();
		intent.putExtra("nicknameModified", nicknameModified);
		intent.putExtra("nickname", nickname);
		// RESULT_OK is sent even when nothing changed, so the caller has to check
		// nicknameModified.
		setResult(RESULT_OK, intent);
		finish();
	}
}
