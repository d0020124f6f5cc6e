/*
 * Holds one chapter's fields in a form that Android can write to a Parcel, with the chapter's
 * lectures kept as LectureParcelable objects. The public constructor converts its inputs: the
 * boolean deleted flag becomes 1 or 0, and each Lecture is copied field by field into a
 * LectureParcelable. writeToParcel and the Parcel constructor handle the same ten fields in the
 * same order. CREATOR uses that constructor to rebuild the object on the receiving side.
 */
package org.alvalix.mooc.mobile.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import org.alvalix.mooc.mobile.data.lecture.Lecture;

public class ChapterParcelable implements Parcelable {

    private int id;
    private int bbsId;
    /**
     * Kept as an int so it can go through writeInt and readInt; getIsDeleted turns it back into a
     * boolean.
     */
    private int isDeleted;
    private String modYmdt;
    private int modrId;
    private int orderNum;
    private int regId;
    private String regYmdt;
    private String title;
    /**
     * Starts as an empty list because the Parcel constructor fills this existing list in place
     * instead of assigning a new one.
     */
    private List<LectureParcelable> lectures = new ArrayList<>();

    public ChapterParcelable(int id, int bbsId, boolean isDeleted, String modYmdt, int modrId, int orderNum, int regId,
                             String regYmdt, String title, List<Lecture> lectures) {
        super();
        setId(id);
        setBbsId(bbsId);
        // For example, isDeleted true is stored as 1, and getIsDeleted then returns true.
        setIsDeleted(getIntVal(isDeleted));
        setModYmdt(modYmdt);
        setModrId(modrId);
        setOrderNum(orderNum);
        setRegId(regId);
        setRegYmdt(regYmdt);
        setTitle(title);
        setLectures(lectures);
    }

    public int getIntVal(boolean bool) {
        return (bool)? 1 : 0;
    }

    /**
     * Any nonzero value counts as true, so an int such as 2 passed to setIsDeleted also reads as
     * deleted.
     */
    public boolean getBooleanVal(int intVal) {
        return (intVal != 0);
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getBbsId() {
        return bbsId;
    }

    public void setBbsId(int bbsId) {
        this.bbsId = bbsId;
    }

    public Boolean getIsDeleted() {
        return getBooleanVal(isDeleted);
    }

    public void setIsDeleted(int isDeleted) {
        this.isDeleted = isDeleted;
    }

    public String getModYmdt() {
        return modYmdt;
    }

    public void setModYmdt(String modYmdt) {
        this.modYmdt = modYmdt;
    }

    public int getModrId() {
        return modrId;
    }

    public void setModrId(int modrId) {
        this.modrId = modrId;
    }

    public int getOrderNum() {
        return orderNum;
    }

    public void setOrderNum(int orderNum) {
        this.orderNum = orderNum;
    }

    public int getRegId() {
        return regId;
    }

    public void setRegId(int regId) {
        this.regId = regId;
    }

    public String getRegYmdt() {
        return regYmdt;
    }

    public void setRegYmdt(String regYmdt) {
        this.regYmdt = regYmdt;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<LectureParcelable> getLectures() {
        return lectures;
    }

    /**
     * Takes Lecture objects but stores LectureParcelable copies, so this setter and getLectures
     * use different element types. A null list, or a null from any getter that is followed by
     * toString, throws inside the loop. The exception is printed, and the lectures converted
     * before it are kept.
     */
    public void setLectures(List<Lecture> lectures) {
        List<LectureParcelable> lectureParcelables = new ArrayList<>();
        try {
            for(Lecture lecture : lectures) {
                // Numeric lecture fields are passed as strings through toString; the other fields
                // are passed as their getters return them.
                LectureParcelable lp = new LectureParcelable(lecture.getId().toString(),
                        lecture.getTitle(),
                        lecture.getUpdatedTime(),
                        lecture.getOpen(),
                        lecture.getEvaluationPeriod(),
                        lecture.getClosed(),
                        lecture.getNew(),
                        lecture.getSetPeriod(),
                        lecture.getContType(),
                        lecture.getCourseId().toString(),
                        lecture.getBbsId().toString(),
                        lecture.getChapterId().toString(),
                        lecture.getOrderNum().toString(),
                        lecture.getOpenLevel(),
                        lecture.getOpenLevelEditable(),
                        lecture.getOpenLevelPriority().toString(),
                        lecture.getNickName(),
                        lecture.getRegId().toString(),
                        lecture.getModrId().toString(),
                        lecture.getVoteCount().toString(),
                        lecture.getCommentCount().toString(),
                        lecture.getScore().toString(),
                        lecture.getFirstOpen(),
                        lecture.getIsDeleted(),
                        lecture.getIsCommentUsedAtLecture(),
                        lecture.getRegYmdt(),
                        lecture.getModYmdt(),
                        lecture.getOpenModYmdt(),
                        lecture.getStrtYmdt(),
                        lecture.getEndYmdt(),
                        lecture.getPeerStrtYmdt(),
                        lecture.getPeerEndYmdt(),
                        lecture.getRegisteredTime(),
                        lecture.getCompleteLecture(),
                        lecture.getUpdateDisplay(),
                        lecture.getEditable(),
                        lecture.getTitleChanged(),
                        lecture.getIsEvaluationComplete(),
                        lecture.getEvaluationCompleteYmdt(),
                        lecture.getQuizType(),
                        lecture.getIsUseRelatedForum());

                lectureParcelables.add(lp);
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        // Runs after the try block, so a failure part way through the loop still replaces the old
        // list with the partial one.
        this.lectures = lectureParcelables;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the read order in the Parcel constructor exactly. Swapping
        // two fields of the same type would mix their values with no error.
        dest.writeInt(this.id);
        dest.writeInt(this.bbsId);
        dest.writeInt(this.isDeleted);
        dest.writeString(this.modYmdt);
        dest.writeInt(this.modrId);
        dest.writeInt(this.orderNum);
        dest.writeInt(this.regId);
        dest.writeString(this.regYmdt);
        dest.writeString(this.title);
        dest.writeTypedList(this.lectures);
    }

    /**
     * Reads the fields in the order writeToParcel wrote them. It skips the setters, so isDeleted
     * is copied as the raw int and no Lecture conversion takes place.
     */
    protected ChapterParcelable(Parcel in) {
        this.id = in.readInt();
        this.bbsId = in.readInt();
        this.isDeleted = in.readInt();
        this.modYmdt = in.readString();
        this.modrId = in.readInt();
        this.orderNum = in.readInt();
        this.regId = in.readInt();
        this.regYmdt = in.readString();
        this.title = in.readString();
        in.readTypedList(this.lectures, LectureParcelable.CREATOR);
    }

    /**
     * Android looks up this static field by name to recreate ChapterParcelable objects from a
     * Parcel.
     */
    public static final Parcelable.Creator<ChapterParcelable> CREATOR = new Parcelable.Creator<ChapterParcelable>() {
        @Override
        public ChapterParcelable createFromParcel(Parcel source) {
            return new ChapterParcelable(source);
        }

        @Override
        public ChapterParcelable[] newArray(int size) {
            return new ChapterParcelable[size];
        }
    };
}
