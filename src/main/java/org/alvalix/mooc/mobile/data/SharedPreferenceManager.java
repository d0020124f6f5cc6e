/*
 * Keeps app settings and small pieces of user state in Android SharedPreferences through static
 * getter and setter pairs, so callers pass only a Context and never handle keys or editors. Most
 * values live in one private file reached through getShared. Caption selections and labels go to a
 * second private file, CAPTION_PREFERENCE, under keys the caller supplies. Each getter supplies a
 * default when its key is absent, so a read before any write is still defined. Enum settings are
 * stored by name() and rebuilt with valueOf, and the repeat count switches between two keys on
 * AccountManager2.isLoggedIn(), so the login state at write time and at read time decides which
 * value is seen.
 */
package org.alvalix.mooc.mobile.data;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import org.alvalix.mooc.mobile.account.AccountManager2;
import org.alvalix.mooc.mobile.enums.ManualPlayback;
import org.alvalix.mooc.mobile.enums.MoreMenu;
import org.alvalix.mooc.mobile.enums.RepeatCount;
import org.alvalix.mooc.mobile.enums.ScriptFlow;
import org.alvalix.mooc.mobile.enums.ScriptTextSize;
import org.alvalix.mooc.mobile.enums.SubtitleTextSize;

/**
 * Holds no instance state; every member is static and each call reopens the preferences through
 * the given Context.
 */
public class SharedPreferenceManager {

    /**
     * Name of the main preferences file opened by getShared; changing it leaves every earlier
     * value unreachable, and all getters would then return their defaults.
     */
    private static final String EDWITH_PREFERENCE = "EdwithPreference";
    /**
     * Context.MODE_PRIVATE limits both this file and CAPTION_PREFERENCE to this app's own user id.
     */
    private static final int    MODE              = Context.MODE_PRIVATE;

    //TEST PREFERENCE VALUE
    private static final String SAMPLE_KEY        = "sample_key";

    /**
     * The MY_* keys hold the user's own partner, while getNextPartnerId and getNextPartnerCode
     * read the MAIN_* keys; both pairs fall back to NEXT_PARTNER_CODE and NEXT_PARTNER_ID.
     */
    public static final String MY_PARTNER_CODE = "partner_code";
    public static final String MAIN_PARTNER_CODE = "main_partner_code";

    public static final String MY_PARTNER_ID = "partner_id";
    public static final String MAIN_PARTNER_ID = "main_partner_id";

    //파트너 기본값
    public static final String NEXT_PARTNER_CODE = "NEXT";
    /**
     * Returned by getMyPartnerId and getNextPartnerId when nothing is stored, so a fresh install
     * reads 1.
     */
    public static final int NEXT_PARTNER_ID = 1;


    public static final String PREF_ROLE_PRIORITY = "role_priority";


    /**
     * 코치 마크 저장 Key값
     */

    public static final String LANDSCAPE_COACH_MARK_CODE = "landscape_coach_mark_code";


    public static final String PREF_COURSE_URI_PATH = "course_uri_path";

    /**
     * Every accessor except the caption ones goes through here, so all their keys share one
     * namespace, and two constants with equal strings would overwrite each other.
     */
    private static SharedPreferences getShared(Context context) {
        return context.getSharedPreferences(EDWITH_PREFERENCE, MODE);
    }

    /**
     * 데모모드를 보여줄지 말지 여부 기억하는 값
     *
     * @param context
     * @param value
     */
    public static void setDemoMode(Context context, boolean value) {
        // commit() writes to disk synchronously on the calling thread before returning, unlike the
        // apply() used by the enum and index setters further down.
        SharedPreferences.Editor edit = getShared(context).edit();
        edit.putBoolean(SAMPLE_KEY, value);
        edit.commit();
    }

    /**
     * 데모모드를 보여줄지 여부 가져오기
     *
     * @param context
     * @return
     */
    public static boolean getDemoMode(Context context) {
        // Reads true when the flag was never stored, so demo mode shows until setDemoMode(context,
        // false) has been called.
        return getShared(context).getBoolean(SAMPLE_KEY, true);
    }

