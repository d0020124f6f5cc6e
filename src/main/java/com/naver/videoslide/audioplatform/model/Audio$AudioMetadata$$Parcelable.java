/*
 * Writes an Audio.AudioMetadata into a Parcel as an identity id followed by its five strings and
 * one long, and rebuilds it from that same layout. The AudioResult wrapper calls writeMetadata and
 * readMetadata with its own IdentityCollection, so a metadata object shared in one graph is
 * written once and restored as a single instance. The CREATOR and writeToParcel pair covers the
 * case where the metadata is parcelled on its own.
 */
package com.naver.videoslide.audioplatform.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class Audio$AudioMetadata$$Parcelable implements Parcelable, ParcelWrapper<Audio.AudioMetadata> {
    private Audio.AudioMetadata audioMetadata;
    public static final Parcelable.Creator<Audio$AudioMetadata$$Parcelable> CREATOR = new Parcelable.Creator<Audio$AudioMetadata$$Parcelable>() {
        public Audio$AudioMetadata$$Parcelable createFromParcel(Parcel parcel) {
            // Starts an empty identity map, matching the empty map writeToParcel begins with.
            return new Audio$AudioMetadata$$Parcelable(Audio$AudioMetadata$$Parcelable.readMetadata(parcel, new IdentityCollection()));
        }

        public Audio$AudioMetadata$$Parcelable[] newArray(int size) {
            return new Audio$AudioMetadata$$Parcelable[size];
        }
    };

    public Audio$AudioMetadata$$Parcelable(Audio.AudioMetadata audioMetadata) {
        this.audioMetadata = audioMetadata;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        writeMetadata(this.audioMetadata, parcel, flags, new IdentityCollection());
    }

    public static void writeMetadata(Audio.AudioMetadata audioMetadata, Parcel parcel, int flags, IdentityCollection identityMap) {
        // -1 means this metadata has not been written yet in this pass; any other value is the id
        // given on an earlier visit.
        int identity = identityMap.getKey(audioMetadata);
        if(identity != -1) {
            parcel.writeInt(identity);
        }
        else {
            // The order of these writes is the wire layout: audioId, sessionId, contentCode,
            // quality, duration, cdnHost. readMetadata must read in exactly this order, or every
            // later value shifts.
            parcel.writeInt(identityMap.put(audioMetadata));
            parcel.writeString(audioMetadata.audioId);
            parcel.writeString(audioMetadata.sessionId);
            parcel.writeString(audioMetadata.contentCode);
            parcel.writeString(audioMetadata.quality);
            // duration goes in as a long between the fourth and fifth strings, so it must be read
            // back with readLong at that same position.
            parcel.writeLong(audioMetadata.duration);
            parcel.writeString(audioMetadata.cdnHost);
        }
    }

    public int describeContents() {
        return 0;
    }

    public Audio.AudioMetadata getParcel() {
        return this.audioMetadata;
    }

    public static Audio.AudioMetadata readMetadata(Parcel parcel, IdentityCollection identityMap) {
        Audio.AudioMetadata existing;
        int identity = parcel.readInt();
        if(identityMap.containsKey(identity)) {
            // A reserved id means this instance is still under construction higher up, so
            // returning it would hand out an object that does not exist yet.
            if(identityMap.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            // For example, if the same metadata was written twice, the second read finds its id
            // here and returns the object built by the first read.
            existing = (Audio.AudioMetadata) identityMap.get(identity);
        }
        else {
            // Reserve a slot first so that a reference back to this instance is detected as a loop.
            int reservation = identityMap.reserve();
            // Java evaluates constructor arguments left to right, so these reads run in the
            // written order; the argument order must keep matching both the write order and the
            // constructor's parameter order.
            Audio.AudioMetadata audioMetadata = new Audio.AudioMetadata(parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readLong(), parcel.readString());
            identityMap.put(reservation, audioMetadata);
            identityMap.put(identity, audioMetadata);
            return audioMetadata;
        }
        return existing;
    }
}
