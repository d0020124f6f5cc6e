/*
 * Carries the twelve values that identify a course page and one of its lectures across an Intent
 * as a Parcelable. The sender builds it with the empty constructor and the setters. writeToParcel
 * flattens every field in a fixed order, and on the receiving side CREATOR rebuilds a new object
 * through the Parcel constructor, which reads the fields back in that same order. Most ids travel
 * as strings; menuId and rolePriority are ints. A field that was never set arrives as null, 0 or
 * false.
 */
package org.alvalix.mooc.mobile.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The course and lecture a player screen was opened for, handed from the lecture page to the
 * player (and from the player to the next lecture) inside an Intent.
 */
public class CourseInfoParcelable implements Parcelable {
    private String courseUriPath;
    private String courseId;
    private int menuId;
    private String bbsId;
    private String chapterId;
    private String lectureId;
    /**
     * The comment type of the page (lecture, task, forum, notice, ...), used in the comment paths.
     */
    private String commentType;
    private String courseTitle;
    private String subType;
    private int rolePriority;
    private boolean publicType;
    private boolean usingHiddenComment;

    public CourseInfoParcelable() {
    }

    /**
     * CREATOR calls this to rebuild the object. Each read must mirror writeToParcel in type and
     * position, because reading a string where an int was written, or dropping a field on only one
     * side, shifts every later value into the wrong field.
     */
    protected CourseInfoParcelable(Parcel in) {
        courseUriPath = in.readString();
        courseId = in.readString();
        menuId = in.readInt();
        bbsId = in.readString();
        chapterId = in.readString();
        lectureId = in.readString();
        commentType = in.readString();
        courseTitle = in.readString();
        subType = in.readString();
        rolePriority = in.readInt();
        // Booleans are stored as ints, so 1 reads back as true and 0 as false; any other non-zero
        // int would also read as true.
        publicType = in.readInt() != 0;
        usingHiddenComment = in.readInt() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(courseUriPath);
        dest.writeString(courseId);
        dest.writeInt(menuId);
        dest.writeString(bbsId);
        dest.writeString(chapterId);
        dest.writeString(lectureId);
        dest.writeString(commentType);
        dest.writeString(courseTitle);
        dest.writeString(subType);
        dest.writeInt(rolePriority);
        dest.writeInt(publicType ? 1 : 0);
        dest.writeInt(usingHiddenComment ? 1 : 0);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Parcelable requires this so Android can recreate the object from an Intent extra. newArray
     * returns an array of the requested size filled with nulls.
     */
    public static final Creator<CourseInfoParcelable> CREATOR = new Creator<CourseInfoParcelable>() {
        @Override
        public CourseInfoParcelable createFromParcel(Parcel in) {
            return new CourseInfoParcelable(in);
        }

        @Override
        public CourseInfoParcelable[] newArray(int size) {
            return new CourseInfoParcelable[size];
        }
    };

    public String getCourseUriPath() {
        return courseUriPath;
    }

    public void setCourseUriPath(String courseUriPath) {
        this.courseUriPath = courseUriPath;
    }

    public String getCourseId() {
        return courseId;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public int getMenuId() {
        return menuId;
    }

    public void setMenuId(int menuId) {
        this.menuId = menuId;
    }

    public String getBbsId() {
        return bbsId;
    }

    public void setBbsId(String bbsId) {
        this.bbsId = bbsId;
    }

    public String getChapterId() {
        return chapterId;
    }

    public void setChapterId(String chapterId) {
        this.chapterId = chapterId;
    }

    public String getLectureId() {
        return lectureId;
    }

    public void setLectureId(String lectureId) {
        this.lectureId = lectureId;
    }

    public String getCommentType() {
        return commentType;
    }

    public void setCommentType(String commentType) {
        this.commentType = commentType;
    }

    public String getCourseTitle() {
        return courseTitle;
    }

    public void setCourseTitle(String courseTitle) {
        this.courseTitle = courseTitle;
    }

    public String getSubType() {
        return subType;
    }

    public void setSubType(String subType) {
        this.subType = subType;
    }

    public int getRolePriority() {
        return rolePriority;
    }

    public void setRolePriority(int rolePriority) {
        this.rolePriority = rolePriority;
    }

    public boolean getPublicType() {
        return publicType;
    }

    public void setPublicType(boolean publicType) {
        this.publicType = publicType;
    }

    public boolean isUsingHiddenComment() {
        return usingHiddenComment;
    }

    public void setUsingHiddenComment(boolean usingHiddenComment) {
        this.usingHiddenComment = usingHiddenComment;
    }
}
