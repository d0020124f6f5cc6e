/*
 * Plain holder for the details of one downloaded lecture: post and lecture ids, course and lecture
 * titles, a URI path, a last offset string, the play time, arrays of movie and caption files with
 * matching language names, a thumbnail, a master video id and a video-slide flag. It only stores
 * and returns values set by its callers and prints them all in toString.
 */
package org.alvalix.mooc.mobile.data;

import java.io.File;
import java.util.Arrays;

public class DownloadInfo {

    /**
     * lastOffset is a String here while playTime is a double.
     */
    private String postId, lectureId, courseTitle, lectureTitle, uriPath, lastOffset;
    private double playTime;
    /**
     * The array setters keep the caller's array reference as given, so later changes to that array
     * are seen here.
     */
    private File[] movieFiles;
    private File[] captionFiles;
    private String[] languages;

    private String thumbnail;
    private String masterVideoId;
    private boolean hasVideoSlide;

    public String getPostId() { return postId; }
    public void setPostId(String postId) { this.postId = postId; }
    public String getLectureId() { return lectureId; }
    public void setLectureId(String lectureId) { this.lectureId = lectureId; }
    public String getCourseTitle() { return courseTitle; }
    public void setCourseTitle(String courseTitle) { this.courseTitle = courseTitle; }
    public String getLectureTitle() { return lectureTitle; }
    public void setLectureTitle(String lectureTitle) { this.lectureTitle = lectureTitle; }
    public String getUriPath() { return uriPath; }
    public void setUriPath(String uriPath) { this.uriPath = uriPath; }
    public String getLastOffset() { return lastOffset; }
    public void setLastOffset(String lastOffset) { this.lastOffset = lastOffset; }
    public double getPlayTime() { return playTime; }
    public void setPlayTime(double playTime) { this.playTime = playTime; }
    public File[] getMovieFiles() { return movieFiles; }
    public void setMovieFiles(File[] movieFiles) { this.movieFiles = movieFiles; }
    /**
     * Reads the captionFiles field, which setCaptionFiles fills; the getter and setter use
     * different names for the same field.
     */
    public File[] getSubtitleFiles() { return captionFiles; }
    public void setCaptionFiles(File[] captionFiles) { this.captionFiles = captionFiles; }
    public String[] getLanguages() { return languages; }
    public void setLanguages(String[] languages) { this.languages = languages; }

    public void setThumbnail(String thumbnail) { this.thumbnail = thumbnail; }
    public String getThumbnail() { return this.thumbnail; }

    public void setMasterVideoId(String s) { this.masterVideoId = s; }
    public String getMasterVideoId() { return this.masterVideoId; }

    public void setHasVideoSlide(boolean hasVideoSlide) { this.hasVideoSlide = hasVideoSlide; }
    /**
     * Named without a get prefix, unlike the other getters.
     */
    public boolean hasVideoSlide() { return hasVideoSlide; }

    @Override
    public String toString() {
        // Arrays.toString prints "null" for an unset array, so a DownloadInfo with no files still
        // prints without error; hasVideoSlide is printed inside quotes like the string fields.
        return "DownloadInfo{" +
                "postId='" + postId + '\'' +
                ", lectureId='" + lectureId + '\'' +
                ", courseTitle='" + courseTitle + '\'' +
                ", lectureTitle='" + lectureTitle + '\'' +
                ", uriPath='" + uriPath + '\'' +
                ", lastOffset='" + lastOffset + '\'' +
                ", playTime=" + playTime +
                ", movieFiles=" + Arrays.toString(movieFiles) +
                ", captionFiles=" + Arrays.toString(captionFiles) +
                ", languages=" + Arrays.toString(languages) +
                ", thumbnail='" + thumbnail + '\'' +
                ", masterVideoId='" + masterVideoId + '\'' +
                ", hasVideoSlide='" + hasVideoSlide + '\'' +
                '}';
    }
}
