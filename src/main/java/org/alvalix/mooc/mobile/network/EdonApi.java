/*
 * Builds the relative path, query string or body for each server call and hands it to
 * EdonRestClient, which adds the current API or upload base URL and sends the request. All methods
 * return void, so responses come back only through the handler the caller passes in. Reads are
 * GETs with no params except getCourseByName. Changes go out in one of two ways: as form fields
 * (RequestParams or a form-encoded entity), or as a UTF-8 string entity that EdonRestClient labels
 * application/json. The class holds only constants, so calls may come in any order, but each one
 * targets whatever host EdonRestClient holds at the moment of the call.
 */
package org.alvalix.mooc.mobile.network;

import android.content.Context;

import com.loopj.android.http.RequestParams;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.ResponseHandlerInterface;

import cz.msebera.android.httpclient.NameValuePair;
import cz.msebera.android.httpclient.client.entity.UrlEncodedFormEntity;
import cz.msebera.android.httpclient.entity.StringEntity;
import cz.msebera.android.httpclient.message.BasicNameValuePair;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.alvalix.mooc.mobile.util.Logger2;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EdonApi {
    private static final String HOME_COURSES = "home/courses";
    private static final String SEARCH_COURSES = "searchCourse";

    /**
     * The slots are filled in argument order courseId, logId, requestUrl. So courseId "7", logId
     * "12" and requestUrl "intro" give "courses/7/exist-content/12/intro". Nothing is URL-encoded,
     * so a slash inside requestUrl adds path segments.
     */
    private static final String GET_COURSE_EXIST_CONTENT_ID = "courses/%s/exist-content/%s/%s";
    /**
     * The two slots take deviceType, then appVersion, exactly as passed, with no URL encoding.
     */
    private static final String NATIVE_APP_VERSION = "/nativeAppVersion?deviceType=%s&appVersion=%s";
    private static final String VIDEO_DOWNLOAD_LINK = "video-info/download-link/";

    public static void getCourseExistContent(Context context, ResponseHandlerInterface responseHandler, String logId, String courseId, String requestUrl) {
        EdonRestClient.get(context,String.format(GET_COURSE_EXIST_CONTENT_ID,courseId, logId, requestUrl), null, responseHandler);
    }

    public static void getPartners(Context context, ResponseHandlerInterface responseHandler) {
        EdonRestClient.get(context, "partners", null, responseHandler);
    }

    public static void getPartner(Context context, int partnerId,
                                  ResponseHandlerInterface responseHandler) {
        EdonRestClient.get(context, "partners/" + partnerId, null, responseHandler);
    }

    public static void getPartnerKeyVisual(Context context, int partnerId,
                                           ResponseHandlerInterface responseHandler) {
        EdonRestClient.get(context, "partners/" + partnerId + "/key-visual", null, responseHandler);
    }

    public static void getPartnerHome(Context context, int partnerId,
                                      ResponseHandlerInterface responseHandler) {
        EdonRestClient.get(context, "partners/" + partnerId + "/home", null, responseHandler);
    }

    public static void getHomeCategories(Context context, ResponseHandlerInterface responseHandler) {
        EdonRestClient.get(context, "home/categories", null, responseHandler);
    }

    /**
     * limit goes in as the only query value: category 5 and limit 10 give
     * "home/sections/categories/5/courses?limit=10".
     */
    public static void getCategoryCourses(Context context, int category, int limit,
                                          ResponseHandlerInterface responseHandler) {
        EdonRestClient.get(context, "home/sections/categories/" + category + "/courses?limit="+ limit, null, responseHandler);
    }

    /**
     * Same path as getCategoryCourses, but it sends only offset and no limit. Category 5 and
     * offset 20 give "home/sections/categories/5/courses?offset=20".
     */
    public static void getCategoryCoursesOffset(Context context, int category, int offset, ResponseHandlerInterface responseHandler) {
        EdonRestClient.get(context,"home/sections/categories/" + category +"/courses?offset=" + offset, null, responseHandler);
    }

    /**
     * offset comes first and partnerId second in the query: offset 20 and partnerId 3 give
     * "home/courses?offset=20&partnerId=3".
     */
    public static void getHomeCourses(Context context,  int partnerId, int offset, ResponseHandlerInterface responseHandler) {
        EdonRestClient.get(context, HOME_COURSES + "?offset=" + offset+"&partnerId="+partnerId, null, responseHandler);
    }

    public static void getTodo(Context context, ResponseHandlerInterface responseHandler) {
        EdonRestClient.get(context, "mypage/to-do", null, responseHandler);
    }

    public static void getNews(Context context, ResponseHandlerInterface responseHandler) {
        EdonRestClient.get(context, "mypage/news", null, responseHandler);
    }

    /**
     * filters becomes the newsId query value without encoding, so the caller passes the id text
     * exactly as it should appear in the URL.
     */
    public static void getMoreNews(Context context, String filters, ResponseHandlerInterface responseHandler) {
        EdonRestClient.get(context, "mypage/news/more?newsId=" + filters, null, responseHandler);
    }


    public static void getBadgeCount(Context context, ResponseHandlerInterface responseHandler) {
        EdonRestClient.get(context, "mypage/badge-count", null, responseHandler);
    }

    public static void getJoinCourses(Context context, ResponseHandlerInterface responseHandler) {
        EdonRestClient.get(context, "mypage/join-courses", null, responseHandler);
    }

    /**
     * filterIds becomes the PUT body verbatim, and putEntity marks it application/json. Nothing
     * here builds or checks the JSON, so the caller supplies it in its final form.
     */
    public static void confirmAllNews(Context context, String filterIds, AsyncHttpResponseHandler responseHandler) {
        EdonRestClient.putEntity(context, "mypage/news/confirmation-all", new StringEntity(filterIds, "UTF-8"), responseHandler);
    }

    /**
     * Same body handling as confirmAllNews; only the path differs.
     */
    public static void readNews(Context context, String filterIds, AsyncHttpResponseHandler responseHandler) {
        EdonRestClient.putEntity(context, "mypage/news/read", new StringEntity(filterIds, "UTF-8"), responseHandler);
    }

    public static void getManageCourses(Context context, ResponseHandlerInterface responseHandler) {
        EdonRestClient.get(context, "mypage/manage-courses", null, responseHandler);
    }

    public static void getUserSetting(Context context, ResponseHandlerInterface responseHandler) {
        EdonRestClient.get(context, "user-info/setting", null, responseHandler);
    }


    public static void getProfile(Context context, ResponseHandlerInterface responseHandler) {
        EdonRestClient.get(context, "user-info/setting/profile", null, responseHandler);
    }


    public static void getPushCourses(Context context, ResponseHandlerInterface responseHandler) {
        EdonRestClient.get(context, "user-info/setting/push/courses", null, responseHandler);
    }

    public static void getPushContents(Context context, ResponseHandlerInterface responseHandler) {
        EdonRestClient.get(context, "user-info/setting/push/contents", null, responseHandler);
    }

    public static void getPushTime(Context context, ResponseHandlerInterface responseHandler) {
        EdonRestClient.get(context, "user-info/setting/push/time", null, responseHandler);
    }


    /**
     * Each profile update below follows this pattern: the string is sent verbatim as a UTF-8 PUT
     * body with a JSON content type. Nothing here quotes or wraps the value, so the caller decides
     * its exact form.
     */
    public static void updateProfileImage(Context context, String profileImage, ResponseHandlerInterface responseHandler) {
        EdonRestClient.putEntity(context, "user-info/setting/profile/profileImage", new StringEntity(profileImage, "UTF-8"), responseHandler);
    }

    public static void updateBirthday(Context context, String birthday, ResponseHandlerInterface responseHandler) {
        EdonRestClient.putEntity(context, "user-info/setting/profile/birthday", new StringEntity(birthday, "UTF-8"), responseHandler);
    }

    public static void updateGender(Context context, String gender, ResponseHandlerInterface responseHandler) {
        EdonRestClient.putEntity(context, "user-info/setting/profile/gender", new StringEntity(gender, "UTF-8"), responseHandler);
    }

    public static void updateNickname(Context context, String nickName, ResponseHandlerInterface responseHandler) {
        EdonRestClient.putEntity(context, "user-info/setting/profile/nickname", new StringEntity(nickName, "UTF-8"), responseHandler);
    }

    /**
     * enablePush is a string, not a boolean, and is sent as the body text exactly as given.
     */
    public static void updateEnablePush(Context context, String enablePush, ResponseHandlerInterface responseHandler) {
        EdonRestClient.putEntity(context, "user-info/setting/enable-push", new StringEntity(enablePush, "UTF-8"), responseHandler);
    }

    /**
     * Unlike registerPassword and changePassword, this call posts form fields from the caller's
     * RequestParams rather than a JSON string body.
     */
    public static void confirmPassword(Context context, RequestParams requestParams, ResponseHandlerInterface responseHandler) {
        EdonRestClient.post(context, "user-info/setting/account/pwd/confirm", requestParams, responseHandler);
    }

    /**
     * The new password travels as the raw body text under a JSON content type; nothing here
     * encodes or wraps it.
     */
    public static void registerPassword(Context context, String newPassword, ResponseHandlerInterface responseHandler) {
        EdonRestClient.putEntity(context, "user-info/setting/account/pwd/register", new StringEntity(newPassword, "UTF-8"), responseHandler);
    }

    public static void changePassword(Context context, String json, ResponseHandlerInterface responseHandler) {
        EdonRestClient.putEntity(context,"user-info/setting/account/pwd/change" , new StringEntity(json, "UTF-8"), responseHandler);
    }

    /**
     * The three push-setting updates below PUT the caller's JSON to the same paths that the
     * matching getPush methods read with GET.
     */
    public static void updatePushCourses(Context context, String json, ResponseHandlerInterface responseHandler) {
        EdonRestClient.putEntity(context, "user-info/setting/push/courses", new StringEntity(json, "UTF-8"), responseHandler);
    }

    public static void updatePushContents(Context context, String json, ResponseHandlerInterface responseHandler) {
        EdonRestClient.putEntity(context, "user-info/setting/push/contents", new StringEntity(json, "UTF-8"), responseHandler);
    }

    public static void updatePushTime(Context context, String json, ResponseHandlerInterface responseHandler) {
        EdonRestClient.putEntity(context, "user-info/setting/push/time", new StringEntity(json, "UTF-8"), responseHandler);
    }

    public static void registerDevice(Context context, String deviceToken, String androidId,
                                      ResponseHandlerInterface responseHandler) {
        // The two values go as form fields named deviceToken and androidId in a POST to "device".
        RequestParams params = new RequestParams();
        params.put("deviceToken", deviceToken);
        params.put("androidId", androidId);

        EdonRestClient.post(context, "device", params, responseHandler);
    }

    public static void updateDeviceUser(final Context context, final String json, final ResponseHandlerInterface responseHandler) {
        EdonRestClient.putEntity(context, "device/user", new StringEntity(json, "UTF-8"), responseHandler);
    }

    public static void deleteDeviceUser(final Context context, String deviceToken, ResponseHandlerInterface responseHandler) {
        // The token is appended to the query string as is, with no URL encoding. The DELETE
        // carries no body.
        EdonRestClient.delete(context, "device/user?deviceToken=" + deviceToken, responseHandler);
    }

    public static void getNativeAppVersion(Context context, String deviceType, String appVersion, ResponseHandlerInterface responseHandler) {
        EdonRestClient.get(context, String.format(NATIVE_APP_VERSION, deviceType, appVersion), null, responseHandler);
    }

    public static void getCourse(Context context, String courseId, ResponseHandlerInterface responseHandler) {
        EdonRestClient.get(context, "courses/" + courseId, null, responseHandler);
    }

    public static void requestCourse(Context context, String courseId, String message, ResponseHandlerInterface responseHandler) {
        // The message travels as the form field "answer".
        RequestParams params = new RequestParams();
        params.put("answer", message);
        EdonRestClient.post(context, "courses/" + courseId + "/course-request", params, responseHandler);
    }


    public static void getCoursePoll(Context context, String courseId, ResponseHandlerInterface responseHandler) {
        EdonRestClient.get(context, "courses/" + courseId + "/poll", null, responseHandler);
    }

    public static void submitCoursePoll(Context context, String courseId, int masterMappingId, int detailId,
                                        ResponseHandlerInterface responseHandler) {
        // Both ids go as form fields. masterMappingId 2 and detailId 9 post masterMappingId=2 and
        // detailId=9 to "courses/{courseId}/poll", the same path that getCoursePoll reads with
        // GET.
        RequestParams params = new RequestParams();
        params.put("masterMappingId", masterMappingId);
        params.put("detailId", detailId);

        EdonRestClient.post(context, "courses/" + courseId + "/poll", params, responseHandler);
    }

    public static void getCourseByName(Context context, String name, ResponseHandlerInterface responseHandler) {
        // This is the only read here that carries params. name goes through RequestParams instead
        // of being concatenated into the path.
        RequestParams params = new RequestParams();
        params.put("name", name);
        EdonRestClient.get(context,"courseByName", params, responseHandler);
    }

    public static void getQuiz(Context context, String courseId, String quizId, boolean isRetry,
                               ResponseHandlerInterface responseHandler) {
        String url = "courses/" + courseId + "/quiz/" + quizId;
        // The retry flag is added only when isRetry is true: course "7" and quiz "3" give
        // "courses/7/quiz/3?retry=true", and otherwise the plain path.
        if (isRetry) {
            url += "?retry=true";
        }
        EdonRestClient.get(context, url, null, responseHandler);
    }

    public static void checkQuizAnswer(Context context, String courseId, String quizId, String questionId,
                                       List<String> answerList, ResponseHandlerInterface responseHandler) throws JSONException {

        String entityUrl = "courses/" + courseId + "/quiz/" + quizId + "/answer-check";

        // Builds the body from the two inputs: questionId "q1" with answers ["2","4"] yields
        // {"questionId":"q1","answerList":["2","4"]}. The list becomes a JSON array in list order,
        // and an empty list gives an empty array. A JSONException from put reaches the caller
        // through the throws clause.
        JSONObject jobj = new JSONObject();
        jobj.put("questionId", questionId);
        jobj.put("answerList", new JSONArray(answerList));

        StringEntity entity = null;
        entity = new StringEntity(jobj.toString(), "UTF-8");

        EdonRestClient.postEntity(context, entityUrl, entity, responseHandler);
    }

    public static void submitQuiz(Context context, String courseId, String quizId, String json,
                                  ResponseHandlerInterface responseHandler) {
        final String entityUrl = "courses/" + courseId + "/quiz/" + quizId + "/quiz-submit";

        StringEntity entity = null;
        // The caller's json is sent as the body unchanged; this method only builds the path.
        entity = new StringEntity(json, "UTF-8");

        EdonRestClient.postEntity(context, entityUrl, entity, responseHandler);
    }


    public static void getQuizResult(Context context, String courseId, String quizId, boolean status,
                                     ResponseHandlerInterface responseHandler) {
        // status maps to the literal text "true" or "false" in the currentResult query value.
        final String url = "courses/" + courseId + "/quiz/" + quizId + "/show-quiz-result?currentResult="
                + (status == true ? "true" : "false");

        EdonRestClient.get(context, url, null, responseHandler);
    }

    public static void uploadFile(Context context, String filePath, ResponseHandlerInterface responseHandler) {
        // The file goes to the upload host via postFileUpload, not to the API base, under the form
        // field "myFile".
        File file = new File(filePath);
        RequestParams params = new RequestParams();
        try {
            params.put("myFile", file);
            EdonRestClient.postFileUpload(context, params, responseHandler);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }

    }

    public static void uploadCommonFile(Context context, String filePath, ResponseHandlerInterface responseHandler) {
        File file = new File(filePath);
        RequestParams params = new RequestParams();
        try {
            params.put("myFile", file);
            // Same as uploadFile plus a "commonYn" field set to "true". A missing file ends the
            // same way, with no request and no callback.
            params.put("commonYn", "true");
            EdonRestClient.postFileUpload(context, params, responseHandler);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
    }

    public static void postMenuEntity(Context context, String courseId, String menuId, String json, String action,
                                      ResponseHandlerInterface responseHandler) {
        StringEntity entity;
        entity = new StringEntity(json, "UTF-8");
        // action is the final path segment: course "7", menu "3" and action "save" post to
        // "courses/7/menus/3/save".
        EdonRestClient.postEntity(context, "courses/" + courseId + "/menus/" + menuId + "/" + action, entity, responseHandler);
    }

    public static void getMenuEdit(Context context, String courseId, String menuId, String contentType, String contentId,
                                   ResponseHandlerInterface responseHandler) {
        // Path order is courseId, menuId, contentType, contentId, followed by "/edit".
        EdonRestClient.get(context, "courses/" + courseId + "/menus/" + menuId + "/" + contentType + "/" + contentId + "/edit", null, responseHandler);
    }

    public static void isCreator(Context context, ResponseHandlerInterface responseHandler) {
        EdonRestClient.get(context, "user-info/is-creator", null, responseHandler);
    }

    public static void getWaitStudents(Context context, String courseId, String orderBy, ResponseHandlerInterface responseHandler) {
        // orderBy is appended after "?" verbatim, so it must already be a complete query string
        // such as "sort=name". An empty value leaves a trailing "?".
        EdonRestClient.get(context, "courses/" + courseId + "/regist-wait-students?" + orderBy, null, responseHandler);
    }

    public static void acceptOrRejectRegist(Context context, boolean accept, String courseId, String userList, ResponseHandlerInterface responseHandler) {
        // The flag picks the last path segment: course "7" gives "courses/7/regist-accept" when
        // accept is true and "courses/7/regist-reject" when false.
        String actionVerb = accept ? "Accept" : "Reject";
        List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(1);
        // userList is sent as one form field, so several users must already be combined into that
        // single string.
        nameValuePairs.add(new BasicNameValuePair("userList", userList));
        try {
            UrlEncodedFormEntity entity = new UrlEncodedFormEntity(nameValuePairs, "UTF-8");
            EdonRestClient.postEntityUrlEncoded(context,
                    "courses/" + courseId + "/regist-" + actionVerb.toLowerCase(), entity, responseHandler);
        } catch (UnsupportedEncodingException e) {
            // Every Java platform supports UTF-8, so this branch is not expected to run. If it
            // did, no request would be sent and the handler would get no callback.
            e.printStackTrace();
        }
    }

    public static void updateCommentAsync(Context context, String courseId, String typeOfContent, String testNumber,
                                          String json, String commentId, AsyncHttpResponseHandler responseHandler) {
        StringEntity entity;
        entity = new StringEntity(json, "UTF-8");
        // Sends a PUT to the comment path. updateComment sends the same body to the same path with
        // POST instead, and takes a broader handler type.
        EdonRestClient.putEntity(context, "courses/" + courseId + "/" + typeOfContent + "/" + testNumber
                + "/comments/" + commentId, entity, responseHandler);
    }

    public static void updateComment(Context context, String courseId, String typeOfContent, String testNumber,
                                     String json, String commentId, ResponseHandlerInterface responseHandler) {
        StringEntity entity;
        entity = new StringEntity(json, "UTF-8");
        EdonRestClient.postEntity(context, "courses/" + courseId + "/" + typeOfContent + "/" + testNumber
                + "/comments/" + commentId, entity, responseHandler);
    }

    public static void postReply(Context context, String courseId, String json, String commentId,
                                 AsyncHttpResponseHandler responseHandler) {
        StringEntity entity;
        entity = new StringEntity(json, "UTF-8");
        // Reply paths leave out the content type and test number that comment paths carry; only
        // the course and comment ids locate the reply.
        EdonRestClient.postEntity(context, "courses/" + courseId + "/comments/" + commentId + "/replies", entity, responseHandler);
    }

    public static void updateReply(Context context, String courseId, String json, String commentId,
                                   int replyId, AsyncHttpResponseHandler responseHandler) {
        StringEntity entity;
        entity = new StringEntity(json, "UTF-8");
        // replyId is an int concatenated into the path: comment "12" and reply 5 in course "7"
        // give "courses/7/comments/12/replies/5".
        EdonRestClient.putEntity(context, "courses/" + courseId + "/comments/" + commentId + "/replies/" + replyId, entity, responseHandler);
    }


    public static void reportPost(Context context, String courseId, String postType, String postId,
                                  ResponseHandlerInterface responseHandler) {


        // postType and postId go as a form-encoded body. ImageUrls.createPostParams builds fields
        // with the same two names as RequestParams.
        List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(2);
        nameValuePairs.add(new BasicNameValuePair("postType", postType));
        nameValuePairs.add(new BasicNameValuePair("postId", postId));
        try {
            UrlEncodedFormEntity entity = new UrlEncodedFormEntity(nameValuePairs, "UTF-8");
            EdonRestClient.postEntityUrlEncoded(context, "courses/" + courseId + "/report", entity, responseHandler);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    public static void updateMenuAsync(Context context, String courseId, String mediaId, String contentType,
                                       String menuId, String json, AsyncHttpResponseHandler responseHandler) {
        StringEntity entity;
        entity = new StringEntity(json, "UTF-8");
        // Parameter order differs from path order: the path is
        // courses/{courseId}/menus/{contentType}/{mediaId}/{menuId}.
        EdonRestClient.putEntity(context, "courses/" + courseId + "/menus/" + contentType + "/" + mediaId + "/" + menuId, entity, responseHandler);
    }

    public static void searchCourses(Context context, ResponseHandlerInterface resHandleArg, int max, int offset, String searchText ) {
        String encodedText;
        try {
            // Encoding keeps spaces and non-ASCII text intact in the query: "java basics" becomes
            // "java+basics". If encoding throws, the raw text is used instead.
            encodedText = URLEncoder.encode(searchText, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            encodedText = searchText;
        }
        Logger2.log("searchText = " + searchText + ", offset = " + offset + ", max = " + max);
        // max 10, offset 20 and "java basics" give
        // "searchCourse?max=10&offset=20&order=desc&searchText=java+basics". The order is always
        // desc.
        String url = SEARCH_COURSES + "?max="+max+"&offset="+offset+"&order=desc&searchText=" + encodedText;
        EdonRestClient.get(context, url, null, resHandleArg);
    }


    public static void getMyPartner(Context context, String partnerId, ResponseHandlerInterface responseHandler) {
        StringEntity entity;
        // Despite the get prefix, this PUTs partnerId as the raw body text to "my-partner".
        entity = new StringEntity(partnerId, "UTF-8");
        EdonRestClient.putEntity(context, "my-partner", entity, responseHandler);
    }


    public static void getVideoDownloadLink(Context context, String s3Key, ResponseHandlerInterface responseHandler) {
        // s3Key is appended after the download-link prefix without encoding, so any slash in the
        // key adds path segments.
        EdonRestClient.get(context, "/" + VIDEO_DOWNLOAD_LINK + s3Key, null, responseHandler);
    }

    public static void deleteBookmark(Context context, String courseId, String lectureId, String mediaId,
                                      int id, ResponseHandlerInterface responseHandler) {
        // id is the server id of the bookmark. Locale.KOREA pins %d to plain ASCII digits whatever
        // the device locale, so id 93 gives "7/lecture/4/video/12/bookmark/93".
        String url = String.format(Locale.KOREA, "%s/lecture/%s/video/%s/bookmark/%d", courseId, lectureId, mediaId, id);
        EdonRestClient.delete(context, url, responseHandler);
    }

    public static void deleteLoopBookmark(Context context, String courseId, String lectureId, String mediaId,
                                          int id, ResponseHandlerInterface responseHandler) {
        // Same as deleteBookmark except the last segment is "bookmark-loop". Like deleteBookmark,
        // the path starts with the course id and has no "courses/" segment.
        String url = String.format(Locale.KOREA, "%s/lecture/%s/video/%s/bookmark-loop/%d", courseId, lectureId, mediaId, id);
        EdonRestClient.delete(context, url, responseHandler);
    }


    public static void getLecture(Context context, String courseId, int lectureId, AsyncHttpResponseHandler responseHandler) {
        // lectureId is an int, so it is concatenated as decimal digits: course "7" and lecture 4
        // give "courses/7/lecture/4".
        EdonRestClient.get(context, "courses/" + courseId + "/lecture/" + lectureId, null, responseHandler);
    }



}
