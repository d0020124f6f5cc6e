package org.alvalix.mooc.mobile.fragment.main;

import com.google.gson.Gson;

import cz.msebera.android.httpclient.Header;

import org.alvalix.mooc.mobile.activity.EdActivity;
import org.alvalix.mooc.mobile.data.ResponseData;
import org.alvalix.mooc.mobile.data.ResponseDataKt;
import org.alvalix.mooc.mobile.data.course.byname.CourseByNameInfo;
import org.alvalix.mooc.mobile.network.ApiResponseHandler;

/**
 * The common part of the courseByName reply handlers of MainKeyVisualFragment's site links: once
 * the course named in the link is found, its page of the given type (QUIZ, NOTICE, FORUM,
 * LECTURE, or COURSE for the course page) opens through EdActivity.openPage, which checks that the
 * content exists and what the user's role may see. The page opens from the given activity, or
 * from the fragment's host when none was given.
 */
abstract class CourseByNameHandler extends ApiResponseHandler {
    private final MainKeyVisualFragment fragment;
    private final String type;
    private final String typeId;

    CourseByNameHandler(EdActivity activity, boolean activityBound, MainKeyVisualFragment fragment, String type, String typeId) {
        super(activity, activityBound);
        this.fragment = fragment;
        this.type = type;
        this.typeId = typeId;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        try {
            ResponseData responseData = new Gson().fromJson(new String(responseBody), ResponseData.class);
            if (!ResponseDataKt.isSuccess(responseData) || !ResponseDataKt.hasData(responseData)) {
                return;
            }
            CourseByNameInfo info = new Gson().fromJson(responseData.getData(), CourseByNameInfo.class);
            EdActivity host = activity != null ? activity : fragment.edActivity();
            if (info == null || info.getId() == null || host == null) {
                return;
            }
            String courseId = String.valueOf(info.getId());
            EdActivity.openPage(host, type, courseId, typeId != null ? typeId : courseId, info.getUriPath(), info.getName(),
                    Boolean.TRUE.equals(info.getIsAlwaysOpen()), Boolean.TRUE.equals(info.getPublicType()), 0, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        error.printStackTrace();
    }
}
