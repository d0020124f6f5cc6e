package org.alvalix.mooc.mobile.data.settings;

import com.google.gson.annotations.SerializedName;

/**
 * The settings hub's view of the user (user-info/setting, and the reply of setting/enable-push):
 * profile image, nickname, the push switch, whether a password is set and whether the account is a
 * regular (e-mail) member.
 */
public class UserBriefSetting {
    @SerializedName("nickname")
    private String nickname;
    @SerializedName("profImageUrl")
    private String profImageUrl;
    @SerializedName("enabledPushNotification")
    private boolean enabledPushNotification;
    @SerializedName("initPwd")
    private boolean initPwd;
    @SerializedName("isRegularMember")
    private boolean isRegularMember;

    public String getNickname() {
        return nickname;
    }

    public String getProfImageUrl() {
        return profImageUrl;
    }

    public void setProfImageUrl(String profImageUrl) {
        this.profImageUrl = profImageUrl;
    }

    public boolean getEnabledPushNotification() {
        return enabledPushNotification;
    }

    public void setEnabledPushNotification(boolean enabledPushNotification) {
        this.enabledPushNotification = enabledPushNotification;
    }

    public boolean getInitPwd() {
        return initPwd;
    }

    public boolean getIsRegularMember() {
        return isRegularMember;
    }
}
