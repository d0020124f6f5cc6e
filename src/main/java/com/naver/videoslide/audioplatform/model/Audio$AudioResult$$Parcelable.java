/*
 * Carries an Audio.AudioResult through a Parcel by writing its id and then delegating its two
 * parts to the HLSManifest and AudioMetadata wrappers. Both writes and reads pass the same
 * IdentityCollection down the chain, so ids stay unique across the whole Audio graph. The Audio
 * wrapper calls writeAudioResult and readAudioResult; the CREATOR and writeToParcel are used when
 * a result is parcelled alone.
 */
package com.naver.videoslide.audioplatform.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class Audio$AudioResult$$Parcelable implements Parcelable, ParcelWrapper<Audio.AudioResult> {
    private Audio.AudioResult audioResult;
    public static final Parcelable.Creator<Audio$AudioResult$$Parcelable> CREATOR = new Parcelable.Creator<Audio$AudioResult$$Parcelable>() {
        public Audio$AudioResult$$Parcelable createFromParcel(Parcel parcel) {
            // Each top-level read gets an empty identity map, so ids line up with those assigned
            // by a matching top-level write.
            return new Audio$AudioResult$$Parcelable(Audio$AudioResult$$Parcelable.readAudioResult(parcel, new IdentityCollection()));
        }

        public Audio$AudioResult$$Parcelable[] newArray(int size) {
            return new Audio$AudioResult$$Parcelable[size];
        }
    };

    public Audio$AudioResult$$Parcelable(Audio.AudioResult audioResult) {
        this.audioResult = audioResult;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        writeAudioResult(this.audioResult, parcel, flags, new IdentityCollection());
    }

    public static void writeAudioResult(Audio.AudioResult audioResult, Parcel parcel, int flags, IdentityCollection identityMap) {
        // An id other than -1 means this result was already written earlier in the same pass, so
        // only that id is emitted.
        int identity = identityMap.getKey(audioResult);
        if(identity != -1) {
            parcel.writeInt(identity);
        }
        else {
            parcel.writeInt(identityMap.put(audioResult));
            // The manifest is written before the metadata; readAudioResult relies on that order
            // because it reads the manifest first.
            Audio$HLSManifest$$Parcelable.writeHlsManifest(audioResult.hlsManifest, parcel, flags, identityMap);
            Audio$AudioMetadata$$Parcelable.writeMetadata(audioResult.metadata, parcel, flags, identityMap);
        }
    }

    public int describeContents() {
        return 0;
    }

    public Audio.AudioResult getParcel() {
        return this.audioResult;
    }

    public static Audio.AudioResult readAudioResult(Parcel parcel, IdentityCollection identityMap) {
        Audio.AudioResult existing;
        int identity = parcel.readInt();
        // Example: if one AudioResult appears twice in a graph, the first write emits id N plus
        // its body and the second emits only N. On reading, the second N is found here and
        // resolves to the same object.
        if(identityMap.containsKey(identity)) {
            if(identityMap.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            existing = (Audio.AudioResult) identityMap.get(identity);
        }
        else {
            // Reserve a slot first so that a reference back to this instance is detected as a loop.
            int reservation = identityMap.reserve();
            // Both parts are read before the AudioResult exists, so the reserved slot stays
            // pending while the nested readers run. Left-to-right argument evaluation keeps the
            // manifest read ahead of the metadata read.
            Audio.AudioResult audioResult = new Audio.AudioResult(Audio$HLSManifest$$Parcelable.readHlsManifest(parcel, identityMap), Audio$AudioMetadata$$Parcelable.readMetadata(parcel, identityMap));
            identityMap.put(reservation, audioResult);
            identityMap.put(identity, audioResult);
            return audioResult;
        }
        return existing;
    }
}