    private static final String PREF_CURRENT_LOGIN_TYPE = "cur_login_type";

    /**
     * @param context
     * @param type    로그인 타입 (기본값 none)
     */
    public static void savePrefLoginType(Context context, String type) {
        SharedPreferences.Editor edit = getShared(context).edit();
        edit.putString(PREF_CURRENT_LOGIN_TYPE, type);
        edit.commit();
    }

    public static String getPrefLoginType(Context context) {
        // Returns "none" until savePrefLoginType runs; putString with null removes the key, so
        // storing null makes later reads return "none" again.
        return getShared(context).getString(PREF_CURRENT_LOGIN_TYPE, "none");
    }

    public static final String PREF_TASK_CONTENT = "task_content";

    /**
     * 텍스트를 SharedPreferences에 저장
     * @param context
     * @param text
     */
    public static void savePrefTaskContent(Context context, String text) {
        SharedPreferences.Editor edit = getShared(context).edit();
        edit.putString(PREF_TASK_CONTENT, text);
        edit.commit();
    }

    public static String getPrefTaskContent(Context context) {
        // Empty string rather than null when nothing was saved, so callers can test with isEmpty
        // without a null check.
        return getShared(context).getString(PREF_TASK_CONTENT, "");
    }

    public static final String PREF_TASK_IMAGE_URL = "task_image_url";

    /**
     * 그림 URL을 SharedPreferences에 저장
     * @param context
     * @param imageUrl
     */
    public static void savePrefTaskImageUrl(Context context, String imageUrl) {
        SharedPreferences.Editor edit = getShared(context).edit();
        edit.putString(PREF_TASK_IMAGE_URL, imageUrl);
        edit.commit();
    }

    public static String getPrefTaskImageUrl(Context context) {
        return getShared(context).getString(PREF_TASK_IMAGE_URL, "");
    }


    public static final String PREF_WELCOME_FLAG = "welcome_flag";

    /**
     * @param context
     * @param flag
     */
    public static void setWelcomeViewFlag(Context context, boolean flag) {
        SharedPreferences.Editor edit = getShared(context).edit();
        edit.putBoolean(PREF_WELCOME_FLAG, flag);
        edit.commit();
    }

    public static boolean getWelcomeViewFlag(Context context) {
        // false until setWelcomeViewFlag stores true.
        boolean flag = getShared(context).getBoolean(PREF_WELCOME_FLAG, false);
        return flag;
    }




    /**
     * 내 파트너를 저장
     *
     * @param context
     * @param id
     */
    public static void setMyPartnerId(Context context, int id) {
        SharedPreferences.Editor edit = getShared(context).edit();
        edit.putInt(MY_PARTNER_ID, id);
        edit.commit();
    }

    /**
     * 내 파트너의 사용자 Key값을 가져오기
     *
     * @param context
     * @return
     */
    public static int getMyPartnerId(Context context) {
        // Falls back to NEXT_PARTNER_ID, so an unset value cannot be told apart from a stored 1.
        return getShared(context).getInt(MY_PARTNER_ID, NEXT_PARTNER_ID);
    }

    /**
     * 내 User Code 저장
     *
     * @param context
     * @param userCode
     */
    public static void setMyPartnerCode(Context context, String userCode) {
        SharedPreferences.Editor edit = getShared(context).edit();
        edit.putString(MY_PARTNER_CODE, userCode);
        edit.commit();
    }

    /**
     * 내 User Code를 가져옴
     *
     * @param context
     * @return
     */
    public static String getMyPartnerCode(Context context) {
        // Falls back to NEXT_PARTNER_CODE, so an unset code reads as "NEXT".
        return getShared(context).getString(MY_PARTNER_CODE, NEXT_PARTNER_CODE);
    }

    /**
     * Name of the second preferences file, which holds only caption entries whose keys come from
     * callers rather than from constants here.
     */
    public static final String CAPTION_PREFERENCE = "CAPTION_PREFERENCE";

