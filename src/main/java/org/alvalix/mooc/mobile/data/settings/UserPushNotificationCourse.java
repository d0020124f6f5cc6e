package org.alvalix.mooc.mobile.data.settings;

import com.google.gson.annotations.SerializedName;

/**
 * One of the user's courses in user-info/setting/push/courses, with its push switch. The switch is
 * changed by sending courseRoleId as "id".
 */
public class UserPushNotificationCourse {
    @SerializedName("courseRoleId")
    private int courseRoleId;
    @SerializedName("courseName")
    private String courseName;
    @SerializedName("professor")
    private String professor;
    @SerializedName("isEnabledPush")
    private boolean isEnabledPush;

    public int getCourseRoleId() {
        return courseRoleId;
    }

    public String getCourseName() {
        return courseName;
    }

    public String getProfessor() {
        return professor;
    }

    public boolean getIsEnabledPush() {
        return isEnabledPush;
    }

    public void setIsEnabledPush(boolean isEnabledPush) {
        this.isEnabledPush = isEnabledPush;
    }
}
