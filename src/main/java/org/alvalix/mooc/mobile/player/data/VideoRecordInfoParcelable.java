package org.alvalix.mooc.mobile.player.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 재생 위치 정보 (where one video of the lecture resumes, in seconds)
 *
 */
public class VideoRecordInfoParcelable implements Parcelable {

	private long postId;
	private String videoTitle;
	private int startPosition;

	public VideoRecordInfoParcelable(long postId, String videoTitle, int startPosition) {
		this.postId = postId;
		this.videoTitle = videoTitle;
		this.startPosition = startPosition;
	}

	public long getPostId() {
		return postId;
	}

	public String getVideoTitle() {
		return videoTitle;
	}

	public int getStartPosition() {
		return startPosition;
	}

	public void setStartPosition(int startPosition) {
		this.startPosition = startPosition;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeLong(postId);
		dest.writeString(videoTitle);
		dest.writeInt(startPosition);
	}

	public static final Creator<VideoRecordInfoParcelable> CREATOR = new Creator<VideoRecordInfoParcelable>() {
		@Override
		public VideoRecordInfoParcelable createFromParcel(Parcel source) {
			return new VideoRecordInfoParcelable(source.readLong(), source.readString(), source.readInt());
		}

		@Override
		public VideoRecordInfoParcelable[] newArray(int size) {
			return new VideoRecordInfoParcelable[size];
		}
	};
}
