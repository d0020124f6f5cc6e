/*
 * A settings screen for two push modes, each with a switch: an etiquette mode with a start and an
 * end time, and a daily push with one time. onCreate starts a fetch, and fetchSettingCallback
 * fills the rows and switches before it attaches the activity as their check listener. A switch
 * change goes through onCheckedChanged, which either asks the user to confirm when both switches
 * would be on or calls requestChange; updateCallback reverts the switch when the server does not
 * report success. Tapping a time row whose switch is on opens a shared time dialog, and the picked
 * time is shown at once and sent with saveTimeCallback as its reply handler. View tags hold the
 * server keys, and requestInFlight, pendingButton and pendingValue carry one switch request from
 * send to reply.
 */
package org.alvalix.mooc.mobile.activity.setting;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;

import cz.msebera.android.httpclient.Header;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.alvalix.mooc.mobile.R;
import org.alvalix.mooc.mobile.activity.EdActivity;
import org.alvalix.mooc.mobile.data.ResponseData;
import org.alvalix.mooc.mobile.data.settings.UserPushNotificationTimeSetting;
import org.alvalix.mooc.mobile.dialog.SetTimeDialog;
import org.alvalix.mooc.mobile.dialog.TimeSetListener;
import org.alvalix.mooc.mobile.network.ApiResponseHandler;
import org.alvalix.mooc.mobile.network.EdonApi;
import org.alvalix.mooc.mobile.util.Logger2;
import org.json.JSONObject;

/**
 * The activity is its own click listener for the back button and its own check listener for both
 * switches, while the three time rows use anonymous listeners.
 */