    /**
     * 메인 파트너의 Id Return
     *
     * @param context
     * @return
     */
    public static int getNextPartnerId(Context context) {
        // Reads MAIN_PARTNER_ID, not MY_PARTNER_ID, and returns 1 when it is absent.
        return getShared(context).getInt(MAIN_PARTNER_ID, NEXT_PARTNER_ID);
    }

    /**
     * 파트너 코드를 Return
     *
     * @param context
     * @return
     */
    public static String getNextPartnerCode(Context context) {
        return getShared(context).getString(MAIN_PARTNER_CODE, NEXT_PARTNER_CODE);
    }

    /**
     * 파트너 코드를 저장
     *
     * @param context
     * @param code
     */
    public static void setNextPartnerCode(Context context, String code) {
        SharedPreferences.Editor edit = getShared(context).edit();
        edit.putString(MAIN_PARTNER_CODE, code);
        edit.commit();
    }

    /**
     * 자막을 가져오기
     */
    public static String getSelectedCaption(Context context, String key) {
        // Opens CAPTION_PREFERENCE directly instead of calling getShared, so caller-chosen keys
        // cannot clash with the main file's keys.
        SharedPreferences shared = context.getSharedPreferences(CAPTION_PREFERENCE, MODE);
        // Returns "" when the key is absent, which readSelectedCaption turns into null.
        String selectedLanguage = shared.getString(key, "");
        return selectedLanguage;
    }

    /**
     * 자막을 위한 preference를 생성하기
     */
    public static void setSelectedCaption(Context context, String key, String selectedLanguage) {
        SharedPreferences shared = context.getSharedPreferences(CAPTION_PREFERENCE, MODE);
        SharedPreferences.Editor edit = shared.edit();
        // The string is stored as given; readSelectedCaption expects several languages joined by
        // SEP_LANGUAGE.
        edit.putString(key, selectedLanguage);
        edit.commit();
    }


    //구분자로 언어를 표기
    private final static String SEP_LANGUAGE = ",";

    /**
     * Splits the stored value on commas, so "ko,en" gives {"ko", "en"}. An absent or empty value
     * gives null rather than an empty array, so callers must check for null. String.split drops
     * trailing empty parts, so "ko," gives {"ko"}.
     */
    public static String[] readSelectedCaption(Context context, String key) {
        String lan = getSelectedCaption(context, key);
        if (TextUtils.isEmpty(lan)) {
            return null;
        } else {
            return lan.split(SEP_LANGUAGE);
        }
    }

    public static void setCaptionLanguageLabel(Context context, String key, String label) {
        SharedPreferences shared = context.getSharedPreferences(CAPTION_PREFERENCE, MODE);
        SharedPreferences.Editor edit = shared.edit();
        // Writes into the same file and key space as setSelectedCaption, so a label and a
        // selection stored under the same key replace each other.
        edit.putString(key, label);
        edit.commit();
    }

    public static String getCaptionLanguageLabel(Context context, String key) {
        SharedPreferences shared = context.getSharedPreferences(CAPTION_PREFERENCE, MODE);
        // The default is the key itself, so with no label stored the caller gets the key back as
        // the display text.
        String selectedLanguage = shared.getString(key, key);
        return selectedLanguage;
    }

    /**
     * 가로, 세로 코치 마크 설정
     */

    /**
     * 세로 / 가로 일 때 코치마크를 딱 처음에만 나타나게 하기 위한 코드
     *
     * @param context
     * @param isFirst
     */
    public static void setIsFirstTimeToPlay(Context context, boolean isFirst) {
        // Storing false after the first showing makes isFirstTimeToPlay return false from then on.
        SharedPreferences.Editor edit = getShared(context).edit();
        edit.putBoolean(LANDSCAPE_COACH_MARK_CODE, isFirst);
        edit.commit();
    }


    /**
     * 첫 동영상을 가로보기 or 세로 보기 할때
     *
     * @param context
     * @return
     */
    public static boolean isFirstTimeToPlay(Context context) {
        // true when never set, so the coach mark appears on the first play after a fresh install.
        return getShared(context).getBoolean(LANDSCAPE_COACH_MARK_CODE, true);
    }

