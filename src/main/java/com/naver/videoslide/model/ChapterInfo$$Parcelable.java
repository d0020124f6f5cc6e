/*
 * Writes a ChapterInfo into an Android Parcel and rebuilds it, using Parceler's IdentityCollection
 * so that an instance already written in the same pass is stored as a back-reference id instead of
 * in full. The wrapper's writeToParcel and CREATOR each start a fresh collection. The static
 * writeChapter and readChapter also accept a shared collection, so enclosing types can nest
 * chapters. Fields are written as chapterNo, pageNo and text, and the reader must consume them in
 * that exact order.
 */
package com.naver.videoslide.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

// CHECKSTYLE:OFF
public class ChapterInfo$$Parcelable implements Parcelable, ParcelWrapper<ChapterInfo> {
    private ChapterInfo chapter;

    public ChapterInfo$$Parcelable(ChapterInfo chapter) {
        this.chapter = chapter;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        writeChapter(chapter, parcel, flags, new IdentityCollection());
    }

    public static void writeChapter(ChapterInfo chapterInfo, Parcel parcel, int flags, IdentityCollection identityCollection) {
        // getKey returns -1 for an instance not seen yet. A seen instance is written as its id
        // alone, so a chapter that appears twice in one list is stored in full once and as a bare
        // id the second time.
        int identity = identityCollection.getKey(chapterInfo);
        if (identity != -1) {
            parcel.writeInt(identity);
        } else {
            // put assigns a new id, which is written before the fields so the reader can register
            // the rebuilt object under it.
            parcel.writeInt(identityCollection.put(chapterInfo));
            parcel.writeLong(chapterInfo.chapterNo);
            parcel.writeLong(chapterInfo.pageNo);
            parcel.writeString(chapterInfo.text);
        }
    }

    @Override
    public int describeContents() {
        // Zero means the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public ChapterInfo getParcel() {
        return chapter;
    }

    public static final Creator<ChapterInfo$$Parcelable> CREATOR = new Creator<ChapterInfo$$Parcelable>() {
        @Override
        public ChapterInfo$$Parcelable createFromParcel(Parcel parcel) {
            // Each read starts a fresh collection, so ids only have meaning within one parcel.
            return new ChapterInfo$$Parcelable(readChapter(parcel, new IdentityCollection()));
        }

        @Override
        public ChapterInfo$$Parcelable[] newArray(int size) {
            return new ChapterInfo$$Parcelable[size];
        }
    };

    public static ChapterInfo readChapter(Parcel parcel, IdentityCollection identityCollection) {
        int identity = parcel.readInt();
        // A known id is either a finished instance to share or a slot still reserved by an object
        // under construction, which signals a reference cycle.
        if (identityCollection.containsKey(identity)) {
            if (identityCollection.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (ChapterInfo) identityCollection.get(identity);
        } else {
            ChapterInfo result;
            // reserve claims a placeholder slot before the fields are read, so nested reads see
            // this object as still in progress.
            int id = identityCollection.reserve();
            long chapterNo = parcel.readLong();
            long pageNo = parcel.readLong();
            String text = parcel.readString();

            ChapterInfo chapterInfo = new ChapterInfo(chapterNo, pageNo, text);
            // The finished object is stored under both the reserved slot and the id read from the
            // parcel, so later back-references to that id resolve to this instance.
            identityCollection.put(id, chapterInfo);
            result = chapterInfo;
            identityCollection.put(identity, result);

            return result;
        }
    }

}
// CHECKSTYLE:ON
