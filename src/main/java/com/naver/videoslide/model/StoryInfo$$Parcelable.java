/*
 * Converts a StoryInfo to and from an Android Parcel, writing storyNo, title and type after an
 * identity id managed by Parceler's IdentityCollection. An instance already written in the same
 * pass is stored as its id only, and reading that id returns the same object. writeToParcel and
 * CREATOR start fresh collections, while the static writeStoryInfo and readStoryInfo take one from
 * the caller so that ids can span a larger object graph.
 */
package com.naver.videoslide.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

// CHECKSTYLE:OFF
public class StoryInfo$$Parcelable implements Parcelable, ParcelWrapper<StoryInfo> {
    private StoryInfo storyInfo;

    public StoryInfo$$Parcelable(StoryInfo storyInfo) {
        this.storyInfo = storyInfo;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        writeStoryInfo(storyInfo, parcel, flags, new IdentityCollection());
    }

    public static void writeStoryInfo(StoryInfo storyInfo, Parcel parcel, int flags, IdentityCollection identityCollection) {
        // A key of -1 marks a story not yet written in this pass.
        int identity = identityCollection.getKey(storyInfo);
        if (identity != -1) {
            parcel.writeInt(identity);
        } else {
            // put returns the newly assigned id, and writing it first lets the reader match later
            // back-references.
            parcel.writeInt(identityCollection.put(storyInfo));
            parcel.writeLong(storyInfo.storyNo);
            parcel.writeString(storyInfo.title);
            parcel.writeString(storyInfo.type);
        }
    }

    @Override
    public int describeContents() {
        // No file descriptors are carried, so the result is 0.
        return 0;
    }

    @Override
    public StoryInfo getParcel() {
        return storyInfo;
    }

    public static final Creator<StoryInfo$$Parcelable> CREATOR = new Creator<StoryInfo$$Parcelable>() {
        @Override
        public StoryInfo$$Parcelable createFromParcel(Parcel parcel) {
            return new StoryInfo$$Parcelable(readStoryInfo(parcel, new IdentityCollection()));
        }

        @Override
        public StoryInfo$$Parcelable[] newArray(int size) {
            return new StoryInfo$$Parcelable[size];
        }
    };

    public static StoryInfo readStoryInfo(Parcel parcel, IdentityCollection identityCollection) {
        int identity = parcel.readInt();
        // An existing id points either at a finished instance, which is returned as it is, or at a
        // reserved slot, which means a cycle.
        if (identityCollection.containsKey(identity)) {
            if (identityCollection.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (StoryInfo) identityCollection.get(identity);
        } else {
            StoryInfo result;
            // The slot is reserved before the fields are read, so a self-reference would be
            // detected.
            int id = identityCollection.reserve();
            // The read order must match writeStoryInfo: storyNo, then title, then type.
            long storyNo = parcel.readLong();
            String title = parcel.readString();
            String type = parcel.readString();

            StoryInfo storyInfo = new StoryInfo(storyNo, title, type);
            identityCollection.put(id, storyInfo);
            result = storyInfo;
            // The instance is stored under both ids, so any later back-reference in the same
            // parcel returns it.
            identityCollection.put(identity, result);

            return result;
        }
    }

}
// CHECKSTYLE:ON
