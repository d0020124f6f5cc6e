/*
 * Appends a size query to an image URI, choosing one of four fixed type values from the screen
 * orientation and a small or large scale.
 */
package com.naver.videoslide.image;

import android.content.res.Configuration;
import android.net.Uri;

/**
 * Network 리소스에 질의파라미터를 통하여 원하는 해상도의 Image로 변환 해주기 위한 Util 클래스
 */
public class ImageUriMapper {

    public enum ImageScaleType {
        SMALL,
        LARGE,
    }

    public static Uri buildUri(Uri uri, int orientation, ImageScaleType imageScaleType) {
        String parameter = "";
        // Any orientation other than landscape, including undefined, takes the portrait branch,
        // and a null scale type is treated as large.
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (imageScaleType == ImageScaleType.SMALL) {
                parameter = "?type=h86";
            } else {
                parameter = "?type=h720";
            }
        } else {
            if (imageScaleType == ImageScaleType.SMALL) {
                parameter = "?type=h164";
            } else {
                parameter = "?type=w720";
            }
        }

        // The suffix is joined to the URI's string form as it is, so a portrait LARGE request for
        // .../a.jpg becomes .../a.jpg?type=w720.
        Uri newUri = Uri.parse(uri + parameter);
        return newUri;
    }
}
