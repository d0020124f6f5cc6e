/*
 * Pairs a time's formatted text with the same time as a whole number of seconds, and carries both
 * through a Parcel as a string followed by an int.
 */
package org.alvalix.mooc.mobile.player.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 목차 시간 데이터
 *
 */
public class VideoIndexTimeInfoParcelable implements Parcelable
{
	private String changedFormat;
	/**
	 * Seconds as supplied by VideoIndexTimeInfo.getTimeToSeconds; nothing here converts or checks
	 * the value.
	 */
	private int timeToSeconds;

	protected VideoIndexTimeInfoParcelable(){

	}

	protected VideoIndexTimeInfoParcelable(String changedFormat, int timeToSeconds){
		setChangedFormat(changedFormat);
		setTimeToSeconds(timeToSeconds);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.changedFormat);
		dest.writeInt(this.timeToSeconds);
	}

	public String getChangedFormat() {
		return changedFormat;
	}

	public void setChangedFormat(String changedFormat) {
		this.changedFormat = changedFormat;
	}

	public int getTimeToSeconds() {
		return timeToSeconds;
	}

	public void setTimeToSeconds(int timeToSeconds) {
		this.timeToSeconds = timeToSeconds;
	}

	public static final Creator<VideoIndexTimeInfoParcelable> CREATOR = new Creator<VideoIndexTimeInfoParcelable>() {
		@Override
		public VideoIndexTimeInfoParcelable createFromParcel(Parcel source) {
			return new VideoIndexTimeInfoParcelable(source);
		}

		@Override
		public VideoIndexTimeInfoParcelable[] newArray(int size) {
			return new VideoIndexTimeInfoParcelable[size];
		}
	};

	/**
	 * Reads the string and then the int, matching the order in writeToParcel.
	 */
	protected VideoIndexTimeInfoParcelable(Parcel in) {
		this.changedFormat = in.readString();
		this.timeToSeconds = in.readInt();
	}
}
