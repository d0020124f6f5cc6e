package org.alvalix.mooc.mobile.fragment.main;

import org.alvalix.mooc.mobile.activity.EdActivity;

/**
 * Opens a lecture of the course a site link names (".../{course}/lecture/{typeId}") once courseByName
 * has found the course.
 */
public class LectureHandler extends CourseByNameHandler {

    public LectureHandler(int typeId, EdActivity activity, boolean activityBound, MainKeyVisualFragment fragment) {
        super(activity, activityBound, fragment, "LECTURE", String.valueOf(typeId));
    }
}
