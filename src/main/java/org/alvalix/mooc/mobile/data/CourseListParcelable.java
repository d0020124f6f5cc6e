/*
 * Bundles a course list entry so it can travel in a Parcel. The entry holds a DatumParcelable, a
 * uri path, a role priority, a menu id, a sub type and a public flag. The public constructor
 * converts a Datum and a boolean through the setters. The Parcel constructor reads the stored
 * forms directly, in the order writeToParcel writes them.
 */
package org.alvalix.mooc.mobile.data;

import android.os.Parcel;
import android.os.Parcelable;

import org.alvalix.mooc.mobile.data.lecture.Datum;

public class CourseListParcelable implements Parcelable {

    private DatumParcelable mDatum;

    private String uriPath;

    private int rolePriority;

    private int menuId;

    private String subType;

    /**
     * Stored as 1 or 0 for writeInt; getmPublicType returns true for any nonzero value.
     */
    private int mPublicType;

    public int getIntVal(boolean bool) {
        return (bool)? 1 : 0;
    }

    public boolean getBooleanVal(int intVal) {
        return (intVal != 0);
    }

    public DatumParcelable getmDatum() {
        return mDatum;
    }

    /**
     * Takes a Datum but stores a new DatumParcelable built from its fields, chapters included, so
     * getmDatum returns the converted object. datum must not be null, because its getters are
     * called directly.
     */
    public void setmDatum(Datum datum) {
        DatumParcelable datumParcelable = new DatumParcelable(datum.getId(),
                datum.getName(),
                datum.getCourseId(),
                datum.getType(),
                datum.getSubType(),
                datum.getExtLink(),
                datum.getOrderNum(),
                datum.getIsPrivate(),
                datum.getIsDeletePossible(),
                datum.getIsDeleted(),
                datum.getChapters());
        this.mDatum = datumParcelable;
    }

    public String getUriPath() {
        return uriPath;
    }

    public void setUriPath(String uriPath) {
        this.uriPath = uriPath;
    }

    public int getRolePriority() {
        return rolePriority;
    }

    public void setRolePriority(int rolePriority) {
        this.rolePriority = rolePriority;
    }

    public int getMenuId() {
        return menuId;
    }

    public void setMenuId(int menuId) {
        this.menuId = menuId;
    }

    public String getSubType() {
        return subType;
    }

    public void setSubType(String subType) {
        this.subType = subType;
    }

    public boolean getmPublicType() {
        return getBooleanVal(mPublicType);
    }

    public void setmPublicType(int mPublicType) {
        this.mPublicType = mPublicType;
    }

    /**
     * Leaves every field at its default: mDatum and the strings are null, the ints are zero, and
     * the public flag reads false.
     */
    protected CourseListParcelable() {
        super();
    }

    public CourseListParcelable(Datum datum, String uriPath, int rolePriority, int menuId, String subType, boolean mPublicType) {
        setmDatum(datum);
        setUriPath(uriPath);
        setRolePriority(rolePriority);
        setMenuId(menuId);
        setSubType(subType);
        setmPublicType(getIntVal(mPublicType));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeParcelable stores the datum together with its class name. That is why the read side
        // passes DatumParcelable's class loader.
        dest.writeParcelable(this.mDatum, flags);
        dest.writeString(this.uriPath);
        dest.writeInt(this.rolePriority);
        dest.writeInt(this.menuId);
        dest.writeString(this.subType);
        dest.writeInt(this.mPublicType);
    }

    protected CourseListParcelable(Parcel in) {
        // The field order must stay the same as in writeToParcel.
        this.mDatum = in.readParcelable(DatumParcelable.class.getClassLoader());
        this.uriPath = in.readString();
        this.rolePriority = in.readInt();
        this.menuId = in.readInt();
        this.subType = in.readString();
        this.mPublicType = in.readInt();
    }

    /**
     * Android finds this static field by name when unparceling; createFromParcel delegates to the
     * Parcel constructor.
     */
    public static final Parcelable.Creator<CourseListParcelable> CREATOR = new Parcelable.Creator<CourseListParcelable>() {
        @Override
        public CourseListParcelable createFromParcel(Parcel source) {
            return new CourseListParcelable(source);
        }

        @Override
        public CourseListParcelable[] newArray(int size) {
            return new CourseListParcelable[size];
        }
    };
}
