/*
 * Keeps the app's user settings in one private SharedPreferences file named "Preference", reached
 * through a lazily created singleton. Each setter writes with apply(), which updates the in-memory
 * values at once and saves to disk in the background, so a getter called right after sees the new
 * value. Booleans default to false when never written. The audio track is stored as a group of
 * keys and the subtitle size as an enum name.
 */
package com.naver.videoslide.preference;

import android.content.Context;
import android.content.SharedPreferences;

import com.naver.videoslide.component.SubtitleSizeType;
import com.naver.videoslide.model.AudioTrack;

public class AppPreferences {
    /**
     * Double-checked locking on a volatile field: the first caller's context opens the file, and
     * the contexts of later callers are not used.
     */
    private static volatile AppPreferences instance;
    private SharedPreferences preferences;

    private AppPreferences(Context context) {
        preferences = context.getSharedPreferences("Preference", Context.MODE_PRIVATE);
    }

    public static AppPreferences getInstance(Context context) {

        if (null == instance) {
            synchronized (AppPreferences.class) {
                if (null == instance) {
                    instance = new AppPreferences(context);
                }
            }
        }
        return instance;
    }

    public void setAudioEnabled(boolean enable) {
        preferences.edit().putBoolean("audio_enabled", enable).apply();
    }

    public boolean isAudioEnabled() {
        return preferences.getBoolean("audio_enabled", false);
    }

    public void setAutomaticEnabled(boolean enable) {
        preferences.edit().putBoolean("automatic_enabled", enable).apply();
    }

    public boolean isAutomaticEnabled() {
        return preferences.getBoolean("automatic_enabled", false);
    }

    public void setThumbnailSeekVisible(boolean visible) {
        preferences.edit().putBoolean("thumbnail_seek_visible", visible).apply();
    }

    public boolean isThumbnailSeekVisible() {
        return preferences.getBoolean("thumbnail_seek_visible", false);
    }

    public void saveAudioQuality(AudioTrack audio) {
        SharedPreferences.Editor editor = preferences.edit();
        // Six keys together hold one AudioTrack, and loadAudioQuality must read each field from
        // the same key; for example, endMs goes to "audiop_quality_qit".
        editor.putString("audiop_quality_audioId", audio.audioId);
        editor.putLong("audiop_quality_duration", audio.durationMs);
        editor.putLong("audiop_quality_it", audio.startMs);
        editor.putString("audiop_quality_quality", audio.localPath);
        editor.putLong("audiop_quality_qit", audio.endMs);
        editor.putLong("audiop_quality_wt", audio.sizeBytes);
        editor.apply();
    }

    public AudioTrack loadAudioQuality() {
        // When nothing has been saved, this returns a track with empty strings and zeros rather
        // than null.
        AudioTrack audio = new AudioTrack();
        audio.audioId = preferences.getString("audiop_quality_audioId", "");
        audio.durationMs = preferences.getLong("audiop_quality_duration", 0L);
        audio.startMs = preferences.getLong("audiop_quality_it", 0L);
        audio.localPath = preferences.getString("audiop_quality_quality", "");
        audio.endMs = preferences.getLong("audiop_quality_qit", 0L);
        audio.sizeBytes = preferences.getLong("audiop_quality_wt", 0L);
        return audio;
    }

    public void setTutorialShown(boolean isShown)
    {
        preferences.edit().putBoolean("tutorial", isShown).apply();
    }

    public boolean isTutorialShown()
    {
        return preferences.getBoolean("tutorial", false);
    }

    public void setSubtitleSizeType(SubtitleSizeType type) {
        // Stores the constant's name, which getSubtitleSizeType turns back into the enum with
        // valueOf.
        preferences.edit().putString("subtitle_size_type", type.name()).apply();
    }

    public SubtitleSizeType getSubtitleSizeType() {
        // Defaults to MEDIUM when unset; valueOf throws IllegalArgumentException if the stored
        // name matches no constant, for example after a constant is renamed.
        String typeString = preferences.getString("subtitle_size_type", SubtitleSizeType.MEDIUM.name());
        return SubtitleSizeType.valueOf(typeString);
    }
}
