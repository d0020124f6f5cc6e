package org.alvalix.mooc.mobile.player.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 비디오 인코딩 정보 (one encoding of the video: its id and the URL the player opens)
 *
 */
public class VideoListInfoParcelable implements Parcelable {

	private String videoId;
	private String encodingOptionId;
	private String encodingOptionName;
	private String encodingOptionAlias;
	private String videoBitrate;
	private String audioBitrate;
	private String playTime;
	private String titleImageUrl;
	private String isP2P;
	private String width;
	private String height;
	private String p2pMetafileUrl;
	private String playUrl;

	public VideoListInfoParcelable(String videoId, String encodingOptionId, String encodingOptionName, String encodingOptionAlias,
								   String videoBitrate, String audioBitrate, String playTime, String titleImageUrl, String isP2P,
								   String width, String height, String p2pMetafileUrl, String playUrl) {
		this.videoId = videoId;
		this.encodingOptionId = encodingOptionId;
		this.encodingOptionName = encodingOptionName;
		this.encodingOptionAlias = encodingOptionAlias;
		this.videoBitrate = videoBitrate;
		this.audioBitrate = audioBitrate;
		this.playTime = playTime;
		this.titleImageUrl = titleImageUrl;
		this.isP2P = isP2P;
		this.width = width;
		this.height = height;
		this.p2pMetafileUrl = p2pMetafileUrl;
		this.playUrl = playUrl;
	}

	public String getVideoId() {
		return videoId;
	}

	public String getPlayUrl() {
		return playUrl;
	}

	/**
	 * The length of this encoding in seconds, as text.
	 */
	public String getPlayTime() {
		return playTime;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(videoId);
		dest.writeString(encodingOptionId);
		dest.writeString(encodingOptionName);
		dest.writeString(encodingOptionAlias);
		dest.writeString(videoBitrate);
		dest.writeString(audioBitrate);
		dest.writeString(playTime);
		dest.writeString(titleImageUrl);
		dest.writeString(isP2P);
		dest.writeString(width);
		dest.writeString(height);
		dest.writeString(p2pMetafileUrl);
		dest.writeString(playUrl);
	}

	public static final Creator<VideoListInfoParcelable> CREATOR = new Creator<VideoListInfoParcelable>() {
		@Override
		public VideoListInfoParcelable createFromParcel(Parcel source) {
			return new VideoListInfoParcelable(source);
		}

		@Override
		public VideoListInfoParcelable[] newArray(int size) {
			return new VideoListInfoParcelable[size];
		}
	};

	/**
	 * Reads in the order writeToParcel wrote.
	 */
	protected VideoListInfoParcelable(Parcel in) {
		this(in.readString(), in.readString(), in.readString(), in.readString(), in.readString(), in.readString(),
				in.readString(), in.readString(), in.readString(), in.readString(), in.readString(), in.readString(),
				in.readString());
	}
}