    /**
     * 스크립트 주소
     */

    static public final String PREFS_SCRIPT_FLOW = "script_flow";

    /**
     * program must not be null, because calling name() on null throws NullPointerException.
     */
    static public void setScriptFlow(Context context, ScriptFlow program) {
        SharedPreferences shared = getShared(context);
        SharedPreferences.Editor editor = shared.edit();
        editor.putString(PREFS_SCRIPT_FLOW, program.name());
        // apply() updates the in-memory values at once and writes to disk in the background, so a
        // following getter already sees the new value.
        editor.apply();
    }

    static public ScriptFlow getScriptFlow(Context context) {
        SharedPreferences shared = getShared(context);
        String name = shared.getString(PREFS_SCRIPT_FLOW, ScriptFlow.UP.name());
        // valueOf throws IllegalArgumentException when the stored name matches no ScriptFlow
        // constant; the default UP applies only when the key is absent.
        return ScriptFlow.valueOf(name);
    }

    /**
     * 추가 Actions 자동정지 주소
     */

    static public final String PREFS_MANUAL_PLAYBACK = "manual_playback";

    static public void setManualPlayback(Context context, ManualPlayback program) {
        SharedPreferences shared = getShared(context);
        SharedPreferences.Editor editor = shared.edit();
        editor.putString(PREFS_MANUAL_PLAYBACK, program.name());
        editor.apply();
    }

    static public ManualPlayback getManualPlayback(Context context) {
        SharedPreferences shared = getShared(context);
        String name = shared.getString(PREFS_MANUAL_PLAYBACK, ManualPlayback.DESELECT.name());
        // Same rule as getScriptFlow: the default is DESELECT, and an unknown stored name throws.
        return ManualPlayback.valueOf(name);
    }

    /**
     * SUBTITLE_TEXT_SIZE 주소
     */

    static public final String PREFS_SUBTITLE_TEXT_SIZE = "subtitle_text_size";

    static public void setSubtitleTextSize(Context context, SubtitleTextSize size) {
        SharedPreferences shared = getShared(context);
        SharedPreferences.Editor editor = shared.edit();
        editor.putString(PREFS_SUBTITLE_TEXT_SIZE, size.name());
        editor.apply();
    }

    static public SubtitleTextSize getSubtitleTextSize(Context context) {
        SharedPreferences shared = getShared(context);
        String name = shared.getString(PREFS_SUBTITLE_TEXT_SIZE, SubtitleTextSize.NORMAL.name());
        // Defaults to NORMAL; an unknown stored name makes valueOf throw.
        return SubtitleTextSize.valueOf(name);
    }

    /**
     * SCRIPT_TEXT_SIZE 주소
     */

    static public final String PREFS_SCRIPT_TEXT_SIZE = "script_text_size";

    static public void setScriptTextSize(Context context, ScriptTextSize size) {
        SharedPreferences shared = getShared(context);
        SharedPreferences.Editor editor = shared.edit();
        editor.putString(PREFS_SCRIPT_TEXT_SIZE, size.name());
        editor.apply();
    }

    static public ScriptTextSize getScriptTextSize(Context context) {
        SharedPreferences shared = getShared(context);
        String name = shared.getString(PREFS_SCRIPT_TEXT_SIZE, ScriptTextSize.NORMAL.name());
        // Defaults to NORMAL, with the same valueOf rule as the subtitle size.
        return ScriptTextSize.valueOf(name);
    }

    /**
     *
     * 비디오 반복재생 횟수 주소
     *
     */
    static public final String PREFS_REPEAT_COUNT = "repeat_count";
    static public final String PREFS_REPEAT_COUNT_TEMP = "repeat_count_temp"; // 로그아웃시 비디오 반복횟수 임시보관

