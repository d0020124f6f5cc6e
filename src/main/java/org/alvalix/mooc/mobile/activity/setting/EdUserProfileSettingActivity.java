/*
 * Shows and edits the user's profile image, nickname, birthday and gender. onCreate requests the
 * profile through EdonApi.getProfile, and profileHandler stores the parsed result in the shared
 * profile field and fills the bound views. Each edit path (image action sheet, date picker, gender
 * list, nickname screen result) sends a small JSON body through EdonApi, and its handler copies
 * the value the server returns into profile, if loaded, and into the view. An image change takes
 * two requests: imageUploadHandler gets the uploaded file URL and then calls updateProfileImage,
 * whose profImageUrlHandler refreshes the image.
 */
package org.alvalix.mooc.mobile.activity.setting;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.DatePicker;
import android.widget.Toast;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.alvalix.mooc.mobile.R;
import org.alvalix.mooc.mobile.activity.EdPictureActivity;
import org.alvalix.mooc.mobile.analytics.LogChunker;
import org.alvalix.mooc.mobile.data.ResponseData;
import org.alvalix.mooc.mobile.data.fileupload.FileUploadData;
import org.alvalix.mooc.mobile.data.fileupload.FileUploadInfo;
import org.alvalix.mooc.mobile.data.settings.UserProfileSetting;
import org.alvalix.mooc.mobile.databinding.UserProfileSettingActivityBinding;
import org.alvalix.mooc.mobile.network.ApiResponseHandler;
import org.alvalix.mooc.mobile.network.EdonApi;
import org.alvalix.mooc.mobile.network.ImageUrls;
import org.json.JSONObject;

/**
 * Uses inherited members such as fileUri, filePath, isFileSizeValid and the permission checks;
 * implementing View.OnClickListener lets one onClick route all five registered taps by view id.
 */
public class EdUserProfileSettingActivity extends EdPictureActivity implements View.OnClickListener {
	
	public final String TAG = "EdUserProfileSettingActivity";
	
	/**
	 * Null until profileHandler parses a success response; every other reader and writer checks
	 * for null, so edits made before the load still update the views.
	 */
	private UserProfileSetting profile;
	
	private UserProfileSettingActivityBinding binding;
	
