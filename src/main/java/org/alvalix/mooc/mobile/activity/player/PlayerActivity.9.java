package org.alvalix.mooc.mobile.activity.player;

import timber.log.Timber;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.JavascriptInterface;
import com.google.gson.Gson;

import cz.msebera.android.httpclient.Header;
import org.alvalix.mooc.mobile.activity.EdExternalWebViewVideoEnabledActivity;
import org.alvalix.mooc.mobile.activity.EdPictureActivity;
import org.alvalix.mooc.mobile.activity.course.NewCourseActivity;
import org.alvalix.mooc.mobile.activity.lecture.LectureActivity;
import org.alvalix.mooc.mobile.activity.lecture.QuizActivity;
import org.alvalix.mooc.mobile.analytics.LogChunker;
import org.alvalix.mooc.mobile.data.course.CourseData;
import org.alvalix.mooc.mobile.data.course.CourseInfo;
import org.alvalix.mooc.mobile.data.course.CourseLectureData;
import org.alvalix.mooc.mobile.data.course.CourseLectureInfo;
import org.alvalix.mooc.mobile.data.course.byname.CourseByNameData;
import org.alvalix.mooc.mobile.data.course.byname.CourseByNameInfo;
import org.alvalix.mooc.mobile.network.ApiResponseHandler;
import org.alvalix.mooc.mobile.network.EdonApi;
import org.alvalix.mooc.mobile.viewmodel.ActivityStateListener;
import org.alvalix.mooc.mobile.viewmodel.lecture.CommentActionListener;
import org.alvalix.mooc.mobile.viewmodel.lecture.LectureEventListener;
import org.alvalix.mooc.mobile.viewmodel.player.PlayerNavigator;

public class PlayerActivity extends EdPictureActivity implements View.OnTouchListener, ActivityStateListener, CommentActionListener, LectureEventListener, PlayerNavigator {
    boolean enabled = true;
    float touchPosition = 0.0F;

    // JavaScript bridge whose externalLink handler sends service links to the matching
    // lecture, quiz, notice, forum or course screen, and other links to the external web view.
    public class JsBridge {

        private Context context;

        private CourseByNameInfo courseByNameInfo = new CourseByNameInfo();

