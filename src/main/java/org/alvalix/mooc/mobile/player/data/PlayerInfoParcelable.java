/*
 * Holds what the player screen needs for one post, built from a server PlayerInfo and passed
 * between Android components as a Parcel. The main constructor copies the scalar fields and
 * converts each nested info list into its parcelable counterpart. It then picks the starting
 * stream with selectVideoById and the default subtitle with selectDefaultSubtitle, both of which
 * read lists filled earlier in the same constructor. writeToParcel and the Parcel constructor must
 * list fields in exactly the same order and types, because a Parcel is read back by position.
 * getFinalVideoUrl and hasVideo prefer a downloaded file over the stream URL.
 */
package org.alvalix.mooc.mobile.player.data;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.alvalix.mooc.mobile.data.player.CaptionInfo;
import org.alvalix.mooc.mobile.data.player.PlayerInfo;
import org.alvalix.mooc.mobile.data.player.ThumbnailInfo;
import org.alvalix.mooc.mobile.data.player.VideoIndexInfo;
import org.alvalix.mooc.mobile.data.player.VideoListInfo;
import org.alvalix.mooc.mobile.data.player.VideoPlayLogInfo;
import org.alvalix.mooc.mobile.data.player.VideoRecordInfo;
import org.alvalix.mooc.mobile.util.CommonUtils;

/**
 * 플레이어에 필요한 정보를 저장하는 클래스
 *
 */
public class PlayerInfoParcelable implements Parcelable {

	// 컨텐츠 정보
	private String postSubject; 	// 제목
	private String postUrl; 		// 게시물 URL
	private String postKey; 		// 게시물 Key
	private String writerNickName; 	// 닉네임
	private String serviceId; 		// 서비스 ID

	private String masterVideoId; 	// 마스터 비디오 ID
	private String playCount; 		// 재생수

	/**
	 * These lists start empty rather than null, so a default-constructed object can be iterated;
	 * the converting setters replace them with new lists instead of appending.
	 */
	private List<ThumbnailInfoParcelable> thumbnails = new ArrayList<ThumbnailInfoParcelable>();	// 썸네일
	private List<SubtitleInfoParcelable> subtitles = new ArrayList<SubtitleInfoParcelable>(); 		// 자막

	private String canScrap; // 스크랩 여부
	private String isMultiTrack; // 화질 여부
	private String dimension; // 크기
	private String videoListSize; // 비디오 리스트 사이즈

	private List<VideoListInfoParcelable> videoLists = new ArrayList<VideoListInfoParcelable>(); // 기본 비디오 리스트

	// 플레이어에서 사용되는 정보
	private String mainVideoId; // 재생 시작 위치: the page's start position in seconds, milliseconds once the player converts it
	private String videoId;
	private String videoUrl; 	// 비디오 주소
	/**
	 * Stays "0" until selectVideoById finds an entry at videoListIndex; an empty video list leaves
	 * it unchanged.
	 */
	private String currentVideoId = "0"; // 현재 videoId
	/**
	 * Index into videoLists of the stream being played; 0 on a fresh object, and selectVideoById
	 * leaves the previous value in place when no id matches.
	 */
	private int videoListIndex; // 비디오 리스트 인덱스
	private String subtitleUrl; // 자막 정보
	/**
	 * Position in subtitles of the entry that selectDefaultSubtitle picked.
	 */
	private int subtitleIndex; // 자막 인덱스
	private String sourceType; // 비디오 형식
	private String postTitle; // 타이틀 (콘텐츠 제목)
	private boolean hasVideoSlide; // 슬라이드 여부
	private long postId; // 포스트 아이디
	private long materialId; // 강좌 아이디

	private boolean downloadable = false; // 다운로드 가능 여부
	private List<VideoIndexInfoParcelable> videoIndexes = new ArrayList<VideoIndexInfoParcelable>(); // 목차리스트
	private List<VideoRecordInfoParcelable> videoRecords = new ArrayList<VideoRecordInfoParcelable>();// 재생 기록 리스트
	private VideoPlayLogInfoParcelable videoPlayLog; // 동영상 재생 로그

	private String youTubeVideoId;
	private String videoFilePath; // 다운로드한 동영상 파일 경로
	private String playTime; // 동영상 길이 (milliseconds)
	private int playMode;
	/**
	 * -1 here and in endTime means no value was given; setStartTime and setEndTime only overwrite
	 * it for a non-empty string.
	 */
	private int startTime = -1;
	private int endTime = -1;

