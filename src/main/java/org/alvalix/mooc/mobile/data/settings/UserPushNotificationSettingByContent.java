/*
 * Gson fills each flag from the push/contents reply key named in its SerializedName. The class
 * offers only getters, so it is read-only after parsing. The fields are primitive booleans that
 * default to false, so a key missing from the reply reads as switched off rather than null.
 */
package org.alvalix.mooc.mobile.data.settings;

import com.google.gson.annotations.SerializedName;

/**
 * The push switches per kind of content (user-info/setting/push/contents). The last two apply to
 * course managers only (isManager).
 */
public class UserPushNotificationSettingByContent {
    @SerializedName("enabledToday")
    private boolean enabledToday;
    @SerializedName("enabledTheDay")
    private boolean enabledTheDay;
    @SerializedName("enabledServiceNews")
    private boolean enabledServiceNews;
    @SerializedName("enabledMyWritingNews")
    private boolean enabledMyWritingNews;
    @SerializedName("enabledCourseNews")
    private boolean enabledCourseNews;
    @SerializedName("enabledCourseAdmissionRequest")
    private boolean enabledCourseAdmissionRequest;
    @SerializedName("enabledEvaluationPeriod")
    private boolean enabledEvaluationPeriod;
    /**
     * isManager is read from the reply like the switches. Nothing in this class ties it to the
     * other flags, so hiding the manager-only switches is up to the caller.
     */
    @SerializedName("isManager")
    private boolean isManager;

    public boolean getEnabledToday() {
        return enabledToday;
    }

    public boolean getEnabledTheDay() {
        return enabledTheDay;
    }

    public boolean getEnabledServiceNews() {
        return enabledServiceNews;
    }

    public boolean getEnabledMyWritingNews() {
        return enabledMyWritingNews;
    }

    public boolean getEnabledCourseNews() {
        return enabledCourseNews;
    }

    public boolean getEnabledCourseAdmissionRequest() {
        return enabledCourseAdmissionRequest;
    }

    public boolean getEnabledEvaluationPeriod() {
        return enabledEvaluationPeriod;
    }

    public boolean getIsManager() {
        return isManager;
    }
}
