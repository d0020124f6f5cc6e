/*
 * LectureParcelable holds one lecture record as plain fields so it can be passed between Android
 * components through a Parcel. Boolean flags come into the public constructor as booleans, are
 * stored as int 0/1 through getIntVal, and come back out of their getters as booleans through
 * getBooleanVal. Strings, including the counts, score and every timestamp, are kept exactly as
 * given and never parsed. writeToParcel and the Parcel constructor must handle the same fields in
 * the same order and with the same types, and CREATOR is how the platform calls that constructor
 * to rebuild an object.
 */
package org.alvalix.mooc.mobile.data;

import android.os.Parcel;
import android.os.Parcelable;

public class LectureParcelable implements Parcelable {
    private String id;
    private String title;
    private String updatedTime;
    /**
     * Flag fields such as this one hold ints rather than booleans; the constructor stores only 0
     * or 1, but the int setters accept any value.
     */
    private int open;
    private int evaluationPeriod;
    private int closed;
    private int mNew;
    private int setPeriod;
    private String contType;
    private String courseId;
    private String bbsId;
    private String chapterId;
    private String orderNum;
    private String openLevel;
    private int openLevelEditable;
    private String openLevelPriority;
    private String nickName;
    private String regId;
    private String modrId;
    /**
     * Counts and score are held as Strings, so no numeric validation or conversion happens here.
     */
    private String voteCount;
    private String commentCount;
    private String score;
    private int firstOpen;
    private int isDeleted;
    private int isCommentUsedAtLecture;
    /**
     * The Ymdt fields and the other time fields are opaque Strings; nothing in this class parses
     * or compares them.
     */
    private String regYmdt;
    private String modYmdt;
    private String openModYmdt;
    private String strtYmdt;
    private String endYmdt;
    private String peerStrtYmdt;
    private String peerEndYmdt;
    private String registeredTime;
    private int completeLecture;
    private int updateDisplay;
    private int editable;
    private int titleChanged;
    private int isEvaluationComplete;
    private String evaluationCompleteYmdt;
    private String quizType;
    private int isUseRelatedForum;

    /**
     * Any nonzero int counts as true, not just 1: 1, 2 and -1 all give true, and only 0 gives
     * false. It reads no instance state, so it works the same on any object.
     */
    public boolean getBooleanVal(int i) {
        return i != 0;
    }

    /**
     * Maps true to 1 and false to 0, so flags set through the public constructor always hold 0 or
     * 1.
     */
    public int getIntVal(boolean b) {
        return b ? 1 : 0;
    }

    /**
     * All arguments are positional, and many neighbours share a type (runs of Strings and
     * booleans), so a swapped pair still compiles but lands in the wrong field.
     */
    public LectureParcelable(String id, String title, String updatedTime, boolean open, boolean evaluationPeriod, boolean closed, boolean mNew, boolean setPeriod, String contType,
                    String courseId, String bbsId, String chapterId, String orderNum, String openLevel, boolean openLevelEditable, String openLevelPriority, String nickName, String regId,
                    String modrId, String voteCount, String commentCount, String score, boolean firstOpen, boolean isDeleted, boolean isCommentUsedAtLecture, String regYmdt, String modYmdt,
                    String openModYmdt, String strtYmdt, String endYmdt, String peerStrtYmdt, String peerEndYmdt, String registeredTime, boolean completeLecture, boolean updateDisplay, boolean editable,
                    boolean titleChanged, boolean isEvaluationComplete, String evaluationCompleteYmdt, String quizType, boolean isUseRelatedForum) {
        // Each setter only assigns its field, so the order of these calls has no effect on the
        // result.
        setId(id);
        setTitle(title);
        setUpdatedTime(updatedTime);
        // Example: open = true becomes setOpen(1), and getOpen() later turns that 1 back into
        // true.
        setOpen(getIntVal(open));
        setEvaluationPeriod(getIntVal(evaluationPeriod));
        setClosed(getIntVal(closed));
        setmNew(getIntVal(mNew));
        setSetPeriod(getIntVal(setPeriod));
        setContType(contType);
        setCourseId(courseId);
        setBbsId(bbsId);
        setChapterId(chapterId);
        setOrderNum(orderNum);
        setOpenLevel(openLevel);
        setOpenLevelEditable(getIntVal(openLevelEditable));
        setOpenLevelPriority(openLevelPriority);
        setNickName(nickName);
        setRegId(regId);
        setModrId(modrId);
        setVoteCount(voteCount);
        setCommentCount(commentCount);
        setScore(score);
        setFirstOpen(getIntVal(firstOpen));
        setIsDeleted(getIntVal(isDeleted));
        setIsCommentUsedAtLecture(getIntVal(isCommentUsedAtLecture));
        setRegYmdt(regYmdt);
        setModYmdt(modYmdt);
        setOpenModYmdt(openModYmdt);
        setStrtYmdt(strtYmdt);
        setEndYmdt(endYmdt);
        setPeerStrtYmdt(peerStrtYmdt);
        setPeerEndYmdt(peerEndYmdt);
        setRegisteredTime(registeredTime);
        setCompleteLecture(getIntVal(completeLecture));
        setUpdateDisplay(getIntVal(updateDisplay));
        setEditable(getIntVal(editable));
        setTitleChanged(getIntVal(titleChanged));
        setIsEvaluationComplete(getIntVal(isEvaluationComplete));
        setEvaluationCompleteYmdt(evaluationCompleteYmdt);
        setQuizType(quizType);
        setIsUseRelatedForum(getIntVal(isUseRelatedForum));
    }