	public PlayerInfoParcelable(){

	}

	/**
	 * setVideoLists must run before selectVideoById, and selectVideoById before the playTime step,
	 * because each reads what the previous one stored. The thumbnail, caption and video list
	 * converters iterate their argument, so those PlayerInfo getters must return non-null lists.
	 */
	public PlayerInfoParcelable(PlayerInfo playerInfo, String mainVideoId, String postKey, String postTitle){
		this.setPostSubject(playerInfo.getPostSubject());
		this.setPostUrl(playerInfo.getPostUrl());
		this.setPostKey(playerInfo.getPostKey());
		this.setWriterNickName(playerInfo.getWriterNickName());
		this.setServiceId(playerInfo.getServiceId());

		this.setMasterVideoId(playerInfo.getMasterVideoId());
		this.setPlayCount(playerInfo.getPlayCount());
		this.setThumbnails2(playerInfo.getThumbnails());
		this.setSubtitles2(playerInfo.getCaptions());
		this.setCanScrap(playerInfo.getCanScrap());
		this.setIsMultiTrack(playerInfo.getIsMultiTrack());
		this.setDimension(playerInfo.getDimension());
		this.setVideoListSize(playerInfo.getVideoListSize());
		// selectVideoById below searches this list, so it has to be filled before that call.
		this.setVideoLists(playerInfo.getVideoList());

		this.setMainVideoId(mainVideoId);
		this.setVideoId(postKey);
		// The post key doubles as the video id and is matched against each entry's video id.
		// Because of this, the URL and index can only be picked after line 87 has filled
		// videoLists.
		this.selectVideoById(getVideoId());
		// With an empty video list, index 0 fails this check and playTime stays null; otherwise
		// CommonUtils converts the selected entry's play time text into milliseconds text.
		if (getVideoListIndex() < getVideoLists().size()) {
			this.setPlayTime(CommonUtils.timeTextToMillisText(getVideoLists().get(getVideoListIndex()).getPlayTime()));
		}
		this.setPostTitle(postTitle); // 타이틀 (콘텐츠 제목)
		// booleanValue unboxes, so a null from getHasVideoSlide or getDownloadable throws
		// NullPointerException.
		this.setHasVideoSlide(playerInfo.getHasVideoSlide().booleanValue());
		// A null list stays null here instead of becoming empty, so callers of getVideoRecords
		// must handle null.
		this.setVideoRecords(playerInfo.getLastPositions()); // 재생 위치 정보 리스트
		this.setPostId(playerInfo.getPostId());
		this.setMaterialId(playerInfo.getMaterialId());
		this.setDownloadable(playerInfo.getDownloadable().booleanValue());
		this.setVideoIndexes(playerInfo.getVideoIndexList());
		this.setVideoPlayLog(playerInfo.getVideoPlayLog());
		this.setYouTubeVideoId(playerInfo.getYouTubeVideoId());
		// setStartTime and setEndTime call isEmpty and Integer.parseInt, so these values must be
		// non-null and, when non-empty, decimal integers.
		this.setStartTime(playerInfo.getStart());
		this.setEndTime(playerInfo.getEnd());
	}

	public String getPostSubject() {
		// A null subject reads as "", so callers never receive null.
		return (postSubject == null) ? "" : postSubject;
	}

	public void setPostSubject(String postSubject) {
		this.postSubject = postSubject;
	}

	public void setPostUrl(String postUrl) {
		this.postUrl = postUrl;
	}

	public String getPostKey() {
		return postKey;
	}

	public void setPostKey(String postKey) {
		this.postKey = postKey;
	}

	public void setWriterNickName(String writerNickName) {
		this.writerNickName = writerNickName;
	}

	public void setServiceId(String serviceId) {
		this.serviceId = serviceId;
	}

	public String getMasterVideoId() {
		return masterVideoId;
	}

	public void setMasterVideoId(String masterVideoId) {
		this.masterVideoId = masterVideoId;
	}

	public void setPlayCount(String playCount) {
		this.playCount = playCount;
	}

	public List<ThumbnailInfoParcelable> getThumbnails() {
		return thumbnails;
	}

	public void setThumbnails(List<ThumbnailInfoParcelable> thumbnails) {
		this.thumbnails = thumbnails;
	}

