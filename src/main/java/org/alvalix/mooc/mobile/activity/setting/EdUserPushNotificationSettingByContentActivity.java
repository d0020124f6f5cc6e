/*
 * Loads the user's per-content push notification flags from the server, shows each one as a
 * switch, and saves every toggle back as a single key/value update. onCreate builds the views and
 * requests the settings; loadHandler fills the switches and only then attaches the activity as
 * their change listener. onCheckedChanged allows one save at a time: the changing flag,
 * pendingButton and previousChecked record the switch being saved. saveHandler reads those fields
 * to re-enable that switch and flip it back when the save does not succeed. The two manager-only
 * switches are shown and wired only when the loaded settings mark the user as a manager.
 */
package org.alvalix.mooc.mobile.activity.setting;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.Toast;

import com.google.gson.Gson;

import cz.msebera.android.httpclient.Header;

import java.util.HashMap;

import org.alvalix.mooc.mobile.R;
import org.alvalix.mooc.mobile.activity.EdActivity;
import org.alvalix.mooc.mobile.data.ResponseData;
import org.alvalix.mooc.mobile.data.settings.UserPushNotificationSettingByContent;
import org.alvalix.mooc.mobile.network.ApiResponseHandler;
import org.alvalix.mooc.mobile.network.EdonApi;
import org.alvalix.mooc.mobile.util.Logger2;
import org.json.JSONObject;

public class EdUserPushNotificationSettingByContentActivity extends EdActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener{
	private ImageButton backButton;
	private Switch todaySwitch;
	private Switch theDaySwitch;
	private Switch serviceNewsSwitch;
	private Switch myWritingNewsSwitch;
	private Switch courseNewsSwitch;
	
	private LinearLayout managerOnlyLayout;
	private Switch courseRegisterRequestSwitch;
	private Switch gradingPeriodSwitch;
	
