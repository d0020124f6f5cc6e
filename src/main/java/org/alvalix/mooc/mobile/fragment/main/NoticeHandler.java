package org.alvalix.mooc.mobile.fragment.main;

import org.alvalix.mooc.mobile.activity.EdActivity;

/**
 * Opens a notice of the course a site link names (".../{course}/notice/{typeId}") once courseByName
 * has found the course.
 */
public class NoticeHandler extends CourseByNameHandler {

    public NoticeHandler(int typeId, EdActivity activity, boolean activityBound, MainKeyVisualFragment fragment) {
        super(activity, activityBound, fragment, "NOTICE", String.valueOf(typeId));
    }
}
