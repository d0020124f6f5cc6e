/*
 * Adds an image type query to a base image URL for four fixed sizes, and builds postType/postId
 * request params.
 */
package org.alvalix.mooc.mobile.network;

import com.loopj.android.http.RequestParams;

public class ImageUrls {
 private  static final String buildTypedUrl(String baseUrl, String type) {
	 // A null base returns null rather than "null?type=...". Otherwise "x.jpg" becomes
	 // "x.jpg?type=" followed by the type.
	 if (baseUrl == null) {
	 	return null;
	 }
	 return baseUrl + "?type=" + type;
 }

 public final static String getSmallImageUrl(String baseUrl) {
	 return buildTypedUrl(baseUrl, "ff132_132_r");
 }

 public final static String getMediumImageUrl(String baseUrl) {
	 return buildTypedUrl(baseUrl, "ff270_270_r");
 }

 public final static String getLargeImageUrl(String baseUrl) {
	 return buildTypedUrl(baseUrl, "ff1242_720");
 }

 public final static String getWideImageUrl(String baseUrl) {
	 return buildTypedUrl(baseUrl, "ff1080_360");
 }

 public static RequestParams createPostParams(String postType, int postId) {
	 // postId 5 with type "comment" gives postType=comment and postId=5.
	 RequestParams params = new RequestParams();
	 params.put("postType", postType);
	 params.put("postId", postId);
	 return params;
 }
}
