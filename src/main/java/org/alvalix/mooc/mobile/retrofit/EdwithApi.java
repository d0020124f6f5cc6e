package org.alvalix.mooc.mobile.retrofit;

import io.reactivex.Maybe;

import java.util.ArrayList;

import kotlin.Metadata;

import org.alvalix.mooc.mobile.data.ConnectionInfo;
import org.alvalix.mooc.mobile.data.ResponseData;
import org.alvalix.mooc.mobile.data.bookmark.BookmarkInfoPOSTData;
import org.alvalix.mooc.mobile.data.player.VideoLog;
import org.alvalix.mooc.mobile.data.player.VideoRecordStartPositionItem;
import org.alvalix.mooc.mobile.data.section.SectionInfoPOSTData;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Url;

@Metadata(mv = {1, 1, 13}, d1 = {"\0N\n\u0002\u0018\u0002\n\u0002\u0010\0\n\0\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0010\u000e\n\u0002\b\u000e\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0010\b\n\u0002\b\f\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\bf\u0018\u00002\u00020\u0001J\u001a\u0010\u0002\u001a\n\u0012\u0006\u0012\u0004\u0018\u00010\u00040\u00032\b\b\u0001\u0010\u0005\u001a\u00020\u0006H'J8\u0010\u0007\u001a\n\u0012\u0006\u0012\u0004\u0018\u00010\u00040\u00032\b\b\u0001\u0010\b\u001a\u00020\u00062\b\b\u0001\u0010\t\u001a\u00020\u00062\b\b\u0001\u0010\n\u001a\u00020\u00062\b\b\u0001\u0010\u000b\u001a\u00020\u0006H'J$\u0010\f\u001a\n\u0012\u0006\u0012\u0004\u0018\u00010\u00040\u00032\b\b\u0001\u0010\r\u001a\u00020\u00062\b\b\u0003\u0010\u000e\u001a\u00020\u0006H'J8\u0010\u000f\u001a\n\u0012\u0006\u0012\u0004\u0018\u00010\u00040\u00032\b\b\u0001\u0010\u0010\u001a\u00020\u00062\b\b\u0001\u0010\u0011\u001a\u00020\u00062\b\b\u0001\u0010\u0012\u001a\u00020\u00062\b\b\u0001\u0010\u0013\u001a\u00020\u0006H'J\u001a\u0010\u0014\u001a\n\u0012\u0006\u0012\u0004\u0018\u00010\u00150\u00032\b\b\u0001\u0010\u0016\u001a\u00020\u0006H'J$\u0010\u0017\u001a\n\u0012\u0006\u0012\u0004\u0018\u00010\u00040\u00032\b\b\u0001\u0010\b\u001a\u00020\u00062\b\b\u0001\u0010\u0011\u001a\u00020\u0018H'J\u0010\u0010\u0019\u001a\n\u0012\u0006\u0012\u0004\u0018\u00010\u00040\u0003H'J\u0010\u0010\u001a\u001a\n\u0012\u0006\u0012\u0004\u0018\u00010\u00040\u0003H'J.\u0010\u001b\u001a\n\u0012\u0006\u0012\u0004\u0018\u00010\u00040\u00032\b\b\u0001\u0010\u001c\u001a\u00020\u00182\b\b\u0001\u0010\u001d\u001a\u00020\u00182\b\b\u0001\u0010\u001e\u001a\u00020\u0018H'J\u0010\u0010\u001f\u001a\n\u0012\u0006\u0012\u0004\u0018\u00010\u00040\u0003H'J\u001a\u0010 \u001a\n\u0012\u0006\u0012\u0004\u0018\u00010\u00040\u00032\b\b\u0001\u0010\b\u001a\u00020\u0018H'J8\u0010!\u001a\n\u0012\u0006\u0012\u0004\u0018\u00010\u00040\u00032\b\b\u0001\u0010\u0010\u001a\u00020\u00062\b\b\u0001\u0010\u0011\u001a\u00020\u00062\b\b\u0001\u0010\u0012\u001a\u00020\u00062\b\b\u0001\u0010\u0013\u001a\u00020\u0006H'J\u0010\u0010\"\u001a\n\u0012\u0006\u0012\u0004\u0018\u00010\u00040\u0003H'J8\u0010#\u001a\n\u0012\u0006\u0012\u0004\u0018\u00010\u00040\u00032\b\b\u0001\u0010\u0010\u001a\u00020\u00062\b\b\u0001\u0010\u0011\u001a\u00020\u00062\b\b\u0001\u0010\u0012\u001a\u00020\u00062\b\b\u0001\u0010$\u001a\u00020%H'J.\u0010&\u001a\n\u0012\u0006\u0012\u0004\u0018\u00010\u00040\u00032\b\b\u0001\u0010\b\u001a\u00020\u00062\b\b\u0001\u0010\u0013\u001a\u00020\u00062\b\b\u0001\u0010\u0012\u001a\u00020\u0018H'J8\u0010'\u001a\n\u0012\u0006\u0012\u0004\u0018\u00010\u00040\u00032\b\b\u0001\u0010\u0010\u001a\u00020\u00062\b\b\u0001\u0010\u0011\u001a\u00020\u00062\b\b\u0001\u0010\u0012\u001a\u00020\u00062\b\b\u0001\u0010$\u001a\u00020(H'J\u001a\u0010)\u001a\n\u0012\u0006\u0012\u0004\u0018\u00010\u00040\u00032\b\b\u0001\u0010$\u001a\u00020*H'J>\u0010+\u001a\n\u0012\u0006\u0012\u0004\u0018\u00010\u00040\u00032\b\b\u0001\u0010\u0010\u001a\u00020\u00062\b\b\u0001\u0010\u0011\u001a\u00020\u00062\u0018\b\u0001\u0010$\u001a\u0012\u0012\u0004\u0012\u00020-0,j\b\u0012\u0004\u0012\u00020-`.H'\u00a8\u0006/"}, d2 = {"Lorg/alvalix/mooc/mobile/retrofit/EdwithApi;", "", "courseByName", "Lio/reactivex/Maybe;", "Lorg/alvalix/mooc/mobile/data/ResponseData;", "courseUrl", "", "deleteBoard", "courseId", "bbsId", "type", "typeId", "getAppVersion", "appVersion", "deviceType", "getBookmarks", "courseUriPath", "lectureId", "postId", "postType", "getConnectionInfo", "Lorg/alvalix/mooc/mobile/data/ConnectionInfo;", "url", "getCoursesLecture", "", "getMainCuration", "getMainPartner", "getMoreCategoryCourses", "sectionId", "offset", "partnerId", "getMyPartner", "getRolePriority", "getSections", "getUserAccount", "postBookmark", "body", "Lorg/alvalix/mooc/mobile/data/bookmark/BookmarkInfoPOSTData;", "postCourseForumLike", "postSection", "Lorg/alvalix/mooc/mobile/data/section/SectionInfoPOSTData;", "postVideoPlayLog", "Lorg/alvalix/mooc/mobile/data/player/VideoLog;", "postVideoRecordEntity", "Ljava/util/ArrayList;", "Lorg/alvalix/mooc/mobile/data/player/VideoRecordStartPositionItem;", "Lkotlin/collections/ArrayList;", "app_release"})
public interface EdwithApi {
    @POST("courses/{courseId}/vote")
    @Headers("Content-Type: application/json;charset=UTF-8")
    Maybe<ResponseData> postCourseForumLike(@Path("courseId")
    String courseId, @Query("postType")
    String postType, @Query("postId")
    int postId);
    
