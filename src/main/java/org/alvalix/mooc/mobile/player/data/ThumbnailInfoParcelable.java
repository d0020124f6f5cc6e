/*
 * Holds one thumbnail's path, time, tag and source strings and carries them through a Parcel in
 * that fixed order. Only the source has a getter, which PlayerInfoParcelable reads to build its
 * thumbnail URL.
 */
package org.alvalix.mooc.mobile.player.data;

import android.os.Parcel;
import android.os.Parcelable;

public class ThumbnailInfoParcelable implements Parcelable{
	private String path;
	private String time;
	private String tag;
	private String source;

	public ThumbnailInfoParcelable(){

	}

	/**
	 * Protected, so outside subclasses only classes in this package can build a filled instance,
	 * as PlayerInfoParcelable does when converting ThumbnailInfo.
	 */
	protected ThumbnailInfoParcelable(String path, String time, String tag, String source){
		setPath(path);
		setTime(time);
		setTag(tag);
		setSource(source);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.path);
		dest.writeString(this.time);
		dest.writeString(this.tag);
		dest.writeString(this.source);
	}

	public void setPath(String path) {
		this.path = path;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public void setTag(String tag) {
		this.tag = tag;
	}

	public String getSource() {
		return source;
	}

	public void setSource(String source) {
		this.source = source;
	}

	public static final Creator<ThumbnailInfoParcelable> CREATOR = new Creator<ThumbnailInfoParcelable>() {
		@Override
		public ThumbnailInfoParcelable createFromParcel(Parcel source) {
			return new ThumbnailInfoParcelable(source);
		}

		@Override
		public ThumbnailInfoParcelable[] newArray(int size) {
			return new ThumbnailInfoParcelable[size];
		}
	};

	/**
	 * Must read the four strings in the same order that writeToParcel writes them.
	 */
	protected ThumbnailInfoParcelable(Parcel in) {
		this.path = in.readString();
		this.time = in.readString();
		this.tag = in.readString();
		this.source = in.readString();
	}
}
