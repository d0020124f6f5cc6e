/*
 * Parcelable wrapper that writes a VideoSlide into an Android Parcel and rebuilds it, handing the
 * story book and each StoryInfo to their own writers and readers. Each write or read shares one
 * IdentityCollection, so an object met a second time is stored only as its key and read back as
 * the same instance. readVideoSlide must take values in exactly the order that writeVideoSlide
 * writes them.
 */
package com.naver.videoslide.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class VideoSlide$$Parcelable
    implements Parcelable, ParcelWrapper
{
    private VideoSlide slide;
    /**
     * Android calls CREATOR to rebuild the wrapper, and each rebuild starts with a fresh
     * IdentityCollection.
     */
    public static final Parcelable.Creator<VideoSlide$$Parcelable> CREATOR = new Parcelable.Creator<VideoSlide$$Parcelable>()
        {
            public VideoSlide$$Parcelable createFromParcel(Parcel parcel)
            {
                return new VideoSlide$$Parcelable(VideoSlide$$Parcelable.readVideoSlide(parcel, new IdentityCollection()));
            }

            public VideoSlide$$Parcelable[] newArray(int size)
            {
                return new VideoSlide$$Parcelable[size];
            }
        }
;

    public VideoSlide$$Parcelable(VideoSlide slide)
    {
        this.slide = slide;
    }

    public int describeContents()
    {
        return 0;
    }

    public void writeToParcel(Parcel parcel, int i)
    {
        com.naver.videoslide.model.VideoSlide$$Parcelable.writeVideoSlide(slide, parcel, i, new IdentityCollection());
    }

    /**
     * Layout in the parcel: the identity key, the story book, audioId, the list size (-1 for a
     * null list), then each StoryInfo.
     */
    public static void writeVideoSlide(VideoSlide videoslide, Parcel parcel, int i, IdentityCollection identityMap)
    {
        int identity = identityMap.getKey(videoslide);
        // The object was already written to this parcel, so only its key goes in. Example: a
        // VideoSlide written twice gets all its fields once and then just the key.
        if(identity != -1)
        {
            parcel.writeInt(identity);
            return;
        }
        parcel.writeInt(identityMap.put(videoslide));
        StoryBook$$Parcelable.writeStoryBook(videoslide.storyBook, parcel, i, identityMap);
        parcel.writeString(videoslide.audioId);
        // A null list is written as size -1, and the reader turns it back into null; nothing
        // follows the list, so the method can return here.
        if(videoslide.storyInfoList == null)
        {
            parcel.writeInt(-1);
            return;
        }
        parcel.writeInt(videoslide.storyInfoList.size());
        for(StoryInfo storyInfo : videoslide.storyInfoList)
            StoryInfo$$Parcelable.writeStoryInfo(storyInfo, parcel, i, identityMap);
    }

    public static VideoSlide readVideoSlide(Parcel parcel, IdentityCollection identityMap)
    {
        ArrayList<StoryInfo> storyInfoList;
        int identity = parcel.readInt();
        if(identityMap.containsKey(identity))
        {
            // The key is reserved but its object is not built yet, so it points back to itself
            // mid-construction; that cannot be resolved and the read fails.
            if(identityMap.isReserved(identity))
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            return (VideoSlide)identityMap.get(identity);
        }
        // Reserving a slot before the nested objects are read lets a reference back to this object
        // be caught as a loop.
        int reservation = identityMap.reserve();
        StoryBook storybook = StoryBook$$Parcelable.readStoryBook(parcel, identityMap);
        String s = parcel.readString();
        int size = parcel.readInt();
        if(size < 0)
        {
            storyInfoList = null;
        } else
        {
            storyInfoList = new ArrayList<>(size);
            for(int l = 0; l < size; l++)
                storyInfoList.add(StoryInfo$$Parcelable.readStoryInfo(parcel, identityMap));

        }
        VideoSlide videoSlide = new VideoSlide(storybook, s, storyInfoList);
        // The finished object is stored under both the reservation and the key that was read, so
        // later references to it resolve.
        identityMap.put(reservation, videoSlide);
        identityMap.put(identity, videoSlide);
        return videoSlide;
    }

    public VideoSlide getSlide()
    {
        return slide;
    }

    @Override
    public Object getParcel()
    {
        return getSlide();
    }

}