    /**
     * Parcel data carries no field names, so each read must match the type and position of the
     * matching write in writeToParcel. One missing or reordered read shifts every later value into
     * the wrong field.
     */
    protected LectureParcelable(Parcel in) {
        // readString returns null when writeString was given null, so String fields that were null
        // before parceling stay null.
        id = in.readString();
        title = in.readString();
        updatedTime = in.readString();
        // Ints are read back raw, without normalizing: a flag stored as 5 through its setter comes
        // back as 5, and its getter still reports true.
        open = in.readInt();
        evaluationPeriod = in.readInt();
        closed = in.readInt();
        mNew = in.readInt();
        setPeriod = in.readInt();
        contType = in.readString();
        courseId = in.readString();
        bbsId = in.readString();
        chapterId = in.readString();
        orderNum = in.readString();
        openLevel = in.readString();
        openLevelEditable = in.readInt();
        openLevelPriority = in.readString();
        nickName = in.readString();
        regId = in.readString();
        modrId = in.readString();
        voteCount = in.readString();
        commentCount = in.readString();
        score = in.readString();
        firstOpen = in.readInt();
        isDeleted = in.readInt();
        isCommentUsedAtLecture = in.readInt();
        regYmdt = in.readString();
        modYmdt = in.readString();
        openModYmdt = in.readString();
        strtYmdt = in.readString();
        endYmdt = in.readString();
        peerStrtYmdt = in.readString();
        peerEndYmdt = in.readString();
        registeredTime = in.readString();
        completeLecture = in.readInt();
        updateDisplay = in.readInt();
        editable = in.readInt();
        titleChanged = in.readInt();
        isEvaluationComplete = in.readInt();
        evaluationCompleteYmdt = in.readString();
        quizType = in.readString();
        // This is the last value read and must stay paired with the last value written in
        // writeToParcel.
        isUseRelatedForum = in.readInt();
    }

    /**
     * The platform looks up a public static field named CREATOR to unparcel this type, so its name
     * and modifiers must stay as they are.
     */
    public static final Creator<LectureParcelable> CREATOR = new Creator<LectureParcelable>() {
        @Override
        public LectureParcelable createFromParcel(Parcel in) {
            // Delegates to the protected Parcel constructor, which does the field-by-field
            // reading.
            return new LectureParcelable(in);
        }

        @Override
        public LectureParcelable[] newArray(int size) {
            // Returns an array of the requested size whose slots are all null; the platform fills
            // it when reading typed arrays.
            return new LectureParcelable[size];
        }
    };

