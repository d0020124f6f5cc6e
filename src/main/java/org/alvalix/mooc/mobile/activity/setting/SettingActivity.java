/*
 * Settings screen that shows account, partner home and push-notification options, and keeps how
 * they look in step with the login state. On each resume it checks the login again. When logged
 * in, it asks the server for the partner and the user settings, and their callbacks fill in the
 * profile, set the result for the caller and set the push switch. When logged out, it greys the
 * account area and restores the push switch from a device preference. Toggling the switch sends
 * one update at a time: pushRequestPending and pendingPushEnabled track that request, and its
 * callback either applies the server's value or turns the switch back.
 */
package org.alvalix.mooc.mobile.activity.setting;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.jakewharton.rxbinding2.view.RxView;

import cz.msebera.android.httpclient.Header;

import debug.log.DebugLogger;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.alvalix.mooc.mobile.R;
import org.alvalix.mooc.mobile.account.AccountManager2;
import org.alvalix.mooc.mobile.activity.EdAccountAdapterActivity;
import org.alvalix.mooc.mobile.activity.LoginActivity;
import org.alvalix.mooc.mobile.analytics.LogChunker;
import org.alvalix.mooc.mobile.customview.HttpImageView;
import org.alvalix.mooc.mobile.data.DevicePushSettingPreferenceManager;
import org.alvalix.mooc.mobile.data.ResponseData;
import org.alvalix.mooc.mobile.data.SharedPreferenceManager;
import org.alvalix.mooc.mobile.data.main.Partner;
import org.alvalix.mooc.mobile.data.settings.UserBriefSetting;
import org.alvalix.mooc.mobile.databinding.UserSettingsActivityBinding;
import org.alvalix.mooc.mobile.network.ApiResponseHandler;
import org.alvalix.mooc.mobile.network.EdonApi;
import org.alvalix.mooc.mobile.network.ImageUrls;
import org.json.JSONObject;