public class EdUserPushNotificationTimeSettingActivity extends EdActivity implements
        View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    private ImageButton backButton;

    private Switch etiquetteSwitch;
    private Switch dailyPushSwitch;

    private TextView etiquetteStartText;
    private TextView etiquetteStartLabel;

    private TextView etiquetteEndText;
    private TextView etiquetteEndLabel;

    private TextView dailyPushText;
    private TextView dailyPushLabel;

    private RelativeLayout etiquetteStartLayout;
    private RelativeLayout etiquetteEndLayout;
    private RelativeLayout dailyPushLayout;

    private Context context;

    /**
     * Set only by a successful fetch; its values are copied into the views once, and from then on
     * the views hold the current state.
     */
    private UserPushNotificationTimeSetting timeSetting;

    /** 이전 요청이 처리 중인지 여부를 저장한다. */
    private boolean requestInFlight;

    /** 요청 중인 버튼을 저장한다. */
    private CompoundButton pendingButton;

    /** 이전 요청이 실패했을 경우 버튼의 원래 상태로 돌리기 위해, 이전 요청의 조작 상태를 저장한다. */
    private boolean pendingValue;

    /** 푸쉬 항목 변경 다이얼로그 처리를 위해 키값을 저장한다. */
    private String pendingKey;

    /**
     * One dialog reference shared by all three time rows; each tap replaces it, and onDestroy
     * dismisses whichever one was made last.
     */
    private SetTimeDialog timeDialog;

    /**
     * The activity itself, kept so switches can be detached and reattached around programmatic
     * setChecked calls without firing onCheckedChanged.
     */
    private CompoundButton.OnCheckedChangeListener checkedListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_push_notification_time_setting_activity);

        context = this;
        checkedListener = (CompoundButton.OnCheckedChangeListener) context;

        backButton = (ImageButton) findViewById(R.id.back_btn_img);
        backButton.setOnClickListener(this);

        etiquetteSwitch = (Switch) findViewById(R.id.etiquette_time_setting_switch);
        dailyPushSwitch = (Switch) findViewById(R.id.once_a_day_notification_setting_switch);

        // These tags are the server keys sent by requestChange, and onCheckedChanged compares the
        // etiquette tag to tell which switch was flipped.
        etiquetteSwitch.setTag("enabledEtiqMode");
        dailyPushSwitch.setTag("enabledDailyPushNotf");

        etiquetteStartText = (TextView) findViewById(R.id.etiquette_start_time_setting_text);
        etiquetteStartLabel = (TextView) findViewById(R.id.etiquette_start_time_setting_label);
        etiquetteStartLayout = (RelativeLayout) findViewById(R.id.etiquette_start_time_setting_layout);
        // This tag is the key sent with a saved start time; the end and daily rows set their own
        // tags the same way.
        etiquetteStartLayout.setTag("startTime");
        etiquetteStartLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // The row reacts only while the etiquette switch is on; otherwise the tap does
                // nothing, which matches the gray colors refreshColors gives it.
                if (etiquetteSwitch.isChecked()) {

                    String savedTime = etiquetteStartText.getText().toString();

                    // The placeholder text compared here means no time is stored yet, so the
                    // dialog opens at 11:00 with the flag false, the same flag the PM branch below
                    // passes.
                    if ("미설정".equalsIgnoreCase(savedTime)) {
                        timeDialog = new SetTimeDialog(context, false, 11, 0);
                    } else {
                        String strAMorPM = getString(R.string.am);
                        // The saved text is "<AM or PM> hh:mm", as the server sends it and as
                        // onTimeSet below writes it: the half of the day is matched at its start
                        // (ignoring case) and the time is read from its end.
                        if (savedTime.regionMatches(true, 0, strAMorPM, 0, strAMorPM.length())) {
                            // Hour and minute are cut from fixed places at the end of the text:
                            // for a text ending in 09:05, the characters from five to three before
                            // the end give 09 and the last two give 05. parseInt throws if those
                            // places are not digits. A text that does not start with the AM string
                            // goes to the false branch.
                            timeDialog = new SetTimeDialog(
                                    context,
                                    true,
                                    Integer.parseInt(savedTime.substring(savedTime.length() - 5, savedTime.length() - 3)),
                                    Integer.parseInt(savedTime.substring(savedTime.length() - 2)));
                        } else {
                            timeDialog = new SetTimeDialog(
                                    context,
                                    false,
                                    Integer.parseInt(savedTime.substring(savedTime.length() - 5, savedTime.length() - 3)),
                                    Integer.parseInt(savedTime.substring(savedTime.length() - 2)));
                        }
                    }

                    // A fresh listener is set on each new dialog, so each pick is tied to the row
                    // that opened it.
                    timeDialog.setOnTimeSetListener(new TimeSetListener() {

                        @Override
                        public void onTimeSet(boolean isAM, int hour, int min) {
                            // The row text changes before the request is sent, so it shows the new
                            // time whatever the server answers.
                            etiquetteStartText.setText((isAM ? getString(R.string.am)
                                    : getString(R.string.pm)) + String.format(" %02d:%02d", hour, min));

                            String key = (String) etiquetteStartLayout.getTag();
                            // The server value is a four-digit 24-hour HHmm string: PM 3:00 becomes
                            // "1500", AM 9:00 "0900", AM 12:00 "0000" and PM 12:30 "1230".
                            String value = String.format(Locale.US,"%02d%02d", hour % 12 + (isAM ? 0 : 12), min);

                            // The body is a JSON object with the row key and the HHmm string, for
                            // example {"key":"startTime","value":"1500"}.
                            Map<String, Object> param = new HashMap<String, Object>();
                            param.put("key", key);
                            param.put("value", value);

                            JSONObject json = new JSONObject(param);

                            /** Requesting API */
                            try {
                                // An exception thrown while sending is only printed, and the row
                                // keeps the new text with no message shown.
                                EdonApi.updatePushTime(context,
                                        json.toString(), saveTimeCallback);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }
                    });
                    timeDialog.show();
                }
            }

        });

        etiquetteEndText = (TextView) findViewById(R.id.etiquette_end_time_setting_text);
        etiquetteEndLabel = (TextView) findViewById(R.id.etiquette_end_time_setting_label);
        etiquetteEndLayout = (RelativeLayout) findViewById(R.id.etiquette_end_time_setting_layout);
        etiquetteEndLayout.setTag("endTime");
        etiquetteEndLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Like the start row, this one acts only while the etiquette switch is on, since
                // both times belong to that mode.
                if (etiquetteSwitch.isChecked()) {

                    String savedTime = etiquetteEndText.getText().toString();

                    if ("미설정".equalsIgnoreCase(savedTime)) {
                        // With no stored end time the dialog opens at 8:00 with the flag true, the
                        // flag the AM branch passes.
                        timeDialog = new SetTimeDialog(context, true, 8, 0);
                    } else {

                        String strAMorPM = getString(R.string.am);
                        if (savedTime.regionMatches(true, 0, strAMorPM, 0, strAMorPM.length())) {
                            timeDialog = new SetTimeDialog(
                                    context,
                                    true,
                                    Integer.parseInt(savedTime.substring(savedTime.length() - 5, savedTime.length() - 3)),
                                    Integer.parseInt(savedTime.substring(savedTime.length() - 2)));
                        } else {
                            timeDialog = new SetTimeDialog(
                                    context,
                                    false,
                                    Integer.parseInt(savedTime.substring(savedTime.length() - 5, savedTime.length() - 3)),
                                    Integer.parseInt(savedTime.substring(savedTime.length() - 2)));
                        }
                    }

                    timeDialog.setOnTimeSetListener(new TimeSetListener() {

                        @Override
                        public void onTimeSet(boolean isAM, int hour, int min) {
                            etiquetteEndText.setText((isAM ? getString(R.string.am)
                                    : getString(R.string.pm)) + String.format(" %02d:%02d", hour, min));

                            String key = (String) etiquetteEndLayout.getTag();
                            // The same 24-hour conversion as the start row: PM 11:45 gives 11 + 12
                            // = 23 and the value "2345".
                            String value = String.format(Locale.US,"%02d%02d", hour % 12 + (isAM ? 0 : 12), min);

                            Map<String, Object> param = new HashMap<String, Object>();
                            param.put("key", key);
                            param.put("value", value);

                            JSONObject json = new JSONObject(param);

                            try {
                                EdonApi.updatePushTime(context,
                                        json.toString(), saveTimeCallback);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }
                    });
                    timeDialog.show();
                }
            }

        });

        dailyPushText = (TextView) findViewById(R.id.once_a_day_notification_time_setting_text);
        dailyPushLabel = (TextView) findViewById(R.id.once_a_day_notification_time_setting_label);
        dailyPushLayout = (RelativeLayout) findViewById(R.id.once_a_day_notification_time_setting_layout);
        dailyPushLayout.setTag("dailyPushNotfTime");
        dailyPushLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // The daily row follows its own switch, not the etiquette one.
                if (dailyPushSwitch.isChecked()) {

                    String savedTime = dailyPushText.getText().toString();

                    if ("미설정".equalsIgnoreCase(savedTime)) {
                        // An unset daily time opens the dialog at 11:00 with the flag false, as
                        // the start row does.
                        timeDialog = new SetTimeDialog(context, false, 11, 0);
                    } else {
                        String strAMorPM = getString(R.string.am);
                        if (savedTime.regionMatches(true, 0, strAMorPM, 0, strAMorPM.length())) {
                            timeDialog = new SetTimeDialog(
                                    context,
                                    true,
                                    Integer.parseInt(savedTime.substring(savedTime.length() - 5, savedTime.length() - 3)),
                                    Integer.parseInt(savedTime.substring(savedTime.length() - 2)));
                        } else {
                            timeDialog = new SetTimeDialog(
                                    context,
                                    false,
                                    Integer.parseInt(savedTime.substring(savedTime.length() - 5, savedTime.length() - 3)),
                                    Integer.parseInt(savedTime.substring(savedTime.length() - 2)));
                        }
                    }

                    timeDialog.setOnTimeSetListener(new TimeSetListener() {

                        @Override
                        public void onTimeSet(boolean isAM, int hour, int min) {
                            dailyPushText.setText((isAM ? getString(R.string.am)
                                    : getString(R.string.pm)) + String.format(" %02d:%02d", hour, min));

                            String key = (String) dailyPushLayout.getTag();
                            // Formatted with Locale.US so the digits stay ASCII whatever the
                            // device locale; AM 7:05 gives "0705".
                            String value = String.format(Locale.US,"%02d%02d", hour % 12 + (isAM ? 0 : 12), min);

                            Map<String, Object> param = new HashMap<String, Object>();
                            param.put("key", key);
                            param.put("value", value);

                            JSONObject json = new JSONObject(param);

                            try {
                                EdonApi.updatePushTime(context,
                                        json.toString(), saveTimeCallback);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                    timeDialog.show();
                }

            }
        });


        // The fetch starts after every view is bound and every row listener is set, because its
        // callback writes into all of the views.
        EdonApi.getPushTime(this, fetchSettingCallback);

        // Screen tracking
        com.nhncorp.nstatlog.ace.a_2.a().a("push_time");

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        backButton = null;
        etiquetteSwitch = null;
        dailyPushSwitch = null;
        etiquetteStartText = null;
        etiquetteStartLabel = null;
        etiquetteEndText = null;
        etiquetteEndLabel = null;
        dailyPushText = null;
        dailyPushLabel = null;
        etiquetteStartLayout = null;
        etiquetteEndLayout = null;
        dailyPushLayout = null;
        timeSetting = null;
        // A dialog still on screen is dismissed so its window does not outlive the activity.
        if (null != timeDialog) {
            if (timeDialog.isShowing()) {
                timeDialog.dismiss();
            }
            timeDialog = null;
        }
        pendingButton = null;
        checkedListener = null;
    }

    /**
     * Recolors the rows from the current switch states: a switch that is on gives its rows a
     * selectable background with dark text, and one that is off gives a flat gray background with
     * light text. It runs after the fetch and after each switch reply, not on the tap itself, so
     * the colors follow the server's answer.
     */
    private void refreshColors() {
        if (etiquetteSwitch != null && etiquetteSwitch.isChecked()) {
            etiquetteStartLayout
                    .setBackgroundResource(R.drawable.common_ffffff_bg_sel);
            etiquetteStartLabel.setTextColor(Color.parseColor("#333333"));
            etiquetteStartText.setTextColor(Color.parseColor("#666666"));
            etiquetteEndLayout
                    .setBackgroundResource(R.drawable.common_ffffff_bg_sel);
            etiquetteEndLabel.setTextColor(Color.parseColor("#333333"));
            etiquetteEndText.setTextColor(Color.parseColor("#666666"));
        } else {
            etiquetteStartLayout.setBackgroundColor(Color.parseColor("#FAFAFA"));
            etiquetteStartLabel.setTextColor(Color.parseColor("#A0A0A0"));
            etiquetteStartText.setTextColor(Color.parseColor("#A0A0A0"));
            etiquetteEndLayout.setBackgroundColor(Color.parseColor("#FAFAFA"));
            etiquetteEndLabel.setTextColor(Color.parseColor("#A0A0A0"));
            etiquetteEndText.setTextColor(Color.parseColor("#A0A0A0"));
        }

        if (dailyPushSwitch != null && dailyPushSwitch.isChecked()) {
            dailyPushLayout
                    .setBackgroundResource(R.drawable.common_ffffff_bg_sel);
            dailyPushLabel.setTextColor(Color.parseColor("#333333"));
            dailyPushText.setTextColor(Color.parseColor("#666666"));
        } else {
            dailyPushLayout.setBackgroundColor(Color.parseColor("#FAFAFA"));
            dailyPushLabel.setTextColor(Color.parseColor("#A0A0A0"));
            dailyPushText.setTextColor(Color.parseColor("#A0A0A0"));
        }

    }

    /**
     * Only user taps reach this method, because every programmatic setChecked in this class runs
     * with the listener detached. isChecked is the new state already shown on the switch.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

        // 이전 요청을 처리할 때가지 조작을 금지한다.
        if (requestInFlight) {
            // The tap is undone with the listener off, so undoing it does not re-enter this method
            // and send a request.
            buttonView.setOnCheckedChangeListener(null);
            buttonView.setChecked(!isChecked);
            buttonView.setOnCheckedChangeListener(checkedListener);
            Toast.makeText(context,
                    getString(R.string.please_try_again), Toast.LENGTH_SHORT)
                    .show();
            return;
        }

        // The state where both switches are on is not sent as it is: the user is asked to confirm,
        // and setCancelable(false) forces a choice of one of the two buttons.
        if (dailyPushSwitch.isChecked() && etiquetteSwitch.isChecked()) {
            // Kept in a field because the dialog buttons read it later, after this method has
            // returned.
            pendingKey = buttonView.getTag().toString();

            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setCancelable(false)
                    .setNegativeButton(R.string.dialog_cancel,
                            new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog,
                                        int which) {
                                    // Cancel flips back the switch the user just tapped, chosen by
                                    // its tag, and leaves the other one alone; no request is sent.
                                    if (pendingKey.equalsIgnoreCase("enabledEtiqMode")) {
                                        etiquetteSwitch.setOnCheckedChangeListener(null);
                                        etiquetteSwitch.setChecked(etiquetteSwitch.isChecked() ? false : true);
                                        etiquetteSwitch.setOnCheckedChangeListener(checkedListener);
                                    } else {
                                        dailyPushSwitch.setOnCheckedChangeListener(null);
                                        dailyPushSwitch.setChecked(dailyPushSwitch.isChecked() ? false : true);
                                        dailyPushSwitch.setOnCheckedChangeListener(checkedListener);
                                    }

                                    dialog.dismiss();
                                }
                            }).setPositiveButton(R.string.dialog_ok, new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog,
                                        int which) {

                                    // OK turns the other switch off locally without firing this
                                    // method and sends only the tapped switch's state. Example:
                                    // turning on etiquette while daily is on turns daily off here
                                    // and sends enabledEtiqMode with true.
                                    if (pendingKey.equalsIgnoreCase("enabledEtiqMode")) {
                                        dailyPushSwitch.setOnCheckedChangeListener(null);
                                        dailyPushSwitch.setChecked(
                                                dailyPushSwitch.isChecked() ? false : true);
                                        dailyPushSwitch.setOnCheckedChangeListener(checkedListener);
                                        requestChange(etiquetteSwitch, etiquetteSwitch.isChecked());
                                        com.nhncorp.nstatlog.ace.a_2.a().a("settings", "push", "silent");
                                    } else {
                                        etiquetteSwitch.setOnCheckedChangeListener(null);
                                        etiquetteSwitch.setChecked(
                                                etiquetteSwitch.isChecked() ? false : true);
                                        etiquetteSwitch.setOnCheckedChangeListener(checkedListener);
                                        requestChange(dailyPushSwitch, dailyPushSwitch.isChecked());
                                        com.nhncorp.nstatlog.ace.a_2.a().a("settings", "push", "once");
                                    }

                                    dialog.dismiss();
                                }
                            });

            // The message names the mode that was tapped, picked by the same tag test as the
            // buttons.
            if (pendingKey.equalsIgnoreCase("enabledEtiqMode")) {
                builder.setMessage(context.getResources().getString(R.string.user_push_notification_etiquette_time_popup_message));
            } else  {
                builder.setMessage(context.getResources().getString(R.string.user_push_notification_once_a_day_notification_popup_message));
            }

            builder.create().show();
        } else {
            // Every other case, including turning either switch off, is sent directly without a
            // dialog.
            requestChange(buttonView, isChecked);
        }
    }

    @Override
    public void onClick(View view) {
        // Only the back button is registered with this listener, and it closes the screen.
        switch (view.getId()) {
            case R.id.back_btn_img:
                finish();
                break;
        }
    }

    /**
     * 푸쉬 설정 변경 요청
     * @param buttonView 조작된 푸쉬 항목 버튼
     * @param isChecked  새로운 항목의 상태
     */
    private void requestChange(CompoundButton buttonView, boolean isChecked) {

        // The flag makes onCheckedChanged undo taps on the other switch, and the tapped switch is
        // disabled until a reply arrives; updateCallback clears both.
        requestInFlight = true;
        buttonView.setEnabled(false);

        // The value here is a JSON boolean, unlike the HHmm string sent for times, for example
        // {"key":"enabledDailyPushNotf","value":false}.
        String key = (String) buttonView.getTag();
        Map<String, Object> param = new HashMap<String, Object>();
        param.put("key", key);
        param.put("value", isChecked);

        JSONObject json = new JSONObject(param);

        try {
            // The button and value are stored before the call so the reply can revert this exact
            // switch; only one switch request is tracked at a time.
            pendingButton = buttonView;
            pendingValue = isChecked;
            EdonApi.updatePushTime(context, json.toString(),
                    updateCallback);

            Logger2.log(""+buttonView.getTag());

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the current settings: on a success code the data is parsed into
     * UserPushNotificationTimeSetting and copied into the rows and switches.
     */
    public ApiResponseHandler fetchSettingCallback = new ApiResponseHandler(this,true) {

        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {

            try {
                ResponseData res = new Gson().fromJson(
                        new String(responseBody),
                        ResponseData.class);
                // Any other code shows a toast and leaves the switches without listeners, so
                // tapping them sends nothing.
                if ("success".equalsIgnoreCase(res.getCode())) {
                    timeSetting = new Gson()
                            .fromJson(res.getData(),
                            UserPushNotificationTimeSetting.class);

                    etiquetteStartText.setText(timeSetting
                            .getStartTime());
                    etiquetteEndText.setText(timeSetting.getEndTime());
                    // setChecked runs before the listeners are attached below, so loading the
                    // stored state sends no update.
                    etiquetteSwitch.setChecked(timeSetting.getEnabledEtiqMode());
                    etiquetteSwitch.setVisibility(View.VISIBLE);
                    dailyPushText.setText(timeSetting
                            .getDailyPushNotfTime());
                    dailyPushSwitch.setChecked(
                            timeSetting.getEnabledDailyPushNotf());
                    dailyPushSwitch.setVisibility(View.VISIBLE);

                    refreshColors();
                    etiquetteSwitch.setOnCheckedChangeListener(checkedListener);
                    dailyPushSwitch.setOnCheckedChangeListener(checkedListener);
                } else {
                    Toast.makeText(
                            context,
                            R.string.failed_to_get_notification_time_setting,
                            Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                // An exception thrown before the listener lines above also leaves the switches
                // without listeners.
                e.printStackTrace();
            }
        }

        @Override
        public void onFailure(int statusCode, Header[] headers,
                byte[] responseBody, Throwable error) {
            // A network failure likewise shows a toast and leaves the switches without listeners.
            Toast.makeText(
                    context,
                    R.string.failed_to_get_notification_time_setting_due_to_network_problem,
                    Toast.LENGTH_SHORT).show();
        }
    };

    /**
     * Handles the reply to a switch change made by requestChange; each path re-enables
     * pendingButton and clears requestInFlight.
     */
    public ApiResponseHandler updateCallback = new ApiResponseHandler(this) {

        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {

            try {
                ResponseData res = new Gson().fromJson(new String(responseBody), ResponseData.class);
                // On success the switch keeps the state the user chose, and only a toast is shown.
                if ("success".equalsIgnoreCase(res.getCode())) {
                    Toast.makeText(context,
                            R.string.the_notification_time_setting_has_been_changed,
                            Toast.LENGTH_SHORT).show();

                } else {
                    Toast.makeText(context,
                            R.string.failed_to_change_notification_time_setting,
                            Toast.LENGTH_SHORT).show();

                    // 버튼을 원래의 상태로 되돌린다.
                    pendingButton.setOnCheckedChangeListener(null);
                    // pendingValue was the requested state, so !pendingValue is the state before
                    // the tap; the listener is off so the revert sends no new request.
                    pendingButton.setChecked(!pendingValue);
                    pendingButton.setOnCheckedChangeListener(checkedListener);

                }
            } catch (Exception e) {
                // A reply that cannot be parsed is handled like a network failure: a toast, then
                // the switch is reverted.
                Toast.makeText(
                        context,
                        R.string.failed_to_change_notification_time_setting_due_to_network_problem,
                        Toast.LENGTH_SHORT).show();

                // 버튼을 원래의 상태로 되돌린다.
                pendingButton.setOnCheckedChangeListener(null);
                pendingButton.setChecked(!pendingValue);
                pendingButton.setOnCheckedChangeListener(checkedListener);

                e.printStackTrace();
            } finally {
                // Runs for each onSuccess outcome, so the colors match whatever state the switch
                // ends in.
                refreshColors();

                // 버튼의 조작 제한 해제
                requestInFlight = false;
                pendingButton.setEnabled(true);
            }
        }

        @Override
        public void onFailure(int statusCode, Header[] headers,
                byte[] responseBody, Throwable error) {

            // 버튼의 조작 제한 해제
            requestInFlight = false;
            // A failed request clears the lock first, then reverts the switch and recolors the
            // rows as the success path does.
            pendingButton.setEnabled(true);

            // 버튼을 원래의 상태로 되돌린다.
            pendingButton.setOnCheckedChangeListener(null);
            pendingButton.setChecked(!pendingValue);
            pendingButton.setOnCheckedChangeListener(checkedListener);

            refreshColors();

            error.printStackTrace();
        }
    };

    /**
     * Handles the reply to a time save from any of the three rows. It only shows a toast:
     * switches, colors and the lock are left as they are, and a non-success code also leaves the
     * new time shown.
     */
    public ApiResponseHandler saveTimeCallback = new ApiResponseHandler(this) {

        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {

            try {
                ResponseData res = new Gson().fromJson(new String(responseBody), ResponseData.class);
                if ("success".equalsIgnoreCase(res.getCode())) {
                    Toast.makeText(context,
                            R.string.the_notification_time_setting_has_been_changed,
                            Toast.LENGTH_SHORT).show();

                } else {
                    Toast.makeText(context,
                            R.string.failed_to_change_notification_time_setting,
                            Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                Toast.makeText(
                        context,
                        R.string.failed_to_change_notification_time_setting_due_to_network_problem,
                        Toast.LENGTH_SHORT).show();

                e.printStackTrace();
            }
        }

        @Override
        public void onFailure(int statusCode, Header[] headers,
                byte[] responseBody, Throwable error) {
            // A failed time save shows a message and logs. The row keeps showing the newly picked time.
            Toast.makeText(
                    context,
                    R.string.failed_to_change_notification_time_setting_due_to_network_problem,
                    Toast.LENGTH_SHORT).show();
            error.printStackTrace();
        }
    };
}
