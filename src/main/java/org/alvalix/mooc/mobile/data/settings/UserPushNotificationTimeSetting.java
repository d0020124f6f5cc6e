package org.alvalix.mooc.mobile.data.settings;

import com.google.gson.annotations.SerializedName;

/**
 * The quiet hours (etiquette mode, start and end) and the once-a-day push with its time
 * (user-info/setting/push/time). The times come as display text, e.g. "PM 11:00".
 */
public class UserPushNotificationTimeSetting {
    @SerializedName("enabledEtiqMode")
    private boolean enabledEtiqMode;
    @SerializedName("startTime")
    private String startTime;
    @SerializedName("endTime")
    private String endTime;
    @SerializedName("enabledDailyPushNotf")
    private boolean enabledDailyPushNotf;
    @SerializedName("dailyPushNotfTime")
    private String dailyPushNotfTime;

    public boolean getEnabledEtiqMode() {
        return enabledEtiqMode;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public boolean getEnabledDailyPushNotf() {
        return enabledDailyPushNotf;
    }

    public String getDailyPushNotfTime() {
        return dailyPushNotfTime;
    }
}
