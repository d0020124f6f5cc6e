/*
 * Lets an Audio travel through an Android Parcel by handing its single result field to the
 * AudioResult wrapper. Writing and reading share an IdentityCollection that gives each instance an
 * integer id. The first time an instance is met, its id and then its contents are written; any
 * later meeting writes only the id, so a shared reference is rebuilt as one object. Reads must
 * consume the parcel in exactly the order the writes produced it.
 */
package com.naver.videoslide.audioplatform.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class Audio$$Parcelable implements Parcelable, ParcelWrapper<Audio> {
    private Audio audio;
    public static final Parcelable.Creator<Audio$$Parcelable> CREATOR = new Parcelable.Creator<Audio$$Parcelable>() {
        public Audio$$Parcelable createFromParcel(Parcel parcel) {
            // A fresh IdentityCollection per top-level read mirrors the fresh one writeToParcel
            // starts with, so ids on both sides begin from the same state.
            return new Audio$$Parcelable(Audio$$Parcelable.readAudio(parcel, new IdentityCollection()));
        }

        public Audio$$Parcelable[] newArray(int size) {
            return new Audio$$Parcelable[size];
        }
    };

    public Audio$$Parcelable(Audio audio) {
        this.audio = audio;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        writeAudio(this.audio, parcel, flags, new IdentityCollection());
    }

    public static void writeAudio(Audio audio, Parcel parcel, int flags, IdentityCollection identityMap) {
        // getKey yields -1 for an instance not yet recorded; a recorded one gets only its id
        // written, and its body is skipped.
        int identity = identityMap.getKey(audio);
        if(identity != -1) {
            parcel.writeInt(identity);
        }
        else {
            // put records the instance and returns its new id, which must precede the nested
            // result so readAudio can key the rebuilt object by it.
            parcel.writeInt(identityMap.put(audio));
            Audio$AudioResult$$Parcelable.writeAudioResult(audio.result, parcel, flags, identityMap);
        }
    }

    public int describeContents() {
        return 0;
    }

    public Audio getParcel() {
        return this.audio;
    }

    public static Audio readAudio(Parcel parcel, IdentityCollection identityMap) {
        Audio existing;
        int identity = parcel.readInt();
        if(identityMap.containsKey(identity)) {
            // A reserved id belongs to an instance still being built further up the call stack, so
            // it cannot be handed out yet.
            if(identityMap.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            existing = (Audio) identityMap.get(identity);
        }
        else {
            // Reserve a slot first so that a reference back to this instance is detected as a loop.
            int reservation = identityMap.reserve();
            // The nested result is read before this Audio exists, which is why the reservation is
            // taken first and filled only afterwards.
            Audio audio = new Audio(Audio$AudioResult$$Parcelable.readAudioResult(parcel, identityMap));
            identityMap.put(reservation, audio);
            identityMap.put(identity, audio);
            return audio;
        }
        return existing;
    }
}