        @JavascriptInterface
        public void externalLink(String loadUrl) {

            Timber.d("externalLink () :: loadUrl = %s", loadUrl);

            try {
                // URL에 서비스 도메인이 있을 시
                if (loadUrl.contains("mooc.example")) {

                    String[] data = null;
                    data = loadUrl.split("mooc.example");
                    Timber.d("========== 무크 URL 0: %d", data.length);

                    if (data.length > 1) {
                        data = data[1].split("/");
                        // 예: /url-path/type/id → {"", url-path, type, id}
                        Timber.d("========== data.length: %d", data.length);

                        if (data.length > 3) {
                            Timber.d("========== data[0](공백): " + data[0] + "\n========== data[1](urlpath): " + data[1] + "\n========== data[2](type): " + data[2]
                                    + "\n========== data[3](id): " + data[3]);

                            String type = data[2];
                            int lectureId = Integer.valueOf(data[3]);

                            switch (type) {
                                case "lecture":
                                    Timber.d("========== type: lecture");

                                    // Get course info
                                    EdonApi.getCourseByName(context, data[1], new ApiResponseHandler(PlayerActivity.this, false) {
                                        @Override
                                        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                                            Gson gson = new Gson();
                                            CourseByNameData result = gson.fromJson(new String(responseBody), CourseByNameData.class);

                                            courseByNameInfo = result.getData();

                                            Timber.d("courseByNameInfo: " + courseByNameInfo);

                                            if (courseByNameInfo != null) {

                                                String courseId = String.valueOf(courseByNameInfo.getId());

                                                EdonApi.getCourse(context, courseId, new ApiResponseHandler(PlayerActivity.this, false) {

                                                    @Override
                                                    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                                                        CourseInfo mCourseInfo = new Gson().fromJson(new String(responseBody), CourseData.class).getData();


                                                        Timber.d("========== mCourseInfo: " + mCourseInfo);

                                                        if (mCourseInfo != null) {
                                                            EdonApi.getLecture(context, String.valueOf(mCourseInfo.getId()), lectureId, new ApiResponseHandler(
                                                                    PlayerActivity.this, false) {

                                                                @Override
                                                                public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                                                                    Gson mGson = new Gson();

                                                                    CourseLectureData courseLectureData = mGson.fromJson(new String(responseBody), CourseLectureData.class);

                                                                    LogChunker.logChunked(0, "ApiHandler", "return responseBody : " + new String(responseBody, 0, responseBody.length));
                                                                    LogChunker.logChunked(0, "ApiHandler", "result.getData() : " + courseLectureData.getData());

                                                                    CourseLectureInfo mCourseLectureInfo = courseLectureData.getData();

                                                                    String title = "";
                                                                    String id = "";
                                                                    String courseId = "";
                                                                    String contType = "";
                                                                    String chapterId = "";
                                                                    int bbsId = 0;

                                                                    Boolean publicType = false;

                                                                    if (mCourseLectureInfo != null) {
                                                                        title = mCourseLectureInfo.getTitle();
                                                                        id = mCourseLectureInfo.getId() != null ? mCourseLectureInfo.getId().toString() : "";
                                                                        courseId = mCourseLectureInfo.getCourseId() != null ? mCourseLectureInfo.getCourseId().toString() : "";
                                                                        chapterId = mCourseLectureInfo.getChapterId() != null ? mCourseLectureInfo.getChapterId().toString() : "";
                                                                        bbsId = mCourseLectureInfo.getBbsId() != null ? mCourseLectureInfo.getBbsId() : 0;
                                                                        contType = mCourseLectureInfo.getContType() != null ? mCourseLectureInfo.getContType() : "";
                                                                    }

                                                                    if (courseByNameInfo != null) {
                                                                        publicType = courseByNameInfo.getPublicType() != null ? courseByNameInfo.getPublicType() : false;
                                                                    }

                                                                    Timber.d("========== mCourseByNameInfo.getUriPath(): " + courseByNameInfo.getUriPath() + "\n========== title: " + title + "\n========== id: " + id
                                                                            + "\n========== courseId: " + courseId + "\n========== contType: " + contType + "\n========== chapterId: " + chapterId
                                                                            + "\n========== bbsId: " + bbsId + "\n========== publicType: " + publicType);

                                                                    Intent intent = LectureActivity.newLectureIntent(context, courseByNameInfo.getUriPath(), title, id, courseId, contType, chapterId, String.valueOf(bbsId), bbsId,
                                                                            "LECTURE", publicType, true);

                                                                    startActivityForResult(intent, 1006);
                                                                }

                                                                @Override
                                                                public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                                                                }
                                                            });
                                                        }
                                                    }

                                                    @Override
                                                    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

                                                    }
                                                });
                                            }
                                        }

                                        @Override
                                        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

                                        }
                                    });
                                    break;
                                case "quiz":
                                    Timber.d("========== type: quiz");

