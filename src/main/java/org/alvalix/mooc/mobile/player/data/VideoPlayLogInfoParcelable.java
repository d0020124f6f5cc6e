package org.alvalix.mooc.mobile.player.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 동영상 재생 로그 정보 (what the page gives for the play log; the ids are decimal texts)
 *
 */
public class VideoPlayLogInfoParcelable implements Parcelable {

	private String accessType;
	private String postId;
	private String userId;
	private String courseId;
	private String videoType;
	private String videoTypeId;
	private long playTime;
	private long runtime;
	private long progressRate;

	public VideoPlayLogInfoParcelable(String accessType, String postId, String userId, String courseId, String videoType,
									  String videoTypeId, long playTime, long runtime, long progressRate) {
		this.accessType = accessType;
		this.postId = postId;
		this.userId = userId;
		this.courseId = courseId;
		this.videoType = videoType;
		this.videoTypeId = videoTypeId;
		this.playTime = playTime;
		this.runtime = runtime;
		this.progressRate = progressRate;
	}

	public String getAccessType() {
		return accessType;
	}

	public String getPostId() {
		return postId;
	}

	public String getUserId() {
		return userId;
	}

	public String getCourseId() {
		return courseId;
	}

	public String getVideoType() {
		return videoType;
	}

	public String getVideoTypeId() {
		return videoTypeId;
	}

	public long getPlayTime() {
		return playTime;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(accessType);
		dest.writeString(postId);
		dest.writeString(userId);
		dest.writeString(courseId);
		dest.writeString(videoType);
		dest.writeString(videoTypeId);
		dest.writeLong(playTime);
		dest.writeLong(runtime);
		dest.writeLong(progressRate);
	}

	public static final Creator<VideoPlayLogInfoParcelable> CREATOR = new Creator<VideoPlayLogInfoParcelable>() {
		@Override
		public VideoPlayLogInfoParcelable createFromParcel(Parcel in) {
			return new VideoPlayLogInfoParcelable(in.readString(), in.readString(), in.readString(), in.readString(),
					in.readString(), in.readString(), in.readLong(), in.readLong(), in.readLong());
		}

		@Override
		public VideoPlayLogInfoParcelable[] newArray(int size) {
			return new VideoPlayLogInfoParcelable[size];
		}
	};
}
