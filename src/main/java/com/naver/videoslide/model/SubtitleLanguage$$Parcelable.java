/*
 * Serializes a SubtitleLanguage into an Android Parcel and back. Each record begins with an
 * identity id from Parceler's IdentityCollection. The first time an instance is seen, its five
 * fields follow (langNo, code, name, type, author), and any later occurrence in the same pass is
 * written as the id only. The static writeSubtitle and readSubtitle accept a caller's collection,
 * which the StoryBook wrapper uses for its language list, while writeToParcel and CREATOR each
 * begin with a new one.
 */
package com.naver.videoslide.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

// CHECKSTYLE:OFF
public class SubtitleLanguage$$Parcelable implements Parcelable, ParcelWrapper<SubtitleLanguage> {
    private SubtitleLanguage subtitle;

    public SubtitleLanguage$$Parcelable(SubtitleLanguage subtitle) {
        this.subtitle = subtitle;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        writeSubtitle(subtitle, parcel, flags, new IdentityCollection());
    }

    public static void writeSubtitle(SubtitleLanguage subtitleLanguage, Parcel parcel, int flags, IdentityCollection identityCollection) {
        // getKey returns -1 when the language has not been written yet in this collection.
        int identity = identityCollection.getKey(subtitleLanguage);
        if (identity != -1) {
            // A repeated reference writes just the earlier id, so the same language object listed
            // twice costs its fields once plus one int.
            parcel.writeInt(identity);
        } else {
            // The new id comes before the fields so the reader can register the rebuilt object
            // under it.
            parcel.writeInt(identityCollection.put(subtitleLanguage));
            parcel.writeInt(subtitleLanguage.langNo);
            parcel.writeString(subtitleLanguage.code);
            parcel.writeString(subtitleLanguage.name);
            parcel.writeString(subtitleLanguage.type);
            parcel.writeString(subtitleLanguage.author);
        }
    }

    @Override
    public int describeContents() {
        // Zero means there are no file descriptors in the parcel.
        return 0;
    }

    @Override
    public SubtitleLanguage getParcel() {
        return subtitle;
    }

    public static final Creator<SubtitleLanguage$$Parcelable> CREATOR = new Creator<SubtitleLanguage$$Parcelable>() {
        @Override
        public SubtitleLanguage$$Parcelable createFromParcel(Parcel parcel) {
            return new SubtitleLanguage$$Parcelable(readSubtitle(parcel, new IdentityCollection()));
        }

        @Override
        public SubtitleLanguage$$Parcelable[] newArray(int size) {
            return new SubtitleLanguage$$Parcelable[size];
        }
    };

    public static SubtitleLanguage readSubtitle(Parcel parcel, IdentityCollection identityCollection) {
        // Every record, whether full or a back-reference, begins with this id.
        int identity = parcel.readInt();
        if (identityCollection.containsKey(identity)) {
            if (identityCollection.isReserved(identity)) {
                // A reserved id belongs to an object whose fields are still being read, so there
                // is no finished instance to return.
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (SubtitleLanguage) identityCollection.get(identity);
        } else {
            SubtitleLanguage result;
            // Reserving first marks this language as in progress while its fields are read.
            int id = identityCollection.reserve();
            // Fields are read in the writer's order, and any mismatch misaligns every value after
            // it.
            int langNo = parcel.readInt();
            String code = parcel.readString();
            String name = parcel.readString();
            String type = parcel.readString();
            String author = parcel.readString();

            SubtitleLanguage subtitleLanguage = new SubtitleLanguage(langNo, code, name, type, author);
            identityCollection.put(id, subtitleLanguage);
            result = subtitleLanguage;
            // Registering under both the reserved slot and the parcel's id lets later
            // back-references resolve to this instance.
            identityCollection.put(identity, result);

            return result;
        }
    }

}
// CHECKSTYLE:ON