	/**
	 * Builds a new list with one entry per ThumbnailInfo and replaces the old one. A null argument
	 * throws, because the for-each loop iterates it.
	 */
	public void setThumbnails2(List<ThumbnailInfo> thumbnails){
		List<ThumbnailInfoParcelable> list = new ArrayList<ThumbnailInfoParcelable>();
		for(ThumbnailInfo item: thumbnails){
			list.add(new ThumbnailInfoParcelable(item.getPath(), item.getTime(), item.getTag(), item.getSource()));
		}
		this.thumbnails = list;
	}

	public List<SubtitleInfoParcelable> getSubtitles() {
		return subtitles;
	}

	public void setSubtitles(List<SubtitleInfoParcelable> subtitles) {
		this.subtitles = subtitles;
	}

	/**
	 * Builds a fresh subtitle list and then reselects the default, so subtitleIndex and
	 * subtitleUrl point into this new list. The argument must be non-null.
	 */
	public void setSubtitles2(List<CaptionInfo> captions){
		List<SubtitleInfoParcelable> list = new ArrayList<SubtitleInfoParcelable>();
		for(CaptionInfo item: captions){
			SubtitleInfoParcelable subtitleInfo = new SubtitleInfoParcelable(item.getLanguage(),
					item.getCountry(),
					item.getSrc(),
					item.getSrclang(),
					item.getLabel());
			subtitleInfo.setLanguage(item.getLanguage());
			subtitleInfo.setCountry(item.getCountry());
			list.add(subtitleInfo);
		}
		this.subtitles = list;
		selectDefaultSubtitle();
	}

	public void setCanScrap(String canScrap) {
		this.canScrap = canScrap;
	}

	public void setIsMultiTrack(String isMultiTrack) {
		this.isMultiTrack = isMultiTrack;
	}

	public void setDimension(String dimension) {
		this.dimension = dimension;
	}

	public void setVideoListSize(String videoListSize) {
		this.videoListSize = videoListSize;
	}

	public List<VideoListInfoParcelable> getVideoLists() {
		return videoLists;
	}

	/**
	 * Copies every field of each VideoListInfo into a new parcelable entry and discards the
	 * previous list. The argument must be non-null.
	 */
	public void setVideoLists(List<VideoListInfo> videoLists) {
		List<VideoListInfoParcelable> list = new ArrayList<VideoListInfoParcelable>();
		for(VideoListInfo item : videoLists){
			list.add(new VideoListInfoParcelable(item.getVideoId(),
					item.getEncodingOptionId(),
					item.getEncodingOptionName(),
					item.getEncodingOptionAlias(),
					item.getVideoBitrate(),
					item.getAudioBitrate(),
					item.getPlayTime(),
					item.getTitleImageUrl(),
					item.getIsP2P(),
					item.getWidth(),
					item.getHeight(),
					item.getP2pMetafileUrl(),
					item.getPlayUrl()));
		}
		this.videoLists = list;
	}

	public String getMainVideoId() {
		// An unset or empty value reads as "0".
		return TextUtils.isEmpty(mainVideoId)?"0":mainVideoId;
	}

	public void setMainVideoId(String mainVideoId) {
		this.mainVideoId = mainVideoId;
	}

	public String getVideoId() {
		return videoId;
	}

	public void setVideoId(String videoId) {
		this.videoId = videoId;
	}

	public String getVideoUrl() {
		// A null URL reads as "", so callers can test emptiness without a null check.
		return TextUtils.isEmpty(videoUrl)?"":videoUrl;
	}

	public void setVideoUrl(String videoUrl) {
		this.videoUrl = videoUrl;
	}

	/**
	 * An empty id takes the first entry; otherwise the first entry whose id equals videoId,
	 * ignoring case, supplies the play URL and position. For ids ["A1", "b2"] and videoId "B2",
	 * index 1 and its URL are chosen. With no match, videoUrl and videoListIndex keep their
	 * previous values. videoId must be non-null, since isEmpty is called on it.
	 */
	public void selectVideoById(String videoId){
		int listSize = getVideoLists().size();

		if(videoId.isEmpty() && listSize>0) {
			setVideoUrl(getVideoLists().get(0).getPlayUrl());
			setVideoListIndex(0);
		} else {
			for(int i=0; i<listSize; i++){
				// 대소문자 구분 없이 비교
				if(getVideoLists().get(i).getVideoId().equalsIgnoreCase(videoId)){
					setVideoUrl(getVideoLists().get(i).getPlayUrl());
					setVideoListIndex(i);
					break;
				}
			}
		}

		// Runs after either branch, so currentVideoId follows whatever index is now set, including
		// one left in place when nothing matched; the bound check skips this for an empty list.
		if(getVideoListIndex()<getVideoLists().size()) {
			setCurrentVideoId(getVideoLists().get(getVideoListIndex()).getVideoId());
		}
	}