	/**
	 * Order matters: showGenderPicker lists the male label then the female label, so the dialog's
	 * index maps straight onto this list, and index 0 is the value compared to choose the male
	 * label.
	 */
	private static final List<String> genders = Arrays.asList("male", "female");
    /**
     * Passed to startActivityForResult in startNicknameChange and matched in onActivityResult,
     * where it must stay distinct from the 100 and 200 codes also checked there.
     */
    public final int NICKNAME_REQUEST_CODE = 300;
    
   
    /**
     * Kept as a field so the positive button listener can read the selected date and onDestroy can
     * dismiss the dialog.
     */
    private DatePickerDialog birthdayPicker;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_profile_setting_activity);
		binding = (UserProfileSettingActivityBinding) getContentBinding();
		binding.backButton.setOnClickListener(this);
		binding.profileSettingButton.setOnClickListener(this);
		binding.nicknameSettingLayout.setOnClickListener(this);
		binding.birthdaySettingLayout.setOnClickListener(this);
		binding.genderSettingLayout.setOnClickListener(this);
		
		// The request is asynchronous, so profile stays null until profileHandler runs.
		EdonApi.getProfile(this, profileHandler);
        com.nhncorp.nstatlog.ace.a_2.a().a("profile");
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		// A dialog still showing when the activity is destroyed would outlive its window, so it is
		// dismissed before the reference is dropped.
		if (birthdayPicker!=null) {
			if (birthdayPicker.isShowing()) {
				birthdayPicker.dismiss();
			}
			birthdayPicker = null;
		}
		
		fileUri = null;
	}
	
	
  /**
   * HTTP ResponseHandler 생성
   * - 프로필 Setting Get 처리
   */
	public ApiResponseHandler profileHandler = new ApiResponseHandler(this) {
		@Override
		public void onSuccess(int statusCode, cz.msebera.android.httpclient.Header[] headers, byte[] responseBody) {
			try {
				Gson gson = new Gson();
				
				// The body is parsed as a ResponseData envelope and its data part is parsed again
				// into UserProfileSetting; any code other than "success" (case-insensitive) leaves
				// the screen as it is, and parse errors are caught below.
				ResponseData responseData = gson.fromJson(new String(responseBody), ResponseData.class);
				if ("success".equalsIgnoreCase(responseData.getCode())) {
					profile = gson.fromJson(responseData.getData(), UserProfileSetting.class);

					// A null or empty URL falls back to the default profile drawable.
					if (profile.getProfImageUrl()!=null && !profile.getProfImageUrl().isEmpty()) {
						binding.profileImageView.setImageDrawable(ImageUrls.getSmallImageUrl( profile.getProfImageUrl()));
					} else {
						binding.profileImageView.setImageResource(R.drawable.img_default_profile);
					}
					binding.nicknameText.setText(profile.getNickname());

					
					// An empty birthday shows the fixed text "1997.01.01", the same date
					// showBirthdayPicker opens on when no birthday is stored.
					if (profile.getBirthday().isEmpty()) {
						binding.birthdayText.setText("1997.01.01");
					} else {
						binding.birthdayText.setText(profile.getBirthday());
					}
					// An empty gender shows the unknown label, "male" in any case shows the male
					// label, and any other non-empty value shows the female label.
					if (profile.getGender().isEmpty()) {
						binding.genderText.setText(getString(R.string.user_account_gender_unknown_label));
					} else if (genders.get(0).equalsIgnoreCase(profile.getGender())) {
						binding.genderText.setText(getString(R.string.user_account_gender_male_label));
					} else {
						binding.genderText.setText(getString(R.string.user_account_gender_female_label));
					}
				}
			} catch(Exception e) {
				e.printStackTrace();
			}
		}

		@Override
		public void onFailure(int statusCode, cz.msebera.android.httpclient.Header[] headers, byte[] responseBody, Throwable error) {
			error.printStackTrace();
		}
	};

  /**
   * HTTP ResponseHandler 생성
   * - 프로필 이미지 파일 저장 처리
   */
    
	public ApiResponseHandler imageUploadHandler = new ApiResponseHandler(this) {
		@Override
		public void onSuccess(int statusCode, cz.msebera.android.httpclient.Header[] headers, byte[] responseBody) {
			try {
				Gson gson = new Gson();
				FileUploadData fileUploadData = gson.fromJson(new String(responseBody), FileUploadData.class);
				// Status 100 goes on to set the uploaded URL as the profile image, status 500
				// shows the server's message, and any other status does nothing.
				if (fileUploadData.getStatus()==100) {
					FileUploadInfo fileUploadInfo = fileUploadData.getData();
					Map<String, String> paramMap = new HashMap<String, String>();
					// Sends {"profImageUrl": url}, the same key resetProfileImage sends with an
					// empty string.
					paramMap.put("profImageUrl", fileUploadInfo.getUrl());
					JSONObject json = new JSONObject(paramMap);

					try {
						EdonApi.updateProfileImage(EdUserProfileSettingActivity.this, json.toString(), profImageUrlHandler);
					} catch(Exception e) {
						e.printStackTrace();
					}

					// Logs the small-image form of the uploaded URL under the "ApiHandler" tag.
					LogChunker.logChunked(0, "ApiHandler", "attachmentId ::: " + ImageUrls.getSmallImageUrl(fileUploadInfo.getUrl()));
				} else if (fileUploadData.getStatus()==500) {
					showMessageDialog(fileUploadData.getMessage(), false);
				}
			} catch(Exception e) {
				e.printStackTrace();
			}
		}

		@Override
		public void onFailure(int statusCode, cz.msebera.android.httpclient.Header[] headers, byte[] responseBody, Throwable error) {
			error.printStackTrace();
		}
	};
  
  /**
   * HTTP ResponseHandler 생성
   * - 프로필 이미지 변경
   */
	public ApiResponseHandler profImageUrlHandler = new ApiResponseHandler(this) {
		@Override
		public void onSuccess(int statusCode, cz.msebera.android.httpclient.Header[] headers, byte[] responseBody) {
			try {
				Gson gson = new Gson();
				ResponseData responseData = gson.fromJson(new String(responseBody), ResponseData.class);	
				if ("success".equalsIgnoreCase(responseData.getCode())) {
					UserProfileSetting userProfileSetting = gson.fromJson(responseData.getData(), UserProfileSetting.class);
					// Uses the URL the server returns, not the one sent, so after a reset the
					// empty value leads to the default drawable below.
					String profImageUrl = userProfileSetting.getProfImageUrl();
					if (profile!=null) {
						profile.setProfImageUrl(profImageUrl);
					}

					if (profImageUrl!=null && !profImageUrl.isEmpty()) {
						binding.profileImageView.setImageDrawable(ImageUrls.getSmallImageUrl( profImageUrl));
					} else {
						binding.profileImageView.setImageResource(R.drawable.img_default_profile);
					}

					Resources res = getResources();
					// Shown after both a new upload and a reset, since both end in this handler.
					Toast.makeText(EdUserProfileSettingActivity.this, res.getString(R.string.user_account_profile_settings_success_message), Toast.LENGTH_SHORT).show();
				}
			} catch(Exception e) {
				e.printStackTrace();
			}
		}

		@Override
		public void onFailure(int statusCode, cz.msebera.android.httpclient.Header[] headers, byte[] responseBody, Throwable error) {
			error.printStackTrace();
		}
	};
	
	
  /**
   * HTTP ResponseHandler 생성
   * - 생일 변경
   */
	public ApiResponseHandler birthdayHandler = new ApiResponseHandler(this) {
		@Override
		public void onSuccess(int statusCode, cz.msebera.android.httpclient.Header[] headers, byte[] responseBody) {
			try {
				Gson gson = new Gson();
				ResponseData responseData = gson.fromJson(new String(responseBody), ResponseData.class);	
				if ("success".equalsIgnoreCase(responseData.getCode())) {
					UserProfileSetting userProfileSetting = gson.fromJson(responseData.getData(), UserProfileSetting.class);
					String birthday = userProfileSetting.getBirthday();
					if (profile!=null) {
						profile.setBirthday(birthday);
					}
					// Shows the server's birthday string as returned, without reformatting.
					binding.birthdayText.setText(birthday);
				}
			} catch(Exception e) {
				e.printStackTrace();
			}
		}

		@Override
		public void onFailure(int statusCode, cz.msebera.android.httpclient.Header[] headers, byte[] responseBody, Throwable error) {
			error.printStackTrace();
		}
	};

  
  /**
   * HTTP ResponseHandler 생성
   * - 성별 변경
   */
	public ApiResponseHandler genderHandler = new ApiResponseHandler(this) {
		@Override
		public void onSuccess(int statusCode, cz.msebera.android.httpclient.Header[] headers, byte[] responseBody) {
			try {
				Gson gson = new Gson();
				ResponseData responseData = gson.fromJson(new String(responseBody), ResponseData.class);	
				if ("success".equalsIgnoreCase(responseData.getCode())) {
					UserProfileSetting userProfileSetting = gson.fromJson(responseData.getData(), UserProfileSetting.class);
					String gender = userProfileSetting.getGender();
					if (profile!=null) {
						profile.setGender(gender);
					}
					// Unlike profileHandler there is no unknown branch here: anything other than
					// "male" shows the female label.
					if (genders.get(0).equalsIgnoreCase(gender)) {
						binding.genderText.setText(getString(R.string.user_account_gender_male_label));
					} else {
						binding.genderText.setText(getString(R.string.user_account_gender_female_label));
					}
				}
			} catch(Exception e) {
				e.printStackTrace();
			}
		}

		@Override
		public void onFailure(int statusCode, cz.msebera.android.httpclient.Header[] headers, byte[] responseBody, Throwable error) {
			error.printStackTrace();
		}
	};
	
  /**
   * 조건에 따른 수행
   */
	@Override
	public void onClick(View v) {
		// The ids here must match the binding views registered in onCreate; a tap on any other
		// view falls through with no effect.
		switch (v.getId()) {
		case R.id.back_btn_img:
			scanMediaFile();
			break;
		case R.id.profile_setting_btn_img:
			startGalleryPick();
            com.nhncorp.nstatlog.ace.a_2.a().a("settings", "profile", "photo");
			break;
		case R.id.nickname_setting_layout:
			startNicknameChange();
            com.nhncorp.nstatlog.ace.a_2.a().a("settings", "profile", "nick");
			break;
		case R.id.birthday_setting_layout:
			showBirthdayPicker();
            com.nhncorp.nstatlog.ace.a_2.a().a("settings", "profile", "birthday");
			break;
		case R.id.gender_setting_layout:
			showGenderPicker();
            com.nhncorp.nstatlog.ace.a_2.a().a("settings", "profile", "gender");
			break;
		}
	}

    /**
     * 프로필 이미지 URL을 결과로 돌려주고 화면 종료
     */
	private void scanMediaFile() {
		// Reuses the launching intent as the result: RESULT_OK with a "profImageUrl" extra once
		// the profile has loaded, otherwise RESULT_CANCELED.
		Intent intent = getIntent();
		if (profile!=null) {
			intent.putExtra("profImageUrl", profile.getProfImageUrl());
			setResult(RESULT_OK, intent);
		} else {
			setResult(RESULT_CANCELED, intent);
		}
		finish();
	}

    /**
     * 이용자 프로필 정보 중 닉네임 변경
     */
	private void startNicknameChange() {
		Intent intent = new Intent(this, EdUserProfileChangeNicknameActivity.class);
		// Sends an empty nickname when the profile has not loaded yet.
		if (profile!=null)
			intent.putExtra("nickname", profile.getNickname());
		else
			intent.putExtra("nickname", "");
        startActivityForResult(intent, NICKNAME_REQUEST_CODE);
	}

	  
    /**
     * 다이얼로그 생성
     */
	public void startGalleryPick() {

		List<String> items = new ArrayList<String>();
		items.add(getString(R.string.user_account_profile_settings_menu_taking_picture_label));
		items.add(getString(R.string.user_account_profile_settings_menu_load_picture_label));
		items.add(getString(R.string.user_account_profile_settings_menu_delete_picture_label));

		// The position of each label in items is the "which" index the listener below receives.
		CharSequence[] actionSheetList = items.toArray(new String[items.size()]);

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setItems(actionSheetList, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Index 0 goes to the camera permission check, 1 to the gallery permission check,
				// and any other index (the third entry) clears the image.
				if (which == 0) {
					checkCameraPermission();
				} else if (which == 1) {
					checkGalleryPermission();
				} else {
					resetProfileImage();
					
				}
			}
		});

		AlertDialog alert = builder.create();

		alert.show();
	}

	  
    /**
     * 요청한 것에 따른 결과값 처리
     */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Request codes 100 and 200 with RESULT_OK both upload after isFileSizeValid passes; they
		// differ only in the number passed to createImageFile.
		if (requestCode == 100 && resultCode == RESULT_OK) {
			if (isFileSizeValid()) {
				createImageFile(8);
			}
		} else if (requestCode == 200 && resultCode == RESULT_OK) {
			if (isFileSizeValid()) {
				createImageFile(4);
			}
		} else if (requestCode == NICKNAME_REQUEST_CODE) {
			// Runs for any resultCode and reads extras from data; only a true "nicknameModified"
			// changes profile and the text view.
			boolean modified = data.getBooleanExtra("nicknameModified", false);
			if (modified) {
				String nickname = data.getStringExtra("nickname");
				if (profile!=null) {
					profile.setNickname(nickname);
				}
				binding.nicknameText.setText(nickname);
			}
		}
	}
	

	  
    /**
     * 선택한 이미지 파일 업로드
     */
	private void createImageFile(int type) {
		try {
			// Uploads filePath only when fileUri is set; the server reply is handled by
			// imageUploadHandler, which continues the image change.
			if (fileUri!=null) {
				EdonApi.uploadFile(this, filePath, imageUploadHandler);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
  
  /**
   * 프로필 이미지 초기화 요청
   */
	private void resetProfileImage() {
		Map<String, String> paramMap = new HashMap<String, String>();
		// An empty profImageUrl asks the server to clear the image; the reply goes through
		// profImageUrlHandler like an upload.
		paramMap.put("profImageUrl", "");
		JSONObject json = new JSONObject(paramMap);

		try {
			EdonApi.updateProfileImage(EdUserProfileSettingActivity.this, json.toString(), profImageUrlHandler);
		} catch(Exception e) {
			e.printStackTrace();
		}
	}

	  
	  /**
	   * 사용자 생일 가져오기
	   */
	private void showBirthdayPicker() {
		// The date is read from the dialog's positive button listener set below, so this listener
		// has no body.
		DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {
			@Override
			public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {}
		};

		// The stored birthday is split by fixed positions: characters 0-3 as year, 5-6 as month
		// and 8-9 as day, so "1997.01.01" gives 1997, month 0 after subtracting one for the
		// picker's zero-based months, and day 1.
		if (profile!=null && profile.getBirthday()!=null && !profile.getBirthday().isEmpty()) {
			String birthday = profile.getBirthday();
			birthdayPicker = new DatePickerDialog(this, 
					dateSetListener, 
					Integer.parseInt(birthday.substring(0, 4)), 
					Integer.parseInt(birthday.substring(5, 7))-1, 
					Integer.parseInt(birthday.substring(8, 10))
					);
		}else{
			String birthday = "1997.01.01";
			birthdayPicker = new DatePickerDialog(this,
					dateSetListener,
					Integer.parseInt(birthday.substring(0, 4)),
					Integer.parseInt(birthday.substring(5, 7))-1,
					Integer.parseInt(birthday.substring(8, 10))
			);
		}
		
		birthdayPicker.setButton(DatePickerDialog.BUTTON_POSITIVE, getString(R.string.dialog_ok), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				Calendar c = Calendar.getInstance();
				
				// Rejects a date after today by comparing year, then month, then day; for example,
				// a picked month of 6 in the current year when today's zero-based month is 5 shows
				// the future-date toast and returns before any request is sent.
				if (c.get(Calendar.YEAR) < birthdayPicker.getDatePicker().getYear() 
						|| (
								c.get(Calendar.YEAR) == birthdayPicker.getDatePicker().getYear() 
								&& c.get(Calendar.MONTH) < birthdayPicker.getDatePicker().getMonth()
								)
						||  (
								c.get(Calendar.YEAR) == birthdayPicker.getDatePicker().getYear() 
								&& c.get(Calendar.MONTH) == birthdayPicker.getDatePicker().getMonth()
								&& c.get(Calendar.DATE) < birthdayPicker.getDatePicker().getDayOfMonth()
								)) {
					Toast.makeText(EdUserProfileSettingActivity.this, getResources().getString(R.string.user_account_birthday_settings_selected_future_date_message), Toast.LENGTH_SHORT).show();
					return;						
				}
				
				// Adds one to the zero-based month before formatting with the resource format
				// string, so the month sent is one-based again.
				String birthday = String.format(getString(R.string.user_account_birthday_format), birthdayPicker.getDatePicker().getYear(), birthdayPicker.getDatePicker().getMonth()+1, birthdayPicker.getDatePicker().getDayOfMonth());
				Map<String, String> paramMap = new HashMap<String, String>();
				paramMap.put("birthday", birthday);
				JSONObject json = new JSONObject(paramMap);
				
				try {
					EdonApi.updateBirthday(EdUserProfileSettingActivity.this, json.toString(), birthdayHandler);
				} catch(Exception e) {
					e.printStackTrace();
				}
			}
		});
		
		birthdayPicker.show();
	}


	  /**
	   * 사용자 성별 가져오기
	   */
	private void showGenderPicker() {
		List<String> items = new ArrayList<String>();
		items.add(getString(R.string.user_account_gender_male_label));
		items.add(getString(R.string.user_account_gender_female_label));
		CharSequence[] alertList = items.toArray(new String[items.size()]);

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setItems(alertList, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				Map<String, String> paramMap = new HashMap<String, String>();
				// "which" is 0 or 1 from the two labels, so it indexes genders and sends "male" or
				// "female".
				paramMap.put("gender", genders.get(which));
				JSONObject json = new JSONObject(paramMap);
				
				try {
					EdonApi.updateGender(EdUserProfileSettingActivity.this, json.toString(), genderHandler);
				} catch(Exception e) {
					e.printStackTrace();
				}
			}
		});

		AlertDialog alert = builder.create();

		alert.show();
	}
}