	private UserPushNotificationSettingByContent settings;
	private Context context;
	private CompoundButton.OnCheckedChangeListener checkedListener;
	/**
	 * True from the moment a toggle is sent until saveHandler gets a response; while it is set,
	 * further toggles are undone in onCheckedChanged.
	 */
	private boolean changing;
	/**
	 * Holds the new checked state the user chose for pendingButton, so !previousChecked is the
	 * state to return to when the save fails.
	 */
	private boolean previousChecked;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_push_notification_setting_by_content_activity);
		context = EdUserPushNotificationSettingByContentActivity.this;
		// The activity itself is the listener, kept in a field so switches can be detached and
		// re-attached around programmatic setChecked calls.
		checkedListener = (CompoundButton.OnCheckedChangeListener) context;
		
		initViews();
		// The request starts after initViews because loadHandler writes straight into the switch
		// fields.
		EdonApi.getPushContents(this, loadHandler);
		
		com.nhncorp.nstatlog.ace.a_2.a().a("push_content");
	}
	private void initViews() {
		backButton = (ImageButton) findViewById(R.id.back_btn_img);
		backButton.setOnClickListener(this);
		
		todaySwitch = (Switch) findViewById(R.id.today_push_notification_setting_switch);
		theDaySwitch = (Switch) findViewById(R.id.d_day_push_notification_setting_switch);
		serviceNewsSwitch = (Switch) findViewById(R.id.service_news_push_notification_setting_switch);
		myWritingNewsSwitch = (Switch) findViewById(R.id.my_writing_news_push_notification_setting_switch);
		courseNewsSwitch = (Switch) findViewById(R.id.course_news_push_notification_setting_switch);
		
		courseRegisterRequestSwitch = (Switch) findViewById(R.id.course_register_request_push_notification_setting_switch);
		gradingPeriodSwitch = (Switch) findViewById(R.id.grading_period_push_notification_setting_switch);
		
		managerOnlyLayout = (LinearLayout) findViewById(R.id.manager_only_layout);
		
		// each tag is the setting key sent to the server
		todaySwitch.setTag("enabledToday");
		theDaySwitch.setTag("enabledTheDay");
		serviceNewsSwitch.setTag("enabledServiceNews");
		myWritingNewsSwitch.setTag("enabledMyWritingNews");
		courseNewsSwitch.setTag("enabledCourseNews");
		
		courseRegisterRequestSwitch.setTag("enabledCourseAdmissionRequest");
		gradingPeriodSwitch.setTag("enabledEvaluationPeriod");
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		backButton = null;
		
		todaySwitch = null;
		theDaySwitch = null;
		serviceNewsSwitch = null;
		myWritingNewsSwitch = null;
		courseNewsSwitch = null;
		
		courseRegisterRequestSwitch = null;
		gradingPeriodSwitch = null;
		
		managerOnlyLayout = null;
		
		settings = null;
		pendingButton = null;
		checkedListener = null;
	}
	
	public ApiResponseHandler loadHandler = new ApiResponseHandler(EdUserPushNotificationSettingByContentActivity.this, true) {
		
		@Override
		public void onSuccess(int status, Header[] header, byte[] data) {
			try {
				ResponseData rd = new Gson().fromJson(new String(data), ResponseData.class);
				if("success".equalsIgnoreCase(rd.getCode())){
					settings = new Gson().fromJson(rd.getData(), UserPushNotificationSettingByContent.class);

					// States are set before the listener is attached below, so these calls do not
					// reach onCheckedChanged or send updates.
					todaySwitch.setChecked(settings.getEnabledToday());
					theDaySwitch.setChecked(settings.getEnabledTheDay());
					serviceNewsSwitch.setChecked(settings.getEnabledServiceNews());
					myWritingNewsSwitch.setChecked(settings.getEnabledMyWritingNews());
					courseNewsSwitch.setChecked(settings.getEnabledCourseNews());
					
					todaySwitch.setOnCheckedChangeListener(checkedListener);
					theDaySwitch.setOnCheckedChangeListener(checkedListener);
					serviceNewsSwitch.setOnCheckedChangeListener(checkedListener);
					myWritingNewsSwitch.setOnCheckedChangeListener(checkedListener);
					courseNewsSwitch.setOnCheckedChangeListener(checkedListener);

					todaySwitch.setVisibility(View.VISIBLE);
					theDaySwitch.setVisibility(View.VISIBLE);
					serviceNewsSwitch.setVisibility(View.VISIBLE);
					myWritingNewsSwitch.setVisibility(View.VISIBLE);
					courseNewsSwitch.setVisibility(View.VISIBLE);
					
					// For non-managers the two manager-only switches never get a listener, so they
					// cannot trigger saves.
					if(settings.getIsManager()){
						managerOnlyLayout.setVisibility(View.VISIBLE);
						
						courseRegisterRequestSwitch.setChecked(settings.getEnabledCourseAdmissionRequest());
						gradingPeriodSwitch.setChecked(settings.getEnabledEvaluationPeriod());

						courseRegisterRequestSwitch.setOnCheckedChangeListener(checkedListener);
						gradingPeriodSwitch.setOnCheckedChangeListener(checkedListener);
						
						courseRegisterRequestSwitch.setVisibility(View.VISIBLE);
						gradingPeriodSwitch.setVisibility(View.VISIBLE);
					}
				}else{
					Toast.makeText(context, R.string.failed_to_get_course_notification_settings, Toast.LENGTH_SHORT).show();
				}
			} catch (Exception e) {
				Toast.makeText(context, R.string.failed_to_get_course_notification_settings, Toast.LENGTH_SHORT).show();
				e.printStackTrace();
			}
		}
		
		@Override
		public void onFailure(int status, Header[] header, byte[] data, Throwable e) {
			Toast.makeText(context, R.string.failed_to_get_course_notification_settings_due_to_network_problems, Toast.LENGTH_SHORT).show();
		}
	};
	
	public ApiResponseHandler saveHandler = new ApiResponseHandler(EdUserPushNotificationSettingByContentActivity.this) {
		@Override
		public void onSuccess(int status, Header[] header, byte[] data) {
			try {
				ResponseData rd = new Gson().fromJson(new String(data), ResponseData.class);
				// Only the server's code decides success; on any other code the switch is flipped
				// back, with its listener removed so the revert is not sent as a new change.
				if("success".equalsIgnoreCase(rd.getCode())){
					Toast.makeText(context, R.string.you_have_changed_the_notification_settings, Toast.LENGTH_SHORT).show();
				}else{
					Toast.makeText(context, R.string.failed_to_change_notification_settings, Toast.LENGTH_SHORT).show();
					pendingButton.setOnCheckedChangeListener(null);

					// Example: the user turned the switch on, so previousChecked is true and the
					// switch is set back to off.
					pendingButton.setChecked(!previousChecked);
					pendingButton.setOnCheckedChangeListener(checkedListener);
					
				}
			} catch (Exception e) {
				pendingButton.setOnCheckedChangeListener(null);
				pendingButton.setChecked(!previousChecked);
				pendingButton.setOnCheckedChangeListener(checkedListener);
				Toast.makeText(context, R.string.failed_to_change_notification_settings_for_content_due_to_network_problems, Toast.LENGTH_SHORT).show();
				e.printStackTrace();
			}
			// Runs after either branch or the catch, releasing the lock set in onCheckedChanged so
			// the next toggle can be saved.
			pendingButton.setEnabled(true);
			changing = false;
		}
		
		@Override
		public void onFailure(int status, Header[] header, byte[] data, Throwable e) {
			// A network failure unlocks and reverts the switch the same way as a rejected save.
			changing = false;
			pendingButton.setEnabled(true);
			
			pendingButton.setOnCheckedChangeListener(null);
			pendingButton.setChecked(!previousChecked);
			pendingButton.setOnCheckedChangeListener(checkedListener);
			e.printStackTrace();
		}
	};
	/**
	 * The switch whose change is being saved; set in onCheckedChanged just before the request and
	 * read by saveHandler.
	 */
	private CompoundButton pendingButton;
	@Override
	public void onCheckedChanged(CompoundButton button, boolean isChecked) {
		if(changing){
			// another change is still being saved: undo this toggle without re-triggering the listener
			button.setOnCheckedChangeListener(null);
			button.setChecked(isChecked ? false : true);
			button.setOnCheckedChangeListener(checkedListener);
			Toast.makeText(context, R.string.please_try_again, Toast.LENGTH_SHORT).show();
			return;
		}
		changing = true;
		// Disabling blocks more taps on this switch until saveHandler re-enables it; other
		// switches stay enabled, which is why the changing check above is needed.
		button.setEnabled(false);
		String key = (String) button.getTag();
		HashMap<String, Object> params = new HashMap<String, Object>();
		
		params.put("key", key);
		// The body carries the switch's tag and its new state, e.g. key "enabledToday" with value
		// true when the today switch is turned on.
		params.put("value", isChecked);
		JSONObject jsonParams = new JSONObject(params);
		try {
			// Recorded before the request is sent so saveHandler can tell which switch to unlock
			// or revert and to which state.
			pendingButton = button;
			previousChecked = isChecked;
			EdonApi.updatePushContents(context, jsonParams.toString(), saveHandler);
			Logger2.log(button.getTag() + "");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onClick(View v) {
		// Only the back button is registered with this listener, and it closes the screen.
		switch (v.getId()) {
			case R.id.back_btn_img: {
				finish();
				break;
			}
			default: {
				break;
			}
		}
	}
}