                                    EdonApi.getCourseByName(context, data[1], new ApiResponseHandler(PlayerActivity.this, false) {

                                        @Override
                                        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                                            Gson gson = new Gson();
                                            CourseByNameData result = gson.fromJson(new String(responseBody), CourseByNameData.class);

                                            courseByNameInfo = result.getData();

                                            Timber.d("courseByNameInfo: " + courseByNameInfo);

                                            if (courseByNameInfo != null) {

                                                String courseId = String.valueOf(courseByNameInfo.getId());

                                                EdonApi.getCourse(context, courseId, new ApiResponseHandler(PlayerActivity.this, false) {

                                                    @Override
                                                    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                                                        CourseInfo mCourseInfo = new Gson().fromJson(new String(responseBody), CourseData.class).getData();


                                                        Timber.d("========== mCourseInfo: " + mCourseInfo);

                                                        if (mCourseInfo != null) {
                                                            EdonApi.getLecture(context, String.valueOf(mCourseInfo.getId()), lectureId, new ApiResponseHandler(
                                                                    PlayerActivity.this, false) {

                                                                @Override
                                                                public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                                                                    Gson mGson = new Gson();

                                                                    CourseLectureData courseLectureData = mGson.fromJson(new String(responseBody), CourseLectureData.class);

                                                                    LogChunker.logChunked(0, "ApiHandler", "return responseBody : " + new String(responseBody, 0, responseBody.length));
                                                                    LogChunker.logChunked(0, "ApiHandler", "result.getData() : " + courseLectureData.getData());

                                                                    CourseLectureInfo mCourseLectureInfo = courseLectureData.getData();

                                                                    String title = "";
                                                                    String id = "";
                                                                    String courseId = "";
                                                                    String contType = "";
                                                                    String chapterId = "";
                                                                    int bbsId = 0;

                                                                    Boolean publicType = false;

                                                                    if (mCourseLectureInfo != null) {
                                                                        title = mCourseLectureInfo.getTitle();
                                                                        id = mCourseLectureInfo.getId() != null ? mCourseLectureInfo.getId().toString() : "";
                                                                        courseId = mCourseLectureInfo.getCourseId() != null ? mCourseLectureInfo.getCourseId().toString() : "";
                                                                        chapterId = mCourseLectureInfo.getChapterId() != null ? mCourseLectureInfo.getChapterId().toString() : "";
                                                                        bbsId = mCourseLectureInfo.getBbsId() != null ? mCourseLectureInfo.getBbsId() : 0;
                                                                        contType = mCourseLectureInfo.getContType() != null ? mCourseLectureInfo.getContType() : "";
                                                                    }

                                                                    if (courseByNameInfo != null) {
                                                                        publicType = courseByNameInfo.getPublicType() != null ? courseByNameInfo.getPublicType() : false;
                                                                    }

                                                                    Timber.d("========== mCourseByNameInfo.getUriPath(): " + courseByNameInfo.getUriPath() + "\n========== title: " + title + "\n========== id: " + id
                                                                            + "\n========== courseId: " + courseId + "\n========== contType: " + contType + "\n========== chapterId: " + chapterId
                                                                            + "\n========== bbsId: " + bbsId + "\n========== publicType: " + publicType);

                                                                    Intent intent = QuizActivity.newQuizIntent(context, courseByNameInfo.getUriPath(), courseId, id, chapterId, String.valueOf(bbsId), bbsId,
                                                                            "QUIZ", publicType, courseByNameInfo.getIsAlwaysOpen(), true);

                                                                    startActivityForResult(intent, 1009);
                                                                }

                                                                @Override
                                                                public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                                                                }
                                                            });
                                                        }
                                                    }

                                                    @Override
                                                    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

                                                    }
                                                });
                                            }
                                        }

                                        @Override
                                        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

                                        }
                                    });
                                    break;
                                case "notice":
                                    Timber.d("========== type: notices");

                                    EdonApi.getCourseByName(context, data[1], new ApiResponseHandler(PlayerActivity.this, false) {

                                        @Override
                                        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                                            Gson gson = new Gson();
                                            CourseByNameData result = gson.fromJson(new String(responseBody), CourseByNameData.class);

                                            courseByNameInfo = result.getData();

                                            Timber.d("courseByNameInfo: " + courseByNameInfo);

                                            if (courseByNameInfo != null) {

                                                String courseId = String.valueOf(courseByNameInfo.getId());

                                                EdonApi.getCourse(context, courseId, new ApiResponseHandler(PlayerActivity.this, false) {

                                                    @Override
                                                    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                                                        CourseInfo mCourseInfo = new Gson().fromJson(new String(responseBody), CourseData.class).getData();
                                                        Timber.d("========== mCourseInfo: " + mCourseInfo);

                                                        Intent intent = new Intent(context, LectureActivity.class);
                                                        intent.putExtra("courseTitle", mCourseInfo.getName());
                                                        intent.putExtra("uriPath", mCourseInfo.getUriPath());
                                                        intent.putExtra("lectureId", String.valueOf(lectureId));
                                                        intent.putExtra("courseId", String.valueOf(mCourseInfo.getId()));
                                                        intent.putExtra("type", "notice");
                                                        intent.putExtra("isNoStackActivity", true);
                                                        startActivityForResult(intent, 1003);
                                                    }

                                                    @Override
                                                    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                                                    }
                                                });
                                            }
                                        }

                                        @Override
                                        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                                        }
                                    });
                                    break;
                                case "forum":
                                    Timber.d("========== type: forums");

                                    EdonApi.getCourseByName(context, data[1], new ApiResponseHandler(PlayerActivity.this, false) {

                                        @Override
                                        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                                            Gson gson = new Gson();
                                            CourseByNameData result = gson.fromJson(new String(responseBody), CourseByNameData.class);

                                            courseByNameInfo = result.getData();

                                            Timber.d("courseByNameInfo: " + courseByNameInfo);

                                            if (courseByNameInfo != null) {

                                                String courseId = String.valueOf(courseByNameInfo.getId());

                                                Timber.d("========== courseId: " + courseId);

                                                EdonApi.getCourse(context, courseId, new ApiResponseHandler(PlayerActivity.this, false) {

                                                    @Override
                                                    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                                                        CourseInfo mCourseInfo = new Gson().fromJson(new String(responseBody), CourseData.class).getData();

                                                        Timber.d("========== mCourseInfo: " + mCourseInfo);

                                                        Intent intent = new Intent(context, LectureActivity.class);
                                                        intent.putExtra("uriPath", mCourseInfo.getUriPath());
                                                        intent.putExtra("lectureId", String.valueOf(lectureId));
                                                        intent.putExtra("courseId", String.valueOf(mCourseInfo.getId()));
                                                        intent.putExtra("type", "forum");
                                                        intent.putExtra("publicType", mCourseInfo.getPublicType());
                                                        intent.putExtra("isNoStackActivity", true);
                                                        startActivityForResult(intent, 1003);
                                                    }

                                                    @Override
                                                    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

                                                    }
                                                });
                                            }
                                        }

                                        @Override
                                        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

                                        }
                                    });
                                    return;
                                default:
                                    // lectures, notices, forums, infoPages and unknown types open the course page
                                    Timber.d("========== type: lectures / notices / forums / infoPages");

                                    EdonApi.getCourseByName(context, data[1], new ApiResponseHandler(PlayerActivity.this, false) {

                                        @Override
                                        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                                            try {
                                                Gson gson = new Gson();
                                                CourseByNameData result = gson.fromJson(new String(responseBody), CourseByNameData.class);

                                                courseByNameInfo = result.getData();
                                                if (courseByNameInfo != null) {
                                                    Intent intent = new Intent(context, NewCourseActivity.class);
                                                    intent.putExtra("courseId", String.valueOf(courseByNameInfo.getId()));
                                                    intent.putExtra("courseName", String.valueOf(courseByNameInfo.getUriPath()));
                                                    startActivity(intent);
                                                }
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }

                                        @Override
                                        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

                                        }
                                    });
                                    break;
                            }

                            return;
                        } else if (data.length == 0 && loadUrl.contains("www.mooc.example")) {
                            openMainActivity();

                            return;
                        } else {
                            EdonApi.getCourseByName(context, data[1], new ApiResponseHandler(PlayerActivity.this, false) {

                                @Override
                                public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                                    try {
                                        Gson gson = new Gson();
                                        CourseByNameData result = gson.fromJson(new String(responseBody), CourseByNameData.class);

                                        courseByNameInfo = result.getData();
                                        Intent intent = new Intent(context, NewCourseActivity.class);
                                        intent.putExtra("courseId", String.valueOf(courseByNameInfo.getId()));
                                        intent.putExtra("courseName", String.valueOf(courseByNameInfo.getUriPath()));
                                        startActivity(intent);

                                    } catch (Exception e) {
                                        e.printStackTrace();

                                        Intent intent = new Intent(context, EdExternalWebViewVideoEnabledActivity.class);
                                        intent.putExtra("externalLink", loadUrl);
                                        startActivity(intent);
                                    }
                                }

                                @Override
                                public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                                }
                            });
                            return;
                        }
                    }

                    else{
                        if(loadUrl.contains("www.mooc.example")) {
                            openMainActivity();

                            return;
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            Intent intent = new Intent(context, EdExternalWebViewVideoEnabledActivity.class);
            intent.putExtra("externalLink", loadUrl);
            startActivity(intent);
        }
    }

}