	public int getVideoListIndex() {
		return videoListIndex;
	}

	public void setVideoListIndex(int videoListIndex) {
		this.videoListIndex = videoListIndex;
	}

	public String getCurrentVideoId() {
		return currentVideoId;
	}

	public void setCurrentVideoId(String currentVideoId) {
		this.currentVideoId = currentVideoId;
	}

	/**
	 * Picks the default subtitle by srclang, ignoring case: first "ko_KR", then "en", then the
	 * first entry. Each scan updates the index at every step, so on a match it holds that entry's
	 * position. For srclangs [ja, en], the first scan finds nothing and the second stops at index
	 * 1 and takes that src. A null or empty list changes nothing.
	 */
	public void selectDefaultSubtitle() {
		// 오류방지처리
		if ( this.subtitles != null && subtitles.size() > 0 ) {
			int nI = 0;
			for (SubtitleInfoParcelable item : subtitles) {
				setSubtitleIndex(nI);
				// getSrclang returns "" for a missing language, so this comparison cannot hit
				// null.
				if (item.getSrclang().equalsIgnoreCase("ko_KR")) {
					this.subtitleUrl = item.getSrc();
					return;
				}
				nI++;
			}

			// The later scans run only while subtitleUrl is still null. It is never cleared here,
			// so a value left from an earlier call skips them, and subtitleIndex keeps the last
			// position reached by the first scan.
			if (this.subtitleUrl == null) {
				nI = 0;
				for (SubtitleInfoParcelable item : subtitles) {
					setSubtitleIndex(nI);
					if (item.getSrclang().equalsIgnoreCase("en")) {
						this.subtitleUrl = item.getSrc();
						return;
					}
					nI++;
				}
			}

			if (this.subtitleUrl == null) {
				// Returns on the first iteration, so only entry 0 is taken.
				for (SubtitleInfoParcelable item : subtitles) {
					setSubtitleIndex(0);
					this.subtitleUrl = item.getSrc();
					return;
				}
			}
		}
	}

	public void setPostTitle(String postTitle) {
		this.postTitle = postTitle;
	}

	public String getPostTitle() {
		return postTitle;
	}

	public void setSubtitleIndex(int subtitleIndex){
		this.subtitleIndex = subtitleIndex;
	}

	public List<VideoRecordInfoParcelable> getVideoRecords() {
		return videoRecords;
	}

	/**
	 * A null argument is kept as null rather than an empty list; writeTypedList and
	 * createTypedArrayList carry that null through the Parcel.
	 */
	public void setVideoRecords(List<VideoRecordInfo> videoRecords) {
		if( videoRecords==null ){
			this.videoRecords = null;
			return;
		}

		List<VideoRecordInfoParcelable> list = new ArrayList<VideoRecordInfoParcelable>();
		for( VideoRecordInfo item : videoRecords ){
			VideoRecordInfoParcelable info = new VideoRecordInfoParcelable(item.getPostId(), item.getVideoTitle(), item.getStartTime());
			list.add(info);
		}
		this.videoRecords = list;
	}

	public long getPostId() {
		return postId;
	}

	public void setPostId(long postId) {
		this.postId = postId;
	}

	public long getMaterialId() {
		return materialId;
	}

	public void setMaterialId(long materialId) {
		this.materialId = materialId;
	}

	public boolean isDownloadable() {
		return downloadable;
	}

	public void setDownloadable(boolean downloadable) {
		this.downloadable = downloadable;
	}

	public List<VideoIndexInfoParcelable> getVideoIndexes() {
		return videoIndexes;
	}

