/*
 * Immutable story book with a cover image, sound and subtitle settings, subtitle languages, slide
 * pages and chapters; Gson fills it from JSON and Parceler carries it. Besides its getters,
 * pageIndexAt turns a playback time into the index of the slide page to show by scanning pageList
 * in order.
 */
package com.naver.videoslide.model;

import android.net.Uri;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import org.parceler.Parcel;

@Parcel
public class StoryBook {

    @Expose
    @SerializedName("imageUrl")
    final Uri imageUrl;

    /**
     * The JSON key soundOpt maps to this field, which isSoundEnabled reads.
     */
    @Expose
    @SerializedName("soundOpt")
    final boolean soundEnabled;

    @Expose
    @SerializedName("storyNo")
    final long storyNo;

    @Expose
    @SerializedName("title")
    final String title;

    @Expose
    @SerializedName("type")
    final String type;

    @Expose
    @SerializedName("published")
    final boolean published;

    @Expose
    @SerializedName("langList")
    final List<SubtitleLanguage> langList;

    @Expose
    @SerializedName("pageList")
    final List<SlidePage> pageList;

    @Expose
    @SerializedName("chapterList")
    final List<ChapterInfo> chapterList;

    @Expose
    @SerializedName("currentLangCode")
    final String currentLangCode;

    @Expose
    @SerializedName("currentLangNo")
    final long currentLangNo;

    /**
     * The JSON key subtitleOpt maps to this field, which isSubtitleEnabled reads.
     */
    @Expose
    @SerializedName("subtitleOpt")
    final boolean subtitleEnabled;

    public StoryBook(Uri imageUrl, boolean soundEnabled, long storyNo, String title, String type, boolean published,
                     List<SubtitleLanguage> langList, List<SlidePage> pageList, List<ChapterInfo> chapterList,
                     String currentLangCode, long currentLangNo, boolean subtitleEnabled) {
        this.imageUrl = imageUrl;
        this.soundEnabled = soundEnabled;
        this.storyNo = storyNo;
        this.title = title;
        this.type = type;
        this.published = published;
        this.langList = langList;
        this.pageList = pageList;
        this.chapterList = chapterList;
        this.currentLangCode = currentLangCode;
        this.currentLangNo = currentLangNo;
        this.subtitleEnabled = subtitleEnabled;
    }

    public long getStoryNo() {
        return storyNo;
    }

    public List<SubtitleLanguage> getLangList() {
        return langList;
    }

    public List<SlidePage> getPageList() {
        return pageList;
    }

    public List<ChapterInfo> getChapterList() {
        return chapterList;
    }

    public boolean isSoundEnabled() {
        return soundEnabled;
    }

    public String getCurrentLangCode() {
        return currentLangCode;
    }

    public boolean isSubtitleEnabled() {
        return subtitleEnabled;
    }

    /**
     * Returns the page index which is active at the specified {@code timeMs}. If a page is not found
     * for the time, returns the closest page index from current position
     * @param timeMs current position
     * @return slide page index
     */
    public int pageIndexAt(long timeMs) {
        // With no pages there is nothing to show, so -1 is returned, and callers must check for it
        // before they index.
        if (pageList.size() == 0) {
            return -1;
        }

        // First pass: the first page whose window contains timeMs, both ends included, wins; if
        // windows overlap, the lower index is returned.
        for (int i = 0, size = pageList.size(); i < size; i++) {
            SlidePage page = pageList.get(i);
            if (page.getStartTime() <= timeMs && timeMs <= page.getEndTime()) {
                return i;
            }
        }

        // Second pass, reached only when no window holds timeMs: it picks the page whose start or
        // end lies nearest. The strict < keeps the earlier page on a tie. Example: with pages
        // 0–1000 and 2000–3000 and a time of 1500, page 0's end is 500 away; page 1's start is
        // also 500 away but not closer, so index 0 is returned.
        long distance = Long.MAX_VALUE;
        // The index starts at 0, so a non-empty list always gets a valid index back.
        int index = 0;
        for (int i = 0, size = pageList.size(); i < size; i++) {
            SlidePage page = pageList.get(i);
            if (Math.abs(page.getStartTime() - timeMs) < distance) {
                distance = Math.abs(page.getStartTime() - timeMs);
                index = i;
            }
            if (Math.abs(page.getEndTime() - timeMs) < distance) {
                distance = Math.abs(page.getEndTime() - timeMs);
                index = i;
            }
        }

        return index;
    }
}
