/*
 * Serializes a SlidePage into an Android Parcel and back with Parceler's IdentityCollection, so a
 * page met again in the same pass is written as just its id and read back as the same instance.
 * Callers such as the StoryBook wrapper pass their own collection into writePage and readPage to
 * share ids across a whole tree, while writeToParcel and CREATOR start fresh ones. The eight
 * fields are written in a fixed order: action, startTime, endTime, imageUrl, languageCode, pageNo,
 * langNo, textContent.
 */
package com.naver.videoslide.model;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

// CHECKSTYLE:OFF
public class SlidePage$$Parcelable implements Parcelable, ParcelWrapper<SlidePage> {
    private SlidePage page;

    public SlidePage$$Parcelable(SlidePage page) {
        this.page = page;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        writePage(page, parcel, flags, new IdentityCollection());
    }

    public static void writePage(SlidePage slidePage, Parcel parcel, int flags, IdentityCollection identityCollection) {
        // A key of -1 means the page has not been seen, and a repeated page costs only one int.
        int identity = identityCollection.getKey(slidePage);
        if (identity != -1) {
            parcel.writeInt(identity);
        } else {
            parcel.writeInt(identityCollection.put(slidePage));
            parcel.writeString(slidePage.action);
            parcel.writeLong(slidePage.startTime);
            parcel.writeLong(slidePage.endTime);
            // The Uri goes through writeParcelable, which records its class so that readParcelable
            // can recreate it with a class loader.
            parcel.writeParcelable(slidePage.imageUrl, flags);
            parcel.writeString(slidePage.languageCode);
            parcel.writeInt(slidePage.pageNo);
            parcel.writeInt(slidePage.langNo);
            parcel.writeString(slidePage.textContent);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public SlidePage getParcel() {
        return page;
    }

    public static final Creator<SlidePage$$Parcelable> CREATOR = new Creator<SlidePage$$Parcelable>() {
        @Override
        public SlidePage$$Parcelable createFromParcel(Parcel parcel) {
            return new SlidePage$$Parcelable(readPage(parcel, new IdentityCollection()));
        }

        @Override
        public SlidePage$$Parcelable[] newArray(int size) {
            return new SlidePage$$Parcelable[size];
        }
    };

    public static SlidePage readPage(Parcel parcel, IdentityCollection identityCollection) {
        // The first int is always the identity id, whether the writer emitted a back-reference or
        // a full record.
        int identity = parcel.readInt();
        if (identityCollection.containsKey(identity)) {
            if (identityCollection.isReserved(identity)) {
                // A reserved id means the page refers to itself while it is being rebuilt, which
                // cannot be resolved.
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (SlidePage) identityCollection.get(identity);
        } else {
            SlidePage result;
            int id = identityCollection.reserve();
            String action = parcel.readString();
            long startTime = parcel.readLong();
            long endTime = parcel.readLong();
            // Reads mirror the write order exactly. Swapping any two would shift every field after
            // them.
            Uri imageUrl = parcel.readParcelable(SlidePage$$Parcelable.class.getClassLoader());
            String languageCode = parcel.readString();
            int pageNo = parcel.readInt();
            int langNo = parcel.readInt();
            String textContent = parcel.readString();

            SlidePage slidePage = new SlidePage(action, startTime, endTime, imageUrl, languageCode, pageNo, langNo, textContent);
            // Registering the page under the reserved slot and under the parcel's id makes later
            // back-references return this same instance.
            identityCollection.put(id, slidePage);
            result = slidePage;
            identityCollection.put(identity, result);

            return result;
        }
    }

}
// CHECKSTYLE:ON