	/**
	 * Same null handling as setVideoRecords: a null list is stored as null, not as an empty list.
	 */
	public void setVideoIndexes(List<VideoIndexInfo> videoIndexes) {
		if(videoIndexes==null)
		{
			this.videoIndexes = null;
			return;
		}

		List<VideoIndexInfoParcelable> list = new ArrayList<VideoIndexInfoParcelable>();
		for( VideoIndexInfo item : videoIndexes ){
			VideoIndexInfoParcelable info = new VideoIndexInfoParcelable(item.getTitle(), item.getRunTime(), item.getEndTime());
			list.add(info);
		}
		this.videoIndexes = list;
	}

	public VideoPlayLogInfoParcelable getVideoPlayLog() {
		return videoPlayLog;
	}

	/**
	 * A null log leaves the field null; otherwise the nine log values are copied into a new
	 * parcelable.
	 */
	public void setVideoPlayLog(VideoPlayLogInfo videoPlayLog) {
		if( videoPlayLog==null )
		{
			this.videoPlayLog = null;
			return;
		}

		this.videoPlayLog = new VideoPlayLogInfoParcelable(
				videoPlayLog.getAccessType(),
				videoPlayLog.getPostId(),
				videoPlayLog.getUserId(),
				videoPlayLog.getCourseId(),
				videoPlayLog.getVideoType(),
				videoPlayLog.getVideoTypeId(),
				videoPlayLog.getPlayTime(),
				videoPlayLog.getRuntime(),
				videoPlayLog.getProgressRate());
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Field order and types must match the Parcel constructor one for one, so a new field has to
	 * be added at the same position in both.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(postSubject);
		dest.writeString(postUrl);
		dest.writeString(postKey);
		dest.writeString(writerNickName);
		dest.writeString(serviceId);
		dest.writeString(masterVideoId);
		dest.writeString(playCount);
		dest.writeTypedList(thumbnails);
		dest.writeTypedList(subtitles);
		dest.writeString(canScrap);
		dest.writeString(isMultiTrack);
		dest.writeString(dimension);
		dest.writeString(videoListSize);
		dest.writeTypedList(videoLists);
		dest.writeString(mainVideoId);
		dest.writeString(videoId);
		dest.writeString(videoUrl);
		dest.writeInt(videoListIndex);
		dest.writeString(currentVideoId);
		dest.writeString(subtitleUrl);
		dest.writeInt(subtitleIndex);
		dest.writeString(sourceType);
		dest.writeString(postTitle);
		// The booleans are written as "true" or "false" strings, and the Parcel constructor reads
		// them back with Boolean.parseBoolean.
		dest.writeString(String.valueOf(hasVideoSlide));
		dest.writeTypedList(videoRecords);
		dest.writeLong(postId);
		dest.writeLong(materialId);
		dest.writeString(String.valueOf(downloadable));
		dest.writeTypedList(videoIndexes);
		// writeParcelable stores the class name with the object, so the reader supplies a class
		// loader to recreate it; a null log comes back as null.
		dest.writeParcelable(this.videoPlayLog, 0);
		dest.writeString(youTubeVideoId);
		dest.writeInt(startTime);
		dest.writeInt(endTime);
		dest.writeString(videoFilePath);
		dest.writeString(playTime);
		dest.writeInt(playMode);
	}

	public boolean getHasVideoSlide() {
		return hasVideoSlide;
	}

	public void setHasVideoSlide(boolean hasVideoSlide) {
		this.hasVideoSlide = hasVideoSlide;
	}

	public boolean hasVideoIndexes(){
		return (getVideoIndexes() != null && getVideoIndexes().size() > 0);
	}

	public boolean hasSubtitles(){
		return (getSubtitles()!=null && getSubtitles().size()>0);
	}

	/**
	 * Returns null, not an empty array, when there are no subtitles. It also stamps each subtitle
	 * with its array position, so afterwards getIndex matches that subtitle's position in the
	 * returned array.
	 */
	public String[] getSubtitleUrls(){
		String[] urls = null;
		if(hasSubtitles()){
			urls = new String[getSubtitles().size() ];
			int i =0;
			for(SubtitleInfoParcelable item : getSubtitles()){
				item.setIndex(i);
				urls[i++] = item.getSrc();
			}
		}

		return urls;
	}

	/**
	 * Uses the second thumbnail (index 1) and drops any query string, so a source of
	 * "img/a.jpg?w=100" gives "img/a.jpg". Fewer than two thumbnails, a null entry or an empty
	 * source all give "".
	 */
	public String getThumbnailUrl(){
		String ret = "";
		if(getThumbnails() != null && 2 <= getThumbnails().size() && getThumbnails().get(1) != null){
			String path = getThumbnails().get(1).getSource();
			if(TextUtils.isEmpty(path)){
				ret = "";
			}else{
				ret = path.contains("?") ? path.split("\\?")[0] : path;
			}

		}
		return ret;
	}

