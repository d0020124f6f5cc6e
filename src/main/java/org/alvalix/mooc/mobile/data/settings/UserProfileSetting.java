package org.alvalix.mooc.mobile.data.settings;

import com.google.gson.annotations.SerializedName;

/**
 * The user's profile (user-info/setting/profile, and the replies of its PUTs): image URL, nickname,
 * birthday "yyyy.MM.dd" and gender "male" or "female"; empty strings when unset.
 */
public class UserProfileSetting {
    @SerializedName("profImageUrl")
    private String profImageUrl;
    @SerializedName("nickname")
    private String nickname;
    @SerializedName("birthday")
    private String birthday;
    @SerializedName("gender")
    private String gender;

    public String getProfImageUrl() {
        return profImageUrl;
    }

    public void setProfImageUrl(String profImageUrl) {
        this.profImageUrl = profImageUrl;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }
}
