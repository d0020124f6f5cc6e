/*
 * Lists courses with a push-notification switch on each row and sends each toggle to the server,
 * turning the switch back if the change is refused or fails. A toggle saves the switch and its new
 * state in pendingSwitch and pendingEnabled, sets updating and disables the switch. The shared
 * response handler then reads those fields to confirm or revert the change and clears updating.
 * While a request is running, a further toggle is undone and a retry message is shown. The context
 * must be an EdUserPushNotificationSettingByCourseActivity, because the handler is built with a
 * cast to that type.
 */
package org.alvalix.mooc.mobile.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import cz.msebera.android.httpclient.Header;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.alvalix.mooc.mobile.R;
import org.alvalix.mooc.mobile.activity.setting.EdUserPushNotificationSettingByCourseActivity;
import org.alvalix.mooc.mobile.data.ResponseData;
import org.alvalix.mooc.mobile.data.settings.UserPushNotificationCourse;
import org.alvalix.mooc.mobile.util.Logger2;
import org.alvalix.mooc.mobile.network.ApiResponseHandler;
import org.alvalix.mooc.mobile.network.EdonApi;
import org.json.JSONObject;

public class UserPushNotificationCourseListAdapter extends BaseListAdapter<UserPushNotificationCourse> implements CompoundButton.OnCheckedChangeListener {

    private List<UserPushNotificationCourse> courses;
    private Context context;
    /**
     * Switch and requested state of the request in flight; each new request overwrites them, and
     * updating keeps requests to one at a time.
     */
    private CompoundButton pendingSwitch;
    private boolean pendingEnabled;
    /**
     * Points to this adapter, so the response handler can attach it again after changing a switch
     * with the listener removed.
     */
    private CompoundButton.OnCheckedChangeListener checkedListener;
    private ApiResponseHandler responseHandler;
    /**
     * True from the moment a request is sent until the handler finishes a success or failure
     * callback.
     */
    boolean updating;

    public UserPushNotificationCourseListAdapter(Context context, int layoutId, List<UserPushNotificationCourse> objects) {
        super(context, layoutId, objects);
        courses = objects;
        this.context = context;

        checkedListener = this;
        createResponseHandler();
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {

        if (view == null) {
            view = LayoutInflater.from(getContext()).inflate(layoutResId, null);
        }

        view.setTag(position);

        TextView courseNameText, professorText;
        Switch courseSwitch;

        courseNameText = (TextView) view.findViewById(R.id.course_name_text);
        professorText = (TextView) view.findViewById(R.id.professor_text);
        courseSwitch = (Switch) view.findViewById(R.id.course_push_notification_setting_switch);

        courseNameText.setText(courses.get(position).getCourseName());
        professorText.setText(courses.get(position).getProfessor());
        // a recycled row still carries the listener; binding must not trigger an update
        courseSwitch.setOnCheckedChangeListener(null);
        courseSwitch.setChecked(courses.get(position).getIsEnabledPush());
        // The row position stored here is what onCheckedChanged uses to find the course for this
        // switch.
        courseSwitch.setTag(position);
        courseSwitch.setOnCheckedChangeListener(checkedListener);

        return view;
    }

    @Override
    public int getCount() {
        return this.courses.size();
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        Logger2.log(compoundButton.getTag() + "");

        if (updating) {
            // another request is still running: undo the toggle without re-entering this listener
            compoundButton.setOnCheckedChangeListener(null);
            compoundButton.setChecked(!isChecked);
            compoundButton.setOnCheckedChangeListener(this);

            Toast.makeText(context, context.getString(R.string.please_try_again), Toast.LENGTH_SHORT).show();
        } else {
            updating = true;
            // Disabled until the handler re-enables it, so this switch cannot be toggled while its
            // own request runs.
            compoundButton.setEnabled(false);

            int position = (int) compoundButton.getTag();
            Map<String, Object> map = new HashMap<>();
            // For a switch turned on, the body is built as {"id": the course role id,
            // "enabledPush": true}.
            map.put("id", courses.get(position).getCourseRoleId());
            map.put("enabledPush", isChecked);

            JSONObject json = new JSONObject(map);

            try {
                // Assigned before the request is sent because the response handler reads them to
                // act on this switch.
                pendingSwitch = compoundButton;
                pendingEnabled = isChecked;
                EdonApi.updatePushCourses(context, json.toString(), responseHandler);

                Logger2.log(compoundButton.getTag() + "");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void createResponseHandler() {
        responseHandler = new ApiResponseHandler((EdUserPushNotificationSettingByCourseActivity)context) {

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {

                try {
                    // The body is decoded with the platform default charset and parsed as
                    // ResponseData; a code of "success", in any letter case, confirms the change.
                    String result = new String(responseBody);
                    Gson gson = new Gson();
                    ResponseData data = gson.fromJson(result, ResponseData.class);

                    if ("success".equalsIgnoreCase(data.getCode())) {
                        // The switch already shows this state, so setChecked changes nothing and
                        // the listener is not called. The course keeps it too, so a rebuilt row
                        // shows the saved state.
                        pendingSwitch.setChecked(pendingEnabled);
                        courses.get((int) pendingSwitch.getTag()).setIsEnabledPush(pendingEnabled);

                        Toast.makeText(context, R.string.you_have_changed_the_course_notification_settings, Toast.LENGTH_SHORT).show();
                    } else {
                        // On rejection the switch is put back to its earlier state with the
                        // listener removed, so the revert does not send another request.
                        Toast.makeText(context, R.string.failed_to_change_course_notification_settings, Toast.LENGTH_SHORT).show();
                        pendingSwitch.setOnCheckedChangeListener(null);
                        pendingSwitch.setChecked(!pendingEnabled);
                        pendingSwitch.setOnCheckedChangeListener(checkedListener);
                    }

                    com.nhncorp.nstatlog.ace.a_2.a().a("settings", "course", pendingEnabled ? "course.on" : "course.off");
                } catch(Exception e) {
                    // Any exception here, such as a body that does not parse, reverts the switch
                    // in the same way as a rejection but shows the network-problem message.
                    pendingSwitch.setOnCheckedChangeListener(null);
                    pendingSwitch.setChecked(!pendingEnabled);
                    pendingSwitch.setOnCheckedChangeListener(checkedListener);
                    Toast.makeText(context, R.string.failed_to_change_course_notifications_settings_due_to_networ_problems, Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }

                // Reached after success, rejection or exception, so the next toggle can start a
                // new request.
                updating = false;
                pendingSwitch.setEnabled(true);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

                // On failure the switch is unlocked and reverted silently, with no message shown.
                updating = false;
                pendingSwitch.setEnabled(true);
                pendingSwitch .setOnCheckedChangeListener(null);
                pendingSwitch.setChecked(!pendingEnabled);
                pendingSwitch.setOnCheckedChangeListener(checkedListener);
                error.printStackTrace();
            }
        };
    }
}