    @GET("main-partner")
    Maybe<ResponseData> getMainPartner();
    
    @GET("courses/{courseId}/lecture/{lectureId}")
    Maybe<ResponseData> getCoursesLecture(@Path("courseId")
    String courseId, @Path("lectureId")
    int lectureId);
    
    @GET("{courseUriPath}/lecture/{lectureId}/video/{postId}/bookmark")
    Maybe<ResponseData> getBookmarks(@Path("courseUriPath")
    String courseUriPath, @Path("lectureId")
    String lectureId, @Path("postId")
    String postId, @Query("postType")
    String postType);
    
    @POST("{courseUriPath}/lecture/{lectureId}/video/{postId}/bookmark")
    @Headers("Content-Type: application/json;charset=UTF-8")
    Maybe<ResponseData> postBookmark(@Path("courseUriPath")
    String courseUriPath, @Path("lectureId")
    String lectureId, @Path("postId")
    String postId, @Body
    BookmarkInfoPOSTData body);
    
    @POST("{courseUriPath}/lecture/{lectureId}/video/{postId}/bookmark-loop")
    @Headers("Content-Type: application/json;charset=UTF-8")
    Maybe<ResponseData> postSection(@Path("courseUriPath")
    String courseUriPath, @Path("lectureId")
    String lectureId, @Path("postId")
    String postId, @Body
    SectionInfoPOSTData body);
    
