/*
 * Flattens a StoryBook, with its language, page and chapter lists, into an Android Parcel and
 * rebuilds it. One IdentityCollection is passed from writeStoryBook into the nested writers for
 * SubtitleLanguage, SlidePage and ChapterInfo, so an instance reached twice in the tree is stored
 * once and then as an id. readStoryBook passes the same collection down, so those ids resolve to
 * shared instances. Each list is encoded as a length followed by its elements, with -1 marking
 * null, and each boolean as 1 or 0. The reader consumes the twelve values in the same order the
 * writer emits them.
 */
package com.naver.videoslide.model;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

// CHECKSTYLE:OFF
public class StoryBook$$Parcelable implements Parcelable, ParcelWrapper<StoryBook> {
    private StoryBook storyBook;

    public StoryBook$$Parcelable(StoryBook storyBook) {
        this.storyBook = storyBook;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        writeStoryBook(storyBook, parcel, flags, new IdentityCollection());
    }

    public static void writeStoryBook(StoryBook storyBook, Parcel parcel, int flags, IdentityCollection identityCollection) {
        // getKey gives -1 for a book that is not in the collection yet, and a known book is
        // written as its id alone.
        int identity = identityCollection.getKey(storyBook);
        if (identity != -1) {
            parcel.writeInt(identity);
        } else {
            // The id is written ahead of the fields so the reader can register the rebuilt book
            // under it.
            parcel.writeInt(identityCollection.put(storyBook));
            parcel.writeParcelable(storyBook.imageUrl, flags);
            // Booleans are stored as ints, 1 for true and 0 for false.
            parcel.writeInt(storyBook.soundEnabled ? 1 : 0);
            parcel.writeLong(storyBook.storyNo);
            parcel.writeString(storyBook.title);
            parcel.writeString(storyBook.type);
            parcel.writeInt(storyBook.published ? 1 : 0);
            // -1 tells a null list apart from an empty one, which is written as size 0 with no
            // elements.
            if (storyBook.langList == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(storyBook.langList.size());
                for (SubtitleLanguage subtitle : storyBook.langList) {
                    // Because the collection is shared, a language already written elsewhere in
                    // this pass is emitted as a bare id.
                    SubtitleLanguage$$Parcelable.writeSubtitle(subtitle, parcel, flags, identityCollection);
                }
            }
            if (storyBook.pageList == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(storyBook.pageList.size());
                for (SlidePage page : storyBook.pageList) {
                    // Each page goes through SlidePage's writer with the same collection, so a
                    // page referenced twice is written in full only once.
                    SlidePage$$Parcelable.writePage(page, parcel, flags, identityCollection);
                }
            }
            if (storyBook.chapterList == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(storyBook.chapterList.size());
                for (ChapterInfo chapter : storyBook.chapterList) {
                    ChapterInfo$$Parcelable.writeChapter(chapter, parcel, flags, identityCollection);
                }
            }
            // These three values come after the lists, so the reader must finish all list elements
            // before it reaches them.
            parcel.writeString(storyBook.currentLangCode);
            parcel.writeLong(storyBook.currentLangNo);
            parcel.writeInt(storyBook.subtitleEnabled ? 1 : 0);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public StoryBook getParcel() {
        return storyBook;
    }

    public static final Creator<StoryBook$$Parcelable> CREATOR = new Creator<StoryBook$$Parcelable>() {
        @Override
        public StoryBook$$Parcelable createFromParcel(Parcel parcel) {
            // Each top-level read starts a fresh collection, matching the fresh one used by
            // writeToParcel.
            return new StoryBook$$Parcelable(readStoryBook(parcel, new IdentityCollection()));
        }

        @Override
        public StoryBook$$Parcelable[] newArray(int size) {
            return new StoryBook$$Parcelable[size];
        }
    };

    public static StoryBook readStoryBook(Parcel parcel, IdentityCollection identityCollection) {
        int identity = parcel.readInt();
        // A reserved id means the book is still being built further up the stack, which is a
        // cycle. A completed id returns the shared instance.
        if (identityCollection.containsKey(identity)) {
            if (identityCollection.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (StoryBook) identityCollection.get(identity);
        } else {
            StoryBook result;
            // Reserving the slot before the nested lists are read marks this book as in progress,
            // which is what cycle detection relies on.
            int id = identityCollection.reserve();
            Uri imageUrl = parcel.readParcelable(StoryBook$$Parcelable.class.getClassLoader());
            // Only the exact value 1 reads as true, and any other int gives false.
            boolean soundEnabled = parcel.readInt() == 1;
            long storyNo = parcel.readLong();
            String title = parcel.readString();
            String type = parcel.readString();
            boolean published = parcel.readInt() == 1;
            int langListLength = parcel.readInt();
            ArrayList<SubtitleLanguage> langList;
            // A negative length, which the writer writes as -1, restores null. A length of 3 reads
            // exactly three nested records or references.
            if (langListLength < 0) {
                langList = null;
            } else {
                langList = new ArrayList<>(langListLength);
                for (int i = 0 ; i < langListLength ; i++) {
                    // Nested reads share this collection, so a language written first as a full
                    // record and later as an id comes back as one object.
                    langList.add(SubtitleLanguage$$Parcelable.readSubtitle(parcel, identityCollection));
                }
            }
            int pageListLength = parcel.readInt();
            ArrayList<SlidePage> pageList;
            if (pageListLength < 0) {
                pageList = null;
            } else {
                pageList = new ArrayList<>(pageListLength);
                for (int i = 0 ; i < pageListLength ; i++) {
                    pageList.add(SlidePage$$Parcelable.readPage(parcel, identityCollection));
                }
            }
            int chapterListLength = parcel.readInt();
            ArrayList<ChapterInfo> chapterList;
            if (chapterListLength < 0) {
                chapterList = null;
            } else {
                chapterList = new ArrayList<>(chapterListLength);
                for (int i = 0 ; i < chapterListLength ; i++) {
                    chapterList.add(ChapterInfo$$Parcelable.readChapter(parcel, identityCollection));
                }
            }
            String currentLangCode = parcel.readString();
            long currentLangNo = parcel.readLong();
            boolean subtitleEnabled = parcel.readInt() == 1;

            // Every value is read before the constructor call because StoryBook is created in a
            // single call rather than filled in afterwards.
            StoryBook storyBook = new StoryBook(imageUrl, soundEnabled, storyNo, title, type, published, langList, pageList, chapterList, currentLangCode, currentLangNo, subtitleEnabled);
            identityCollection.put(id, storyBook);
            result = storyBook;
            // Storing the book under the reserved slot and under the parcel's id lets later
            // references to it resolve to this instance.
            identityCollection.put(identity, result);

            return result;
        }
    }

}
// CHECKSTYLE:ON
