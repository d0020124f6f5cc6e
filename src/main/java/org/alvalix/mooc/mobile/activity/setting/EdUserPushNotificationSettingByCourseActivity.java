/*
 * Fetches the user's courses with their push notification settings and lists them through
 * UserPushNotificationCourseListAdapter in a SimpleListView, or shows an empty-state layout when
 * there are none. onCreate sets up the views, hides the find-course section and starts the
 * request. loadHandler then picks which layout becomes visible. The back button closes the screen.
 */
package org.alvalix.mooc.mobile.activity.setting;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

import org.alvalix.mooc.mobile.R;
import org.alvalix.mooc.mobile.activity.EdActivity;
import org.alvalix.mooc.mobile.adapter.UserPushNotificationCourseListAdapter;
import org.alvalix.mooc.mobile.customview.SimpleListView;
import org.alvalix.mooc.mobile.data.ResponseData;
import org.alvalix.mooc.mobile.data.settings.UserPushNotificationCourse;
import org.alvalix.mooc.mobile.network.ApiResponseHandler;
import org.alvalix.mooc.mobile.network.EdonApi;

public class EdUserPushNotificationSettingByCourseActivity extends EdActivity implements View.OnClickListener{
	private Context context;
	private ImageButton backButton;
	private ScrollView scrollView;
	private SimpleListView courseList;
	private UserPushNotificationCourseListAdapter adapter;
	private List<UserPushNotificationCourse> courses;
	
	private LinearLayout courseListLayout;
	
	private  LinearLayout noCourseLayout;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_push_notification_setting_by_course_activity);

		context = EdUserPushNotificationSettingByCourseActivity.this;
		initViews();
		// The list and empty-state layouts are looked up in initViews before this request, since
		// loadHandler uses them.
		EdonApi.getPushCourses(this, loadHandler);
		
		com.nhncorp.nstatlog.ace.a_2.a().a("push_course");
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		courseList = null;
		adapter = null;
		courses = null;
		courseListLayout = null;
		backButton = null;
		scrollView = null;
		noCourseLayout = null;
	}
	private void initViews() {
		backButton = (ImageButton) findViewById(R.id.back_btn_img);
		backButton.setOnClickListener(this);
		
		courseList = (SimpleListView) findViewById(R.id.my_course_list);
		courseListLayout = (LinearLayout) findViewById(R.id.my_course_list_lay);
		scrollView = (ScrollView) findViewById(R.id.scrollview_layout);
		noCourseLayout = (LinearLayout) findViewById(R.id.my_course_no_info);
		LinearLayout findCourse = (LinearLayout) findViewById(R.id.find_course_lay);
		// The shared layout includes a find-course section that is hidden here and not shown again
		// by this class.
		findCourse.setVisibility(View.GONE);
	}
	public ApiResponseHandler loadHandler = new ApiResponseHandler(EdUserPushNotificationSettingByCourseActivity.this) {
		@Override
		public void onSuccess(int status, Header[] header, byte[] data) {
			try {
				ResponseData rd = new Gson().fromJson(new String(data), ResponseData.class);
				if("success".equalsIgnoreCase(rd.getCode())){
					// The data field is parsed as a JSON list of courses; the TypeToken gives Gson
					// the generic element type, which a plain class literal cannot carry.
					ArrayList<UserPushNotificationCourse> courses = new Gson().fromJson(rd.getData(), new TypeToken<List<UserPushNotificationCourse>>(){}.getType());
					// The local variable shadows the field, so the field is set explicitly and the
					// adapter below is given that same list.
					EdUserPushNotificationSettingByCourseActivity.this.courses = courses;
					// A null result, as when data is missing, and an empty array both take the
					// empty-state branch.
					if(courses != null && courses.size() > 0){
						adapter = new UserPushNotificationCourseListAdapter(context, R.layout.user_push_notification_course_list_item, EdUserPushNotificationSettingByCourseActivity.this.courses);
						courseList.setAdapter(adapter);
						courseListLayout.setVisibility(View.VISIBLE);
					}else{
						// Hiding the scroll view removes the list area so only the no-course
						// message is shown.
						scrollView.setVisibility(View.GONE);	
						noCourseLayout.setVisibility(View.VISIBLE);
					}
				}else{
					Toast.makeText(context, getString(R.string.failed_to_get_course_notification_settings), Toast.LENGTH_SHORT).show();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		@Override
		public void onFailure(int status, Header[] header, byte[] data, Throwable e) {
			Toast.makeText(context, getString(R.string.failed_to_get_course_notification_settings_due_to_network_problems), Toast.LENGTH_SHORT).show();
		}
	};
	@Override
	public void onClick(View v){
		// Only the back button is registered with this listener, and it closes the screen.
		switch(v.getId()){
			case R.id.back_btn_img :{
				finish();
				break;
			}
			default :break;
		}
	}
}
