/*
 * Holds one data record (id, name, course id, type and subtype, external link, order number, three
 * flags) together with its chapters, and lets it travel through an Android Parcel. The three flags
 * are stored as 0/1 ints and read back as booleans through getBooleanVal and getIntVal. The public
 * constructor turns plain Chapter objects into ChapterParcelable copies through setChapters.
 * writeToParcel and the Parcel constructor must handle the fields in the same order, and CREATOR
 * uses that constructor to rebuild instances.
 */
package org.alvalix.mooc.mobile.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import org.alvalix.mooc.mobile.data.lecture.Chapter;

public class DatumParcelable implements Parcelable {

    private int id;
    private String name;
    private int courseId;
    private String type;
    private String subType;
    private String extLink;
    private int orderNum;
    /**
     * These three flags are kept as ints so they can be written with writeInt; the public
     * constructor stores true as 1 and false as 0.
     */
    private int isPrivate;
    private int isDeletePossible;
    private int isDeleted;
    private List<ChapterParcelable> chapters;

    /**
     * Only chapters is set here, to an empty list, so the other fields keep their Java defaults (0
     * or null) until setters run.
     */
    protected DatumParcelable() {
        chapters = new ArrayList<>();
    }

    /**
     * chapters must be non-null, because setChapters loops over it; an empty list gives no
     * chapters.
     */
    public DatumParcelable(int id, String name, int courseId, String type, String subType, String extLink, int orderNum, boolean isPrivate, boolean isDeletePossible, boolean isDeleted, List<Chapter> chapters) {
        setId(id);
        setName(name);
        setCourseId(courseId);
        setType(type);
        setSubType(subType);
        setExtLink(extLink);
        setOrderNum(orderNum);
        setIsPrivate(getIntVal(isPrivate));
        setIsDeletePossible(getIntVal(isDeletePossible));
        setIsDeleted(getIntVal(isDeleted));
        setChapters(chapters);
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them, since a Parcel has no field
     * names; reordering either side shifts every later value.
     */
    protected DatumParcelable(Parcel in) {
        id = in.readInt();
        name = in.readString();
        courseId = in.readInt();
        type = in.readString();
        subType = in.readString();
        extLink = in.readString();
        orderNum = in.readInt();
        isPrivate = in.readInt();
        isDeletePossible = in.readInt();
        isDeleted = in.readInt();
        chapters = in.createTypedArrayList(ChapterParcelable.CREATOR);
    }

    /**
     * Any nonzero value counts as true, so a stored 2 or -1 also reads as true.
     */
    public boolean getBooleanVal(int value) {
        return (value != 0);
    }

    public int getIntVal(boolean value) {
        return value ? 1 : 0;
    }

    /**
     * Returns the held list itself, so changes made by the caller show up in this object.
     */
    public List<ChapterParcelable> getChapters() {
        return chapters;
    }

    /**
     * Builds a fresh ChapterParcelable per Chapter, copying id, board id, deleted flag, modify and
     * register fields, order, title and lectures, then replaces the old list rather than appending
     * to it.
     */
    public void setChapters(List<Chapter> chapters) {
        List<ChapterParcelable> parcelables = new ArrayList<>();
        for (Chapter chapter : chapters) {
            ChapterParcelable parcelable = new ChapterParcelable(chapter.getId(),
                    chapter.getBbsId(),
                    chapter.getIsDeleted(),
                    chapter.getModYmdt(),
                    chapter.getModrId(),
                    chapter.getOrderNum(),
                    chapter.getRegId(),
                    chapter.getRegYmdt(),
                    chapter.getTitle(),
                    chapter.getLectures());
            parcelables.add(parcelable);
        }
        this.chapters = parcelables;
    }

    public boolean getIsDeleted() {
        return getBooleanVal(isDeleted);
    }

    /**
     * Takes the raw int, so callers should pass 0 or 1; other values are kept as given and later
     * read as true.
     */
    public void setIsDeleted(int isDeleted) {
        this.isDeleted = isDeleted;
    }

    public boolean getIsDeletePossible() {
        return getBooleanVal(isDeletePossible);
    }

    public void setIsDeletePossible(int isDeletePossible) {
        this.isDeletePossible = isDeletePossible;
    }

    public boolean getIsPrivate() {
        return getBooleanVal(isPrivate);
    }

    public void setIsPrivate(int isPrivate) {
        this.isPrivate = isPrivate;
    }


    public int getOrderNum() {
        return orderNum;
    }

    public void setOrderNum(int orderNum) {
        this.orderNum = orderNum;
    }

    public String getExtLink() {
        return extLink;
    }

    public void setExtLink(String extLink) {
        this.extLink = extLink;
    }

    public String getSubType() {
        return subType;
    }

    public void setSubType(String subType) {
        this.subType = subType;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getCourseId() {
        return courseId;
    }

    public void setCourseId(int courseId) {
        this.courseId = courseId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    @Override
    public int describeContents() {
        // 0 means the parcelled data holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(name);
        dest.writeInt(courseId);
        dest.writeString(type);
        dest.writeString(subType);
        dest.writeString(extLink);
        dest.writeInt(orderNum);
        dest.writeInt(isPrivate);
        dest.writeInt(isDeletePossible);
        dest.writeInt(isDeleted);
        // Pairs with createTypedArrayList(ChapterParcelable.CREATOR) in the Parcel constructor.
        dest.writeTypedList(chapters);
    }

    /**
     * Android needs this static field to rebuild DatumParcelable objects and arrays from a Parcel.
     */
    public static final Creator<DatumParcelable> CREATOR = new Creator<DatumParcelable>() {
        @Override
        public DatumParcelable createFromParcel(Parcel in) {
            return new DatumParcelable(in);
        }

        @Override
        public DatumParcelable[] newArray(int size) { return new DatumParcelable[size]; }
    };
}