public class SettingActivity extends EdAccountAdapterActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
	
	/**
	 * loggedIn is refreshed in onCreate and onResume and gates every server call and sub-screen.
	 * pushRequestPending is true while a push update is in flight, so only one runs at a time.
	 * pendingPushEnabled holds the value that update asked for, so a failure can turn the switch
	 * back. fromNotification asks for one automatic jump to the content notification screen.
	 */
	private boolean loggedIn, pushRequestPending, pendingPushEnabled, fromNotification;
	
	/**
	 * Distinct request codes let onActivityResult tell which sub-screen is returning; only
	 * PROFILE, LOGIN and HOME_SETTING are handled there.
	 */
	public final int REQUEST_PROFILE = 300,
			REQUEST_LOGIN = 400,
			REQUEST_HOME_SETTING = 500,
			REQUEST_NICKNAME = 600,
			REQUEST_PASSWORD = 700;
	
	/**
	 * Stays null until the user settings request succeeds; onClick checks for null before opening
	 * account or profile screens.
	 */
	public UserBriefSetting userSetting;
	private HttpImageView profileImage;
	private TextView loginText, accountInfoText, courseNotificationText, contentNotificationText, timeRestrictionText, partnerNameText;

	private ImageButton accountSettingButton, courseNotificationButton, contentNotificationButton, timeNotificationButton;

	private RelativeLayout logoutLayout, accountSettingLayout, courseNotificationLayout, contentNotificationLayout, timeNotificationLayout, profileImageLayout;
	
	private Switch pushSwitch;
	private String appVersion;

	/**
	 * Kept as a field so the switch listener can be detached around programmatic setChecked calls
	 * and then reattached.
	 */
	private CompoundButton.OnCheckedChangeListener checkedChangeListener;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_settings_activity);
        binding = (UserSettingsActivityBinding) getContentBinding();

		checkedChangeListener = this;

		// A stored login whose saved login type is "none" is treated as invalid: the account is
		// logged out and the screen continues as logged out.
		loggedIn = AccountManager2.isLoggedIn() ;
		String prefLoginType = SharedPreferenceManager.getPrefLoginType(this) ;
		
		if(loggedIn && prefLoginType.equalsIgnoreCase("none")){
			AccountManager2.logout(this);

			loggedIn = false ;
		}
		
		Bundle extras = getIntent().getExtras();
		
		// The flag is only set here; the user settings callback later consumes it once the switch
		// state is known.
		if(extras != null) {
			if(extras.getBoolean("isFromNotification")) {
				fromNotification = true;
			}
		}

		// If the package lookup fails, appVersion stays null and the app info row is given no
		// version text.
		try{
			appVersion = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
		}
		catch(Exception e){
			e.printStackTrace();
		}


		RelativeLayout ed_with_profile_layout = (RelativeLayout) findViewById(R.id.profile_setting_layout);
		ed_with_profile_layout.setOnClickListener(this);
		
		profileImage = (HttpImageView)findViewById(R.id.profile_imageView);
		profileImageLayout = (RelativeLayout) findViewById(R.id.profile_imageView_layout);
		
		loginText = (TextView)findViewById(R.id.login_text);
		
		pushSwitch = (Switch) findViewById(R.id.push_notification_setting_switch);
		pushSwitch.setOnCheckedChangeListener(checkedChangeListener);
		
		// set click listeners
		accountSettingLayout = (RelativeLayout) findViewById(R.id.account_setting_layout);
		accountSettingLayout.setOnClickListener(this);
		
		accountSettingButton = (ImageButton) findViewById(R.id.account_setting_btn_img);
        accountInfoText = (TextView) findViewById(R.id.user_account_info_text);
		
		RelativeLayout ed_with_home_layout = (RelativeLayout) findViewById(R.id.ed_with_home_setting_layout);
		ed_with_home_layout.setOnClickListener(this);

		partnerNameText = (TextView) findViewById(R.id.ed_with_home_text);

		courseNotificationLayout = (RelativeLayout) findViewById(R.id.notification_by_course_layout);
		courseNotificationLayout.setOnClickListener(this);

		courseNotificationText = (TextView) findViewById(R.id.push_notification_by_course_text);
		courseNotificationButton = (ImageButton) findViewById(R.id.notification_by_course_btn_img);

		contentNotificationLayout = (RelativeLayout) findViewById(R.id.notification_by_content_layout);
		contentNotificationLayout.setOnClickListener(this);

		contentNotificationText = (TextView) findViewById(R.id.push_notification_by_content_text);
		contentNotificationButton = (ImageButton) findViewById(R.id.notification_by_content_btn_img);

		timeNotificationLayout = (RelativeLayout) findViewById(R.id.notification_by_time_layout);
		timeNotificationLayout.setOnClickListener(this);

		timeRestrictionText = (TextView) findViewById(R.id.push_time_restriction_text);
		timeNotificationButton = (ImageButton) findViewById(R.id.notification_by_time_btn_img);
		
		RelativeLayout ed_with_announce_layout = (RelativeLayout) findViewById(R.id.ed_with_public_announce_layout);
		ed_with_announce_layout.setOnClickListener(this);
		// throttleFirst keeps the first tap and drops any further tap within 600 ms of it, so a
		// quick double tap opens the language screen only once. Errors are logged, and the
		// subscription is composed with bindToLifecycle() from the base class.
		RxView.clicks(binding.languageLayout).compose(bindToLifecycle())
				.throttleFirst(600L, TimeUnit.MILLISECONDS).subscribe(v -> {
					startActivity(new Intent(this, LanguageActivity.class));
		}, throwable -> DebugLogger.log(throwable), () -> {});

		RelativeLayout ed_with_app_info_layout = (RelativeLayout) findViewById(R.id.ed_with_app_info_layout);
		ed_with_app_info_layout.setOnClickListener(this);
		TextView app_info = (TextView) findViewById(R.id.ed_with_app_info_text);
		app_info.setText(appVersion);


		RelativeLayout help_layout = (RelativeLayout) findViewById(R.id.ed_with_help_layout);
		help_layout.setOnClickListener(this);

		
		logoutLayout = (RelativeLayout) findViewById(R.id.logout_layout);
		logoutLayout.setOnClickListener(this);
		
		RelativeLayout hiddenButton = (RelativeLayout) findViewById(R.id.hidden_menu_layout);
		hiddenButton.setOnClickListener(this);
		// The hidden menu row starts gone, so its click case in onClick runs only if the row is
		// shown elsewhere.
		hiddenButton.setVisibility(View.GONE);

		ImageButton backButton = (ImageButton) findViewById(R.id.back_btn_img);
		backButton.setOnClickListener(this);

		com.nhncorp.nstatlog.ace.a_2.a().a("settings");
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		profileImage = null;
		loginText = null;
		accountInfoText = null;
		courseNotificationText = null;
		contentNotificationText = null;
		timeRestrictionText = null;
		logoutLayout = null;
		accountSettingLayout = null;
		courseNotificationLayout = null;
		contentNotificationLayout = null;
		timeNotificationLayout = null;
		pushSwitch = null;
		accountSettingButton = null;
		courseNotificationButton = null;
		contentNotificationButton = null;
		timeNotificationButton = null;
		checkedChangeListener = null;
	}


	/**
	 * Handles the partner response: it shows the partner name and chooses the activity result. If
	 * the partner id equals the stored next partner id, the result carries STATUS "GO_HOME";
	 * otherwise it is a plain RESULT_OK. Any parse error is printed, and the name and result are
	 * left unchanged.
	 */
	public ApiResponseHandler partnerCallback = new ApiResponseHandler(this) {
		@Override
		public void onSuccess(int statusCode, Header[] headers, byte[] bytes) {
			try {
				ResponseData response = new Gson().fromJson(new String(bytes), ResponseData.class);
				Partner partner = new Gson().fromJson(response.getData(), Partner.class);
				partnerNameText.setText(partner.getName());

				if (partner.getId() == SharedPreferenceManager.getNextPartnerId(getApplicationContext())) {
					setResult(RESULT_OK, (new Intent()).putExtra("STATUS", "GO_HOME"));
				} else {
					setResult(RESULT_OK);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		@Override
		public void onFailure(int statusCode, Header[] headers, byte[] bytes, Throwable throwable) {
			throwable.printStackTrace();
		}
	};

	/**
	 * Applies the user settings response only while the activity is alive and the response code is
	 * "success". It shows the profile image, or the default picture when the URL is null or empty,
	 * switches the account area to its logged-in look, and sets the push switch from the server
	 * value.
	 */
	public ApiResponseHandler userSettingCallback = new ApiResponseHandler(this) {
		@Override
		public void onSuccess(int statusCode, Header[] headers, byte[] bytes) {
			if (!isDestroyed) {
				try {
					ResponseData response = new Gson().fromJson(new String(bytes), ResponseData.class);

					if ("success".equalsIgnoreCase(response.getCode())) {
						userSetting = new Gson().fromJson(response.getData(), UserBriefSetting.class);
						profileImageLayout.setVisibility(View.VISIBLE);
						if (userSetting.getProfImageUrl() == null || userSetting.getProfImageUrl().isEmpty()) {
							profileImage.setImageResource(R.drawable.img_default_profile);
						} else {
							profileImage.setImageDrawable(ImageUrls.getSmallImageUrl(userSetting.getProfImageUrl()));
						}
						loginText.setVisibility(View.GONE);
						logoutLayout.setVisibility(View.VISIBLE);
						accountInfoText.setTextColor(Color.parseColor("#333333"));
						accountSettingButton.setImageResource(R.drawable.setting_select_btn_selector_xml);

						// The switch listener stays attached here, so if setChecked changes the
						// switch state, onCheckedChanged runs as it would for a user toggle.
						if (userSetting.getEnabledPushNotification()) {
							sendDeviceInfo();
						} else {
							unregisterDevice();
						}
						pushSwitch.setVisibility(View.VISIBLE);
						// The flag is cleared first so the jump happens once. The 500 ms delay
						// posts the open after this callback; the target screen opens only if the
						// switch is still checked by then.
						if (fromNotification) {
							fromNotification = false;
							Handler handler = new Handler();
							handler.postDelayed(new Runnable() {
								@Override
								public void run() {
									openContentNotificationSettings();
								}
							}, 500L);
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

		}

		@Override
		public void onFailure(int statusCode, Header[] headers, byte[] bytes, Throwable throwable) {
			if (isDestroyed) {
			}
		}
	};



    /**
     * Handles the reply to a push toggle. The pending flag is cleared and the switch is enabled
     * again before any other check, so the switch never stays locked, even after the activity is
     * destroyed.
     */
    public ApiResponseHandler pushSettingCallback = new ApiResponseHandler(this, true) {
        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] bytes) {
            pushRequestPending = false;

            if (pushSwitch != null) {
                pushSwitch.setEnabled(true);
            }

            Boolean enabledPushNotification = null;
            if (!isDestroyed) {
                try {
                    ResponseData response = new Gson().fromJson(new String(bytes), ResponseData.class);

                    // On success, the server's value, not the requested one, is stored in
                    // userSetting and drives the switch and the row styles.
                    if ("success".equalsIgnoreCase(response.getCode())) {
                        UserBriefSetting userBriefSetting = new Gson().fromJson(response.getData(), UserBriefSetting.class);

                        enabledPushNotification = userBriefSetting.getEnabledPushNotification();
                        userSetting.setEnabledPushNotification(enabledPushNotification);

                        if (userSetting.getEnabledPushNotification()) {
                            sendDeviceInfo();
                        } else {
                            unregisterDevice();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // revert the switch to the state before the toggle
                    if(pushSwitch!=null){
                        // With the listener detached, the setChecked inside these helpers does not
                        // start a new request. If the request was to enable, unregisterDevice
                        // unchecks the switch; if it was to disable, sendDeviceInfo checks it
                        // again.
                        pushSwitch.setOnCheckedChangeListener(null);
                    }
                    if(pendingPushEnabled){
                        unregisterDevice();
                    } else {
                        sendDeviceInfo();
                    }
                    if(pushSwitch!=null){
                        pushSwitch.setOnCheckedChangeListener(checkedChangeListener);
                    }
                }
            }

        }

        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] bytes, Throwable throwable) {
            // A network failure turns the switch back the same way as a parse error: the opposite
            // of pendingPushEnabled, with the listener detached so nothing is resent.
            throwable.printStackTrace();

            pushRequestPending = false;
            if(pushSwitch!=null){
                pushSwitch.setOnCheckedChangeListener(null);
                pushSwitch.setEnabled(true);
            }

            if(pendingPushEnabled){
                unregisterDevice();
            } else {
                sendDeviceInfo();
            }
            if(pushSwitch!=null){
                pushSwitch.setOnCheckedChangeListener(checkedChangeListener);
            }
        }
    };

	/**
	 * Only logs failures; a successful or unparsable reply has no visible effect.
	 */
	protected ApiResponseHandler eventCallback = new ApiResponseHandler(this, false) {
		@Override
		public void onSuccess(int statusCode, Header[] headers, byte[] bytes) {
			if (!isDestroyed) {
				try {
					ResponseData response = new Gson().fromJson(new String(bytes), ResponseData.class);

					if ("success".equalsIgnoreCase(response.getCode()) ) {
						return;
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

		}

		@Override
		public void onFailure(int statusCode, Header[] headers, byte[] bytes, Throwable throwable) {
			throwable.printStackTrace();
		}
	};
	
	
	/**
	 * Refreshes the whole screen for the current login state and is called from onResume. When
	 * logged in, it starts the two requests, whose callbacks fill the screen later and in either
	 * order.
	 */
	public void getLauncherActivityName(){		
		if (loggedIn){
			EdonApi.getPartner(this, SharedPreferenceManager.getMyPartnerId(this), partnerCallback);
			EdonApi.getUserSetting(this, userSettingCallback);
			
		} else {
			// to avoid null pointer exception.
			if(profileImageLayout != null){
				profileImageLayout.setVisibility(View.GONE); 
				loginText.setVisibility(View.VISIBLE); 
				logoutLayout.setVisibility(View.GONE); 
				// A logged-out user sees a fixed default partner name.
				partnerNameText.setText("coursehub");
				accountSettingLayout.setBackgroundColor(Color.parseColor("#FAFAFA"));
                accountInfoText.setTextColor(Color.parseColor("#A0A0A0"));

				accountSettingButton.setImageResource(R.drawable.bt_more_dis);

				// Logged-out users keep their push choice in a device preference. setChecked fires
				// onCheckedChanged only when the state changes, and the logged-out branch there
				// just saves the same value again.
				if(DevicePushSettingPreferenceManager.getDevicePushSetting(this)){
					pushSwitch.setChecked(true);
				} else {
					pushSwitch.setChecked(false);
				}
				
				pushSwitch.setVisibility(View.VISIBLE);
				
				resetPartnerIds();
			}
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// loggedIn is read again because login or logout may have happened on another screen while
		// this one was paused.
		loggedIn = AccountManager2.isLoggedIn();
		
		getLauncherActivityName();
		
	}
	
	/**
	 * Checks the switch and gives the three notification rows their active look: white selectable
	 * background, dark text and the default arrow. The push switch, like the other views, is
	 * nulled in onDestroy, so the null check skips the work after destruction.
	 */
	private void sendDeviceInfo() {

        if (pushSwitch != null) {
            pushSwitch.setChecked(true);

            courseNotificationLayout.setBackgroundResource(R.drawable.common_ffffff_bg_sel);

            courseNotificationText.setTextColor(Color.parseColor("#333333"));
            courseNotificationButton.setImageResource(R.drawable.bt_more_def);

            contentNotificationLayout.setBackgroundResource(R.drawable.common_ffffff_bg_sel);

            contentNotificationText.setTextColor(Color.parseColor("#333333"));
            contentNotificationButton.setImageResource(R.drawable.bt_more_def);

            timeNotificationLayout.setBackgroundResource(R.drawable.common_ffffff_bg_sel);

            timeRestrictionText.setTextColor(Color.parseColor("#333333"));
            timeNotificationButton.setImageResource(R.drawable.bt_more_def);

        }
    }
	
	/**
	 * Unchecks the switch and greys the notification rows through resetPartnerIds, which makes
	 * them look disabled.
	 */
	private void unregisterDevice() {


		if (pushSwitch != null) {
			pushSwitch.setChecked(false);
			resetPartnerIds();
			
		}
	}
	
	/**
	 * Gives the course, content and time rows a flat light background, grey text and the disabled
	 * arrow. Their click handlers also refuse to open while the switch is off.
	 */
	private void resetPartnerIds() {

		if (courseNotificationLayout != null) {
			
			courseNotificationLayout.setBackgroundColor(Color.parseColor("#FAFAFA"));
			courseNotificationText.setTextColor(Color.parseColor("#A0A0A0"));
			courseNotificationButton.setImageResource(R.drawable.bt_more_dis);
			
			contentNotificationLayout.setBackgroundColor(Color.parseColor("#FAFAFA"));
			contentNotificationText.setTextColor(Color.parseColor("#A0A0A0"));
			contentNotificationButton.setImageResource(R.drawable.bt_more_dis);
			
			timeNotificationLayout.setBackgroundColor(Color.parseColor("#FAFAFA"));
			timeRestrictionText.setTextColor(Color.parseColor("#A0A0A0"));
			timeNotificationButton.setImageResource(R.drawable.bt_more_dis);			
		}

	}
	
	@Override
	public void onClick(View v) {

		switch (v.getId()) {
			case R.id.profile_setting_layout:
				// Logged-in users whose settings have loaded go to the full profile screen if they
				// are regular members, or to nickname editing if not. Anyone else, including a
				// logged-in user whose settings have not arrived yet, is sent to login.
				if(loggedIn && userSetting != null) {
					if(userSetting.getIsRegularMember()) {
						openProfileSettings();
					} else {
						openNicknameSettings();
					}
					com.nhncorp.nstatlog.ace.a_2.a().a("settings", "profile", "");
				} else {
					openLogin();
				}
				break;
			case R.id.account_setting_layout:
				// Nothing happens until the user settings have loaded. Regular members get account
				// settings; other members get the password screen.
				if(loggedIn && userSetting != null) {
					if (userSetting.getIsRegularMember()){
						openAccountSettings();
						com.nhncorp.nstatlog.ace.a_2.a().a("settings", "account", "");
					} else {
						openPasswordSettings();
					}
				}
				break;
			case R.id.ed_with_home_setting_layout:
				openHomeSettings();
				break;
			case R.id.ed_with_public_announce_layout:
				openPublicAnnounce();
				break;
			case R.id.ed_with_app_info_layout:
				openAppInfo();
				break;
			case R.id.ed_with_help_layout:
				openHelp();
				break;
			case R.id.notification_by_course_layout:
				openCourseNotificationSettings();
				com.nhncorp.nstatlog.ace.a_2.a().a("settings", "course", "");
				break;
			case R.id.notification_by_content_layout:
				openContentNotificationSettings();
				com.nhncorp.nstatlog.ace.a_2.a().a("settings", "content", "");
				break;
			case R.id.notification_by_time_layout:
				openTimeNotificationSettings();
				com.nhncorp.nstatlog.ace.a_2.a().a("settings", "push", "");
				break;
			case R.id.back_btn_img:
				SettingActivity.this.finish();
				break;
			case R.id.logout_layout:
				LogChunker.logChunked(0, activityName, "Logout Button Click");
				showLogoutDialog();
				break;
			// onResume is called by hand after starting the hidden screen so that login and push
			// state are refreshed at once.
			case R.id.hidden_menu_layout:
				startActivity(new Intent(this, HiddenActivity.class));
				if(!isDestroyed) {
					onResume();
				}
				break;

			default:
				break;
		}

	}

	/**
	 * Marks the result as STATUS "LOG_OUT" for the caller, then calls onResume to redraw the
	 * screen in its logged-out state while the activity is still alive.
	 */
	@Override
	public void onLogoutSuccess(){
		super.onLogoutSuccess();
		SettingActivity.this.setResult(RESULT_OK, (new Intent()).putExtra("STATUS", "LOG_OUT"));

		if(!isDestroyed){
			onResume();
		}

	}

	/**
	 * A failed account operation also triggers a full refresh, so the screen reflects the real
	 * login state.
	 */
	@Override
	public void onError(String error){
		super.onError(error);
		if(!isDestroyed) {
			onResume();
		}
		
	}
	
	// logout dialog
	private void showLogoutDialog(){
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		
		builder.setMessage(R.string.logout_confirm_message)
				.setCancelable(false)
				.setNegativeButton(R.string.dialog_cancel, new DialogInterface.OnClickListener() {
					public void onClick(final DialogInterface dialog, final int id) {
					}
				})
				.setPositiveButton(R.string.logout, new DialogInterface.OnClickListener() {
					public void onClick(final DialogInterface dialog, final int id) {
						
						dismissNetworkDialog();
					}
				});
		AlertDialog alert = builder.create();
		alert.show();
	}
	
	private void openProfileSettings() {
		Intent intent = new Intent(this, EdUserProfileSettingActivity.class);
		startActivityForResult(intent, REQUEST_PROFILE);
	}
	
	private void openNicknameSettings() {
		Intent intent = new Intent(this, EdUserProfileChangeNicknameActivity.class);
		// The current nickname is passed along so the edit screen can start from it.
		intent.putExtra("nickname", userSetting.getNickname());
		startActivityForResult(intent, REQUEST_NICKNAME);
	}
	
	private void openAccountSettings() {
		if (loggedIn) {
			Intent intent = new Intent(this, AccountActivity.class);
			startActivity(intent);
		}
	}
	
	private void openPasswordSettings() {
		Intent intent = new Intent(this, EdUserEmailLoginPasswordSettingActivity.class);
		// Passes the user's initPwd value from the loaded settings to the password screen.
		intent.putExtra("initPwd", userSetting.getInitPwd());
		startActivityForResult(intent, REQUEST_PASSWORD);
	}
	
	private void openHomeSettings() {
		Intent intent = new Intent(this, EdUserMainHomeSettingActivity.class);
		startActivityForResult(intent, REQUEST_HOME_SETTING);
	}
	
	/**
	 * The three notification screens open only for a logged-in user with the switch on, which
	 * matches the greyed look that resetPartnerIds gives the rows.
	 */
	private void openCourseNotificationSettings() {
		if (loggedIn && pushSwitch!=null) {
			if (pushSwitch.isChecked()) {
				Intent intent = new Intent(this, EdUserPushNotificationSettingByCourseActivity.class);
				startActivity(intent);
			}
		}
	}
	
	private void openContentNotificationSettings() {
		if (loggedIn && pushSwitch!=null) {
			if (pushSwitch.isChecked()) {
				Intent intent = new Intent(this, EdUserPushNotificationSettingByContentActivity.class);
				startActivity(intent);
			}
		}
	}
	
	private void openTimeNotificationSettings() {
		if (loggedIn && pushSwitch!=null) {
			if (pushSwitch.isChecked()) {
				Intent intent = new Intent(this, EdUserPushNotificationTimeSettingActivity.class);
				startActivity(intent);
			}
		}
	}
	
	private void openLogin() {
		Intent intent = new Intent(this, LoginActivity.class);
		startActivityForResult(intent, REQUEST_LOGIN);
	}
	
	/**
	 * Opens a fixed web page with ACTION_VIEW, handled by whatever app on the device accepts that
	 * link.
	 */
	private void openPublicAnnounce() {
		startActivity(new Intent(
				Intent.ACTION_VIEW,
				Uri.parse("http://blog.example/PostList.nhn?blogId=coursehub&from=postList&categoryNo=1")
			)
		);
	}
	
	private void openAppInfo() {
		Intent intent = new Intent(this, EdAppInfoActivity.class);
		startActivity(intent);
	}

	private void openHelp() {
		Intent intent = new Intent(this, EdHelpActivity.class);
		startActivity(intent);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == REQUEST_PROFILE) {			
			if (resultCode == RESULT_OK) {
				// The edited profile screen returns the new image URL. An empty or missing value
				// falls back to the default picture, as in the settings callback.
				userSetting.setProfImageUrl(data.getStringExtra("profImageUrl"));
				if (userSetting.getProfImageUrl() == null || userSetting.getProfImageUrl().isEmpty()) {
					profileImage.setImageResource(R.drawable.img_default_profile);
				} else {
					profileImage.loadImage(ImageUrls.getSmallImageUrl(userSetting.getProfImageUrl()));
				}
			}
		} else if (requestCode == REQUEST_LOGIN) {			
			if (resultCode == RESULT_OK) {
				// After a successful login, the screen reports STATUS "LOG_IN" and closes rather
				// than refreshing itself.
				SettingActivity.this.setResult(RESULT_OK, (new Intent()).putExtra("STATUS", "LOG_IN"));
				finish();
			}
		} else if (requestCode == REQUEST_HOME_SETTING) {
			// The result code is not checked here. Only a non-empty STATUS of "GO_HOME" is passed
			// up to the caller before closing; any other status is ignored.
			if(data != null) {
				String status = data.getStringExtra("STATUS");
				
				if(status != null && status.length() > 0) {
					switch (status) {
					case "GO_HOME":
						SettingActivity.this.setResult(RESULT_OK, (new Intent()).putExtra("STATUS", "GO_HOME"));
						finish();
						break;
					}
				}
			}
		}
	}


	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if(pushRequestPending){
			// a request is still running: undo the toggle without notifying the listener
			buttonView.setOnCheckedChangeListener(null);
			// Example: while a request is running, the user switches on (isChecked true), so the
			// switch is set back to false with no new request, and a retry message is shown.
			buttonView.setChecked(isChecked?false:true);
			buttonView.setOnCheckedChangeListener(checkedChangeListener);
			Toast.makeText(this, getString(R.string.please_try_again), Toast.LENGTH_SHORT).show();
		} else {
			// The requested value is saved and the switch is disabled until the callback clears
			// pushRequestPending, so the request runs alone.
			pendingPushEnabled = isChecked;
			pushRequestPending = true;
			pushSwitch.setEnabled(false);

			if(loggedIn) {
				// The body is a JSON object whose only field is enabledPushNotification. If the
				// call throws, the flag stays set and the switch stays disabled.
				Map<String, Object> jsonMap = new HashMap<>();
				jsonMap.put("enabledPushNotification", isChecked);
				JSONObject object = new JSONObject(jsonMap);
				try {
					EdonApi.updateEnablePush(this, object.toString(), pushSettingCallback);
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				// When logged out, the choice is stored only on the device, so the pending state
				// is cleared at once.
				DevicePushSettingPreferenceManager.saveDevicePushSetting(this, isChecked);
				pushRequestPending = false;
				pushSwitch.setEnabled(true);
			}
		}
	}

    /**
     * Set in onCreate from the content binding; used to reach the language row.
     */
    private UserSettingsActivityBinding binding;
}