	/**
	 * Lets Android rebuild instances and arrays from a Parcel; createFromParcel delegates to the
	 * Parcel constructor.
	 */
	public static final Creator<PlayerInfoParcelable> CREATOR = new Creator<PlayerInfoParcelable>() {

		@Override
		public PlayerInfoParcelable[] newArray(int size) {
			return new PlayerInfoParcelable[size];
		}

		@Override
		public PlayerInfoParcelable createFromParcel(Parcel source) {
			return new PlayerInfoParcelable(source);
		}
	};

	/**
	 * Reads the fields in the same order that writeToParcel writes them. The lists and the play
	 * log come back null wherever null was written.
	 */
	protected PlayerInfoParcelable(Parcel in) {
		postSubject = in.readString();
		postUrl = in.readString();
		postKey = in.readString();
		writerNickName = in.readString();
		serviceId = in.readString();
		masterVideoId = in.readString();
		playCount = in.readString();
		thumbnails = in.createTypedArrayList(ThumbnailInfoParcelable.CREATOR);
		subtitles = in.createTypedArrayList(SubtitleInfoParcelable.CREATOR);
		canScrap = in.readString();
		isMultiTrack = in.readString();
		dimension = in.readString();
		videoListSize = in.readString();
		videoLists = in.createTypedArrayList(VideoListInfoParcelable.CREATOR);
		mainVideoId = in.readString();
		videoId = in.readString();
		videoUrl = in.readString();
		videoListIndex = in.readInt();
		currentVideoId = in.readString();
		subtitleUrl = in.readString();
		subtitleIndex = in.readInt();
		sourceType = in.readString();
		postTitle = in.readString();
		hasVideoSlide = Boolean.parseBoolean(in.readString());
		videoRecords = in.createTypedArrayList(VideoRecordInfoParcelable.CREATOR);
		postId = in.readLong();
		materialId = in.readLong();
		downloadable = Boolean.parseBoolean(in.readString());
		videoIndexes = in.createTypedArrayList(VideoIndexInfoParcelable.CREATOR);
		videoPlayLog = in.readParcelable(VideoPlayLogInfoParcelable.class.getClassLoader());
		youTubeVideoId = in.readString();
		startTime = in.readInt();
		endTime = in.readInt();
		videoFilePath = in.readString();
		playTime = in.readString();
		playMode = in.readInt();
	}

	public void setYouTubeVideoId(String youTubeVideoId){
		this.youTubeVideoId = youTubeVideoId;
	}

	public String getYouTubeVideoId(){
		return youTubeVideoId;
	}

	/**
	 * An empty string leaves -1 in place; a non-numeric string throws NumberFormatException, and
	 * null throws NullPointerException.
	 */
	public void setStartTime(String startTime) {
		if ( !startTime.isEmpty() ) {
			this.startTime = Integer.parseInt(startTime);
		}
	}

	public int getStartTime() {
		return startTime;
	}

	public void setEndTime(String endTime) {
		if ( !endTime.isEmpty() ) {
			this.endTime = Integer.parseInt(endTime);
		}
	}

	public int getEndTime() {
		return endTime;
	}

	/**
	 * A downloaded file, when set, is played instead of the stream.
	 */
	public void setVideoFilePath(String videoFilePath) {
		this.videoFilePath = videoFilePath;
	}

	/**
	 * Returns the downloaded file path when it is non-empty, otherwise the stream URL, which
	 * getVideoUrl turns from null into "". The result is never null.
	 */
	public String getFinalVideoUrl() {
		return TextUtils.isEmpty(videoFilePath) ? getVideoUrl() : videoFilePath;
	}

	/**
	 * True when there is something to play: a stream, a downloaded file or a YouTube video.
	 */
	public boolean hasVideo() {
		return !TextUtils.isEmpty(getFinalVideoUrl()) || !TextUtils.isEmpty(youTubeVideoId);
	}

	public void setPlayTime(String playTime) {
		this.playTime = playTime;
	}

	public String getPlayTime() {
		return playTime;
	}

	public void setPlayMode(int playMode) {
		this.playMode = playMode;
	}
}