    @GET("courseByName")
    Maybe<ResponseData> courseByName(@Query("name")
    String courseUrl);
    
    @GET("{courseUriPath}/lecture/{lectureId}/video/{postId}/bookmark-loop")
    Maybe<ResponseData> getSections(@Path("courseUriPath")
    String courseUriPath, @Path("lectureId")
    String lectureId, @Path("postId")
    String postId, @Query("postType")
    String postType);
    
    @GET("nativeAppVersion")
    Maybe<ResponseData> getAppVersion(@Query("appVersion")
    String appVersion, @Query("deviceType")
    String deviceType);
    
    @POST("{courseUriPath}/lecture/{lectureId}/record-start-position")
    @Headers("Content-Type: application/json;charset=UTF-8")
    Maybe<ResponseData> postVideoRecordEntity(@Path("courseUriPath")
    String courseUriPath, @Path("lectureId")
    String lectureId, @Body
    ArrayList<VideoRecordStartPositionItem> body);
    
    @POST("video/play/log")
    @Headers("Content-Type: application/json;charset=UTF-8")
    Maybe<ResponseData> postVideoPlayLog(@Body
    VideoLog body);
    
    @GET("my-partner")
    Maybe<ResponseData> getMyPartner();
    
    @GET("main/contents")
    Maybe<ResponseData> getMainCuration();
    
    @DELETE("courses/{courseId}/menus/{bbsId}/{type}/{typeId}")
    Maybe<ResponseData> deleteBoard(@Path("courseId")
    String courseId, @Path("bbsId")
    String bbsId, @Path("type")
    String type, @Path("typeId")
    String typeId);
    
    @GET("courses/{courseId}/role-priority")
    Maybe<ResponseData> getRolePriority(@Path("courseId")
    int courseId);
    
    @GET("user-info/setting/account")
    Maybe<ResponseData> getUserAccount();
    
    @GET("home/sections/categories/{sectionId}/courses")
    Maybe<ResponseData> getMoreCategoryCourses(@Path("sectionId")
    int sectionId, @Query("offset")
    int offset, @Query("partnerId")
    int partnerId);
    
    @GET
    Maybe<ConnectionInfo> getConnectionInfo(@Url
    String url);
    
    @Metadata(mv = {1, 1, 13})
    public final class DefaultImpls {
        // Uses "android" as the device type when bit 1 of the mask marks it as omitted.
        @GET("nativeAppVersion")
        public static Maybe getAppVersion$default(EdwithApi api, String appVersion, String deviceType, int mask,
                Object superCall) {
            if (superCall != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getAppVersion");
            }
            return api.getAppVersion(appVersion, (mask & 2) != 0 ? "android" : deviceType);
        }
    }
}