    @Override
    public int describeContents() {
        // Zero means the parceled contents hold no file descriptors; every field is a String or an
        // int.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeString accepts null, so null Strings are written without failing.
        dest.writeString(id);
        dest.writeString(title);
        dest.writeString(updatedTime);
        dest.writeInt(open);
        dest.writeInt(evaluationPeriod);
        dest.writeInt(closed);
        dest.writeInt(mNew);
        dest.writeInt(setPeriod);
        dest.writeString(contType);
        dest.writeString(courseId);
        dest.writeString(bbsId);
        dest.writeString(chapterId);
        dest.writeString(orderNum);
        dest.writeString(openLevel);
        dest.writeInt(openLevelEditable);
        dest.writeString(openLevelPriority);
        dest.writeString(nickName);
        dest.writeString(regId);
        dest.writeString(modrId);
        dest.writeString(voteCount);
        dest.writeString(commentCount);
        dest.writeString(score);
        dest.writeInt(firstOpen);
        dest.writeInt(isDeleted);
        dest.writeInt(isCommentUsedAtLecture);
        dest.writeString(regYmdt);
        dest.writeString(modYmdt);
        dest.writeString(openModYmdt);
        dest.writeString(strtYmdt);
        dest.writeString(endYmdt);
        dest.writeString(peerStrtYmdt);
        dest.writeString(peerEndYmdt);
        dest.writeString(registeredTime);
        dest.writeInt(completeLecture);
        dest.writeInt(updateDisplay);
        dest.writeInt(editable);
        dest.writeInt(titleChanged);
        dest.writeInt(isEvaluationComplete);
        dest.writeString(evaluationCompleteYmdt);
        dest.writeString(quizType);
        // A new field must be added here and in the Parcel constructor at the same position, or
        // the two sides go out of step.
        dest.writeInt(isUseRelatedForum);
    }

    /**
     * Converts the stored int through getBooleanVal, so any nonzero value reads as true.
     */
    public boolean getIsUseRelatedForum() {
        return getBooleanVal(isUseRelatedForum);
    }

