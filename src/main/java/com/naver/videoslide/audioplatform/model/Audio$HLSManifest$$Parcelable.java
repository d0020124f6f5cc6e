/*
 * Parcels an Audio.HLSManifest as an identity id, then its Uri, then its int flag, and rebuilds it
 * from that layout. It follows the same identity scheme as the other wrappers here. The
 * AudioResult wrapper calls writeHlsManifest and readHlsManifest with its shared
 * IdentityCollection, so the manifest's id is assigned within that result's write pass.
 */
package com.naver.videoslide.audioplatform.model;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class Audio$HLSManifest$$Parcelable implements Parcelable, ParcelWrapper<Audio.HLSManifest> {
    private Audio.HLSManifest hlsManifest;
    public static final Parcelable.Creator<Audio$HLSManifest$$Parcelable> CREATOR = new Parcelable.Creator<Audio$HLSManifest$$Parcelable>() {
        public Audio$HLSManifest$$Parcelable createFromParcel(Parcel parcel) {
            // A new, empty identity map is used so that id numbering restarts the same way it does
            // in writeToParcel.
            return new Audio$HLSManifest$$Parcelable(Audio$HLSManifest$$Parcelable.readHlsManifest(parcel, new IdentityCollection()));
        }

        public Audio$HLSManifest$$Parcelable[] newArray(int size) {
            return new Audio$HLSManifest$$Parcelable[size];
        }
    };

    public Audio$HLSManifest$$Parcelable(Audio.HLSManifest hlsManifest) {
        this.hlsManifest = hlsManifest;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        writeHlsManifest(this.hlsManifest, parcel, flags, new IdentityCollection());
    }

    public static void writeHlsManifest(Audio.HLSManifest hlsManifest, Parcel parcel, int flags, IdentityCollection identityMap) {
        // getKey returns -1 when this manifest has not yet been written in the current pass.
        int identity = identityMap.getKey(hlsManifest);
        if(identity != -1) {
            parcel.writeInt(identity);
        }
        else {
            parcel.writeInt(identityMap.put(hlsManifest));
            // Uri is itself Parcelable, so writeParcelable stores its class along with its data; a
            // null Uri is written as a null marker and read back as null.
            parcel.writeParcelable(hlsManifest.manifestUrl, flags);
            // The flag follows the Uri, so readHlsManifest must read the Uri first and the int
            // second.
            parcel.writeInt(hlsManifest.transcodeFlag);
        }
    }

    public int describeContents() {
        return 0;
    }

    public Audio.HLSManifest getParcel() {
        return this.hlsManifest;
    }

    public static Audio.HLSManifest readHlsManifest(Parcel parcel, IdentityCollection identityMap) {
        Audio.HLSManifest existing;
        int identity = parcel.readInt();
        if(identityMap.containsKey(identity)) {
            // A reserved id points to a manifest whose construction has begun but not finished, so
            // no finished object is available to return.
            if(identityMap.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            existing = (Audio.HLSManifest) identityMap.get(identity);
        }
        else {
            // Reserve a slot first so that a reference back to this instance is detected as a loop.
            int reservation = identityMap.reserve();
            // readParcelable needs a class loader to find the Uri class named in the parcel; this
            // wrapper's own loader is passed. The arguments run left to right, matching the write
            // order.
            Audio.HLSManifest hlsManifest = new Audio.HLSManifest((Uri) parcel.readParcelable(Audio$HLSManifest$$Parcelable.class.getClassLoader()), parcel.readInt());
            identityMap.put(reservation, hlsManifest);
            identityMap.put(identity, hlsManifest);
            return hlsManifest;
        }
        return existing;
    }
}
