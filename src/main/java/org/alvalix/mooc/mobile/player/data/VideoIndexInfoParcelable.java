/*
 * Holds one table-of-contents entry: a title plus start and end times. Each time is converted from
 * VideoIndexTimeInfo into a VideoIndexTimeInfoParcelable that keeps both the formatted text and
 * the value in seconds. The times are written as nested parcelables, so a missing time stays null
 * after a Parcel round trip.
 */
package org.alvalix.mooc.mobile.player.data;

import android.os.Parcel;
import android.os.Parcelable;

import org.alvalix.mooc.mobile.data.player.VideoIndexTimeInfo;

/**
 * 목차 데이터
 *
 */
public class VideoIndexInfoParcelable implements Parcelable{
	private String title;
	private VideoIndexTimeInfoParcelable startTime;
	private VideoIndexTimeInfoParcelable endTime;

	protected VideoIndexInfoParcelable(){

	}

	protected VideoIndexInfoParcelable(String title, VideoIndexTimeInfo startTime, VideoIndexTimeInfo endTime){
		setTitle(title);
		setStartTime(startTime);
		setEndTime(endTime);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.title);
		// writeParcelable records the nested class name, so the reader passes that class's loader;
		// a null time is written as null and read back as null.
		dest.writeParcelable(this.startTime, 0);
		dest.writeParcelable(this.endTime, 0);
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public VideoIndexTimeInfoParcelable getStartTime() {
		return startTime;
	}

	/**
	 * A null argument leaves the current start time unchanged, which on a new instance is null.
	 */
	public void setStartTime(VideoIndexTimeInfo startTime) {
		if(startTime!=null){
			this.startTime = new VideoIndexTimeInfoParcelable(startTime.getChangedFormat(), startTime.getTimeToSeconds());
		}
	}

	public VideoIndexTimeInfoParcelable getEndTime() {
		return endTime;
	}

	/**
	 * A null argument leaves the current end time unchanged, which on a new instance is null.
	 */
	public void setEndTime(VideoIndexTimeInfo endTime) {
		if(endTime!=null){
			this.endTime = new VideoIndexTimeInfoParcelable(endTime.getChangedFormat(), endTime.getTimeToSeconds());
		}
	}

	public static final Creator<VideoIndexInfoParcelable> CREATOR = new Creator<VideoIndexInfoParcelable>() {
		@Override
		public VideoIndexInfoParcelable createFromParcel(Parcel source) {
			return new VideoIndexInfoParcelable(source);
		}

		@Override
		public VideoIndexInfoParcelable[] newArray(int size) {
			return new VideoIndexInfoParcelable[size];
		}
	};

	protected VideoIndexInfoParcelable(Parcel in) {
		this.title = in.readString();
		this.startTime = in.readParcelable(VideoIndexTimeInfoParcelable.class.getClassLoader());
		this.endTime = in.readParcelable(VideoIndexTimeInfoParcelable.class.getClassLoader());
	}
}