    /**
     * Unlike the constructor, setters take the raw int, so callers decide the stored value and
     * values other than 0 or 1 are kept unchanged.
     */
    public void setIsUseRelatedForum(int isUseRelatedForum) {
        this.isUseRelatedForum = isUseRelatedForum;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUpdatedTime() {
        return updatedTime;
    }

    public void setUpdatedTime(String updatedTime) {
        this.updatedTime = updatedTime;
    }

    /**
     * Returns true for any nonzero stored value, not only 1.
     */
    public boolean getOpen() {
        return getBooleanVal(open);
    }

    public void setOpen(int open) {
        this.open = open;
    }

    public boolean getEvaluationPeriod() {
        return getBooleanVal(evaluationPeriod);
    }

    public void setEvaluationPeriod(int evaluationPeriod) {
        this.evaluationPeriod = evaluationPeriod;
    }

    public boolean getClosed() {
        return getBooleanVal(closed);
    }

    public void setClosed(int closed) {
        this.closed = closed;
    }

    /**
     * Keeps the field's name as it stands, so the accessor pair is getmNew/setmNew.
     */
    public boolean getmNew() {
        return getBooleanVal(mNew);
    }

    public void setmNew(int mNew) {
        this.mNew = mNew;
    }

    public boolean getSetPeriod() {
        return getBooleanVal(setPeriod);
    }

    public void setSetPeriod(int setPeriod) {
        this.setPeriod = setPeriod;
    }

    public String getContType() {
        return contType;
    }

    public void setContType(String contType) {
        this.contType = contType;
    }

    public String getCourseId() {
        return courseId;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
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

    public String getOrderNum() {
        return orderNum;
    }

    public void setOrderNum(String orderNum) {
        this.orderNum = orderNum;
    }

    public String getOpenLevel() {
        return openLevel;
    }

    public void setOpenLevel(String openLevel) {
        this.openLevel = openLevel;
    }

    /**
     * The int is read through getBooleanVal, so 0 gives false and anything else gives true.
     */
    public boolean getOpenLevelEditable() {
        return getBooleanVal(openLevelEditable);
    }

    public void setOpenLevelEditable(int openLevelEditable) {
        this.openLevelEditable = openLevelEditable;
    }

    public String getOpenLevelPriority() {
        return openLevelPriority;
    }

    public void setOpenLevelPriority(String openLevelPriority) {
        this.openLevelPriority = openLevelPriority;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getRegId() {
        return regId;
    }

    public void setRegId(String regId) {
        this.regId = regId;
    }

    public String getModrId() {
        return modrId;
    }

    public void setModrId(String modrId) {
        this.modrId = modrId;
    }

    public String getVoteCount() {
        return voteCount;
    }

    public void setVoteCount(String voteCount) {
        this.voteCount = voteCount;
    }

    public String getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(String commentCount) {
        this.commentCount = commentCount;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public boolean getFirstOpen() {
        return getBooleanVal(firstOpen);
    }

    public void setFirstOpen(int firstOpen) {
        this.firstOpen = firstOpen;
    }

    /**
     * The flag is only stored and reported here; this class does not act on it.
     */
    public boolean getIsDeleted() {
        return getBooleanVal(isDeleted);
    }

    public void setIsDeleted(int isDeleted) {
        this.isDeleted = isDeleted;
    }

    public boolean getIsCommentUsedAtLecture() {
        return getBooleanVal(isCommentUsedAtLecture);
    }

    public void setIsCommentUsedAtLecture(int isCommentUsedAtLecture) {
        this.isCommentUsedAtLecture = isCommentUsedAtLecture;
    }

    public String getRegYmdt() {
        return regYmdt;
    }

    public void setRegYmdt(String regYmdt) {
        this.regYmdt = regYmdt;
    }

    public String getModYmdt() {
        return modYmdt;
    }

    public void setModYmdt(String modYmdt) {
        this.modYmdt = modYmdt;
    }

    public String getOpenModYmdt() {
        return openModYmdt;
    }

    public void setOpenModYmdt(String openModYmdt) {
        this.openModYmdt = openModYmdt;
    }

    public String getStrtYmdt() {
        return strtYmdt;
    }

    public void setStrtYmdt(String strtYmdt) {
        this.strtYmdt = strtYmdt;
    }

    public String getEndYmdt() {
        return endYmdt;
    }

    public void setEndYmdt(String endYmdt) {
        this.endYmdt = endYmdt;
    }

    public String getPeerStrtYmdt() {
        return peerStrtYmdt;
    }

    public void setPeerStrtYmdt(String peerStrtYmdt) {
        this.peerStrtYmdt = peerStrtYmdt;
    }

    public String getPeerEndYmdt() {
        return peerEndYmdt;
    }

    public void setPeerEndYmdt(String peerEndYmdt) {
        this.peerEndYmdt = peerEndYmdt;
    }

    public String getRegisteredTime() {
        return registeredTime;
    }

    public void setRegisteredTime(String registeredTime) {
        this.registeredTime = registeredTime;
    }

    /**
     * Like the other flag getters, this one gives false only when the stored int is exactly 0.
     */
    public boolean getCompleteLecture() {
        return getBooleanVal(completeLecture);
    }

    public void setCompleteLecture(int completeLecture) {
        this.completeLecture = completeLecture;
    }

    public boolean getUpdateDisplay() {
        return getBooleanVal(updateDisplay);
    }

    public void setUpdateDisplay(int updateDisplay) {
        this.updateDisplay = updateDisplay;
    }

    public boolean getEditable() {
        return getBooleanVal(editable);
    }

    public void setEditable(int editable) {
        this.editable = editable;
    }

    public boolean getTitleChanged() {
        return getBooleanVal(titleChanged);
    }

    public void setTitleChanged(int titleChanged) {
        this.titleChanged = titleChanged;
    }

    /**
     * Reports the stored flag only; it is not checked against evaluationCompleteYmdt.
     */
    public boolean getIsEvaluationComplete() {
        return getBooleanVal(isEvaluationComplete);
    }

    public void setIsEvaluationComplete(int isEvaluationComplete) {
        this.isEvaluationComplete = isEvaluationComplete;
    }

    /**
     * Returned as given, possibly null, with no format check.
     */
    public String getEvaluationCompleteYmdt() {
        return evaluationCompleteYmdt;
    }

    public void setEvaluationCompleteYmdt(String evaluationCompleteYmdt) {
        this.evaluationCompleteYmdt = evaluationCompleteYmdt;
    }

    /**
     * quizType is kept as a raw String; no set of allowed values is enforced here.
     */
    public String getQuizType() {
        return quizType;
    }

    /**
     * Last setter, a plain assignment like every other String setter in the class.
     */
    public void setQuizType(String quizType) {
        this.quizType = quizType;
    }
}
