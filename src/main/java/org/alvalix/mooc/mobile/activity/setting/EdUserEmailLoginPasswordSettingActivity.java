/*
 * Lets a user either change an existing email-login password or set one for the first time; the
 * "initPwd" extra picks the mode. Each of the three input fields has its own validity flag. The
 * current password is checked by a server call when the field loses focus, the new password is
 * matched against a pattern when it loses focus, and the confirmation is compared by equality
 * whenever either of the last two fields is edited. updateButtonState swaps a placeholder button
 * for the working update button only while all three flags are true. Pressing update sends a JSON
 * body to the change or register endpoint, and the success dialog closes the screen through
 * finishWithResult, which reports the mode back to the caller.
 */
package org.alvalix.mooc.mobile.activity.setting;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.alvalix.mooc.mobile.R;
import org.alvalix.mooc.mobile.activity.EdActivity;
import org.alvalix.mooc.mobile.data.ResponseData;
import org.alvalix.mooc.mobile.network.ApiResponseHandler;
import org.alvalix.mooc.mobile.network.EdonApi;
import org.json.JSONObject;

public class EdUserEmailLoginPasswordSettingActivity extends EdActivity implements View.OnClickListener {

	private RelativeLayout currentPasswordLayout;
	private TextView passwordLabel;
	private TextView currentPasswordLabel;
	private TextView wrongPasswordText;
	private TextView violateRuleText;
	private TextView newPasswordLabel;
	private EditText currentPasswordInput;
	private EditText newPasswordInput;
	private EditText confirmPasswordInput;
	private ImageButton backButton;
	private ImageButton clearCurrentPasswordButton;
	private ImageButton clearNewPasswordButton;
	private ImageButton clearConfirmPasswordButton;
	private Button defaultUpdateButton;
	private Button updateButton;
	/**
	 * True means change mode, where the current password must be entered and checked. False means
	 * set-password mode. It stays true when the activity starts without extras, and
	 * createPasswordHandler sets it to true after a successful registration.
	 */
	private Boolean initPassword = true;
	/**
	 * Records whether the starting intent carried extras. finishWithResult uses only this, not
	 * whether any request succeeded, to choose between RESULT_OK and RESULT_CANCELED.
	 */
	private boolean hasExtras = false;
	public Context context;
	/**
	 * updateButtonState combines the three flags. Each starts false, so the working update button
	 * stays hidden until every field has passed its own check.
	 */
	private Boolean currentPasswordValid = false;
	private Boolean newPasswordValid = false;
	private Boolean confirmPasswordValid = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_email_login_password_setting_activity);
		context = this;

		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			// Bundle.getBoolean returns false when the key is absent, so an extras bundle without
			// "initPwd" still puts the screen into set-password mode.
			initPassword = extras.getBoolean("initPwd");
			hasExtras = true;
		}

		passwordLabel = (TextView) this.findViewById(R.id.password_settig_label);
		backButton = (ImageButton) this.findViewById(R.id.back_btn_img);
		backButton.setOnClickListener(EdUserEmailLoginPasswordSettingActivity.this);
		currentPasswordLabel = (TextView) this.findViewById(R.id.current_password_label);
		currentPasswordLayout = (RelativeLayout) this.findViewById(R.id.current_password_layout);
		currentPasswordInput = (EditText) this.findViewById(R.id.current_password);
		currentPasswordInput.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				// start is 0 for an edit at the beginning of the text, for example the first
				// character typed into an empty field, so the clear button appears as soon as
				// typing begins.
				if (start == 0) {
					clearCurrentPasswordButton.setVisibility(View.VISIBLE);
				}
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Runs both when the user deletes the last character and when the clear button
				// calls setText(null), so the clear button hides in either case.
				if (s.length() == 0) {
					clearCurrentPasswordButton.setVisibility(View.GONE);
				}
			}
		});
		currentPasswordInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				// Validation happens only when focus leaves the field. checkPasswordHandler then
				// sets currentPasswordValid asynchronously, so the flag does not follow keystrokes
				// made after the last focus change.
				if (!hasFocus) {
					RequestParams params = new RequestParams();
					params.put("password", currentPasswordInput.getText().toString());
					EdonApi.confirmPassword(EdUserEmailLoginPasswordSettingActivity.this, params, checkPasswordHandler);

				}
			}
		});
		// The watcher above refers to this button only when the text changes, and by then this
		// assignment in onCreate has already run.
		clearCurrentPasswordButton = (ImageButton) this.findViewById(R.id.curent_password_clear_text_img);
		clearCurrentPasswordButton.setOnClickListener(EdUserEmailLoginPasswordSettingActivity.this);
		wrongPasswordText = (TextView) this.findViewById(R.id.wrong_password_text);
		newPasswordLabel = (TextView) this.findViewById(R.id.new_password_label);
		newPasswordInput = (EditText) this.findViewById(R.id.new_password);
		newPasswordInput.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				if (start == 0) {
					clearNewPasswordButton.setVisibility(View.VISIBLE);
				}
			}

			@Override
			public void afterTextChanged(Editable s) {
				if (s.length() == 0) {
					clearNewPasswordButton.setVisibility(View.GONE);
				}
				// Editing the new password also rechecks the confirmation. For example, with both
				// fields holding "abc123", typing a "4" into the new field sets
				// confirmPasswordValid to false.
				String confirmPassword = confirmPasswordInput.getText().toString();
				confirmPasswordValid = confirmPassword.length() > 0 && confirmPassword.equals(s.toString());
				updateButtonState();

			}
		});
		newPasswordInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (!hasFocus) {
					// Requires 6 to 16 characters in total, at least one ASCII letter, and at
					// least one digit or one of the listed symbols. For example "abc123" and
					// "abcde!" pass, while "abcdef" (no digit or symbol), "123456" (no letter) and
					// any 17-character string fail.
					String passwordRegex = "^(?=.*[a-zA-Z]+)(?=.*[!@#$%^*+=-]|.*[0-9]+).{6,16}$";
					Pattern pattern = Pattern.compile(passwordRegex);
					Matcher matcher = pattern.matcher(newPasswordInput.getText().toString());
					if (matcher.matches()) {
						newPasswordValid = true;
						updateButtonState();
						violateRuleText.setVisibility(View.GONE);
					} else {
						newPasswordValid = false;
						updateButtonState();
						violateRuleText.setVisibility(View.VISIBLE);
					}
				}
			}
		});
		clearNewPasswordButton = (ImageButton) this.findViewById(R.id.new_password_clear_text_img);
		clearNewPasswordButton.setOnClickListener(EdUserEmailLoginPasswordSettingActivity.this);
		violateRuleText = (TextView) this.findViewById(R.id.violate_password_creation_rule_text);
		confirmPasswordInput = (EditText) this.findViewById(R.id.confirm_new_password);
		confirmPasswordInput.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				if (start == 0) {
					clearConfirmPasswordButton.setVisibility(View.VISIBLE);
				}
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Empty confirmation text hides the clear button and marks
				// confirmPasswordValid false.
				if (s.length() == 0) {
					clearConfirmPasswordButton.setVisibility(View.GONE);
					confirmPasswordValid = false;
					updateButtonState();
				} else {
					// The match is recomputed when this field or the new password is edited,
					// against the new password as it stands at that moment.
					String newPassword = newPasswordInput.getText().toString();
					if ((newPassword).equals(s.toString())) {
						confirmPasswordValid = true;
					} else {
						confirmPasswordValid = false;
					}
					updateButtonState();
				}
			}
		});
		clearConfirmPasswordButton = (ImageButton) this.findViewById(R.id.confirm_password_clear_text_img);
		clearConfirmPasswordButton.setOnClickListener(EdUserEmailLoginPasswordSettingActivity.this);
		defaultUpdateButton = (Button) this.findViewById(R.id.def_password_update_button);
		updateButton = (Button) this.findViewById(R.id.password_update_button);
		updateButton.setOnClickListener(EdUserEmailLoginPasswordSettingActivity.this);
		// Set-password mode has no current password to verify, so its flag is forced true and its
		// row is hidden. Only the new and confirmation fields then control the update button.
		if (!initPassword) {
			newPasswordLabel.setText(R.string.user_input_email_password_label);
			currentPasswordValid = true;
			passwordLabel.setText(context.getResources().getText(R.string.user_email_login_initialization_password_label));
			currentPasswordLabel.setVisibility(View.GONE);
			currentPasswordLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * A response code equal to "success", ignoring letter case, marks the current password valid
	 * and hides the error text; any other code shows the error text. Parse exceptions and
	 * transport failures are only logged, so the flag keeps its previous value.
	 */
	public ApiResponseHandler checkPasswordHandler = new ApiResponseHandler(this) {

		@Override
		public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
			try {
				Gson gson = new Gson();
				String response = new String(responseBody);
				ResponseData responseData = gson.fromJson(response, ResponseData.class);
				if ("success".equalsIgnoreCase(responseData.getCode())) {
					currentPasswordValid = true;
					updateButtonState();
					wrongPasswordText.setVisibility(View.GONE);
				} else {
					currentPasswordValid = false;
					updateButtonState();
					wrongPasswordText.setVisibility(View.VISIBLE);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		@Override
		public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
			error.printStackTrace();
		}
	};

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Drops the view references once the screen is destroyed. updateButtonState checks its two
		// buttons for null, so a response that arrives late does not touch them.
		passwordLabel = null;
		currentPasswordLabel = null;
		wrongPasswordText = null;
		violateRuleText = null;
		newPasswordLabel = null;
		currentPasswordInput = null;
		newPasswordInput = null;
		confirmPasswordInput = null;
		backButton = null;
		clearCurrentPasswordButton = null;
		clearNewPasswordButton = null;
		clearConfirmPasswordButton = null;
		currentPasswordLayout = null;
		updateButton = null;
		defaultUpdateButton = null;

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_btn_img:
			finishWithResult();
			break;

		case R.id.curent_password_clear_text_img:
			// Clearing triggers the field's afterTextChanged, which hides the clear button. For
			// the new password field, it also recomputes the confirmation flag.
			currentPasswordInput.setText(null);
			wrongPasswordText.setVisibility(View.GONE);
			break;

		case R.id.new_password_clear_text_img:
			newPasswordInput.setText(null);
			violateRuleText.setVisibility(View.GONE);
			break;

		case R.id.confirm_password_clear_text_img:
			confirmPasswordInput.setText(null);
			break;

		case R.id.password_update_button:
			// dismissNetworkDialog is what sends the change or registration request. This button
			// is visible only while all three validity flags are true.
			dismissNetworkDialog();

		default:
			break;
		}
	}

	private void finishWithResult() {
		// Reuses the starting intent as the result and overwrites "initPwd" with the current mode.
		// After a successful first-time registration, the caller therefore receives true.
		Intent returnIntent = getIntent();
		returnIntent.putExtra("initPwd", initPassword);
		if (hasExtras) {
			setResult(RESULT_OK, returnIntent);
		} else {
			setResult(RESULT_CANCELED, returnIntent);
		}
		finish();
	}

	private void dismissNetworkDialog() {
		JSONObject obj;
		HashMap<String, String> objectHashMap = new HashMap<String, String>();
		// oldPassword is sent only in change mode, and newPwd is always sent. Both values are
		// plain strings wrapped into a JSON object.
		if (initPassword) {
			objectHashMap.put("oldPassword", currentPasswordInput.getText().toString());
		}
		objectHashMap.put("newPwd", newPasswordInput.getText().toString());
		obj = new JSONObject(objectHashMap);
		try {
			// Uses the same mode flag to choose between the change endpoint with
			// updatePasswordHandler and the registration endpoint with createPasswordHandler.
			if (initPassword) {
				EdonApi.changePassword(context, obj.toString(), updatePasswordHandler);
			} else {
				EdonApi.registerPassword(context, obj.toString(), createPasswordHandler);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * On a "success" code, this switches the mode flag to true and shows a dialog that cannot be
	 * cancelled; its OK button ends the activity. Any other code, or a transport failure, shows a
	 * short failure toast and keeps the screen open so the user can retry.
	 */
	public ApiResponseHandler createPasswordHandler = new ApiResponseHandler(this) {

		@Override
		public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
			try {
				Gson gson = new Gson();
				String response = new String(responseBody);
				ResponseData responseData = gson.fromJson(response, ResponseData.class);
				if ("success".equalsIgnoreCase(responseData.getCode())) {
					initPassword = true;
					showMessageDialog(context.getResources().getString(R.string.user_email_login_password_setting_success_message));
				} else {
					Toast.makeText(context, R.string.user_email_login_password_setting_fail_message, Toast.LENGTH_SHORT).show();
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		@Override
		public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
			error.printStackTrace();
			Toast.makeText(context, R.string.user_email_login_password_setting_fail_message, Toast.LENGTH_SHORT).show();
		}
	};

	/**
	 * Mirrors createPasswordHandler for change mode. It uses the modification messages and leaves
	 * initPassword unchanged.
	 */
	public ApiResponseHandler updatePasswordHandler = new ApiResponseHandler(this) {

		@Override
		public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
			try {
				Gson gson = new Gson();
				String response = new String(responseBody);
				ResponseData responseData = gson.fromJson(response, ResponseData.class);
				if ("success".equalsIgnoreCase(responseData.getCode())) {
					showMessageDialog(context.getResources().getString(R.string.user_email_login_password_modification_success_message));
				} else {
					Toast.makeText(context, R.string.user_email_login_password_modification_fail_message, Toast.LENGTH_SHORT).show();
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		@Override
		public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
			error.printStackTrace();
			Toast.makeText(context, R.string.user_email_login_password_modification_fail_message, Toast.LENGTH_SHORT).show();
		}
	};

	/**
	 * enable the password update button if all the required fields are valid.
	 */
	private void updateButtonState() {
		// The null check covers callbacks that run after onDestroy has cleared the button
		// references.
		if (defaultUpdateButton != null && updateButton != null) {
			// Unboxes the three Boolean fields. The placeholder and working buttons are always
			// shown in opposite states, so exactly one is visible.
			if (currentPasswordValid && newPasswordValid && confirmPasswordValid) {
				defaultUpdateButton.setVisibility(View.GONE);
				updateButton.setVisibility(View.VISIBLE);
			} else {
				defaultUpdateButton.setVisibility(View.VISIBLE);
				updateButton.setVisibility(View.GONE);
			}
		}
	}

	private void showMessageDialog(String message) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		// Because the dialog cannot be cancelled, the OK button is the only way out, and it always
		// goes through finishWithResult.
		builder.setMessage(message).setCancelable(false)

		.setPositiveButton(R.string.dialog_ok, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				finishWithResult();
			}

		});
		builder.create().show();

	}
}