    /**
     * While logged in, the choice goes to PREFS_REPEAT_COUNT; otherwise it goes to
     * PREFS_REPEAT_COUNT_TEMP, so a choice made while logged out never overwrites the logged-in
     * one.
     */
    static public void setRepeatCount(Context context, RepeatCount count) {

        SharedPreferences shared = getShared(context);
        SharedPreferences.Editor editor = shared.edit();
        if(AccountManager2.isLoggedIn()){
            editor.putString(PREFS_REPEAT_COUNT, count.name());
        } else {
            editor.putString(PREFS_REPEAT_COUNT_TEMP, count.name());
        }

        editor.apply();
    }

    static public RepeatCount getRepeatCount(Context context) {
        // The key is chosen at read time. A value set while logged out is not seen after login,
        // which then reads PREFS_REPEAT_COUNT, or INFINITE if that key was never written.
        if(AccountManager2.isLoggedIn()){
            SharedPreferences shared = getShared(context);
            String name = shared.getString(PREFS_REPEAT_COUNT, RepeatCount.INFINITE.name());
            return RepeatCount.valueOf(name);
        } else {
            SharedPreferences shared = getShared(context);
            String name = shared.getString(PREFS_REPEAT_COUNT_TEMP, RepeatCount.INFINITE.name());
            return RepeatCount.valueOf(name);
        }

    }

    static public void clearTempRepeatCount(Context context) {

        SharedPreferences shared = getShared(context);
        SharedPreferences.Editor editor = shared.edit();

        // Resets the temporary key to INFINITE instead of removing it; reads give the same result
        // either way, since INFINITE is also the default.
        editor.putString(PREFS_REPEAT_COUNT_TEMP, RepeatCount.INFINITE.name());

        editor.apply();
    }

    /**
     * PLAYBACK SPEED 주소
     */

    static public final String PREFS_PLAYBACK_SPEED = "prefs_playback_speed";

    /**
     * Stores a menu position rather than a speed value; when nothing is stored, the read falls
     * back to MoreMenu.PLAYBACK_SPEED.getDefaultIndex().
     */
    static public void setPlaybackSpeed(Context context, int selectedIndex) {
        SharedPreferences shared = getShared(context);
        SharedPreferences.Editor editor = shared.edit();
        editor.putInt(PREFS_PLAYBACK_SPEED, selectedIndex);
        editor.apply();
    }

    static public int getPlaybackSpeed(Context context) {
        SharedPreferences shared = getShared(context);
        return shared.getInt(PREFS_PLAYBACK_SPEED, MoreMenu.PLAYBACK_SPEED.getDefaultIndex());
    }

    /**
     * SUBTITLE_SYNC 주소
     */

    static public final String PREFS_SUBTITLE_SYNC = "subtitle_sync";

    /**
     * Also stores a menu position; the default comes from
     * MoreMenu.SUBTITLE_SYNC.getDefaultIndex().
     */
    static public void setSubtitleSync(Context context, int selectedIndex) {
        SharedPreferences shared = getShared(context);
        SharedPreferences.Editor editor = shared.edit();
        editor.putInt(PREFS_SUBTITLE_SYNC, selectedIndex);
        editor.apply();
    }

    static public int getSubtitleSync(Context context) {
        SharedPreferences shared = getShared(context);
        return shared.getInt(PREFS_SUBTITLE_SYNC, MoreMenu.SUBTITLE_SYNC.getDefaultIndex());
    }



    /**
     * 음성 녹음 횟수  주소
     */
    static public final String PREFS_VOICE_RECORDING_COUNT = "prefs_voice_recording_count";

    static public void setVoiceRecordingCount(Context context, int selectedIndex) {
        SharedPreferences shared = getShared(context);
        SharedPreferences.Editor editor = shared.edit();
        editor.putInt(PREFS_VOICE_RECORDING_COUNT, selectedIndex);
        editor.apply();
    }

    static public int getVoiceRecordingCount(Context context) {
        SharedPreferences shared = getShared(context);
        // Returns 1 when the count was never stored.
        return shared.getInt(PREFS_VOICE_RECORDING_COUNT, 1);
    }
}
