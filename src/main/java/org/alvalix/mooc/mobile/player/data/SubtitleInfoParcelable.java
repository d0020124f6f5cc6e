/*
 * Describes one subtitle track and carries it through a Parcel. Only the five strings are
 * parcelled; index and defaultFlag are not. A restored item therefore has index 0 and reads as
 * default until they are set again. Instances sort by srclang.
 */
package org.alvalix.mooc.mobile.player.data;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

/**
 * 자막 정보를 저장하는 클래스
 *
 */
public class SubtitleInfoParcelable implements Parcelable, Comparable<Object>
{
	private String language;
	private String country;
	private String src;
	private String srclang;
	private String label;

	private int index;
	/**
	 * 1 means default and 0 means non-default; setDefault and isDefault convert to and from a
	 * boolean.
	 */
	private int defaultFlag=1; // 0 : nonDefault , 1 : default

	@Override
    public int compareTo(Object obj) {
        // Any argument that is not a SubtitleInfoParcelable throws ClassCastException. Ordering is
        // plain String order of srclang, and a missing srclang counts as "", so it sorts first.
        SubtitleInfoParcelable compareObj = (SubtitleInfoParcelable) obj;
        return compareBySrclang(compareObj);
    }

	public SubtitleInfoParcelable(){

	}

	public SubtitleInfoParcelable(String language, String country, String src, String srclang, String label){
		setLanguage(language);
		setCountry(country);
		setSrc(src);
		setSrclang(srclang);
		setLabel(label);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.language);
		dest.writeString(this.country);
		dest.writeString(this.src);
		dest.writeString(this.srclang);
		dest.writeString(this.label);
	}

	public String getLanguage() {
		return language;
	}

	public void setLanguage(String language) {
		this.language = language;
	}

	public String getCountry() {
		return country;
	}

	public void setCountry(String country) {
		this.country = country;
	}

	public String getSrc() {
		return src;
	}

	public void setSrc(String src) {
		this.src = src;
	}

	public String getSrclang() {
		// Never returns null, so callers can compare the result directly.
		return TextUtils.isEmpty(srclang)?"":srclang;
	}

	public void setSrclang(String srclang) {
		this.srclang = srclang;
	}

	public String getLabel() {
		return TextUtils.isEmpty(label)?"":label;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public int getIndex(){
		return this.index;
	}

	public void setIndex( int nIndex ){
		this.index  = nIndex;
	}

	public boolean isDefault(){
		return (this.defaultFlag == 1) ? true : false;
	}

	public void setDefault( boolean bDefault ){
		this.defaultFlag = bDefault ? 1 : 0;
	}

	public int compareBySrclang(SubtitleInfoParcelable info){
		return this.getSrclang().compareTo(info.getSrclang());
	}

	public static final Creator<SubtitleInfoParcelable> CREATOR = new Creator<SubtitleInfoParcelable>() {

		@Override
		public SubtitleInfoParcelable[] newArray(int size) {
			return new SubtitleInfoParcelable[size];
		}

		@Override
		public SubtitleInfoParcelable createFromParcel(Parcel source) {
			return new SubtitleInfoParcelable(source);
		}
	};

	/**
	 * Reads the five strings in the order writeToParcel writes them; index and defaultFlag keep
	 * their field defaults.
	 */
	protected SubtitleInfoParcelable(Parcel in) {
		this.language = in.readString();
		this.country = in.readString();
		this.src = in.readString();
		this.srclang = in.readString();
		this.label = in.readString();
	}
}
